/*
 * Shows lock signatures as a five-column sortable table: user, DMR, locked object type and id, and
 * the lock time. The constructor fixes the column definitions, and getValueAt maps each index to
 * one getter on the row, so positions in the configurator array and case numbers must stay
 * aligned.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.util.FormattedTextComparator;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.process.LockSignature;

import javax.swing.JTable;

public class DmrLocksTableModel extends ChmiSortableTableModel<LockSignature> {

	private static final long serialVersionUID = -2693142877299861713L;

	/**
	 * Shared by the comparator and the renderer of the Lock Date column, so sorting and display
	 * both work from the same second-precision pattern.
	 */
	private static final EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");

	public DmrLocksTableModel(JTable table) {
		super(new TableColumnConfigurator[]{
				new DefaultTableColumnConfigurator("User Id", String.class, null, true, 120),
				new DefaultTableColumnConfigurator("DMR Id", String.class, null, true, 120),
				new DefaultEnumTableColumnConfigurator("Object Type", EnvObjectType.class, null, true, 120),
				new DefaultTableColumnConfigurator("Object BId", String.class, null, true, 120),
				new FormattedTextConfigurator("Lock Date", DateTime.class,
						new FormattedTextComparator(dateTimeFormat), dateTimeFormat,
						new FormatCellRenderer(dateTimeFormat), null, null, 120)
		}, table);
	}

	@Override
	protected <F> F getValueAt(LockSignature rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		switch (column) {
			case 0:
				returnValue = rowObject.getUserId();
				break;
			case 1:
				returnValue = rowObject.getDmrId();
				break;
			case 2:
				returnValue = rowObject.getObjectType();
				break;
			case 3:
				returnValue = rowObject.getBid();
				break;
			case 4:
				returnValue = rowObject.getDateTime();
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		// An index outside 0 to 4 throws IndexOutOfBoundsException naming the index; a value whose
		// type differs from the requested column class makes the cast throw.
		return columnClass.cast(returnValue);
	}

	/**
	 * Writes nothing, so cell edits routed here leave the lock signature unchanged.
	 */
	@Override
	protected <F> void setValueAt(LockSignature rowObject, F aValue, int column) {
	}
}
