package selveria.cfmu.chmi.view.env.rs;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

import selveria.cfmu.chmi.view.component.EnvRadioButton;
import selveria.cfmu.chmi.view.tree.StandardTreePanel;

/**
 * Condition tree panel choosing the value of a condition among radio buttons after a label. Each
 * choice is written to the condition ({@link #updateCondition()}) and reported to the tree.
 *
 * @param <C> the type of the condition
 */
public abstract class AbstractRadioTreePanel<C> extends StandardTreePanel<C> {

    private static final long serialVersionUID = 1L;

    private final JLabel label;

    private final EnvRadioButton[] buttons;

    /**
     * @param condition the condition
     * @param level its depth in the tree
     */
    protected AbstractRadioTreePanel(C condition, int level) {
        super(condition, level, true);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
        label = new JLabel(getLabelText());
        panel.add(label);
        String[] items = getItems();
        buttons = new EnvRadioButton[items.length];
        ButtonGroup group = new ButtonGroup();
        ActionListener listener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!isRendering() && updateCondition()) {
                    fireFieldChanged();
                }
            }
        };
        for (int i = 0; i < items.length; i++) {
            buttons[i] = new EnvRadioButton(items[i]);
            buttons[i].setOpaque(false);
            buttons[i].addActionListener(listener);
            group.add(buttons[i]);
            panel.add(buttons[i]);
        }
    }

    /**
     * @return the labels of the values, one button each
     */
    protected abstract String[] getItems();

    /**
     * @return the label of the buttons
     */
    protected abstract String getLabelText();

    /**
     * Writes the chosen value to the condition.
     *
     * @return false when the choice is not accepted
     */
    protected abstract boolean updateCondition();

    /**
     * @return the index of the selected button, or -1
     */
    protected int getSelectedIndex() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param index the index of the button to select
     */
    protected void setSelectedIndex(int index) {
        buttons[index].setSelected(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        for (EnvRadioButton button : buttons) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public JComponent getFirstFocusableComponent() {
        return buttons.length > 0 ? buttons[0] : panel;
    }
}
