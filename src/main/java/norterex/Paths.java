package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Operations on Path objects. */
public class Paths
{
    /**
     * Root comes first and the path itself last: "/a/b" gives [/, /a, /a/b].
     */
    public static List pathChain(@NotNull Path path)
    {
        List list = new ArrayList();
        while (path != null)
        {
            list.add(0, path);
            path = path.getParent();
        }
        return list;
    }


    // NOT the same as Path.toRelativePath() ("/" becomes "")
    public static String relativeNameOf(Path path)
    {
        return normalizeRelative(path.getPath());
    }


    /**
     * "/" and "" become ".", and "/a" becomes "a". A string without a leading slash is returned as
     * is.
     */
    public static String normalizeRelative(String path)
    {
        if (path.startsWith("/"))
            path = path.substring(1);
        if (path.length() == 0)
            path = ".";
        return path;
    }


    /** Returns ROOT if only /a/b and /c/d are given. */
    public static Path commonAncestor(Path pathA, Path pathB)
    {
        // On equal length, pathA is taken as the candidate ancestor. The loop climbs it until the
        // longer path lies below it; ROOT always matches, so the loop ends. "/a/b/c" and "/a/x"
        // give "/a".
        Path descendant = pathA.getPath().length() > pathB.getPath().length() ? pathA : pathB;
        Path ancestor = pathA.getPath().length() > pathB.getPath().length() ? pathB : pathA;
        while (relativizeTo(descendant, ancestor) == null)
            ancestor = ancestor.getParent();
        return ancestor;
    }


    @Nullable
    public static Path relativeBetween(File parent, File child)
    {
        // The prefix test uses the case-folded form, but the result is cut from the display-name
        // form, so it keeps the child's own case. Equal files give ROOT.
        String parentPath = Paths.canonicalFilePath(parent, false);
        String childPath = Paths.canonicalFilePath(child, false);
        if (!childPath.startsWith(parentPath))
            return null;

        childPath = Paths.canonicalFilePath(child, true);
        String relativePath = childPath.substring(parentPath.length());
        if (relativePath.length() > 0 && relativePath.charAt(0) != '/')
            return null;  // /myProject2 != /myProject (but /myProject/a == /myProject/a)

        return Path.create(relativePath);
    }


    @Nullable
    public static Path relativizeTo(Path path, Path basePath)
    {
        return path.relativize(Path.create(basePath.getPath()));
    }


    /**
     * Resolves one or multiple path elements, taking ".." and "." into account.
     * Does not resolve symbolic links.
     */
    @Nullable
    public static Path resolveRelative(@NotNull Path basePath, @NotNull Path relativePath)
    {
        // Consumes the relative path one top-level element at a time: "/a/b" with "/../c" yields
        // "/a/c".
        while (!relativePath.isRoot())
        {
            Path element = relativePath.getTopLevel();
            // "/../c" relativized against its top level "/.." leaves "/c".
            relativePath = relativePath.relativize(element);

            if (element.getName().equals(DOT))
                continue;

            if (element.equals(DOT_DOT))
            {
                if (basePath.getParent() == null)
                {
                    // cannot go above the root
                    return null;
                }

                basePath = basePath.getParent();
                continue;
            }

            basePath = Path.resolve(basePath, element);
        }

        return basePath;
    }


    /**
     * Returns the absolute path of the file, with forward slashes on Windows and Mac
     * and without a trailing "/". Unless displayName is set, the path is in lower case
     * on case-insensitive filesystems.
     */
    public static String canonicalFilePath(File file, boolean displayName)
    {
        Checks.require(file.isAbsolute());

        File filePath = new File(file.getAbsolutePath());
        // When File.equals treats the lower-cased path as the same file, the filesystem compares
        // without case and the lower-case form is used.
        File filePathLower = new File(file.getAbsolutePath().toLowerCase());
        String path = !displayName && filePathLower.equals(filePath) ?
            filePathLower.getAbsolutePath() : filePath.getAbsolutePath();

        // Normalize for neater paths
        if (OsUtil.isWindows() || OsUtil.isMac())
            path = path.replace('\\', '/');

        // strip a trailing slash
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);

        return path;
    }



    // Constants --------------------------------------------------------------------------


    private static final String DOT = ".";
    private static final Path DOT_DOT = Path.create("..");
}
