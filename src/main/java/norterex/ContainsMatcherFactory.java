package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Lets the match start anywhere in the text: the delegate's matcher is tried at each start.
 */
public final class ContainsMatcherFactory extends DelegatingMatcherFactory
{
	public ContainsMatcherFactory(@NotNull final MatcherFactory delegate)
	{
		super(delegate);
	}

	@NotNull
	@Override
	public StringMatcher create(@NotNull final String pattern)
	{
		return new ContainsMatcher(super.create(pattern));
	}
}
