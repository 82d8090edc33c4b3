package norterex;

import org.eclipse.jgit.revwalk.RevCommit;

/**
 * The earliest commit of a first-parent run in which the file keeps the blob blobId at path, and
 * the first parent where it holds other content (next values null where the history ends).
 */
final class ChangeResult {

    final RevCommit commit;
    final Path path;
    final CommitHash blobId;
    final RevCommit nextCommit;
    final Path nextPath;
    final CommitHash nextBlobId;

    ChangeResult(final RevCommit commit, final Path path, final CommitHash blobId,
        final RevCommit nextCommit, final Path nextPath, final CommitHash nextBlobId) {
        this.commit = commit;
        this.path = path;
        this.blobId = blobId;
        this.nextCommit = nextCommit;
        this.nextPath = nextPath;
        this.nextBlobId = nextBlobId;
    }
}
