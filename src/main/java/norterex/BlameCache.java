package norterex;

/**
 * Keeps the structure of the last blame.
 */
final class BlameCache {

    private static BlameStructure last;

    static void store(final BlameStructure structure) {
        last = structure;
    }

    private BlameCache() {
    }
}
