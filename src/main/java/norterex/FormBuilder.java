package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.jetbrains.annotations.NotNull;

/**
 * Lays out the controls of a composite in a grid of rows and columns.
 * <p>
 * The rows are declared from top to bottom: start() opens the first row, gap() and spacer() close
 * the open row, add an empty row of fixed height (large and small) and open the next row, fill()
 * lets the open row take the extra height, and end() closes the open row and opens the next. Row
 * indexes count the gap and spacer rows. Columns are not declared: they are as many as the placed
 * controls need, and the last column in which a control starts takes the extra width.
 * <p>
 * Rows and columns take the preferred size of the controls that start in them and span one of them;
 * the last row or column of a span grows for a larger spanning control. Rows and columns in which no
 * control starts stay empty, gaps and spacers aside.
 */
final class FormBuilder {

    private static final int GAP = 10;
    private static final int SPACER = 3;
    /** The height of a row that takes the extra height, in lines of text, at least. */
    private static final int FILL_LINES = 5;

    private final Composite composite;
    private final List rows = new ArrayList();
    private final List cells = new ArrayList();
    private int columnWidth;

    FormBuilder(@NotNull final Composite composite) {
        this.composite = composite;
        composite.setLayout(new GridFormLayout());
    }

    void start() {
        rows.clear();
        rows.add(new Row(-1));
    }

    void gap() {
        rows.add(new Row(GAP));
        rows.add(new Row(-1));
    }

    void spacer() {
        rows.add(new Row(SPACER));
        rows.add(new Row(-1));
    }

    void fill() {
        ((Row) rows.get(rows.size() - 1)).fill = true;
    }

    void end() {
        rows.add(new Row(-1));
    }

    /** Every column in which a control starts is at least this many average characters wide. */
    void setColumnWidth(final int characters) {
        columnWidth = characters;
    }

    /** Places the control in one cell, which it fills. */
    void place(@NotNull final Control control, final int row, final int column) {
        place(control, row, column, 1, 1);
    }

    /** Places the control across the cells, which it fills. */
    void place(@NotNull final Control control, final int row, final int column, final int rowSpan, final int columnSpan) {
        place(control, row, column, rowSpan, columnSpan, true, true, true, true);
    }

    /**
     * Places the control across the cells. It stretches between the edges it is attached to; with only
     * the right (bottom) edge it sits at the right (bottom), otherwise at the left (top), in its
     * preferred size.
     */
    void place(@NotNull final Control control, final int row, final int column, final int rowSpan, final int columnSpan,
        final boolean left, final boolean top, final boolean right, final boolean bottom) {
        cells.add(new Cell(control, row, column, rowSpan, columnSpan, left, top, right, bottom));
    }

    private static final class Row {
        final int fixedHeight;
        boolean fill;

        Row(final int fixedHeight) {
            this.fixedHeight = fixedHeight;
        }
    }

    private static final class Cell {
        final Control control;
        final int row;
        final int column;
        final int rowSpan;
        final int columnSpan;
        final boolean left;
        final boolean top;
        final boolean right;
        final boolean bottom;

