/*
 * Single-column table model listing the ICAO country codes of a country unit's state, one
 * StringComplexModelObject row per code. An edited cell is written back into the state's code
 * array at the row's position, and the owning CountryInfoPanelController then refills its panel.
 * The state must be a CoState when a cell is edited. setEnvObjectState lets the model follow a
 * different state without being rebuilt.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.controller.env.common.StringComplexModelObjectEditor;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.UnitState;

public class CountryIcaoCodesTableModel extends ChmiSortableTableModel<StringComplexModelObject> {
    private static final long serialVersionUID = 504618854106866689L;
    /**
     * Read and written on every cell edit and replaced through setEnvObjectState.
     */
    private UnitState state;
    private CountryInfoPanelController ctrl;

    /**
     * Constructor
     * @param ctrl Set since we are in sub panel and we need to call fillOrEmptyPanel
     * @param table   EnvTable
     * @param state UnitState
     */
    public CountryIcaoCodesTableModel(CountryInfoPanelController ctrl, EnvTable table, UnitState state) {
        super(getConfigurators(), table);
        this.ctrl = ctrl;
        this.state = state;
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        return (new TableColumnConfigurator<?>[] { new TableColumnConfigurator<StringComplexModelObject>(

        "ICAO Country Codes", StringComplexModelObject.class, null, null,
                new StringComplexModelObjectEditor(2), null) {
            @Override
            public String valueToString(StringComplexModelObject value) {
                // Cells render the row object's own toString.
                return value.toString();
            }
        }

        });
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(StringComplexModelObject rowObject, int column, @SuppressWarnings("H A3Argument is not used.") Class<F> columnClass) {

        switch (column) {
        case 0:
            // The row object itself is the cell value, so the editor works on it directly.
            return (F) rowObject;

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * @param rowObject
     * @param aValue
     * @param column
     */
    @Override
    protected <F> void setValueAt(StringComplexModelObject rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            String[] current = ((CoState) state).getIcaoCountryCodes();
            // The row's position in getOriginalContent() is used as the array index, so that list
            // must hold the codes in the same order as the array from getIcaoCountryCodes; the
            // second row in that list overwrites element 1.
            int viewIndex = this.getOriginalContent().indexOf(rowObject);
            current[viewIndex] = ((StringComplexModelObject) aValue).toString();
            ((CoState) state).setIcaoCountryCodes(current);
            // Refills the panel so the view shows the updated codes.
            ctrl.fillOrEmptyPanel();
            break;

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }

    }

    protected void setEnvObjectState(UnitState state) {
        this.state = state;
    }
}
