/*
 * Copies a tab-separated summary of the given annotation rows to the clipboard of the view's
 * display, one row per line.
 */
package norterex;

import java.util.List;

import com.syntevo.common.gui.Clipboards;

class CopyDetailsAction extends BaseAction {

    final List items;
    final AnnotateView annotateView;

    CopyDetailsAction(final AnnotateView annotateView, final String label, final List items) {
        super(label);
        this.annotateView = annotateView;
        this.items = items;
    }

    @Override
    protected void run() {
        final StringBuilder builder = new StringBuilder();
        // Rows are joined by newlines with none after the last. A known revision gives short id,
        // "M" when a marker is present, author, date in the view's format and abbreviated message;
        // an unknown one gives placeholders with the same five columns, and every row then ends
        // with a tab and its suffix.
        for (final Object item : items) {
            final AnnotationRow row = (AnnotationRow) item;
            if (builder.length() > 0) {
                builder.append("\n");
            }
            final Revision revision = row.getRevision();
            if (revision == null) {
                builder.append("<unknown>\t\t<unknown>\t<unknown>\t<unknown>");
            } else {
                builder.append(Hashes.shorten(revision.getId()));
                builder.append("\t");
                builder.append(row.getMarker() != null ? "M" : "");
                builder.append("\t");
                builder.append(revision.getAuthor());
                builder.append("\t");
                builder.append(annotateView.dateFormat.format(revision.getDate()));
                builder.append("\t");
                builder.append(StringUtil.abbreviate(revision.getMessage()));
            }
            builder.append("\t");
            builder.append(row.getSuffix());
        }
        Clipboards.copyText(builder.toString(), annotateView.getShell().getDisplay());
    }
}
