package norterex;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * An index for depths of paths and their ancestors.
 */
public class DepthIndex
{
    // Methods -------------------------------------------------------------------------------------------------------

    public boolean sameDepthsAs(DepthIndex other)
    {
        // Only the other index's paths are checked, and this index may be deeper: the test is "at
        // least", not equality. A path without a depth here fails the test.
        Iterator i = other.depths.keySet().iterator();
        while (i.hasNext())
        {
            Path path = (Path) i.next();
            if (!Depth.atLeast(getDepth(path, false), other.getDepth(path, false)))
                return false;
            if (!Depth.atLeast(getDepth(path, true), other.getDepth(path, true)))
                return false;
        }

        return true;
    }


    /** Checks that this index has at least the given depths for all their paths. */
    public boolean matchesDepths(PathStates viewDepths)
    {
        Iterator i = viewDepths.getPaths().iterator();
        while (i.hasNext())
        {
            Path path = (Path) i.next();
            // Both the plain and the downgraded depth must reach the requested state.
            if (!Depth.atLeast(getDepth(path, false), viewDepths.getState(path)))
                return false;
            if (!Depth.atLeast(getDepth(path, true), viewDepths.getState(path)))
                return false;
        }

        return true;
    }


    public boolean hasDepth(Path path, boolean downgradeIfFile)
    {
        // An INFINITY entry on ROOT covers every path, so no normalization is needed.
        if (rootInfinite)
            return true;

        return getDepth(keyMode.normalize(path), downgradeIfFile) != null;
    }


    /**
     * Does the index include the path (with any depth)?
     * This is the case if the path is equal to, or an ancestor of, a path included in the index.
     */
    public boolean containsPath(Path path)
    {
        path = keyMode.normalize(path);
        // Holds each indexed path and all its ancestors, so ROOT is contained once the index has
        // any entry.
        return ancestorPaths.contains(path);
    }


    public Set filterPaths(Set paths, boolean removeSelf, boolean mapFileFilters)
    {
        // Given paths that normalize alike collapse into one key, and the last one wins.
        Map pathsNormalized = new HashMap();
        Iterator i = paths.iterator();
        while (i.hasNext())
        {
            Path path = (Path)i.next();
            pathsNormalized.put(keyMode.normalize(path), path);
        }

        Set result = new HashSet();

        i = depths.keySet().iterator();
        while (i.hasNext())
        {
            Path child = (Path)i.next();
            // Each indexed path is reported once per matching given ancestor-or-self, with its
            // original casing. Duplicates merge in the result set.
            List chain = Paths.pathChain(child);
            Iterator j = chain.iterator();
            while (j.hasNext())
            {
                Path ancestor = (Path)j.next();
                Path path = (Path)pathsNormalized.get(ancestor);
                // removeSelf skips a given path equal to the indexed path itself, but keeps
                // matches on its ancestors.
                if (path != null && (!removeSelf || !ancestor.equals(child)))
                {
                    Path newPath = (Path)originalPaths.get(child);
                    if (mapFileFilters)
                    {
                        // Re-bases onto the caller's spelling. With filter "/Foo", indexed
                        // "/FOO/Bar" (normalized "/foo/bar") and ancestor "/foo", mapBack gives
                        // "/Bar", which resolves to "/Foo/Bar".
                        path = mapBack(newPath, child, ancestor);
                        newPath = Path.resolve((Path)pathsNormalized.get(ancestor), path);
                    }

                    result.add(new DepthEntry(newPath, (Depth)depths.get(child)));
                }
            }
        }

        return result;
    }


    public Set getChildren(Path path)
    {
        path = keyMode.normalize(path);
        return Collections.unmodifiableSet(tree.getChildren(path));
    }


