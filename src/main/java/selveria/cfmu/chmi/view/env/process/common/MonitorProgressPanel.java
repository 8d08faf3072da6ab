/*
 * Builds a vertical Swing panel with a scrolling job table stacked above one row of four buttons:
 * Refresh, Detail, Cancel Job and Close. The panel attaches no listeners and fills no data itself;
 * outside code reaches the table and buttons through the getters and adds the behaviour. All five
 * fields are assigned while the constructor runs, so the getters return the built components from
 * then on.
 */
package selveria.cfmu.chmi.view.env.process.common;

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

public class MonitorProgressPanel extends JPanel {
    private static final long serialVersionUID = -8627349387092119986L;

    private JTable jobTable;
    private JButton refreshButton;
    private JButton detailButton;
    private JButton cancelButton;
    private JButton closeButton;

    public MonitorProgressPanel() {
        // Y_AXIS stacking plus the order of the two add calls puts the table above the buttons.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createJobListTablePanel());
        add(createActionsPanel());
    }

    private JPanel createJobListTablePanel() {
        jobTable = new JTable();

        JPanel jobListPanel = new JPanel(new BorderLayout());
        jobListPanel.setPreferredSize(new Dimension(800, 300));

        JScrollPane scrollPane = new JScrollPane(jobTable);
        jobListPanel.add(scrollPane);

        return jobListPanel;
    }


    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel(new GridBagLayout());
        actionsPanel.setPreferredSize(new Dimension(200,30));
        // Capping the button row at 30 px high keeps BoxLayout from stretching it when the panel
        // grows, so extra height goes to the table panel.
        actionsPanel.setMaximumSize(new Dimension(400,30));

        refreshButton = new JButton("Refresh");
        detailButton = new JButton("Detail");
        cancelButton = new JButton("Cancel Job");
        closeButton = new JButton("Close");

        GridBagConstraints gc = new GridBagConstraints();

        // Every button shares row 0 and these constraints, and only gridx changes, giving columns
        // 0 to 3 from left to right; VERTICAL fill stretches buttons to the row height but keeps
        // their natural widths.
        gc.gridy = 0;
        gc.weighty = 0.5;
        gc.insets = new Insets(3,3,3,3);
        gc.fill = GridBagConstraints.VERTICAL;

        gc.gridx = 0;
        actionsPanel.add(refreshButton, gc);
        gc.gridx = 1;
        actionsPanel.add(detailButton, gc);
        gc.gridx = 2;
        actionsPanel.add(cancelButton, gc);
        gc.gridx = 3;
        actionsPanel.add(closeButton, gc);

        return actionsPanel;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JButton getDetailButton() {
        return detailButton;
    }

    public JTable getJobTable() {
        return jobTable;
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }
}
