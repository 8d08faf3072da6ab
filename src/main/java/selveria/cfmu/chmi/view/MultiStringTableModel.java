package selveria.cfmu.chmi.view;

import javax.swing.JTable;

/**
 * Read-only table model whose columns all show text; subclasses give the text of each column of a
 * row object.
 *
 * @param <T> the type of the row objects
 */
public abstract class MultiStringTableModel<T> extends ChmiSortableTableModel<T> {

    private static final long serialVersionUID = 1L;

    /**
     * @param titles the column headers
     * @param table the table showing the model
     * @param sortable true when the columns can be sorted
     */
    public MultiStringTableModel(String[] titles, JTable table, boolean sortable) {
        super(createConfigurators(titles, sortable), table);
    }

    /**
     * Builds one String column per title, all with the same sortable flag. An empty titles array
     * gives a model with no columns.
     */
    private static TableColumnConfigurator<?>[] createConfigurators(String[] titles, boolean sortable) {
        TableColumnConfigurator<?>[] configurators = new TableColumnConfigurator<?>[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // A null comparator makes the column sort Strings in their natural order.
            configurators[i] = new DefaultTableColumnConfigurator<String>(titles[i], String.class, null, sortable,
                    false);
        }
        return configurators;
    }

    /**
     * The values are not written back.
     */
    @Override
    protected <F> void setValueAt(T rowObject, F aValue, int column) {
    }
}
