/*
 * Builds an edit form for the DR list with three rows: input fields for CFMU cycle, AIRAC number,
 * estimated release date and note; a scrollable table beneath them; and Update, Reset and Close
 * buttons at the bottom. The constructor runs the three builders in display order, and each
 * builder assigns the fields that the getters later return. No listeners or table model are set
 * here, so surrounding code must read the inputs, fill the table and attach button handlers
 * through the getters.
 */
package selveria.cfmu.chmi.view.env.process.preval;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class UpdatePrevalDRPanel extends JPanel
{
    private static final long serialVersionUID = 2720759870739906490L;
    
    private JTable drListTable;
    
    private StdTextField cfmuCycleField;
    
    private StdTextField airacNumberField;
    
    private ChmiFormattedTextField releaseDateField;
    
    private StdTextField noteField;
    
    private JButton updateButton;
    
    private JButton resetButton;
    
    private JButton closeButton;

    public UpdatePrevalDRPanel() 
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createUpdateFieldsPanel());
        add(createDrListTablePanel());
        add(createActionsPanel());
    }
    
    /**
     * Creates panel with CFMU Cycle, AIRAC number, new estimated release date and note fields
     * @return the panel with the update fields.
     */
    private JPanel createUpdateFieldsPanel()
    {
        //panel to be returned.
        JPanel updateFieldsPanel = new JPanel(new BorderLayout());
        updateFieldsPanel.setPreferredSize(new Dimension(800, 60));
        // Capping the maximum size at the preferred 800 by 60 stops the vertical BoxLayout from
        // stretching this row when the window grows, so extra height goes to the rows below.
        updateFieldsPanel.setMaximumSize(new Dimension(800, 60));
        
        //create fields to be added to panel
        cfmuCycleField = new StdTextField(5, 0, 8, false);
        // The cycle and AIRAC fields accept only characters from the DIGIT domain, while the note
        // field further down uses the ALL domain.
        cfmuCycleField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("DIGIT"));
        airacNumberField = new StdTextField(4, 0, 40, false);
        airacNumberField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("DIGIT"));
        try
        {
            releaseDateField = new ChmiFormattedTextField(new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")));
            releaseDateField.setColumns(8);
        }
        catch (ParseException e) 
        {
            // Should never occur as the mask is correct
            LoggerAccess.getLogger().log(
                "Unexpected Exception", e);
            // Rethrowing unchecked aborts the constructor instead of leaving releaseDateField null
            // for the layout code and its getter.
            throw new RuntimeException(e);
        }
        noteField = new StdTextField(40, 1, 40, false);
        noteField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("ALL"));

        // One constraints object is reused for both sub-panels, so each placement inherits
        // whatever earlier steps set, including the insets and the WEST anchor set next. gridx
        // keeps counting across both panels: labels sit in columns 0 and 2 and fields in columns 1
        // and 3. Row 0 pairs the cycle with AIRAC, and row 1 pairs the release date with the note.
        GridBagConstraints gc = getDefaultGridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0d;

        JPanel leftPanel = new JPanel(new GridBagLayout());
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        leftPanel.add(new JLabel("CFMU Cycle:"), gc);
        
        gc.gridy++;
        leftPanel.add(new JLabel("New Estimated Release Date:"), gc);
       
        // Fields get weightx 1 and horizontal fill so they take up extra width inside their
        // sub-panel, while labels keep weight 0 and their natural size.
        gc.weightx = 1d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        gc.gridx++;
        gc.gridy = 0;
        gc.weighty = 0d;
        leftPanel.add(cfmuCycleField, gc);
        
        gc.gridy++;
        leftPanel.add(releaseDateField, gc);
        
        JPanel rightPanel = new JPanel(new GridBagLayout());
        // Fill and weight carried over from the left-hand fields, so they are reset here;
        // otherwise the right-hand labels would stretch too.
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0d;

        // The right panel starts at column 2, and its columns 0 and 1 hold no components, so they
        // take no width.
        gc.gridx++;
        gc.gridy = 0;
        rightPanel.add(new JLabel("AIRAC Number:"), gc);
        
        gc.gridy++;
        rightPanel.add(new JLabel("Note:"), gc);
        gc.weightx = 1d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        gc.gridx++;
        gc.gridy = 0;
        rightPanel.add(airacNumberField, gc);
        
        gc.gridy++;
        rightPanel.add(noteField, gc);
        
        // In a BorderLayout, WEST and EAST children get their preferred widths, so the two groups
        // are pushed to opposite edges and any spare width in the 800 pixel row stays empty in the
        // center.
        updateFieldsPanel.add(leftPanel, BorderLayout.WEST);
        updateFieldsPanel.add(rightPanel, BorderLayout.EAST);
        
        return updateFieldsPanel;
    }
    
    /**
     * Create the panel holding the table displaying the DRs.
     * 
     * @return the panel with the DR table
     */
    private JPanel createDrListTablePanel()
    {
        drListTable = new JTable();
        JPanel dmrLocksTablePanel = new JPanel(new BorderLayout());
        // The table area uses the same 800 pixel width as the fields row, with the scroll pane
        // filling the BorderLayout center.
        dmrLocksTablePanel.setPreferredSize(new Dimension(800, 250));
        
        JScrollPane scrollPane = new JScrollPane(drListTable);
        dmrLocksTablePanel.add(scrollPane);
        return dmrLocksTablePanel;
    }
    
    /**
     * Creates the panel holding the buttons "Update", "Reset" and "Close".
     * @return the panel with action buttons.
     */
    private JPanel createActionsPanel()
    {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));
        
        updateButton = new JButton("Update");
        resetButton = new JButton("Reset");
        closeButton = new JButton("Close");
        
        Dimension separatorDim = new Dimension(5,5);
        
        actionsPanel.add(updateButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(resetButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(closeButton);
        
        return actionsPanel;        
    }

    /*
     * Help method to get default GridBagConstraint options with margins set to 3.
     */
    private static GridBagConstraints getDefaultGridBagConstraints()
    {
      GridBagConstraints gc = new GridBagConstraints();
      
      // Only the insets differ from the defaults: 3 pixels on every side of each component.
      gc.insets = new Insets(3, 3, 3, 3);

      return gc;
    }

    /**
     * These buttons have no listeners here; they act only once a caller registers handlers through
     * these getters.
     */
    public JButton getCloseButton()
    {
        return closeButton;
    }

    public JButton getUpdateButton()
    {
        return updateButton;
    }
    
    public JButton getResetButton()
    {
        return resetButton;
    }

    public JTable getDrListTable()
    {
        return this.drListTable;
    }

    public StdTextField getAiracNumberField() 
    {
        return airacNumberField;
    }

    public StdTextField getCfmuCycleField()
    {
        return cfmuCycleField;
    }

    public StdTextField getNoteField()
    {
        return noteField;
    }

    public ChmiFormattedTextField getReleaseDateField()
    {
        return releaseDateField;
    }
}
