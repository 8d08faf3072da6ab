package selveria.cfmu.chmi.view.tree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Panel of a condition that is not a group, with a button removing it from its group when it may
 * be removed.
 *
 * @param <C> the type of the condition
 */
public abstract class StandardTreePanel<C> extends TreePanel<C> {

    private static final long serialVersionUID = 1L;

    private final JButton removeButton = new JButton("x");

    /**
     * @param condition the condition
     * @param level its depth in the tree
     * @param canRemove true to offer its removal
     */
    protected StandardTreePanel(C condition, int level, boolean canRemove) {
        super(condition, level);
        removeButton.setToolTipText("Remove this condition");
        removeButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The root panel has no parent group, so a click on it changes nothing.
                if (getParentGroup() != null) {
                    getParentGroup().removeChild(getCondition());
                }
            }
        });
        // The button is built and wired even when it is not shown, so setEditable and setEnabled
        // can always touch it.
        if (canRemove) {
            add(removeButton, BorderLayout.EAST);
        }
    }

    /**
     * @param editable false to forbid removing the condition
     */
    public void setEditable(boolean editable) {
        // A later setEnabled(true) enables the button again, undoing a setEditable(false).
        removeButton.setEnabled(editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        removeButton.setEnabled(enabled);
    }
}
