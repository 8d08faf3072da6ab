package selveria.cfmu.chmi.view.env.rt.summary.table;

/**
 * Interface for merging table cell.
 */
public interface CellMerge extends CellAttribute {

    /**
     * Index into the span array returned by getSpan for the row count of a merged cell.
     */
    public static final int ROW = 0;

    /**
     * Index into the span array for the column count; a span array holds both values, ROW first.
     */
    public static final int COLUMN = 1;

    /**
     * Returns the span for the specified cell.
     * 
     * @param rowIndex
     *            Row index.
     * @param columnIndex
     *            Column index.
     * @return Cell span.
     */
    public int[] getSpan(int rowIndex, int columnIndex);

    /**
     * Sets the span for the specified cell.
     * 
     * @param span
     *            Cell span.
     * @param rowIndex
     *            Row index.
     * @param columnIndex
     *            Column index.
     */
    public void setSpan(int[] span, int rowIndex, int columnIndex);

    /**
     * Return whether the specified cell is visible.
     * 
     * @param rowIndex
     *            Row index.
     * @param columnIndex
     *            Column index.
     * @return Whether the cell is visible.
     */
    public boolean isVisible(int rowIndex, int columnIndex);

    /**
     * Combine the specified cells.
     * 
     * @param rowIndices
     *            Row cells indices.
     * @param columnIndices
     *            Column cells indices.
     */
    public void combine(int[] rowIndices, int[] columnIndices);

    /**
     * Split the specified cell.
     * 
     * @param rowIndex
     *            Row index.
     * @param columnIndex
     *            Column index.
     */
    public void split(int rowIndex, int columnIndex);
}
