package selveria.cfmu.chmi.view;

/**
 * Column of text values edited in a standard text field, so that only its allowed characters and
 * length can be typed.
 *
 * @param <T> the type of the column values (text)
 */
public class RestrictiveTextConfigurator<T> extends TableColumnConfigurator<T> {

    /**
     * @param title the header
     * @param textField the editing field
     */
    @SuppressWarnings("unchecked")
    public RestrictiveTextConfigurator(String title, StdTextField textField) {
        // The cast holds because the values are text. There is no comparator, renderer or filter,
        // so text sorts naturally, the table's default renderer is used and every row is shown.
        super(title, (Class<T>) String.class, null, null, new CfmuDefaultEditor<T>(textField), null);
    }
}
