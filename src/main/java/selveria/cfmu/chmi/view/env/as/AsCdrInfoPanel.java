/*
 * Stacks three titled tables vertically using two nested split panes: offload on top, then a
 * second split holding nearby above excluded. The constructor builds the scroll panes first
 * because each split pane receives its components when it is created. The getters return the three
 * tables for callers to fill. Both split panes stay private, so only this class can change the
 * layout.
 */
package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

/**
 * Create the panel which shows the offload, nearby and excluded CDR's.
 */
public class AsCdrInfoPanel extends JPanel {
    private static final long serialVersionUID = 5479719816597715970L;

    private final EnvTable offloadTable;

    private final EnvTable nearbyTable;

    private final EnvTable excludedTable;

    /**
     * Initialized to null but always assigned in the constructor, so it is non-null once
     * construction ends; the same holds for offloadRemainderSplitPane.
     */
    private JSplitPane nearbyExcludedSplitPane = null;

    private JSplitPane offloadRemainderSplitPane = null;

    public AsCdrInfoPanel() {
        super(new BorderLayout());
        this.setBorder(BorderFactory.createTitledBorder("CDR Info"));
        // Offload table and scroll pane
        offloadTable = new EnvTable();
        final JScrollPane offloadPane = new JScrollPane();
        offloadPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        offloadPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        offloadPane.setViewportView(offloadTable);
        offloadPane.setBorder(BorderFactory.createTitledBorder("Offload CDRs"));
        offloadTable.setName("AsCdrOffload");
        // Near by table and scroll pane
        nearbyTable = new EnvTable();
        final JScrollPane nearbyPane = new JScrollPane();
        nearbyPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        nearbyPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        nearbyPane.setViewportView(nearbyTable);
        nearbyPane.setBorder(BorderFactory.createTitledBorder("Nearby CDRs"));
        nearbyTable.setName("AsCdrNearby");
        // Excluded table and scroll pane
        excludedTable = new EnvTable();
        final JScrollPane excludedPane = new JScrollPane();
        excludedPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        excludedPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        excludedPane.setViewportView(excludedTable);
        excludedPane.setBorder(BorderFactory.createTitledBorder("Excluded CDRs"));
        excludedTable.setName("AsCdrExcluded");
        // Split for nearby and excluded tables
        nearbyExcludedSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, nearbyPane, excludedPane);
        // A fraction asks for the divider at that proportion of the split's height, so nearby is
        // asked for about two thirds and excluded one third of the lower area.
        nearbyExcludedSplitPane.setDividerLocation(0.66);
        // One-touch arrows on the 8-pixel divider let the user collapse either side with one
        // click.
        nearbyExcludedSplitPane.setOneTouchExpandable(true);
        // Weight 0.5 splits any change in height evenly: if the split grows by 100 pixels, each
        // side gets 50.
        nearbyExcludedSplitPane.setResizeWeight(0.5);
        nearbyExcludedSplitPane.setDividerSize(8);
        // Split for offload table and nearby/excluded tables
        offloadRemainderSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, offloadPane, nearbyExcludedSplitPane);
        // Together the requested fractions give offload about 33% of the height, nearby about 0.67
        // × 0.66 ≈ 44% and excluded the remaining ≈ 22%.
        offloadRemainderSplitPane.setDividerLocation(0.33);
        offloadRemainderSplitPane.setResizeWeight(0.5);
        offloadRemainderSplitPane.setOneTouchExpandable(true);
        offloadRemainderSplitPane.setDividerSize(8);
        // Add the split pane to this panel.
        add(offloadRemainderSplitPane);
    }

    /**
     * @return Returns the nearbyTable.
     */
    public EnvTable getNearbyTable() {
        return nearbyTable;
    }

    /**
     * @return Returns the offloadTable.
     */
    public EnvTable getOffloadTable() {
        return offloadTable;
    }

    /**
     * @return Returns the excludedTable.
     */
    public EnvTable getExcludedTable() {
        return excludedTable;
    }

}
