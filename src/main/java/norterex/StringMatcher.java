/*
 * Tests whether a text matches; each implementation holds its own pattern.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public interface StringMatcher
{
	public boolean matches(@NotNull String name);
}
