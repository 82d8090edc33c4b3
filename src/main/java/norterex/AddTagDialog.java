/*
 * Shows a sheet dialog that collects a tag name and an optional message for tagging either a given
 * commit or HEAD, and keeps the chosen values for the caller to read through the getters
 * afterwards. The tag field is registered with the dialog's layout together with this dialog as
 * its Validatable. setOkEnabled keeps the plain OK action and the add-and-push action enabled or
 * disabled together. Confirming a name that already exists does not close the dialog; it clears
 * the field and opens an overwrite confirmation instead.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.syntevo.common.gui.Composites;

final class AddTagDialog extends BaseDialog implements Validatable {

    private final TagStore tagStore;
    private final List existingTags;
    private final String tooltip;
    private final BaseAction addAndPushAction;

    private TagNameField tagNameField;
    private MessageField messageField;
    private String tagName;
    private String message;
    /**
     * Package-visible rather than private, so other classes in this package can set these flags;
     * within this class only addTag writes overwrite.
     */
    boolean pushRequested;
    boolean overwrite;

    public AddTagDialog(@Nullable final CommitHash revision, @NotNull final TagStore tagStore,
        @NotNull final List existingTags, @Nullable final String tooltip, @NotNull final TaskContext taskContext) {
        super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE,
            getTitle(revision),
            "Enter the name of the tag to create and an optional message.",
            Images.defaultIcon(),
            taskContext);

        this.tagStore = tagStore;
        this.existingTags = existingTags;
        this.tooltip = tooltip;

        setParentShell(Dialogs.parentShell());

        getOkAction().setLabel("Add Tag");
        // Both actions start disabled, and setOkEnabled later switches them together, so neither
        // can fire before the name has been validated.
        getOkAction().setEnabled(false);

        this.addAndPushAction = new AddAndPushAction(this, tooltip);
        this.addAndPushAction.setLabel("Add Tag & Push");
        this.addAndPushAction.setEnabled(false);
    }

    @Override
    protected Control createDialogArea(@NotNull final Composite parent) {
        final Composite area = Composites.create(parent);

        // The tag field offers existingTags as choices; the message field goes on the same
        // composite so the form below can place both.
        tagNameField = new TagNameField("Tag", area);
        tagNameField.setItems(existingTags, false);
        messageField = new MessageField("Message", true, area);

        // Registers this dialog as the validator for the tag field, which is how validate below is
        // reached for it.
        getLayout().addField(tagNameField, this);
        // Both fields add themselves to buttonLayout, which is only created in configureShell, so
        // this relies on configureShell having run before the dialog area is built.
        tagNameField.registerLayout(buttonLayout);
        messageField.registerLayout(buttonLayout);

        final FormBuilder builder = new FormBuilder(area);
        builder.start();
        builder.gap();
        builder.spacer();
        builder.fill();
        builder.end();
        builder.fill();
        builder.end();
        builder.setColumnWidth(50);
        builder.place(tagNameField, 0, 0);
        builder.place(messageField.getLabel(), 2, 0, 1, 3, false, true, false, false);
        builder.place(messageField.getField(), 4, 0, 1, 3);

        return area;
    }

    @Override
    public void validate(@NotNull final ValidatedField field) throws ValidationException {
        // Only the tag field is checked, and every other field passes. A null name is rejected
        // outright; any other text goes to tagStore.checkName, which may throw in turn.
        if (field == tagNameField) {
            final String name = tagNameField.getText();
            if (name == null) {
                throw new ValidationException();
            }

            tagStore.checkName(name);
        }
    }

    @Override
    protected void setOkEnabled(final boolean isEnabled) {
        super.setOkEnabled(isEnabled);
        addAndPushAction.setEnabled(isEnabled);
    }

    /**
     * The title depends only on whether a revision was passed, not on which one.
     */
    private static String getTitle(@Nullable final CommitHash revision) {
        if (revision != null) {
            return "Add tag to selected commit";
        } else {
            return "Add tag to current HEAD commit";
        }
    }

    private ButtonLayout buttonLayout;

    @Override
    protected void createButtons(@NotNull final ButtonArea buttonArea) {
        // The label is always created; without a tooltip it is just hidden.
        final Label label = buttonArea.createLabel(Labels.create());
        if (tooltip != null) {
            label.setToolTipText(tooltip);
        } else {
            label.setVisible(false);
        }

        final Button okButton = buttonArea.createButton(getOkAction(), ButtonKind.ACTION);

        // Only the OK and add-and-push buttons join buttonLayout; cancel does not. OK is the
        // default button, so the keyboard default adds the tag without pushing.
        buttonLayout.add(okButton);
        buttonLayout.add(buttonArea.createButton(addAndPushAction, ButtonKind.ACTION));
        buttonArea.createButton(getCancelAction(), ButtonKind.SECONDARY);
        setDefaultButton(okButton);
    }

    @Override
    protected void configureShell(@NotNull final Shell shell) {
        // Creates the shared layout before delegating and calls finish only after the superclass
        // has configured the shell, so field and button registrations must happen in between.
        buttonLayout = ButtonLayout.create();
        super.configureShell(shell);
        buttonLayout.finish();
    }

    @Override
    protected void okPressed() {
        // Plain OK never asks to overwrite up front; an existing name is caught in addTag and
        // turned into a confirmation.
        addTag(false);
    }

    public String getTagName() {
        return tagName;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPushRequested() {
        return pushRequested;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    private void addTag(final boolean overwrite) {
        // All three values are captured before the existence check, so the getters reflect this
        // attempt even when the confirmation dialog follows.
        this.overwrite = overwrite;
        this.tagName = tagNameField.getText();
        this.message = messageField.getText();

        if (!tagStore.exists(tagName)) {
            super.okPressed();
        } else {
            // Clears the field before asking; the name is already held in tagName for the
            // confirmation text and for the callback.
            tagNameField.clear();
            final ConfirmDialog dialog =
                new ConfirmDialog(Dialogs.parentShell(), "The tag '" + tagName + "' already exists. Do you want to overwrite it?",
                    "Click '" + Messages.chooseDifferentName() + "' to choose a different tag name.",
                    "Overwrite", true, null, getShell());
            dialog.open(new OverwriteCallback(this));
        }
    }
}
