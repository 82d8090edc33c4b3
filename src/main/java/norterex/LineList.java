package norterex;

import java.util.List;

/**
 * The lines of one revision's content.
 */
public final class LineList {

    private final Revision newRevision;
    private final List lines;

    LineList(final Revision newRevision, final List lines) {
        this.newRevision = newRevision;
        this.lines = lines;
    }

    public int size() {
        return lines.size();
    }

    public LineEntry get(final int index) {
        return (LineEntry) lines.get(index);
    }

    /** The revision that owns the list. */
    public Revision getNewRevision() {
        return newRevision;
    }
}
