package norterex;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for opening dialogs.
 */
final class Dialogs {

    /** The window a new dialog belongs to: the active shell, or null when none is active. */
    @Nullable
    static Shell parentShell() {
        return Display.getDefault().getActiveShell();
    }

    private Dialogs() {
    }
}
