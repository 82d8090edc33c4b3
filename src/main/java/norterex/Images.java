package norterex;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.Nullable;

/**
 * The images dialogs show.
 */
final class Images {

    /** The icon of dialog windows. The program has none of its own, so the window system's default shows. */
    @Nullable
    static Image defaultIcon() {
        return null;
    }

    private Images() {
    }
}
