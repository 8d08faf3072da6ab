/*
 * Edits an error-argument wildcard condition: a wildcard text field plus the error number,
 * position and sub-position fields held by the base panel, with each edit written straight into
 * the condition. renderCondition copies the condition's values into the fields and leaves a field
 * empty when its value is null. Each update method parses its field as a short. On success it
 * stores the value, paints the text black and fires a field-changed event; on failure it nulls the
 * value and paints the text red. Wildcard text is copied on every document change without any
 * check.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.cua.domain.env.rs.trees.EMArgumentWildcardCondition;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ErrorArgumentWildcardConditionPanel extends ErrorArgumentBaseConditionPanel<EMArgumentWildcardCondition>
{
  private static final long serialVersionUID = 1768580104253742638L;

  public static final String TEXT = "Error Argument Wildcard";

  private JLabel wildcardLabel = new JLabel("Wildcard text");
  private JTextField wildcardTextField = new StdTextField(39, 2);

  public ErrorArgumentWildcardConditionPanel(EMArgumentWildcardCondition condition, int level)
  {
    super(condition, level);
    // Insert, remove and attribute changes are all handled the same way, so every keystroke
    // rewrites the condition's wildcard string and fires a change. A setText call, including the
    // one in renderCondition, also reaches this listener.
    wildcardTextField.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) { updateWildcardText(); }

      public void removeUpdate(DocumentEvent e) { updateWildcardText(); }

      public void changedUpdate(DocumentEvent e) { updateWildcardText(); }
    });

    addField(wildcardLabel, wildcardTextField);
    addFill(2);
  }

  /**
   * The wildcard label and field are enabled and disabled together with the rest of the panel.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    wildcardLabel.setEnabled(enabled);
    wildcardTextField.setEnabled(enabled);
  }

  protected void renderCondition()
  {
    wildcardTextField.setText(getCondition().getStringWithWildcards());

    // A null value is shown as an empty field rather than turned into text by the concatenation
    // below.
    if (!getCondition().isErrorNumberNull()) {
      errorNumberTextField.setText(getCondition().getErrorNumber() + "");
    } else {
      errorNumberTextField.setText(null);
    }

    if (!getCondition().isPositionNull()) {
      positionTextField.setText(getCondition().getPosition() + "");
    } else {
      positionTextField.setText(null);
    }

    if (!getCondition().isSubPositionNull()) {
      subPositionTextField.setText(getCondition().getSubPosition() + "");
    } else {
      subPositionTextField.setText(null);
    }
  }

  protected void updateErrorNumber()
  {
    try {
      // Short.parseShort accepts -32768 to 32767 and does not trim, so "12" stores 12, while
      // "70000", " 12" or "" each null the value. A failed parse sends no field-changed event.
      getCondition().setErrorNumber(Short.parseShort(errorNumberTextField.getText()));
      errorNumberTextField.setForeground(Color.BLACK);
      this.fireFieldChanged();
    } catch (NumberFormatException e) {
      getCondition().setErrorNumberNull();
      errorNumberTextField.setForeground(Color.RED);
    }
  }

  protected void updatePosition()
  {
    try {
      getCondition().setPosition(Short.parseShort(positionTextField.getText()));
      positionTextField.setForeground(Color.BLACK);
      this.fireFieldChanged();
    } catch (NumberFormatException e) {
      getCondition().setPositionNull();
      positionTextField.setForeground(Color.RED);
    }
  }

  protected void updateSubPosition()
  {
    try {
      getCondition().setSubPosition(Short.parseShort(subPositionTextField.getText()));
      subPositionTextField.setForeground(Color.BLACK);
      this.fireFieldChanged();
    } catch (NumberFormatException e) {
      getCondition().setSubPositionNull();
      subPositionTextField.setForeground(Color.RED);
    }
  }

  /**
   * Any text, including an empty string, is stored as typed.
   */
  private void updateWildcardText()
  {
    getCondition().setStringWithWildcards(wildcardTextField.getText());
    this.fireFieldChanged();
  }


}