        Cell(final Control control, final int row, final int column, final int rowSpan, final int columnSpan,
            final boolean left, final boolean top, final boolean right, final boolean bottom) {
            this.control = control;
            this.row = row;
            this.column = column;
            this.rowSpan = rowSpan;
            this.columnSpan = columnSpan;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /** The sizes of the rows and columns, and which of them a control starts in. */
    private final class Sizes {
        final int[] widths;
        final int[] heights;
        final boolean[] columnUsed;
        final boolean[] rowUsed;
        /** The preferred size of each placed control, in the order of cells. */
        final Point[] preferred = new Point[cells.size()];

        Sizes() {
            int columnCount = 0;
            int rowCount = rows.size();
            for (final Object element : cells) {
                final Cell cell = (Cell) element;
                columnCount = Math.max(columnCount, cell.column + cell.columnSpan);
                rowCount = Math.max(rowCount, cell.row + cell.rowSpan);
            }
            widths = new int[columnCount];
            heights = new int[rowCount];
            columnUsed = new boolean[columnCount];
            rowUsed = new boolean[rowCount];

            final GC gc = new GC(composite);
            final FontMetrics metrics = gc.getFontMetrics();
            gc.dispose();

            for (int i = 0; i < cells.size(); i++) {
                final Cell cell = (Cell) cells.get(i);
                columnUsed[cell.column] = true;
                rowUsed[cell.row] = true;
                final Point size = cell.control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                preferred[i] = size;
                if (cell.columnSpan == 1) {
                    widths[cell.column] = Math.max(widths[cell.column], size.x);
                }
                if (cell.rowSpan == 1) {
                    heights[cell.row] = Math.max(heights[cell.row], size.y);
                }
            }
            for (int column = 0; column < columnCount; column++) {
                if (columnUsed[column]) {
                    widths[column] = Math.max(widths[column], (int) (columnWidth * metrics.getAverageCharacterWidth()));
                }
            }
            for (int row = 0; row < rows.size(); row++) {
                final Row declared = (Row) rows.get(row);
                if (declared.fixedHeight >= 0) {
                    heights[row] = declared.fixedHeight;
                } else if (declared.fill && rowUsed[row]) {
                    heights[row] = Math.max(heights[row], FILL_LINES * metrics.getHeight());
                }
            }
            for (int i = 0; i < cells.size(); i++) {
                final Cell cell = (Cell) cells.get(i);
                final Point size = preferred[i];
                widths[cell.column + cell.columnSpan - 1] += Math.max(0, size.x - sum(widths, cell.column, cell.columnSpan));
                heights[cell.row + cell.rowSpan - 1] += Math.max(0, size.y - sum(heights, cell.row, cell.rowSpan));
            }
        }

        void grow(final int width, final int height) {
            for (int column = widths.length - 1; column >= 0; column--) {
                if (columnUsed[column]) {
                    widths[column] += Math.max(0, width - sum(widths, 0, widths.length));
                    break;
                }
            }

            final List growing = new ArrayList();
            for (int row = 0; row < rows.size(); row++) {
                if (((Row) rows.get(row)).fill && rowUsed[row]) {
                    growing.add(row);
                }
            }
            final int extra = Math.max(0, height - sum(heights, 0, heights.length));
            for (int i = 0; i < growing.size(); i++) {
                heights[(Integer) growing.get(i)] += extra / growing.size() + (i == 0 ? extra % growing.size() : 0);
            }
        }
    }

    private static int sum(final int[] sizes, final int start, final int count) {
        int sum = 0;
        for (int i = start; i < start + count; i++) {
            sum += sizes[i];
        }
        return sum;
    }

    private final class GridFormLayout extends Layout {

        @Override
        protected Point computeSize(final Composite composite, final int wHint, final int hHint, final boolean flushCache) {
            final Sizes sizes = new Sizes();
            return new Point(wHint != SWT.DEFAULT ? wHint : sum(sizes.widths, 0, sizes.widths.length),
                hHint != SWT.DEFAULT ? hHint : sum(sizes.heights, 0, sizes.heights.length));
        }

        @Override
        protected void layout(final Composite composite, final boolean flushCache) {
            final Rectangle area = composite.getClientArea();
            final Sizes sizes = new Sizes();
            sizes.grow(area.width, area.height);
            for (int i = 0; i < cells.size(); i++) {
                final Cell cell = (Cell) cells.get(i);
                final Point size = sizes.preferred[i];
                final int x = area.x + sum(sizes.widths, 0, cell.column);
                final int y = area.y + sum(sizes.heights, 0, cell.row);
                final int width = sum(sizes.widths, cell.column, cell.columnSpan);
                final int height = sum(sizes.heights, cell.row, cell.rowSpan);
                final int controlWidth = cell.left && cell.right ? width : Math.min(size.x, width);
                final int controlHeight = cell.top && cell.bottom ? height : Math.min(size.y, height);
                cell.control.setBounds(cell.right && !cell.left ? x + width - controlWidth : x,
                    cell.bottom && !cell.top ? y + height - controlHeight : y, controlWidth, controlHeight);
            }
        }
    }
}
