package selveria.cfmu.chmi.view.env.rs;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.tree.StandardTreePanel;

/**
 * Condition tree panel whose value is an ENV object, typed by its id after a label. When the user
 * has typed (Enter or leaving the field), {@link #componentChanged()} lets the subclass ask for the
 * object; the object found is given back with {@link #setChoice(EnvObjectHeader)}, written to the
 * condition and reported to the tree. No new query is asked before {@link #reset()}.
 *
 * @param <C> the type of the condition
 */
public abstract class AbstractEnvTreePanel<C> extends StandardTreePanel<C> {

    private static final long serialVersionUID = 1L;

    private final JLabel label;

    /** The field of the id. */
    protected final EnvStdTextField textField = new EnvStdTextField(13, 2, false);

    private boolean readyToQuery = true;

    /** The text when the field got the focus (or the object was chosen). */
    private String shownText = "";

    /**
     * @param condition the condition
     * @param level its depth in the tree
     */
    protected AbstractEnvTreePanel(C condition, int level) {
        super(condition, level, true);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
        label = new JLabel(getLabelText());
        textField.setAutoCompletable(true);
        panel.add(label);
        panel.add(textField);
        textField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                typed();
            }
        });
        textField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                shownText = textField.getText();
            }

            @Override
            public void focusLost(FocusEvent e) {
                typed();
            }
        });
    }

    private void typed() {
        if (readyToQuery && textField.isEditable() && !textField.getText().equals(shownText)) {
            readyToQuery = false;
            componentChanged();
        }
    }

    /**
     * @return the label of the field
     */
    protected abstract String getLabelText();

    /**
     * The user typed an id: the subclass asks for the object.
     */
    protected abstract void componentChanged();

    /**
     * Writes the object to the condition.
     */
    protected abstract void updateCondition(EnvObjectHeader envObjectHeader);

    /**
     * Makes the field ready for a new query.
     */
    public void reset() {
        readyToQuery = true;
    }

    /**
     * Takes the object found for the typed id; null (none found) leaves the condition as it was.
     */
    public void setChoice(EnvObjectHeader choice) {
        if (choice != null) {
            updateCondition(choice);
        }
        renderCondition();
        shownText = textField.getText();
        fireFieldChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    @Override
    public JComponent getFirstFocusableComponent() {
        return textField;
    }
}
