package norterex;

import java.util.Comparator;

/**
 * This comparator does not take the depth into account, but only compares the paths.
 * The paths are compared using the given PathComparator.
 */
public class DepthEntryComparator implements Comparator
{
    public DepthEntryComparator(PathComparator pathComparator)
    {
        this.pathComparator = pathComparator;
    }



    /**
     * Entries with the same path but different depths compare as 0 even though equals differs, so
     * a sorted set keeps only one of them.
     */
    public int compareEntries(DepthEntry entry1, DepthEntry entry2)
    {
        // Compare paths
        return pathComparator.compareTreeOrder(entry1.getPath(), entry2.getPath());
    }



    public int compare(Object obj1, Object obj2)
    {
        return compareEntries((DepthEntry)obj1, (DepthEntry)obj2);
    }



    private final PathComparator pathComparator;

}
