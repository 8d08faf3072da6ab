package selveria.cfmu.chmi.view.action;

import javax.swing.JTable;

/**
 * An action that depends on the value of a table cell (the cell a popup menu was opened on).
 */
public interface TableValueDependentAction {

    /**
     * @param table the table
     * @param col the column of the cell
     * @param row the row of the cell
     */
    void setOriginatorTableCell(JTable table, int col, int row);
}
