package selveria.cfmu.chmi.view.env.common;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Subclasses are tabbed panes where each tab has a fixed int id, and getPanelFromTabId and
 * getTabIdFromPanel must be exact inverses of each other.
 */
public abstract class DetailPanel extends JTabbedPane {
	
	private static final long serialVersionUID = 2188644771775125968L;

	/**
	 * @return an array of tab names
	 */
	public abstract String[] getTabNames();
	/**
	 * @param tabId of a tab
	 * @return the panel of an existing tab
	 */
	public abstract JPanel getPanelFromTabId(int tabId);

	/**
	 * @param panel an existing panel
	 * @return the tabId associated to the passed panel
	 */
	public abstract int getTabIdFromPanel(JPanel panel);

	
}
