/*
 * Presents the flows of a traffic volume as a sortable table with two columns, flow role and flow
 * id. The column configurators are needed before the superclass constructor runs, so they come
 * from a static helper that takes the edition controller and the table id. Column 0 is edited in
 * place through a combo box. Column 1 uses a reference editor bound to the controller, with an
 * autocomplete context appended to its base context.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlowRole;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.DefaultEnumFormatWithNull;
import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;

/**
 * Table model for Traffic Volume flows.
 *
 */
public class TvFlowsTableModel extends ChmiSortableTableModel<TrafficVolumeFlow> {

    private static final long serialVersionUID = 7845302898024949971L;


    public TvFlowsTableModel(TvEditionControllerImpl ctrl, EnvTable table, String id) {
        super(getConfigurators(ctrl, id, table), table);
    }

    @Override
    protected <F> F getValueAt(TrafficVolumeFlow rowObject, int column, Class<F> columnClass) {
        // Column numbers follow the configurator order: 0 returns the role and 1 the flow header;
        // any other index throws IndexOutOfBoundsException with the index as its message.
        switch (column) {
        case 0:
            return (F) rowObject.getFlowRole();
        case 1:
            return (F) rowObject.getFlowId();
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <F> void setValueAt(TrafficVolumeFlow rowObject, F aValue, int column) {
        // Only the role is written back to the row; the flow id column is accepted here without
        // changing the row.
        switch (column) {
        case 0:
            rowObject.setFlowRole((FlowRole) aValue);
            break;
        case 1:
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static TableColumnConfigurator<?>[] getConfigurators(TvEditionControllerImpl ctrl, String modelId, EnvTable table) {
        // The role combo offers exactly EM, EX, IE and IN, and the renderer's format also handles
        // a null role; the flow id editor receives modelId together with the table.
        return new TableColumnConfigurator<?>[] {
                new TableColumnConfigurator<FlowRole>(
                        "FW Role",
                        FlowRole.class,
                        new EnumComparator<FlowRole>(),
                        new FormatCellRenderer(DefaultEnumFormatWithNull.getInstance()),
                        new CfmuDefaultEditor<FlowRole>(new EnvComboBox<FlowRole>(new FlowRole[] {FlowRole.EM, FlowRole.EX, FlowRole.IE, FlowRole.IN})), 
                        null),
                new EnvObjectRefColumnConfigurator(
                        "Flow Id(*)",
                        new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, modelId, ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.FLOW, true, table) {

                            private static final long serialVersionUID = 2517298019865286631L;

                            @Override
                            protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                                // Gives the editor the reference a row holds by reading the flow
                                // id of the row's TrafficVolumeFlow; any other element type fails
                                // the cast.
                                return ((TrafficVolumeFlow)element).getFlowId();
                            }
                        }),
 
        };
    }
}
