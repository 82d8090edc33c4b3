package norterex;

public final class StringUtil
{
    public static boolean isEmpty(String str)
    {
        return str == null || str.length() == 0;
    }


    public static boolean contains(String str, String part)
    {
        return str.indexOf(part) >= 0;
    }


    /**
     * Removes every character of leading from the start and every character of trailing from the
     * end: strip("  ab  ", "", " ") gives "  ab".
     */
    public static String strip(String str, String leading, String trailing)
    {
        int lo = 0;
        int hi = str.length();
        while (lo < hi && leading.indexOf(str.charAt(lo)) >= 0)
            lo++;
        while (hi > lo && trailing.indexOf(str.charAt(hi - 1)) >= 0)
            hi--;
        return str.substring(lo, hi);
    }


    /** Appends ch until str has the length. */
    public static String pad(String str, int length, char ch)
    {
        final StringBuilder builder = new StringBuilder(str);
        while (builder.length() < length)
            builder.append(ch);
        return builder.toString();
    }


    /** The first line of a message, without its line break. */
    public static String abbreviate(String message)
    {
        final int end = message.indexOf('\n');
        return StringUtil.strip(end < 0 ? message : message.substring(0, end), "", "\r");
    }


    private StringUtil()
    {
    }
}
