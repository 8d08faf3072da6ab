/*
 * Adapts SpaceBlock rows to a three-column sortable table: minimum altitude, maximum altitude and
 * airblock reference. getConfigurators builds the column configurators handed to the superclass
 * constructor, and gives the two altitude columns formatters and editors that accept a blank entry
 * as null. getValueAt reads through the block's altitude range. setValueAt creates that range on
 * the first non-null altitude and drops it again once both bounds are null. The airblock column is
 * only read here; its reference editor sets the value itself.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;

import java.text.ParseException;

public class SpaceBlockTableModel extends ChmiSortableTableModel<SpaceBlock> {

	private static final long	serialVersionUID	= 8449823802829959500L;

	public SpaceBlockTableModel(AsEditionControllerImpl ctrl, EnvTable table, String id) {
		super(getConfigurators(ctrl, id, table), table);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <F> F getValueAt(SpaceBlock rowObject, int column, Class<F> columnClass) {
		// Column indexes follow the order of the array built in getConfigurators: 0 is the
		// minimum, 1 the maximum, 2 the airblock. Any other index throws.
		switch (column) {
			case 0:
				// A block without a range shows empty altitude cells instead of failing.
				if(rowObject.getRange() != null) {
					return (F) rowObject.getRange().getMin();
				}
				return null;

			case 1:
				if(rowObject.getRange() != null) {
					return (F) rowObject.getRange().getMax();
				}
				return null;

			case 2:
				return (F) rowObject.getAirblock();

			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	@Override
	protected <F> void setValueAt(SpaceBlock rowObject, F aValue, int column) {
		switch (column) {
			case 0:
				// For example, entering a minimum on a block with no range creates a new range
				// holding only that minimum. Clearing to null when there is no range changes
				// nothing.
				if(rowObject.getRange() == null && aValue != null) {
					rowObject.setRange(ComplexModelObjectFactory.createAltRange());
					rowObject.getRange().setMin((Altitude) aValue);
				} else if(rowObject.getRange() != null) {
					rowObject.getRange().setMin((Altitude) aValue);
				}
				// Once both bounds are null the empty range is removed, so a block holds either no
				// range or a range with at least one bound set.
				if(rowObject.getRange() != null && rowObject.getRange().getMax() == null && rowObject.getRange().getMin() == null) {
					rowObject.setRange(null);
				}
				break;

			case 1:
				// Mirrors the minimum column, applied to the maximum bound.
				if(rowObject.getRange() == null && aValue != null) {
					rowObject.setRange(ComplexModelObjectFactory.createAltRange());
					rowObject.getRange().setMax((Altitude) aValue);
				} else if(rowObject.getRange() != null) {
					rowObject.getRange().setMax((Altitude) aValue);
				}
				if(rowObject.getRange() != null && rowObject.getRange().getMax() == null && rowObject.getRange().getMin() == null) {
					rowObject.setRange(null);
				}

				break;
			case 2:
				// The airblock reference is set by its own editor
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * A ParseException while building a mask formatter is rethrown unchecked, because this static
	 * call made from the constructor declares no checked exceptions.
	 */
	private static TableColumnConfigurator<?>[] getConfigurators(AsEditionControllerImpl ctrl, String modelId, EnvTable table) {
		try {

			ChmiMaskFormatter altitudeFormatterMin;
			ChmiMaskFormatter altitudeFormatterMax;

			// The formatter is assigned to a local inside the array expression so that the same
			// instance also backs the editor's text field.
			return new TableColumnConfigurator<?>[] { new FormattedTextConfigurator("MIN FL", Altitude.class, altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA",
				new AltitudeFormat(true)) {
				private static final long	serialVersionUID	= -7851447473610378901L;

				@Override
				public Object stringToValue(final String value) throws ParseException {
					// A field of exactly three spaces, the blank three-position "AAA" mask,
					// becomes null so the altitude can be cleared. Any other text goes to
					// AltitudeFormat, whose parse errors propagate.
					if(value.equals("   ")) {
						return null;
					} else {
						return this.getFormat().parseObject(value);
					}
				}
			}, new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin) {
				private static final long	serialVersionUID	= -1949507854752148829L;

				// Returning true lets the editor commit the null produced by a blank field.
				public boolean isAllowNullValue() {
					return true;
				}
			})), new FormattedTextConfigurator("MAX FL", Altitude.class, altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true)) {
				private static final long	serialVersionUID	= -3797646835696829840L;

				@Override
				public Object stringToValue(final String value) throws ParseException {
					if(value.equals("   ")) {
						return null;
					} else {
						return this.getFormat().parseObject(value);
					}
				}
			}, new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax) {
				private static final long	serialVersionUID	= -82220844508391063L;

				public boolean isAllowNullValue() {
					return true;
				}
			})), new EnvObjectRefColumnConfigurator("Airblock Id(*)", new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, modelId, ctrl.getBaseContext().append(EnvContext.AutoComplete),
					EnvObjectType.AIRBLOCK, table) {
				private static final long	serialVersionUID	= 4106342715464263224L;

				// The reference editor reads the row's current airblock through this override. It
				// is built with the controller cast to EnvObjectRefEditorInterface and the base
				// context extended with AutoComplete, and it is limited to AIRBLOCK objects.
				@Override
				protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
					return ((SpaceBlock) element).getAirblock();
				}
			}) };
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
}
