/*
 * Feeds a sortable Swing table with one row per validation report item, in two read-only columns:
 * a built error text and the length of the item's error context array. The column constants must
 * match the order of the configurators passed to the superclass.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultMultilineTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;

import javax.swing.JTable;

public class ValidationReportTableModel extends ChmiSortableTableModel<ValidationReportItem> {

	private static final long serialVersionUID = 1070313471239870191L;

	/**
	 * Internally, define the references to displayed columns for readability of the underlying
	 * processings.
	 */
	private static final int ERROR_DESCRIPTION_COLUMN = 0;

	private static final int NB_OF_FIELDS_COLUMN = 1;


	/**
	 * Creates the model with its two columns for the given table
	 */
	public ValidationReportTableModel(JTable table) {
		super(
				new TableColumnConfigurator[]{
						new DefaultMultilineTableColumnConfigurator("Errors reported", String.class, null, true),
						new DefaultMultilineTableColumnConfigurator("Nb of fields", Integer.class, null, true)
				},
				table
		);
	}

	/**
	 * Unknown columns throw IndexOutOfBoundsException; the count column needs a non-null error
	 * context array.
	 */
	@Override
	protected <F> F getValueAt(ValidationReportItem rowObject, int column, Class<F> columnClass) {
		switch (column) {
			case ERROR_DESCRIPTION_COLUMN:
				return (F) buildErrorMessage(rowObject);
			case NB_OF_FIELDS_COLUMN:
				return (F) new Integer(rowObject.getErrorContexts().length);
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * Ignores edits, keeping rows read-only.
	 */
	@Override
	protected <F> void setValueAt(ValidationReportItem item, F aValue, int column) {
		// Nothing to do here
	}

	/**
	 * FATAL items get "[ERROR]", all other classifications "[WARNING]"; the code appears only when
	 * set, so code E1 and message "m" give "[ERROR] E1: m".
	 */
	private static String buildErrorMessage(ValidationReportItem rowObject) {
		StringBuffer buf = new StringBuffer();
		if (rowObject.getClassification() == ValidationClassification.FATAL) {
			buf.append("[ERROR]");
		} else {
			buf.append("[WARNING]");
		}
		if (!rowObject.isErrorCodeNull()) {
			buf.append(" " + rowObject.getErrorCode() + ":");
		}
		buf.append(" ");
		buf.append(rowObject.getErrorMessage());
		return buf.toString();
	}
}
