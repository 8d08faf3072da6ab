package selveria.cfmu.chmi.view.env.rt.summary.table;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Interface for merging cells.
 */
public interface IMergeCellTableModel extends TableModel {

    /**
     * Returns the cell span on a specified table cell.
     * 
     * @return Cell span.
     */
    public CellMerge getCellAttribute();

    /**
     * Sets the vector representing the data values for the table cells.
     * 
     * @param data
     *            Data vector.
     * @param headers
     *            Header vector.
     */
    public void setDataVector(Vector data, Vector headers);

    /**
     * Sets the array representing the data values for the table cells.
     * 
     * @param data
     *            Data vector.
     * @param headers
     *            Header array.
     */
    public void setDataVector(Object[][] data, Object[] headers);

}
