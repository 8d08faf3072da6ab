/*
 * Shows flow location elements in two columns: the element type and the element id. The type
 * column is edited through a combo box limited to four types. The id column shows the header's
 * business id and is edited by FlowLocationElementEditor, which gets the controller, an
 * autocomplete context, the table id and the ICAO/IATA option. Changing the type to a different
 * value replaces the element id with a new empty reference of the matching object type. Writes to
 * the id column are ignored here, because resolved ids reach the row by another path. Column setup
 * is built statically and handed to the superclass constructor.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.DefaultEnumFormatWithNull;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;
import selveria.cfmu.cua.domain.env.FlowLocationElementType;
import selveria.cfmu.cua.domain.env.fw.FlowLocationElement;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FlowLocationElementTableModel extends ChmiSortableTableModel<FlowLocationElement> {
    
    private static final long serialVersionUID = -2743797905143025088L;

    /**
     * The controller is cast to EnvObjectRefEditorInterface when the id column's editor is built,
     * and its base context is extended with AutoComplete for that editor.
     */
    protected FlowLocationElementTableModel(final FwEditionControllerImpl ctrl, EnvTable table, String tableId, IcaoIataOptionModel icaoIata) {
        super(getConfigurators(ctrl, tableId, icaoIata), table);
    }
    
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(FlowLocationElement rowObject, int column, Class<F> columnClass) {
        // Column numbers follow the order of the configurator array: 0 is the type, 1 is the id.
        switch (column) {
        case 0: 
            return (F) rowObject.getFlowElementType();
        case 1:
            return (F) rowObject.getFlowElemId();
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    protected <F> void setValueAt(FlowLocationElement rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            // Only a real change of type resets the id. For example, switching a row from AD to AS
            // gives it a fresh reference of the object type converted from AS, while picking AD
            // again keeps the existing id.
            if (rowObject.getFlowElementType() != (FlowLocationElementType)aValue)
            {
                rowObject.setFlowElemId(ComplexModelObjectFactory.createEnvObjectRef(EnvUtilities.convertFlowLocationElementType((FlowLocationElementType)aValue)));
            }
            // The new type is stored after the id reset, whichever branch ran.
            rowObject.setFlowElementType((FlowLocationElementType)aValue);
            break;
        // Id edits are deliberately dropped here; the editor's value is the unchanged header, so
        // writing it would have no effect.
        case 1:
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
        
    }
    
    @SuppressWarnings("unchecked")
    private static TableColumnConfigurator<?>[] getConfigurators(final FwEditionControllerImpl ctrl, final String tableId, final IcaoIataOptionModel icaoIata) {
        // Array order fixes column order and must stay in step with the indexes in getValueAt and
        // setValueAt.
        return new TableColumnConfigurator[] {
                new TableColumnConfigurator("Flow Element Type", FlowLocationElementType.class, new EnumComparator(),
                        new FormatCellRenderer(DefaultEnumFormatWithNull.getInstance()),
                        new CfmuDefaultEditor(new EnvComboBox(new FlowLocationElementType[] {
                                FlowLocationElementType.AD,
                                FlowLocationElementType.AS,
                                FlowLocationElementType.AZ,
                                FlowLocationElementType.SP })),
                        null),
                        new TableColumnConfigurator<EnvObjectHeader>("Flow Element Id(*)", EnvObjectHeader.class,
                                new Comparator<EnvObjectHeader>() {
                            // Id column sorts by uid, not by the business id the user sees.
                            public int compare(EnvObjectHeader o1, EnvObjectHeader o2) {
                                return o1.getUid().compareTo(o2.getUid());
                            }
                        }, new DefaultTableCellRenderer() {
                            private static final long serialVersionUID = 9193766773422835747L;

                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, 
                                    int row, int column) {
                                // A null header is rendered as an empty cell instead of the text
                                // "null".
                                return super.getTableCellRendererComponent(table, 
                                        value != null ? EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) value) : "",
                                        isSelected, hasFocus, row, column);
                            }
                        }, new FlowLocationElementEditor((EnvObjectRefEditorInterface)ctrl, ctrl.getBaseContext().append(EnvContext.AutoComplete), tableId, icaoIata), null) {
                            @Override
                            public String valueToString(EnvObjectHeader value) {
                                // String form used for the id column, matching the renderer: empty
                                // for null, otherwise the business id.
                                if (value == null)
                                    return "";
                                return EnvObjectHeaderHelper.getBusinessId(value);
                            }
                        } };
    }
    
}
