package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Ignores the case of text and pattern: both are lower-cased, except that the character after a
 * backslash stays as it is, so a regex keeps its meaning ("\S" is not "\s").
 */
public final class CaseInsensitiveMatcherFactory extends DelegatingMatcherFactory
{
	@NotNull
	public static MatcherFactory create(final boolean caseInsensitive, @NotNull final MatcherFactory factory)
	{
		if (caseInsensitive)
		{
			return new CaseInsensitiveMatcherFactory(factory);
		}
		return factory;
	}

	public CaseInsensitiveMatcherFactory(@NotNull final MatcherFactory delegate)
	{
		super(delegate);
	}

	@NotNull
	@Override
	public StringMatcher create(@NotNull final String pattern)
	{
		final StringBuilder lowerPattern = new StringBuilder(pattern.length());
		for (int i = 0; i < pattern.length(); i++)
		{
			final char c = pattern.charAt(i);
			if (c == '\\' && i + 1 < pattern.length())
			{
				lowerPattern.append(c).append(pattern.charAt(++i));
			}
			else
			{
				lowerPattern.append(Character.toLowerCase(c));
			}
		}
		return new CaseInsensitiveMatcher(super.create(lowerPattern.toString()));
	}
}
