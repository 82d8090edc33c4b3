package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/**
 * The row of buttons at the bottom of a dialog, filled from left to right. A label takes the free
 * width, so the buttons after it sit at the right.
 */
final class ButtonArea {

    private static final int SECONDARY_INDENT = 16;

    private final Composite composite;
    private final GridLayout layout = new GridLayout(0, false);

    ButtonArea(@NotNull final Composite composite) {
        this.composite = composite;
        composite.setLayout(layout);
    }

    @NotNull
    public Label createLabel(@NotNull final Labels labels) {
        final Label label = labels.createIn(composite);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        layout.numColumns++;
        return label;
    }

    @NotNull
    public Button createButton(@NotNull final BaseAction action, @NotNull final ButtonKind kind) {
        final Button button = action.createButton(composite, SWT.PUSH);
        final GridData data = new GridData(SWT.FILL, SWT.CENTER, false, false);
        if (kind == ButtonKind.SECONDARY) {
            data.horizontalIndent = SECONDARY_INDENT;
        }
        button.setLayoutData(data);
        layout.numColumns++;
        return button;
    }
}
