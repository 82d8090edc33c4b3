/*
 * Tags a commit chosen through a dialog and can push the tag afterwards. run opens AddTagDialog
 * with the names of the existing tags. It then builds a JGit TagCommand from the dialog's name,
 * overwrite flag and message, aimed at revision, or at JGit's default target when revision is
 * null. When the dialog reports a push request, only that tag ref is pushed to origin, forced
 * exactly when overwrite was chosen. Each push result whose status is neither OK nor UP_TO_DATE is
 * shown in an error box, and IO and Git API failures are shown the same way.
 */
package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.TagCommand;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RefSpec;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks for a tag name and message and tags a commit (HEAD when none is given) with it, pushing the
 * tag to the remote "origin" when asked to.
 */
final class AddTagAction extends BaseAction {

    private static final String REMOTE = "origin";

    private final GitContext context;
    private final CommitHash revision;

    AddTagAction(@NotNull final GitContext context, @Nullable final CommitHash revision) {
        super("Add Tag...");
        this.context = context;
        this.revision = revision;
    }

    @Override
    protected void run() {
        final Repository repository = context.getRepository();
        try (Git git = new Git(repository)) {
            final AddTagDialog dialog =
                new AddTagDialog(revision, new TagStore(repository), getTagNames(repository), null, new TaskContext());
            // A cancelled dialog ends the action before any ref is touched.
            if (!dialog.open()) {
                return;
            }

            final String tagName = dialog.getTagName();
            // setForceUpdate lets an existing tag of that name be replaced only when the user
            // chose to overwrite.
            final TagCommand tag = git.tag().setName(tagName).setForceUpdate(dialog.isOverwrite());
            if (revision != null) {
                try (RevWalk walk = new RevWalk(repository)) {
                    tag.setObjectId(walk.parseCommit(Hashes.toObjectId(revision)));
                }
            }
            // An empty message makes a lightweight tag; any other message makes an annotated one.
            if (dialog.getMessage().isEmpty()) {
                tag.setAnnotated(false);
            } else {
                tag.setMessage(dialog.getMessage());
            }
            tag.call();

            if (dialog.isPushRequested()) {
                // The refspec maps the tag to the same name on the remote, e.g. tag v1 gives
                // refs/tags/v1:refs/tags/v1.
                final String ref = Constants.R_TAGS + tagName;
                final Iterable<PushResult> results = git.push().setRemote(REMOTE).setRefSpecs(new RefSpec(ref + ":" + ref))
                    .setForce(dialog.isOverwrite()).call();
                for (final PushResult result : results) {
                    final RemoteRefUpdate update = result.getRemoteUpdate(ref);
                    // UP_TO_DATE counts as success, since the remote already holds the tag at this
                    // object.
                    if (update.getStatus() != RemoteRefUpdate.Status.OK && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE) {
                        showFailure("The tag '" + tagName + "' was not pushed to '" + REMOTE + "': " + update.getStatus()
                            + (update.getMessage() != null ? " (" + update.getMessage() + ")" : ""));
                    }
                }
            }
        } catch (final IOException | GitAPIException e) {
            showFailure(e.getMessage());
        }
    }

    @NotNull
    private static List getTagNames(@NotNull final Repository repository) throws IOException {
        final List names = new ArrayList();
        for (final Ref ref : repository.getRefDatabase().getRefsByPrefix(Constants.R_TAGS)) {
            // Strips the refs/tags/ prefix, so refs/tags/v1 yields v1.
            names.add(ref.getName().substring(Constants.R_TAGS.length()));
        }
        return names;
    }

    private static void showFailure(@NotNull final String message) {
        final Shell parent = Dialogs.parentShell();
        // Without a parent shell, a temporary one is created and disposed after the box closes.
        final Shell shell = parent != null ? parent : new Shell(Display.getDefault());
        final MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
        box.setText("Add Tag");
        box.setMessage(message);
        box.open();
        if (parent == null) {
            shell.dispose();
        }
    }
}
