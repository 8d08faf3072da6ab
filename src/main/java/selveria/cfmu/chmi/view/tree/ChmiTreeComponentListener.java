package selveria.cfmu.chmi.view.tree;

import java.util.EventListener;

/**
 * Told of the changes a user makes in a condition tree.
 *
 * @param <C> the type of the conditions
 */
public interface ChmiTreeComponentListener<C> extends EventListener {

    /**
     * A condition of the tree was changed (a field, an operator, a condition added or removed).
     */
    void fieldChanged();

    /**
     * The tree has a new root condition.
     *
     * @param condition the new root, or null
     */
    void rootConditionChanged(C condition);
}