    /**
     * Lazy extrapolation, based on inheritable depths. Path is expected to be non-null.
     *
     * <li>Children of a <tt>FILES</tt> path are <tt>EMPTY</tt> if downgradeIfFile is set, otherwise they have no depth.</li>
     * <li>Immediate children of an <tt>IMMEDIATES</tt> path are <tt>EMPTY</tt> (if no explicit depth is set to one of them).</li>
     */
    public Depth getDepth(Path path, boolean downgradeIfFile)
    {
        if (rootInfinite)
            return Depth.INFINITY;

        path = keyMode.normalize(path);

        // Any INFINITY entry at or above the path wins, even over a smaller explicit depth on the
        // path itself.
        Iterator i = infinitePaths.iterator();
        while (i.hasNext())
        {
            Path infinity = (Path)i.next();
            if (infinity.isAncestorOrSelf(path))
                return Depth.INFINITY;
        }

        Depth depth = (Depth)depths.get(path);
        if (depth != null)
            return depth;

        Path parent = path.getParent();
        if (parent == null)
            return null;  // not infinite, and no ancestor

        // Only the direct parent is consulted: with "/a" at IMMEDIATES, "/a/b" is EMPTY and
        // "/a/b/c" has no depth.
        depth = (Depth)depths.get(parent);
        if (depth == null)
            return null;  // ancestor depth is null

        if (depth == Depth.EMPTY)
            return null;  // ancestor depth is EMPTY

        // else: ancestor depth is FILES, IMMEDIATES or INFINITY

        if (depth == Depth.FILES)
            return downgradeIfFile ? Depth.EMPTY : null;
        else if (depth == Depth.IMMEDIATES)
            return Depth.EMPTY;
        else
            return Depth.INFINITY;
    }


    @Override
    public String toString()
    {
        return depths.toString();
    }



    // Construction -------------------------------------


    public DepthIndex(Collection entries, PathKeyMode keyMode)
    {
        this.keyMode = keyMode;
        depths = new HashMap();
        originalPaths = new HashMap();
        tree = ChildIndex.create();
        infinitePaths = new HashSet();
        ancestorPaths = new HashSet();

        // Collected in a local because the field is final and set once below.
        boolean rootInfinite = false;

        Iterator i = entries.iterator();
        while (i.hasNext())
        {
            DepthEntry entry = (DepthEntry)i.next();
            Path path = entry.getPath();
            Path originalPath = path;
            path = keyMode.normalize(path);
            originalPaths.put(path, originalPath);
            // Repeated entries for one normalized path keep the greater depth, while originalPaths
            // keeps the spelling of the last one.
            Depth depth = Depth.max((Depth)depths.get(path), entry.getDepth());
            depths.put(path, depth);

            // Record each parent/child link up the ancestors, stopping at the first one already known
            for (Path parent = path; parent != null; parent = parent.getParent())
            {
                if (parent.getParent() == null || !tree.addChild(parent.getParent(), parent))
                    break;
            }

            if (depth == Depth.INFINITY)
            {
                infinitePaths.add(path);
                rootInfinite |= path.isRoot();
            }

            // Records the path and every ancestor for containsPath.
            ancestorPaths.addAll(Paths.pathChain(path));
        }

        this.rootInfinite = rootInfinite;
    }



    // Implementation ------------------------------------------------------------------------------------------------


    /** Returns the part of src below the ancestor of src that corresponds to oldBase. */
    @NotNull
    private static Path mapBack(Path src, Path newBase, Path oldBase)
    {
        // src and newBase climb in step, so they need the same number of elements. Here newBase is
        // the normalized form of src.
        Checks.require(oldBase.isAncestorOrSelf(newBase));
        Path base = src;
        while (!newBase.equals(oldBase))
        {
            newBase = newBase.requireParent();
            base = base.requireParent();
        }
        // Gives src below the climbed base, e.g. "/FOO/Bar" below "/FOO" gives "/Bar".
        return (Path)Checks.requireNotNull(src.relativize(base));
    }


    private final Map depths;  // normalized path to depth

    private final ChildIndex tree;

    private final Set infinitePaths;

    private final Set ancestorPaths;

    private final boolean rootInfinite;

    private final PathKeyMode keyMode;

    /**
     * Maps each normalized path to the spelling last seen in the constructor.
     */
    private final Map originalPaths;

}
