package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import selveria.cfmu.chmi.view.tree.ChmiTreeComponent;
import selveria.cfmu.chmi.view.tree.GenericChmiTreeModel;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

/**
 * The condition tree of a restriction, with a check box showing the flow condition in it.
 */
public class ConditionTreePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ChmiTreeComponent<Condition, GroupCondition> tree;

    private final JCheckBox chkShowFlow = new JCheckBox("Show Flow Condition");

    /**
     * @param conditionTreeModel the model of the tree
     */
    public ConditionTreePanel(GenericChmiTreeModel conditionTreeModel) {
        super(new BorderLayout());
        tree = new ChmiTreeComponent<Condition, GroupCondition>(conditionTreeModel, true);
        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        northPanel.add(chkShowFlow);
        add(northPanel, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    /**
     * @return the tree of the conditions
     */
    public ChmiTreeComponent<Condition, GroupCondition> getTree() {
        return tree;
    }

    /**
     * @return the check box showing the flow condition
     */
    public JCheckBox getChkShowFlow() {
        return chkShowFlow;
    }
}
