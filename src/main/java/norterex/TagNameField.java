package norterex;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/**
 * A labelled, editable combo for a tag name; its list offers names to start from.
 */
final class TagNameField extends Composite implements ValidatedField {

    private final Combo combo;

    TagNameField(@NotNull final String label, @NotNull final Composite parent) {
        super(parent, SWT.NONE);
        final GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);

        final Label labelControl = new Label(this, SWT.NONE);
        labelControl.setText(label + ":");
        combo = new Combo(this, SWT.DROP_DOWN);
        combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /** Fills the list with the names; with select the first one becomes the text. */
    void setItems(@NotNull final List names, final boolean select) {
        combo.setItems((String[]) names.toArray(new String[0]));
        if (select && !names.isEmpty()) {
            combo.select(0);
        }
    }

    String getText() {
        return combo.getText();
    }

    void clear() {
        combo.setText("");
    }

    void registerLayout(@NotNull final ButtonLayout layout) {
        // The field has no buttons of its own to register.
    }

    @Override
    public void addChangeListener(@NotNull final Runnable listener) {
        combo.addListener(SWT.Modify, event -> listener.run());
    }
}
