package norterex;

import java.io.IOException;

/**
 * A sequence's lines could not be read.
 */
public class SequenceException extends Exception
{
	public SequenceException(IOException cause)
	{
		super(cause);
	}
}
