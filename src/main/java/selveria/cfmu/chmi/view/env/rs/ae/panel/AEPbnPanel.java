/*
 * Ties an AEPbnCondition to the three-character text-field tree panel, labelled "PBN (Field 18)",
 * reading and writing the condition's value directly.
 */
package selveria.cfmu.chmi.view.env.rs.ae.panel;

import selveria.cfmu.cua.domain.env.rs.trees.AEPbnCondition;

public class AEPbnPanel extends AbstractAePanel<AEPbnCondition> {
	private static final long serialVersionUID = 7231130744863376734L;

	/**
	 * Public, so other code can reuse the same caption.
	 */
	public static final String TEXT = "PBN (Field 18)";

	public AEPbnPanel(AEPbnCondition condition, int level) {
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
