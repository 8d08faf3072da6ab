package selveria.cfmu.chmi.view.env.pt;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Usage details within the display of a point.<br>
 * 
 */
public class PtUsagePanel extends JPanel {

	/**
	 * SVUID
	 */
	private static final long serialVersionUID = 2234918930661532326L;

	private final EnvTable masterTable;
	private final EnvTable applicabilityTable;

    /**
     * Default constructor.
     */
    public PtUsagePanel() {
        super(new BorderLayout());

        masterTable = new EnvTable();
        masterTable.setName("PtUsageMaster");
		// The preferred size of 470 by 600 sets the width the WEST region keeps; the applicability
		// table in CENTER gets the rest.
		masterTable.setPreferredScrollableViewportSize(new Dimension(470, 600));
		JScrollPane masterScrollPane = new JScrollPane(masterTable,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		applicabilityTable = new EnvTable();
		applicabilityTable.setName("PtUsageApplicability");
		JScrollPane applicabilityScrollPane = new JScrollPane(
				applicabilityTable,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // The master table sits on the left at its preferred width, and the applicability table
        // fills the remaining space.
        add(masterScrollPane,BorderLayout.WEST);
        add(applicabilityScrollPane,BorderLayout.CENTER);
    }
	
	/**
	 * Access PT Usage Master Table.
	 * 
	 * @return PT - Usage Master table.
	 */
	public EnvTable getMasterTable() {
		return masterTable;
	}

	/**
	 * Access PT Usage Applicability Table.
	 * 
	 * @return PT - Usage Applicability table.
	 */
	public EnvTable getApplicabilityTable() {
		return applicabilityTable;
	}
}
