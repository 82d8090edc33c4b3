package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * An input field whose value is validated whenever it changes.
 */
interface ValidatedField {

    /** Runs the listener after each change of the field's value. */
    void addChangeListener(@NotNull Runnable listener);
}
