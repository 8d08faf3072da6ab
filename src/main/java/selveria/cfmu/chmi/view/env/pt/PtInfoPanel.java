/*
 * Builds a Swing form for one point: a fixed common section with identifier, point type, names,
 * coordinates, old DBE id, note, an oceanic flag and a NAS table, stacked above a card area that
 * shows one type-specific section at a time. The constructor builds the common section first, then
 * each subtype panel, and registers each panel under one of the string card constants, plus an
 * empty card. Everything is wrapped in a vertically scrolling pane. The panel itself neither loads
 * nor reads values: callers reach the components through the public getters and pick the visible
 * card through the exposed CardLayout and card container.
 */
package selveria.cfmu.chmi.view.env.pt;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.format.CfmuLatitudeFormat;
import selveria.cfmu.chmi.format.CfmuLongitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.chmi.view.format.MagneticVariationFormat;
import selveria.cfmu.cua.domain.env.PointNvaType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PtInfoPanel extends JPanel {
	private static final long serialVersionUID = -3853636117865745889L;
	private EnvStdTextField idIcaoTextField;
	private EnvStdTextField pointTypeTextField;
	private EnvStdTextField nameTextField;
	private EnvStdTextField displayNameTextField;
	private EnvStdTextArea noteTextArea;
	private EnvStdTextField oldDbePointIdTextField;
	/**
	 * Created with the field, but it has no text of its own: buildCommonPanel places it beside the
	 * separate oceanicCheckBoxLabel.
	 */
	private EnvCheckBox oceanicCheckBox = new EnvCheckBox();
	private JLabel oceanicCheckBoxLabel = new JLabel("Oceanic entry/exit");
	/**
	 * Sits in label column 0, row 0 of the common grid and serves as the caption for the ICAO id
	 * field, which has no label in its own row panel.
	 */
	private JLabel cfmuIdDefaultLabel = new JLabel("CFMU Id:");
	/**
	 * Assigned once in buildCommonPanel through the private setter and shown inside a scroll pane
	 * in the grid's right-hand column.
	 */
	private EnvTable nasTable;
	
	private EnvFormattedTextField latitudeTextField;
	private EnvFormattedTextField longitudeTextField;
	
	/* Start: NVA fields */
	private EnvCheckBox nvaDirectionalCheckBox = new EnvCheckBox();
	/**
	 * Filled with every PointNvaType constant when buildNvaPanel runs.
	 */
	private EnvComboBox<PointNvaType> nvaTypeComboBox;
	private EnvFormattedTextField nvaMagneticVariationTextField;
	private EnvFormattedTextField nvaRefDateTextField;
	/* End: NVA fields */
 			
	/* Start: ICP fields */
	private EnvStdTextField icpUsageTextField;
	/*End: ICP fields */
	
	/* Start: RFP fields */
	private EnvAutoCompletableStdTextField rfpNvaIdTextField;
	private EnvStdTextField rfpBearingTextField;
	private EnvStdTextField rfpDistanceTextField;
	/* End: RFP fields */
	
	/* Start: TER fields */
	private EnvAutoCompletableStdTextField terAerodromeTextField;
	private EnvStdTextField terSeqNoTextField;
	/* End: TER fields */
	
	/* Start: BDY fields */
	private EnvAutoCompletableStdTextField bdyIr1TextField;
	private EnvAutoCompletableStdTextField bdyIr2TextField;
	/* END: BDY fields */
	
	//panels to be shown on the subtype panel depending on the point type
	private JPanel icpPanel;
	private JPanel nvaPanel;
	/**
	 * The lower half of nvaPanel, holding the magnetic variation and reference date fields; it has
	 * its own getter, separate from nvaPanel.
	 */
	private JPanel nvaDirectionalPanel;
	private JPanel rfpPanel;
	private JPanel terPanel;
	private JPanel bdyPanel;

	//the sub type panels constants
	public static final String NVA_PANEL = "0";
	public static final String ICP_PANEL = "1";
	public static final String RFP_PANEL = "2";
	public static final String TER_PANEL = "4";
	public static final String BDY_PANEL = "5";
	/**
	 * Names an empty JPanel card, used when a point type has no extra fields.
	 */
	public static final String NO_PANEL = "6";
	
	//the layout for the sub type panels
	private CardLayout subTypeCards = new CardLayout();
	//the panel that will contain the sub panels specific for each point type
	private JPanel subtypePanel = new JPanel(getSubTypeCards()); 

	/**
	 * Field initializers run in declaration order before this body, so subTypeCards already exists
	 * when subtypePanel is created with getSubTypeCards(). If the subtypePanel declaration were
	 * moved above subTypeCards, it would receive a null layout.
	 */
	public PtInfoPanel() {
		// BorderLayout lets the scroll pane added at CENTER fill the whole panel.
		super(new BorderLayout());
		
		JPanel mainPanel = new JPanel();
		// A vertical BoxLayout stacks children in the order they are added, so the common section
		// ends up above the card area.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		
		
		// Must be added before the card area for the common fields to appear on top.
		JPanel commonPanel = buildCommonPanel();
		mainPanel.add(commonPanel);
				
		//build the icp panel
		setIcpPanel(buildIcpPanel());
		//add the view for the ICP subtype
	  getSubtypePanel().add(getIcpPanel(), ICP_PANEL);
	  
	  //build the nva panel
	 	setNvaPanel(buildNvaPanel());
	 	//add the view for the NVA subtype
	 	getSubtypePanel().add(getNvaPanel(), NVA_PANEL);
	 	
	 	// buildRfpPanel, buildTerPanel and buildBdyPanel each return a locally created panel whose
	 	// variable shadows the field of the same name, so the rfpPanel, terPanel and bdyPanel
	 	// fields are assigned only by these setter calls.
	 	setRfpPanel(buildRfpPanel());
	 	//add the view for the RFP subtype
	 	getSubtypePanel().add(getRfpPanel(), RFP_PANEL);
	 	
	 	setTerPanel(buildTerPanel());
	 	//add the view for the TER subtype
	 	getSubtypePanel().add(getTerPanel(), TER_PANEL);
	 	
	 	setBdyPanel(buildBdyPanel());
	 	//add the view for the BDY subtype
	 	getSubtypePanel().add(getBdyPanel(), BDY_PANEL);
	 	
	 	//add a default panel with no components
	 	getSubtypePanel().add(new JPanel(), NO_PANEL);
		
	 	// CardLayout makes the first card added visible, so the ICP panel shows until a caller
	 	// selects another card.
	 	mainPanel.add(getSubtypePanel());
		//build a ScrollPane
		JScrollPane mainScrollPane = new JScrollPane();
		// Wide content is clipped rather than scrolled sideways; a vertical bar appears only when
		// the form is taller than the view.
		mainScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mainScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		mainScrollPane.setViewportView(mainPanel);
		add(mainScrollPane, BorderLayout.CENTER);
	}
	
	/**
	 * Creates every common field, groups the fields into row panels and lays these out on a
	 * three-column GridBagLayout: labels on the left, row panels in the middle, and the oceanic
	 * check box and NAS table on the right. The single GridBagConstraints object is reused, so
	 * every anchor, fill or weight change carries over to later cells until it is reset.
	 */
	private JPanel buildCommonPanel() {
		//the return panel that will present all the information for the point
		JPanel retPanel = new JPanel(new BorderLayout());
		//build the id ICAO text field
		idIcaoTextField = new EnvStdTextField(15, 2);
		idIcaoTextField.setName("idIcaoTextField");
		idIcaoTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdDerived()));
		
		//build the point type text field
		pointTypeTextField = new EnvStdTextField(3, 2);
		pointTypeTextField.setName("pointTypeTextField");
		pointTypeTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
				
		//build the name text field
		nameTextField = new EnvStdTextField(40, 2);
		nameTextField.setName("nameTextField"); // $NON-NLS-1$
		nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()));
		nameTextField.setColumns(40);
		
		//build the display name text field
		displayNameTextField = new EnvStdTextField(40, 2);
		displayNameTextField.setName("displayNameTextField"); // $NON-NLS-1$
		// Uses the same NOTE domain as the note area, so both fields accept the same character
		// set.
		displayNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
		displayNameTextField.setColumns(40);
		
		//build the old DBE point id text field
		oldDbePointIdTextField = new EnvStdTextField(10, 2, false);
		oldDbePointIdTextField.setName("oldDbePointIdTextField"); //$NON-NLS-1$
		oldDbePointIdTextField
				.setAllowedCharacters(EnvDefinitionDomain.Instance
						.getDefinitionDomain(EnvDefinitionDomain.getIdOldDbePoint()));
	
		//build the note text area
		noteTextArea = new EnvStdTextArea(3, 51, 255,
				2);
		noteTextArea.setName("noteTextArea"); // $NON-NLS-1$
		noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("NOTE"));
		
		JPanel notePanel = new JPanel(new BorderLayout());
		//build a ScrollPane for the note area
		JScrollPane noteScrollPane = new JScrollPane();
		noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		noteScrollPane.setViewportView(noteTextArea);
		notePanel.add(noteScrollPane, BorderLayout.CENTER);
		
		//build the associated NAS Elements JTable
		JPanel nasPanel = new JPanel(new BorderLayout());
		// Goes through the private setter, so getNasTable returns exactly the table that this
		// scroll pane displays.
		setNasTable(new EnvTable());
		
		//build a ScrollPane
		JScrollPane scrollPane = new JScrollPane();
		scrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(getNasTable());
		nasPanel.add(scrollPane, BorderLayout.CENTER);
		// The grid cell for this panel uses fill NONE, so this 150 by 150 preferred size is the
		// size it gets; rows beyond it scroll.
		nasPanel.setPreferredSize(new Dimension(150, 150));
		
		// The formatter constructor declares ParseException for a malformed mask. The mask here is
		// a constant, so a failure is rethrown unchecked and aborts construction of the whole
		// panel.
		try {
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("######U", new CfmuLatitudeFormat("ddmmssC")); //$NON-NLS-1$ //$NON-NLS-2$
			// Input is limited to digits and the letters N and S; blank positions display '0'
			// through the placeholder character.
			formatter.setValidCharacters("1234567890NS"); //$NON-NLS-1$
			formatter.setPlaceholderCharacter('0');
			latitudeTextField = new EnvFormattedTextField(formatter);
			latitudeTextField.setName("latitudeTextField"); //$NON-NLS-1$
			// Seven columns match the seven positions of the mask.
			latitudeTextField.setColumns(7);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		
		try {
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("#######U", new CfmuLongitudeFormat("dddmmssC")); //$NON-NLS-1$ //$NON-NLS-2$
			// Same scheme as latitude, but with one more digit position and E or W as the accepted
			// letters.
			formatter.setValidCharacters("1234567890EW"); //$NON-NLS-1$
			formatter.setPlaceholderCharacter('0');
			longitudeTextField = new EnvFormattedTextField(formatter);
			longitudeTextField.setName("longitudeTextField"); //$NON-NLS-1$
			longitudeTextField.setColumns(7);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		
		/*
		 * Build the first row panels
		 */
		JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		idPanel.add(idIcaoTextField);
		JPanel pointTypePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pointTypePanel.add(new JLabel("Point Type: ")); //$NON-NLS-1$
		pointTypePanel.add(pointTypeTextField);
		// BorderLayout pins the id to the left edge and the point type to the right edge of one
		// row. The row's preferred width becomes the reference width applied below to the third
		// row and the note panel.
		JPanel firstRowBorderPanel = new JPanel(new BorderLayout());
		firstRowBorderPanel.add(idPanel, BorderLayout.WEST);
		firstRowBorderPanel.add(pointTypePanel, BorderLayout.EAST);
		
		/*
		 * Build the second row panels
		 */
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(nameTextField);
		
		/*
		 * Build the third row panels
		 */
		JPanel displayNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		displayNamePanel.add(displayNameTextField);
		
		/*
		 * Build the fourth row panels
		 */
		JPanel latitudePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		latitudePanel.add(new JLabel("Latitude: ")); //$NON-NLS-1$
		latitudePanel.add(latitudeTextField);
		
		JPanel longitudePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		longitudePanel.add(new JLabel("Longitude: ")); //$NON-NLS-1$
		longitudePanel.add(longitudeTextField);
		
		// GridLayout(2, 1) gives latitude and longitude equal heights stacked vertically, which
		// makes this row two lines tall.
		JPanel coordinatePanel = new JPanel(new GridLayout(2, 1));
		coordinatePanel.add(latitudePanel);
		coordinatePanel.add(longitudePanel);
		
		/*
		 * Build the fifth row panels
		 */
		JPanel oldDbePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		oldDbePanel.add(oldDbePointIdTextField);
		
		JPanel thirdRowPanel = new JPanel(new BorderLayout());
		thirdRowPanel.add(oldDbePanel, BorderLayout.WEST);
		thirdRowPanel.add(coordinatePanel, BorderLayout.EAST);
		// Forces this row and the note panel to the first row's preferred width while keeping
		// their own preferred heights, so the right-aligned coordinates line up under the
		// right-aligned point type. It must run after the children are added, because
		// getPreferredSize is computed from them.
		thirdRowPanel.setPreferredSize(new Dimension(
				firstRowBorderPanel.getPreferredSize().width,
				thirdRowPanel.getPreferredSize().height));
		notePanel.setPreferredSize(new Dimension(
				firstRowBorderPanel.getPreferredSize().width,
				notePanel.getPreferredSize().height));
		
		// build the oceanic check box
		oceanicCheckBox.setName("oceanicCheckBox");
		JPanel oceanicPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		oceanicPanel.add(oceanicCheckBox);
		oceanicPanel.add(oceanicCheckBoxLabel);

		// build the first middle panel
		JPanel commonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		// These insets apply to every cell of the grid, since gc is reused throughout.
		gc.insets = new Insets(3, 5, 2, 5);

		// row 1
		gc.gridx = 0;
		gc.gridy = 0;
		// EAST anchoring lines up the right edges of the labels against the middle column.
		gc.anchor = GridBagConstraints.EAST;
		gc.fill = GridBagConstraints.NONE;
		commonPanel.add(getCfmuIdDefaultLabel(), gc);
		gc.gridy++;
		commonPanel.add(new JLabel("Name:"), gc);
		gc.gridy++;
		commonPanel.add(new JLabel("Display Name:"), gc);
		gc.gridy++;
		// NORTHEAST holds this label at the top of the two-line third row, level with the old DBE
		// field, instead of centring it vertically.
		gc.anchor = GridBagConstraints.NORTHEAST;
		commonPanel.add(new JLabel("Old DBE Point id:"), gc);
		gc.gridy++;
		// Reset to EAST because gc is reused and would otherwise keep NORTHEAST for the Note
		// label.
		gc.anchor = GridBagConstraints.EAST;
		commonPanel.add(new JLabel("Note:"), gc);
		gc.gridy++;

		// filler
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weighty = 1.0;
		commonPanel.add(new JPanel(), gc);
		gc.fill = GridBagConstraints.NONE;
		gc.weighty = 0;
		// Moves to column 1 for the row panels.
		gc.gridx++;

		// row 1
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		commonPanel.add(firstRowBorderPanel, gc);
		gc.gridy++;
		commonPanel.add(namePanel, gc);
		gc.gridy++;
		commonPanel.add(displayNamePanel, gc);
		gc.gridy++;
		// NORTH keeps the third row and the note panel at the top of their cells when those cells
		// are taller than the content.
		gc.anchor = GridBagConstraints.NORTH;
		commonPanel.add(thirdRowPanel, gc);
		gc.gridy++;
		commonPanel.add(notePanel, gc);

		// filler
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weighty = 1.0;
		commonPanel.add(new JPanel(), gc);

		// build second middle panel
		gc.fill = GridBagConstraints.NONE;
		gc.weighty = 0;
		// Moves to column 2 for the oceanic flag and the NAS table.
		gc.gridx++;

		/// row 1
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		commonPanel.add(oceanicPanel, gc);
		gc.gridy++;

		// row 2
		gc.gridheight = 2;
		commonPanel.add(nasPanel, gc);
		gc.gridy += 2;

		// filler
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weighty = 1.0;
		commonPanel.add(new JPanel(), gc);
		
		// At WEST, BorderLayout keeps the grid at its preferred width instead of stretching it
		// across the available space.
		retPanel.add(commonPanel, BorderLayout.WEST);
		
		return retPanel;
	}

	/**
	 * Assigns the nvaPanel and nvaDirectionalPanel fields directly and returns nvaPanel, so the
	 * constructor's setNvaPanel call stores the same object again. The type selector and
	 * directional check box sit above the magnetic variation and reference date fields.
	 */
	private JPanel buildNvaPanel() {
		nvaPanel = new JPanel();
		nvaPanel.setLayout(new BoxLayout(nvaPanel, BoxLayout.Y_AXIS));
		
		JPanel nvaUpperPanel = new JPanel(new GridBagLayout());
		
		nvaDirectionalPanel = new JPanel(new GridBagLayout());
		
		//build the nva type combo box
		setNvaTypeComboBox(new EnvComboBox<PointNvaType>(PointNvaType.values()));
		getNvaTypeComboBox().setName("nvaTypeComboBox");
		
		////build the nva directional check box
	 	JPanel directionalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	 	directionalPanel.add(getNvaDirectionalCheckBox());
	 	getNvaDirectionalCheckBox().setName("nvaDirectionalCheckBox");
	 	directionalPanel.add(new JLabel("Directional"));
	 	
	 	// Rethrown unchecked like the coordinate formatters, so a bad pattern fails panel
	 	// construction.
	 	try {
	 		setNvaRefDateTextField(new EnvFormattedTextField(new EnvDateTimeFormatter(
							new EnvDateTimeFormat("yyyy/MM")))); //$NON-NLS-1$

			getNvaRefDateTextField().setName("nvaRefDateTextField"); //$NON-NLS-1$
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	 	getNvaRefDateTextField().setName("nvaRefDateTextField");
	 	
 		try {
			// Input is limited to digits and E or W. Unlike the coordinate fields, which use a
			// single '0' placeholder character, setPlaceholder supplies a whole template string
			// for the blank positions.
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("###°##''U", new MagneticVariationFormat()); //$NON-NLS-1$
			formatter.setValidCharacters("1234567890EW"); //$NON-NLS-1$
			formatter.setPlaceholder("000°00'E"); //$NON-NLS-1$
			setNvaMagneticVariationTextField(new EnvFormattedTextField(formatter));
			getNvaMagneticVariationTextField().setName("nvaMagneticVariationTextField"); //$NON-NLS-1$
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		
		/*
		 * Build the upper panel
		 */
	 	GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		nvaUpperPanel.add(new JLabel("NVA Type"), gc);
		gc.gridy++;
		// The empty label occupies column 0 on the check box row, so that row follows the same
		// label-and-field structure as the row above.
		nvaUpperPanel.add(new JLabel(""), gc);
		gc.gridy++;

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		nvaUpperPanel.add(getNvaTypeComboBox(), gc);
		gc.gridy++;
		nvaUpperPanel.add(directionalPanel, gc);
		
		// horizontal filler
		JPanel hFiller = new JPanel();
		gc.gridx++;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		nvaUpperPanel.add(hFiller, gc);
		
		// vertical filler
		JPanel vFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 2;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		nvaUpperPanel.add(vFiller, gc);
	 	
	 	/*
		 * Build the directional panel
		 */
		GridBagConstraints gc2 = new GridBagConstraints();
		gc2.insets = new Insets(3, 5, 2, 5);
		gc2.anchor = GridBagConstraints.NORTHEAST;
		gc2.gridx = gc2.gridy = 0;
		gc2.weightx = 0;
		gc2.fill = GridBagConstraints.NONE;
		nvaDirectionalPanel.add(new JLabel("Magnetic Variation: "), gc2); //$NON-NLS-1$
		gc2.gridy++;
		nvaDirectionalPanel.add(new JLabel("Reference Date: "), gc2); //$NON-NLS-1$
		gc2.gridy++;

		gc2.gridwidth = 2;
		gc2.anchor = GridBagConstraints.NORTHWEST;
		gc2.gridx = 1;
		gc2.gridy = 0;
		gc2.weightx = 1;
		gc2.fill = GridBagConstraints.HORIZONTAL;
		nvaDirectionalPanel.add(getNvaMagneticVariationTextField(), gc2);
		gc2.gridy++;
		nvaDirectionalPanel.add(getNvaRefDateTextField(), gc2);
		
		// horizontal filler
		JPanel hFiller2 = new JPanel();
		gc2.gridx++;
		gc2.gridy = 0;
		gc2.weightx = 1;
		gc2.fill = GridBagConstraints.HORIZONTAL;
		nvaDirectionalPanel.add(hFiller2, gc2);
		
		// vertical filler
		JPanel vFiller2 = new JPanel();
		gc2.gridx = 2;
		gc2.gridy = 2;
		gc2.weighty = 1;
		gc2.fill = GridBagConstraints.VERTICAL;
		nvaDirectionalPanel.add(vFiller2, gc2);
	 	
	 	// The vertical BoxLayout places the upper panel above the directional panel.
	 	getNvaPanel().add(nvaUpperPanel);
	 	getNvaPanel().add(nvaDirectionalPanel);
	 		
	 	return getNvaPanel();
	}

	private JPanel buildIcpPanel() {
		// GridLayout(1, 1) makes the left-aligned flow panel fill the whole card, while FlowLayout
		// keeps the label and field at their preferred sizes.
		JPanel retPanel = new JPanel(new GridLayout(1, 1));
		JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		//build the Usage field
		setIcpUsageTextField(new EnvStdTextField(50, 2));
		getIcpUsageTextField().setColumns(50);
		getIcpUsageTextField().setName("icpUsageTextField");
		flowPanel.add(new JLabel("Usage:"));
		flowPanel.add(getIcpUsageTextField());
		
		retPanel.add(flowPanel);	
		
		return retPanel;
	}
	
	/**
	 * The local rfpPanel shadows the field of the same name; the field is set only when the
	 * constructor passes this return value to setRfpPanel.
	 */
	private JPanel buildRfpPanel() {
		JPanel rfpPanel = new JPanel(new GridBagLayout());
		
		//build the NVA ID field
		setRfpNvaIdTextField(new EnvAutoCompletableStdTextField());
		getRfpNvaIdTextField().setName("rfpNvaIdTextField");
		getRfpNvaIdTextField().setColumns(20);
		
		//build the Bearing field
		setRfpBearingTextField(new EnvStdTextField(3, 0, false));
		getRfpBearingTextField().setColumns(5);
		getRfpBearingTextField().setName("rfpBearingTextField");
		
		//build the Distance field
		setRfpDistanceTextField(new EnvStdTextField(3, 0, false));
		getRfpDistanceTextField().setColumns(5);
		getRfpDistanceTextField().setName("rfpDistanceTextField");
		
		// Same label and field grid pattern as the NVA panels, with three rows of labels and
		// fields.
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		rfpPanel.add(new JLabel("NVA Id(*):"), gc); //$NON-NLS-1$
		gc.gridy++;
		rfpPanel.add(new JLabel("Bearing:"), gc); //$NON-NLS-1$
		gc.gridy++;
		rfpPanel.add(new JLabel("Distance:"), gc); //$NON-NLS-1$
		gc.gridy++;

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		rfpPanel.add(getRfpNvaIdTextField(), gc);
		gc.gridy++;
		rfpPanel.add(getRfpBearingTextField(), gc);
		gc.gridy++;
		rfpPanel.add(getRfpDistanceTextField(), gc);
		
		// horizontal filler
		JPanel hFiller = new JPanel();
		gc.gridx++;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		rfpPanel.add(hFiller, gc);
		
		// vertical filler
		JPanel vFiller = new JPanel();
		gc.gridx = 3;
		gc.gridy = 2;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		rfpPanel.add(vFiller, gc);
						
		return rfpPanel;
	}
	
	
	/**
	 * Two rows, Aerodrome and Seq. nbr; the vertical filler in row 2 below them takes the spare
	 * height. Like the other builders, it returns a local panel that the constructor stores
	 * through setTerPanel.
	 */
	private JPanel buildTerPanel() {
		JPanel terPanel = new JPanel(new GridBagLayout());
		
		//build the aerodrome field
	  setTerAerodromeTextField(new EnvAutoCompletableStdTextField());
		getTerAerodromeTextField().setColumns(6);
		getTerAerodromeTextField().setName("terAerodromeTextField");
		
		//build the sequence number field
		setTerSeqNoTextField(new EnvStdTextField(3, 0, false));
		getTerSeqNoTextField().setName("terSeqNoTextField");
		
	 	GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		terPanel.add(new JLabel("Aerodrome (*):"), gc); //$NON-NLS-1$
		gc.gridy++;
		terPanel.add(new JLabel("Seq. nbr:"), gc); //$NON-NLS-1$
		gc.gridy++;

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		terPanel.add(getTerAerodromeTextField(), gc);
		gc.gridy++;
		terPanel.add(getTerSeqNoTextField(), gc);
		
		// horizontal filler
		JPanel hFiller = new JPanel();
		gc.gridx++;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		terPanel.add(hFiller, gc);
		
		// vertical filler
		JPanel vFiller = new JPanel();
		gc.gridx = 3;
		gc.gridy = 2;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		terPanel.add(vFiller, gc);
						
		return terPanel;
	}
	
	/**
	 * Creates the two autocompleting IR fields without an explicit column count, then lays them
	 * out on the shared two-column grid pattern, with the vertical filler at row 2 below them.
	 */
	private JPanel buildBdyPanel() {
		//build the ir1 field
		setBdyIr1TextField(new EnvAutoCompletableStdTextField());
		getBdyIr1TextField().setName("bdyIr1TextField");
		
		//build the ir2 field
		setBdyIr2TextField(new EnvAutoCompletableStdTextField());
		getBdyIr2TextField().setName("bdyIr2TextField");
				
		JPanel bdyPanel = new JPanel(new GridBagLayout());
		
	 	GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		bdyPanel.add(new JLabel("IR 1 (*):"), gc); //$NON-NLS-1$
		gc.gridy++;
		bdyPanel.add(new JLabel("IR 2 (*):"), gc); //$NON-NLS-1$
		gc.gridy++;

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		bdyPanel.add(getBdyIr1TextField(), gc);
		gc.gridy++;
		bdyPanel.add(getBdyIr2TextField(), gc);
		
		// horizontal filler
		JPanel hFiller = new JPanel();
		gc.gridx++;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		bdyPanel.add(hFiller, gc);
		
		// vertical filler
		JPanel vFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 2;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		bdyPanel.add(vFiller, gc);
						
		return bdyPanel;
	}
	
	//getters and setters for the attributes
	public JLabel getCfmuIdDefaultLabel() {
		// Returns the label object that buildCommonPanel added to the grid, so changes made to it
		// through this reference show on screen.
		return cfmuIdDefaultLabel;
	}

	public void setCfmuIdDefaultLabel(JLabel cfmuIdDefaultLabel) {
		this.cfmuIdDefaultLabel = cfmuIdDefaultLabel;
	}
	
	/**
	 * @return the idIcaoTextField
	 */
	public EnvStdTextField getIdIcaoTextField() {
		return idIcaoTextField;
	}
	
	/**
	 * 
	 * @return the pointTypeTextField
	 */
	public EnvStdTextField getPointTypeTextField() {
	  return pointTypeTextField;
	}
	
	/**
	 * @return the nameTextField
	 */
	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}

	public EnvStdTextField getDisplayNameTextField() {
		return displayNameTextField;
	}

	public EnvStdTextField getOldDbePointIdTextField() {
		return oldDbePointIdTextField;
	}
	
	/**
	 * 
	 * @return the latitude text field
	 */
	public EnvFormattedTextField getLatitudeTextField() {
		return latitudeTextField;
	}

	/**
	 * 
	 * @return the longitude text field
	 */
	public EnvFormattedTextField getLongitudeTextField() {
		return longitudeTextField;
	}
	
	/**
	 * @return the noteTextArea
	 */
	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}

	public EnvCheckBox getOceanicCheckBox() {
		return oceanicCheckBox;
	}

	private void setNasTable(EnvTable nasTable) {
		this.nasTable = nasTable;
	}

	/**
	 * Returns the same table instance that buildCommonPanel placed in the scroll pane.
	 */
	public EnvTable getNasTable() {
		return nasTable;
	}
	
	
	public EnvCheckBox getNvaDirectionalCheckBox() {
		return nvaDirectionalCheckBox;
	}

	private void setNvaTypeComboBox(
			EnvComboBox<PointNvaType> nvaTypeComboBox) {
		this.nvaTypeComboBox = nvaTypeComboBox;
	}
	
	public EnvComboBox<PointNvaType> getNvaTypeComboBox() {
		return nvaTypeComboBox;
	}

	private void setNvaMagneticVariationTextField(
			EnvFormattedTextField nvaMagneticVariationTextField) {
		this.nvaMagneticVariationTextField = nvaMagneticVariationTextField;
	}

	public EnvFormattedTextField getNvaMagneticVariationTextField() {
		return nvaMagneticVariationTextField;
	}

	private void setNvaRefDateTextField(
			EnvFormattedTextField nvaRefDateTextField) {
		this.nvaRefDateTextField = nvaRefDateTextField;
	}

	public EnvFormattedTextField getNvaRefDateTextField() {
		return nvaRefDateTextField;
	}
	
	private void setIcpUsageTextField(EnvStdTextField icpUsageTextField) {
		this.icpUsageTextField = icpUsageTextField;
	}

	public EnvStdTextField getIcpUsageTextField() {
		return icpUsageTextField;
	}

	private void setRfpNvaIdTextField(EnvAutoCompletableStdTextField rfpNvaIdTextField) {
		this.rfpNvaIdTextField = rfpNvaIdTextField;
	}

	public EnvAutoCompletableStdTextField getRfpNvaIdTextField() {
		return rfpNvaIdTextField;
	}

	private void setRfpBearingTextField(EnvStdTextField rfpBearingTextField) {
		this.rfpBearingTextField = rfpBearingTextField;
	}

	public EnvStdTextField getRfpBearingTextField() {
		return rfpBearingTextField;
	}

	private void setRfpDistanceTextField(EnvStdTextField rfpDistanceTextField) {
		this.rfpDistanceTextField = rfpDistanceTextField;
	}

	public EnvStdTextField getRfpDistanceTextField() {
		return rfpDistanceTextField;
	}

	private void setTerAerodromeTextField(
			EnvAutoCompletableStdTextField terAerodromeTextField) {
		this.terAerodromeTextField = terAerodromeTextField;
	}

	public EnvAutoCompletableStdTextField getTerAerodromeTextField() {
		return terAerodromeTextField;
	}

	private void setTerSeqNoTextField(EnvStdTextField terSeqNoTextField) {
		this.terSeqNoTextField = terSeqNoTextField;
	}

	public EnvStdTextField getTerSeqNoTextField() {
		return terSeqNoTextField;
	}

	private void setBdyIr1TextField(EnvAutoCompletableStdTextField bdyIr1TextField) {
		this.bdyIr1TextField = bdyIr1TextField;
	}

	public EnvAutoCompletableStdTextField getBdyIr1TextField() {
		return bdyIr1TextField;
	}

	private void setBdyIr2TextField(EnvAutoCompletableStdTextField bdyIr2TextField) {
		this.bdyIr2TextField = bdyIr2TextField;
	}

	public EnvAutoCompletableStdTextField getBdyIr2TextField() {
		return bdyIr2TextField;
	}

	private void setIcpPanel(JPanel icpPanel) {
		this.icpPanel = icpPanel;
	}

	public JPanel getIcpPanel() {
		return icpPanel;
	}

	private void setNvaPanel(JPanel nvaPanel) {
		this.nvaPanel = nvaPanel;
	}

	public JPanel getNvaPanel() {
		return nvaPanel;
	}

	private void setRfpPanel(JPanel rfpPanel) {
		this.rfpPanel = rfpPanel;
	}

	public JPanel getRfpPanel() {
		return rfpPanel;
	}

	private void setTerPanel(JPanel terPanel) {
		this.terPanel = terPanel;
	}

	public JPanel getTerPanel() {
		return terPanel;
	}

	private void setBdyPanel(JPanel bdyPanel) {
		this.bdyPanel = bdyPanel;
	}

	public JPanel getBdyPanel() {
		return bdyPanel;
	}

	public JPanel getNvaDirectionalPanel() {
		// Returns the lower section inside nvaPanel on its own, without going through the outer
		// NVA card.
		return nvaDirectionalPanel;
	}
	
	//getters and setters for the sub type panels management
	public void setSubTypeCards(CardLayout subTypeCards) {
		this.subTypeCards = subTypeCards;
	}

	public CardLayout getSubTypeCards() {
		// Returns the CardLayout given to subtypePanel during field initialization. Selecting a
		// card takes both pieces, for example getSubTypeCards().show(getSubtypePanel(),
		// NVA_PANEL).
		return subTypeCards;
	}

	public void setSubtypePanel(JPanel subtypePanel) {
		this.subtypePanel = subtypePanel;
	}

	public JPanel getSubtypePanel() {
		// The container that holds every card; it is the parent argument CardLayout.show needs
		// together with one of the card-name constants.
		return subtypePanel;
	}
	
}
