package norterex;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The revisions of one blame walk, oldest first (the walk's start revision last), each with the
 * lines of its content.
 */
public final class BlameStructure {

    private final boolean reversed;
    private final List revisions = new LinkedList();
    private final Map lines = new HashMap();

    public BlameStructure(final boolean reversed) {
        this.reversed = reversed;
    }

    public List getRevisions() {
        return revisions;
    }

    public LineList linesOf(final Revision revision) {
        return (LineList) lines.get(revision);
    }

    /** Whether any revision has lines. */
    public boolean hasContent() {
        for (final Object list : lines.values()) {
            if (((LineList) list).size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isReversed() {
        return reversed;
    }

    /** Adds a revision older than all others. */
    void addOldest(final Revision revision, final LineList revisionLines) {
        revisions.add(0, revision);
        lines.put(revision, revisionLines);
    }
}
