/*
 * Shows two tables side by side for one direction of CDR portions, the portions and their
 * applicability, in one horizontal split pane with a titled border. The isDown flag chooses the
 * default title and the Down or Up suffix in the table names; setTitle can change the border title
 * later.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class RtTrackPortionsInfoDirectionPanel extends JPanel {

	private static final long serialVersionUID = 8171060852862115713L;


    private final EnvTable portionsTable;
	private final EnvTable applicabilityTable;

    public RtTrackPortionsInfoDirectionPanel(boolean isDown) {
        super(new BorderLayout());

		// title

		String titleString =  isDown ? "CDR portions down" : "CDR portions up";

        JScrollPane scrollPane;

		portionsTable = new EnvTable();
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(portionsTable);
		// Superseded, like the next CENTER add: the split pane below takes both scroll panes as
		// its children, and the final add places it at CENTER.
		add(scrollPane, BorderLayout.CENTER);
		portionsTable.setName("RtTrackPortionsInfo." + (isDown ? "Down" : "Up"));

		applicabilityTable = new EnvTable();
		JScrollPane applicabilityScrollPane = new JScrollPane();
		applicabilityScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		applicabilityScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		applicabilityScrollPane.setViewportView(applicabilityTable);

		add(applicabilityScrollPane, BorderLayout.CENTER);
		applicabilityTable.setName("RtTrackPortionsInfoAppl." + (isDown ? "Down" : "Up"));

		JSplitPane  splitPane = new JSplitPane(
					JSplitPane.HORIZONTAL_SPLIT,
					scrollPane,
					applicabilityScrollPane);
		splitPane.setDividerLocation(.3d);
		// Spare width goes half to each table; for example, 100 extra pixels give 50 to each side.
		splitPane.setResizeWeight(.5d);


        this.setBorder(BorderFactory.createTitledBorder(titleString));
		add(splitPane);
    }

    public EnvTable getPortionsTable() {
        return portionsTable;
    }


    public EnvTable getApplicabilityTable() {
        return applicabilityTable;
    }

	public void setTitle (String title) {
		this.setBorder(BorderFactory.createTitledBorder(title));
	}
}
