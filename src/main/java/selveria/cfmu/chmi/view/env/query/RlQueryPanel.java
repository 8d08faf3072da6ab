/*
 * Builds a two-tab query form for reference locations. The "Criteria" tab searches by id, type,
 * category and a flight level range, and the "Where Used" tab adds a traffic volume "Used In"
 * checkbox. Both tabs use the same GridBagLayout scheme: labels in column 0, inputs in column 1,
 * and filler panels that take the spare space. The constructor builds the criteria tab and then
 * the where-used tab, and each getter exposes a live control for other code to read or set. The
 * flight level rows of either tab can be shown or hidden as a group, and each level field gets its
 * own formatter.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel for entering query parameters for a reference location.
 *
 */
public class RlQueryPanel extends JTabbedPane {

	private static final long serialVersionUID = -3085283014255726514L;

	public static final String CRITERIA = "Criteria";
	public static final String WHERE_USED = "Where Used";

	
    //controls for RLCriteria
    private StdTextField criteriaIdTextField; 
    private JComboBox<String> criteriaTypeComboBox;
    private JComboBox<String> criteriaCategoryComboBox;
	private ChmiFormattedTextField criteriaMinTextField;
	private ChmiFormattedTextField criteriaMaxTextField;
	/**
	 * The flight level labels are kept as fields, unlike the other labels, so
	 * showCriteriaFlightLevels and showWhereUsedFlightLevels can toggle them together with their
	 * text fields.
	 */
	private JLabel criteriaMinLabel = new JLabel("Minimum Flight Level:");
	private JLabel criteriaMaxLabel = new JLabel("Maximum Flight Level:");
    
	//controls for RLWhereUsed
    private StdTextField whereUsedIdTextField;
    private JComboBox<String> whereUsedTypeComboBox;
    private JComboBox<String> whereUsedCategoryComboBox;
    private JCheckBox whereUsedTrafficVolumeCheckbox;
	private ChmiFormattedTextField whereUsedMinTextField;
	private ChmiFormattedTextField whereUsedMaxTextField;
	private JLabel whereUsedMinLabel = new JLabel("Minimum Flight Level:");
	private JLabel whereUsedMaxLabel = new JLabel("Maximum Flight Level:");
	
	private QueryTabPanel criteriaTabPanel;
	private QueryTabPanel whereUsedTabPanel;
	
    public RlQueryPanel() {
    	setTabPlacement(JTabbedPane.TOP);
        // The criteria tab is added first and the where-used tab second, so they sit at tab
        // indexes 0 and 1. Each assignment keeps the added tab panel for the matching getter.
        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
    }

