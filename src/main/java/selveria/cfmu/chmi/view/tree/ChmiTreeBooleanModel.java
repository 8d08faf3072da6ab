package selveria.cfmu.chmi.view.tree;

/**
 * The boolean mode of a condition tree: the tree is then a single condition, which holds ("true"
 * label) or does not hold ("false" label, the condition under a NOT group).
 *
 * @param <C> the type of the conditions
 */
public interface ChmiTreeBooleanModel<C> {

    /**
     * @return the condition a tree in boolean mode starts with
     */
    C createDefaultBooleanCondition();

    /**
     * @return true when the condition can be the condition of a tree in boolean mode
     */
    boolean isValidBooleanCondition(C condition);

    /**
     * @return the label of "the condition holds"
     */
    String getBooleanTrue();

    /**
     * @return the label of "the condition does not hold"
     */
    String getBooleanFalse();
}
