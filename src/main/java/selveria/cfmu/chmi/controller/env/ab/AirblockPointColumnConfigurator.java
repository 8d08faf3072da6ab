/*
 * Sets up a table column of airblock points shown as text. A significant point shows the business
 * id of its reference, and any other point shows its coordinate formatted with a " - " separator.
 * The comparator and the renderer derive the same text, so sorting follows what the user sees.
 * Editing goes to an AirblockPointEditor tied to the edition controller.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormat;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.chmi.view.TableColumnConfigurator;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AirblockPointColumnConfigurator extends TableColumnConfigurator<ChmiAirblockPoint>
{
	private static final String COORDINATE_SEPARATOR=" - ";
	
	/**
	 * One static formatter shared by the configurator, the comparator and the renderer.
	 */
	private static CfmuCoordinateRangeFormat format=new CfmuCoordinateRangeFormat(COORDINATE_SEPARATOR);
	
	public AirblockPointColumnConfigurator(String title, AbEditionControllerImpl ctrl)
	{
		super(title, ChmiAirblockPoint.class, new AirblockPointComparator(), 
				new AirblockPointRenderer(), new AirblockPointEditor(ctrl),null);
	}

	@Override
	public String valueToString(ChmiAirblockPoint value)
	{
		if (value.isSigPoint())
		{
			return EnvObjectHeaderHelper.getBusinessId(value.getRef());
		}
		
		return format.format(value.getCoordinate());
	}
	
	private static class AirblockPointComparator implements Comparator<ChmiAirblockPoint>
	{
		@Override
        public int compare(ChmiAirblockPoint o1, ChmiAirblockPoint o2)
		{
			
			// A null point compares as the empty string, so it sorts before any point that has
			// text.
			String s1=o1==null?"":(o1.isSigPoint()==true)?EnvObjectHeaderHelper.getBusinessId(o1.getRef()):format.format(o1.getCoordinate());
			
			String s2=o2==null?"":(o2.isSigPoint()==true)?EnvObjectHeaderHelper.getBusinessId(o2.getRef()):format.format(o2.getCoordinate());
	        
			// Plain String ordering, so it is case-sensitive and digits sort before letters.
			return s1.compareTo(s2);
        }
	}
	
	private static class AirblockPointRenderer extends DefaultTableCellRenderer
	{
        private static final long serialVersionUID = 4810124988666895207L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
        	// Every cell in this column must hold a ChmiAirblockPoint, since the value is cast
        	// before use.
        	if (((ChmiAirblockPoint)value).isSigPoint())
        	{
        		return super.getTableCellRendererComponent(table, EnvObjectHeaderHelper.getBusinessId(((ChmiAirblockPoint)value).getRef()),
        				isSelected, hasFocus, row, column);
        	}

        	return super.getTableCellRendererComponent(table, format.format(((ChmiAirblockPoint)value).getCoordinate()), 
        			isSelected, hasFocus, row, column);        	
        }
	}
}
