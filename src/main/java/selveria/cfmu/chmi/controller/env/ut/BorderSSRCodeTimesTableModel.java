/*
 * Table model over BorderSsrCodeTimes rows with three columns in fixed order: the referenced ATSS
 * unit, the entry SSR code assignment mode and the entry assignment time as text. getValueAt and
 * setValueAt map column indexes 0 to 2 onto the row object, and getConfigurators supplies the
 * column setup in the same order, so the three must be changed together. Edits are written
 * straight into the row object, and changing the mode also adjusts the time.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;

import javax.swing.DefaultCellEditor;

public class BorderSSRCodeTimesTableModel extends ChmiSortableTableModel<BorderSsrCodeTimes> {

    private static final long serialVersionUID = -200848813856587121L;

    /**
     * Constructor
     * @param table
     * @param ctrl UtEditionControllerImpl
     * @param tableId String
     */
    protected BorderSSRCodeTimesTableModel(EnvTable table, UtEditionControllerImpl ctrl, String tableId) {
        // The configurators come from a static method because a constructor cannot use instance
        // members while its arguments to super are evaluated.
        super(BorderSSRCodeTimesTableModel.getConfigurators(ctrl, tableId, table), table);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(BorderSsrCodeTimes rowObject, int column, @SuppressWarnings("H A3Argument is not used.") Class<F> columnClass) {

        // Any index other than 0 to 2 throws IndexOutOfBoundsException carrying the index as its
        // message.
        switch (column) {
        case 0:
            return (F) rowObject.getId();
        case 1:
            return (F) rowObject.getEntrySsrCodeAssignmentMode();

        case 2:
            // A time flagged as null shows as empty text; otherwise a time of 45 is shown as "45".
            if (rowObject.isEntrySsrCodeAssignmentTimeNull()) {
                return (F) "";
            } else {
                return (F) (new Integer(rowObject.getEntrySsrCodeAssignmentTime())).toString();

            }

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * @param rowObject
     * @param aValue
     * @param column
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <F> void setValueAt(BorderSsrCodeTimes rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            // The ATSS reference column is not written through the model: a value passed for
            // column 0 is ignored.
            break;
        case 1:
            rowObject.setEntrySsrCodeAssignmentMode((CcamsCodeAssignmentMode) aValue);

            // Checked after the new mode is stored. ON_REQUEST clears the time, and ON_TIMER sets
            // 0 only when no time is present, so a row with time 10 keeps 10. Other modes leave
            // the time unchanged.
            if (rowObject.getEntrySsrCodeAssignmentMode() == CcamsCodeAssignmentMode.ON_REQUEST) {
                rowObject.setEntrySsrCodeAssignmentTimeNull();
            } else if (rowObject.getEntrySsrCodeAssignmentMode() == CcamsCodeAssignmentMode.ON_TIMER
                    && rowObject.isEntrySsrCodeAssignmentTimeNull()) {
                rowObject.setEntrySsrCodeAssignmentTime(0);
            }
            break;

        case 2:
            // Null or blank input leaves the stored time unchanged rather than clearing it;
            // otherwise the trimmed text is parsed, so " 7 " stores 7.
            if ((aValue != null) && (!((String) aValue).trim().equals(""))) {
                rowObject.setEntrySsrCodeAssignmentTime(Integer.parseInt(((String) aValue).trim()));
            }
            break;

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static TableColumnConfigurator<?>[] getConfigurators(
            final UtEditionControllerImpl ctrl, String tableId, EnvTable table) {

        // Column setup in index order: a unit reference editor whose cell value comes from each
        // row's id header, an enum editor for the mode, and a text field editor for the time.
        return (new TableColumnConfigurator<?>[] {

                new EnvObjectRefColumnConfigurator(
                        "ATSS Id(*)", new EnvObjectRefEditor((EnvObjectRefEditorInterface)ctrl, tableId,
                                ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.UNIT, true, table) {
                            private static final long serialVersionUID = 5505084523899319239L;

                            @SuppressWarnings({ "synthetic-access", "H=Override" })
                            @Override
                            protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {

                                // The editor reads the reference from the row's id, so every row
                                // handed to it must be a BorderSsrCodeTimes.
                                return ((BorderSsrCodeTimes) element).getId();
                            }
                        }),

                new DefaultEnumTableColumnConfigurator("Entry code assignment mode",
                        CcamsCodeAssignmentMode.class, DefaultEnumFormat.getInstance(), true),

                new TableColumnConfigurator("Entry code assignment time", String.class, null, null,
                        new DefaultCellEditor(new EnvStdTextField(3, 0, false)), null)
        });
    }
}
