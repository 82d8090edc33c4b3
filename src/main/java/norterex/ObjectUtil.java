package norterex;

public final class ObjectUtil
{
    /** Null-safe: two nulls are equal. */
    public static boolean equal(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }


    /** Null-safe: null sorts first. */
    public static int compare(Comparable a, Comparable b)
    {
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        return a.compareTo(b);
    }


    private ObjectUtil()
    {
    }
}
