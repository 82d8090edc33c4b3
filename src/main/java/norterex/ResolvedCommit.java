package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The commit a session's revision resolved to, null for HEAD, and what the path is there.
 */
public final class ResolvedCommit {

    private final CommitHash commit;
    private final NodeType type;

    ResolvedCommit(@Nullable final CommitHash commit, @NotNull final NodeType type) {
        this.commit = commit;
        this.type = type;
    }

    @Nullable
    public CommitHash getCommit() {
        return commit;
    }

    @NotNull
    public NodeType getType() {
        return type;
    }
}
