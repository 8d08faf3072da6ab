/*
 * Shows two tables side by side in a horizontal split pane under a "Vertical Limits" titled
 * border, with the portions table on the left and the applicability table on the right. Each table
 * sits in a scroll pane that scrolls only vertically. The split pane is what ends up filling the
 * panel, and setTitle swaps the border's title.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class RtVerticalLimitsPanel extends JPanel {

	private static final long serialVersionUID = -2321936023260171674L;
	private final EnvTable vlPortionsTable;
	private final EnvTable vlApplicabilityTable;
	private final JSplitPane mainSplitPane;
	
    public RtVerticalLimitsPanel() {
    	super(new BorderLayout());
    	String title = "Vertical Limits";
    	vlPortionsTable = new EnvTable();
    	JScrollPane scrollPane = new JScrollPane();
    	scrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	scrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    	scrollPane.setViewportView(vlPortionsTable);
    	add(scrollPane, BorderLayout.CENTER);
    	vlPortionsTable.setName("RtTrackVerticalLimits.Portions");
    	vlApplicabilityTable = new EnvTable();
    	JScrollPane applicabilityScrollPane = new JScrollPane();
    	applicabilityScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	applicabilityScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    	applicabilityScrollPane.setViewportView(vlApplicabilityTable);
    	add(applicabilityScrollPane, BorderLayout.CENTER);
    	vlApplicabilityTable.setName("RtTrackVerticalLimits.Applicability");
    	mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
    			scrollPane, applicabilityScrollPane);
    	// No divider location is set, so the first split follows the scroll panes' preferred
    	// widths. A resize weight of 0.5 then gives each side half of any later change, for
    	// example 20 px each out of 40 px of growth.
    	mainSplitPane.setResizeWeight(0.5);
    	setBorder(javax.swing.BorderFactory.createTitledBorder(title));
    	// With no constraint, BorderLayout puts the split pane in CENTER.
    	add(mainSplitPane);
    }

	public EnvTable getVlPortionsTable() {
		return vlPortionsTable;
	}

	public EnvTable getVlApplicabilityTable() {
		return vlApplicabilityTable;
	}

	public JSplitPane getMainSplitPane() {
		return mainSplitPane;
	}
	
	public void setTitle(String title) {
		this.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
	}
}
