package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 *
 * This panel displays the table of NES entities and their detail
 *
 */
public class NesView extends JPanel {

	private static final long serialVersionUID = -4284915204277516540L;

	private final EnvTable entityTable;
	private final JScrollPane entityPane;
	/**
	 * Starts empty; callers fill it with the detail of the selected entity through
	 * getStateAndDetailPanel.
	 */
	private final JPanel detailAndStatePanel ;
	private final JPopupMenu popupMenu;

	public NesView() {
		super(new BorderLayout());

		entityTable = new EnvTable();
		// The name is set so the table can be found by name, for instance by UI tests or lookups;
		// renaming it breaks them.
		entityTable.setName("EnvObjectIDList");
		detailAndStatePanel = new JPanel(new BorderLayout());
		// Created empty and never attached here; callers add items and show it.
		popupMenu = new JPopupMenu();

		// Setup entities pane
		entityPane = new JScrollPane();
		entityPane.setViewportView(entityTable);
		// Horizontal scrolling is off, so the table columns are squeezed to the viewport width.
		entityPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		entityPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Preferred and minimum size are equal so the split divider cannot shrink the list below
		// 600 by 80 pixels.
		entityPane.setPreferredSize(new Dimension(600, 80));
		entityPane.setMinimumSize(new Dimension(600, 80));

		// Setup split pane, between entity list and detail
		final JSplitPane entitiesPeriodAndDetailSplitPane = new JSplitPane();
		entitiesPeriodAndDetailSplitPane.setTopComponent(entityPane);
		entitiesPeriodAndDetailSplitPane.setBottomComponent(detailAndStatePanel);
		entitiesPeriodAndDetailSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// One-touch arrows let the user collapse either side of the split in one click.
		entitiesPeriodAndDetailSplitPane.setOneTouchExpandable(true);
		entitiesPeriodAndDetailSplitPane.setDividerSize(8);


		add(entitiesPeriodAndDetailSplitPane, BorderLayout.CENTER);
	}

	/**
	 * @return the detail panel
	 */
	public JPanel getStateAndDetailPanel() {
		return detailAndStatePanel;
	}

	/**
	 * @return the entity list
	 */
	public EnvTable getEntityTable() {
		return entityTable;
	}
	/**
	 * @return the entity list scroll pane
	 */
	public JScrollPane getEntityPane() {
		return entityPane;
	}

	/**
	 * @return the popup menu
	 */
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}
}
