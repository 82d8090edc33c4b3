/*
 * Exercises Path normalization and validity, resolution, relativization and ancestry, the Paths
 * helpers, the two PathComparator orders, and PathMap and PathSet keyed by PathKeyMode. The p and
 * e helpers here are shared by the other tests.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PathTest
{
    static Path p(String path)
    {
        return Path.create(path);
    }


    static DepthEntry e(String path, Depth depth)
    {
        return new DepthEntry(p(path), depth);
    }


    @Test
    void pathArithmetic()
    {
        // A relative path with a trailing slash becomes absolute with no trailing slash, and "."
        // yields the ROOT instance itself.
        assertEquals("/a/b", p("a/b/").getPath());
        assertSame(Path.ROOT, p("."));
        assertThrows(CheckFailedException.class, () -> p("a//b"));
        assertEquals(p("/x/a/b"), Path.resolve(p("/x"), p("/a/b")));
        // relativize returns the remainder in absolute form and ROOT for the path itself. It
        // returns null when the base is only a string prefix, as with /ab against /a.
        assertEquals(p("/b/c"), p("/a/b/c").relativize(p("/a")));
        assertEquals(Path.ROOT, p("/a").relativize(p("/a")));
        assertNull(p("/ab/c").relativize(p("/a")));
        assertEquals(List.of(Path.ROOT, p("/a"), p("/a/b")), Paths.pathChain(p("/a/b")));
        assertEquals(p("/a"), Paths.commonAncestor(p("/a/b/c"), p("/a/x")));
        // From /a/b, "." stays put, ".." goes up to /a, and c gives /a/c; going above the root
        // gives null.
        assertEquals(p("/a/c"), Paths.resolveRelative(p("/a/b"), p("./../c")));
        assertEquals(p("/c"), Paths.resolveRelative(Path.ROOT, p("./c")));
        assertNull(Paths.resolveRelative(Path.ROOT, p("..")));
        // relativeBetween also gives null when the target only shares a name prefix, as with p2
        // against p.
        assertEquals(p("/Sub/x"), Paths.relativeBetween(new File("/w/p"), new File("/w/p/Sub/x")));
        assertEquals(Path.ROOT, Paths.relativeBetween(new File("/w/p"), new File("/w/p")));
        assertNull(Paths.relativeBetween(new File("/w/p"), new File("/w/p2/x")));
        final Set paths = Set.of(p("/a-b"), p("/a/b"), p("/a"));
        // Tree order keeps /a/b directly under /a. Plain order puts /a-b first because '-' sorts
        // before '/'.
        assertEquals(List.of(p("/a"), p("/a/b"), p("/a-b")), PathComparator.sortTreeOrder(paths));
        assertEquals(List.of(p("/a"), p("/a-b"), p("/a/b")), PathComparator.sortPlainOrder(paths));
    }


    @Test
    void validityAndAncestry()
    {
        assertTrue(Path.isValid("a/b c"));
        // Each of these strings has an empty, padded, tab-containing or dot segment, or is empty.
        for (String bad : new String[] { "", "a//b", "a/ b", "a /b", "a ", "a\tb", "..", "a/./b" })
            assertFalse(Path.isValid(bad), bad);
        assertTrue(Path.ROOT.isAncestorOf(p("/a")));
        assertTrue(p("/b").isAncestorOf(p("/b/c/d")));
        // Ancestry respects segment boundaries and excludes the path itself.
        assertFalse(p("/b/c").isAncestorOf(p("/b/cd")));
        assertFalse(p("/b").isAncestorOf(p("/b")));
    }


    @Test
    void keyedCollectionsByCaseMode()
    {
        final PathMap map = new PathMap(PathKeyMode.CASE_INSENSITIVE);
        map.put(p("/A/b"), "1");
        map.put(p("/a/B"), "2");
        // In case-insensitive mode both puts hit one key: the second value replaces the first, and
        // the key is stored lower-cased.
        assertEquals(Set.of(p("/a/b")), map.keys());
        assertEquals("2", map.getValue(p("/A/B")));
        assertEquals("2", map.remove(p("/a/b")));
        assertTrue(map.isEmpty());
        // In case-sensitive mode /A and /a are separate keys.
        final PathMap exact = new PathMap(PathKeyMode.CASE_SENSITIVE);
        exact.put(p("/A"), "1");
        exact.put(p("/a"), "2");
        assertEquals("1", exact.getValue(p("/A")));
        assertFalse(exact.containsKey(p("/a/b")));

        final PathSet set = new PathSet(PathKeyMode.CASE_INSENSITIVE);
        final PathSet exactSet = new PathSet(PathKeyMode.CASE_SENSITIVE);
        set.addAll(List.of(p("/A/b")));
        exactSet.add(p("/A/b"));
        assertTrue(set.contains(p("/a/B")));
        assertFalse(exactSet.contains(p("/a/B")));
        assertTrue(exactSet.contains(p("/A/b")));
    }
}
