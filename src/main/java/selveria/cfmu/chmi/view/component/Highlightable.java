package selveria.cfmu.chmi.view.component;

/**
 * A component that can be highlighted, for example to show the field a validation error is about.
 */
public interface Highlightable {

    /**
     * Highlights the component; a second call removes the highlight.
     */
    void highlight();

    /**
     * Highlights the given items of the component (rows of a table, for example).
     *
     * @param specificItems
     *            the indexes of the items to highlight
     */
    void highlight(int[] specificItems);
}
