package norterex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.jetbrains.annotations.NotNull;

public final class RegexMatcherFactory implements MatcherFactory
{
	@NotNull
	public static final MatcherFactory INSTANCE = new RegexMatcherFactory();

	/*
	 * Singleton
	 */
	private RegexMatcherFactory()
	{
	}

	/**
	 * The matcher needs the regex to match at the start of the text, not all of it. A pattern
	 * that does not compile (for example one still being typed) matches nothing.
	 */
	@NotNull
	public StringMatcher create(@NotNull final String pattern)
	{
		try
		{
			return new RegexMatcher(Pattern.compile(pattern));
		}
		catch (final PatternSyntaxException e)
		{
			return ConstantMatcher.FALSE;
		}
	}
}
