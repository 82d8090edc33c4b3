package norterex;

import org.eclipse.jgit.lib.AnyObjectId;
import org.eclipse.jgit.lib.ObjectId;
import org.jetbrains.annotations.NotNull;

/**
 * A commit's (or blob's) object id as a value. toString gives the full hex id.
 */
public final class CommitHash {

    private final ObjectId id;

    CommitHash(@NotNull final AnyObjectId id) {
        this.id = id.copy();
    }

    ObjectId toObjectId() {
        return id;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof CommitHash && id.equals(((CommitHash) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.name();
    }
}
