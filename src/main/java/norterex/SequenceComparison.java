package norterex;

/**
 * Two sequences whose lines can be compared across them, by index.
 */
public interface SequenceComparison
{
	public int firstSize();

	public int secondSize();

	public boolean linesEqual(int firstIndex, int secondIndex) throws SequenceException;
}
