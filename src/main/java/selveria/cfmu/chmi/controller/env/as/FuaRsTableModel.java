/*
 * Read-only tree-table model for FUA restrictions of an RSA. Each row is a FuaRestrictionForRsa
 * whose children array supplies its nested rows. The three columns show the restriction-or-group
 * reference, the enabled flag and the default-active flag.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.treetable.AbstractTreeTableModel;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;

public class FuaRsTableModel extends AbstractTreeTableModel<FuaRestrictionForRsa> {

	private static final long serialVersionUID = -6447148319673994526L;

	public FuaRsTableModel(AsEditionControllerImpl ctrl, EnvTable table, String id) {
		// The column layout comes from getConfigurators; the table is passed to the superclass
		// along with it.
		super(getConfigurators(ctrl, id, table), table);
	}

	@Override
	public int doGetChildCount(Object parent) {
		FuaRestrictionForRsa fuaRestriction = (FuaRestrictionForRsa) parent;
		// The number of nested rows is the length of the parent's children array, and doGetChild
		// indexes the same array.
		return fuaRestriction.getChildren().length;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doGetChild(Object parent, int index) {
		FuaRestrictionForRsa fuaRestriction = (FuaRestrictionForRsa) parent;
		return fuaRestriction.getChildren()[index];
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <F> F getValueAt(FuaRestrictionForRsa rowObject, int column, Class<F> columnClass) {
		switch (column) {
		case 0:
			return (F) rowObject.getFuaRestrictionOrGroup();
		case 1:
			// Boolean flags are boxed so that the generic cast to the column class can return
			// them.
			return (F) Boolean.valueOf(rowObject.getEnabled());
		case 2:
			// Restriction groups show an empty Default Active cell (null); only single
			// restrictions report that flag.
			if (EnvObjectHeaderHelper.getType(
					rowObject.getFuaRestrictionOrGroup()) == EnvObjectType.RESTRICTION_GROUP)
				return null;
			else
				return (F) Boolean.valueOf(rowObject.getDefaultActive());
		default:
			// Any column beyond the three configured ones is rejected.
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	private static TableColumnConfigurator[] getConfigurators(AsEditionControllerImpl ctrl,
			final String modelId, EnvTable table) {
		return new TableColumnConfigurator[] {
				new EnvObjectRefColumnConfigurator("RS/RSG Id", null),
				new TableColumnConfigurator("Enabled", Boolean.class),
				new TableColumnConfigurator("Default Active", Boolean.class) };
	}

	@Override
	protected boolean canEditCell(int row, int column) {
		// Every cell is read-only, whatever the row or column.
		return false;
	}

}
