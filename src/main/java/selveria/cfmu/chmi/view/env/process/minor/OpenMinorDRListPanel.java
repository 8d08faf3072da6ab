/*
 * Builds a view with two tables side by side in a horizontal split pane, minor data releases on
 * the left and live updates on the right, above a centred row of Close, Connect and Refresh
 * buttons. All components are created once in the constructor and reached through getters. This
 * class fills neither table and does not link a selection in the left table to the right one, so
 * that behaviour depends on whoever holds the panel.
 */
package selveria.cfmu.chmi.view.env.process.minor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

public class OpenMinorDRListPanel extends JPanel {

    private static final long serialVersionUID = -4896533830843919407L;

    private JTable minorDrTable;

    private JTable liveUpdateTable;

    private JButton closeButton;

    private JButton connectButton;
    private JButton refreshButton;

    public OpenMinorDRListPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel splitPanel = new JPanel();
        // The BorderLayout wrapper lets the split pane fill all the space this panel gets from the
        // vertical box layout.
        splitPanel.setLayout(new BorderLayout());

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                createMinorDrTablePanel(), createLiveUpdateTablePanel());
        // Puts the divider 400 pixels from the left, overriding the left panel's 200-pixel
        // preferred width; the right side gets the remainder.
        splitPane.setDividerLocation(400);
        splitPanel.add(splitPane, BorderLayout.CENTER);
        add(splitPanel);

        add(createActionsPanel());

    }

    private JPanel createMinorDrTablePanel() {
        minorDrTable = new JTable();
        JPanel minorDrTablePanel = new JPanel(new BorderLayout());
        minorDrTablePanel.setBorder(BorderFactory
                .createTitledBorder("Minor Data Release"));
        minorDrTablePanel.setPreferredSize(new Dimension(200, 250));

        JScrollPane scrollPane = new JScrollPane(minorDrTable);
        minorDrTablePanel.add(scrollPane);

        return minorDrTablePanel;
    }

    private JPanel createLiveUpdateTablePanel() {
        liveUpdateTable = new JTable();
        JPanel liveUpdateTablePanel = new JPanel(new BorderLayout());
        liveUpdateTablePanel
                .setBorder(BorderFactory
                        .createTitledBorder("Live Updates For Selected Minor Data Release"));
        // Preferred width is 740. With the left side's 200, the split pane asks for about 940
        // pixels plus the divider before the divider position applies.
        liveUpdateTablePanel.setPreferredSize(new Dimension(740, 250));

        JScrollPane scrollPane = new JScrollPane(liveUpdateTable);
        liveUpdateTablePanel.add(scrollPane);

        return liveUpdateTablePanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        // A centred FlowLayout keeps Close, Connect and Refresh in the order they are added, and
        // wraps them onto a new line if the row becomes narrower than the buttons.
        actionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        actionsPanel.setPreferredSize(new Dimension(250, 35));

        closeButton = new JButton("Close");
        actionsPanel.add(closeButton);
        connectButton = new JButton("Connect");
        actionsPanel.add(connectButton);
        refreshButton = new JButton("Refresh");
        actionsPanel.add(refreshButton);
        return actionsPanel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }
    
    public JButton getConnectButton() {
        return connectButton;
    }
    
    public JButton getRefreshButton() {
        return refreshButton;
    }

    public JTable getLiveUpdateTable() {
        return liveUpdateTable;
    }

    public JTable getMinorDrTable() {
        return minorDrTable;
    }

}
