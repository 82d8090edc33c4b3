/*
 * Reads a byte stream and cuts it into LineRecords at "\n", "\r" or "\r\n", adding each record to
 * a Sequence with the byte offset where the line starts. A growable buffer collects the bytes of
 * the current line and is reused for every line. If a newline array is given, each line's own
 * terminator is replaced by it; with null, the terminator bytes are kept as read. A last line
 * without a terminator is still emitted, and the stream is closed when done.
 */
package norterex;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

final class LineSplitter
{
	private final byte[] newline;
	/**
	 * Reused across lines and across calls; appendByte doubles it when full, and it never shrinks.
	 */
	private byte[] buffer;

	public LineSplitter(final byte[] newline)
	{
		// The default buffer holds 8 KiB before it first grows.
		this(8 * 1024, newline);
	}

	public LineSplitter(final int defaultSize, final byte[] newline)
	{
		this.newline = newline;
		this.buffer = new byte[defaultSize];
	}

	public void splitLines(final InputStream stream, final Sequence sequence) throws IOException
	{
		final BufferedInputStream bStream = new BufferedInputStream(stream);

		try
		{
			// Holds a byte read ahead after a '\r' that turned out not to be '\n', so that byte
			// starts the next line instead of being lost.
			int pending_char = -1;
			int line_offset = 0;
			int line_len = 0;
			int read;
			do
			{
				read = pending_char;
				if (read != -1)
				{
					pending_char = -1;
				}
				else
				{
					read = bStream.read();
				}
				if (read != -1)
				{
					// The byte is stored before the switch, so the buffered line always ends with
					// the terminator that was just read.
					appendByte(line_len, (byte) (read & 0xff));
					line_len++;
				}
				switch (read)
				{
					case '\r':
						// A following '\n' belongs to this line, any other byte is kept for the next round
						pending_char = bStream.read();
						if (pending_char == '\n')
						{
							appendByte(line_len, (byte) (pending_char & 0xff));
							line_len++;
							pending_char = -1;
						}
						// the line ends here as well
					case -1:
					// A lone '\r', an "\r\n" pair, a '\n' or end of stream all fall through to
					// here to close the current line.
					case '\n':
						// An empty buffer at end of stream emits nothing, so input that ends with
						// a newline gets no extra empty record.
						if (line_len > 0)
						{
							final byte[] line;
							if (newline == null)
							{
								line = new byte[line_len];
								System.arraycopy(buffer, 0, line, 0, line_len);
							}
							else
							{
								int buf_len = line_len;
								// Measures the terminator just read: two bytes for "\r\n", one for
								// a lone '\r' or '\n', and none for a line cut off by end of
								// stream.
								if (line_len >= 2 && buffer[line_len - 2] == '\r' && buffer[line_len - 1] == '\n')
								{
									buf_len = line_len - 2;
								}
								else if (line_len >= 1 && (buffer[line_len - 1] == '\r' || buffer[line_len - 1] == '\n'))
								{
									buf_len = line_len - 1;
								}
								final boolean terminated = line_len != buf_len;
								// Example with newline "\n": the bytes "ab\r\n" give buf_len 2 and
								// the record "ab\n", while an unterminated "ab" stays "ab".
								line = new byte[buf_len + (terminated ? newline.length : 0)];
								System.arraycopy(buffer, 0, line, 0, buf_len);
								if (terminated)
								{
									System.arraycopy(newline, 0, line, buf_len, newline.length);
								}
							}
							sequence.add(new LineRecord(line_offset, line));
						}
						// The offset advances by the raw length read, original terminator
						// included, whatever the length of the replacement.
						line_offset += line_len;
						line_len = 0;
						break;
					default:
						break;
				}
			}
			while (read != -1);
		}
		finally
		{
			bStream.close();
		}
	}

	private void appendByte(int i, byte b)
	{
		if (i >= buffer.length)
		{
			// Doubles the capacity and copies the bytes so far; one growth step is always enough
			// because bytes are appended one index at a time.
			final byte[] larger = new byte[buffer.length * 2];
			System.arraycopy(buffer, 0, larger, 0, buffer.length);
			this.buffer = larger;
		}
		this.buffer[i] = b;
	}
}
