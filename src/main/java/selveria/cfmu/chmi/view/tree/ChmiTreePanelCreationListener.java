package selveria.cfmu.chmi.view.tree;

/**
 * Told of each panel of a given class that a condition tree creates.
 *
 * @param <P> the class of the panels
 */
public interface ChmiTreePanelCreationListener<P> {

    /**
     * @param panel the new panel (its condition already shown)
     */
    void panelCreated(P panel);
}
