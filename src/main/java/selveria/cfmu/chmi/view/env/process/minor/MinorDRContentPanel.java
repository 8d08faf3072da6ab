/*
 * Builds a fixed Swing view with one scrollable table above a row of five buttons (Rollback,
 * Refresh, Commit, Print, Close), and hands these components out through getters. The constructor
 * builds everything once. No listener or table model is attached in this class, so callers must
 * wire up the returned table and buttons.
 */
package selveria.cfmu.chmi.view.env.process.minor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MinorDRContentPanel extends JPanel {

    private static final long serialVersionUID = -5797855682188860570L;

    private JTable contentTable;

    private JButton refreshButton;
    private JButton commitButton;
    private JButton rollbackButton;
    private JButton printButton;
    private JButton closeButton;

    public MinorDRContentPanel() {
        // A Y_AXIS BoxLayout stacks children in the order they are added, so the table sits above
        // the buttons; swapping the two adds would swap them on screen.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createQueueTablePanel());
        add(createActionsPanel());
    }

    private JPanel createQueueTablePanel() {
        contentTable = new JTable();
        contentTable.setName("DataReleaseTable");
        JPanel queueTablePanel = new JPanel(new BorderLayout());
        // The scroll pane goes into the BorderLayout centre and fills this 600x200 area. No
        // maximum size is set, so this panel takes any height beyond what the capped button row
        // uses.
        queueTablePanel.setPreferredSize(new Dimension(600, 200));

        JScrollPane scrollPane = new JScrollPane(contentTable);
        queueTablePanel.add(scrollPane);

        return queueTablePanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel(new GridBagLayout());
        // Makes the button row its own focus cycle, so Tab moves around the five buttons instead
        // of leaving the row.
        actionsPanel.setFocusCycleRoot(true);
        actionsPanel.setPreferredSize(new Dimension(600, 30));
        // Caps the row at 30 pixels high, so extra vertical space goes to the table.
        actionsPanel.setMaximumSize(new Dimension(800, 30));

        rollbackButton = new JButton("Rollback");
        refreshButton = new JButton("Refresh");
        commitButton = new JButton("Commit");
        printButton = new JButton("Print");
        closeButton = new JButton("Close");

        // One constraints object is reused; GridBagLayout copies it on each add, so changing gridx
        // afterwards moves only the next button. Placement follows gridx, not creation order:
        // Rollback 0, Refresh 1, Commit 2, Print 3, Close 4.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = 0;
        gc.weighty = 0.5;
        gc.insets = new Insets(3, 3, 3, 3);
        // With weighty 0.5 and vertical fill, each button stretches to the row height minus the
        // 3+3 pixel insets, about 24 of 30 pixels. weightx stays 0, so buttons keep their width
        // and spare width is left around the group.
        gc.fill = GridBagConstraints.VERTICAL;

        gc.gridx = 0;
        actionsPanel.add(rollbackButton, gc);
        gc.gridx = 1;
        actionsPanel.add(refreshButton, gc);
        gc.gridx = 2;
        actionsPanel.add(commitButton, gc);
        gc.gridx = 3;
        actionsPanel.add(printButton, gc);
        gc.gridx = 4;
        actionsPanel.add(closeButton, gc);

        return actionsPanel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JButton getCommitButton() {
        return commitButton;
    }

    public JTable getContentTable() {
        return contentTable;
    }

    public JButton getPrintButton() {
        return printButton;
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }

    public JButton getRollbackButton() {
        return rollbackButton;
    }

}
