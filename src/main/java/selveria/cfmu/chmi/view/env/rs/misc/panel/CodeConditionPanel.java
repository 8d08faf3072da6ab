/*
 * Binds a code string condition to the base text-field panel with a six-character limit. getValue
 * and setValue pass the text to and from the condition unchanged.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractTextFieldTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.CodeCondition;

public class CodeConditionPanel extends AbstractTextFieldTreePanel<CodeCondition>
{
  private static final long serialVersionUID = -54582726885316079L;

  public static final String TEXT = "Code";

  public CodeConditionPanel(CodeCondition condition, int level)
  {
    super(condition, level);
  }

  protected int getMaxLength()
  {
    return 6;
  }

  protected String getLabelText()
  {
    return "Code";
  }

  protected String getValue()
  {
    return getCondition().getValue();
  }

  protected void setValue(String text)
  {
    getCondition().setValue(text);
  }
}
