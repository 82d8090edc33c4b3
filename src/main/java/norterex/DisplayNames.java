package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Names as the window titles show them: with the platform's path separator.
 */
public final class DisplayNames {

    @NotNull
    public static String of(@NotNull final String name) {
        return OsUtil.isWindows() ? name.replace('/', '\\') : name;
    }

    private DisplayNames() {
    }
}
