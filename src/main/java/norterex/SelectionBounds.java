/*
 * Mutable rectangle whose edges are non-negative, with left at most right and top at most bottom.
 * reset sets all four edges to zero.
 */
package norterex;

class SelectionBounds
{
	private int left;
	private int top;
	private int right;
	private int bottom;

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public int getRight()
	{
		return right;
	}

	public int getBottom()
	{
		return bottom;
	}

	public void reset()
	{
		this.left = 0;
		this.top = 0;
		this.right = 0;
		this.bottom = 0;
	}

	public void setBounds(int left, int top, int right, int bottom)
	{
		// Example: (2, 0, 5, 3) passes, while (5, 0, 2, 3) fails because left is greater than
		// right.
		SequenceChecks.assertTrue(0 <= left && left <= right);
		SequenceChecks.assertTrue(0 <= top && top <= bottom);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
