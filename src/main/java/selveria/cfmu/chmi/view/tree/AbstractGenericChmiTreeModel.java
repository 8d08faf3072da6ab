/*
 * Adapts the generic condition tree model to restriction conditions, with GroupCondition as the
 * group type. The root and deeper levels offer different menu items, taken from two maps that are
 * set from outside and are empty until then. Operators pass between the tree's enum and the
 * domain's by constant name. A group's list of conditions is created on first access, so adding
 * and removing never meet a null list.
 */
package selveria.cfmu.chmi.view.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.ConditionOperator;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

/**
 * Base of the models of restriction condition trees: the structure of the groups of conditions and
 * the conditions offered, which are set from outside.
 */
public abstract class AbstractGenericChmiTreeModel extends AbstractChmiTreeModel<Condition, GroupCondition>
        implements GenericChmiTreeModel {

    /**
     * Empty rather than null, so a menu built before setAvailableItems simply has no conditions.
     */
    private Map<String, String[]> rootItems = Collections.emptyMap();

    private Map<String, String[]> nonRootItems = Collections.emptyMap();

    public void setAvailableItems(Map<String, String[]> rootItems, Map<String, String[]> nonRootItems) {
        this.rootItems = rootItems;
        this.nonRootItems = nonRootItems;
    }

    @Override
    protected Map<String, String[]> getMenuItemNames(boolean root) {
        return root ? rootItems : nonRootItems;
    }

    public Operator getOperator(GroupCondition conditionGroup) {
        // Matching by name needs equal constant names in both enums; a name that Operator lacks
        // makes valueOf throw IllegalArgumentException.
        return conditionGroup.getOperator() == null ? null : Operator.valueOf(conditionGroup.getOperator().name());
    }

    public void setOperator(GroupCondition conditionGroup, Operator operator) {
        conditionGroup.setOperator(operator == null ? null : ConditionOperator.valueOf(operator.name()));
    }

    public List<Condition> getChildren(GroupCondition conditionGroup) {
        if (conditionGroup.getConditions() == null) {
            conditionGroup.setConditions(new ArrayList<Condition>());
        }
        // The group's own list is returned, so changes made through it change the group.
        return conditionGroup.getConditions();
    }

    public void addCondition(GroupCondition conditionGroup, Condition condition) {
        getChildren(conditionGroup).add(condition);
    }

    public boolean removeCondition(GroupCondition conditionGroup, Condition condition) {
        // Removes only the first equal condition, returning false when none is found.
        return getChildren(conditionGroup).remove(condition);
    }

    public GroupCondition createGroupCondition() {
        GroupCondition group = new GroupCondition();
        group.setConditions(new ArrayList<Condition>());
        group.setOperator(ConditionOperator.AND);
        return group;
    }

    public GroupCondition asGroup(Condition condition) {
        return condition instanceof GroupCondition ? (GroupCondition) condition : null;
    }

    /**
     * Appends the lines of the text of a condition, separated by blanks.
     */
    protected void appendText(String[] lines, StringBuilder sb) {
        // Lines are joined by one blank: {"A", "B"} gives "A B", and an empty array appends
        // nothing.
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(lines[i]);
        }
    }

    /**
     * Prints the lines of a condition at its depth.
     */
    protected void printCondition(IPrintService printService, String[] lines, int indent) {
        for (String line : lines) {
            // Each line is indented four blanks per level, e.g. depth 2 puts eight blanks before
            // it.
            printService.print(indent(indent) + line);
            printService.newLine();
        }
    }
}
