package selveria.cfmu.chmi.view.env.rt.summary.table;

/**
 * Interface for defining table cell attributes.
 */
public interface CellAttribute {

    /**
     * Add a row to this object.
     */
    public void addRow();

    /**
     * Adds a column to this object.
     */
    public void addColumn();

    /**
     * Adds a row to this object.
     * 
     * @param row
     *            Row index.
     */
    public void insertRow(int row);
}
