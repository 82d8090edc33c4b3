package norterex;

import org.jetbrains.annotations.NotNull;

class ContainsMatcher extends DelegatingMatcher
{
	ContainsMatcher(final StringMatcher delegate)
	{
		super(delegate);
	}

	/**
	 * Tries the text from each start, the empty end included.
	 */
	@Override
	public boolean matches(@NotNull final String text)
	{
		for (int start = 0; start <= text.length(); start++)
		{
			if (super.matches(text.substring(start)))
			{
				return true;
			}
		}
		return false;
	}
}
