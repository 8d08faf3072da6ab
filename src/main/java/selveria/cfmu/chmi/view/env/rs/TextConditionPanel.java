/*
 * Shows a condition in the tree as one read-only label whose text comes from the tree model. The
 * text is rebuilt on every renderCondition call, and enabling or disabling the panel greys the
 * label with it.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.tree.StandardTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class TextConditionPanel extends StandardTreePanel<Condition> {
	private static final long serialVersionUID = 2832516778085757909L;

	private final JLabel lblElement;
	private final RsGenericTreeModel treeModel;

	/**
	 * this condition panel just shows a label with the readable filter expression.
	 *
	 * @param treeModel
	 * @param condition
	 */
	public TextConditionPanel(RsGenericTreeModel treeModel, Condition condition, int level) {
		// Level is passed through unchanged.
		super(condition, level, false);
		this.treeModel = treeModel;
		lblElement = new JLabel();
		// The inherited panel is laid out on a single line holding only the label.
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(lblElement);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The label is disabled too, so the text greys out together with the panel.
		lblElement.setEnabled(enabled);
	}

	@Override
	protected void renderCondition() {
		StringBuilder sb = new StringBuilder();
		// A fresh builder is used each time, so the label shows only the current condition's text.
		treeModel.appendText(getCondition(), sb);
		lblElement.setText(sb.toString());
	}

	/**
	 * The label is returned as the focus target because it is the only component the panel adds.
	 */
	public JComponent getFirstFocusableComponent() {
		return lblElement;
	}
}
