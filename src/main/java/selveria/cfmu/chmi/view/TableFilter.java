package selveria.cfmu.chmi.view;

/**
 * Filter of a table column: a row is shown only when every column filter accepts the row's value
 * of that column.
 *
 * @param <T> the type of the column values
 */
public interface TableFilter<T> {

    /**
     * @param object the value of the column in a row
     * @return true when the row may be shown
     */
    boolean accept(T object);
}
