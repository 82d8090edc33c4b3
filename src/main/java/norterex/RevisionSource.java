package norterex;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jgit.revwalk.RevCommit;
import org.jetbrains.annotations.NotNull;

/**
 * Gives the Revision of a commit, creating each one once.
 */
public final class RevisionSource {

    private final Map revisions = new HashMap();

    public RevisionSource() {
    }

    /** The commit must be parsed. */
    @NotNull
    public Revision get(@NotNull final RevCommit commit) {
        final CommitHash id = Hashes.toHash(commit);
        Revision revision = (Revision) revisions.get(id);
        if (revision == null) {
            revision = new Revision(commit);
            revisions.put(id, revision);
        }
        return revision;
    }
}
