package norterex;

/**
 * One line of a revision's content. A line that the older revision also has links to that older
 * line and takes its revision from it, until a revision is set on the line itself.
 */
public final class LineEntry {

    private final LineRecord line;
    private LineEntry older;
    private Revision revision;
    private Revision origin;

    LineEntry(final LineRecord line) {
        this.line = line;
    }

    public LineRecord getLine() {
        return line;
    }

    /** The revision that brought the line, or null while it is open. */
    public Revision getRevision() {
        return holder().revision;
    }

    void setRevision(final Revision revision) {
        this.revision = revision;
    }

    /** The merge revision through which the line reached the file, or null. */
    public Revision getOrigin() {
        return holder().origin;
    }

    void setOrigin(final Revision origin) {
        this.origin = origin;
    }

    void linkTo(final LineEntry older) {
        this.older = older;
    }

    /**
     * The line that holds the attribution: this one, or the oldest linked line, as far as the
     * links go before a line with its own revision.
     */
    private LineEntry holder() {
        LineEntry entry = this;
        while (entry.revision == null && entry.older != null) {
            entry = entry.older;
        }
        return entry;
    }

    @Override
    public String toString() {
        return getRevision() + ": " + line.getText();
    }
}
