package norterex;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Hash set including <tt>norterex.Path</tt> objects.
 * </p>
 */
public class PathSet {
    // Construction -------------------------------------------------------------------------------

    public PathSet(final PathKeyMode mode) {
        this.keyMode = mode;
        this.set = new HashSet();
    }

    // Methods --------------------------------------------------------------------------------

    public boolean contains(final Path path) {
        return this.set.contains(this.keyMode.normalize(path));
    }

    public void add(final Path path) {
        // Stores only the normalized form, so with CASE_INSENSITIVE "/A" and "/a" count as one
        // element.
        this.set.add(this.keyMode.normalize(path));
    }

    public void addAll(Collection c) {
        for (Iterator i = c.iterator(); i.hasNext(); ) {
            // Every element must be a Path, otherwise the cast throws ClassCastException.
            Path path = (Path)i.next();
            this.set.add(this.keyMode.normalize(path));
        }
    }

    // Fields ---------------------------------------------------------------------------------

    /**
     * <p>Defines the type of operation being performed on the path to normalize.</p>
     */
    private final PathKeyMode keyMode;

    /**
     * <p>The backing data structure for this collection. Normalized Path instances are inserted.</p>
     */
    private final Set set;
}
