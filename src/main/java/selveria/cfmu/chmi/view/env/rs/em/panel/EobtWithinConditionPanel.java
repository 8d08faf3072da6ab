/*
 * A single text field that edits an EOBT within condition in minutes. renderCondition writes the
 * stored integer, or empties the field when the condition holds no value. updateCondition parses
 * the trimmed text and stores it, painting the text black and returning true. On a parse failure
 * it marks the value null, paints the text red and returns false.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractTextFieldTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.EMEobtWithinCondition;

import java.awt.Color;

public class EobtWithinConditionPanel extends AbstractTextFieldTreePanel<EMEobtWithinCondition> {

    private static final long serialVersionUID = 8923873440336447845L;

    public static final String TEXT = "EOBT Within";

    public EobtWithinConditionPanel(EMEobtWithinCondition condition, int level) {
        super(condition, level);
    }

    @Override
    protected int getTextTypes() {
        return 0;
    }

    @Override
    protected String getLabelText() {
        return "EOBT Within (Minutes)";
    }

    @Override
    protected void renderCondition() {
        if (!getCondition().isWithinNull()) {
            textField.setText(getCondition().getWithin() + "");
        } else {
            textField.setText(null);
        }
    }

    @Override
    protected boolean updateCondition() {
        try {
            // Example: " 15 " trims to "15" and stores 15, while "" or "abc" throws
            // NumberFormatException, which leaves the value null and the text red.
            getCondition().setWithin(Integer.parseInt(textField.getText().trim()));
            textField.setForeground(Color.BLACK);
            return true;
        } catch (NumberFormatException e) {
            getCondition().setWithinNull();
            textField.setForeground(Color.RED);
            return false;
        }
    }

}
