/*
 * Lower-cases the text before passing it to the wrapped matcher, so it can be compared with
 * patterns that were lower-cased beforehand.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class CaseInsensitiveMatcher extends DelegatingMatcher
{
	CaseInsensitiveMatcher(final StringMatcher delegate)
	{
		super(delegate);
	}

	/**
	 * Lower-cased character by character, as the pattern is.
	 */
	@Override
	public boolean matches(@NotNull final String text)
	{
		final StringBuilder lowerText = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			// Character.toLowerCase maps one char to one char, so the length stays the same.
			lowerText.append(Character.toLowerCase(text.charAt(i)));
		}
		return super.matches(lowerText.toString());
	}
}
