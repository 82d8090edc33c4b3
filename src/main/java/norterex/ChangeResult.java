package norterex;

import org.eclipse.jgit.revwalk.RevCommit;

/**
 * The earliest commit of a first-parent run in which the file keeps the blob commitId at path, and
 * the first parent where it holds other content (next values null where the history ends).
 */
final class ChangeResult {

    final RevCommit commit;
    final Path path;
    final CommitHash commitId;
    final RevCommit nextCommit;
    final Path nextPath;
    final CommitHash nextId;

    ChangeResult(final RevCommit commit, final Path path, final CommitHash commitId,
        final RevCommit nextCommit, final Path nextPath, final CommitHash nextId) {
        this.commit = commit;
        this.path = path;
        this.commitId = commitId;
        this.nextCommit = nextCommit;
        this.nextPath = nextPath;
        this.nextId = nextId;
    }
}
