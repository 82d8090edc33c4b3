package norterex;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Matches when the regex matches at the start of the text.
 */
final class RegexMatcher implements StringMatcher
{
	private final Pattern pattern;

	RegexMatcher(@NotNull final Pattern pattern)
	{
		this.pattern = pattern;
	}

	public boolean matches(@NotNull final String text)
	{
		return pattern.matcher(text).lookingAt();
	}
}
