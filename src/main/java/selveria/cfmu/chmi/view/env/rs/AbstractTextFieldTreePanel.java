package selveria.cfmu.chmi.view.env.rs;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

import selveria.cfmu.chmi.view.DocumentAdapter;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.tree.StandardTreePanel;

/**
 * Condition tree panel editing a condition in one text field after a label. Each change of the
 * text is written to the condition ({@link #updateCondition()}) and reported to the tree.
 *
 * @param <C> the type of the condition
 */
public abstract class AbstractTextFieldTreePanel<C> extends StandardTreePanel<C> {

    private static final long serialVersionUID = 1L;

    /** Text type: digits only. */
    protected static final int DIGITS = 0;

    /** Text type: any character. */
    protected static final int ANY = 2;

    private final JLabel label;

    /** The field of the value. */
    protected final EnvStdTextField textField;

    /**
     * @param condition the condition
     * @param level its depth in the tree
     */
    protected AbstractTextFieldTreePanel(C condition, int level) {
        super(condition, level, true);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
        label = new JLabel(getLabelText());
        int maxLength = getMaxLength();
        textField = new EnvStdTextField(maxLength > 0 ? Math.max(maxLength, 4) : 20, 0, maxLength, false);
        if (getTextTypes() == DIGITS) {
            textField.setAllowedCharacters("0123456789");
        }
        panel.add(label);
        panel.add(textField);
        textField.getDocument().addDocumentListener(new DocumentAdapter() {

            @Override
            protected void textChanged(String newText) {
                if (!isRendering()) {
                    updateCondition();
                    fireFieldChanged();
                }
            }
        });
    }

    /**
     * @return the label of the field
     */
    protected abstract String getLabelText();

    /**
     * @return the maximum length of the text; 0 (the default) for no limit
     */
    protected int getMaxLength() {
        return 0;
    }

    /**
     * @return {@link #DIGITS} or {@link #ANY} (the default)
     */
    protected int getTextTypes() {
        return ANY;
    }

    /**
     * @return the text of the value of the condition; null by default
     */
    protected String getValue() {
        return null;
    }

    /**
     * Writes a text to the value of the condition; does nothing by default.
     */
    protected void setValue(String text) {
    }

    @Override
    protected void renderCondition() {
        textField.setText(getValue());
    }

    /**
     * Writes the text to the condition.
     *
     * @return false when the text is not a valid value
     */
    protected boolean updateCondition() {
        setValue(textField.getText());
        return true;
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
