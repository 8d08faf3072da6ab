/*
 * Maps each ChmiAirblockPoint row to three columns: a one-based position index, the sig-point
 * flag, and the point itself for the combined point/location editor. The column configurators are
 * built by a static factory before the superclass is initialised, so they can depend only on the
 * controller passed in. Writes are accepted only for the flag and point columns; the index is
 * derived on every read and its editor refuses editing.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * The table model for the positions table of an Airblock.
 */
public class AirblockPositionTableModel extends ChmiSortableTableModel<ChmiAirblockPoint> {

    /**
     * Constructor.
     * 
     * @param ctrl The controller who owns this model.
     * @param table the table into which this model will be used.
     */
    public AirblockPositionTableModel(AbEditionControllerImpl ctrl, EnvTable table) {
        // createConfigurators must be static because it runs as an argument to the super call,
        // before this instance exists.
        super(createConfigurators(ctrl), table);
    }

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -5663717256713033940L;

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(ChmiAirblockPoint rowObject, int column, Class<F> columnClass) {
        switch (column) {
        case 0:
            // The index is not stored but derived from the row's visible position, so visible
            // index 0 is shown as 1.
            return (F) new Integer(getVisibleRowIndexRawEquals(rowObject) + 1);
        case 1:
            // Boxing to Boolean first lets the primitive flag be cast to the generic type F.
            return (F) (Boolean) rowObject.isSigPoint();
        case 2:
            return (F) rowObject;
        default:
            // Unknown columns fail with the column number as the message.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    protected <F> void setValueAt(ChmiAirblockPoint rowObject, F aValue, int column) {
        switch (column) {
        case 1:
            rowObject.setIsSigPoint((Boolean) aValue);
            break;
        case 2:
            // Only the coordinate is copied from the edited point; its ref and sig flag are not
            // taken over here.
            rowObject.setCoordinate(((ChmiAirblockPoint) aValue).getCoordinate());
            break;
        default:
            // Column 0 also lands here, since the index cannot be written.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Builds the table column configurators.
     * 
     * @param ctrl the controller
     * @return the array of column configurators.
     */
    private static TableColumnConfigurator<?>[] createConfigurators(AbEditionControllerImpl ctrl) {
        return new TableColumnConfigurator<?>[] {
                new TableColumnConfigurator<Integer>("Index", Integer.class, new Comparator<Integer>() {

                    public int compare(Integer o1, Integer o2) {
                        return o1.compareTo(o2);
                    }
                }, null, new DefaultCellEditor(new JTextField()) {

                    /**
                     * Serial Version UID.
                     */
                    private static final long serialVersionUID = 8622672718441210090L;

                    /**
                     * {@inheritDoc}
                     */
                    public boolean isCellEditable(EventObject anEvent) {
                        // Always false, so the index column stays read-only whatever the
                        // triggering event.
                        return false;
                    }
                }, null),
                new DefaultTableColumnConfigurator<Boolean>("Use Point", Boolean.class, null, true, true),
                new AirblockPointColumnConfigurator("Point (*) / Location (Lat - Long)", ctrl) };
    }
}
