package norterex;

import java.io.IOException;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;

/**
 * Maps the line indexes of a merge's content to the same lines in the content of one of its
 * parents' walks.
 */
final class LineMapping {

    /**
     * Diffs the node's content (nodeCommit, nodePath) against the merge's. Null when the file is
     * absent or binary at the node's commit. The connected commit and path stay unused: the node's
     * start content alone decides the mapping.
     */
    static LineMapping create(final RevCommit mergeCommit, final Path mergePath,
        final RevCommit nodeCommit, final Path nodePath,
        final RevCommit connectedCommit, final Path connectedPath,
        final Repository repository) throws IOException {
        final byte[] nodeContent = LineDiff.load(repository, nodeCommit, nodePath);
        if (nodeContent == null || LineDiff.isBinary(nodeContent)) {
            return null;
        }
        final byte[] mergeContent = LineDiff.load(repository, mergeCommit, mergePath);
        return new LineMapping(LineDiff.match(LineDiff.lines(nodeContent), LineDiff.lines(mergeContent)));
    }

    private final int[] lines;

    private LineMapping(final int[] lines) {
        this.lines = lines;
    }

    /** The node's line index of the merge's line, or null where the diff does not keep the line. */
    Integer map(final int mergeLine) {
        return lines[mergeLine] >= 0 ? Integer.valueOf(lines[mergeLine]) : null;
    }
}
