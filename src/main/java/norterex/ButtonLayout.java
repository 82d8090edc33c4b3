package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

/**
 * Gives the buttons registered with it one common width, the widest one's, when finished. The
 * buttons must be laid out with GridData, as ButtonArea does.
 */
final class ButtonLayout {

    private final List buttons = new ArrayList();

    @NotNull
    static ButtonLayout create() {
        return new ButtonLayout();
    }

    private ButtonLayout() {
    }

    void add(@NotNull final Button button) {
        buttons.add(button);
    }

    void finish() {
        int width = 0;
        for (final Object button : buttons) {
            width = Math.max(width, ((Button) button).computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
        }
        for (final Object button : buttons) {
            ((GridData) ((Button) button).getLayoutData()).widthHint = width;
        }
    }
}
