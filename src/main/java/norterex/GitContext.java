package norterex;

import java.util.function.Supplier;

import org.eclipse.jgit.lib.Repository;
import org.jetbrains.annotations.NotNull;

/**
 * One open repository as the program sees it: the JGit repository, the sessions opened on it, the
 * revisions read from it so far and the view settings.
 */
public final class GitContext {

    private final Repository repository;
    private final RepositorySessions sessions;
    private final AnnotateSettings settings = new AnnotateSettings("yyyy-MM-dd HH:mm");

    public GitContext(@NotNull final Repository repository) {
        this.repository = repository;
        this.sessions = new RepositorySessions(repository, new RevisionSource());
    }

    @NotNull
    public Repository getRepository() {
        return repository;
    }

    @NotNull
    public RepositorySessions sessions() {
        return sessions;
    }

    @NotNull
    public Supplier<AnnotateSettings> getSettings() {
        return () -> settings;
    }
}
