/*
 * Copies the full revision id of each given annotation row to the clipboard, one per line, writing
 * "<unknown>" for rows that have no revision.
 */
package norterex;

import java.util.List;

import com.syntevo.common.gui.Clipboards;

class CopyMessagesAction extends BaseAction {

    final List items;
    final AnnotateView annotateView;

    CopyMessagesAction(final AnnotateView annotateView, final String label, final List items) {
        super(label);
        this.annotateView = annotateView;
        this.items = items;
    }

    @Override
    protected void run() {
        final StringBuilder builder = new StringBuilder();
        for (final Object item : items) {
            final AnnotationRow row = (AnnotationRow) item;
            // The newline goes only between rows, so the copied text has no trailing newline.
            if (builder.length() > 0) {
                builder.append("\n");
            }
            final Revision revision = row.getRevision();
            builder.append(revision != null ? revision.getId() : "<unknown>");
        }
        Clipboards.copyText(builder.toString(), annotateView.getShell().getDisplay());
    }
}
