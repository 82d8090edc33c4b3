/*
 * Base factory that forwards create to a wrapped factory. Subclasses can rewrite the pattern or
 * wrap the result around a call to super.create.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingMatcherFactory implements MatcherFactory
{
	private final MatcherFactory delegate;

	protected DelegatingMatcherFactory(@NotNull final MatcherFactory delegate)
	{
		this.delegate = delegate;
	}

	@NotNull
	public StringMatcher create(@NotNull final String pattern)
	{
		return delegate.create(pattern);
	}
}
