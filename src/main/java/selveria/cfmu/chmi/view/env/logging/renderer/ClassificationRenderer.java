/*
 * Draws the rows of a classification tree. A leaf row that holds a Classification appears as a
 * check box, ticked when the shared selected set contains that node. Every other row appears as a
 * plain label in the tree's font. The set is held by reference, so changes its owner makes show on
 * the next repaint, and the same two components are reused for every row.
 */
package selveria.cfmu.chmi.view.env.logging.renderer;

import selveria.cfmu.chmi.controller.env.logging.model.Classification;

import java.awt.Component;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class ClassificationRenderer extends JComponent implements TreeCellRenderer {

	private static final long serialVersionUID = 3517019363396667383L;
	private JCheckBox leafRenderer = new JCheckBox();
	private JLabel nonLeafRenderer = new JLabel();
	private Set<Classification> selectedSet;

	public ClassificationRenderer(Set<Classification> selectedSet) {
		this.selectedSet = selectedSet;
	}

	public JCheckBox getLeafRenderer() {		
		return leafRenderer;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {		

		Component result = null;		
		String stringValue = null;

		if(value instanceof Classification && leaf) {
			Classification node =(Classification) value;
			// The tick comes from set membership, so it follows Classification's equals and
			// hashCode rather than object identity.
			leafRenderer.setSelected(selectedSet.contains(node));
			leafRenderer.setBackground(tree.getBackground());
			stringValue = tree.convertValueToText(value, isSelected, expanded, leaf, row, hasFocus);
			leafRenderer.setText(stringValue);			
			result = leafRenderer;
		}else {			
			nonLeafRenderer.setFont(tree.getFont());
			stringValue = tree.convertValueToText(value, isSelected, expanded, leaf, row, hasFocus);
			nonLeafRenderer.setText(stringValue);
			result = (Component) nonLeafRenderer;
		}

		setEnabled(tree.isEnabled());
		return result;
	}
}
