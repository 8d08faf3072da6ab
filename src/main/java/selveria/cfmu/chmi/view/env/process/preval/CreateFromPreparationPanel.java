package selveria.cfmu.chmi.view.env.process.preval;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.StdTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form for creating a prevalidation from preparation: only a note field and Create/Close buttons.
 */
public class CreateFromPreparationPanel extends JPanel
{
    private static final long serialVersionUID = 4050630710188539128L;

    private StdTextField prevalidationNote;

    private JButton createButton;
    
    private JButton closeButton;

    public CreateFromPreparationPanel() 
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createNotePanel());
        add(createActionsPanel());
    }

    /**
     * Create the panel holding the {@link #prevalidationNote}.
     * 
     * @return the note panel
     */
    private JPanel createNotePanel()
    {
      // Unlike the plain text field of the major DR panel, this note goes through StdTextField
      // with character filtering.
      prevalidationNote = new StdTextField(40, 1, 40, false);
      // Restricts typing to the "ALL" definition domain; the field starts empty.
      prevalidationNote.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("ALL"));
      
      JPanel notePanel = new JPanel(new GridBagLayout());
      // 450 wide rather than 400 to fit the 40-column note field.
      notePanel.setPreferredSize(new Dimension(450, 80));
      GridBagConstraints gc = getDefaultGridBagConstraints();
      gc.anchor = GridBagConstraints.LINE_END;
      gc.gridx = 0;
      gc.gridy = 0;
      notePanel.add(new JLabel("PreValidation Note:"), gc);
      // Reset the constraints so the label's values are not shared with the field.
      gc = getDefaultGridBagConstraints();
      gc.anchor = GridBagConstraints.LINE_END;
      gc.gridx = 1;
      gc.gridy = 0;
      notePanel.add(prevalidationNote, gc);

      return notePanel;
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
        
        // The Create and Close buttons are separated by a fixed 5x5 gap.
        actionsPanel.add(createButton);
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

    /**
     * Returned as JTextField; callers needing StdTextField features must cast.
     */
    public JTextField getPrevalidationNote() 
    {
        return prevalidationNote;
    }
}
