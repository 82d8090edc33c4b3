/*
 * Command-line entry point that checks the argument count, opens the repository and resolves the
 * optional commit to a CommitHash. It then hands the request to BlameGenerator.annotate. When a
 * view comes back, its shell is opened and the SWT event loop runs until that shell is disposed,
 * after which the display and the repository are closed.
 */
package norterex;

import java.io.File;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Starts the annotate program: {@code REPOSITORY FILE [COMMIT]} blames the file at the commit
 * (HEAD by default) and shows the result in a window until it is closed.
 */
public final class Annotate {

    public static void main(final String[] args) throws Exception {
        if (args.length < 2 || args.length > 3) {
            System.err.println("Usage: Annotate REPOSITORY FILE [COMMIT]");
            // Exit code 2 marks a usage error; 1 is used for an unknown commit or a failed blame.
            System.exit(2);
        }
        final Repository repository = Git.open(new File(args[0])).getRepository();
        CommitHash revision = null;
        if (args.length > 2) {
            final ObjectId id = repository.resolve(args[2]);
            if (id == null) {
                System.err.println("Unknown commit: " + args[2]);
                System.exit(1);
            }
            revision = Hashes.toHash(id);
        }

        final Display display = new Display();
        final AnnotateView view;
        try {
            view = BlameGenerator.annotate(new AnnotateRequest(Path.create(args[1]), revision), new LogOptions(),
                new GitContext(repository), new FileSystemInfo(), System.out::println, new BlameOptions(),
                new TaskContext());
        } catch (BlameException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            // The return keeps view definitely assigned for the code below, since System.exit is
            // not known to end the method.
            return;
        }

        if (view != null) {
            final Shell shell = view.getShell();
            shell.open();
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        }
        display.dispose();
        repository.close();
    }

    private Annotate() {
    }
}
