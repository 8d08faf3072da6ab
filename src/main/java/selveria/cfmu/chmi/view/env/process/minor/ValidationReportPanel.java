/*
 * Builds a view with a scrollable errors table above a single Close button, and exposes both
 * through getters. No model or listener is attached here, so the caller fills the table and
 * handles Close.
 */
package selveria.cfmu.chmi.view.env.process.minor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ValidationReportPanel extends JPanel {

    private static final long serialVersionUID = -8126988317778244615L;

    private JTable errorsTable;

    private JButton closeButton;

    public ValidationReportPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createDmrLocksTablePanel());
        add(createActionsPanel());
    }

    /**
     * Creates the errorsTable field that getErrorsTable returns, and wraps it in a scroll pane
     * filling a 600x200 preferred area.
     */
    private JPanel createDmrLocksTablePanel() {
        errorsTable = new JTable();
        JPanel errorsTablePanel = new JPanel(new BorderLayout());
        errorsTablePanel.setPreferredSize(new Dimension(600, 200));

        JScrollPane scrollPane = new JScrollPane(errorsTable);
        errorsTablePanel.add(scrollPane);

        return errorsTablePanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        // A horizontal box row holds only Close; its 35-pixel preferred height keeps the button
        // strip short beneath the table.
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));

        closeButton = new JButton("Close");
        actionsPanel.add(closeButton);
        return actionsPanel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JTable getErrorsTable() {
        return errorsTable;
    }

}
