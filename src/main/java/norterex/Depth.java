package norterex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Depth extends NamedEnum
{
    // Enumeration Values ---------------------------------------------------------------------------------

    public static final Depth EMPTY = new Depth("empty", 0);
    /**
     * Ranks grow from EMPTY at 0 to INFINITY at 3. atLeast, max and min compare only these ranks.
     */
    public static final Depth FILES = new Depth("files", 1);
    public static final Depth IMMEDIATES = new Depth("immediates", 2);
    public static final Depth INFINITY = new Depth("infinity", 3);

    /**
     * Listed in rank order and read-only.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(
        new Depth[] { EMPTY, FILES, IMMEDIATES, INFINITY }));


    // Supporting methods -----------------------------------------------------------------------------------------


    public static boolean atLeast(Depth depth, Depth other)
    {
        // other must be non-null; a null depth (no depth) is below every rank. An equal rank counts
        // as at least.
        return depth != null && depth.rank >= other.rank;
    }


    public static Depth max(Depth depth, Depth other)
    {
        // A null argument counts as absent, so max(null, FILES) is FILES and two nulls give null.
        return depth == null ? other : other == null ? depth :
            (atLeast(depth, other) ? depth : other);
    }


    public static Depth min(Depth depth, Depth other)
    {
        // On equal rank both values are the same constant, since each rank belongs to one
        // instance.
        return depth == null ? other : other == null ? depth :
            (atLeast(depth, other) ? other : depth);
    }


    /** Merges a new depth into the old one, which is null on the first put: the greater wins. */
    public static Depth merge(Depth oldDepth, Depth newDepth)
    {
        return max(oldDepth, newDepth);
    }


    /** Does depth cover the stored depth, i.e. is it at least as deep? */
    public static boolean covers(Depth depth, Depth stored)
    {
        return atLeast(depth, stored);
    }


    public static Depth intersect(Depth depth, Depth other)
    {
        return min(depth, other);
    }



    // Construction ------------------------------------------------------------------------------------------


    private Depth(String name, int rank)
    {
        super(name);
        this.rank = rank;
    }



    // Implementation -------------------------------------------------------------------------------------


    private final int rank;

}
