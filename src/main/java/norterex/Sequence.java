/*
 * Indexed list of LineRecords that can be appended to, read back, and asked for per-line hashes.
 */
package norterex;

import java.io.IOException;

public interface Sequence
{
	int size();
	void add(LineRecord record);
	LineRecord get(int i) throws IOException;

	/**
	 * Zero means no hash is known, and linesEqual then compares the records.
	 */
	int hashAt(int index) throws IOException;
}
