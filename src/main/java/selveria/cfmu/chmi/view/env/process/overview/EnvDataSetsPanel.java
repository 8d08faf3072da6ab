/*
 * Builds a view listing data sets in a scrollable table above a single Close button. No model is
 * set on the table here, so callers fill it and handle Close through the getters.
 */
package selveria.cfmu.chmi.view.env.process.overview;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class EnvDataSetsPanel extends JPanel {

    private static final long serialVersionUID = 7102714595365100551L;
    private JTable dataSetsTable;

    private JButton closeButton;

    public EnvDataSetsPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createDataSetsTablePanel());
        add(createActionsPanel());
    }

    private JPanel createDataSetsTablePanel() {
        dataSetsTable = new JTable();
        // Despite the local variable name, this panel holds the data sets table. It has an
        // 800-pixel preferred width, wider than the 600 of the similar panels, and the scroll pane
        // fills its BorderLayout centre.
        JPanel queueTablePanel = new JPanel(new BorderLayout());
        queueTablePanel.setPreferredSize(new Dimension(800, 200));

        JScrollPane scrollPane = new JScrollPane(dataSetsTable);
        queueTablePanel.add(scrollPane);

        return queueTablePanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        // Close sits alone in a horizontal box row below the table.
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));

        closeButton = new JButton("Close");
        actionsPanel.add(closeButton);
        return actionsPanel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JTable getDataSetsTable() {
        return dataSetsTable;
    }

}
