package norterex;

import java.io.File;

/**
 * <p>
 *   Provides normalization logic for Path instances
 *   according to desired characteristics of filesystem.
 * </p>
 *
 * @see norterex.PathMap
 */
public abstract class PathKeyMode {
    // Constants ----------------------------------------------------------------

    public static final PathKeyMode CASE_SENSITIVE =
        new CaseSensitiveMode();

    public static final PathKeyMode CASE_INSENSITIVE =
        new CaseInsensitiveMode();

    // Methods -----------------------------------------------------------------

    public abstract Path normalize(Path path);

    // Supporting Methods -------------------------------------------------------

    public static PathKeyMode forFile(File location) {
        // The upper- and lower-case forms of the absolute path compare equal only if File.equals
        // ignores case on this platform. That result decides the key mode.
        boolean insensitive =
            new File(location.getAbsolutePath().toUpperCase())
            .equals(new File(location.getAbsolutePath().toLowerCase()));

        return insensitive ? CASE_INSENSITIVE : CASE_SENSITIVE;
    }

    // Construction -------------------------------------------------------------

    PathKeyMode() {
    }
}
