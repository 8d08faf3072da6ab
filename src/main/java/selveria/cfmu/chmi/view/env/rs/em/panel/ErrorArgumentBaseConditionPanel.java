/*
 * Shared base for condition panels that edit an error number, an argument number and a word number
 * as three text fields. Each field's document listener calls the matching abstract update method
 * on every insert, remove or attribute change. Rows are added with addField plus addFill(2), so
 * each row is label, field and two blank cells. Subclasses implement the three update methods and
 * may append rows the same way, and setEnabled covers the three label-and-field pairs.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.chmi.view.tree.StandardTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Containing all the generic elements/action needed in case a panel adds actual conditions on error
 * argument number, position, subposition
 */
abstract class ErrorArgumentBaseConditionPanel<T extends Condition> extends StandardTreePanel<T> {

    private static final long serialVersionUID = 6706420827573711302L;

    private JLabel errorNumberLabel;
    protected JTextField errorNumberTextField;

    private JLabel positionLabel;
    protected JTextField positionTextField;

    private JLabel subPositionLabel;
    protected JTextField subPositionTextField;
    

    protected ErrorArgumentBaseConditionPanel(T condition, int level) {
        super(condition, level, true);

        panel.setLayout(new TableLayout(4, 7, 2));

        errorNumberTextField = new JTextField();
        positionTextField = new JTextField();
        subPositionTextField = new JTextField();

        // The width is fixed at 180 pixels while the field's own preferred height is kept; the
        // same applies to the two fields below.
        errorNumberTextField.setPreferredSize(new Dimension(180, errorNumberTextField.getPreferredSize().height));
        positionTextField.setPreferredSize(new Dimension(180, positionTextField.getPreferredSize().height));
        subPositionTextField.setPreferredSize(new Dimension(180, subPositionTextField.getPreferredSize().height));

        // Document events fire on every keystroke, and a setText call also fires them. The update
        // methods therefore see partial text such as "-", and they also run when a condition is
        // rendered.
        errorNumberTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateErrorNumber();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateErrorNumber();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateErrorNumber();
            }

        });

        positionTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updatePosition();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updatePosition();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updatePosition();
            }

        });

        subPositionTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateSubPosition();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateSubPosition();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateSubPosition();
            }

        });

        errorNumberLabel = new JLabel("Error Number");
        positionLabel = new JLabel("Argument number");
        subPositionLabel = new JLabel("Word number in argument");

        // Each row fills four cells: label, field and two empty labels. This keeps rows aligned
        // with a subclass row that adds four real components.
        addField(errorNumberLabel, errorNumberTextField);
        addFill(2);

        addField(positionLabel, positionTextField);
        addFill(2);

        addField(subPositionLabel, subPositionTextField);
        addFill(2);
    }

    public JComponent getFirstFocusableComponent() {
        return errorNumberTextField;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        errorNumberLabel.setEnabled(enabled);
        errorNumberTextField.setEnabled(enabled);
        positionLabel.setEnabled(enabled);
        positionTextField.setEnabled(enabled);
        subPositionLabel.setEnabled(enabled);
        subPositionTextField.setEnabled(enabled);
    }

    /**
     * Cells fill the table in the order they are added, so the label must come before its
     * component.
     */
    protected void addField(JLabel label, JComponent component) {
        panel.add(label);
        panel.add(component);
    }

    /**
     * Adds count blank labels as placeholder cells; a count of 0 adds none.
     */
    protected void addFill(int count) {
        for (int i = 0; i < count; i++) {
            panel.add(new JLabel(""));
        }
    }

    /**
     * Each update method is invoked by the document listener of its field on every change, not
     * just when editing ends.
     */
    protected abstract void updateErrorNumber();
    protected abstract void updatePosition();
    protected abstract void updateSubPosition();

}
