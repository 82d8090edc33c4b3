package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * A session on the repository at one revision. Closing it frees the objects read through its
 * context.
 */
public final class RepositorySession {

    private final RepositoryContext context;

    RepositorySession(@NotNull final RepositoryContext context) {
        this.context = context;
    }

    @NotNull
    public RepositoryContext getContext() {
        return context;
    }

    public void close() {
        context.getRevWalk().close();
    }
}
