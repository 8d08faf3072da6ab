/*
 * Lays out a vertical split with an event table above and a detail text pane titled "Logging
 * Detail" below, each inside its own scroll pane. The table and text pane are created empty and
 * handed out through getters, so other code fills them.
 */
package selveria.cfmu.chmi.view.env.logging;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class EventListPanel extends JPanel {
    private static final long serialVersionUID = -1919702348413507864L;
    private JTable eventTable;
    private JTextPane eventDetail;

    //
    //  Constructor
    //
    public  EventListPanel()
    {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(800, 450));
        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, createEventTablePanel(), createEventDetailPanel());
        splitPane.setOneTouchExpandable(true);
        // A resize weight of 0.5 shares extra height equally between table and detail, the
        // one-touch arrows let either side collapse, and the next line casts to BasicSplitPaneUI
        // to widen the divider to 20 pixels.
        splitPane.setResizeWeight(0.5);
        ((BasicSplitPaneUI)splitPane.getUI()).getDivider().setDividerSize(20);
        add(splitPane, BorderLayout.CENTER);

    }

    private JPanel createEventTablePanel()
    {
        eventTable = new JTable();
        final JPanel minorDrTablePanel = new JPanel(new BorderLayout());
        final JScrollPane scrollPane = new JScrollPane(eventTable);
        minorDrTablePanel.add(scrollPane);
        return minorDrTablePanel;
    }

    private JPanel createEventDetailPanel()
    {
        eventDetail  = new JTextPane();
        final JPanel detailEventPanel = new JPanel(new BorderLayout());
        detailEventPanel.setBorder(BorderFactory.createTitledBorder("Logging Detail"));
        final JScrollPane scrollPane = new JScrollPane(eventDetail);
        detailEventPanel.add(scrollPane);
        return detailEventPanel;
    }

    public JTextPane getEventDetail() {
        return eventDetail;
    }

    public JTable getEventTable() {
        return eventTable;
    }
}
