package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the current value of a field.
 */
interface Validatable {

    /** Throws when the field's current value is not acceptable. */
    void validate(@NotNull ValidatedField field) throws ValidationException;
}
