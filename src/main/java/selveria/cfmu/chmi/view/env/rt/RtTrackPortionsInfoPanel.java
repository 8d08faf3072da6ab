/*
 * Stacks three areas vertically in two nested split panes: down portions at the top, then up
 * portions, then a CDR Update table. The two direction panels are
 * RtTrackPortionsInfoDirectionPanel instances built with true for down and false for up. Getters
 * expose the tables, the panels and both split panes so other code can fill data or move the
 * dividers.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class RtTrackPortionsInfoPanel extends JPanel {

	private static final long serialVersionUID = 252362586229635234L;

    /**
     * Passing false gives the "CDR portions up" title and Up table names; the down panel below
     * passes true.
     */
    private final RtTrackPortionsInfoDirectionPanel upPortionsPanel = new RtTrackPortionsInfoDirectionPanel(false);
    private final RtTrackPortionsInfoDirectionPanel downPortionsPanel = new RtTrackPortionsInfoDirectionPanel(true);

	private final EnvTable cdrUpdateTableModelTable;

    private final JPanel cdrUpdatePanel = new JPanel(new BorderLayout());

	private JSplitPane mainSplitPane;
	private JSplitPane portionsSplitPane;

	public RtTrackPortionsInfoPanel() {
		super(new BorderLayout());

		cdrUpdateTableModelTable  = new EnvTable();

		JScrollPane cdrUpdateScrollPane = new JScrollPane();
		cdrUpdateScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		cdrUpdateScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		cdrUpdateScrollPane.setViewportView(cdrUpdateTableModelTable);
		// The scroll pane leaves this panel again on the next line, because adding it to
		// cdrUpdatePanel reparents it.
		add(cdrUpdateScrollPane, BorderLayout.CENTER);

        cdrUpdatePanel.add(cdrUpdateScrollPane, BorderLayout.CENTER);
        cdrUpdatePanel.setBorder(BorderFactory.createTitledBorder("CDR Update"));

		mainSplitPane = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT,
                upPortionsPanel,
                cdrUpdatePanel);

        mainSplitPane.setDividerLocation(0.33d);
        mainSplitPane.setOneTouchExpandable(true);
		mainSplitPane.setResizeWeight(0.5d);
		mainSplitPane.setDividerSize(8);

		// The outer split puts the down panel above mainSplitPane, so the on-screen order from top
		// to bottom is down, up, CDR Update.
		portionsSplitPane = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT,
                downPortionsPanel,
                mainSplitPane);

        portionsSplitPane.setDividerLocation(0.66d);
		portionsSplitPane.setResizeWeight(0.5d);
        portionsSplitPane.setOneTouchExpandable(true);
		portionsSplitPane.setDividerSize(8);

		// Added without a constraint, so BorderLayout places it at CENTER.
		add(portionsSplitPane);
	}

    public RtTrackPortionsInfoDirectionPanel getUpPortionsPanel() {
        return upPortionsPanel;
    }

    public RtTrackPortionsInfoDirectionPanel getDownPortionsPanel() {
        return downPortionsPanel;
    }

    public EnvTable getCdrUpdateTable() {
        return cdrUpdateTableModelTable;
    }

    public JPanel getCdrUpdatePanel() {
        return cdrUpdatePanel;
    }

	public void setTitle (String title) {
		this.setBorder(BorderFactory.createTitledBorder(title));
	}

	public JSplitPane getMainSplitPane() {
		return mainSplitPane;
	}

	public JSplitPane getPortionsSplitPane() {
		return portionsSplitPane;
	}
}
