/*
 * Single-column table model listing the ISO country codes of a country unit's state, one
 * StringComplexModelObject row per code. Editing a cell overwrites the matching element of the
 * state's ISO code array, stores the array back and asks the owning CountryInfoPanelController to
 * refill its panel. The state must be a CoState when a cell is edited, and setEnvObjectState swaps
 * the state the model writes to.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.controller.env.common.StringComplexModelObjectEditor;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.UnitState;

public class CountryIsoCodesTableModel extends ChmiSortableTableModel<StringComplexModelObject> {
    private static final long serialVersionUID = -2296954118679562683L;
    /**
     * Read and written on every cell edit and replaced through setEnvObjectState.
     */
    private UnitState state;
    private CountryInfoPanelController ctrl;

    /**
     * Constructor
     *
     * @param ctrl  Set since we are in sub panel and we need to call fillOrEmptyPanel
     * @param table   EnvTable
     * @param state UnitState
     */
    public CountryIsoCodesTableModel(CountryInfoPanelController ctrl, EnvTable table, UnitState state) {
        super(getConfigurators(), table);
        this.ctrl = ctrl;
        this.state = state;
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        return (new TableColumnConfigurator<?>[] { new TableColumnConfigurator<StringComplexModelObject>(

        "ISO Country Codes", StringComplexModelObject.class, null, null,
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
    protected <F> F getValueAt(StringComplexModelObject rowObject, int column, Class<F> columnClass) {

        switch (column) {
        case 0:
            // The row object itself is the cell value.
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
            String[] current = ((CoState) state).getIsoCountryCodes();
            // The array index is the row's position in getOriginalContent(), so that list must
            // keep the codes in the array's order; the third row in it writes element 2.
            int viewIndex = this.getOriginalContent().indexOf(rowObject);
            current[viewIndex] = ((StringComplexModelObject) aValue).toString();
            ((CoState) state).setIsoCountryCodes(current);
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
