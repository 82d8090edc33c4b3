/*
 * Compares two line sequences, exposing their sizes, their elements and equality checks within and
 * across them. IOExceptions from reading the sequences are rethrown as SequenceException. Two
 * tuning values come from system properties: a memory threshold in bytes and a search-depth
 * exponent.
 */
package norterex;

import java.io.IOException;
import java.io.InputStream;

public final class SequencePairComparer implements SequencePair, SingleSequenceComparison
{
	/**
	 * Parsed from q.sequence.memory-threshold; the default "1M" gives 1048576 bytes.
	 */
	public static final int MEMORY_THRESHOLD = parseSize(System.getProperty("q.sequence.memory-threshold", "1M"));
	public static double SEARCH_DEPTH_EXPONENT;

	static
	{
		if (System.getProperty("q.sequence.search-depth-exponent") != null)
		{
			// Clamped to the range 0.1 to 1.0, so 2 gives 1.0 and 0.01 gives 0.1. A value that
			// can't be parsed throws NumberFormatException and makes class initialisation fail.
			SEARCH_DEPTH_EXPONENT = Math.max(0.1, Math.min(1.0, Double.parseDouble(System.getProperty("q.sequence.search-depth-exponent"))));
		}
		else
		{
			SEARCH_DEPTH_EXPONENT = 0.5;
		}
	}

	public static Sequence read(InputStream stream, byte[] eol) throws IOException
	{
		// eol, if not null, replaces the terminator of each loaded line.
		return MemorySequence.load(stream, eol);
	}

	private final Sequence first;
	private final Sequence second;

	public SequencePairComparer(Sequence first, Sequence second)
	{
		this.first = first;
		this.second = second;
	}

	public int firstSize()
	{
		return first.size();
	}

	public int secondSize()
	{
		return second.size();
	}

	public Object getFirst(int index) throws SequenceException
	{
		try
		{
			return first.get(index);
		}
		catch (IOException e)
		{
			throw new SequenceException(e);
		}
	}

	public Object getSecond(int index) throws SequenceException
	{
		try
		{
			return second.get(index);
		}
		catch (IOException e)
		{
			throw new SequenceException(e);
		}
	}

	public boolean linesEqual(int i, int j) throws SequenceException
	{
		try
		{
			final int codeFromFirst = first.hashAt(i);
			final int codeFromSecond = second.hashAt(j);
			// The hashes are a shortcut only when both are non-zero: differing non-zero hashes
			// prove the lines differ, and every other case compares the full records. With
			// MemorySequence both hashes are 0, so the bytes are always compared.
			if ((codeFromFirst != 0 && codeFromSecond != 0) && codeFromFirst != codeFromSecond)
			{
				return false;
			}
			else
			{
				// LineRecord equality looks only at the bytes, not at the offsets.
				return first.get(i).equals(second.get(j));
			}
		}
		catch (IOException e)
		{
			throw new SequenceException(e);
		}
	}

	/**
	 * Compares two lines of the same sequence directly, without the hash shortcut.
	 */
	public boolean firstLinesEqual(int i, int j) throws SequenceException
	{
		try
		{
			return first.get(i).equals(first.get(j));
		}
		catch (IOException e)
		{
			throw new SequenceException(e);
		}
	}

	public boolean secondLinesEqual(int i, int j) throws SequenceException
	{
		try
		{
			return second.get(i).equals(second.get(j));
		}
		catch (IOException e)
		{ throw new SequenceException(e); }
	}

	private static int parseSize(String size)
	{
		// Null falls back to the default.
		size = size != null ? size : "1M";
		size = size.toLowerCase();
		int factor = 1;
		// Example: "512K" is lowercased to "512k", the suffix is stripped, and the result is 512 *
		// 1024 = 524288.
		if (size.endsWith("m"))
		{
			factor = 1024 * 1024;
			size = size.substring(0, size.length() - "m".length());
		}
		else if (size.endsWith("mb"))
		{
			factor = 1024 * 1024;
			size = size.substring(0, size.length() - "mb".length());
		}
		else if (size.endsWith("k"))
		{
			factor = 1024;
			size = size.substring(0, size.length() - "k".length());
		}
		else if (size.endsWith("kb"))
		{
			factor = 1024;
			size = size.substring(0, size.length() - "kb".length());
		}
		try
		{
			final int result = Integer.parseInt(size);
			// The result is never below 16384, so "1k" and "-5" both give 16384.
			return Math.max(4096 * 4, factor * result);
		}
		catch (NumberFormatException e)
		{
			// A number that can't be parsed, such as "abc", falls back to the 1M default.
			return parseSize(null);
		}
	}
}
