/*
 * Computes a hash for a SequencePair and fetches one of its elements by index.
 */
package norterex;

public interface SequenceHasher
{
	public int hashSequence(SequencePair pair);

	public Object getElement(SequencePair pair, int index) throws SequenceException;
}
