/*
 * Presents list entries as a six-column table that pairs an affected object with the object
 * causing it, plus the operator and DMR ids. Column definitions are fixed in the constructor, and
 * getValueAt reads one getter per index in the same order.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.process.ListEntry;

import javax.swing.JTable;

public class ListEntryModel extends ChmiSortableTableModel<ListEntry> {

	private static final long serialVersionUID = 5349611261595208643L;

	public ListEntryModel(JTable table) {
		super(new TableColumnConfigurator[]{
				new DefaultTableColumnConfigurator("User Id", String.class, null, true, 100),
				new DefaultTableColumnConfigurator("DMR Id", String.class, null, true, 100),
				new DefaultEnumTableColumnConfigurator("Affected Entity", EnvObjectType.class, null, true, 100),
				new DefaultTableColumnConfigurator("Affected Id", String.class, null, true, 100),
				new DefaultEnumTableColumnConfigurator("Causing Entity", EnvObjectType.class, null, true, 100),
				new DefaultTableColumnConfigurator("Causing Id", String.class, null, true, 100)
		}, table);
	}

	@Override
	protected <F> F getValueAt(ListEntry rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		switch (column) {
			// The "User Id" column is filled from the operator id.
			case 0:
				returnValue = rowObject.getOperatorId();
				break;
			case 1:
				returnValue = rowObject.getDmrId();
				break;
			// Indices 2 and 4 hold EnvObjectType values for the enum columns, and 3 and 5 hold the
			// matching ids, so affected and causing data each appear as type, then id.
			case 2:
				returnValue = rowObject.getAffectedEnvDataType();
				break;
			case 3:
				returnValue = rowObject.getAffectedEnvDataBid();
				break;
			case 4:
				returnValue = rowObject.getCausingEnvDataType();
				break;
			case 5:
				returnValue = rowObject.getCausingEnvDataBid();
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		return columnClass.cast(returnValue);
	}

	/**
	 * No-op: the entry is never modified through the table.
	 */
	@Override
	protected <F> void setValueAt(ListEntry rowObject, F aValue, int column) {
	}
}
