/*
 * Table model for a sequence of routing elements, with five columns: sequence number, lower and
 * upper flight level, routing element type and routing element id. Each row is a
 * ChmiRoutingSequence, and every column except the first is read from its routing element. The two
 * altitude columns use three-character mask formatters that turn a blank entry into null, and
 * their editors accept null. The type column offers a fixed choice of element types chosen by
 * flight plan processing kind.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.controller.env.common.TableModelHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.EnumDescriptionFormat;
import selveria.cfmu.chmi.model.env.rs.ChmiRoutingSequence;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Altitude;

import java.text.ParseException;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class ExtendedRoutingElementsTableModel extends ChmiSortableTableModel<ChmiRoutingSequence>
{
	private static final long serialVersionUID = 8651055975873730854L;

	public ExtendedRoutingElementsTableModel(RsEditionControllerImpl ctrl, EnvTable table)
	{
		super(getConfigurators(ctrl), table);
	}

	private static TableColumnConfigurator<?>[] getConfigurators(RsEditionControllerImpl ctrl) 
	{
		try{
			// Assigned inside the array initialiser so each altitude editor's text field uses the
			// same formatter as its column configurator.
			ChmiMaskFormatter altitudeFormatterMin;
			ChmiMaskFormatter altitudeFormatterMax;
			return new TableColumnConfigurator<?>[]{
					new TableColumnConfigurator<Integer>("Seq No", Integer.class,
							new Comparator<Integer>()
							{
								@Override
								public int compare(Integer o1, Integer o2)
								{
									return o1.compareTo(o2);
								}
							}, 
							null, 
							new DefaultCellEditor(new JTextField()){
								private static final long serialVersionUID = 5385245606081670180L;

								@Override
								public boolean isCellEditable(EventObject anEvent) {
									return false;
								}
							}, null),
							new FormattedTextConfigurator<Altitude>("Low FL", Altitude.class , altitudeFormatterMin = 
									new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))
							{
								private static final long serialVersionUID = -4098650213712708358L;
								@Override
								public Object stringToValue(String value) throws ParseException {
									// Three spaces fill the three-character mask when nothing is
									// entered; returning null clears the limit instead of failing
									// to parse.
									if(value.equals("   "))
										return null;
									else
										return getFormat().parseObject(value);
								}
							}, 
							new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin)
							{
								private static final long serialVersionUID = 4649287032002188956L;

								public boolean isAllowNullValue() {
									return true;
								}
							})),
							new FormattedTextConfigurator<Altitude>("Upp FL", Altitude.class , altitudeFormatterMax = 
								new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))
							{
								private static final long serialVersionUID = -3803709238648191322L;

								@Override
								public Object stringToValue(String value) throws ParseException {
									if(value.equals("   "))
										return null;
									else
										return getFormat().parseObject(value);
								}
							}, 
							new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax)
							{
								private static final long serialVersionUID = -8953771340568783049L;

								public boolean isAllowNullValue() {
									return true;
								}
							})),
							new TableColumnConfigurator<RestrictionRoutingElementTypeForUI>("Routing Element Type", RestrictionRoutingElementTypeForUI.class,
								new TableModelHelper.DefaultComparator(),
								new TableModelHelper.DefaultRenderer(EnumDescriptionFormat.getInstance()),
								new TableModelHelper.DefaultEditor(getRoutingElementTypesFromFpp(),
									EnumDescriptionFormat.getInstance()),
									null),
							new RoutingElementColumnConfigurator("Routing Element Id (*)", ctrl, false)
			};
		}catch (ParseException e) 
		{
			// Building the mask formatters can throw ParseException; it is rethrown unchecked so
			// the constructor does not have to declare it.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	protected <F> F getValueAt(ChmiRoutingSequence rowObject, int column,
			Class<F> columnClass)
	{
		switch(column)
		{
		case 0: 
			// Boxed to match the column's Integer class and comparator.
			return (F) new Integer(rowObject.getSequenceNumber());
		case 1: 
			// Without vertical limits both flight level cells are null, which the null-accepting
			// editors can show as blank.
			if(rowObject.getRoutingElement().getVerticalLimits() != null)
				return (F) rowObject.getRoutingElement().getVerticalLimits().getMin();
			else return null;
		case 2: 
			if(rowObject.getRoutingElement().getVerticalLimits() != null)
				return (F) rowObject.getRoutingElement().getVerticalLimits().getMax();
			else return null;
		// The type is worked out from the element by the helper each time, not stored on the row.
		case 3: return (F) RoutingElementHelper.getRoutingElementTypeFromElement(rowObject.getRoutingElement());
		// The element itself goes to the routing element column configurator, which handles its
		// display and editing.
		case 4: return (F) rowObject.getRoutingElement();
		}
		throw new IndexOutOfBoundsException(Integer.toString(column));
	}

	// Rows are read-only
	@Override
	protected <F> void setValueAt(ChmiRoutingSequence rowObject, F aValue,
			int column)
	{
	}
	private static RestrictionRoutingElementTypeForUI[] getRoutingElementTypesFromFpp() 
	{
		// elements stays null only if fpp is null; otherwise one of the three lists below is
		// chosen.
		RestrictionRoutingElementTypeForUI[] elements = null;
		FlightPlanProcessing fpp = FlightPlanProcessing.HS;
		if(fpp != null)
		{
			// D and F give only the three DCT segment kinds, T gives only terminal procedures, and
			// any other value gives the full list of ten kinds.
			if(fpp == FlightPlanProcessing.D || fpp == FlightPlanProcessing.F)
			{
				elements = new RestrictionRoutingElementTypeForUI[]{
						RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT,
						RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD,
						RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT
				};
			}
			else
				if(fpp == FlightPlanProcessing.T) 
					elements = new RestrictionRoutingElementTypeForUI[]{
							RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE,};
				else
					elements = new RestrictionRoutingElementTypeForUI[]{
					RestrictionRoutingElementTypeForUI.SIGNIFICANT_POINT, RestrictionRoutingElementTypeForUI.AIRSPACE,
					RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT, RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT,
					RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE, RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD,
					RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT, RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_AD_RT_PT,
					RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_PT, RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_AD
					};
		}
		return elements;
	}

}
