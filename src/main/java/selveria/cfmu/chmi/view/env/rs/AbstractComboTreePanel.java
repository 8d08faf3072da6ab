package selveria.cfmu.chmi.view.env.rs;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.tree.StandardTreePanel;

/**
 * Condition tree panel choosing the value of a condition in a combo box after a label. Each choice
 * is written to the condition ({@link #updateCondition()}) and reported to the tree.
 *
 * @param <C> the type of the condition
 */
public abstract class AbstractComboTreePanel<C> extends StandardTreePanel<C> {

    private static final long serialVersionUID = 1L;

    private final JLabel label;

    /** The combo box of the values. */
    protected final EnvComboBox<Object> comboBox;

    /**
     * @param condition the condition
     * @param level its depth in the tree
     */
    protected AbstractComboTreePanel(C condition, int level) {
        super(condition, level, true);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
        label = new JLabel(getLabelText());
        comboBox = new EnvComboBox<Object>(getItems());
        panel.add(label);
        panel.add(comboBox);
        comboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!isRendering() && updateCondition()) {
                    fireFieldChanged();
                }
            }
        });
    }

    /**
     * @return the values offered
     */
    protected abstract Object[] getItems();

    /**
     * @return the label of the combo box
     */
    protected abstract String getLabelText();

    /**
     * Writes the chosen value to the condition.
     *
     * @return false when the choice is not accepted
     */
    protected abstract boolean updateCondition();

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        comboBox.setEnabled(enabled);
    }

    @Override
    public JComponent getFirstFocusableComponent() {
        return comboBox;
    }
}
