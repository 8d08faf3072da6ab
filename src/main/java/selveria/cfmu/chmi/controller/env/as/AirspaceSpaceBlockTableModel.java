/*
 * Table model that presents each SpaceBlock as three columns: the airblock reference, the minimum
 * flight level and the maximum flight level. The column configurators are built by a static helper
 * because the constructor must pass them to super before the instance exists. Edits to the two
 * flight-level columns create or drop the block's altitude range, so a block with neither bound
 * has a null range. Column 0 is read-only here; its reference is changed elsewhere through its
 * editor.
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

public class AirspaceSpaceBlockTableModel extends ChmiSortableTableModel<SpaceBlock> {

    private static final long serialVersionUID = -8005273660840130046L;

    public AirspaceSpaceBlockTableModel(AsEditionControllerImpl ctrl, EnvTable table, String id) {
		super(getConfigurators(ctrl, id, table), table);
	}

	/**
	 * Columns map 0 to the airblock, 1 to the range minimum and 2 to the range maximum. A block
	 * without a range reads null in both bound columns, and any other column index throws with the
	 * index as its message.
	 */
	protected <F> F getValueAt(SpaceBlock rowObject, int column, Class<F> columnClass) {
		switch (column) {
			case 0:
				return (F) rowObject.getAirblock();

			case 1:
				if (rowObject.getRange() != null)
					return (F) rowObject.getRange().getMin();

				return null;

			case 2:
				if (rowObject.getRange() != null)
					return (F) rowObject.getRange().getMax();

				return null;

			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * Writes a min (column 1) or max (column 2) bound and keeps the range consistent. Example: the
	 * range has min FL100 and no max, and the user clears min; min becomes null, both bounds are
	 * null, so the range itself is set to null. Entering null when there is no range changes
	 * nothing.
	 */
	protected <F> void setValueAt(SpaceBlock rowObject, F aValue, int column) {
		switch (column) {
			case 0:

				break;// Ref is updated programmatically

			case 1:
				if (rowObject.getRange() == null && aValue != null) {
					// A range is created lazily, only when a non-null bound arrives for a block
					// that has none.
					rowObject.setRange(ComplexModelObjectFactory.createAltRange());
					rowObject.getRange().setMin((Altitude) aValue);
				} else if (rowObject.getRange() != null) {
					rowObject.getRange().setMin((Altitude) aValue);
				}

				if (rowObject.getRange() != null && rowObject.getRange().getMax() == null
						&& rowObject.getRange().getMin() == null) {
					rowObject.setRange(null);
				}

				break;

			case 2:
				if (rowObject.getRange() == null && aValue != null) {
					rowObject.setRange(ComplexModelObjectFactory.createAltRange());
					rowObject.getRange().setMax((Altitude) aValue);
				} else if (rowObject.getRange() != null) {
					rowObject.getRange().setMax((Altitude) aValue);
				}

				if (rowObject.getRange() != null && rowObject.getRange().getMax() == null
						&& rowObject.getRange().getMin() == null) {
					rowObject.setRange(null);
				}

				break;

			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * Static because it runs inside the super call. The formatters are bound to locals in the same
	 * expression so each column's editor shares its column's formatter. A ParseException from
	 * building a formatter is rethrown unchecked.
	 */
	private static TableColumnConfigurator<?>[] getConfigurators(AsEditionControllerImpl ctrl, String modelId, EnvTable table) {
		try {
			final ChmiMaskFormatter altitudeFormatterMin;
			final ChmiMaskFormatter altitudeFormatterMax;

			return new TableColumnConfigurator[] {
				new EnvObjectRefColumnConfigurator(
						"Id(*)",
						new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, modelId, ctrl.getBaseContext().append(EnvContext.AutoComplete),
								EnvObjectType.AIRSPACE, true, table) {
					private static final long serialVersionUID = -4383200129636895382L;

					// Tells the reference editor which header a SpaceBlock row holds, namely its
					// airblock.
					protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
							return ((SpaceBlock) element).getAirblock();
					}
				}),

                new FormattedTextConfigurator(
						"MIN FL",
						Altitude.class,
						altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true)) {
						private static final long serialVersionUID = 929671311840630266L;

						public Object stringToValue(String value) throws ParseException {
                            // A field left as three spaces under the three-character mask parses
                            // to null, so the bound is cleared rather than rejected. This matches
                            // isAllowNullValue returning true in the editor.
                            if(value.equals("   ")) return null;
                            return getFormat().parseObject(value);
                        }
                    },
					new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin) {
					private static final long serialVersionUID = 1586013526963547176L;

					public boolean isAllowNullValue() {
							return true;
						}
					})
                ),

                new FormattedTextConfigurator(
						"MAX FL",
						Altitude.class,
						altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true)) {
						private static final long serialVersionUID = 6598313001728592551L;

						public Object stringToValue(String value) throws ParseException {
                            // Same blank-to-null rule as the MIN FL formatter, applied to the
                            // maximum bound.
                            if(value.equals("   ")) return null;
                            return getFormat().parseObject(value);
                        }
                    },
					new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax) {
					private static final long serialVersionUID = -5306042194162284574L;

					public boolean isAllowNullValue() {
							return true;
						}
                    })
                )
			};
		} catch (ParseException e) {
			// Wraps the checked exception so the static helper can be called from the
			// constructor's super call.
			throw new RuntimeException(e);
		}
	}
}
