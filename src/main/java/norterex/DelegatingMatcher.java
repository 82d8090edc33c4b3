/*
 * Base matcher that passes each match call to a wrapped matcher. Subclasses override matches to
 * change the input and then call super.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingMatcher implements StringMatcher
{
	private final StringMatcher delegate;

	protected DelegatingMatcher(@NotNull final StringMatcher delegate)
	{
		this.delegate = delegate;
	}

	public boolean matches(@NotNull final String name)
	{
		return delegate.matches(name);
	}
}
