/*
 * Exercises DepthIndex, which answers child, depth, containment and filter queries over path and
 * Depth entries under a PathKeyMode, and PathStates, a mutable set of path and depth states. Each
 * test builds its entries with the p and e helpers from PathTest and checks the answers for exact,
 * ancestor, child and deeper paths.
 */
package norterex;

import static norterex.PathTest.e;
import static norterex.PathTest.p;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DepthIndexTest
{
    @Test
    void depthIndex()
    {
        final DepthIndex index = new DepthIndex(List.of(e("/A/b", Depth.FILES), e("/c", Depth.IMMEDIATES)),
            PathKeyMode.CASE_INSENSITIVE);
        // In case-insensitive mode the children come back lower-cased, and /a is reported even
        // though it has no entry of its own.
        assertEquals(Set.of(p("/a/b")), index.getChildren(p("/a")));
        assertEquals(Set.of(p("/a"), p("/c")), index.getChildren(Path.ROOT));
        assertEquals(Set.of(), index.getChildren(p("/c")));
        // Under /c, which has IMMEDIATES, a direct child gets EMPTY while a grandchild gets null.
        assertEquals(Depth.EMPTY, index.getDepth(p("/c/d"), false));
        assertNull(index.getDepth(p("/c/d/e"), false));
        // A file child of a FILES entry has no depth when the second argument is false and EMPTY
        // when it is true; the mixed case of /A/B/f still matches.
        assertNull(index.getDepth(p("/a/b/f"), false));
        assertEquals(Depth.EMPTY, index.getDepth(p("/A/B/f"), true));
        assertFalse(index.hasDepth(p("/a/b/f"), false));
        // An ancestor of an entry counts as contained, but a path below an entry does not.
        assertTrue(index.containsPath(p("/A")));
        assertFalse(index.containsPath(p("/a/b/f")));
        // The third argument picks the spelling of the returned entry: lower-cased when true, and
        // as created ("/A/b") when false.
        assertEquals(Set.of(e("/a/b", Depth.FILES)), index.filterPaths(Set.of(p("/a")), false, true));
        assertEquals(Set.of(e("/A/b", Depth.FILES)), index.filterPaths(Set.of(p("/a")), false, false));
        // Passing true as the second argument drops the entry for /c, but passing false keeps it.
        assertEquals(Set.of(), index.filterPaths(Set.of(p("/C")), true, false));
        assertEquals(Set.of(e("/c", Depth.IMMEDIATES)), index.filterPaths(Set.of(p("/C")), false, false));
    }


    @Test
    void infinityAndComparisons()
    {
        final DepthIndex index = new DepthIndex(List.of(e("/i", Depth.INFINITY), e("/i/x", Depth.EMPTY),
            e("/e", Depth.EMPTY), e("/f", Depth.IMMEDIATES)), PathKeyMode.CASE_SENSITIVE);
        // INFINITY on /i overrides the nested EMPTY entry for /i/x and applies at any depth below
        // it.
        assertEquals(Depth.INFINITY, index.getDepth(p("/i/x"), false));
        assertEquals(Depth.INFINITY, index.getDepth(p("/i/x/y/z"), false));
        // An EMPTY entry gives its children no depth, even when the second argument is true.
        assertNull(index.getDepth(p("/e/x"), true));
        assertFalse(index.hasDepth(p("/I/x"), false));
        // An INFINITY entry on the root covers every path.
        final DepthIndex all = new DepthIndex(List.of(e("/", Depth.INFINITY)), PathKeyMode.CASE_SENSITIVE);
        assertTrue(all.hasDepth(p("/any/path"), false));

        final DepthIndex files = new DepthIndex(List.of(e("/i", Depth.FILES), e("/f", Depth.FILES)),
            PathKeyMode.CASE_SENSITIVE);
        // sameDepthsAs does not require identical entries: the INFINITY, EMPTY and IMMEDIATES
        // index matches one holding FILES on /i and /f. FILES against IMMEDIATES on /f alone does
        // not match.
        assertTrue(index.sameDepthsAs(files));
        assertFalse(files.sameDepthsAs(new DepthIndex(List.of(e("/f", Depth.IMMEDIATES)),
            PathKeyMode.CASE_SENSITIVE)));
        assertTrue(index.matchesDepths(PathStates.fromCollection(List.of(e("/f/g", Depth.EMPTY),
            e("/i", Depth.INFINITY)))));
        assertFalse(index.matchesDepths(PathStates.fromEntry(e("/f", Depth.INFINITY))));
        assertFalse(files.matchesDepths(PathStates.fromEntry(e("/f/g", Depth.EMPTY))));
        assertFalse(files.sameDepthsAs(new DepthIndex(List.of(e("/f/g", Depth.EMPTY)),
            PathKeyMode.CASE_SENSITIVE)));
    }


    @Test
    void pathStates()
    {
        final PathStates states = new PathStates();
        states.putState(p("/a"), Depth.IMMEDIATES);
        // Putting FILES after IMMEDIATES keeps the broader IMMEDIATES, and removing FILES leaves
        // IMMEDIATES in place.
        states.putState(p("/a"), Depth.FILES);
        assertEquals(Depth.IMMEDIATES, states.getState(p("/a")));
        states.removeState(p("/a"), Depth.FILES);
        assertEquals(Depth.IMMEDIATES, states.getState(p("/a")));
        states.addAllEntries(List.of(e("/a/b/c", Depth.EMPTY), e("/x", Depth.FILES)));
        // Removing INFINITY on /a also removes the descendant /a/b/c. Removing IMMEDIATES on /x
        // then clears its FILES state.
        states.removeState(p("/a"), Depth.INFINITY);
        assertEquals(Set.of(p("/x")), states.getPaths());
        states.removeState(p("/x"), Depth.IMMEDIATES);
        assertTrue(states.isEmpty());

        final PathStates related = PathStates.fromEntry(e("/a", Depth.FILES));
        // With true, a child of the FILES entry counts as related; the root counts as related as
        // an ancestor.
        assertTrue(related.containsRelatedPath(p("/a/f"), true));
        assertFalse(related.containsRelatedPath(p("/a/f"), false));
        assertTrue(related.containsRelatedPath(Path.ROOT, false));
        assertFalse(related.containsRelatedPath(p("/b"), true));
    }


    @Test
    void simplifiedFoldsIntoAncestors()
    {
        final PathStates states = PathStates.fromCollection(List.of(e("/a", Depth.FILES), e("/a/f", Depth.EMPTY),
            e("/b", Depth.IMMEDIATES), e("/b/c", Depth.EMPTY), e("/i", Depth.INFINITY), e("/i/x/y", Depth.FILES),
            e("/q", Depth.FILES), e("/q/r/s", Depth.EMPTY)));
        // /a FILES with its EMPTY child, and /b IMMEDIATES with its EMPTY child, fold into
        // IMMEDIATES; /i INFINITY absorbs /i/x/y. /q/r/s is a grandchild, so it stays separate
        // from /q.
        assertEquals("[/a<immediates>, /b<immediates>, /i<infinity>, /q<files>, /q/r/s<empty>]",
            states.simplified().toString());
        // simplified returns a new result, so the original still holds all eight entries.
        assertEquals(8, states.getEntries().size());
    }
}
