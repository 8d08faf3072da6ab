/*
 * Ties an AEComNavCondition to the three-character text-field tree panel, labelled "ComNav (Field
 * 10a)", reading and writing the condition's value directly.
 */
package selveria.cfmu.chmi.view.env.rs.ae.panel;

import selveria.cfmu.cua.domain.env.rs.trees.AEComNavCondition;

public class AEComNavPanel extends AbstractAePanel<AEComNavCondition> {
	private static final long serialVersionUID = 7231130744863376734L;

	/**
	 * Public, so other code can reuse the same caption.
	 */
	public static final String TEXT = "ComNav (Field 10a)";

	public AEComNavPanel(AEComNavCondition condition, int level) {
		super(condition, level);
	}

	@Override
	protected String getLabelText() {
		return TEXT;
	}

	@Override
	protected String getValue() {
		return getCondition().getValue();
	}

	@Override
	protected void setValue(String text) {
		getCondition().setValue(text);
	}

}
