/*
 * Stacks a scrollable text pane for job details above a row of Print, Export, Refresh and Close
 * buttons. The panel puts no text in the pane and registers no listeners. The owner fills
 * getDetailArea and wires each button through its getter.
 */
package selveria.cfmu.chmi.view.env.process.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel showing the details of a job.
 */
public class JobDetailPanel extends JPanel {

    private static final long serialVersionUID = 866885493594925772L;
    
    private JTextPane detailArea;
    private JButton printButton;
    private JButton exportButton;
    private JButton refreshButton;
    private JButton closeButton;
        
    /**
    * Create an instance of {@link JobDetailPanel}.
    */
    public JobDetailPanel() {
        
        // Vertical BoxLayout, with the detail area added first so it sits above the buttons.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        add(createDetailAreaPanel());
        add(createActionsPanel());

    }

    private JPanel createDetailAreaPanel() {
         detailArea = new JTextPane();
         JPanel detailAreaPanel = new JPanel(new BorderLayout());
         // The scroll pane fills the wrapper, so the wrapper's 700x400 preferred size sets the
         // visible area of the text pane.
         detailAreaPanel.setPreferredSize(new Dimension(700, 400));
         JScrollPane scrollPane = new JScrollPane(detailArea);
         detailAreaPanel.add(scrollPane);
         return detailAreaPanel;    
    }
    
    
    private JPanel createActionsPanel() {
        // A JPanel's default FlowLayout centres the buttons and keeps them in the order they are
        // added below.
        JPanel actionsPanel = new JPanel();

        printButton = new JButton("Print...");
        exportButton = new JButton("Export...");
        refreshButton = new JButton("Refresh");
        closeButton = new JButton("Close");
        
        actionsPanel.add(printButton);
        actionsPanel.add(exportButton);
        actionsPanel.add(refreshButton);
        actionsPanel.add(closeButton);
        return actionsPanel;
    }
    
    
    public JButton getCloseButton() {
        return closeButton;
    }
    
    public JButton getPrintButton() {
        return printButton;
    }

    public JButton getExportButton() {
        return exportButton;
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }

    public JTextPane getDetailArea() {
        return detailArea;
    }
}
