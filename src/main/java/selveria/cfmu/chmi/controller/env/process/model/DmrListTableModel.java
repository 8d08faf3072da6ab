/*
 * Displays DMR signatures as table rows in one of two column layouts, chosen by the extended flag.
 * getTableConfigurator builds the column definitions handed to the sortable base model. getValueAt
 * reads each cell from the signature's data using the same flag, so the two must agree on column
 * count and order.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;

import javax.swing.JTable;

public class DmrListTableModel extends ChmiSortableTableModel<DMRSignature> {

	private static final long serialVersionUID = -2416716653561919642L;
	/**
	 * Fixed at construction; it selects both the column layout and the switch branch in
	 * getValueAt.
	 */
	private boolean extended;

	public DmrListTableModel(JTable table, boolean extended) {
		super(getTableConfigurator(extended), table);
		this.extended = extended;
	}

	/**
	 * Extended gives three columns (Identifier, Status, Description); otherwise Status is left
	 * out, so Description moves from index 2 to index 1.
	 */
	public static TableColumnConfigurator<?>[] getTableConfigurator(boolean extended) {
		final TableColumnConfigurator<?>[] tableColumnConfigurator;
		if (extended) {
			tableColumnConfigurator = new TableColumnConfigurator[]{
					new DefaultTableColumnConfigurator("Identifier", String.class, null, true, 100),
					new DefaultEnumTableColumnConfigurator("Status", DMRStatus.class, null, true, 100),
					new DefaultTableColumnConfigurator("Description", String.class, null, true, 400)
			};
		} else {
			tableColumnConfigurator = new TableColumnConfigurator[]{
					new DefaultTableColumnConfigurator("Identifier", String.class, null, true, 100),
					new DefaultTableColumnConfigurator("Description", String.class, null, true, 400),
			};
		}
		return tableColumnConfigurator;
	}

	@Override
	protected <F> F getValueAt(DMRSignature rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		// The same index means different data per layout: column 1 yields the DMRStatus when
		// extended and the description string otherwise.
		if(extended) {
			switch (column) {
				case 0:
					returnValue = rowObject.getData().getId();
					break;
				case 1:
					returnValue = rowObject.getData().getStatus();
					break;
				case 2:
					returnValue = rowObject.getData().getDescription();
					break;
				default:
					throw new IndexOutOfBoundsException(Integer.toString(column));
			}
		} else {
			switch (column) {
				case 0:
					returnValue = rowObject.getData().getId();
					break;
				case 1:
					returnValue = rowObject.getData().getDescription();
					break;
				default:
					throw new IndexOutOfBoundsException(Integer.toString(column));
			}
		}

		// Class.cast throws ClassCastException if the value does not match the requested class; a
		// null value passes through unchanged.
		return columnClass.cast(returnValue);
	}

	/**
	 * Writes nothing, so the row object is never changed through the table.
	 */
	@Override
	protected <F> void setValueAt(DMRSignature rowObject, F aValue, int column) {
	}
}
