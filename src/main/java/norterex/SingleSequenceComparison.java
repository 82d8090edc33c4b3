package norterex;

/**
 * Compares two lines within the same sequence.
 */
public interface SingleSequenceComparison
{
	public boolean firstLinesEqual(int i, int j) throws SequenceException;

	public boolean secondLinesEqual(int i, int j) throws SequenceException;
}
