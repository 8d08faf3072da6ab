/*
 * Builds a dialog body that stacks a scrollable table above a row holding Delete and Close
 * buttons. The constructor calls the two builder methods, which create the table and buttons and
 * store them in fields. The getters then hand out those same components so surrounding code can
 * install a table model and register button listeners, since none are set here.
 */
package selveria.cfmu.chmi.view.env.process.preval;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DeletePrevalDRPanel extends JPanel
{
    private static final long serialVersionUID = 4930145728075613678L;
    
    private JTable drListTable;
    
    private JButton deleteButton;
    
    private JButton closeButton;

    public DeletePrevalDRPanel() 
    {
        // The vertical BoxLayout places children top to bottom in the order they are added, so the
        // table sits above the buttons.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createDrListTablePanel());
        add(createActionsPanel());
    }
    
    /**
     * Create the panel holding the {@link #drListTable}.
     * 
     * @return the panel with the table
     */
    private JPanel createDrListTablePanel()
    {
        drListTable = new JTable();
        JPanel dmrLocksTablePanel = new JPanel(new BorderLayout());
        // The wrapper's preferred size gives the table area 800 by 250; the scroll pane, added to
        // the BorderLayout center, fills it.
        dmrLocksTablePanel.setPreferredSize(new Dimension(800, 250));
        
        JScrollPane scrollPane = new JScrollPane(drListTable);
        dmrLocksTablePanel.add(scrollPane);
        return dmrLocksTablePanel;
    }
    
    /**
     * Creates the panel holding the buttons "Delete" and "Close".
     * @return the panel with action buttons.
     */
    private JPanel createActionsPanel()
    {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));
        
        deleteButton = new JButton("Delete");
        closeButton = new JButton("Close");
        
        Dimension separatorDim = new Dimension(5,5);
        
        actionsPanel.add(deleteButton);
        // A fixed 5 by 5 spacer keeps the two buttons apart.
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(closeButton);
        
        return actionsPanel;        
    }
    
    public JButton getCloseButton()
    {
        return closeButton;
    }

    public JButton getDeleteButton()
    {
        return deleteButton;
    }

    public JTable getDrListTable()
    {
        return this.drListTable;
    }
}
