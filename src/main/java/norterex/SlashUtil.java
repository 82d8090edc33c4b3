/*
 * Adds or strips a leading or trailing slash on path strings, returning strings that already match
 * unchanged.
 */
package norterex;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class SlashUtil
{
    @NotNull
    public static String ensureLeadingSlash(@NotNull String str)
    {
        return str.startsWith("/") ? str : '/' + str;
    }


    @NotNull
    public static String stripLeadingSlash(@NotNull String str)
    {
        // Drops File.separator's length in characters, whether the string starts with that
        // separator or with "/".
        return str.startsWith(File.separator) || str.startsWith("/") ?
            str.substring(File.separator.length(), str.length()) : str;
    }


    @NotNull
    public static String ensureTrailingSlash(@NotNull String str)
    {
        return str.endsWith("/") ? str : str + '/';
    }
}
