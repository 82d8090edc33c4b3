/*
 * Orders paths for sorting, either in tree order or by their plain strings; sortTreeOrder and
 * sortPlainOrder copy the input into a new list and sort that copy with the matching shared
 * instance. Tree order compares keys built by toTreeKey, where slashes become spaces, so a
 * folder's descendants sort ahead of siblings whose names continue with punctuation. compare casts
 * both arguments to Path.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PathComparator implements Comparator
{
    public static final PathComparator TREE_ORDER = new PathComparator(true);

    /** Not in tree order; compares the plain path strings. */
    public static final PathComparator PLAIN_ORDER = new PathComparator(false);

    public static final PathComparator DEFAULT = TREE_ORDER;



    public static List sortTreeOrder(Collection input)
    {
        ArrayList list = new ArrayList(input);
        Collections.sort(list, TREE_ORDER);
        return list;
    }


    public static List sortPlainOrder(Collection input)
    {
        ArrayList list = new ArrayList(input);
        Collections.sort(list, PLAIN_ORDER);
        return list;
    }



    // Construction -------------------------------------------------------------------------------


    private PathComparator(boolean treeOrder)
    {
        this.treeOrder = treeOrder;
    }



    // Methods -------------------------------------------------------------------------------


    public int compareTreeOrder(Path left, Path right)
    {
        Comparable a = treeOrder ? toTreeKey(left) : left.getPath();
        Comparable b = treeOrder ? toTreeKey(right) : right.getPath();
        return ObjectUtil.compare(a, b);
    }



    // Implementation -------------------------------------------------------------------------------


    private static String toTreeKey(Path path)
    {
        String key = path.getPath();
        key += "/";
        // Example: "/a/b" becomes " a b " and "/a-b" becomes " a-b "; a space sorts below "-", so
        // /a/b comes first, whereas plain order puts /a-b first.
        key = key.replace('/', ' ');
        return key;
    }



    public int compare(Object left, Object right)
    {
        return compareTreeOrder((Path)left, (Path)right);
    }



    // Fields --------------------------------------------------------


    private final boolean treeOrder;

}
