package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the match start at the start of the text. The wildcard matchers already match from the
 * start, so create is forwarded unchanged.
 */
public final class PrefixMatcherFactory extends DelegatingMatcherFactory
{
	public PrefixMatcherFactory(@NotNull final MatcherFactory delegate)
	{
		super(delegate);
	}
}
