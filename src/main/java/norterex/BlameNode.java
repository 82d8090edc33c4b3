package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.revwalk.RevCommit;

/**
 * One first-parent walk of a blame, starting at commit with the file at path. parent links to the
 * merge revision that spawned the node (null for the start node), connection to the revision of
 * another node where the walk stopped.
 */
final class BlameNode {

    final RevCommit commit;
    final Path path;
    final ConnectionLink parent;
    final List children = new ArrayList();
    BlameStructure structure;
    ConnectionLink connection;

    BlameNode(final RevCommit commit, final Path path, final ConnectionLink parent) {
        this.commit = commit;
        this.path = path;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return Hashes.shorten(commit.name()) + ":" + path.toRelativePath();
    }
}
