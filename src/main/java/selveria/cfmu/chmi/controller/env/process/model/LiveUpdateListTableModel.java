/*
 * Lists minor live updates as three text columns: object type, object id and a readable
 * description of the update type.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.domain.env.process.MiDRLiveUpdateTypeHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

import javax.swing.JTable;

public class LiveUpdateListTableModel extends ChmiSortableTableModel<MiDRLiveUpdate> {

	private static final long serialVersionUID = 1530350200488135744L;

	public LiveUpdateListTableModel(JTable table) {
		super(new TableColumnConfigurator[]{
				new DefaultTableColumnConfigurator("Env Type", String.class, null, true, 80),
				new DefaultTableColumnConfigurator("Id", String.class, null, true, 80),
				new DefaultTableColumnConfigurator("LiveUpdate Type", String.class, null, true, 300)
		}, table);
	}

	@Override
	protected <F> F getValueAt(MiDRLiveUpdate rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		switch (column) {
			case 0:
				// Every column is declared String, so the object type is converted with toString
				// before the cast at the end.
				returnValue = rowObject.getObjectType().toString();
				break;
			case 1:
				returnValue = rowObject.getObjectId();
				break;
			case 2:
				// Column 2 shows the helper's description of the update type rather than the raw
				// type value.
				returnValue = MiDRLiveUpdateTypeHelper.getDescription(rowObject.getType());
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		return columnClass.cast(returnValue);
	}

	/**
	 * Edits are discarded; the rows are display-only.
	 */
	@Override
	protected <F> void setValueAt(MiDRLiveUpdate rowObject, F aValue, int column) {
	}
}
