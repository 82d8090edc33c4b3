package norterex;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.Repository;
import org.jetbrains.annotations.NotNull;

/**
 * The tags of a repository, as the add-tag dialog checks names against them.
 */
final class TagStore {

    private final Repository repository;

    TagStore(@NotNull final Repository repository) {
        this.repository = repository;
    }

    /** Refuses a name git does not take as a tag name, the empty one included. */
    void checkName(@NotNull final String name) throws ValidationException {
        if (!Repository.isValidRefName(Constants.R_TAGS + name)) {
            throw new ValidationException("'" + name + "' is not a valid tag name.");
        }
    }

    boolean exists(@NotNull final String name) {
        try {
            return repository.exactRef(Constants.R_TAGS + name) != null;
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
