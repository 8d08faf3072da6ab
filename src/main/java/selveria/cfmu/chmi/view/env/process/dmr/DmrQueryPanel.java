/*
 * Provides a DMR search screen in three vertically stacked sections. The first holds query
 * criteria (identifier, status, description) with Display and Clear buttons, the second a
 * scrollable result table, and the third a Create/Modify/Delete/Locks button row. Each component
 * field is assigned inside the factory methods the constructor calls. The panel holds no query
 * logic and attaches no listeners. Anything that reads the criteria, fills the status combo or
 * table, or reacts to a button does so through the getters.
 */
package selveria.cfmu.chmi.view.env.process.dmr;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.StdTextArea;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.cua.domain.env.process.DMRStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DmrQueryPanel extends JPanel {
    private static final long serialVersionUID = -1879122700707508881L;
    
    private StdTextField identifier;
    private JComboBox<DMRStatus> status;
    private StdTextArea dmrDescription;
    private JTable dmrTable;
    private JButton clearButton;
    private JButton displayButton;
    private JButton createButton;
    private JButton modifyButton;
    private JButton deleteButton;
    private JButton locksButton;

    public DmrQueryPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createQueryInformationPanel());
        add(createDmrListTablePanel());
        add(createActionsPanel());
    }
    
    /**
     * Row 0 holds the Identifier label, identifier field, Status label, status combo and Display
     * button in columns 0 to 4. Row 1 holds the description label, the description spanning
     * columns 1 to 3, and Clear under Display in column 4.
     */
    private JPanel createQueryInformationPanel() {
        JPanel queryInformationPanel = new JPanel(new GridBagLayout());
        queryInformationPanel.setBorder(BorderFactory.createTitledBorder("Query Information"));
        queryInformationPanel.setMinimumSize(new Dimension(450, 150));

        identifier = new StdTextField(10, 2);
        identifier.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("EXTENDEDALFANUMERIC"));
        // The combo starts empty and this class adds no DMRStatus items, so it offers no choice
        // until it is filled from outside.
        status = new JComboBox<>();
        dmrDescription = new StdTextArea(3, 30, 255, 2);
        dmrDescription.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        dmrDescription.setLineWrap(true);
        dmrDescription.setWrapStyleWord(true);
        // Word wrapping and a horizontal bar that is never shown keep the description scrolling
        // only vertically within its width.
        JScrollPane descriptionScrollPane = new JScrollPane(dmrDescription);
        descriptionScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        displayButton = new JButton("Display");
        clearButton = new JButton("Clear");
        
        GridBagConstraints gc = getDefaultGridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        // This weight gives spare height to row 0 rather than to the description row. With the
        // default CENTER anchor, the criteria row's components stay vertically centred in that
        // taller row.
        gc.weighty = 1;
        queryInformationPanel.add(new JLabel("Identifier:"), gc);
        
        gc = getDefaultGridBagConstraints();
        // FIRST_LINE_END pins the label to the top-right of its cell, so it lines up with the top
        // of the taller description area.
        gc.anchor = GridBagConstraints.FIRST_LINE_END;
        gc.gridx = 0;
        gc.gridy = 1;
        queryInformationPanel.add(new JLabel("DMR Description:"), gc);
        
        gc = getDefaultGridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 0;
        queryInformationPanel.add(identifier, gc);
        
        gc = getDefaultGridBagConstraints();
        // Spanning three columns lets the description run beneath the identifier field, the Status
        // label and the combo. That makes it as wide as the whole criteria row up to the buttons.
        gc.gridwidth = 3;
        gc.gridx = 1;
        gc.gridy = 1;
        queryInformationPanel.add(descriptionScrollPane, gc);
        
        
        gc = getDefaultGridBagConstraints();
        gc.gridx = 2;
        gc.gridy = 0;
        queryInformationPanel.add(new JLabel("Status:"), gc);
        
        gc = getDefaultGridBagConstraints();
        gc.gridx = 3;
        gc.gridy = 0;
        queryInformationPanel.add(status, gc);
        
        gc = getDefaultGridBagConstraints();
        // Horizontal fill stretches Display and Clear to the width of column 4, so both end up as
        // wide as the wider of the two.
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 4;
        gc.gridy = 0;
        queryInformationPanel.add(displayButton, gc);
        
        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.FIRST_LINE_END;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 4;
        gc.gridy = 1;
        queryInformationPanel.add(clearButton, gc);
        
        return queryInformationPanel;
    }
    
    /**
     * Returns a fresh constraints object with a 3-pixel inset on all sides for each component, so
     * no setting carries over from one component to the next.
     */
    private static GridBagConstraints getDefaultGridBagConstraints() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 3, 3, 3);
        return gc;
    }
    
    private JPanel createDmrListTablePanel() {
        // new JTable() starts with an empty default model and no columns, so the list shows
        // nothing until a model is set or filled through getDmrTable.
        dmrTable = new JTable(); 

        JPanel dmrListPanel = new JPanel(new BorderLayout());
        dmrListPanel.setPreferredSize(new Dimension(600, 250));

        JScrollPane scrollPane = new JScrollPane(dmrTable);
        dmrListPanel.add(scrollPane);
        
        return dmrListPanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));
        
        createButton = new JButton("Create");
        modifyButton = new JButton("Modify");
        deleteButton = new JButton("Delete");
        locksButton = new JButton("Locks");

        // A 5x5 rigid area separates each neighbouring pair of the four buttons with a fixed gap.
        Dimension separatorDim = new Dimension(5, 5);

        actionsPanel.add(createButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(modifyButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(deleteButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(locksButton);
        
        return actionsPanel;
    }

    public StdTextArea getDmrDescription() {
        return dmrDescription;
    }

    public StdTextField getIdentifier() {
        return identifier;
    }

    public JComboBox<DMRStatus> getStatus() {
        return status;
    }

    public JTable getDmrTable() {
        return dmrTable;
    }

    public JButton getClearButton() {
        return clearButton;
    }

    public JButton getDisplayButton() {
        return displayButton;
    }

    public JButton getCreateButton() {
        return createButton;
    }

	public JButton getModifyButton() {
		return modifyButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JButton getLocksButton() {
		return locksButton;
	}
}
