/*
 * Creates a fresh Logger for each call; the class has no instances.
 */
package norterex;

public final class Logging
{
    public static Logger getLogger(String name)
    {
        return new Logger(name);
    }


    private Logging()
    {
    }
}
