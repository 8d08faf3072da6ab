/*
 * A two-column sortable Swing table model for collocated navigation aids: column 0 holds the aid's
 * PointNvaType and column 1 its Coordinate. getValueAt and setValueAt map a column index straight
 * to the matching getter or setter on the row object. The static getConfigurators builds the
 * column setup: an enum column for the type, and a formatted-text column for the coordinates. The
 * coordinate column uses a private renderer that shows values through the shared range format and
 * a private editor built on a coordinate range formatter.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormat;
import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormatter;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.PointNvaType;
import selveria.cfmu.cua.domain.env.pt.CollocatedNavigationAid;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table model for collocated navigation aid table
 * 
 * 
 */
public class ColocatedNavAidsTableModel extends ChmiSortableTableModel<CollocatedNavigationAid>
{

	private static final long serialVersionUID = -4466574508140123053L; 
	private final static String COORDINATE_SEPARATOR = " - ";
	/**
	 * Static because getConfigurators runs inside the super call, before any instance field
	 * exists, and CoordinateRenderer also reads it; both therefore show coordinates with the same
	 * " - " separator.
	 */
	private static CfmuCoordinateRangeFormat format = new CfmuCoordinateRangeFormat( COORDINATE_SEPARATOR);

	protected ColocatedNavAidsTableModel(EnvTable table, PtEditionControllerImpl ctrl)
	{
		// The configurator array must be ready when it is passed to super, so it comes from a
		// static method rather than from instance state.
		super(getConfigurators(ctrl, table), table);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected <F> F getValueAt(CollocatedNavigationAid rowObject, int column, Class<F> columnClass)
	{
		// Column indexes must follow the order of the getConfigurators array: 0 is the type and 1
		// is the coordinates. Any other index throws IndexOutOfBoundsException with the index as
		// its message.
		switch (column)
		{
		case 0:
			return (F) rowObject.getType();
		case 1:
			return (F) rowObject.getCoordinates();
		default:	
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	@Override
	protected <F> void setValueAt(CollocatedNavigationAid rowObject, F aValue, int column)
	{
		// The casts expect the type column's editor to deliver a PointNvaType and the coordinate
		// column's editor a Coordinate; a value of any other class fails with ClassCastException
		// before the row is changed.
		switch (column)
		{
		case 0:
			rowObject.setType((PointNvaType) aValue);
			break;
		case 1:
			rowObject.setCoordinates((Coordinate) aValue);
			break;
		default:	
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}
	
	/**
	 * @return the array of configurators
	 * 		it is used by the constructor
	 */
	private static TableColumnConfigurator<?>[] getConfigurators(PtEditionControllerImpl ctrl, EnvTable table)
	{
		// Building CoordinateEditor can throw the checked ParseException, so the array creation
		// sits in a try block.
		try
		{
			return new TableColumnConfigurator[] {
					new DefaultEnumTableColumnConfigurator(
							" Type",
							PointNvaType.class,
							DefaultEnumFormat.getInstance(), true),
							
							new FormattedTextConfigurator(
									"Coordinates (Lat - Long)",
									Coordinate.class, null, format , new CoordinateRenderer(), new CoordinateEditor(), null)  };
		}
		catch (ParseException e)
		{
			// Rethrown unchecked so the static method can feed the super call; a formatter failure
			// therefore aborts construction of the model.
			throw new RuntimeException(e);
		}

	}
	
	private static class CoordinateRenderer extends DefaultTableCellRenderer
	{

		private static final long serialVersionUID = 6532941659532860448L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The raw Coordinate is swapped for its formatted string before default label
			// rendering, so the cell shows the separated latitude and longitude text instead of
			// the object's toString.
			return super.getTableCellRendererComponent(table, format.format(value), isSelected, hasFocus, row, column);
	           
		}
		
	}
	
	private static class CoordinateEditor extends CfmuDefaultEditor
	{
		
		private static final long serialVersionUID = -2847778830756401440L;

		public CoordinateEditor() throws ParseException
		{
			// Editing goes through a text field driven by CfmuCoordinateRangeFormatter, which is
			// separate from the static format used for display.
			super(new EnvFormattedTextField( new CfmuCoordinateRangeFormatter()));
		}
		
	}
	
}
