/*
 * Presents validation report items as three columns: error code, message and classification.
 * getValueAt maps each column index to one field of the item.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;

import javax.swing.JTable;

public class ValidationReportTableModel extends ChmiSortableTableModel<ValidationReportItem> {

	private static final long serialVersionUID = -3363413000916527148L;

	public ValidationReportTableModel(JTable table) {
		// There are three columns, so getValueAt accepts only indices 0 to 2.
		super(new TableColumnConfigurator[]{
				new DefaultTableColumnConfigurator("Error Code", Integer.class, null, true, 60),
				new DefaultTableColumnConfigurator("Error Message", String.class, null, true, 460),
				new DefaultTableColumnConfigurator("Classification", String.class, null, true, 80),
		}, table);
	}

	@Override
	protected <F> F getValueAt(ValidationReportItem rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		switch (column) {
			case 0:
				// The column is declared Integer, so the code must box to an Integer for the cast
				// below.
				returnValue = rowObject.getErrorCode();
				break;
			case 1:
				returnValue = rowObject.getErrorMessage();
				break;
			case 2:
				// Classification is converted to text because its column is declared String, not
				// as an enum column.
				returnValue = rowObject.getClassification().toString();
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		return columnClass.cast(returnValue);
	}

	/**
	 * Writes nothing; items stay as loaded.
	 */
	@Override
	protected <F> void setValueAt(ValidationReportItem rowObject, F aValue, int column) {
	}
}
