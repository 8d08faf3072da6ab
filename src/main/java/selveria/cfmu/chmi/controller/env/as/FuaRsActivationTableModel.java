/*
 * Tree-table model that lists FUA restriction activations as rows of an EnvTable, with children
 * taken from each node's getChildren array. It has two columns, the restriction or group id and an
 * Activated checkbox, and only the checkbox can be edited; edits go straight to the row object.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.treetable.AbstractTreeTableModel;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionActivation;

/**
 * {@link AbstractTreeTableModel} for restrictions activation of FUA Restriction
 * Sets.
 * 
 * Editable properties:
 * <ul>
 * <li>Activation</li>
 * </ul>
 * 
 */
public class FuaRsActivationTableModel extends
        AbstractTreeTableModel<FuaRestrictionActivation> {

    private static final long serialVersionUID = 5488134072121887015L;

    public FuaRsActivationTableModel(EnvTable table) {
        // Column configurators are built before the instance exists, so getConfigurators has to be
        // static.
        super(getConfigurators(), table);
        // The model is switched to editable first, and the per-column flags then limit edits to
        // column 1.
        setEditable(true);

        // only editable is activation
        setColumnEditable(0, false);
        setColumnEditable(1, true);
    }

    private static TableColumnConfigurator[] getConfigurators() {
        // Their order sets the column indexes: 0 is the id and 1 is the Boolean Activated column
        // that getValueAt and setValueAt switch on.
        return new TableColumnConfigurator[] {
                                              new EnvObjectRefColumnConfigurator("FUA RS/RSG Id", null),
                                              new TableColumnConfigurator(
                                                                          "Activated",
                                                                          Boolean.class) };
    }

    /**
     * {@inheritDoc}
     * 
     * @see selveria.cfmu.chmi.view.treetable.AbstractTreeTableModel#doGetChildCount(java.lang.Object)
     */
    @Override
    public int doGetChildCount(Object parent) {
        FuaRestrictionActivation fuaRestriction =
                (FuaRestrictionActivation) parent;
        // The child count is the length of the children array, so a node with no children is a
        // leaf.
        return fuaRestriction.getChildren().length;
    }

    /**
     * {@inheritDoc}
     * 
     * @see selveria.cfmu.chmi.view.treetable.AbstractTreeTableModel#doGetChild(java.lang.Object,
     *      int)
     */
    @Override
    protected Object doGetChild(Object parent, int index) {
        FuaRestrictionActivation fuaRestriction =
                (FuaRestrictionActivation) parent;
        // The index must fall within the children array that doGetChildCount measured.
        return fuaRestriction.getChildren()[index];
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(FuaRestrictionActivation rowObject, int column,
            Class<F> columnClass) {

        switch (column) {
        case 0:
            return (F) rowObject
                    .getFuaRestrictionOrGroupId();
        case 1:
            // The boolean is boxed so it matches the Boolean.class column type, which lets the
            // table render it as a checkbox.
            return (F) Boolean.valueOf(rowObject
                    .getActive());
        default:
            // Columns beyond 1 do not exist, so any other index fails fast with its number as the
            // message.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(FuaRestrictionActivation rowObject,
            F aValue, int column) {

        switch (column) {
        case 1:
            // Writes the edited checkbox value directly onto the activation object; the cast
            // assumes the table passes a Boolean for this column.
            rowObject
                    .setActive((Boolean) aValue);
            break;
        // Column 0 reaches here too, which matches its read-only flag set in the constructor.
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }
}
