/*
 * Holds one line's raw bytes together with its byte offset in the input. Equality and hashing use
 * only the bytes, so equal lines at different offsets compare equal.
 */
package norterex;

import java.nio.charset.StandardCharsets;

public final class LineRecord
{
	private final long offset;
	private final byte[] content;

	public LineRecord(final long offset, final byte[] content)
	{
		this.offset = offset;
		this.content = content;
	}

	public boolean equals(final Object o)
	{
		// Only objects of exactly this class can be equal, and the offset is never compared.
		if (o == null || o.getClass() != getClass())
		{
			return false;
		}

		final byte[] otherContent = ((LineRecord) o).content;
		if (content.length != otherContent.length)
		{
			return false;
		}

		for (int i = 0; i < content.length; i++)
		{
			if (content[i] != otherContent[i])
			{
				return false;
			}
		}

		return true;
	}

	public int hashCode()
	{
		int result = 0;
		for (final byte b : this.content)
		{
			// A 31-based fold over the signed byte values that starts at 0, so an empty line
			// hashes to 0 and equal contents hash alike.
			result = 31 * result + b;
		}
		return result;
	}

	public String toString()
	{
		// Decodes with the platform default charset, unlike getText.
		return new String(content);
	}

	/**
	 * Decodes the content as UTF-8.
	 */
	public String getText()
	{
		return new String(content, StandardCharsets.UTF_8);
	}

	public byte[] getContent()
	{
		// Returns the internal array itself, so any change by the caller also alters this record's
		// equality and hash.
		return content;
	}
}
