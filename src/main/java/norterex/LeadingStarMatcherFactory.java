/*
 * Factory that lets a pattern start anywhere in the text by putting '*' in front of it, unless it
 * already begins with a wildcard. It then hands the pattern to the wrapped factory.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public final class LeadingStarMatcherFactory extends DelegatingMatcherFactory
{
	@NotNull
	public static final MatcherFactory INSTANCE = new LeadingStarMatcherFactory(WildcardMatcherFactory.INSTANCE);

	public LeadingStarMatcherFactory(@NotNull final MatcherFactory delegate)
	{
		super(delegate);
	}

	@NotNull
	@Override
	public StringMatcher create(@NotNull final String pattern)
	{
		final String newPattern;
		// Example: "abc" becomes "*abc", while "*bc" and "?bc" pass through unchanged.
		if (!pattern.startsWith("*") && !pattern.startsWith("?"))
		{
			newPattern = "*" + pattern;
		}
		else
		{
			newPattern = pattern;
		}
		return super.create(newPattern);
	}
}
