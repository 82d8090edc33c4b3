package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the answer to "the tag already exists": on "Overwrite" the add-tag dialog closes with OK
 * and asks to replace the tag. Otherwise the dialog stays open with its name field cleared.
 */
final class OverwriteCallback implements ConfirmCallback {

    private final AddTagDialog dialog;

    OverwriteCallback(@NotNull final AddTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void confirmed() {
        dialog.overwrite = true;
        // The base's close, not okPressed, which would check the name again.
        dialog.close(true);
    }
}
