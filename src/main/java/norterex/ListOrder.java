package norterex;

import java.util.Collections;
import java.util.List;

public final class ListOrder
{
    /** Reverses the list in place. */
    public static void reverse(List list)
    {
        Collections.reverse(list);
    }


    private ListOrder()
    {
    }
}
