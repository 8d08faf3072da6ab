/*
 * Ties an AESurCondition to the three-character text-field tree panel, labelled "Surveillance
 * (Field 10b)", reading and writing the condition's value directly.
 */
package selveria.cfmu.chmi.view.env.rs.ae.panel;

import selveria.cfmu.cua.domain.env.rs.trees.AESurCondition;

public class AESurPanel extends AbstractAePanel<AESurCondition> {
	private static final long serialVersionUID = 7231130744863376734L;

	/**
	 * Public, so other code can reuse the same caption.
	 */
	public static final String TEXT = "Surveillance (Field 10b)";

	public AESurPanel(AESurCondition condition, int level) {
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
