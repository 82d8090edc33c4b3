package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/**
 * Describes a label to be created by a container such as ButtonArea.
 */
final class Labels {

    /** A plain label without text. */
    @NotNull
    static Labels create() {
        return new Labels();
    }

    private Labels() {
    }

    @NotNull
    Label createIn(@NotNull final Composite parent) {
        return new Label(parent, SWT.NONE);
    }
}
