package selveria.cfmu.chmi.view.env.process.preval;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Swing form for creating a prevalidation from a release: a note field, a release table and
 * Create/Close buttons. It only builds the widgets; callers attach listeners and fill the table
 * through the getters.
 */
public class CreateFromMajorDRPanel extends JPanel
{
    private static final long serialVersionUID = 6325749314628323499L;
    
    private JTextField prevalidationNote;
    
    private JTable releaseListTable;
    
    private JButton createButton;
    
    private JButton closeButton;

    public CreateFromMajorDRPanel() 
    {
        // Children stack top to bottom in the order they are added: note, table, buttons.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createNotePanel());
        add(createReleaseListTablePanel());
        add(createActionsPanel());
    }

    /**
     * Create the panel holding the {@link #prevalidationNote}.
     * 
     * @return the note panel
     */
    private JPanel createNotePanel()
    {
      prevalidationNote = new JTextField(25);
      JPanel notePanel = new JPanel(new GridBagLayout());
      // BoxLayout honours preferred sizes, so this fixes the note row height at 80 against the
      // table's 250.
      notePanel.setPreferredSize(new Dimension(400, 80));
      GridBagConstraints gc = getDefaultGridBagConstraints();
      // GridBagLayout centres the label/field pair as a block; LINE_END only aligns each within
      // its own cell.
      gc.anchor = GridBagConstraints.LINE_END;
      gc.gridx = 0;
      gc.gridy = 0;
      notePanel.add(new JLabel("PreValidation Note:"), gc);
      // A fresh constraints object is taken so the label's settings do not carry over to the
      // field.
      gc = getDefaultGridBagConstraints();
      gc.anchor = GridBagConstraints.LINE_END;
      gc.gridx = 1;
      gc.gridy = 0;
      notePanel.add(prevalidationNote, gc);

      return notePanel;
    }

    /**
     * Create the panel holding the table displaying the release list.
     * 
     * @return the panel with the table
     */
    private JPanel createReleaseListTablePanel()
    {
        // The table is created without a model; callers must set one via getReleaseListTable
        // before rows appear.
        releaseListTable = new JTable();
        JPanel dmrLocksTablePanel = new JPanel(new BorderLayout());
        dmrLocksTablePanel.setPreferredSize(new Dimension(400, 250));        
        // Wrapping in a scroll pane gives the table its header and scrolling; adding the bare
        // table would lose the header.
        JScrollPane scrollPane = new JScrollPane(releaseListTable);
        dmrLocksTablePanel.add(scrollPane);
        return dmrLocksTablePanel;
    }
    
    /**
     * Creates the panel holding the buttons "Create" and "Close".
     * @return the panel with action buttons.
     */
    private JPanel createActionsPanel()
    {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 50));
        
        createButton = new JButton("Create");
        closeButton = new JButton("Close");
        
        Dimension separatorDim = new Dimension(5,5);
        
        actionsPanel.add(createButton);
        // A 5x5 rigid area keeps a fixed gap between the buttons under BoxLayout.
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(closeButton);
        
        return actionsPanel;        
    }

    /*
     * Help method to get default GridBagConstraint options with margins set to 3.
     */
    private static GridBagConstraints getDefaultGridBagConstraints()
    {
      // A new instance each call, so callers can mutate it without affecting other cells.
      GridBagConstraints gc = new GridBagConstraints();
      
      gc.insets = new Insets(3, 3, 3, 3);

      return gc;
    }

    /**
     * Returns the button for which an action listener will be added.
     * 
     * @return the {@code JButton} to click to request a new prevalidation.
     */
    public JButton getCreateButton()
    {
        return createButton;
    }

    public JButton getCloseButton()
    {
        return closeButton;
    }

    public JTextField getPrevalidationNote() 
    {
        return prevalidationNote;
    }

    public JTable getReleaseListTable()
    {
        return this.releaseListTable;
    }
}
