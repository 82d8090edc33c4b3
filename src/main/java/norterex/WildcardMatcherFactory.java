/*
 * Base wildcard factory that builds a WildcardMatcher, appending '*' unless the pattern already
 * ends in '*' or '?'. Callers reach it only through INSTANCE, which wraps it in trailing-space
 * handling.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public final class WildcardMatcherFactory implements MatcherFactory
{
	@NotNull
	public static final MatcherFactory INSTANCE = new TrailingSpaceMatcherFactory(new WildcardMatcherFactory());

	/*
	 * Singleton
	 */
	private WildcardMatcherFactory()
	{
	}

	@NotNull
	public StringMatcher create(@NotNull final String pattern)
	{
		if (!pattern.endsWith("*") && !pattern.endsWith("?"))
		{
			return new WildcardMatcher(pattern + '*');
		}
		else
		{
			return new WildcardMatcher(pattern);
		}
	}
}
