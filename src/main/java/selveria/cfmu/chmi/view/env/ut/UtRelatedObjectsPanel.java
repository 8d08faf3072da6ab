/*
 * Lays out related records as six tables, each in its own vertical-only scroll pane, plus an
 * IcaoIataOptionPanel, all inside one outer scroll pane. The content panel stacks three bands: the
 * option panel on top, a left-aligned row of four titled tables in the middle, and an "Airspace
 * Delegation" group of two side-by-side tables at the bottom. Nothing here loads data or listens
 * for events. The getters hand out the tables, their scroll panes and the group panel to other
 * code.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class UtRelatedObjectsPanel extends JPanel {

	private static final long serialVersionUID = 5820878216005282913L;

	private final EnvTable asTable;

	private final JScrollPane asTablePanel;

	private final EnvTable adTable;

	private final JScrollPane adTablePanel;

	private final EnvTable ddTable;

	private final JScrollPane ddTablePanel;

	private final EnvTable rtTable;

	private final JScrollPane rtTablePanel;

	private final JPanel asDelegationPanel;

	private final EnvTable asDelegationTable;

	private final JScrollPane asDelegationTablePanel;

	private final EnvTable asDelegationApplicabilityTable;

	private final JScrollPane asDelegationApplicabilityTablePanel;

	private final IcaoIataOptionPanel icaoIataPanel;

	public UtRelatedObjectsPanel() {

		super(new BorderLayout());
		icaoIataPanel = new IcaoIataOptionPanel(false);
		//  Icao-Iata panel
		JPanel icaoIataPanelPanel = new JPanel(new BorderLayout());
		// The empty border indents the option panel 10 pixels from the top and left. Placing it
		// WEST keeps it at its preferred width instead of stretching it across the band.
		icaoIataPanelPanel.setBorder(new EmptyBorder(10, 10, 0, 0));
		icaoIataPanelPanel.add(icaoIataPanel, BorderLayout.WEST);
		// Flow panel
		JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Related airspace panel
		asTable = new EnvTable();
		asTablePanel = new JScrollPane();
		asTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Airspaces"));
		asTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		asTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// A fixed preferred size makes the box ignore the table's own preferred size, so each box
		// keeps its width however many rows its table holds; extra rows scroll vertically.
		asTablePanel.setPreferredSize(new Dimension(150, 350));
		asTablePanel.setViewportView(asTable);
		// The name is what getName returns, giving each table a distinct identifier. For these
		// four tables it differs from the field name, unlike the two delegation tables below.
		asTable.setName("UtAirspaces");

		// Related aerodromes
		adTable = new EnvTable();
		adTablePanel = new JScrollPane();
		adTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Aerodromes"));
		adTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		adTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		adTablePanel.setPreferredSize(new Dimension(150, 350));
		adTablePanel.setViewportView(adTable);
		adTable.setName("UtAerodrome");

		// Related delay delegations
		ddTable = new EnvTable();
		ddTablePanel = new JScrollPane();
		ddTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Delay Delegations"));
		ddTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		ddTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		ddTablePanel.setPreferredSize(new Dimension(250, 350));
		ddTablePanel.setViewportView(ddTable);
		ddTable.setName("UtDelayDelegations");

		// Related routes
		rtTable = new EnvTable();
		rtTablePanel = new JScrollPane();
		rtTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Delegated Routes"));
		rtTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		rtTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		rtTablePanel.setPreferredSize(new Dimension(400, 350));
		rtTablePanel.setViewportView(rtTable);
		rtTable.setName("UtRelatedRoute");

		// Airspace Delegations
		asDelegationTable = new EnvTable();
		asDelegationTable.setName("asDelegationTable");
		asDelegationTablePanel = new JScrollPane();
		asDelegationTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		asDelegationTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		asDelegationTablePanel.setViewportView(asDelegationTable);
		asDelegationTablePanel.setPreferredSize(new Dimension(150, 200));

		// Airspace Delegation Applicabilities
		asDelegationApplicabilityTable = new EnvTable();
		asDelegationApplicabilityTable.setName("asDelegationApplicabilityTable");
		asDelegationApplicabilityTablePanel = new JScrollPane();
		asDelegationApplicabilityTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		asDelegationApplicabilityTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// No preferred size is set here. In the group's centre this pane takes the width left
		// after the 150-pixel delegation table on the west: about 550 of the group's 700, less the
		// border insets.
		asDelegationApplicabilityTablePanel.setViewportView(asDelegationApplicabilityTable);

		asDelegationPanel = new JPanel(new BorderLayout());
		asDelegationPanel.setBorder(new TitledBorder(new EtchedBorder(), "Airspace Delegation"));
		asDelegationPanel.add(asDelegationTablePanel, BorderLayout.WEST);
		asDelegationPanel.add(asDelegationApplicabilityTablePanel, BorderLayout.CENTER);
		// In the content panel's BorderLayout, SOUTH keeps this group's 200-pixel preferred height
		// but stretches it to the panel's full width.
		asDelegationPanel.setPreferredSize(new Dimension(700, 200));

		flowPanel.add(asTablePanel);
		flowPanel.add(adTablePanel);
		flowPanel.add(ddTablePanel);
		flowPanel.add(rtTablePanel);

		// The content panel's preferred width is that of its widest band, 975 for the table row
		// against 700 for the group. Its preferred height is the sum of the three bands' heights.
		JPanel panel = new JPanel(new BorderLayout());
		// The outer pane scrolls vertically, and horizontally when the window is narrower than
		// the flow panel's single-row width.
		JScrollPane pane = new JScrollPane();
		pane.setViewportView(panel);
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		panel.add(icaoIataPanelPanel, BorderLayout.NORTH);
		panel.add(flowPanel, BorderLayout.CENTER);
		panel.add(asDelegationPanel, BorderLayout.SOUTH);

		// The outer scroll pane is the only child, so all three bands scroll together as one view.
		add(pane, BorderLayout.CENTER);

	}

	/**
	 * @return the asTable
	 */
	public EnvTable getAsTable() {
		return asTable;
	}

	/**
	 * @return the asTablePanel
	 */
	public JScrollPane getAsTablePanel() {
		return asTablePanel;
	}

	/**
	 * @return the adTable
	 */
	public EnvTable getAdTable() {
		return adTable;
	}

	/**
	 * @return the adTablePanel
	 */
	public JScrollPane getAdTablePanel() {
		return adTablePanel;
	}

	/**
	 * @return the ddTable
	 */
	public EnvTable getDdTable() {
		return ddTable;
	}

	/**
	 * @return the ddTablePanel
	 */
	public JScrollPane getDdTablePanel() {
		return ddTablePanel;
	}

	/**
	 * @return the rtTable
	 */
	public EnvTable getRtTable() {
		return rtTable;
	}

	/**
	 * @return the rtTablePanel
	 */
	public JScrollPane getRtTablePanel() {
		return rtTablePanel;
	}

	/**
	 * Returns the titled group that holds both delegation scroll panes, not either table.
	 */
	public JPanel getAsDelegationPanel() {
		return asDelegationPanel;
	}

	public EnvTable getAsDelegationTable() {
		return asDelegationTable;
	}

	public JScrollPane getAsDelegationTablePanel() {
		return asDelegationTablePanel;
	}

	public EnvTable getAsDelegationApplicabilityTable() {
		return asDelegationApplicabilityTable;
	}

	public JScrollPane getAsDelegationApplicabilityTablePanel() {
		return asDelegationApplicabilityTablePanel;
	}

	/**
	 * @return the icaoIataPanel
	 */
	public IcaoIataOptionPanel getIcaoIataPanel() {
		return icaoIataPanel;
	}

}
