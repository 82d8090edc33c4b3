/*
 * Checks the matchers that the factories build from a filter pattern. The tests show the first
 * createFactory flag switches to regular expressions, the second to matching anywhere in the name,
 * and the third to ignoring case. Without flags, a wildcard pattern matches a prefix of the name.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MatcherFactoriesTest
{
	/**
	 * PLAIN matches a case-sensitive wildcard prefix.
	 */
	private static final MatcherFactory PLAIN = MatcherFactories.createFactory(false, false, false);

	private static boolean matches(MatcherFactory factory, String pattern, String name)
	{
		return factory.create(pattern).matches(name);
	}

	@Test
	void filterFieldMatchesNames()
	{
		assertTrue(matches(PLAIN, "ab", "abc"));
		assertFalse(matches(PLAIN, "ab", "xab"));
		assertTrue(matches(MatcherFactories.createFactory(false, true, false), "bc", "abcd"));
		// As a regex, "b.e" matches at "bde" inside "abde".
		assertTrue(matches(MatcherFactories.createFactory(true, false, false), "b.e", "abde"));
		assertTrue(matches(MatcherFactories.createFactory(false, false, true), "AB", "abc"));
	}

	@Test
	void wildcardsMatchTheWholeText()
	{
		// A bare WildcardMatcher must match the whole text: ? takes exactly one character and *
		// takes any run, including an empty one.
		assertTrue(new WildcardMatcher("a?c").matches("abc"));
		assertFalse(new WildcardMatcher("a?c").matches("ac"));
		assertFalse(new WildcardMatcher("a?c").matches("abcd"));
		assertTrue(new WildcardMatcher("a*bc").matches("abxbc"));
		// The star absorbs "*b", so a literal star in the text is matched like any other
		// character.
		assertTrue(new WildcardMatcher("*a").matches("*ba"));
		assertTrue(new WildcardMatcher("a**").matches("a"));
		assertFalse(new WildcardMatcher("a*c").matches("abcd"));
		// Through the factory the pattern only needs to match a prefix, so "a?c" accepts "abcd".
		assertTrue(matches(PLAIN, "a?c", "abcd"));
	}

	@Test
	void trailingSpaceEndsTheWord()
	{
		// A trailing space requires the word to end there, either at the end of the text or before
		// a space.
		assertTrue(matches(PLAIN, "foo ", "foo"));
		assertTrue(matches(PLAIN, "foo ", "foo bar"));
		assertFalse(matches(PLAIN, "foo ", "foobar"));
	}

	@Test
	void containsTriesEachStartPrefixOnlyTheFirst()
	{
		assertTrue(matches(new ContainsMatcherFactory(WildcardMatcherFactory.INSTANCE), "bc", "abcd"));
		assertFalse(matches(new PrefixMatcherFactory(WildcardMatcherFactory.INSTANCE), "bc", "abcd"));
		// A RegexMatcherFactory alone does not find "b.e" in the middle of "abde".
		assertFalse(matches(RegexMatcherFactory.INSTANCE, "b.e", "abde"));
		assertFalse(matches(MatcherFactories.createFactoryWithFlag(true, false), "[", "a["));
	}

	@Test
	void caseIsIgnoredWithoutChangingTheRegex()
	{
		final MatcherFactory regex = MatcherFactories.createFactory(true, false, true);
		// With case ignored, X still matches x, but \S is still not a space. Lower-casing the
		// pattern would turn \S into \s.
		assertTrue(matches(regex, "\\S+X", "aX"));
		assertFalse(matches(regex, "\\S+X", " x"));
		// The two-argument factory's second flag ignores case.
		assertTrue(matches(MatcherFactories.createFactoryWithFlag(false, true), "ab", "ABC"));
		assertFalse(matches(PLAIN, "AB", "abc"));
	}
}
