package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What to annotate: a file's path in the repository and the commit to start at, null for HEAD.
 */
public final class AnnotateRequest {

    private final Path path;
    private final CommitHash revision;

    public AnnotateRequest(@NotNull final Path path, @Nullable final CommitHash revision) {
        this.path = path;
        this.revision = revision;
    }

    @NotNull
    public Path getPath() {
        return path;
    }

    @Nullable
    public CommitHash getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        return path + "@" + (revision != null ? Hashes.toText(revision) : "HEAD");
    }
}
