package norterex;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps each parent path to the set of its recorded child paths.
 */
public class ChildIndex
{
    // Construction ------------------------------------------------------------------------------------------


    public static ChildIndex create()
    {
        return new ChildIndex();
    }


    private ChildIndex()
    {
    }



    // Methods -------------------------------------------------------------------------------------------------------


    /** Returns the recorded children of the parent, an empty set when there are none. */
    public Set getChildren(Path parent)
    {
        Set children = (Set)childrenByParent.get(parent);
        return children != null ? children : Collections.EMPTY_SET;
    }


    /** Records the child under the parent and tells whether the link was new. */
    public boolean addChild(Path parent, Path child)
    {
        Set children = (Set)childrenByParent.get(parent);
        if (children == null)
        {
            children = new HashSet();
            childrenByParent.put(parent, children);
        }
        return children.add(child);
    }



    // Implementation ------------------------------------------------------------------------------------------------


    private final Map childrenByParent = new HashMap();

}
