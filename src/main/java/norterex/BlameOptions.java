package norterex;

/**
 * Options of a blame run; there are none yet.
 */
public final class BlameOptions {
}
