package norterex;

final class SequenceChecks
{
	/**
	 * Throws CheckFailedException when the condition fails.
	 */
	public static void assertTrue(boolean condition)
	{
		Checks.assertTrue(condition);
	}

	private SequenceChecks()
	{
	}
}
