/*
 * Comparison that also gives access to the elements of both sides by index.
 */
package norterex;

public interface SequencePair extends SequenceComparison
{
	public Object getFirst(int index) throws SequenceException;

	public Object getSecond(int index) throws SequenceException;
}
