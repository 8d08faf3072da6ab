/*
 * Table model whose rows are airspace references, shown as a two-column list of alternatives. The
 * first column holds no data; its renderer writes nothing on the first row and "OR" on each later
 * row. The second column returns the row header itself and edits it through an airspace reference
 * editor with auto-completion, built from the edition controller's base context. Writes through
 * setValueAt are ignored for both columns.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;

import java.awt.Component;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

public class ExitDestinationsTableModel extends ChmiSortableTableModel<EnvObjectHeader>
{
	private static final long serialVersionUID = -1183972606621776163L;

	protected ExitDestinationsTableModel(EnvTable table, RsEditionControllerImpl ctrl, String tableId)
	{
		super(getConfigurators(ctrl, tableId, table), table);
	}

	protected <F> F getValueAt(EnvObjectHeader rowObject, int column,
			Class<F> columnClass)
	{
		switch(column)
		{
		// Column 0 carries no value; its text comes from the renderer, so sorting on it compares
		// only empty strings.
		case 0: return (F)"";
		case 1: 
			// The whole header is returned because the reference column works on EnvObjectHeader
			// objects.
			return (F)rowObject;
		}			
		throw new IndexOutOfBoundsException(Integer.toString(column));
	}

	protected <F> void setValueAt(EnvObjectHeader rowObject, F aValue, int column)
	{
		switch(column)
		{
		case 0: 
		// Both columns ignore writes; any other index throws IndexOutOfBoundsException with the
		// column number.
		case 1: return;
		}
		throw new IndexOutOfBoundsException(Integer.toString(column));
	}

	private static TableColumnConfigurator<?>[] getConfigurators(RsEditionControllerImpl ctrl, String tableId, EnvTable table) 
	{
		return new TableColumnConfigurator<?>[]{
				new TableColumnConfigurator<String>(" ", String.class,
						new Comparator<String>()
						{
							@Override
							public int compare(String o1, String o2)
							{
								return o1.compareTo(o2);
							}
						}, 
						new DefaultTableCellRenderer()
						{
							private static final long serialVersionUID = -8674866759416863243L;

							@Override
							public Component getTableCellRendererComponent(
									JTable table, Object value, boolean isSelected,
									boolean hasFocus, int row, int column)
							{
								// The label depends on the row only: with three rows the cells
								// read "", "OR", "OR".
								return super.getTableCellRendererComponent(table, row == 0 ? "" : "OR",
										isSelected, hasFocus, row, column);
							}
						}, 
						new DefaultCellEditor(new JTextField()){
							private static final long serialVersionUID = -193434303466130525L;

							@Override
							public boolean isCellEditable(EventObject anEvent)
							{
								// The label column can never enter edit mode.
								return false;
							}
						}, null),
						new EnvObjectRefColumnConfigurator(
								"Airspace(*)", 
								new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, tableId,  ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true, table) {
									private static final long serialVersionUID = 9129332980165014508L;
									@Override
									protected EnvObjectHeader getEnvObjectRefInComplexModelObject(
											ComplexModelObject element) {
										// Rows are headers themselves, so the element is its own
										// reference and only needs a cast.
										return (EnvObjectHeader)element;
									}
								}
						)
		};
	}

}
