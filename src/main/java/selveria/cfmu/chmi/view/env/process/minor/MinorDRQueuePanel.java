/*
 * Builds a view with a scrollable table above a single Close button, and exposes both through
 * getters. No model or listener is attached here, so the caller fills the table and handles Close.
 */
package selveria.cfmu.chmi.view.env.process.minor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MinorDRQueuePanel extends JPanel {

    private static final long serialVersionUID = 9144000653673802869L;

    private JTable queueTable;

    private JButton closeButton;

    public MinorDRQueuePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createQueueTablePanel());
        add(createActionsPanel());
    }

    private JPanel createQueueTablePanel() {
        queueTable = new JTable();
        JPanel queueTablePanel = new JPanel(new BorderLayout());
        // Preferred size is 600x250. The table scrolls inside the BorderLayout centre of this
        // panel when its rows exceed that area.
        queueTablePanel.setPreferredSize(new Dimension(600, 250));

        JScrollPane scrollPane = new JScrollPane(queueTable);
        queueTablePanel.add(scrollPane);

        return queueTablePanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        // A horizontal BoxLayout holds only Close; any further buttons would line up to its right
        // in the order they are added.
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));

        closeButton = new JButton("Close");

        actionsPanel.add(closeButton);
        return actionsPanel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JTable getQueueTable() {
        return queueTable;
    }

}
