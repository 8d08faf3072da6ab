/*
 * Shows one group of a condition tree and edits it through the tree model. The operator box writes
 * the group's operator, the add button offers new conditions through the component's add menu, and
 * the remove button asks the parent group panel to drop this group. The constructor asks the model
 * for a panel for each child at the next level, so building the root group panel builds the whole
 * subtree recursively. Each structural change goes to the model first; then the component is
 * refreshed and listeners are told.
 */
package selveria.cfmu.chmi.view.tree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel of a group of conditions: its operator, a button adding a condition or a group, a button
 * removing the group (except at the root), and the panels of its conditions below.
 *
 * @param <G> the type of the group
 */
public class TreeGroupPanel<G> extends TreePanel<G> {

    private static final long serialVersionUID = 1L;

    /**
     * Held with Object conditions so the children read from the model can be passed back to
     * createPanel and removeCondition without knowing their exact type; the unchecked cast in the
     * constructor relies on this.
     */
    private final AbstractChmiTreeModel<Object, G> model;

    private final JComboBox<Operator> operatorComboBox = new JComboBox<Operator>(Operator.values());

    private final JButton addButton = new JButton("Add...");

    private final JButton removeButton = new JButton("x");

    private final JPanel childrenPanel = new JPanel();

    private final List<TreePanel<?>> children = new ArrayList<TreePanel<?>>();

    /**
     * @param group the group
     * @param level its depth in the tree
     * @param model the model of the tree
     * @param booleanMode true in boolean mode (the operator is not offered)
     */
    @SuppressWarnings("unchecked")
    public TreeGroupPanel(G group, int level, AbstractChmiTreeModel<?, G> model, boolean booleanMode) {
        super(group, level);
        this.model = (AbstractChmiTreeModel<Object, G>) model;
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
        panel.add(operatorComboBox);
        panel.add(addButton);
        // In boolean mode the operator and the add button are hidden, and the remove button below
        // is not added either.
        operatorComboBox.setVisible(!booleanMode);
        addButton.setVisible(!booleanMode);
        // The root group (level 0) gets no remove button, since it has no parent group panel to
        // remove it from.
        if (level > 0 && !booleanMode) {
            removeButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
            removeButton.setToolTipText("Remove this group");
            panel.add(removeButton);
        }
        childrenPanel.setLayout(new BoxLayout(childrenPanel, BoxLayout.Y_AXIS));
        childrenPanel.setOpaque(false);
        add(childrenPanel, BorderLayout.SOUTH);

        operatorComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // renderCondition selects the operator itself, which also fires this listener; the
                // guard keeps that from being written to the model as a user change.
                if (!isRendering()) {
                    TreeGroupPanel.this.model.setOperator(getCondition(), (Operator) operatorComboBox.getSelectedItem());
                    fireFieldChanged();
                }
            }
        });
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // getLevel() == 0 marks the root group, so the menu can tell whether to offer the
                // root items.
                ChmiTreeComponent.showAddMenu(addButton, TreeGroupPanel.this.model, getLevel() == 0, true,
                        new ChmiTreeComponent.ConditionSink<Object>() {

                            public void add(Object condition) {
                                TreeGroupPanel.this.model.addCondition(getCondition(), condition);
                                structureChanged();
                            }
                        });
            }
        });
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (getParentGroup() != null) {
                    getParentGroup().removeChild(getCondition());
                }
            }
        });
        // Child panels are built only here, each one level deeper and linked back to this group so
        // its remove button can reach removeChild; a null panel from the model leaves that child
        // without a panel.
        for (Object child : this.model.getChildren(group)) {
            TreePanel<?> childPanel = this.model.createPanel(child, level + 1, booleanMode);
            if (childPanel != null) {
                childPanel.setParentGroup(this);
                children.add(childPanel);
                childrenPanel.add(childPanel);
            }
        }
    }

    /**
     * Removes a condition from the group.
     */
    void removeChild(Object condition) {
        model.removeCondition(getCondition(), condition);
        structureChanged();
    }

    /**
     * children and childrenPanel are filled only in the constructor, so this panel's child panels
     * stay as they are here; the component is refreshed only when the panel is attached to one,
     * and listeners are told in either case.
     */
    private void structureChanged() {
        if (getComponent() != null) {
            getComponent().refresh();
        }
        fireFieldChanged();
    }

    @Override
    protected void renderCondition() {
        operatorComboBox.setSelectedItem(model.getOperator(getCondition()));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        operatorComboBox.setEnabled(enabled);
        addButton.setEnabled(enabled);
        // The remove button is updated even when it was never added (root or boolean mode), which
        // changes nothing on screen.
        removeButton.setEnabled(enabled);
    }

    @Override
    public JComponent getFirstFocusableComponent() {
        return operatorComboBox;
    }
}
