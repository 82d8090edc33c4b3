package norterex;

import java.util.logging.Level;

/**
 * A Logger that also writes trace messages, at FINEST.
 */
public class DebugLog extends Logger
{
    DebugLog(String name)
    {
        super(name);
    }


    public boolean isTraceEnabled()
    {
        return logger.isLoggable(Level.FINEST);
    }


    public void trace(String message)
    {
        logger.finest(message);
    }
}
