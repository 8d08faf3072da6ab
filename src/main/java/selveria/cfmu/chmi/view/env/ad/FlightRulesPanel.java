/*
 * Lays out a master-detail pair of tables for aerodrome flight rules. The master table sits in a
 * scroll pane on the west edge, and the detail table fills the centre. Neither table is given
 * content here; the getters expose both so other code can populate them.
 */
package selveria.cfmu.chmi.view.env.ad;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FlightRulesPanel extends JPanel {

	private static final long serialVersionUID = 2234918930661532326L;
	
	private final EnvTable masterTable;
	private final EnvTable detailTable;

	public FlightRulesPanel() {	
		super( new BorderLayout() );
		
		//Master
		masterTable = new EnvTable();
		masterTable.setName( "AdFlightRulesMaster" );
		// BorderLayout gives the WEST component its preferred width, so the master column stays
		// about 80 pixels wide while the detail table takes the rest.
		masterTable.setPreferredScrollableViewportSize(new Dimension(80, 600));
		JScrollPane masterScrollPane = new JScrollPane(masterTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		//Detail
		detailTable = new EnvTable();
		detailTable.setName( "AdFlightRulesDetail" );
		JScrollPane detailScrollPane = new JScrollPane(detailTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		this.add( masterScrollPane, BorderLayout.WEST );
		this.add( detailScrollPane, BorderLayout.CENTER );
	}

	/**
	 * @return the masterTable
	 */
	public EnvTable getMasterTable() {
		return masterTable;
	}

	/**
	 * @return the detailTable
	 */
	public EnvTable getDetailTable() {
		return detailTable;
	}	
}
