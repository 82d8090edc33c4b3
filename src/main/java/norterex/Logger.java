package norterex;

import java.util.logging.Level;

/**
 * A named logger over java.util.logging: debug is FINE, info INFO, warn WARNING.
 */
public class Logger
{
    protected final java.util.logging.Logger logger;


    Logger(String name)
    {
        this.logger = java.util.logging.Logger.getLogger(name);
    }


    public boolean isDebugEnabled()
    {
        return logger.isLoggable(Level.FINE);
    }


    public void debug(String message)
    {
        logger.fine(message);
    }


    public void info(String message)
    {
        logger.info(message);
    }


    public void warn(String message)
    {
        logger.warning(message);
    }
}
