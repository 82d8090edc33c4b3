/*
 * Matcher whose answer ignores the text: TRUE matches every string and FALSE matches none. The
 * private constructor makes these two the only instances.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public final class ConstantMatcher implements StringMatcher
{
	public static final StringMatcher TRUE = new ConstantMatcher(true);
	public static final StringMatcher FALSE = new ConstantMatcher(false);

	private final boolean value;

	private ConstantMatcher(final boolean value)
	{
		this.value = value;
	}

	public boolean matches(@NotNull final String text)
	{
		return value;
	}
}
