package norterex;

/**
 * Thrown when an internal consistency check fails.
 */
public class CheckFailedException extends RuntimeException
{
    public CheckFailedException()
    {
        super("Check failed");
    }


    public CheckFailedException(String message)
    {
        super(message);
    }
}
