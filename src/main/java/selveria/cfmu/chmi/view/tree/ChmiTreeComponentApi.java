package selveria.cfmu.chmi.view.tree;

import java.util.Collection;

/**
 * What a component showing a condition tree offers.
 *
 * @param <C> the type of the conditions
 */
public interface ChmiTreeComponentApi<C> {

    /**
     * @param condition the root condition to show, or null
     */
    void setRootCondition(C condition);

    /**
     * @param booleanMode true to show the tree in boolean mode
     */
    void setBooleanMode(boolean booleanMode);

    /**
     * @return the panels of the given class shown now
     */
    <P extends TreePanel<?>> Collection<P> getPanels(Class<P> clazz);
}
