/*
 * Single-column table model that shows the synonym strings of a terminal procedure route state as
 * StringComplexModelObject rows and writes cell edits back into that state's synonym array. An
 * edit looks up the row's position in the unsorted original content to pick the array slot, stores
 * the updated array back on the state and then asks the controller to refresh its panel.
 * setEnvObjectState swaps the state that later edits write to.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.controller.env.common.StringComplexModelObjectEditor;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

public class SynonymTableModel extends ChmiSortableTableModel<StringComplexModelObject> {

    private static final long serialVersionUID = 7450180762177810124L;

    /**
     * Holds the synonym array that edits write into; it can be replaced through setEnvObjectState.
     */
    private TerminalProcedureRouteState state;

    private TerminalProcedureRouteInfoPanelController ctrl;

    public SynonymTableModel(TerminalProcedureRouteInfoPanelController ctrl, EnvTable table, TerminalProcedureRouteState state) {

        super(getConfigurators(), table);

        this.ctrl = ctrl;
        this.state = state;
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {

        return new TableColumnConfigurator<?>[] { new TableColumnConfigurator<StringComplexModelObject>("Synonym Id", StringComplexModelObject.class,
                                                                                                        null, null, new StringComplexModelObjectEditor(), null) {

            @Override
            public String valueToString(StringComplexModelObject value) {
                // The cell holds the row object itself, so its toString result is the text shown
                // in the column.
                return value.toString();
            }
        } };
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(StringComplexModelObject rowObject, int column, Class<F> columnClass) {

        switch(column) {

        case 0:
            // The row object is returned as is, so the editor receives the
            // StringComplexModelObject, not a bare string.
            return (F) rowObject;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(StringComplexModelObject rowObject, F aValue, int column) {

        switch(column) {

        case 0:

            String[] current = state.getSynonyms();

            // The slot comes from the original content, not the view, so sorting the table does
            // not change which synonym is written; this relies on the original content keeping the
            // same order as the state's array, and List.indexOf returns the first equal element.
            int viewIndex = getOriginalContent().indexOf(rowObject);
            current[viewIndex] = ((StringComplexModelObject) aValue).toString();

            // The modified array is written back explicitly, so the state is updated whether or
            // not getSynonyms returned its own internal array.
            state.setSynonyms(current);

            // Refreshes the panel so it shows the state after the change.
            this.ctrl.fillOrEmptyPanel();

            break;

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    protected void setEnvObjectState(TerminalProcedureRouteState state) {
        this.state = state;
    }
}
