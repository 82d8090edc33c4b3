/*
 * Base for dialogs that run their own event loop. open builds a shell and lets configureShell
 * stack the description, the subclass's dialog area and its button row in a one-column grid. It
 * then dispatches events until the shell is disposed and returns the ok flag. OK and Cancel are
 * BaseActions whose run calls okPressed and close(false); close records the flag before closing
 * the shell, which ends the loop. FieldLayout ties field validation to the enabled state of the OK
 * action.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A dialog window: a description, the subclass's area and a row of buttons. open() blocks until the
 * window closes and tells whether it closed with OK.
 */
abstract class BaseDialog {

    private final int shellStyle;
    private final String title;
    private final String description;
    private final Image icon;
    private final FieldLayout layout = new FieldLayout();
    private final BaseAction okAction = new BaseAction("OK") {
        @Override
        protected void run() {
            okPressed();
        }
    };
    private final BaseAction cancelAction = new BaseAction("Cancel") {
        @Override
        protected void run() {
            close(false);
        }
    };

    /**
     * Set before open to make the dialog a child of that shell; null gives a top-level shell on
     * the default display.
     */
    private Shell parentShell;
    private Shell shell;
    /**
     * Starts false and only close sets it, so closing the window by its frame on the first open
     * reports false.
     */
    private boolean ok;

    protected BaseDialog(final int shellStyle, @NotNull final String title, @NotNull final String description,
        @Nullable final Image icon, @NotNull final TaskContext taskContext) {
        this.shellStyle = shellStyle;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    protected abstract Control createDialogArea(@NotNull Composite parent);

    protected abstract void createButtons(@NotNull ButtonArea buttonArea);

    public void setParentShell(@Nullable final Shell parentShell) {
        this.parentShell = parentShell;
    }

    public BaseAction getOkAction() {
        return okAction;
    }

    public BaseAction getCancelAction() {
        return cancelAction;
    }

    public FieldLayout getLayout() {
        return layout;
    }

    /**
     * Null until open runs, and disposed once open returns.
     */
    public Shell getShell() {
        return shell;
    }

    /** Opens the window and runs the event loop until it closes. True when it closed with OK. */
    public boolean open() {
        final Display display = Display.getDefault();
        shell = parentShell != null ? new Shell(parentShell, shellStyle) : new Shell(display, shellStyle);
        configureShell(shell);
        // Packing before opening sizes the window to the content configureShell just built.
        shell.pack();
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return ok;
    }

    /** Builds the window's whole content. */
    protected void configureShell(@NotNull final Shell shell) {
        shell.setText(title);
        shell.setImage(icon);
        shell.setLayout(new GridLayout());

        final Label descriptionLabel = new Label(shell, SWT.WRAP);
        descriptionLabel.setText(description);
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        createDialogArea(shell).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        final Composite buttons = new Composite(shell, SWT.NONE);
        buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        createButtons(new ButtonArea(buttons));
    }

    protected void setOkEnabled(final boolean isEnabled) {
        okAction.setEnabled(isEnabled);
    }

    protected void okPressed() {
        close(true);
    }

    /**
     * Valid only after open has created the shell; before that, shell is null.
     */
    protected void setDefaultButton(@NotNull final Button button) {
        shell.setDefaultButton(button);
    }

    /** Closes the window; open() then returns ok. */
    void close(final boolean ok) {
        this.ok = ok;
        // Shell.close disposes the shell unless a close listener vetoes it, which ends the loop in
        // open.
        shell.close();
    }

    /**
     * Validates fields as they change and enables OK only while the last check passed.
     */
    final class FieldLayout {

        public void addField(@NotNull final ValidatedField field, @NotNull final Validatable validatable) {
            // Each change re-validates the field: a ValidationException disables OK and a pass
            // enables it, so the most recent change decides.
            field.addChangeListener(() -> {
                try {
                    validatable.validate(field);
                    setOkEnabled(true);
                } catch (final ValidationException e) {
                    setOkEnabled(false);
                }
            });
        }
    }
}
