/*
 * Shared base for the AE condition panels: it passes the condition and its level to the text-field
 * tree panel and caps input at three characters.
 */
package selveria.cfmu.chmi.view.env.rs.ae.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractTextFieldTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

public abstract class AbstractAePanel<C extends Condition> extends AbstractTextFieldTreePanel<C> {
	private static final long serialVersionUID = -6353068432126802084L;

	public AbstractAePanel(C condition, int level) {
		super(condition, level);
	}

	@Override
	protected int getMaxLength() {
		return 3;
	}
}
