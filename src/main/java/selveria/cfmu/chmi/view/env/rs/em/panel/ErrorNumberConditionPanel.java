/*
 * Edits a numeric error-number condition through the base panel's single text field, which is
 * limited to three characters. updateCondition trims the text and parses it as a short: "42 "
 * stores 42 and returns true, while "abc" nulls the value, paints the text red and returns false.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractTextFieldTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.EMNumberCondition;

import java.awt.Color;

public class ErrorNumberConditionPanel extends AbstractTextFieldTreePanel<EMNumberCondition>
{
  private static final long serialVersionUID = 8923873440336447845L;

  public static final String TEXT = "Error Number";

  public ErrorNumberConditionPanel(EMNumberCondition condition, int level)
  {
    super(condition, level);
  }

  protected int getMaxLength()
  {
    return 3;
  }

  protected String getLabelText()
  {
    return "Error Number";
  }

  @Override
  protected void renderCondition()
  {
    if (!getCondition().isValueNull()) {
      textField.setText(getCondition().getValue() + "");
    } else {
      textField.setText((String) null);
    }
  }

  @Override
  protected boolean updateCondition()
  {
    try {
      // Trimming lets surrounding spaces pass; the boolean result tells the caller whether the
      // condition now holds a parsed value.
      getCondition().setValue(Short.parseShort(textField.getText().trim()));
      textField.setForeground(Color.BLACK);
      return true;
    } catch (NumberFormatException e) {
      getCondition().setValueNull();
      textField.setForeground(Color.RED);
      return false;
    }
  }
}
