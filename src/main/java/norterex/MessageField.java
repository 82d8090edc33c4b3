package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/**
 * A label and a text field, created in the same parent and placed by the caller.
 */
final class MessageField {

    private final Label label;
    private final Text field;

    MessageField(@NotNull final String label, final boolean multiLine, @NotNull final Composite parent) {
        this.label = new Label(parent, SWT.NONE);
        this.label.setText(label + ":");
        field = new Text(parent, multiLine ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER : SWT.SINGLE | SWT.BORDER);
    }

    Label getLabel() {
        return label;
    }

    Text getField() {
        return field;
    }

    String getText() {
        return field.getText();
    }

    void registerLayout(@NotNull final ButtonLayout layout) {
        // The field has no buttons of its own to register.
    }
}
