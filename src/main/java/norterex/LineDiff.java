package norterex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.diff.Edit;
import org.eclipse.jgit.diff.EditList;
import org.eclipse.jgit.diff.HistogramDiff;
import org.eclipse.jgit.diff.SequenceComparator;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.treewalk.TreeWalk;

/**
 * Reads a file's lines at a commit and matches the lines of two contents with JGit's histogram
 * diff, comparing LineRecords by content.
 */
final class LineDiff extends org.eclipse.jgit.diff.Sequence {

    private static final SequenceComparator<LineDiff> COMPARATOR = new SequenceComparator<LineDiff>() {
        @Override
        public boolean equals(final LineDiff a, final int ai, final LineDiff b, final int bi) {
            return a.lines.get(ai).equals(b.lines.get(bi));
        }

        @Override
        public int hash(final LineDiff sequence, final int index) {
            return sequence.lines.get(index).hashCode();
        }
    };

    /**
     * Whether the content is binary: as git decides, a NUL byte in its first 8000 bytes. A lone CR
     * is a line end, as LineSplitter reads it.
     */
    static boolean isBinary(final byte[] content) {
        for (int i = 0; i < Math.min(content.length, 8000); i++) {
            if (content[i] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The content of the file at path in the commit, or null when there is no file (blob) there.
     */
    static byte[] load(final Repository repository, final RevCommit commit, final Path path) throws IOException {
        try (TreeWalk walk = TreeWalk.forPath(repository, path.toRelativePath(), commit.getTree())) {
            if (walk == null || walk.getFileMode(0).getObjectType() != Constants.OBJ_BLOB) {
                return null;
            }
            return repository.open(walk.getObjectId(0), Constants.OBJ_BLOB).getBytes();
        }
    }

    /**
     * The content's lines without terminators; none for binary content.
     */
    static List lines(final byte[] content) throws IOException {
        final List lines = new ArrayList();
        if (!isBinary(content)) {
            final Sequence sequence = SequencePairComparer.read(new ByteArrayInputStream(content), new byte[0]);
            for (int i = 0; i < sequence.size(); i++) {
                lines.add(sequence.get(i));
            }
        }
        return lines;
    }

    /**
     * For each line of the newer lines, the index of the same line in the older lines, or -1 where
     * the diff does not keep the line. Example: older "a", "b", newer "a", "x", "b" gives 0, -1, 1.
     */
    static int[] match(final List older, final List newer) {
        final EditList edits = new HistogramDiff().diff(COMPARATOR, new LineDiff(older), new LineDiff(newer));
        final int[] result = new int[newer.size()];
        int olderIndex = 0;
        int newerIndex = 0;
        for (final Edit edit : edits) {
            while (newerIndex < edit.getBeginB()) {
                result[newerIndex++] = olderIndex++;
            }
            while (newerIndex < edit.getEndB()) {
                result[newerIndex++] = -1;
            }
            olderIndex = edit.getEndA();
        }
        while (newerIndex < result.length) {
            result[newerIndex++] = olderIndex++;
        }
        return result;
    }

    private final List<LineRecord> lines;

    private LineDiff(final List lines) {
        this.lines = lines;
    }

    @Override
    public int size() {
        return lines.size();
    }
}
