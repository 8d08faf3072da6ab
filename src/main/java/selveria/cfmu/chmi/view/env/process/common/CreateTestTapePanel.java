/*
 * Stacks a scrollable data-release table above a row of Create and Close buttons. The panel sets
 * no table model and adds no listeners. The owner fills the table and wires the buttons through
 * the getters.
 */
package selveria.cfmu.chmi.view.env.process.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Panel listing data releases for the creation of a test tape.
 */
public class CreateTestTapePanel extends JPanel {

    private static final long serialVersionUID = 5665158129487124161L;
    private JTable drListTable;
    private JButton createButton;
    private JButton closeButton;
        
    /**
    * Create an instance of {@link CreateTestTapePanel}.
    */
    public CreateTestTapePanel() {
        
        // Vertical BoxLayout; the order of the add calls below puts the table on top.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        add(createDrListTablePanel());
        add(createActionsPanel());

    }

    /**
     * The scroll pane fills the wrapper's BorderLayout centre, so the 800x250 preferred size
     * decides how much room the table gets.
     */
    private JPanel createDrListTablePanel() {
         drListTable = new JTable();
         JPanel dmrLocksTablePanel = new JPanel(new BorderLayout());
         dmrLocksTablePanel.setPreferredSize(new Dimension(800, 250));
         JScrollPane scrollPane = new JScrollPane(drListTable);
         dmrLocksTablePanel.add(scrollPane);
         return dmrLocksTablePanel;    
    }
    
    
    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        // The fixed preferred height keeps the button row from stretching vertically in the
        // parent's BoxLayout.
        actionsPanel.setPreferredSize(new Dimension(200, 35));


        createButton = new JButton("Create");
        closeButton = new JButton("Close");
        
        // A rigid 5-pixel gap between the two buttons.
        final Dimension separatorDim = new Dimension(5,5);
        
        actionsPanel.add(createButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(closeButton);
        return actionsPanel;
    }
    
    
    public JButton getCloseButton() {
        return closeButton;
    }
    
    public JButton getCreateButton() {
        return createButton;
    }
    

    public JTable getDrListTable() {
        return drListTable;
    }

}
