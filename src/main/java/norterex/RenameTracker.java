package norterex;

import java.io.IOException;

import org.eclipse.jgit.diff.DiffEntry;
import org.eclipse.jgit.diff.RenameDetector;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevTree;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.treewalk.filter.TreeFilter;

/**
 * Finds the older name of a file between a parent tree and a tree, with JGit's rename detection.
 */
final class RenameTracker {

    static RenameTracker forRepository(final Repository repository) {
        return new RenameTracker(repository);
    }

    private final Repository repository;

    private RenameTracker(final Repository repository) {
        this.repository = repository;
    }

    /**
     * The file that the parent tree holds at another path and the tree holds at path, renamed or
     * copied; null when there is none.
     */
    RenameMatch detect(final RevTree parentTree, final RevTree tree, final Path path) throws IOException {
        try (TreeWalk walk = new TreeWalk(repository)) {
            walk.setRecursive(true);
            walk.setFilter(TreeFilter.ANY_DIFF);
            walk.addTree(parentTree);
            walk.addTree(tree);
            final RenameDetector detector = new RenameDetector(repository);
            detector.addAll(DiffEntry.scan(walk));
            for (final DiffEntry entry : detector.compute()) {
                if ((entry.getChangeType() == DiffEntry.ChangeType.RENAME || entry.getChangeType() == DiffEntry.ChangeType.COPY)
                    && entry.getNewPath().equals(path.toRelativePath())) {
                    return new RenameMatch(Path.create(entry.getOldPath()));
                }
            }
        }
        return null;
    }
}
