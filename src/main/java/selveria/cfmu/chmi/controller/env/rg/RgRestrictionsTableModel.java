/*
 * Table model for a restriction group's restrictions, with two columns over RestrictionHeader
 * rows. The Id column is editable and set up for restriction references with autocomplete. The
 * Flight Plan Processing column is read-only and shows the enum name.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;

/**
 * RG Restriction table model.
 */
public class RgRestrictionsTableModel extends ChmiSortableTableModel<RestrictionHeader> {

    /**
     * serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the model.
     *
     * @param ctrl          the edition controller
     * @param table         the table component
     */
    public RgRestrictionsTableModel(RgEditionControllerImpl ctrl, EnvTable table) {
        super(getConfigurators(ctrl, table), table);
    }

    /**
     * @return configurators to use
     */
    private static TableColumnConfigurator<?>[] getConfigurators(RgEditionControllerImpl ctrl, EnvTable table) {
        // The controller must also implement EnvObjectRefEditorInterface, or this cast throws
        // ClassCastException; the Id column's autocomplete context is the controller's base
        // context with EnvContext.AutoComplete appended.
        return new TableColumnConfigurator<?>[]{
                EnvObjectTableModel.createEnvObjectConfigurator((EnvObjectRefEditorInterface) ctrl, "Id", table,
                        "Restrictions table", ctrl.getBaseContext().append(EnvContext.AutoComplete),
                        EnvObjectType.RESTRICTION, true),
                new TableColumnConfigurator<String>("Flight Plan Processing", String.class)};

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean canEditCell(int row, int column) {
        // only the first column is editable
        return column == 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(RestrictionHeader rowObject, int column, Class<F> columnClass) {
        switch (column) {
            case 0:
                // The Id column returns the whole header object rather than a string.
                return (F) rowObject;
            case 1:
                FlightPlanProcessing fpp = rowObject.getFlightPlanProcessing();
                // A null processing value shows as an empty string; any column other than 0 or 1
                // throws IndexOutOfBoundsException carrying the column number.
                return (F) (fpp == null ? "" : fpp.name());
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(RestrictionHeader rowObject, F aValue, int column) {
        // nothing to do
    }

}
