/*
 * Tells the platform from the lower-cased os.name property, read once; a missing property makes
 * both checks false.
 */
package norterex;

public final class OsUtil
{
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();


    public static boolean isWindows()
    {
        return OS_NAME.startsWith("windows");
    }


    public static boolean isMac()
    {
        return OS_NAME.startsWith("mac");
    }


    private OsUtil()
    {
    }
}
