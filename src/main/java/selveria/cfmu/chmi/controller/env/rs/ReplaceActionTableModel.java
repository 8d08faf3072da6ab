/*
 * Table model for a list of EMReplaceAction rows with two String columns, "From" and "To". Each
 * column is edited through a text-field editor. getValueAt and setValueAt map column 0 to the from
 * value and column 1 to the to value, and any other index throws.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;

/**
 * The Class ReplaceActionTableModel.
 */
public class ReplaceActionTableModel extends ChmiSortableTableModel<EMReplaceAction> {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -3594421560969777577L;

    /**
     * Instantiates a new replace action table model.
     *
     * @param table the table
     */
    protected ReplaceActionTableModel(EnvTable table) {
        // The configurators are built statically before the superclass call, and their array order
        // fixes the column indexes used in getValueAt and setValueAt.
        super(getConfigurators(), table);

    }


    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(EMReplaceAction replaceAction, final int column, Class<F> columnClass) {
        // Any column other than 0 or 1 throws. For example, column 2 throws
        // IndexOutOfBoundsException with the message "2".
        switch (column) {
            case 0:
                return (F) replaceAction.getFrom();
            case 1:
                return (F) replaceAction.getTo();
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(EMReplaceAction replaceAction, F aValue, final int column) {
        switch (column) {

            case 0:
                // The unchecked cast requires a String value, which both configurators declare as
                // their column class. Any other type throws ClassCastException.
                replaceAction.setFrom((String) aValue);
                break;
            case 1:
                replaceAction.setTo((String) aValue);
                break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }


    /**
     * Get the configurators.
     *
     * @return the configurators
     */
    private static TableColumnConfigurator<?>[] getConfigurators() {
        // Each column gets its own Editor instance, and the "From" and "To" headers appear in this
        // order.
        return new TableColumnConfigurator<?>[]{
                new TableColumnConfigurator<String>("From", String.class, null, null, new Editor(), null),
                new TableColumnConfigurator<String>("To", String.class, null, null, new Editor(), null)
        };
    }


    /**
     * Editor
     */
    private static class Editor extends CfmuDefaultEditor {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 7447041544724839327L;

        /**
         * Instantiates a new editor.
         */
        public Editor() {
            super(new EnvStdTextField(Integer.MAX_VALUE, 2));
        }
    }
}
