/*
 * Turns a pattern string into a StringMatcher that tests texts against it.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public interface MatcherFactory
{
	@NotNull
	public StringMatcher create(@NotNull String pattern);
}
