/*
 * Exercises the add-tag action end to end against a BlameHistory work repository whose origin
 * remote is a fresh bare repository, so pushed tags can be read there. Each test calls drive,
 * which schedules its steps on display timers and then runs the action, whose dialog blocks until
 * it closes. The steps fill the name combo and the message text through find and press buttons
 * through click, which fires their Selection listeners. Dialogs are looked up by shell title
 * prefix, and tearDown disposes every shell still open so a failed test leaves no dialog for the
 * next.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.jgit.revwalk.RevTag;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AddTagTest {

    private static final String DIALOG = "Add tag";
    /** The widget text of "Add Tag & Push": '&' is escaped. */
    private static final String PUSH = "Add Tag && Push";

    @TempDir
    File dir;
    private BlameHistory history;
    private Repository origin;

    @BeforeEach
    void setUp() throws Exception {
        history = new BlameHistory(new File(dir, "work"));
        origin = Git.init().setBare(true).setDirectory(new File(dir, "origin.git")).call().getRepository();
        final StoredConfig config = history.repository.getConfig();
        // Pointing the remote URL at the bare repository's directory lets the push button push to
        // a local path, where the test then reads the tag.
        config.setString("remote", "origin", "url", origin.getDirectory().getPath());
        config.save();
    }

    @AfterEach
    void tearDown() {
        for (final Shell shell : Display.getDefault().getShells()) {
            shell.dispose();
        }
    }

    @Test
    void addsAnnotatedTagToCommit() throws Exception {
        drive(history.b, () -> {
            find(DIALOG, Combo.class, null).setText("v1");
            find(DIALOG, Text.class, null).setText("first");
            click(DIALOG, "Add Tag");
        });
        try (RevWalk walk = new RevWalk(history.repository)) {
            final RevTag tag = walk.parseTag(history.repository.exactRef("refs/tags/v1").getObjectId());
            assertEquals("first", tag.getFullMessage());
            assertEquals(history.b, tag.getObject());
        }
        // Plain Add Tag must not push, so origin has no such tag.
        assertNull(origin.exactRef("refs/tags/v1"));
    }

    @Test
    void addsAndPushesLightweightTagAtHead() throws Exception {
        drive(null, () -> {
            find(DIALOG, Combo.class, null).setText("v2");
            click(DIALOG, PUSH);
        });
        // With no message, the ref points straight at HEAD's commit c rather than at a tag object.
        assertEquals(history.c, history.repository.exactRef("refs/tags/v2").getObjectId());
        assertEquals(history.c, origin.exactRef("refs/tags/v2").getObjectId());
    }

    @Test
    void existingTagIsReplacedOnlyWhenOverwriteIsConfirmed() throws Exception {
        // v1 already exists at a. The steps first decline the overwrite, which must clear the name
        // and disable Add Tag, then retry and confirm, which moves v1 to b.
        history.git.tag().setName("v1").setObjectId(history.a).call();
        drive(history.b, () -> {
            find(DIALOG, Combo.class, null).setText("v1");
            click(DIALOG, "Add Tag");
        }, () -> click("Confirm", "Cancel"), () -> {
            assertEquals("", find(DIALOG, Combo.class, null).getText());
            assertFalse(find(DIALOG, Button.class, "Add Tag").isEnabled());
            find(DIALOG, Combo.class, null).setText("v1");
            click(DIALOG, "Add Tag");
        }, () -> click("Confirm", "Overwrite"));
        assertEquals(history.b, history.repository.exactRef("refs/tags/v1").getObjectId());
    }

    @Test
    void emptyAndInvalidNamesDisableBothAdds() throws Exception {
        drive(null, () -> {
            final Combo name = find(DIALOG, Combo.class, null);
            // "a..b" is refused as a ref name and "" is empty, so only "ok" enables the two add
            // buttons; putting "" after "ok" also checks that the buttons are disabled again.
            for (final String text : new String[] {"a..b", "ok", ""}) {
                name.setText(text);
                final boolean valid = text.equals("ok");
                assertEquals(valid, find(DIALOG, Button.class, "Add Tag").isEnabled(), text);
                assertEquals(valid, find(DIALOG, Button.class, PUSH).isEnabled(), text);
            }
            click(DIALOG, "Cancel");
        });
        // Cancelling must leave no tag behind.
        assertTrue(history.repository.getRefDatabase().getRefsByPrefix("refs/tags/").isEmpty());
    }

    /** Runs the action; the steps run one after the other from timers while its dialogs are open. */
    private void drive(final org.eclipse.jgit.revwalk.RevCommit commit, final Runnable... steps) {
        final Display display = Display.getDefault();
        // Counts the steps started; it is an array so the lambda can update it.
        final int[] next = {0};
        final Runnable[] step = new Runnable[1];
        step[0] = () -> {
            // The next step is due before this one runs, since a step may block in a nested dialog.
            if (next[0] + 1 < steps.length) {
                display.timerExec(200, step[0]);
            }
            steps[next[0]++].run();
        };
        display.timerExec(200, step[0]);
        new AddTagAction(new GitContext(history.repository), commit != null ? Hashes.toHash(commit) : null).run();
        // Every step must have run by the time the action returns.
        assertEquals(steps.length, next[0]);
    }

    private static void click(final String shell, final String label) {
        find(shell, Button.class, label).notifyListeners(SWT.Selection, new Event());
    }

    private static <T extends Control> T find(final String shell, final Class<T> type, final String label) {
        for (final Shell candidate : Display.getDefault().getShells()) {
            // Only the start of the title has to match, so a dialog title with extra text still
            // counts.
            final T found = candidate.getText().startsWith(shell) ? find(candidate, type, label) : null;
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError(type.getSimpleName() + " " + label + " not found in " + shell);
    }

    private static <T extends Control> T find(final Control control, final Class<T> type, final String label) {
        // With a label, the control is read as a Button for its text; callers pass a label only
        // together with Button.class.
        if (type.isInstance(control) && (label == null || label.equals(((Button) control).getText()))) {
            return type.cast(control);
        }
        if (control instanceof Composite) {
            for (final Control child : ((Composite) control).getChildren()) {
                final T found = find(child, type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
