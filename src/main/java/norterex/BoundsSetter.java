/*
 * Lets a caller set all four edges of a rectangle in one call.
 */
package norterex;

public interface BoundsSetter
{
	public void setBounds(int left, int top, int right, int bottom);
}
