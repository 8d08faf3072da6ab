/*
 * Builds a one-column sortable table model whose rows are env object headers, each shown as its
 * business id. The static factory assembles that column: a comparator ordering rows by uid, a
 * renderer and a valueToString that print the business id (empty for null), and an
 * EnvObjectRefEditor for in-cell editing. The constructors pass this single configurator to the
 * superclass. getValueAt returns the row object itself for column 0, so the renderer, editor and
 * sorter all receive the whole header.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class EnvObjectTableModel<T extends EnvObjectHeader> 
	extends ChmiSortableTableModel<T>
{

	private static final long serialVersionUID = 4148959564890723142L;

	/**
	 * Orders headers by uid, not by the displayed business id, so the sorted order need not match
	 * the text shown in the column.
	 */
	private static class Compar implements Comparator<EnvObjectHeader>
	{
		public int compare(EnvObjectHeader o1, EnvObjectHeader o2)
		{
			return o1.getUid().compareTo(o2.getUid());
		}
	}

	public static TableColumnConfigurator<?> createEnvObjectConfigurator(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl,
																		  String title,
																		  EnvTable table,
																		  String id,
																		  UsageContext taskInfo,
																		  EnvObjectType type,
																		  boolean isSubtyped)
	{
		// The title gets " (*)" appended; for example the default title Id becomes "Id (*)".
		return new TableColumnConfigurator <EnvObjectHeader> (title + " (*)",

					EnvObjectHeader.class,
					
					new Compar(),
				
					new DefaultTableCellRenderer()
					{
						private static final long serialVersionUID = 6637991094876553533L;
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row,
								int column)
						{
							// A null cell renders as an empty string; otherwise the header is
							// replaced by its business id before the default label rendering runs.
							return super.getTableCellRendererComponent(table, value != null ?
									EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader)value) : "", isSelected, hasFocus, row, column);
						}
					},
					
					new EnvObjectRefEditor (ctrl, id, taskInfo, type, isSubtyped, table)
					{
						private static final long serialVersionUID = -2387577641344153086L;

						// Each row object is itself the header being edited, so the element is
						// cast rather than looked up.
						protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element)
						{
							return (EnvObjectHeader)element;
						}
					}, 
					
					null)
					{
						public String valueToString(EnvObjectHeader value)
						{
							if (value == null) return "";
							return EnvObjectHeaderHelper.getBusinessId(value);
						}
					};
	}
	
	public EnvObjectTableModel(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl,
							   EnvTable table,
							   String id,
							   UsageContext taskInfo,
							   EnvObjectType type)
	{
		// Defaults the column title to Id and isSubtyped to false.
		this (ctrl, "Id", table, id, taskInfo, type, false);
	}
	
	public EnvObjectTableModel(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl, 
							   String title,
							   EnvTable table,
							   String id,
							   UsageContext taskInfo,
							   EnvObjectType type)
	{
		this (ctrl, title, table, id, taskInfo, type, false);
	}
	
	public EnvObjectTableModel(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl,
							   String title,
							   EnvTable table,
							   String id,
							   UsageContext taskInfo,
							   EnvObjectType type,
							   boolean isSubtyped)
	{
		// Only one configurator is passed, so the model has column 0 alone; any other index
		// reaches the IndexOutOfBoundsException branches below.
		super (new TableColumnConfigurator[] { createEnvObjectConfigurator(ctrl, title, table, id, taskInfo, type, isSubtyped) }, table);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected <F> F getValueAt (T rowObject, int column, Class<F> columnClass) 
	{
		switch (column)
        {
        	case 0:
        		// The column value is the row header itself; F is expected to be the
        		// configurator's EnvObjectHeader class, and the cast is unchecked.
        		return (F)rowObject;
        		
       		default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
	}
	
	@Override
	protected <F> void setValueAt(T rowObject, F aValue, int column)
	{
		switch (column)
        {
			// other column are not modifiable (should also look at {@link #isCellEditable(int, int)}
        	case 0:
        		// Column 0 accepts the call but writes nothing into the row object.
        		return;
        		
       		default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
	}
	
}
