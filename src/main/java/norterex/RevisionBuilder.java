package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;

/**
 * Adds the revisions of one first-parent walk to a structure, newest first. Each line of the
 * previously added revision that the added older one also has links to that older line; the
 * others belong to the newer revision, except in a merge, where the merge's other parents decide.
 */
final class RevisionBuilder {

    private final BlameStructure structure;
    private final Repository repository;
    private final RevisionSource revisionSource;
    private boolean binary = true;
    private RevCommit oldestCommit;
    private List oldestRecords;
    private LineList oldestLines;

    RevisionBuilder(final BlameStructure structure, final Repository repository, final RevisionSource revisionSource) {
        this.structure = structure;
        this.repository = repository;
        this.revisionSource = revisionSource;
    }

    /**
     * Adds the file's content at path in the commit as the oldest revision.
     */
    Revision addRevision(final RevCommit commit, final Path path) throws IOException {
        final Revision revision = revisionSource.get(commit);
        final byte[] content = LineDiff.load(repository, commit, path);
        binary &= LineDiff.isBinary(content);

        final List records = LineDiff.lines(content);
        final List entries = new ArrayList(records.size());
        for (final Object record : records) {
            entries.add(new LineEntry((LineRecord) record));
        }

        if (oldestLines != null) {
            final int[] match = LineDiff.match(records, oldestRecords);
            final boolean merge = oldestCommit.getParentCount() > 1;
            for (int i = 0; i < match.length; i++) {
                final LineEntry newerEntry = oldestLines.get(i);
                if (match[i] >= 0) {
                    newerEntry.linkTo((LineEntry) entries.get(match[i]));
                } else if (!merge) {
                    newerEntry.setRevision(oldestLines.getNewRevision());
                }
            }
        }

        final LineList lines = new LineList(revision, entries);
        structure.addOldest(revision, lines);
        oldestCommit = commit;
        oldestRecords = records;
        oldestLines = lines;
        return revision;
    }

    /** Whether every revision added had binary content. */
    boolean isBinary() {
        return binary;
    }

    /**
     * A root walk ended at the file's creation: the open lines of the oldest revision belong to it,
     * unless its commit is a merge. Otherwise the walk linked to another node, which fills them.
     */
    void setRoot(final boolean root) {
        if (!root || oldestCommit.getParentCount() > 1) {
            return;
        }
        for (int i = 0; i < oldestLines.size(); i++) {
            final LineEntry entry = oldestLines.get(i);
            if (entry.getRevision() == null) {
                entry.setRevision(oldestLines.getNewRevision());
            }
        }
    }
}
