package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Matches the whole text against a wildcard pattern: '*' matches any run of characters, '?' one
 * character, every other character itself.
 */
public final class WildcardMatcher implements StringMatcher
{
	private final String pattern;

	public WildcardMatcher(@NotNull final String pattern)
	{
		this.pattern = pattern;
	}

	/**
	 * Walks text and pattern together. On a mismatch after a '*', the last '*' takes one more
	 * character of the text and the rest of the pattern is tried again from there.
	 */
	public boolean matches(@NotNull final String text)
	{
		int patternIndex = 0;
		int textIndex = 0;
		int starIndex = -1;
		int starTextIndex = 0;
		while (textIndex < text.length())
		{
			if (patternIndex < pattern.length() && pattern.charAt(patternIndex) == '*')
			{
				starIndex = patternIndex++;
				starTextIndex = textIndex;
			}
			else if (patternIndex < pattern.length()
					&& (pattern.charAt(patternIndex) == '?' || pattern.charAt(patternIndex) == text.charAt(textIndex)))
			{
				patternIndex++;
				textIndex++;
			}
			else if (starIndex >= 0)
			{
				patternIndex = starIndex + 1;
				textIndex = ++starTextIndex;
			}
			else
			{
				return false;
			}
		}
		while (patternIndex < pattern.length() && pattern.charAt(patternIndex) == '*')
		{
			patternIndex++;
		}
		return patternIndex == pattern.length();
	}
}
