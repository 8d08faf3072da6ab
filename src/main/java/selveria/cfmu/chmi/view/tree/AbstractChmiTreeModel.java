package selveria.cfmu.chmi.view.tree;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import selveria.cfmu.chmi.printing.IPrintService;

/**
 * Base of the condition tree models: text, printing and validation of the groups, and the panels
 * created for the conditions, which are handed to the tree component showing them. Subclasses
 * give the structure of their conditions and the panel, text, printing and validation of each
 * kind of condition.
 *
 * @param <C> the type of the conditions
 * @param <G> the type of the groups
 */
public abstract class AbstractChmiTreeModel<C, G> implements ChmiTreeModel<C, G> {

    private static final String INDENT = "    ";

    /**
     * Set by createPanel just before doCreatePanel, so canRemove is meaningful only while a panel
     * is being created.
     */
    private boolean removable = false;

    /**
     * Null until a tree component takes this model. Until then, created panels are not registered
     * anywhere.
     */
    private ChmiTreeComponent<C, G> component;

    /**
     * @param condition a condition
     * @param level its depth in the tree (0 for the root)
     * @param booleanMode true in boolean mode
     * @return its panel, or null when the condition has none
     */
    protected abstract TreePanel<? extends C> doCreatePanel(C condition, int level, boolean booleanMode);

    /**
     * @param root true for the items offered at the root
     * @return the names of the conditions that can be added, by sub-menu (null key: no sub-menu)
     */
    protected abstract Map<String, String[]> getMenuItemNames(boolean root);

    /**
     * @return a new condition of the kind named
     */
    protected abstract C createCondition(String menuItemName);

    /**
     * Validates one condition (not a group).
     *
     * @return true when valid; otherwise the handler was told why
     */
    protected abstract boolean doValidate(C condition, Consumer<String> errorMessageHandler);

    /**
     * Appends the text of a condition.
     */
    protected abstract void appendText(C condition, StringBuilder sb);

    /**
     * Prints a condition.
     *
     * @param indent its depth in the printed tree
     */
    protected abstract void print(IPrintService printService, C condition, int indent);

    /**
     * No boolean mode by default.
     */
    public ChmiTreeBooleanModel<C> getBooleanModel() {
        return null;
    }

    /**
     * @return true when the panel being created may be removed by the user (it is not the root)
     */
    protected boolean canRemove() {
        return removable;
    }

    /**
     * Tells the user (through the handler, or in a warning box when there is none) why the tree
     * cannot be used.
     */
    protected void showImpossibleToProceedWarning(String message, Consumer<String> errorMessageHandler) {
        if (errorMessageHandler != null) {
            errorMessageHandler.accept(message);
        } else {
            JOptionPane.showMessageDialog(null, message, "Impossible to proceed", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Appends the text of a group: its conditions joined by its operator, in brackets, e.g.
     * "(A AND B)" or "NOT (A)".
     */
    protected void appendConditionGroup(G group, StringBuilder sb) {
        Operator operator = getOperator(group);
        List<C> children = getChildren(group);
        // NOT groups and groups without an operator join their conditions with AND. A NOT group of
        // A and B gives "NOT (A AND B)", and an empty group gives "()".
        String separator = " " + (operator == null || operator == Operator.NOT ? Operator.AND : operator) + " ";
        if (operator == Operator.NOT) {
            sb.append("NOT ");
        }
        sb.append('(');
        for (int i = 0; i < children.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            appendText(children.get(i), sb);
        }
        sb.append(')');
    }

    /**
     * Prints a group: its operator, then its conditions one level deeper.
     */
    protected void printConditionGroup(IPrintService printService, G group, int indent) {
        // A group without an operator prints an empty line at its depth.
        printService.print(indent(indent) + (getOperator(group) == null ? "" : getOperator(group).toString()));
        printService.newLine();
        for (C child : getChildren(group)) {
            print(printService, child, indent + 1);
        }
    }

    /**
     * @return the blanks of a depth
     */
    protected static String indent(int indent) {
        // Four blanks per level, so depth 2 gives eight blanks.
        StringBuilder blanks = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            blanks.append(INDENT);
        }
        return blanks.toString();
    }

    public Map<String, String[]> getMenuItems(boolean root) {
        return getMenuItemNames(root);
    }

    public C newCondition(String menuItemName) {
        return createCondition(menuItemName);
    }

    public String getText(C condition) {
        StringBuilder sb = new StringBuilder();
        appendText(condition, sb);
        return sb.toString();
    }

    /**
     * Creates the panel of a condition and hands it to the tree component showing this model.
     */
    public TreePanel<? extends C> createPanel(C condition, int level, boolean booleanMode) {
        // Must be set before doCreatePanel, which reads it through canRemove. The root (level 0)
        // is not removable.
        removable = level > 0;
        TreePanel<? extends C> panel = doCreatePanel(condition, level, booleanMode);
        // A null panel, or a model not yet shown by a component, is only returned and not
        // registered.
        if (panel != null && component != null) {
            component.register(panel);
        }
        return panel;
    }

    /**
     * @param component the tree component showing this model
     */
    void setComponent(ChmiTreeComponent<C, G> component) {
        this.component = component;
    }

    public void print(IPrintService printService, C root) {
        // An empty tree prints nothing.
        if (root != null) {
            print(printService, root, 0);
        }
    }

    public boolean validate(C root, Consumer<String> errorMessageHandler, boolean deep) {
        // An empty tree counts as valid.
        if (root == null) {
            return true;
        }
        G group = asGroup(root);
        if (group == null) {
            return doValidate(root, errorMessageHandler);
        }
        // An empty group fails even when deep is false.
        if (getChildren(group).isEmpty()) {
            showImpossibleToProceedWarning("Please specify the conditions of each group", errorMessageHandler);
            return false;
        }
        // Stops at the first invalid condition, so the handler hears about only one error.
        if (deep) {
            for (C child : getChildren(group)) {
                if (!validate(child, errorMessageHandler, true)) {
                    return false;
                }
            }
        }
        return true;
    }
}
