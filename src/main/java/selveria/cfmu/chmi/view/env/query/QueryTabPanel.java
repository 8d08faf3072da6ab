/*
 * A JPanel that remembers one component and, each time setVisible(true) is called on it, asks for
 * keyboard focus on that component. PtQueryPanel sets each tab's id field as that component.
 */
package selveria.cfmu.chmi.view.env.query;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class QueryTabPanel extends JPanel {
	private static final long serialVersionUID = -3854802413943039268L;

	/**
	 * Null until setFirstComponentToFocus is called; with null, showing the panel moves no focus.
	 */
	private JComponent firstComponentToFocus;
	public QueryTabPanel(LayoutManager layout) {
		super(layout);
	}
	/**
	 * Overridden to move the focus to the first component when the panel becomes visible.
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// The focus request comes after super.setVisible, so the panel is already visible when it
		// is made.
		if(b) {
			if(this.getFirstComponentToFocus()!=null) {
				getFirstComponentToFocus().requestFocusInWindow();
			}
		}
	}
	public void setFirstComponentToFocus(JComponent firstComponentToFocus) {
		this.firstComponentToFocus = firstComponentToFocus;
	}
	public JComponent getFirstComponentToFocus() {
		return firstComponentToFocus;
	}
	
	
	
}
