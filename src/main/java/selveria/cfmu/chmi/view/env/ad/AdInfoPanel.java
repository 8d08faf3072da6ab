/*
 * Builds the aerodrome info form: a grid of labelled fields for ids, designators, name,
 * classification, elevation, reference-point position and flags, and below it a collocation
 * section with a parent-aerodrome field and a note area. The constructor creates every input and
 * restricts its accepted characters or input mask. It then lays the inputs out in a GridBagLayout
 * of label, field, label, field columns, plus a filler column. Apart from the constructor, the
 * class has only getters, which hand the components to other code to fill and read.
 */
package selveria.cfmu.chmi.view.env.ad;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.format.CfmuLatitudeFormat;
import selveria.cfmu.chmi.format.CfmuLongitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EadDesignatorField;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.NmDesignatorField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.ElevationFormat;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class AdInfoPanel extends JPanel {

	private static final long serialVersionUID = 7969620210953134704L;
	
	/**
	 * All inputs are final and assigned once in the constructor; every getter returns one of these
	 * same instances.
	 */
	private final EnvStdTextField idIcaoTextField;
	private final EnvStdTextField idIataTextField;
	private final EnvStdTextField nmDesignatorTextField;
	private final EnvStdTextField eadDesignatorTextField;
	private final EnvStdTextField nameTextField;
	private final EnvComboBox<String> categoryComboBox;
	private final EnvComboBox<String> typeComboBox;
	private final EnvComboBox<String> controlTypeComboBox;
	private final EnvCheckBox autoDstCheckBox;
	private final EnvAutoCompletableStdTextField nasTextField;
	private final EnvStdTextField locationNameTextField;
	private final EnvStdTextField displayNameTextField;
	private final EnvFormattedTextField elevationTextField;
	private final EnvFormattedTextField latitudeTextField;
	private final EnvFormattedTextField longitudeTextField;
	private final EnvCheckBox privateCheckBox;
	private final EnvCheckBox uncontrolledCheckBox;
	private final EnvCheckBox abandonedCheckBox;
	private final EnvCheckBox waterCheckBox;
	private final EnvAutoCompletableStdTextField parentAdTextField;
	private final EnvStdTextArea noteTextArea;
	

	public AdInfoPanel() {
		
		super(new BorderLayout());
		
		// The ICAO id takes only the alphabetic character domain, while the IATA id below takes
		// the alphanumeric one.
		idIcaoTextField = new EnvStdTextField(4, 2);
		idIcaoTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.
				getEnvAlphabetic()));
		
		idIataTextField = new EnvStdTextField(3, 2);
		idIataTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.
				getEnvAlphaNumeric()));
		
		// Declared as EnvStdTextField, so NmDesignatorField is a subtype and accepts the same
		// character restriction as the plain fields.
		nmDesignatorTextField = new NmDesignatorField();
		nmDesignatorTextField.setName("AD.Designator" );
		nmDesignatorTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.
				getEnvAlphaNumeric()));
		
		eadDesignatorTextField = new EadDesignatorField();
		eadDesignatorTextField.setName("AD.EadDesignator" );
		eadDesignatorTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.
				getEnvAlphaNumeric()));
		
		nameTextField = new EnvStdTextField(40, 2);
		nameTextField.setColumns(30);
		
		// Each array slot holds the formatted text of the enum constant at the same index, so a
		// combo item's position equals that constant's ordinal in AerodromeCategory.values().
		String[] acValues = new String[AerodromeCategory.values().length];
		for (int i = 0; i < AerodromeCategory.values().length; i++) {
			acValues[i] = EnumFormats.AERODROME_CATEGORY_FORMAT.format(AerodromeCategory.values()[i]);
		}	    
		categoryComboBox = new EnvComboBox<String>(acValues);
		categoryComboBox.setName("AD.Category");
			
		// Built the same way as the category list, so item positions match AerodromeType ordinals.
		String[] atValues = new String[AerodromeType.values().length];
		for (int i = 0; i < AerodromeType.values().length; i++) {
			atValues[i] = EnumFormats.AERODROME_TYPE_FORMAT.format(AerodromeType.values()[i]);
		}	    
		typeComboBox = new EnvComboBox<String>(atValues);
		typeComboBox.setName("AD.Type");
		
		// Built the same way again, so item positions match AerodromeControlType ordinals.
		String[] ctValues = new String[AerodromeControlType.values().length];
		for (int i = 0; i < AerodromeControlType.values().length; i++) {
			ctValues[i] = EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(AerodromeControlType.values()[i]);
		}	    
		controlTypeComboBox = new EnvComboBox<String>(ctValues);
		
		nasTextField = new EnvAutoCompletableStdTextField();
		nasTextField.setColumns(5);
		
		autoDstCheckBox = new EnvCheckBox();
		autoDstCheckBox.setName("autoDstCheckBox");
		// Wrapping the checkbox in a left-aligned FlowLayout panel lets the horizontally filled
		// grid cell stretch the wrapper, not the checkbox.
		JPanel autoDstCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		autoDstCheckBoxPanel.add( autoDstCheckBox );
		
		locationNameTextField = new EnvStdTextField(40, 2);
		displayNameTextField = new EnvStdTextField(40, 2);
		// The display name uses the "NOTE" character domain, the same one applied to the note area
		// further down.
		displayNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
		
		// Elevation
		ChmiMaskFormatter elevationFormatter = null;
		try {
			// The mask has six slots: a wildcard slot followed by five digit slots. Limiting valid
			// characters to '-' and digits lets the first slot carry a minus sign, for example
			// -00150 or 012500.
			elevationFormatter = new ChmiMaskFormatter("*#####", new ElevationFormat() );
			elevationFormatter.setValidCharacters("-0123456789");
			elevationTextField = new EnvFormattedTextField(elevationFormatter);
			// Elevation is the only formatted field here that is set to allow a null value;
			// latitude and longitude are not.
			elevationTextField.setAllowNullValue(true);
		} catch (ParseException ex) { 
			// Rethrowing unchecked makes a bad mask fail the whole constructor. It is also what
			// lets the final field compile, because the catch path never completes normally.
			throw new RuntimeException(ex);
		} 
		
		
		// Lat
		try {
			// Seven slots: two degree, two minute and two second digits, then a letter restricted
			// to N or S, for example 513012N. Unfilled slots show '0'.
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("######U", new CfmuLatitudeFormat("ddmmssC") );
			formatter.setValidCharacters("1234567890NS");
			formatter.setPlaceholderCharacter('0');
			latitudeTextField = new EnvFormattedTextField( formatter );
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}

		// Long
		try {
			// Same scheme as latitude but with three degree digits and E or W, for example
			// 0001530W.
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("#######U", new CfmuLongitudeFormat("dddmmssC") );
			formatter.setValidCharacters("1234567890EW");
			formatter.setPlaceholderCharacter('0');
			longitudeTextField = new EnvFormattedTextField( formatter );
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		
		privateCheckBox = new EnvCheckBox();
		privateCheckBox.setName("AD.private");
		
		uncontrolledCheckBox = new EnvCheckBox();
		uncontrolledCheckBox.setName("AD.uncontrolled");
		
		abandonedCheckBox = new EnvCheckBox();
		abandonedCheckBox.setName("AD.abandoned");
		
		waterCheckBox = new EnvCheckBox();
		waterCheckBox.setName("AD.water");
		
		parentAdTextField = new EnvAutoCompletableStdTextField();
		parentAdTextField.setColumns(10);
		
		noteTextArea = new EnvStdTextArea( 3, 51, 255, 2 );
		noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
		JScrollPane noteScrollPane = new JScrollPane();
		// With horizontal scrolling disabled and vertical scrolling only on demand, the note area
		// keeps its own width inside the flow layout.
		noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);		
		noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		noteScrollPane.setViewportView(noteTextArea);
		
		// Composants
		JPanel northPanel = new JPanel( new GridBagLayout() );
		// One constraints object is reused for every cell. weightx, anchor and fill carry over
		// until reassigned, so the order of the assignments below decides each cell's layout.
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets( 3, 5, 2, 5 );
		
		// Column 0 holds the left labels: no extra width, right-aligned at the top of the cell and
		// not stretched.
		gc.gridx = 0; gc.gridy = 0;
		gc.weightx = 0.0;
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.NONE;
		//Left side
        northPanel.add( new JLabel("Aerodrome ICAO Id:"), gc);
        gc.gridy++;
		northPanel.add( new JLabel("Aerodrome IATA Id:"), gc);
		gc.gridy++;
		northPanel.add( new JLabel("NM Designator:"), gc );
        gc.gridy++;
		northPanel.add( new JLabel("EAD Designator:"), gc );
        gc.gridy++;
        northPanel.add( new JLabel("Name:"), gc );
		gc.gridy++;
		northPanel.add( new JLabel("Category:"), gc);
		gc.gridy++;
		northPanel.add( new JLabel("Type:"), gc);
		gc.gridy++;
		northPanel.add( new JLabel("Control Type:"), gc);
		gc.gridy++;
		northPanel.add( new JLabel("NAS (*):"), gc);
		gc.gridy++;
		// This last left label alone is anchored EAST, so it sits vertically centred beside the
		// wrapper panel in its row.
		gc.anchor = GridBagConstraints.EAST;
		northPanel.add( new JLabel("Is Enabled for Auto DST change:"), gc);
		
		gc.gridy++;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		//Left side
		gc.gridx++;
		gc.gridy = 0;
		northPanel.add( idIcaoTextField, gc);
        gc.gridy++;
		northPanel.add( idIataTextField, gc);
		gc.gridy++;
		northPanel.add( nmDesignatorTextField, gc );
        gc.gridy++;
		northPanel.add( eadDesignatorTextField, gc );
        gc.gridy++;
        northPanel.add( this.nameTextField, gc );
		gc.gridy++;
		northPanel.add( categoryComboBox, gc);
		gc.gridy++;
		northPanel.add( typeComboBox, gc);		
		gc.gridy++;
		northPanel.add( controlTypeComboBox, gc);		
		gc.gridy++;
		northPanel.add( nasTextField, gc);
		gc.gridy++;
		northPanel.add( autoDstCheckBoxPanel, gc);
		
		gc.gridy++;		
		gc.weightx = 0.0;
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.NONE;
		//Right side
		gc.gridx++;
		gc.gridy = 0;
        northPanel.add( new JLabel("Location Name:"), gc);
        gc.gridy++;
		northPanel.add( new JLabel("Display Name:"), gc);
		gc.gridy++;
        northPanel.add( new JLabel("Elevation (Ft):"), gc );
        gc.gridy++;
		northPanel.add( new JLabel("ARP Latitude:"), gc );
        gc.gridy++;
		northPanel.add( new JLabel("ARP Longitude:"), gc );
        gc.gridy++;
		northPanel.add( new JLabel("Private:"), gc );
        gc.gridy++;
		northPanel.add( new JLabel("Uncontrolled:"), gc );
		gc.gridy++;
        northPanel.add( new JLabel("Abandoned:"), gc );
        gc.gridy++;
		northPanel.add( new JLabel("Water:"), gc);
		
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		//Right side
		gc.gridx++;
		gc.gridy = 0; 
		northPanel.add( locationNameTextField, gc);
        gc.gridy++;
		northPanel.add( displayNameTextField, gc);
		gc.gridy++;
        northPanel.add( elevationTextField, gc );
        gc.gridy++;
		northPanel.add( latitudeTextField, gc );
        gc.gridy++;
		northPanel.add( longitudeTextField, gc );
        gc.gridy++;
		northPanel.add( privateCheckBox, gc );
        gc.gridy++;
		northPanel.add( uncontrolledCheckBox, gc );
		gc.gridy++;
        northPanel.add( abandonedCheckBox, gc );
        gc.gridy++;
		northPanel.add( waterCheckBox, gc );
		
		gc.gridy++;
		//For correct layout
		gc.gridx++;
		gc.gridy = 0; 
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0;
		northPanel.add(new JPanel(), gc);

		// In NORTH the grid keeps its preferred height, and the collocation section in CENTER
		// takes whatever height remains.
		this.add(northPanel, BorderLayout.NORTH);

		JPanel parentChildPanel = new JPanel();
		// BoxLayout lines children up by their alignmentX, so each child added below is given
		// LEFT_ALIGNMENT to keep them flush left together.
		BoxLayout layout = new BoxLayout(parentChildPanel, BoxLayout.Y_AXIS); 
		parentChildPanel.setLayout(layout);

		JLabel collocationLabel = new JLabel("Collocation Info");
		collocationLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
		collocationLabel.setBorder( new EmptyBorder(0, 3, 0, 0));
		parentChildPanel.add(collocationLabel);
		
		JPanel parentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 5));
		parentPanel.add(new JLabel("Aerodrome is child of Aerodrome (*): "));
		parentPanel.add(parentAdTextField);
		parentPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
		parentChildPanel.add(parentPanel);
		
		JPanel notePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		notePanel.add(new JLabel("Note: "));
		notePanel.add(noteScrollPane);
		notePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		parentChildPanel.add( notePanel );
			
		// The glue soaks up extra height, keeping the label, parent row and note row packed at the
		// top.
		parentChildPanel.add( Box.createVerticalGlue() );
		
		this.add( parentChildPanel, BorderLayout.CENTER);
	}	

	
	// Accessor
	public EnvStdTextField getIdIcaoTextField() {
		return idIcaoTextField;
	}
	
	public EnvStdTextField getIdIataTextField() {
		return idIataTextField;
	}

	/**
	 * Returns the NM designator field; the getter's name leaves out the Nm prefix the field
	 * carries.
	 */
	public EnvStdTextField getDesignatorTextField() {
		return nmDesignatorTextField;
	}
	
	public EnvStdTextField getEadDesignatorTextField() {
		return eadDesignatorTextField;
	}
	
	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}


	public EnvStdTextField getLocationNameTextField() {
		return locationNameTextField;
	}

	public EnvStdTextField getDisplayNameTextField() {
		return displayNameTextField;
	}

	public EnvAutoCompletableStdTextField getNasTextField() {
		return nasTextField;
	}

	public EnvAutoCompletableStdTextField getParentAdTextField() {
		return parentAdTextField;
	}

	public EnvFormattedTextField getElevationTextField() {
		return elevationTextField;
	}
	
	public EnvFormattedTextField getLatitudeTextField() {
		return latitudeTextField;
	}

	public EnvFormattedTextField getLongitudeTextField() {
		return longitudeTextField;
	}
	
	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}
	
	public EnvComboBox<String> getCategoryComboBox() {
		return categoryComboBox;
	}
	
	public EnvComboBox<String> getTypeComboBox() {
		return typeComboBox;
	}
	
	public EnvComboBox<String> getControlTypeComboBox() {
		return controlTypeComboBox;
	}
	
	public EnvCheckBox getAutoDstCheckBox() {
		return autoDstCheckBox;
	}

	public EnvCheckBox getPrivateCheckBox() {
		return privateCheckBox;
	}

	public EnvCheckBox getUncontrolledCheckBox() {
		return uncontrolledCheckBox;
	}

	public EnvCheckBox getAbandonedCheckBox() {
		return abandonedCheckBox;
	}

	public EnvCheckBox getWaterCheckBox() {
		return waterCheckBox;
	}
}
