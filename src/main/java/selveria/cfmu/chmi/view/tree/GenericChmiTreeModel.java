package selveria.cfmu.chmi.view.tree;

import java.util.Map;

import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

/**
 * Model of a tree of restriction conditions, whose available conditions are set from outside.
 */
public interface GenericChmiTreeModel extends ChmiTreeModel<Condition, GroupCondition> {

    /**
     * @param rootItems the conditions offered at the root, by sub-menu
     * @param nonRootItems the conditions offered in the groups, by sub-menu
     */
    void setAvailableItems(Map<String, String[]> rootItems, Map<String, String[]> nonRootItems);
}
