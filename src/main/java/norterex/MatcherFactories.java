/*
 * Builds the chain of matcher factories for a search from flags: regex or wildcard, partial or
 * prefix matching, and case sensitivity. Each flag adds a wrapping factory around a base regex or
 * wildcard factory.
 */
package norterex;

public final class MatcherFactories
{
	public static MatcherFactory createFactory(final boolean isRegex, final boolean isPartialMatch, final boolean caseInsensitive)
	{
		final MatcherFactory result;
		if (isRegex)
		{
			// In the regex branch isPartialMatch is not read: the contains wrapper is always
			// applied, with the case wrapper inside it.
			result = new ContainsMatcherFactory(CaseInsensitiveMatcherFactory.create(caseInsensitive, RegexMatcherFactory.INSTANCE));
		}
		else
		{
			final DelegatingMatcherFactory factory;
			if (isPartialMatch)
			{
				// The leading '*' added here lets the pattern start anywhere, on top of the
				// trailing '*' that the wildcard chain appends.
				factory = new ContainsMatcherFactory(new LeadingStarMatcherFactory(WildcardMatcherFactory.INSTANCE));
			}
			else
			{
				factory = new PrefixMatcherFactory(WildcardMatcherFactory.INSTANCE);
			}
			result = CaseInsensitiveMatcherFactory.create(caseInsensitive, factory);
		}
		return result;
	}

	/**
	 * Partial matching is not available here. When caseInsensitive is set, the case-insensitive
	 * wrapper is always outermost.
	 */
	public static MatcherFactory createFactoryWithFlag(final boolean isRegex, final boolean caseInsensitive)
	{
		final DelegatingMatcherFactory delegate;
		if (isRegex)
		{
			// Same regex chain as createFactory, except that the case wrapper goes outside the
			// contains wrapper.
			delegate = new ContainsMatcherFactory(RegexMatcherFactory.INSTANCE);
		}
		else
		{
			delegate = new PrefixMatcherFactory(WildcardMatcherFactory.INSTANCE);
		}

		final MatcherFactory result;
		if (caseInsensitive)
		{
			result = new CaseInsensitiveMatcherFactory(delegate);
		}
		else
		{
			result = delegate;
		}
		return result;
	}

	/**
	 * Not instantiable; only the static methods are meant to be used.
	 */
	private MatcherFactories()
	{
	}
}
