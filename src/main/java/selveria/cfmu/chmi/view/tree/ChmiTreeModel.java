package selveria.cfmu.chmi.view.tree;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import selveria.cfmu.chmi.printing.IPrintService;

/**
 * Model of a tree of conditions, where groups (of type G) join conditions with an
 * {@link Operator}: their structure, the panels editing them, their text, printing and validation.
 *
 * @param <C> the type of the conditions
 * @param <G> the type of the groups
 */
public interface ChmiTreeModel<C, G> {

    /**
     * Reads the operator joining the conditions of the group; TreeGroupPanel shows it in its combo
     * box whenever the panel is rendered.
     */
    Operator getOperator(G conditionGroup);

    /**
     * Called when the user picks another operator, after which the panel reports a field change to
     * the tree.
     */
    void setOperator(G conditionGroup, Operator operator);

    /**
     * @return the conditions of the group (its own list)
     */
    List<C> getChildren(G conditionGroup);

    /**
     * Called by TreeGroupPanel with a condition picked in its add menu; the panel then refreshes
     * the tree and reports a field change.
     */
    void addCondition(G conditionGroup, C condition);

    /**
     * TreeGroupPanel ignores the returned value and refreshes the tree either way.
     */
    boolean removeCondition(G conditionGroup, C condition);

    /**
     * @return a new empty group
     */
    G createGroupCondition();

    /**
     * @return the condition as a group, or null when it is not a group
     */
    G asGroup(C condition);

    /**
     * @return the boolean mode of the tree, or null when it has none
     */
    ChmiTreeBooleanModel<C> getBooleanModel();

    /**
     * @param root true for the items offered at the root
     * @return the names of the conditions that can be added, by sub-menu (null key: no sub-menu)
     */
    Map<String, String[]> getMenuItems(boolean root);

    /**
     * @param menuItemName a name given by {@link #getMenuItems(boolean)}
     * @return a new condition of that kind
     */
    C newCondition(String menuItemName);

    /**
     * @return the panel editing a condition
     */
    TreePanel<? extends C> createPanel(C condition, int level, boolean booleanMode);

    /**
     * @return the one-line text of a condition
     */
    String getText(C condition);

    /**
     * Prints a tree.
     */
    void print(IPrintService printService, C root);

    /**
     * @param root the root of the tree, may be null (valid)
     * @param errorMessageHandler told of the first error
     * @param deep true to validate the conditions of the groups too
     * @return true when the tree is valid
     */
    boolean validate(C root, Consumer<String> errorMessageHandler, boolean deep);
}
