package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One row of the annotate view: a line of the file, the revision that brought it, the merge
 * revision through which it reached the file (the marker) and the line's text (the suffix).
 */
public final class AnnotationRow {

    private final Revision revision;
    private final Revision marker;
    private final String suffix;

    AnnotationRow(@Nullable final Revision revision, @Nullable final Revision marker, @NotNull final String suffix) {
        this.revision = revision;
        this.marker = marker;
        this.suffix = suffix;
    }

    @Nullable
    public Revision getRevision() {
        return revision;
    }

    @Nullable
    public Revision getMarker() {
        return marker;
    }

    @NotNull
    public String getSuffix() {
        return suffix;
    }
}
