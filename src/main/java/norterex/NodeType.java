package norterex;

/**
 * What a path is at a commit.
 */
public enum NodeType {
    FILE,
    DIRECTORY,
    SUBMODULE
}
