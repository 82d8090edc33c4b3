/*
 * Handles trailing spaces in patterns. A pattern that ends in a space is matched against texts
 * with a space appended. Any other pattern gets a trailing '*' unless it already ends in a
 * wildcard.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public final class TrailingSpaceMatcherFactory extends DelegatingMatcherFactory
{
	public TrailingSpaceMatcherFactory(@NotNull final MatcherFactory delegate)
	{
		super(delegate);
	}

	@NotNull
	@Override
	public StringMatcher create(@NotNull final String pattern)
	{
		final boolean isTrailingSpaceExplicit = pattern.endsWith(" ");
		String correctedPattern = StringUtil.strip(pattern, "", " ");
		/*
		 * A trailing '*' makes an explicit trailing space irrelevant
		 */
		if (isTrailingSpaceExplicit && !correctedPattern.endsWith("*"))
		{
			// Example: "ab " gives the delegate pattern "ab ", and the text "ab" is tested as "ab
			// ".
			return new TrailingSpaceMatcher(this, super.create(correctedPattern + ' '));
		}
		// Example: "ab" becomes "ab*", "ab?" and "ab*" are kept, and "ab* " loses its space to
		// become "ab*".
		if (!correctedPattern.endsWith("*") && !correctedPattern.endsWith("?"))
		{
			correctedPattern = correctedPattern + '*';
		}
		return super.create(correctedPattern);
	}
}
