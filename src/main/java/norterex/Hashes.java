/*
 * Converts between JGit object ids, CommitHash values and hex text, and cuts hex ids short.
 */
package norterex;

import org.eclipse.jgit.lib.AnyObjectId;
import org.eclipse.jgit.lib.ObjectId;
import org.jetbrains.annotations.NotNull;

public final class Hashes {

    private static final int SHORT_LENGTH = 7;

    @NotNull
    public static CommitHash toHash(@NotNull final AnyObjectId id) {
        // CommitHash copies the id, so a mutable id changed later leaves the hash alone.
        return new CommitHash(id);
    }

    @NotNull
    public static ObjectId toObjectId(@NotNull final CommitHash hash) {
        return hash.toObjectId();
    }

    @NotNull
    public static String toText(@NotNull final CommitHash hash) {
        return hash.toString();
    }

    /** The first seven characters of a hex id. */
    @NotNull
    public static String shorten(@NotNull final String id) {
        // Ids of seven characters or fewer come back unchanged.
        return id.length() > SHORT_LENGTH ? id.substring(0, SHORT_LENGTH) : id;
    }

    private Hashes() {
    }
}
