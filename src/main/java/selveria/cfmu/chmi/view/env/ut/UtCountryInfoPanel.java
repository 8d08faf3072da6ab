/*
 * Builds the Swing form for one country record: id and name fields, an ECAC-state combo, a role
 * combo, a DST activation group, three code tables, two auto-completing NAS fields and a note
 * area. The constructor creates every component once and nests them in sub-panels: a three-row
 * block at the north, a 2x2 grid in the center, and a note row at the south. The panel keeps no
 * data and registers no listeners of its own. Each component is exposed through a getter, so other
 * code can set and read its values.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.YesNoNAComboBox;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.env.CountryRole;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class UtCountryInfoPanel extends JPanel {
	
	private static final long serialVersionUID = -6844138232066586409L;	
	
	/**
	 * Built at declaration with (30,2); the constructor then resets its visible width to 20
	 * columns.
	 */
	private final EnvStdTextField idTextField = new EnvStdTextField(30,2);
	
	private final EnvStdTextField nameTextField;
		
	/**
	 * Assigned only in the constructor, like roleComboBox below.
	 */
	private YesNoNAComboBox ecacStateComboBox;
	
	private EnvComboBox<CountryRole> roleComboBox;	
	
	private final EnvTable isoTable; 
	
	private final EnvTable icaoTable;
	
	private final EnvTable partnerTable;
	
	private final EnvStdTextArea noteTextArea;
	
	private final EnvAutoCompletableStdTextField nasCodeTextField;
	
	private final EnvAutoCompletableStdTextField delegateTextField; 
	
	private final EnvCheckBox dstActivationCheckbox;
	
	/**
	 * Accepts the "yyyy/MM/dd HH:mm" pattern, as does dstActivationToTextField.
	 */
	private final EnvFormattedTextField dstActivationFromTextField;
	
	private final EnvFormattedTextField dstActivationToTextField;
	
	
	public UtCountryInfoPanel() {		
		// BorderLayout gives the north, center and south regions filled at the end of the
		// constructor.
		super(new BorderLayout());		
		
		idTextField.setColumns(20);
		nameTextField = new EnvStdTextField(40,2);
		nameTextField.setColumns(40);
		
		ecacStateComboBox = new YesNoNAComboBox(true);		
		// The choices are every CountryRole constant, in the enum's declaration order.
		roleComboBox = new EnvComboBox<CountryRole>(CountryRole.values());
		
        //The textfield is configured for the YYYY/MM/DD HH:MM format
        try {
        	// Each date field gets its own formatter instance, so the placeholder call below
        	// affects only this field's formatter.
        	final EnvDateTimeFormatter dateTimeFormatter = new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd HH:mm"));
        	dstActivationFromTextField = new EnvFormattedTextField(dateTimeFormatter);
            dstActivationFromTextField.setName("dstActivationFromTextField");
            // Sets '0' as the placeholder after the formatter is already attached to the field.
            dateTimeFormatter.setPlaceholderCharacter('0');
        } catch(ParseException ex) {
            // Rethrowing unchecked is what lets the final field count as definitely assigned after
            // the try. A catch that only logged would leave dstActivationFromTextField possibly
            // unassigned and would not compile. A rejected pattern therefore fails the whole panel
            // construction.
            throw new RuntimeException(ex);
        }   
        
        //The textfield is configured for the YYYY/MM/DD HH:MM format
        try {
        	final EnvDateTimeFormatter dateTimeFormatter = new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd HH:mm"));
        	dstActivationToTextField = new EnvFormattedTextField(dateTimeFormatter);
            dstActivationToTextField.setName("dstActivationToTextField");
            dateTimeFormatter.setPlaceholderCharacter('0');
        } catch(ParseException ex) {
            throw new RuntimeException(ex);
        }
        
        dstActivationCheckbox = new EnvCheckBox();
        dstActivationCheckbox.setName("dstActivationCheckbox");		
		
		// Left-aligned FlowLayout keeps the label and field pairs at their preferred widths rather
		// than stretching them.
		final JPanel north1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north1Panel.add(new JLabel("Id:"));
		north1Panel.add(idTextField);

		north1Panel.add(new JLabel("Name:"));
		north1Panel.add(nameTextField);
		
		final JPanel north2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north2Panel.add(new JLabel("ECAC State:"));
		north2Panel.add(ecacStateComboBox);
		
		north2Panel.add(new JLabel("Role:"));
		north2Panel.add(roleComboBox);
		
		// Gaps of 10 pixels horizontally and vertically separate the DST components inside the
		// titled border.
		final JPanel north3Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		north3Panel.setBorder(new TitledBorder("DST Activation"));
		north3Panel.add(new JLabel("DST Begin:"));
		north3Panel.add(dstActivationFromTextField);
		north3Panel.add(new JLabel("DST End:"));
		north3Panel.add(dstActivationToTextField);
		north3Panel.add(new JLabel("Active:"));
		north3Panel.add(dstActivationCheckbox);
		
		// Stacks the three rows: id and name at the top, ECAC and role in the middle, DST at the
		// bottom.
		final JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(north1Panel, BorderLayout.NORTH);
		northPanel.add(north2Panel, BorderLayout.CENTER);
		northPanel.add(north3Panel, BorderLayout.SOUTH);		
		
		nasCodeTextField = new EnvAutoCompletableStdTextField();
		nasCodeTextField.setColumns(20);
		delegateTextField = new EnvAutoCompletableStdTextField();
		delegateTextField.setColumns(20);
		
		isoTable = new EnvTable();
		JScrollPane isoTablePanel = new JScrollPane();
		isoTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "ISO Country Code (s)"));
		// With horizontal scrolling off, the table is sized to the viewport width and only scrolls
		// vertically. The same policy is used for the ICAO, partner and note scroll panes.
		isoTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		isoTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		isoTablePanel.setViewportView(isoTable);
		isoTable.setName("UtCountryIso");		

		icaoTable = new EnvTable();
		JScrollPane icaoTablePanel = new JScrollPane();
		icaoTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "ICAO Country Code (s)"));
		icaoTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		icaoTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		icaoTablePanel.setViewportView(icaoTable);
		icaoTable.setName("UtCountryIcao");		

		partnerTable = new EnvTable();
		JScrollPane partnerTablePanel = new JScrollPane();
		partnerTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Partner Country (s)"));
		partnerTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		partnerTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		partnerTablePanel.setViewportView(partnerTable);
		partnerTable.setName("UtCountryPartner");
		
		// Wrapping the field in a FlowLayout panel keeps its 20-column preferred width. Added
		// directly, the GridLayout cell below would stretch it to fill the cell.
		final JPanel responsiblePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		responsiblePanel.add(nasCodeTextField);
		
		final JPanel delegatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		delegatePanel.add(delegateTextField);
		
		// Four equal rows alternate label, field, label, field.
		final JPanel centerLowerRightPanel = new JPanel(new GridLayout(4, 1));
		centerLowerRightPanel.add(new JLabel("Responsible for NAS (*):"));
		centerLowerRightPanel.add(responsiblePanel);
		centerLowerRightPanel.add(new JLabel("Delegates its NAS Responsibility to Country (*):"));
		centerLowerRightPanel.add(delegatePanel);
		
		// GridLayout fills row by row. ISO goes top-left, ICAO top-right, partner bottom-left, and
		// the NAS fields bottom-right.
		final JPanel centerPanel = new JPanel(new GridLayout(2, 2));
		centerPanel.add(isoTablePanel);
		centerPanel.add(icaoTablePanel);
		centerPanel.add(partnerTablePanel);
		centerPanel.add(centerLowerRightPanel);
		
		noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
		// Restricts input to the characters of the "NOTE" definition domain.
		noteTextArea.setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
		
		
		final JScrollPane noteScrollPane = new JScrollPane();
		noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		noteScrollPane.setViewportView(noteTextArea);
		
		final JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		southPanel.add(new JLabel("Note:"));
		southPanel.add(noteScrollPane);
				
		// BorderLayout places each child by its constraint, not by add order. Adding the south
		// panel before the center panel changes nothing.
		this.add(northPanel, BorderLayout.NORTH);
		this.add(southPanel, BorderLayout.SOUTH);
		this.add(centerPanel, BorderLayout.CENTER);
				
	}

	public EnvStdTextField getIdTextField() {
		return idTextField;
	}


	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}


	public YesNoNAComboBox getEcacStateComboBox() {
		return ecacStateComboBox;
	}
	
	/**
	 * Returns delegateTextField, the field laid out under the "Delegates its NAS Responsibility to
	 * Country (*):" label. The nasCodeTextField is returned by the getter below.
	 */
	public EnvAutoCompletableStdTextField getResponsibleCountryTextField() {
		return delegateTextField;
	}
	
	public EnvAutoCompletableStdTextField getNasCodeTextField() {
		return nasCodeTextField;
	}	

	public EnvTable getIsoTable() {
		return isoTable;
	}
	
	public EnvTable getIcaoTable() {
		return icaoTable;
	}

	public EnvTable getPartnerTable() {
		return partnerTable;
	}
	
	public EnvComboBox<CountryRole> getRoleComboBox() {
		return roleComboBox;
	}

	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}
	
    /**
     * Like every getter here, this returns the single instance created in the constructor, so
     * callers share it with the displayed form.
     */
    public EnvFormattedTextField getDstActivationFromTextField() {
        return dstActivationFromTextField;
    }
    
    public EnvFormattedTextField getDstActivationToTextField() {
        return dstActivationToTextField;
    }  

    /**
     * Returns the check box shown as "Active:" in the DST group.
     */
    public EnvCheckBox getDstActivationCheckBox() {
        return dstActivationCheckbox;
    }	
	
}
