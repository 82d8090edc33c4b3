package norterex;

/**
 * A file found under an older name in a parent tree.
 */
final class RenameMatch {

    private final Path path;

    RenameMatch(final Path path) {
        this.path = path;
    }

    /** The file's path in the parent tree. */
    public Path getPath() {
        return path;
    }
}
