/*
 * Matcher that adds one space to the end of every text before passing it to the wrapped matcher. A
 * pattern built with an explicit trailing space can then match at the end of the text.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class TrailingSpaceMatcher extends DelegatingMatcher
{
	@SuppressWarnings({"UnusedDeclaration"})
	final TrailingSpaceMatcherFactory factory;

	TrailingSpaceMatcher(final TrailingSpaceMatcherFactory factory, final StringMatcher delegate)
	{
		super(delegate);
		this.factory = factory;
	}

	@Override
	public boolean matches(@NotNull final String text)
	{
		return super.matches(text + ' ');
	}
}
