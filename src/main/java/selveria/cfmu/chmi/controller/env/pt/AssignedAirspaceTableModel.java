/*
 * Sortable table model that shows and edits assigned airspaces as four columns: airspace
 * reference, entry/exit flag, minimum altitude and maximum altitude. The column index maps to a
 * getter in getValueAt and to a setter in setValueAt. getConfigurators builds the headers, editors
 * and formatters in the same order, so all three must stay aligned when a column is added or
 * moved. The airspace column is edited through an autocomplete reference editor tied to the
 * edition controller and the table.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;

import java.text.ParseException;

public class AssignedAirspaceTableModel extends ChmiSortableTableModel<AssignedAirspace> {
    private static final long serialVersionUID = 3675277338026605375L;

    /**
     * Configurators come from a static helper because they must exist before the superclass
     * constructor can run.
     */
    protected AssignedAirspaceTableModel(final EnvTable table, final PtEditionControllerImpl ctrl, final String tableId) {
        super(getConfigurators(ctrl, tableId, table), table);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(final AssignedAirspace rowObject, final int column, final Class<F> columnClass) {
        // Column indexes follow the configurator array order; any other index throws
        // IndexOutOfBoundsException with the index as its message.
        switch (column) {
        case 0:
            return (F) rowObject.getAsIdentification();
        case 1:
            return (F) Boolean.valueOf(rowObject.getEntryExit());
        case 2:
            // Both altitude columns read the same range object of the row, one for its lower bound
            // and one for its upper bound.
            return (F) rowObject.getAltitudeRange().getMin();
        case 3:
            return (F) rowObject.getAltitudeRange().getMax();
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(final AssignedAirspace rowObject, final F aValue, final int column) {
        switch (column) {
        case 0:
            // Writes to column 0 are ignored, so the airspace reference is never changed through
            // this method.
            break;
        case 1:
            // Each value is cast to the class its configurator declares: Boolean for column 1,
            // Altitude for columns 2 and 3.
            rowObject.setEntryExit((Boolean) aValue);
            break;
        case 2:
            rowObject.getAltitudeRange().setMin((Altitude) aValue);
            break;
        case 3:
            // The setters change the row's existing range object in place rather than replacing
            // it.
            rowObject.getAltitudeRange().setMax((Altitude) aValue);
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Builds one configurator per column, in the index order used by getValueAt and setValueAt.
     */
    private static TableColumnConfigurator<?>[] getConfigurators(final PtEditionControllerImpl ctrl, final String tableId,
            final EnvTable table) {
        try {
            return new TableColumnConfigurator<?>[] {
                    new EnvObjectRefColumnConfigurator("Airspace Id(*)", new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, tableId,
                            ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.AIRSPACE, table) {
                        // The anonymous editor tells the generic reference editor how to read the
                        // airspace header out of a row, so it can work on AssignedAirspace rows.
                        private static final long serialVersionUID = -5152520248374111945L;

                        @Override
                        protected EnvObjectHeader getEnvObjectRefInComplexModelObject(final ComplexModelObject element) {
                            return ((AssignedAirspace) element).getAsIdentification();
                        }
                    }), new DefaultTableColumnConfigurator("Entry/Exit point", Boolean.class, null, true, true),

                    new FormattedTextConfigurator("MIN FL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",new AltitudeFormat(true))),
                    new FormattedTextConfigurator("MAX FL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",new AltitudeFormat(true)))
            };
        } catch (final ParseException e) {
            // The mask formatter constructor declares ParseException. It is rethrown unchecked
            // because this helper runs inside a constructor call, where a checked exception cannot
            // be declared for the caller.
            throw new RuntimeException(e);
        }
    }
}
