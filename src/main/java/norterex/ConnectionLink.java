package norterex;

import org.eclipse.jgit.revwalk.RevCommit;

/**
 * Points at the revision that node recorded for commit, with the file at path.
 */
final class ConnectionLink {

    final BlameNode node;
    final RevCommit commit;
    final Path path;
    final Revision revision;

    ConnectionLink(final BlameNode node, final RevCommit commit, final Path path, final Revision revision) {
        this.node = node;
        this.commit = commit;
        this.path = path;
        this.revision = revision;
    }
}
