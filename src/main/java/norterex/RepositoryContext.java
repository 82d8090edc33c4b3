package norterex;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a session works with: the repository, its RevisionSource, the session's revision (null for
 * HEAD) and the RevWalk the session reads commits with.
 */
public final class RepositoryContext {

    private final Repository repository;
    private final RevisionSource revisionSource;
    private final CommitHash revision;
    private final RevWalk revWalk;

    RepositoryContext(@NotNull final Repository repository, @NotNull final RevisionSource revisionSource,
        @Nullable final CommitHash revision, @NotNull final RevWalk revWalk) {
        this.repository = repository;
        this.revisionSource = revisionSource;
        this.revision = revision;
        this.revWalk = revWalk;
    }

    @NotNull
    public Repository getRepository() {
        return repository;
    }

    @NotNull
    public RevisionSource getRevisionSource() {
        return revisionSource;
    }

    @Nullable
    public CommitHash getRevision() {
        return revision;
    }

    @NotNull
    public RevWalk getRevWalk() {
        return revWalk;
    }
}
