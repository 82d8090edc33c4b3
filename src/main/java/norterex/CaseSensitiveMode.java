/*
 * Leaves path keys unchanged, so paths differing only in case stay distinct.
 */
package norterex;

final class CaseSensitiveMode extends PathKeyMode
{

    CaseSensitiveMode()
    {
    }


    @Override
    public Path normalize(final Path path)
    {
        return path;
    }
}
