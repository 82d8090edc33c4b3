package norterex;

import org.jetbrains.annotations.Nullable;

/**
 * Internal consistency checks. Each throws CheckFailedException when its condition fails.
 */
public final class Checks
{
    public static void require(boolean condition)
    {
        assertTrue(condition);
    }


    /** Returns the object, which must not be null. */
    public static Object require(@Nullable Object object)
    {
        return requireNotNull(object);
    }


    public static Object requireNotNull(@Nullable Object object)
    {
        if (object == null)
            throw new CheckFailedException("Unexpected null");
        return object;
    }


    public static void verify(boolean condition)
    {
        assertTrue(condition);
    }


    public static void assertTrue(boolean condition)
    {
        if (!condition)
            throw new CheckFailedException();
    }


    private Checks()
    {
    }
}
