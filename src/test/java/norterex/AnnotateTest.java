/*
 * Runs BlameGenerator.annotate on BlameHistory repositories and checks the view's table rows, its
 * copy menu, and the messages for paths and commits that cannot be blamed. The annotate helper
 * builds the request with default options and a no-op progress callback. The rows helper joins
 * columns 0, 1, 2, 4 and 5 of each table item with '|' and then disposes the shell, so each view
 * is read once.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnnotateTest {

    @TempDir
    File dir;

    final Display display = Display.getDefault();

    static AnnotateView annotate(final BlameHistory h, final String path, final ObjectId commit) throws Exception {
        // A null commit is passed on as a null hash, which the view reports as HEAD.
        return BlameGenerator.annotate(new AnnotateRequest(Path.create(path), commit != null ? Hashes.toHash(commit) : null),
            new LogOptions(), new GitContext(h.repository), new FileSystemInfo(), text -> { }, new BlameOptions(),
            new TaskContext());
    }

    static Table table(final AnnotateView view) {
        // The table is taken to be the shell's first child.
        return (Table) view.getShell().getChildren()[0];
    }

    static String row(final RevCommit commit, final String marker, final String text) {
        // For these commits, columns 2 and 4 both hold the commit's full message, so it is written
        // twice.
        return commit.name().substring(0, 7) + "|" + marker + "|" + commit.getFullMessage() + "|" + commit.getFullMessage() + "|" + text;
    }

    static List rows(final AnnotateView view) {
        final List rows = new ArrayList();
        for (final TableItem item : table(view).getItems()) {
            rows.add(item.getText(0) + "|" + item.getText(1) + "|" + item.getText(2) + "|" + item.getText(4) + "|" + item.getText(5));
        }
        view.getShell().dispose();
        return rows;
    }

    @Test
    void showsTheBlameOfTheFileAtTheCommit() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        AnnotateView view = annotate(h, "g.txt", null);
        assertEquals("g.txt", view.getShell().getText());
        // At HEAD, lines one and two come from c and b, and line three from s with marker M.
        assertEquals(List.of(row(h.c, "", "one C"), row(h.b, "", "two B"), row(h.s, "M", "three S")), rows(view));

        // From another thread the view is still built on the UI thread.
        final CompletableFuture future = CompletableFuture.supplyAsync(() -> {
            try {
                return annotate(h, "g.txt", h.r);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The test thread keeps dispatching events so that work the view posts to the UI thread
        // can run and the future can complete.
        while (!future.isDone()) {
            display.readAndDispatch();
        }
        view = (AnnotateView) future.get();
        // A given commit adds '@' and its full id to the shell title.
        assertEquals("g.txt@" + h.r.name(), view.getShell().getText());
        assertEquals(List.of(row(h.a, "", "one"), row(h.b, "", "two B"), row(h.s, "M", "three S")), rows(view));
    }

    @Test
    void copiesTheSelectedRows() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        final AnnotateView view = annotate(h, "g.txt", null);
        // Although the indices are selected as 2 then 1, the copy follows table order: b before s.
        table(view).setSelection(new int[] {2, 1});
        assertEquals(h.b.name() + "\n" + h.s.name(), copy(view, "Copy Commit IDs"));
        assertEquals(h.b.name().substring(0, 7) + "\t\tB\t" + view.dateFormat.format(Date.from(h.b.getAuthorIdent().getWhenAsInstant()))
            + "\tB\ttwo B\n" + h.s.name().substring(0, 7) + "\tM\tS\t"
            + view.dateFormat.format(Date.from(h.s.getAuthorIdent().getWhenAsInstant())) + "\tS\tthree S", copy(view, "Copy Details"));
        view.getShell().dispose();
    }

    String copy(final AnnotateView view, final String label) {
        final Menu menu = table(view).getMenu();
        // The menu's Show listeners run first, as they would when the menu opens.
        menu.notifyListeners(SWT.Show, new Event());
        for (final MenuItem item : menu.getItems()) {
            if (label.equals(item.getText())) {
                item.notifyListeners(SWT.Selection, new Event());
            }
        }
        final Clipboard clipboard = new Clipboard(display);
        try {
            return (String) clipboard.getContents(TextTransfer.getInstance());
        } finally {
            clipboard.dispose();
        }
    }

    @Test
    void reportsWhatCannotBeBlamed() throws Exception {
        final BlameHistory h = new BlameHistory(dir);
        // d is a directory at HEAD, so blaming it fails as no file.
        new File(dir, "d").mkdir();
        h.commit("d/x.txt", "x\n", "D");
        assertEquals("/d is no file at commit HEAD", assertThrows(BlameException.class, () -> annotate(h, "d", null)).getMessage());
        assertEquals("File '/f.txt' not found", assertThrows(BlameException.class, () -> annotate(h, "f.txt", null)).getMessage());
        // An id absent from the repository gives no commit to start from.
        assertEquals("Could not determine commit to start the blame.", assertThrows(BlameException.class,
            () -> annotate(h, "g.txt", ObjectId.fromString("0123456789012345678901234567890123456789"))).getMessage());
    }
}
