/*
 * Lower-cases path keys through Path.toCaseNormalized, so paths differing only in case match.
 */
package norterex;

final class CaseInsensitiveMode extends PathKeyMode
{

    CaseInsensitiveMode()
    {
    }

    @Override
    public Path normalize(final Path path)
    {
        return path.toCaseNormalized();
    }
}