    private QueryTabPanel createCriteriaPanel() {
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        criteriaIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        // The id may hold reference location query characters plus the query separator characters.
        criteriaIdTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdReferenceLocationQuery()) +
            EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator())
        );

        // The array is one longer than the enum, and it is filled in enum order with "All" in the
        // last slot. For a three-constant enum, indexes 0 to 2 hold the formatted constants and
        // index 3 holds "All". So a selected index below the length equals the constant's ordinal.
        String[] locationTypeValues = new String[ReferenceLocationType.values().length + 1];
        for (int i = 0; i < ReferenceLocationType.values().length; i++) {
        	locationTypeValues[i] = EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.format(ReferenceLocationType.values()[i]);
        }
        locationTypeValues[ReferenceLocationType.values().length] = "All";
        criteriaTypeComboBox = new JComboBox<>(locationTypeValues);
        // Only the criteria combos get a component name; the where-used combos below are left
        // unnamed.
        criteriaTypeComboBox.setName("criteriaTypeComboBox");
        
        String[] locationCategoryValues = new String[ReferenceLocationCategory.values().length + 1];
        for (int i = 0; i < ReferenceLocationCategory.values().length; i++) {
        	locationCategoryValues[i] = EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT.format(ReferenceLocationCategory.values()[i]);
        }
        locationCategoryValues[ReferenceLocationCategory.values().length] = "All";
        criteriaCategoryComboBox = new JComboBox<>(locationCategoryValues);
        criteriaCategoryComboBox.setName("criteriaCategoryComboBox");
        
        // createFlightLevelFormatter declares ParseException. It is rethrown unchecked so the
        // panel fails to build instead of leaving a level field null, which later calls such as
        // setColumns would dereference.
        try {
			criteriaMinTextField = new ChmiFormattedTextField(createFlightLevelFormatter());
			Altitude minAltitude = new Altitude();
			// The criteria range starts out as the widest span the three-digit mask allows, 0 to
			// 999, so an untouched range does not narrow the query.
			minAltitude.setValue(0);
			criteriaMinTextField.setValue(minAltitude);
			criteriaMaxTextField = new ChmiFormattedTextField(createFlightLevelFormatter());
			Altitude maxAltitude = new Altitude();
			maxAltitude.setValue(999);
			criteriaMaxTextField.setValue(maxAltitude);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		// Five columns set the preferred width. Both level fields share the horizontal fill set
		// further down, so the layout may still stretch them.
		criteriaMinTextField.setColumns(5);
		criteriaMaxTextField.setColumns(5);
		
        GridBagConstraints gc = new GridBagConstraints();

        //labels
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        // The gridy++ after each label moves to the next row. The five label rows, 0 to 4, match
        // the five field rows added below.
        criteriaPanel.add(new JLabel("Reference Location Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Ref Location Type:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Ref Location Category:"), gc);
        gc.gridy++;
        criteriaPanel.add(criteriaMinLabel, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaMaxLabel, gc);
        gc.gridy++;

        //fields
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        // Unlike the label column, the field column has weight 1, so it receives the extra width
        // when the tab grows.
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(criteriaIdTextField, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaTypeComboBox, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaCategoryComboBox, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaMinTextField, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaMaxTextField, gc);

        // This empty panel sits in column 2 with horizontal weight, to take up width to the right
        // of the inputs.
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // The vertical filler is given weighty 1 so spare height goes to its row rather than
        // spreading across the filled rows.
        gc.gridy = 4;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;

        criteriaPanel.add(vFiller, gc);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
        return criteriaPanel;
    }

    private QueryTabPanel createWhereUsedPanel() {
        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

        whereUsedIdTextField = new StdTextField(40, 2);
        whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
        // Unlike the criteria id, the where-used id allows only the alphanumeric query domain,
        // without the query separator.
        whereUsedIdTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));
        
        // The same type and category lists are built again because these combos are separate
        // components from the criteria ones. The same index rule holds: ordinal order first, with
        // "All" last.
        String[] locationTypeValues = new String[ReferenceLocationType.values().length + 1];
        for (int i = 0; i < ReferenceLocationType.values().length; i++) {
        	locationTypeValues[i] = EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.format(ReferenceLocationType.values()[i]);
        }
        locationTypeValues[ReferenceLocationType.values().length] = "All";
        whereUsedTypeComboBox = new JComboBox<>(locationTypeValues);
        
        String[] locationCategoryValues = new String[ReferenceLocationCategory.values().length + 1];
        for (int i = 0; i < ReferenceLocationCategory.values().length; i++) {
        	locationCategoryValues[i] = EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT.format(ReferenceLocationCategory.values()[i]);
        }
        locationCategoryValues[ReferenceLocationCategory.values().length] = "All";
        whereUsedCategoryComboBox = new JComboBox<>(locationCategoryValues);
        
        // The checkbox is built from the traffic volume object type by a shared helper. It is
        // framed in a single-cell panel with an etched border, so the "Used In" choice shows as a
        // boxed group.
        whereUsedTrafficVolumeCheckbox = SwingUtils.createCheckBox(EnvObjectType.TRAFFICVOLUME);
        JPanel usedInPanel = new JPanel(new GridLayout(1, 1));
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInPanel.add(whereUsedTrafficVolumeCheckbox);

        // Unlike the criteria tab, the where-used level fields get no starting altitude, so they
        // begin empty.
        try {
			whereUsedMinTextField = new ChmiFormattedTextField(createFlightLevelFormatter());
			whereUsedMaxTextField = new ChmiFormattedTextField(createFlightLevelFormatter());
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		whereUsedMinTextField.setColumns(5);
		whereUsedMaxTextField.setColumns(5);
		
        GridBagConstraints gc = new GridBagConstraints();

        //labels
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        whereUsedPanel.add(new JLabel("Reference Location Id:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("Ref Location Type:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("Ref Location Category:"), gc);
        gc.gridy++;
        // This tab has one more row than the criteria tab, for "Used In". That pushes the level
        // labels and fields to rows 4 and 5.
        whereUsedPanel.add(new JLabel("Used In:"), gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedMinLabel, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedMaxLabel, gc);
        gc.gridy++;

        //fields
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        whereUsedPanel.add(whereUsedIdTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedTypeComboBox, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedCategoryComboBox, gc);
        gc.gridy++;
        whereUsedPanel.add(usedInPanel, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedMinTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedMaxTextField, gc);
        gc.gridy++;

        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        whereUsedPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        gc.gridy = 5;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;

        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());
        return whereUsedPanel;
    }
    
    public StdTextField getCriteriaIdTextField() {
        return criteriaIdTextField;
    }

    public JComboBox<String> getCriteriaCategoryComboBox() {
        return criteriaCategoryComboBox;
    }
    
    public JComboBox<String> getCriteriaTypeComboBox() {
        return criteriaTypeComboBox;
    }
    
    public ChmiFormattedTextField getCriteriaFlightLevelMinTextField() {
    	return criteriaMinTextField;
    }

    public ChmiFormattedTextField getCriteriaFlightLevelMaxTextField() {
    	return criteriaMaxTextField;
    }

    public StdTextField getWhereUsedIdTextField() {
        return whereUsedIdTextField;
    }

    public JCheckBox getWhereUsedTrafficVolumeCheckbox() {
        return whereUsedTrafficVolumeCheckbox;
    }

    public JComboBox<String> getWhereUsedCategoryComboBox() {
        return whereUsedCategoryComboBox;
    }
    
    public JComboBox<String> getWhereUsedTypeComboBox() {
        return whereUsedTypeComboBox;
    }
    
    public ChmiFormattedTextField getWhereUsedFlightLevelMinTextField() {
    	return whereUsedMinTextField;
    }

    public ChmiFormattedTextField getWhereUsedFlightLevelMaxTextField() {
    	return whereUsedMaxTextField;
    }

    /**
     * The flag applies to both criteria level labels and both fields at once, so the range is
     * always shown or hidden as a whole. GridBagLayout leaves hidden components out when it lays
     * out the grid.
     */
    public void showCriteriaFlightLevels(boolean aFlag) {
    	criteriaMaxLabel.setVisible(aFlag);
    	criteriaMinLabel.setVisible(aFlag);
    	criteriaMaxTextField.setVisible(aFlag);
    	criteriaMinTextField.setVisible(aFlag);
    }
  
    /**
     * This does the same as showCriteriaFlightLevels but for the where-used tab. Each tab's level
     * rows are toggled on their own.
     */
    public void showWhereUsedFlightLevels(boolean aFlag) {
    	whereUsedMaxLabel.setVisible(aFlag);
    	whereUsedMinLabel.setVisible(aFlag);
    	whereUsedMaxTextField.setVisible(aFlag);
    	whereUsedMinTextField.setVisible(aFlag);
    }
    
    public QueryTabPanel getCriteriaQueryTabPanel() {
    	return criteriaTabPanel;
    }
    
    public QueryTabPanel getWhereUsedQueryTabPanel() {
    	return whereUsedTabPanel;
    }

    /**
     * A flight level formatter for one field, as a formatter is bound to the field it is installed
     * on. Three characters cover levels from 000 to 999, and the valid characters allow the GND and
     * UNL keywords as well as digits.
     */
    private static ChmiMaskFormatter createFlightLevelFormatter() throws ParseException {
        ChmiMaskFormatter formatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true, true));
        formatter.setValidCharacters("1234567890GNDUNL");
        return formatter;
    }
}
