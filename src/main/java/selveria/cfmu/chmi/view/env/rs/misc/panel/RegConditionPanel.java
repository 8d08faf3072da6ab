/*
 * Edits the text of a RegCondition through the text field from AbstractTextFieldTreePanel. The
 * string passes to and from the condition unchanged.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractTextFieldTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.RegCondition;

public class RegConditionPanel extends AbstractTextFieldTreePanel<RegCondition> {

    
    private static final long serialVersionUID = -54582726885316079L;

    public static final String TEXT = "Reg";

    public RegConditionPanel(RegCondition condition, int level) {
        super(condition, level);
    }

    protected int getMaxLength() {
        // Caps the field at seven characters; this is the length limit the panel hands to the base
        // text field.
        return 7;
    }

    protected String getLabelText() {
        return "Reg";
    }

    protected String getValue() {
        return getCondition().getValue();
    }

    protected void setValue(String text) {
        getCondition().setValue(text);
        
    }

}
