/*
 * Presents a rectangular part of another comparison: first-sequence positions left to right and
 * second-sequence positions top to bottom, inclusive and 1-based. Positions inside the window are
 * also 1-based, and linesEqual maps them back to the source's 0-based indices.
 */
package norterex;

class SubWindowSequence implements SequenceComparison
{
	private final SequenceComparison source;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public SubWindowSequence(SequenceComparison source)
	{
		this.source = source;
		// The window starts out covering the whole source: 1 to firstSize and 1 to secondSize.
		setWindow(1, source.firstSize(), 1, source.secondSize());
	}

	public void setWindow(int left, int right, int top, int bottom)
	{
		// left may equal right + 1 to describe an empty range, which then has size 0.
		SequenceChecks.assertTrue(0 <= left && left <= right + 1);
		SequenceChecks.assertTrue(right <= source.firstSize());
		SequenceChecks.assertTrue(0 <= top && top <= bottom + 1);
		SequenceChecks.assertTrue(bottom <= source.secondSize());
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public int firstSize()
	{
		// Inclusive count: left 3 and right 5 give 3, while left 6 and right 5 give 0.
		return this.right - this.left + 1;
	}

	public int secondSize()
	{
		return this.bottom - this.top + 1;
	}

	public boolean linesEqual(int x, int y) throws SequenceException
	{
		SequenceChecks.assertTrue(1 <= x && x <= this.right - this.left + 1);
		SequenceChecks.assertTrue(1 <= y && y <= this.bottom - this.top + 1);
		// Shifts to 0-based source indices: with left 3, x = 1 maps to source index 2, the third
		// element.
		return this.source.linesEqual(this.left + x - 2, this.top + y - 2);
	}

	public int getLeft()
	{
		return this.left;
	}

	public int getRight()
	{
		return this.right;
	}

	public int getTop()
	{
		return this.top;
	}

	public int getBottom()
	{
		return this.bottom;
	}
}
