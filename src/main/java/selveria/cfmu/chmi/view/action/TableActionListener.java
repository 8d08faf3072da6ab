package selveria.cfmu.chmi.view.action;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Told by the table edition actions of what they did.
 *
 * @param <T> the type of the row objects
 */
public interface TableActionListener<T> {

    /**
     * The selected rows were copied to the clipboard.
     */
    void elementsCopied();

    /**
     * The content of the table changed (rows added, inserted, pasted or removed).
     *
     * @param tableModel the model of the table
     */
    void tableChanged(ChmiSortableTableModel<T> tableModel);
}
