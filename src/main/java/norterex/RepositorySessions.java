package norterex;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens sessions on one repository. All sessions share the repository's RevisionSource.
 */
public final class RepositorySessions {

    private final Repository repository;
    private final RevisionSource revisionSource;

    RepositorySessions(@NotNull final Repository repository, @NotNull final RevisionSource revisionSource) {
        this.repository = repository;
        this.revisionSource = revisionSource;
    }

    /**
     * Opens a session on the repository at the revision, null for HEAD. No flag is defined yet;
     * callers pass 0. The caller closes the session.
     */
    @NotNull
    public RepositorySession open(@Nullable final CommitHash revision, final int flags,
        @NotNull final TaskContext taskContext) {
        return new RepositorySession(new RepositoryContext(repository, revisionSource, revision, new RevWalk(repository)));
    }
}
