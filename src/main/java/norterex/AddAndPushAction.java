package norterex;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The add-tag dialog's second action: adds the tag like OK and asks to push it as well.
 */
final class AddAndPushAction extends BaseAction {

    private final AddTagDialog dialog;
    private final String tooltip;

    AddAndPushAction(@NotNull final AddTagDialog dialog, @Nullable final String tooltip) {
        super("Add & Push");
        this.dialog = dialog;
        this.tooltip = tooltip;
    }

    @Override
    public Button createButton(final Composite parent, final int style) {
        final Button button = super.createButton(parent, style);
        button.setToolTipText(tooltip);
        return button;
    }

    @Override
    protected void run() {
        dialog.pushRequested = true;
        dialog.okPressed();
        // Still open (the name exists and overwriting was declined): a later plain add must not push.
        if (!dialog.getShell().isDisposed()) {
            dialog.pushRequested = false;
        }
    }
}
