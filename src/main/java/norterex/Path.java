package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A canonical Unix-like slash-separated absolute path. Canonical: no trailing
 * slashes and no "//". The root path is "/".
 * Absolute: always starts with a leading slash.
 */
public class Path
{
    /**
     * Created already marked normalized, so toCaseNormalized returns this same instance; "/" has
     * no letters to lower-case.
     */
    public static final Path ROOT = new Path("/", true);

    // Construction ---------------------------------------------------------------------


    /**
     * Checks that the string is not empty and well-formed, contains no control characters,
     * no space next to a slash or at the end, and no "." or ".." elements.
     */
    public static boolean isValid(String str)
    {
        if (StringUtil.isEmpty(str))
            return false;

        if (!Path.isWellFormed(str))
            return false;

        // no control characters and no space next to a slash
        int pos = 0;
        int len = str.length();
        char prevCh = (char)0;
        while (pos < len)
        {
            char ch = str.charAt(pos++);
            // Every character below a space, tab and newline included, rejects the string.
            if (ch < ' ')
                return false;
            if (ch == '/')
            {
                if (prevCh == ' ')
                    return false;
            }
            else if (ch == ' ')
            {
                if (prevCh == '/')
                    return false;
            }
            prevCh = ch;
        }
        // A trailing space is caught here because the loop only checks a space against the
        // character before it.
        if (prevCh == ' ')
            return false;

        // Framing the string with slashes lets a leading or trailing element match too: ".."
        // becomes "/../" and "a/." becomes "/a/./".
        str = SlashUtil.ensureLeadingSlash(SlashUtil.ensureTrailingSlash(str));
        if (StringUtil.contains(str, "/./") || StringUtil.contains(str, "/../"))
            return false;

        return true;
    }


    /**
     * Checks, after prepending a missing leading slash, that the string contains no "//".
     */
    public static boolean isWellFormed(@NotNull String str)
    {
        // A missing leading slash is tolerated, so "a/b" is well-formed, but "a//b" and "//a" are
        // not.
        if (!str.startsWith("/"))
            str = "/" + str;
        return isCanonical(str);
    }


    // Creates a path below the root
    @NotNull
    public static Path create(@NotNull String path)
    {
        // "", "/" and "." all give ROOT, and "a/b/" gives "/a/b". ".." is kept as a literal
        // element.
        return appendPath(Path.ROOT, path);
    }


    /**
     * Resolves one path relative to the base path.
     */
    @NotNull
    public static Path resolve(@NotNull Path basePath, @NotNull Path relativePath)
    {
        if (basePath.isRoot())
            return relativePath;

        if (relativePath.isRoot())
            return basePath;

        return Path.appendPath(basePath, relativePath.getPath());
    }


    @NotNull
    public static Path appendPath(@NotNull Path basePath, @NotNull String path)
    {
        // Exactly one leading and one trailing slash are dropped: "/a/b/" appended to "/x" yields
        // "/x/a/b". The hi > 1 guard leaves "/" at lo == hi rather than hi below lo.
        int lo = 0;
        if (path.startsWith("/"))
            lo++;
        int hi = path.length();
        if (path.endsWith("/") && hi > 1)
            hi--;

        if (lo == hi)
            return basePath;
        else if (lo == hi - 1 && path.charAt(lo) == '.')
            return basePath;

        String str = basePath.path;
        // Only ROOT ends with a slash, so no separator is added after it.
        str += str.charAt(str.length() - 1) == '/' ? "" : "/";
        str += path.substring(lo, hi);

        // An inner "//", an input like "//a", or a second trailing slash leaves the result
        // non-canonical and fails this check.
        Checks.require(isCanonical(str) && !str.endsWith("/"));
        return new Path(str, false);
    }



    // Fields ---------------------------------------------------------------------------


    private final String path;

    /**
     * True only when the path is known to be lower case already. equals and hashCode ignore it.
     */
    private final boolean normalized;



    // Construction ---------------------------------------------------------------------


    private Path(@NotNull String pathToRoot, boolean normalized)
    {
        this.path = pathToRoot;
        this.normalized = normalized;
    }



