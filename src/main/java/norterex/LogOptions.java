package norterex;

/**
 * Options of the history walk that finds the commit to start at. None are defined yet.
 */
public final class LogOptions {
}
