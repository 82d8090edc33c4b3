package norterex;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.NotNull;

/**
 * The window that shows a blame: one table row per line of the file at the blamed commit, with
 * short id, merge marker, author, date, message and the line's text. Its context menu copies the
 * selected rows and adds a tag to the first selected row's commit.
 */
public final class AnnotateView {

    private static final String[] COLUMNS = {"ID", "", "Author", "Date", "Message", "Text"};

    final DateFormat dateFormat;
    private final GitContext context;
    private final List rows = new ArrayList();
    private final Shell shell;
    private final Table table;

    public AnnotateView(@NotNull final AnnotateRequest request, @NotNull final FileSystemInfo fileSystemInfo,
        @NotNull final BlameStructure structure, @NotNull final String displayName, @NotNull final GitContext context,
        @NotNull final AnnotateSettings settings) {
        this.context = context;
        this.dateFormat = new SimpleDateFormat(settings.getDatePattern());

        shell = new Shell(Display.getCurrent());
        shell.setText(displayName);
        shell.setLayout(new FillLayout());
        table = new Table(shell, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        table.setHeaderVisible(true);
        for (final String title : COLUMNS) {
            new TableColumn(table, SWT.LEFT).setText(title);
        }

        // The start revision is the last one; its lines are the file at the blamed commit.
        final List revisions = structure.getRevisions();
        final LineList lines = structure.linesOf((Revision) revisions.get(revisions.size() - 1));
        for (int i = 0; i < lines.size(); i++) {
            final LineEntry entry = lines.get(i);
            final AnnotationRow row = new AnnotationRow(entry.getRevision(), entry.getOrigin(), entry.getLine().getText());
            rows.add(row);
            new TableItem(table, SWT.NONE).setText(cellsOf(row));
        }
        for (final TableColumn column : table.getColumns()) {
            column.pack();
        }

        // The actions hold the rows they act on, so the menu is built anew each time it opens.
        final Menu menu = new Menu(table);
        menu.addListener(SWT.Show, event -> fillMenu(menu));
        table.setMenu(menu);
        shell.setSize(900, 600);
    }

    @NotNull
    public Shell getShell() {
        return shell;
    }

    private String[] cellsOf(@NotNull final AnnotationRow row) {
        final Revision revision = row.getRevision();
        if (revision == null) {
            return new String[] {"<unknown>", "", "<unknown>", "<unknown>", "<unknown>", row.getSuffix()};
        }
        return new String[] {Hashes.shorten(revision.getId()), row.getMarker() != null ? "M" : "",
            revision.getAuthor(), dateFormat.format(revision.getDate()), StringUtil.abbreviate(revision.getMessage()),
            row.getSuffix()};
    }

    private void fillMenu(@NotNull final Menu menu) {
        for (final MenuItem item : menu.getItems()) {
            item.dispose();
        }
        final List selected = getSelectedRows();
        final BaseAction copyDetails = new CopyDetailsAction(this, "Copy Details", selected);
        final BaseAction copyIds = new CopyMessagesAction(this, "Copy Commit IDs", selected);
        copyDetails.setEnabled(!selected.isEmpty());
        copyIds.setEnabled(!selected.isEmpty());
        copyDetails.createMenuItem(menu);
        copyIds.createMenuItem(menu);
        new MenuItem(menu, SWT.SEPARATOR);

        final Revision revision = selected.isEmpty() ? null : ((AnnotationRow) selected.get(0)).getRevision();
        new AddTagAction(context, revision != null ? revision.getCommitId() : null).createMenuItem(menu);
    }

    /** The selected rows in table order. */
    @NotNull
    private List getSelectedRows() {
        final int[] indices = table.getSelectionIndices();
        Arrays.sort(indices);
        final List selected = new ArrayList();
        for (final int index : indices) {
            selected.add(rows.get(index));
        }
        return selected;
    }
}