    // Methods --------------------------------------------------------------------------


    @Override
    public final String toString()
    {
        return path;
    }


    @Override
    public final int hashCode()
    {
        return path.hashCode();
    }


    /**
     * Compares the exact string, so "/A" and "/a" are different keys unless both went through
     * toCaseNormalized.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (obj == null || obj.getClass() != getClass())
            return false;

        Path other = (Path)obj;
        return path.equals(other.path);
    }


    public boolean isRoot()
    {
        return path.equals("/");
    }


    /**
     * Returns the first element as a path: "/a/b/c" gives "/a", and ROOT gives null.
     */
    public Path getTopLevel()
    {
        if (isRoot())
            return null;

        int slash = path.indexOf('/', 1);
        int hi = slash > 0 ? slash : path.length();
        return new Path(path.substring(0, hi), false);
    }


    @NotNull
    public final String getName()
    {
        // ROOT yields an empty name.
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }


    @NotNull
    public final String getPath()
    {
        return path;
    }


    /**
     * "/a" gives ROOT and "/a/b" gives "/a". The result is never marked normalized.
     */
    public final Path getParent()
    {
        if (path.equals("/"))
            return null;

        int slash = path.lastIndexOf('/');
        return slash == 0 ? Path.ROOT : new Path(path.substring(0, slash), false);
    }


    @NotNull
    public final Path requireParent()
    {
        return (Path)Checks.requireNotNull(getParent());
    }


    @NotNull
    public String toRelativePath()
    {
        return SlashUtil.stripLeadingSlash(path);
    }


    /**
     * Strict: a path is not its own ancestor. The length check demands at least one more character
     * than this path.
     */
    public boolean isAncestorOf(@NotNull Path child)
    {
        String candidate = child.path;

        if (candidate.length() < path.length() + 1)
            return false;  // shorter; candidate cannot be a child

        if (!candidate.startsWith(path))
            return false;  // does not start with the same base path

        if (path.endsWith("/"))
            return true;   // base ends with a slash (root)

        // e.g. /b/cd is not a descendant of /b/c
        return candidate.charAt(path.length()) == '/';
    }


    public boolean isAncestorOrSelf(@NotNull Path child)
    {
        return isAncestorOf(child) || equals(child);
    }



    /**
     * Strips the given base from this path: "/a/b/c" against "/a" gives "/b/c", against "/a/b/c"
     * gives ROOT, and against "/ab" gives null. Trailing slashes are appended so that "/ab/c" is
     * not seen as under "/a".
     */
    @Nullable
    public Path relativize(@NotNull Path basePath)
    {
        if (basePath.isRoot())
            return this;

        String thisString = SlashUtil.ensureTrailingSlash(path);
        String otherString = SlashUtil.ensureTrailingSlash(basePath.path);

        // does *not* deal with "." and ".."
        if (!thisString.startsWith(otherString))
            return null;

        if (thisString.length() == otherString.length())
            return Path.ROOT;

        // Keeps the base's trailing slash as the leading slash of the result, then drops the final
        // slash.
        String relative = thisString.substring(otherString.length() - 1);
        relative = relative.substring(0, relative.length() - 1);
        return new Path(relative, false);
    }


    @NotNull
    public Path requireRelativize(@NotNull Path basePath)
    {
        return (Path)Checks.requireNotNull(relativize(basePath));
    }


    @NotNull
    public String getDisplayName()
    {
        // ROOT shows as "."; other paths lose only the leading slash.
        return isRoot() ? "." : path.substring(1);
    }


    @NotNull
    public Path toCaseNormalized()
    {
        // Uses the default-locale String.toLowerCase. The result is marked, so a second call
        // returns it unchanged.
        return normalized ? this : new Path(path.toLowerCase(), true);
    }



    // Implementation ---------------------------------------------------------------------


    private static boolean isCanonical(@NotNull String path)
    {
        if (!path.startsWith("/"))
            return false;
        if (StringUtil.contains(path, "//"))
            return false;
        return true;
    }
}
