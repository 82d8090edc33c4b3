/*
 * Hands out DebugLog instances by name; each call builds a new wrapper.
 */
package norterex;

public final class DebugLogs
{
    public static DebugLog getLog(String name)
    {
        return new DebugLog(name);
    }


    private DebugLogs()
    {
    }
}
