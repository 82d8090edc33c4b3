/*
 * Sequence that keeps all its LineRecords in an in-memory list, filled by LineSplitter through
 * add. It has no precomputed hashes.
 */
package norterex;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class MemorySequence implements Sequence
{
	/**
	 * Reads the whole stream up front; eol, when not null, replaces the terminator of each line.
	 */
	public static MemorySequence load(final InputStream in, final byte[] eol) throws IOException
	{
		final MemorySequence sequence = new MemorySequence();
		new LineSplitter(eol).splitLines(in, sequence);
		return sequence;
	}

	private final List lines;

	public MemorySequence()
	{
		this.lines = new ArrayList();
	}

	public void add(LineRecord record)
	{
		this.lines.add(record);
	}

	public int size()
	{
		return this.lines.size();
	}

	public int hashAt(int index)
	{
		// Zero means "no hash", so SequencePairComparer.linesEqual skips its hash shortcut and
		// compares the bytes.
		return 0;
	}

	public LineRecord get(int i)
	{
		return (LineRecord) this.lines.get(i);
	}
}
