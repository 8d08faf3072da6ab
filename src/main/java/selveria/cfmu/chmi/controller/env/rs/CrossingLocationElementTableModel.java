/*
 * Shows the crossing location elements of one group as rows with five columns: a blank-or-"OR"
 * label, the element type, the element ids, the minimum flight level and the maximum flight level.
 * getConfigurators fixes that column order, and getValueAt and setValueAt switch on the same
 * indexes. Reads come from each row object. Edits go into the group's crossing location array, at
 * the row's position in the original content, so setLocationConditionGroupElementCrossing must be
 * called with a group whose array matches that content before columns 1, 3 or 4 are edited.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.controller.env.common.TableModelHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.EnumDescriptionFormat;
import selveria.cfmu.chmi.model.env.rs.CrossingLocationElementTypeForUI;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationElement;

import java.awt.Component;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is a model to manage crossing location elements. An element is LocationElement, that is geographical aspects
 * of the locations location condition.
 * 
 * See specification in {@link LocationElement} class.
 * 
 *
 */
public class CrossingLocationElementTableModel extends ChmiSortableTableModel<LocationElement> {
	/**
	 * default UID.
	 */
	private static final long serialVersionUID = -7629329323084735721L;

	/**
	 * Null until the setter is called; setValueAt dereferences it for columns 1, 3 and 4, and
	 * writes into its crossing location array in place.
	 */
	private LocationConditionGroupElementCrossing group;

	/**
	 * The column configurator for this class.
	 * @param ctrl 
	 * 		the current rs environment controller
	 * @param table
	 * 		the table displaying this model
	 * @param ids
	 * 		the ids associated to the environment data column. Must be 3, one for each sub table used by {@link CrossingLocationColumnConfigurator}.
	 * 
	 */
	public CrossingLocationElementTableModel(RsEditionControllerImpl ctrl, EnvTable table, String[] ids) {
		// The configurators are built in a static helper because a constructor cannot run
		// statements before the super call.
		super(getConfigurators(ctrl, ids), table);
	}
	
	
	/**
	 * The warnings come from building the raw TableColumnConfigurator array and casting the
	 * FormattedTextConfigurator entries to the raw type.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static TableColumnConfigurator<?>[] getConfigurators(RsEditionControllerImpl ctrl, String[] ids) {
		// Creating the mask formatters declares ParseException, which the catch at the end wraps
		// in a RuntimeException.
		try {
			// the same formatter is shared by the column and its editor field
			ChmiMaskFormatter altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true)){
								/**
								 * default UID.
								 */
								private static final long serialVersionUID = -147651107798743596L;

