/*
 * Shows three tables side by side for one direction of a route's CDR portions: the portions, their
 * CDR info and their applicability. The tables sit in nested horizontal split panes. The isDown
 * flag picks the default title and the Down or Up suffix of the component names, so an up and a
 * down instance get distinct table names. Getters expose the tables for other code to fill, and
 * setTitle replaces the titled border.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class RtTrackPortionsDirectionPanel extends JPanel {

	private static final long serialVersionUID = 51065139212668417L;

    private final EnvTable portionsTable;
    private final EnvTable cdrInfoTable;
    private final EnvTable applicabilityTable;

	public RtTrackPortionsDirectionPanel (boolean isDown) {
		super(new BorderLayout());

		String titleString = isDown ? "CDR portions down" : "CDR portions up";
		JScrollPane scrollPane;
		
		portionsTable = new EnvTable();
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(portionsTable);

		scrollPane.setMinimumSize(new Dimension(150,10));
		// This CENTER add, like the two that follow, is superseded. Placing each scroll pane into
		// a split pane below reparents it, and the final add(splitPane) puts the outer split pane
		// at CENTER.
		add(scrollPane, BorderLayout.CENTER);
		portionsTable.setName("RtTrackPortions." + (isDown ? "Down" : "Up"));

		cdrInfoTable = new EnvTable();
		JScrollPane cdrScrollPane = new JScrollPane();
		cdrScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		cdrScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		cdrScrollPane.setViewportView(cdrInfoTable);

		cdrScrollPane.setMinimumSize(new Dimension(150,10));
		add(cdrScrollPane, BorderLayout.CENTER);
		cdrInfoTable.setName("RtTrackPortionsCdr." + (isDown ? "Down" : "Up"));

		applicabilityTable = new EnvTable();
		JScrollPane applicabilityScrollPane = new JScrollPane();
		applicabilityScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		applicabilityScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		applicabilityScrollPane.setViewportView(applicabilityTable);
		add(applicabilityScrollPane, BorderLayout.CENTER);
		applicabilityTable.setName("RtTrackPortionsAppl." + (isDown ? "Down" : "Up"));

		JSplitPane splitPaneSecondary = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT,
				scrollPane,
				cdrScrollPane);
		splitPaneSecondary.setDividerLocation(.5d);
		// Spare width is split evenly between the portions table and the CDR info table.
		splitPaneSecondary.setResizeWeight(.5d);


		JSplitPane splitPane = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT,
				splitPaneSecondary,
				applicabilityScrollPane);
		splitPane.setDividerLocation(.5d);
		// Only a tenth of spare width goes to the left pair of tables. With 200 spare pixels they
		// get 20 and the applicability table gets 180.
		splitPane.setResizeWeight(.1d);

		setBorder(BorderFactory.createTitledBorder(titleString));

		add(splitPane);
	}

	public EnvTable getPortionsTable() {
		return portionsTable;
	}

	public EnvTable getCdrInfoTable() {
		return cdrInfoTable;
	}

	public EnvTable getApplicabilityTable() {
		return applicabilityTable;
	}

	public void setTitle (String title) {
		this.setBorder(BorderFactory.createTitledBorder(title));
	}
}
