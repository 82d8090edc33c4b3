package norterex;

import java.io.IOException;

import org.eclipse.jgit.errors.IncorrectObjectTypeException;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.FileMode;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves the commit a blame starts at and tells what the path is there.
 */
public final class CommitResolver {

    /**
     * Resolves the session's revision, HEAD when it is null; the result's commit then stays null.
     * Returns null when the revision (or HEAD) does not resolve to a commit. A path absent at the
     * commit counts as a file, so that blame reports it missing.
     */
    @Nullable
    public static ResolvedCommit resolve(@NotNull final RepositoryContext context, @NotNull final Path path,
        final LogOptions logOptions) throws BlameException {
        final CommitHash revision = context.getRevision();
        try {
            final ObjectId id = revision != null ? Hashes.toObjectId(revision)
                : context.getRepository().resolve(Constants.HEAD);
            if (id == null) {
                return null;
            }
            final RevCommit commit = context.getRevWalk().parseCommit(id);
            return new ResolvedCommit(revision, typeOf(context, commit, path));
        } catch (MissingObjectException | IncorrectObjectTypeException e) {
            return null;
        } catch (IOException e) {
            throw new BlameException(e);
        }
    }

    @NotNull
    private static NodeType typeOf(@NotNull final RepositoryContext context, @NotNull final RevCommit commit,
        @NotNull final Path path) throws IOException {
        if (path.isRoot()) {
            return NodeType.DIRECTORY;
        }
        try (TreeWalk treeWalk = TreeWalk.forPath(context.getRevWalk().getObjectReader(), path.toRelativePath(),
            commit.getTree())) {
            if (treeWalk == null) {
                return NodeType.FILE;
            }
            final FileMode mode = treeWalk.getFileMode(0);
            if (mode == FileMode.TREE) {
                return NodeType.DIRECTORY;
            }
            return mode == FileMode.GITLINK ? NodeType.SUBMODULE : NodeType.FILE;
        }
    }

    private CommitResolver() {
    }
}
