package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A small modal question with a confirm button and a cancel button.
 */
final class ConfirmDialog extends BaseDialog {

    private final String details;
    private final boolean confirmDefault;

    /**
     * @param confirmDefault whether Enter confirms; otherwise Enter cancels
     * @param cancelLabel    the cancel button's label, or null for Messages.chooseDifferentName()
     * @param owner          the dialog the question belongs to, or null to use parent
     */
    ConfirmDialog(@Nullable final Shell parent, @NotNull final String message, @NotNull final String details,
        @NotNull final String confirmLabel, final boolean confirmDefault, @Nullable final Object cancelLabel,
        @Nullable final Shell owner) {
        super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, "Confirm", message, Images.defaultIcon(),
            new TaskContext());
        this.details = details;
        this.confirmDefault = confirmDefault;
        setParentShell(owner != null ? owner : parent);
        getOkAction().setLabel(confirmLabel);
        getCancelAction().setLabel(cancelLabel != null ? cancelLabel.toString() : Messages.chooseDifferentName());
    }

    /** Asks, waits for the answer and tells callback when it was the confirm button. */
    public void open(@NotNull final ConfirmCallback callback) {
        if (open()) {
            callback.confirmed();
        }
    }

    @Override
    protected Control createDialogArea(@NotNull final Composite parent) {
        final Label label = new Label(parent, SWT.WRAP);
        label.setText(details);
        return label;
    }

    @Override
    protected void createButtons(@NotNull final ButtonArea buttonArea) {
        buttonArea.createLabel(Labels.create());
        final Button confirmButton = buttonArea.createButton(getOkAction(), ButtonKind.ACTION);
        final Button cancelButton = buttonArea.createButton(getCancelAction(), ButtonKind.SECONDARY);
        setDefaultButton(confirmDefault ? confirmButton : cancelButton);
    }
}
