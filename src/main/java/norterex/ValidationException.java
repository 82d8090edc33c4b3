package norterex;

/**
 * Thrown when a field's value is not acceptable.
 */
final class ValidationException extends Exception {

    ValidationException() {
    }

    ValidationException(final String message) {
        super(message);
    }
}
