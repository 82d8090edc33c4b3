/*
 * Static helper that sorts a collection into a fresh list; the class keeps no state.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtil
{
    /** Sorts a copy; the input stays unchanged. */
    public static List sort(Collection input, Comparator comparator)
    {
        final List list = new ArrayList(input);
        // A null comparator sorts by the elements' natural order, as List.sort does.
        list.sort(comparator);
        return list;
    }


    private CollectionUtil()
    {
    }
}
