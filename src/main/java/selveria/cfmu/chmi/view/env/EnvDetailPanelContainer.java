package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

/**
 * Use this panel to factorize the UI of the STATE, and PERIOD detail panels
 */
public class EnvDetailPanelContainer extends JSplitPane {
	
	private static final long serialVersionUID = -3068913320412074982L;

	private final EnvTable stateTable = new EnvTable();

	private final JPanel detailPanel;
	private final JPanel toolPanel;
	private final JPanel entityPanel;
	private final JScrollPane periodPane; // scroll pane wrapping the state table
	
	/**
	 * Create the detail panel
	 */
	public EnvDetailPanelContainer() {
		stateTable.setName("periodTable");

		detailPanel = new JPanel(new BorderLayout());
		entityPanel = new JPanel(new BorderLayout());
		toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		periodPane = new JScrollPane();
		// Horizontal scrolling is turned off, so the table columns have to fit the width of the
		// viewport.
		periodPane.setViewportView(stateTable);
		periodPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		periodPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// 600×80 is both the preferred and the minimum size, so the divider cannot shrink the
		// table below this.
		Dimension dim = new Dimension(600, 80);
		periodPane.setPreferredSize(dim);
		periodPane.setMinimumSize(dim);

		entityPanel.add(toolPanel, BorderLayout.NORTH);
		entityPanel.add(detailPanel, BorderLayout.CENTER);

		this.setTopComponent(periodPane);
		this.setBottomComponent(entityPanel);
		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.setOneTouchExpandable(true);
		this.setDividerSize(8);
		// Starts the divider at its minimum location, so the table opens at its minimum height of
		// 80.
		this.setDividerLocation(this.getMinimumDividerLocation());
	}

	/**
	 * @return detail panel
	 */
	public JPanel getDetailPanel() {
		return detailPanel;
	}

	/**
	 * @return toolbar panel
	 */
	public JPanel getToolPanel() {
		return toolPanel;
	}

	/**
	 * @return entity panel (entity detail + toolbar)
	 */
	public JPanel getEntityPanel() {
		return entityPanel;
	}

	/**
	 * @return state/period table
	 */
	public EnvTable getStateTable() {
		return stateTable;
	}

	/**
	 * @return state/period scroll panel
	 */
	public JScrollPane getStatePanel() {
		return periodPane;
	}	
}
