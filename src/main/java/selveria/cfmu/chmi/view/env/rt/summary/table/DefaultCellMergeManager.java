package selveria.cfmu.chmi.view.env.rt.summary.table;

/**
 * Keeps the spans of the cells of a table whose cells can be merged. A cell heading a merged block
 * has the span of the block (rows, columns); the other cells of the block have a negative span
 * pointing back to the heading cell (minus the row and column distances) and are not visible.
 */
public class DefaultCellMergeManager implements CellMerge {

    private int rowCount;

    private int columnCount;

    /** span[row][column][ROW or COLUMN] */
    private int[][][] span;

    /**
     * @param numRows the number of rows
     * @param numColumns the number of columns
     */
    public DefaultCellMergeManager(int numRows, int numColumns) {
        rowCount = numRows;
        columnCount = numColumns;
        // new int[..][..][2] would give zero spans, which count as invisible. The loop below
        // therefore sets every cell to a single cell of span 1 by 1.
        span = new int[numRows][numColumns][2];
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j++) {
                span[i][j] = new int[] { 1, 1 };
            }
        }
    }

    public int[] getSpan(int rowIndex, int columnIndex) {
        if (!isOutOfBounds(rowIndex, columnIndex)) {
            // Returns the stored array itself, so changing it changes this manager.
            return span[rowIndex][columnIndex];
        }
        // Cells outside the table read as single cells.
        return new int[] { 1, 1 };
    }

    public void setSpan(int[] newSpan, int rowIndex, int columnIndex) {
        if (!isOutOfBounds(rowIndex, columnIndex)) {
            // Stores the given array itself, not a copy. Indices outside the table are ignored.
            span[rowIndex][columnIndex] = newSpan;
        }
    }

    public boolean isVisible(int rowIndex, int columnIndex) {
        if (isOutOfBounds(rowIndex, columnIndex)) {
            return false;
        }
        // Covered cells of a block hold 0 or negative spans, so only heads and single cells are
        // visible.
        return span[rowIndex][columnIndex][CellMerge.COLUMN] >= 1 && span[rowIndex][columnIndex][CellMerge.ROW] >= 1;
    }

    /**
     * Merges a rectangular block of cells (given by its rows and columns) into its top-left cell;
     * nothing happens when a cell of the block already belongs to a merged block.
     */
    public void combine(int[] rowIndices, int[] columnIndices) {
        if (rowIndices.length == 0 || columnIndices.length == 0) {
            return;
        }
        // Only the first index and the count are used, so the indices are taken as contiguous.
        // Rows {2,3} and columns {1,2,3} merge rows 2 to 3 and columns 1 to 3.
        int startRow = rowIndices[0];
        int startColumn = columnIndices[0];
        int rowSpan = rowIndices.length;
        int columnSpan = columnIndices.length;
        // Only the bottom-right corner of the block is checked against the table.
        if (isOutOfBounds(startRow + rowSpan - 1, startColumn + columnSpan - 1)) {
            return;
        }
        // The whole block is checked before anything is written, so a refused merge leaves no
        // partial change.
        for (int i = 0; i < rowSpan; i++) {
            for (int j = 0; j < columnSpan; j++) {
                int[] s = span[startRow + i][startColumn + j];
                if (s[CellMerge.COLUMN] != 1 || s[CellMerge.ROW] != 1) {
                    return;
                }
            }
        }
        // Covered cells get minus their distance from the head. For rows {2,3} and columns
        // {1,2,3}, cell (3,3) gets row -1 and column -2.
        for (int i = 0, ii = 0; i < rowSpan; i++, ii--) {
            for (int j = 0, jj = 0; j < columnSpan; j++, jj--) {
                span[startRow + i][startColumn + j][CellMerge.COLUMN] = jj;
                span[startRow + i][startColumn + j][CellMerge.ROW] = ii;
            }
        }
        // Must come after the loop, which set the head to 0, 0.
        span[startRow][startColumn][CellMerge.COLUMN] = columnSpan;
        span[startRow][startColumn][CellMerge.ROW] = rowSpan;
    }

    /**
     * Splits the merged block headed by the cell back into single cells.
     */
    public void split(int rowIndex, int columnIndex) {
        if (isOutOfBounds(rowIndex, columnIndex)) {
            return;
        }
        // On a covered cell the spans are 0 or negative, so the loops do nothing.
        int columnSpan = span[rowIndex][columnIndex][CellMerge.COLUMN];
        int rowSpan = span[rowIndex][columnIndex][CellMerge.ROW];
        for (int i = 0; i < rowSpan; i++) {
            for (int j = 0; j < columnSpan; j++) {
                span[rowIndex + i][columnIndex + j][CellMerge.COLUMN] = 1;
                span[rowIndex + i][columnIndex + j][CellMerge.ROW] = 1;
            }
        }
    }

    public void addColumn() {
        int[][][] old = span;
        columnCount++;
        span = new int[rowCount][columnCount][2];
        for (int i = 0; i < rowCount; i++) {
            // Every row keeps its cells. The new last column holds single cells.
            System.arraycopy(old[i], 0, span[i], 0, columnCount - 1);
            span[i][columnCount - 1] = new int[] { 1, 1 };
        }
    }

    public void addRow() {
        insertRow(rowCount);
    }

    public void insertRow(int row) {
        int[][][] old = span;
        rowCount++;
        span = new int[rowCount][][];
        // Rows before row keep their place, the new row of single cells goes at row, and the rest
        // move down one. row must lie between 0 and rowCount. Spans are copied as they are.
        System.arraycopy(old, 0, span, 0, row);
        span[row] = new int[columnCount][];
        for (int j = 0; j < columnCount; j++) {
            span[row][j] = new int[] { 1, 1 };
        }
        System.arraycopy(old, row, span, row + 1, old.length - row);
    }

    private boolean isOutOfBounds(int row, int column) {
        return row < 0 || row >= rowCount || column < 0 || column >= columnCount;
    }
}
