package norterex;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * A hashmap with normalized paths as keys, and according to the specified path normalization mode
 * for the filesystem in question; see PathKeyMode javadoc.
 * </p>
 */
public class PathMap
{
    // Construction ----------------------------------------------------------------------


    public PathMap(PathKeyMode mode)
    {
        this.keyMode = mode;
    }


    // Methods ----------------------------------------------------------------------------


    public Set keys()
    {
        // Returns the live key set of normalized paths, not the paths passed to put. With
        // CASE_INSENSITIVE these keys are lower case.
        return entries.keySet();
    }


    /**
     * <p>
     * Gets object stored in PathMap.
     * </p>
     *
     * @param path Path to be used for lookups. It will be normalized before comparison with collection items.
     * @return Object associated with the normalized path.
     */
    public Object getValue(Path path)
    {
        return entries.get(keyMode.normalize(path));
    }


    public Collection values()
    {
        return entries.values();
    }


    public void put(Path path, Object value)
    {
        // Paths that normalize alike share one entry, and a later put replaces the earlier value.
        entries.put(keyMode.normalize(path), value);
    }


    public boolean containsKey(Path path)
    {
        return entries.containsKey(keyMode.normalize(path));
    }


    public Object remove(Path path)
    {
        return entries.remove(keyMode.normalize(path));
    }


    public boolean isEmpty()
    {
        return entries.isEmpty();
    }



    // Fields ----------------------------------------------------------------------------


    private final PathKeyMode keyMode;

    /**
     * <p>The backing hashmap. Normalized paths are keys.</p>
     */
    private final Map entries = new HashMap();

}
