package norterex;

/**
 * Blaming a file failed. The optional details explain the message further.
 */
public class BlameException extends Exception {

    private final String details;

    public BlameException(final String message) {
        this(message, null);
    }

    public BlameException(final String message, final String details) {
        super(message);
        this.details = details;
    }

    public BlameException(final Throwable cause) {
        super(cause);
        this.details = null;
    }

    public String getDetails() {
        return details;
    }
}
