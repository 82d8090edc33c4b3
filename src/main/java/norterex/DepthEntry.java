package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * One (immutable) entry for a depth of an existing or nonexisting path.
 */
public class DepthEntry
{
    // Static methods ----------------------------------------------------------------------------------


    public static boolean covers(Path updatePath, Depth updateDepth, Path path, boolean downgradeIfFile)
    {
        // With updatePath "/a": EMPTY covers only "/a". FILES also covers "/a/f" when
        // downgradeIfFile is set. IMMEDIATES covers every direct child, and INFINITY covers all
        // descendants.
        if (ObjectUtil.equal(updatePath, path))
            return true;

        if (updateDepth == Depth.EMPTY)
            return false;  // EMPTY covers only the path itself

        // ROOT has no parent, so it is covered only by an update on ROOT itself.
        Path parent = path.getParent();
        if (parent == null)
            return false;  // no ancestor

        if (ObjectUtil.equal(updatePath, parent))
            return updateDepth == Depth.FILES ? downgradeIfFile : true;

        if (updateDepth != Depth.INFINITY)
            return false;  // not Depth.INFINITY

        return updatePath.isAncestorOf(parent);
    }


    /** Is the path covered by the record, or does it lie above the record? */
    public static boolean matchesRelated(Path recordPath, Depth recordDepth, Path path, boolean inJustFolder)
    {
        return covers(recordPath, recordDepth, path, inJustFolder) || path.isAncestorOf(recordPath);
    }



    // Methods ------------------------------------------------------------------------------------------


    @Override
    public int hashCode()
    {
        // Matches equals, since both path and depth take part. The path part is case-sensitive.
        return path.hashCode() ^ depth.hashCode();
    }


    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof DepthEntry))
            return false;

        DepthEntry other = (DepthEntry)obj;
        return path.equals(other.path) && depth.equals(other.depth);
    }


    @Override
    public String toString()
    {
        return path + "<" + depth + ">";
    }



    // Implementation ------------------------------------------------


    public DepthEntry(@NotNull Path path, @NotNull Depth depth)
    {
        this.path = path;
        this.depth = depth;
    }


    public Path getPath()
    {
        return path;
    }


    public Depth getDepth()
    {
        return depth;
    }


    private final Path path;

    private final Depth depth;
}