								@Override
								public Object stringToValue(String value) throws ParseException {
									// A mask of three "A" slots shows an empty field as three
									// blanks, so that exact string is parsed as null and the level
									// can be cleared instead of being passed to AltitudeFormat.
									if(value.equals("   ")){
										return null;
									}
									else{
										return this.getFormat().parseObject(value);
									}
								}
					};
			// A separate but identical formatter for the maximum level, so each column and its
			// editor field share their own instance.
			ChmiMaskFormatter altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true)){
								/**
								 * default UID.
								 */
								private static final long serialVersionUID = 4936775271822964300L;

								@Override
								public Object stringToValue(String value) throws ParseException {
									if(value.equals("   ")){
										return null;
									}
									else{
										return this.getFormat().parseObject(value);
									}
								}
					};
			return new TableColumnConfigurator[] {
					new TableColumnConfigurator(" ", String.class, new Comparator<String>() {

						@Override
						public int compare(String o1, String o2) {
							// getValueAt returns "" for this column in every row, so all values
							// compare equal here.
							return o1.compareTo(o2);
						}
					},
					new DefaultTableCellRenderer() {

						/**
						 * Default UID.
						 */
						private static final long serialVersionUID = -3130976407046779096L;

						@Override
						public Component getTableCellRendererComponent(
								JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
							// The cell value is ignored: row 0 shows an empty label and every
							// later row shows "OR", so the rows read as alternatives.
							return super.getTableCellRendererComponent(table, row == 0 ? "" : "OR", isSelected, hasFocus, row, column);
						}
					}
					,
					new DefaultCellEditor(new JTextField()) {

						/**
						 * default UID.
						 */
						private static final long serialVersionUID = -4949707037811803683L;
						@Override
						public boolean isCellEditable(EventObject anEvent) {
							// The label column can never be edited.
							return false;
						}
					}
					, null)
					
					,
					new TableColumnConfigurator(
							"Element Type", 
							CrossingLocationElementTypeForUI.class, 
							new TableModelHelper.DefaultComparator(), 
							new TableModelHelper.DefaultRenderer(EnumDescriptionFormat.getInstance()), 
							new TableModelHelper.DefaultEditor(
									getAllowedCrossingLocationElementTypeForUI(), EnumDescriptionFormat.getInstance()), null),
					new CrossingLocationColumnConfigurator("Element Id (*)", ctrl, ids),
					(TableColumnConfigurator) new FormattedTextConfigurator(
							"MIN FL", 
							Altitude.class, 
							altitudeFormatterMin, 
							new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin){
								/**
								 * default UID.
								 */
								private static final long serialVersionUID = -2561597057571996570L;

								// Lets the field commit the null produced by blank input, which
								// setValueAt treats as clearing the minimum level.
								public boolean isAllowNullValue(){
									return true;
								}
					}))
					,
					(TableColumnConfigurator) new FormattedTextConfigurator(
							"MAX FL", 
							Altitude.class, 
							altitudeFormatterMax, 
							new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax){
								/**
								 * default UID.
								 */
								private static final long serialVersionUID = -6827240057040939294L;

								// Same as for the minimum: a blank maximum commits null.
								public boolean isAllowNullValue(){
									return true;
								}
					}))
			};
		} catch (ParseException e) {
			// should not happen
			throw new RuntimeException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected <F> F getValueAt(LocationElement rowObject, int column,
			Class<F> columnClass) {
		// Column indexes follow the configurator order: 0 label, 1 type, 2 ids, 3 min, 4 max.
		switch (column) {
		case 0:
			return (F)"";
		case 1:
			// The type is worked out from the element's content each time it is read, rather than
			// stored.
			return (F) LocationElementHelper.getLocationElementTypeFromElement((LocationElement) rowObject);
		case 2:
			// The whole element goes to the id column, whose renderer and editor come from
			// CrossingLocationColumnConfigurator.
			return (F) rowObject;
		case 3:
			// An element without vertical limits shows an empty minimum.
			if(((CrossingLocationElement)rowObject).getVerticalLimits() != null){
				return (F) (((CrossingLocationElement)rowObject).getVerticalLimits().getMin());
			}
			else{
				return null;
			}
		case 4:
			if(((CrossingLocationElement)rowObject).getVerticalLimits() != null){
				return (F) (((CrossingLocationElement)rowObject).getVerticalLimits().getMax());
				}
				else{
					return null;
				}
		default:
			// Any index above 4 is rejected.
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * Column 1 changes the element type, columns 3 and 4 set the min and max levels.
	 * The vertical limits are removed when both levels are null.
	 */
	@Override
	protected <F> void setValueAt(LocationElement rowObject,
			F aValue, int column) {
		switch (column) {
		case 0:
			//nothing
			break;
		case 1:	// change type
			// The position comes from the original content rather than the sorted view, so sorting
			// never changes which array slot is written; an element not found there gives -1 and
			// the array access fails.
			int viewIndex = this.getOriginalContent().indexOf(rowObject);
			CrossingLocationElement[] elements = this.group.getCrossingLocation();
			// Choosing the type the element already has does nothing, so its ids and levels are
			// kept.
			if(LocationElementHelper.getLocationElementTypeFromElement(((CrossingLocationElement)elements[viewIndex])) != (CrossingLocationElementTypeForUI)aValue) {
				// The old element, with its ids and levels, is discarded and replaced by an empty
				// element of the chosen type.
				elements[viewIndex] = LocationElementHelper.getEmptyCrossingLocationElement((CrossingLocationElementTypeForUI)aValue);
				this.group.setCrossingLocation(elements);
				// The rows are rebuilt from the updated array so the table shows the new element.
				this.setContent(elements);
			}
			break;
		case 2:
			// do nothing
			break;
		case 3:
			// A range is created only when a real level is entered; clearing the minimum on an
			// element without limits leaves them null.
			if(((CrossingLocationElement)group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)]).getVerticalLimits() == null && aValue != null){
				group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(new AltitudeRange());
			}
			if(((CrossingLocationElement)group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)]).getVerticalLimits() != null){
				group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().setMin((Altitude)aValue);
				if(group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMin() == null && group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMax() == null){
					// Example: with the minimum set and no maximum, clearing the minimum leaves
					// both levels null, so the whole range is removed instead of keeping an empty
					// one.
					group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(null);
				}
			}
			break;
		case 4:
			// Mirrors column 3 for the maximum level: a range is created only for a non-null
			// value.
			if(((CrossingLocationElement)group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)]).getVerticalLimits() == null && aValue != null){
				group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(new AltitudeRange());
			}
			if(((CrossingLocationElement)group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)]).getVerticalLimits() != null){
				group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().setMax((Altitude)aValue);
				if(group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMin() == null && group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMax() == null){
					// Setting the maximum back to null when the minimum is also null removes the
					// range.
					group.getCrossingLocation()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(null);
				}
			}
			break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/** 
	 * Sets the LocationConditionGroupElementCrossing that this panel will handle.
	 * @param group
	 */
	protected void setLocationConditionGroupElementCrossing(LocationConditionGroupElementCrossing group) {
		// Must be called before any edit of columns 1, 3 or 4.
		this.group = group;
	}

	/** 
	 * Gets the LocationConditionGroupElementCrossing that this panel will handle.
	 * @return the handled group
	 */
	protected LocationConditionGroupElementCrossing getLocationConditionGroupElementCrossing() {
		return group;
	}
	
	/**
	 * Builds the choices for the element type editor: every enum value except the ones removed
	 * below.
	 */
	private static CrossingLocationElementTypeForUI[] getAllowedCrossingLocationElementTypeForUI(){
		List<CrossingLocationElementTypeForUI> airspaceTypes = new ArrayList<CrossingLocationElementTypeForUI>(
				Arrays.asList(CrossingLocationElementTypeForUI.values()));
		
		airspaceTypes.remove(CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_AD_RT_AD);	// no AD in pointlist supported
		// Only this aerodrome-to-aerodrome variant is removed among the IDRELEVANT types; the
		// other IDRELEVANT types with an aerodrome stay available.
		airspaceTypes.remove(CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_AD);
		airspaceTypes.remove(CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_PT_RT_AD);	// no AD in pointlist supported
		airspaceTypes.remove(CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_AD_RT_PT);	// no AD in pointlist supported
		
		// The array is sized exactly, so toArray fills it and returns it.
		CrossingLocationElementTypeForUI[] filteredList = new CrossingLocationElementTypeForUI[airspaceTypes.size()];
		airspaceTypes.toArray(filteredList);
		return filteredList;
	}
}
