package selveria.cfmu.chmi.view.env.rt.summary.table;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Class that defines a merged cells table model.
 */
public class MergeCellTableModel extends DefaultTableModel implements IMergeCellTableModel {

    private static final long serialVersionUID = 1121912958615288275L;

    protected CellMerge cellAtt;

    public MergeCellTableModel() {
    }

    public MergeCellTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public void setDataVector(Vector newData, Vector columnNames) {
        this.dataVector = MergeCellTableModel.nonNullVector(newData);
        this.columnIdentifiers = MergeCellTableModel.nonNullVector(columnNames);
        // The span manager is rebuilt at the new size before merging, since old spans would no
        // longer match the rows and columns.
        cellAtt = new DefaultCellMergeManager(this.dataVector.size(), this.columnIdentifiers.size());
        updateCellAttribute();
        // A structure change is fired because both the columns and the rows were replaced.
        this.fireTableStructureChanged();
    }

    public void setDataVector(Object[][] newData, Object[] columnNames) {
        setDataVector(DefaultTableModel.convertToVector(newData), DefaultTableModel.convertToVector(columnNames));
    }

    /**
     * Returns the given vector, or an empty vector if it is null.
     * 
     * @param v
     *            Vector to be checked.
     * @return Non-null vector.
     */
    private static Vector nonNullVector(Vector v) {
        return (v != null ? v : new Vector());
    }

    /**
     * Adds a column to the model. The new column will have the identifier <code>columnName</code>. Missing values
     * from <code>columnData</code> are set to null.
     * 
     * @param columnName
     *            Column name.
     * @param columnData
     *            Column data.
     */
    @SuppressWarnings("unchecked")
    public void addColumn(Object columnName, Vector columnData) {
        // A null name is rejected before anything changes, so no data row gets a cell without a
        // header.
        if (columnName == null) {
            throw new IllegalArgumentException("addColumn() - null parameter");
        }

        this.columnIdentifiers.addElement(columnName);
        int index = 0;
        Enumeration enumeration = this.dataVector.elements();
        while (enumeration.hasMoreElements()) {
            Object value;
            // Cells without a candidate value are explicitly set to null;
            // extra column values are ignored.
            if (columnData == null || index >= columnData.size()) {
                value = null;
            }
            else {
                value = columnData.elementAt(index);
            }
            ((Vector) enumeration.nextElement()).addElement(value);
            index++;
        }
        // The span manager is widened before recomputing merges so the new column index exists in
        // it.
        cellAtt.addColumn();
        updateCellAttribute();
        // A structure change is fired because the column count changed, not only the cell values.
        this.fireTableStructureChanged();
    }

    public void addRow(Vector rowData) {
        Vector newData = rowData;

        if (rowData == null) {
            newData = new Vector(this.getColumnCount());
        }
        else {
            // The caller's vector is padded or cut to the column count in place and then stored as
            // the row itself.
            rowData.setSize(this.getColumnCount());
        }
        this.dataVector.addElement(newData);
        cellAtt.addRow();
        updateCellAttribute();
        this.newRowsAdded(new TableModelEvent(this, this.getRowCount() - 1, this.getRowCount() - 1,
                TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    public void insertRow(int row, Vector rowsData) {
        Vector rowData = rowsData;
        if (rowData == null) {
            rowData = new Vector(this.getColumnCount());
        }
        else {
            rowData.setSize(this.getColumnCount());
        }
        // Rows at or after the index shift down by one; the span manager is shifted the same way
        // before merges are recomputed.
        this.dataVector.insertElementAt(rowData, row);
        cellAtt.insertRow(row);
        updateCellAttribute();
        this.newRowsAdded(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    /**
     * Returns the cell span on a specified table cell.
     * 
     * @return Cell span.
     */
    public CellMerge getCellAttribute() {
        return cellAtt;
    }

    /**
     * Calculates the number of merged cells for every row dimension.
     */
    @SuppressWarnings("unchecked")
    private void updateCellAttribute() {
        // For each column, runs of consecutive rows with equal non-null values are combined into
        // one vertical merge. Example: values A, A, B, B, B give combine({0,1}) and then
        // combine({2,3,4}); A, B, A gives no merge. Null values never start a run. Runs are only
        // added, so spans from earlier calls stay unless the manager was rebuilt.
        int colCount = getColumnCount();
        int rowCount = getRowCount();
        ArrayList equalRows = new ArrayList();
        int[] rowsToMerge;

        for (int colIndex = 0; colIndex < colCount; colIndex++) {
            Object element = null;
            boolean firstElementEqual = true;
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                boolean isDifferent = false;
                if (element != null && element.equals(getValueAt(rowIndex, colIndex))) {
                    // The first match also records the previous row, which opened the run.
                    if (firstElementEqual) {
                        // Add previous
                        equalRows.add(new Integer(rowIndex - 1));
                        firstElementEqual = false;
                    }
                    equalRows.add(new Integer(rowIndex));
                }
                else {
                    isDifferent = true;
                    firstElementEqual = true;
                }
                // A run ends at a differing value or at the last row, so a run that reaches the
                // bottom is still combined.
                if (isDifferent || ((rowIndex + 1) == rowCount)) {
                    if (!equalRows.isEmpty()) {
                        equalRows.trimToSize();
                        rowsToMerge = new int[equalRows.size()];
                        for (int rowMergeIndex = 0; rowMergeIndex < equalRows.size(); rowMergeIndex++) {
                            rowsToMerge[rowMergeIndex] = ((Integer) equalRows.get(rowMergeIndex)).intValue();
                        }
                        getCellAttribute().combine(rowsToMerge, new int[]{colIndex});
                        equalRows.clear();
                    }
                }
                element = getValueAt(rowIndex, colIndex);
            }
        }
    }
}
