/*
 * Builds a scrollable Swing form for the descriptive fields of one airspace: identifier, type and
 * subtype, note, names, max VFR level, AUP category, controlling units, FUA and FBZ flags, and
 * default skip-in/skip-out times. The constructor creates every input and label, limits the
 * characters some text fields accept, groups related controls into small flow panels, and places
 * them on a GridBagLayout grid. The grid has a label column and a field column on the left, and
 * name fields plus the spinner box on the right. The panel adds no listeners and holds no values
 * of its own; other code fills, reads, relabels or hides the components through the getters. Every
 * component field is assigned in the constructor, so no getter returns null once construction has
 * finished.
 */
package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvRadioButton;
import selveria.cfmu.chmi.view.component.EnvSecSpinner;
import selveria.cfmu.chmi.view.component.EnvSecSpinnerWithUnits;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.YesNoComboBox;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AsInfoPanel extends JPanel {

    private static final long serialVersionUID = 6657245834922180270L;

    private final EnvStdTextField idTextField;
    private final EnvComboBox<AirspaceType> typeComboBox;
    /**
     * Typed as Object rather than a domain type, so the combo accepts items of any class; whatever
     * fills it decides what the items are.
     */
    private final EnvComboBox<Object> subtypeComboBox;
    private final JLabel subtypeLabel;
    private final EnvStdTextArea noteTextArea;
    private final EnvFormattedTextField maxVfrFlTextField;
    private final JLabel maxVfrFlTextLabel;
    private final EnvCheckBox maxVfrFlApplicableCheckBox;

    private final JLabel controllingUnitsLabel;
    private final EnvTable controllingUnitsTable;
    private final JScrollPane controllingUnitsScrollPane;

    private final EnvStdTextField airspaceIndicatorTextField;
    private final JLabel airspaceIndicatorLabel;

    private final EnvStdTextField categoryTextField;
    private final JLabel categoryLabel;

    /**
     * This is the only component field that is not final, because it is assigned through the
     * private setter as well as directly in the constructor.
     */
    private EnvAutoCompletableStdTextField partOfFirUirTextField;
    private final JLabel partOfFirUirLabel;

    private final JLabel displayNameLabel;

    private final EnvStdTextField nameTextField;
    private final EnvStdTextField displayNameTextField;
    private final EnvSecSpinner skipInSpinner;
    private final EnvSecSpinner skipOutSpinner;
    /**
     * The three role buttons are joined in one ButtonGroup inside the constructor, so selecting
     * one clears the other two. None of them is selected when the panel is first built.
     */
    private final EnvRadioButton defaultAirspaceRoleRadioButton;

    private final EnvRadioButton cdaAirspaceRoleRadioButton;

    private final EnvRadioButton testAirspaceRoleRadioButton;

    private final EnvStdTextField locationIndicatorTextField;
    private final JLabel locationIndicatorLabel;

    private final EnvAutoCompletableStdTextField controllingAtcTextField;
    private final EnvAutoCompletableStdTextField owningAuaField;
    private final JLabel controllingAtcLabel;
    private final JLabel owningAuaLabel;

    /**
     * Holds display strings rather than AupCategory constants; the item at index i is the
     * formatted text of AupCategory.values()[i].
     */
    private final EnvComboBox<String> aupCategoryComboBox;
    private final JLabel aupCategoryLabel;

    private final JLabel fuaLabel;
    private final EnvCheckBox flexibleUseCheckBox;
    private final JLabel flexibleUseLabel;

    private final EnvCheckBox level1CheckBox;
    private final JLabel level1Label;
    private final EnvCheckBox level2CheckBox;
    private final JLabel level2Label;
    private final EnvCheckBox level3CheckBox;
    private final JLabel level3Label;
    private final EnvCheckBox defaultForActivationCheckBox;
    private final JLabel defaultForActivationLabel;

    private final EnvCheckBox autoDstCheckBox;
    private final JLabel autoDstLabel;

    private final JLabel fbzPanelLabel;
    private final YesNoComboBox fbzComboxBox;
    private final JLabel fbzLabel;

    private final EnvAutoCompletableStdTextField ownerRsaTextField;
    private final JLabel ownerRsaLabel;

    private final EnvCheckBox enableFraRestrictionGenerationCheckBox;
    /**
     * Holds the FRA checkbox together with its label, so that showFraRestrictionGeneration shows
     * or hides both at once.
     */
    private final JPanel enableRestrictionPanel;

    public AsInfoPanel() {

        // The one scroll pane added at the end goes in with no constraint, so it lands in
        // BorderLayout's CENTER and takes the whole panel.
        super(new BorderLayout());

        // All rows of the form share this grid. Column 0 holds labels, column 1 holds their
        // fields, and columns 2 to 4 hold the name fields, the spinner box and the FRA checkbox.
        JPanel mainPanel = new JPanel(new GridBagLayout());

        // left panel

        idTextField = new EnvStdTextField(12, 2);
        idTextField.setName("idTextField");
        // Input is limited to the character set that EnvDefinitionDomain returns for the
        // airspace-id domain; the name field below uses the env-name domain instead.
        idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdAirspace()));

        typeComboBox = new EnvComboBox<AirspaceType>();
        typeComboBox.setName("typeComboBox");

        subtypeComboBox = new EnvComboBox<Object>();
        subtypeComboBox.setName("subtypeComboBox");

        // Created without text, unlike the other labels, and the constructor never sets it; its
        // text can only be supplied through getSubtypeLabel.
        subtypeLabel = new JLabel();

        noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
        noteTextArea.setName("noteTextArea");
        noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));

        //Create the row of text area within a scroll pane
        JScrollPane noteScrollPane = new JScrollPane();
        // With the horizontal bar turned off, wide content is not scrolled sideways; only the
        // vertical bar appears when the text grows taller than the view.
        noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // GridBagLayout drops to minimum sizes when the window is smaller than the preferred
        // layout, so this minimum keeps the note area from collapsing to nothing.
        noteScrollPane.setMinimumSize(new Dimension(130, 40));
        noteScrollPane.setPreferredSize(new Dimension(290, 80));
        noteScrollPane.setViewportView(noteTextArea);

        try {
            // The value is checked against the mask "AAA" and the AltitudeFormat, and keystrokes
            // are narrowed to digits plus the letters G, N, D, U and L.
            ChmiMaskFormatter formatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true, true));
            formatter.setValidCharacters("1234567890GNDUNL");
            maxVfrFlTextField = new EnvFormattedTextField(formatter);
        } catch (ParseException e) {
            // The catch has to leave by throwing, because the final field would otherwise stay
            // unassigned. A bad mask therefore fails the whole constructor.
            throw new RuntimeException(e);
        }
        maxVfrFlTextField.setName("maxVfrFlTextField");
        // Widens the field to 5 columns after construction, independent of the three-character
        // mask.
        maxVfrFlTextField.setColumns(5);

        maxVfrFlTextLabel = new JLabel("MAX VFR FL:");

        maxVfrFlApplicableCheckBox = new EnvCheckBox("Applicable");
        maxVfrFlApplicableCheckBox.setName("maxVfrFlApplicableCheckBox");

        controllingUnitsLabel = new JLabel("Controlling Units:");
        controllingUnitsTable = new EnvTable();
        controllingUnitsTable.setName("controllingUnitsTable");
        // Sets the size the scroll pane asks for; rows beyond that height are reached with the
        // vertical bar, and there is never a horizontal bar.
        controllingUnitsTable.setPreferredScrollableViewportSize(new Dimension(100, 100));

        controllingUnitsScrollPane = new JScrollPane(controllingUnitsTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
        );

        airspaceIndicatorTextField = new EnvStdTextField(12, 2);
        // The component name differs from the field name. Any lookup by name must use
        // "AsAirspaceIndicator".
        airspaceIndicatorTextField.setName("AsAirspaceIndicator");

        airspaceIndicatorLabel = new JLabel("Airspace Indicator:");

        categoryTextField = new EnvStdTextField(8, 2);
        categoryTextField.setName("AsCategory");

        categoryLabel = new JLabel("Category:");

        setPartOfFirUirTextField(new EnvAutoCompletableStdTextField());
        partOfFirUirTextField = new EnvAutoCompletableStdTextField();

        // Goes through the getter, so it names whatever instance the field holds at this point:
        // the one created directly above, which is also the one laid out and returned.
        getPartOfFirUirTextField().setName("PartOfFirUir");

        partOfFirUirLabel = new JLabel("Part Of FIR/UIR:");

        // right panel

        nameTextField = new EnvStdTextField(40, 2);
        nameTextField.setName("nameTextField");
        nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()));
        // setColumns(25) sets the display width only; the first constructor argument is a separate
        // setting.
        nameTextField.setColumns(25);

        displayNameLabel = new JLabel("Display Name:");

        displayNameTextField = new EnvStdTextField(40, 2);
        displayNameTextField.setName("displayNameTextField");
        // The display name takes the same "NOTE" character domain as the note area, not the
        // env-name domain used by the name field.
        displayNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        displayNameTextField.setColumns(25);

        skipInSpinner = new EnvSecSpinner(0, 0, 540, 5, null, null, "Skip In");
        skipInSpinner.setName("skipInSpinner");

        skipOutSpinner = new EnvSecSpinner(0, 0, 3599, 5, null, null, "Skip Out");
        skipOutSpinner.setName("skipOutSpinner");

        defaultAirspaceRoleRadioButton = new EnvRadioButton();
        // The component is named "noAirspaceRoleRadioButton" even though the field and getter say
        // "default".
        defaultAirspaceRoleRadioButton.setName("noAirspaceRoleRadioButton");
        defaultAirspaceRoleRadioButton.setText("N/A");

        cdaAirspaceRoleRadioButton = new EnvRadioButton();
        cdaAirspaceRoleRadioButton.setName("cdaAirspaceRoleRadioButton");
        cdaAirspaceRoleRadioButton.setText("CDA");
        cdaAirspaceRoleRadioButton.setToolTipText("Client Defined Airspace");

        testAirspaceRoleRadioButton = new EnvRadioButton();
        testAirspaceRoleRadioButton.setName("testAirspaceRoleRadioButton");
        testAirspaceRoleRadioButton.setText("Test Airspace");

        // A ButtonGroup only enforces a single selection once a button is chosen; it does not pick
        // one by itself.
        ButtonGroup airspaceRoleButtonGroup = new ButtonGroup();
        airspaceRoleButtonGroup.add(defaultAirspaceRoleRadioButton);
        airspaceRoleButtonGroup.add(cdaAirspaceRoleRadioButton);
        airspaceRoleButtonGroup.add(testAirspaceRoleRadioButton);

        JPanel airspaceRoleRadioButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        airspaceRoleRadioButtonPanel.add(defaultAirspaceRoleRadioButton);
        airspaceRoleRadioButtonPanel.add(cdaAirspaceRoleRadioButton);
        airspaceRoleRadioButtonPanel.add(testAirspaceRoleRadioButton);

        autoDstCheckBox = new EnvCheckBox();
        autoDstCheckBox.setName("autoDstCheckBox");
        // The grid stretches this flow panel across the cell while the checkbox keeps its own size
        // at the left edge; the same wrapping is used for the other small control groups.
        JPanel autoDstCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        autoDstCheckBoxPanel.add(autoDstCheckBox);
        autoDstLabel = new JLabel("Is Enabled for Auto DST change:");

        locationIndicatorTextField = new EnvStdTextField(12, 2);
        locationIndicatorTextField.setName("locationIndicatorTextField");

        locationIndicatorLabel = new JLabel("Location Indicator:");

        controllingAtcTextField = new EnvAutoCompletableStdTextField();
        // 20 columns gives the preferred width; with fill set to HORIZONTAL, the grid can still
        // stretch the field to the width of the column.
        controllingAtcTextField.setColumns(20);
        controllingAtcTextField.setName("controllingAtcTextField");

        controllingAtcLabel = new JLabel("Controlling ATC Unit:");

        owningAuaField = new EnvAutoCompletableStdTextField();
        owningAuaField.setColumns(20);
        owningAuaField.setName("owningAuaField");

        owningAuaLabel = new JLabel("AUA:");

        fuaLabel = new JLabel("FUA :");

        flexibleUseCheckBox = new EnvCheckBox();
        flexibleUseCheckBox.setName("flexibleUseCheckBox");
        flexibleUseLabel = new JLabel("Flexible Use");

        level1CheckBox = new EnvCheckBox();
        level1CheckBox.setName("level1CheckBox");
        level1Label = new JLabel("Level 1");

        level2CheckBox = new EnvCheckBox();
        level2CheckBox.setName("level2CheckBox");
        level2Label = new JLabel("Level 2");

        level3CheckBox = new EnvCheckBox();
        level3CheckBox.setName("level3CheckBox");
        level3Label = new JLabel("Level 3");

        defaultForActivationCheckBox = new EnvCheckBox();
        defaultForActivationCheckBox.setName("defaultForActivationCheckBox");
        defaultForActivationLabel = new JLabel("Default For Activation");

        // Converts every AupCategory constant through AUP_CATEGORY_FORMAT in declaration order.
        // Adding or reordering constants changes both the list and the index each entry has.
        String[] aupValues = new String[AupCategory.values().length];
        for (int i = 0; i < AupCategory.values().length; i++) {
            aupValues[i] = EnumFormats.AUP_CATEGORY_FORMAT.format(AupCategory.values()[i]);
        }

        aupCategoryComboBox = new EnvComboBox<String>(aupValues);
        aupCategoryComboBox.setName("aupCategoryComboBox");
        aupCategoryLabel = new JLabel("AUP Category:");

        enableFraRestrictionGenerationCheckBox = new EnvCheckBox();
        enableFraRestrictionGenerationCheckBox.setName("enableFraRestrictionGenerationCheckBox");

        // panel holding five boolean fields

        JPanel fiveBooleanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fiveBooleanPanel.add(flexibleUseCheckBox);
        fiveBooleanPanel.add(flexibleUseLabel);
        fiveBooleanPanel.add(level1CheckBox);
        fiveBooleanPanel.add(level1Label);
        fiveBooleanPanel.add(level2CheckBox);
        fiveBooleanPanel.add(level2Label);
        fiveBooleanPanel.add(level3CheckBox);
        fiveBooleanPanel.add(level3Label);
        fiveBooleanPanel.add(defaultForActivationCheckBox);
        fiveBooleanPanel.add(defaultForActivationLabel);

        fbzPanelLabel = new JLabel("FBZ:");

        fbzComboxBox = new YesNoComboBox();
        // Named "isFbzComboxBox", with an "is" prefix that the field name lacks.
        fbzComboxBox.setName("isFbzComboxBox");
        fbzLabel = new JLabel("Is FBZ:");
        JPanel isFbzComboxBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        isFbzComboxBoxPanel.add(fbzLabel);
        isFbzComboxBoxPanel.add(fbzComboxBox);

        JPanel ownerRsaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ownerRsaTextField = new EnvAutoCompletableStdTextField();
        // The owner RSA field carries the component name "fbzTextField", not a name matching the
        // field.
        ownerRsaTextField.setName("fbzTextField");
        ownerRsaLabel = new JLabel("Owner RSA:");
        ownerRsaPanel.add(ownerRsaLabel);
        ownerRsaPanel.add(ownerRsaTextField);

        // Puts the FBZ combo group and the owner RSA group side by side, with a 10-pixel gap
        // between them and no vertical gap.
        JPanel fbzPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        fbzPanel.add(isFbzComboxBoxPanel);
        fbzPanel.add(ownerRsaPanel);

        JPanel spinnerPanel = new JPanel(new TableLayout());
        // Titles the group of the two skip spinners; the four components are added as label,
        // spinner, label, spinner.
        spinnerPanel.setBorder(BorderFactory.createTitledBorder("Defaults for TV"));

        spinnerPanel.add(new JLabel("Skip In:"));
        // The panel shows the EnvSecSpinnerWithUnits wrappers, while the fields and getters keep
        // the inner spinners.
        spinnerPanel.add(new EnvSecSpinnerWithUnits(skipInSpinner));
        spinnerPanel.add(new JLabel("Skip Out:"));
        spinnerPanel.add(new EnvSecSpinnerWithUnits(skipOutSpinner));

        // Centres the checkbox and its label inside whatever span this panel gets in the grid.
        enableRestrictionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
        enableRestrictionPanel.add(enableFraRestrictionGenerationCheckBox);
        enableRestrictionPanel.add(new JLabel("Enable FRA Restriction Generation"));

        // layout

        GridBagConstraints gc = new GridBagConstraints();

        // This Insets object is shared by every later add until it is changed, so edits to it
        // further down also affect later components.
        gc.insets = new Insets(3, 5, 2, 5);

        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.LINE_START;
        // With HORIZONTAL fill, each component widens to its cell, and LINE_START keeps it at the
        // leading edge when there is vertical slack.
        gc.fill = GridBagConstraints.HORIZONTAL;

        // First column

        mainPanel.add(new JLabel("Airspace CFMU Id:"), gc);

        gc.gridy++;
        mainPanel.add(new JLabel("Airspace CFMU Type"), gc);

        gc.gridy++;
        mainPanel.add(subtypeLabel, gc);

        gc.gridy++;
        mainPanel.add(new JLabel("Note:"), gc);

        // Row 4 gets no label; column 1 puts the airspace role radio buttons in this row without a
        // caption.
        gc.gridy++;

        gc.gridy++;
        mainPanel.add(maxVfrFlTextLabel, gc);

        gc.gridy++;
        mainPanel.add(aupCategoryLabel, gc);

        gc.gridy++;
        mainPanel.add(controllingAtcLabel, gc);

        gc.gridy++;
        mainPanel.add(owningAuaLabel, gc);

        gc.gridy++;
        mainPanel.add(categoryLabel, gc);

        gc.gridy++;
        mainPanel.add(locationIndicatorLabel, gc);

        gc.gridy++;
        mainPanel.add(airspaceIndicatorLabel, gc);

        gc.gridy++;
        mainPanel.add(controllingUnitsLabel, gc);

        gc.gridy++;
        mainPanel.add(partOfFirUirLabel, gc);

        gc.gridy++;
        mainPanel.add(autoDstLabel, gc);

        gc.gridy++;
        mainPanel.add(fuaLabel, gc);

        gc.gridy++;
        mainPanel.add(fbzPanelLabel, gc);

        gc.gridy++;

        // Moves to column 1 and restarts at row 0, so each field lands in the same row as its
        // label: row 0 is the id, row 5 the max VFR panel, row 16 the FBZ panel.
        gc.gridx++;
        gc.gridy = 0;
        gc.weighty = 0; // don't grow vertically!

        mainPanel.add(idTextField, gc);

        gc.gridy++;
        mainPanel.add(typeComboBox, gc);

        gc.gridy++;
        mainPanel.add(subtypeComboBox, gc);

        gc.gridy++;
        mainPanel.add(noteScrollPane, gc);

        gc.gridy++;
        mainPanel.add(airspaceRoleRadioButtonPanel, gc);

        gc.gridy++;
        JPanel maxVfrPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        maxVfrPanel.add(maxVfrFlTextField);
        maxVfrPanel.add(maxVfrFlApplicableCheckBox);
        mainPanel.add(maxVfrPanel, gc);

        gc.gridy++;
        mainPanel.add(aupCategoryComboBox, gc);

        gc.gridy++;
        mainPanel.add(controllingAtcTextField, gc);

        gc.gridy++;
        mainPanel.add(owningAuaField, gc);

        gc.gridy++;
        mainPanel.add(categoryTextField, gc);

        gc.gridy++;
        mainPanel.add(locationIndicatorTextField, gc);

        gc.gridy++;
        mainPanel.add(airspaceIndicatorTextField, gc);

        gc.gridy++;
        mainPanel.add(controllingUnitsScrollPane, gc);

        gc.gridy++;
        mainPanel.add(partOfFirUirTextField, gc);

        gc.gridy++;
        mainPanel.add(autoDstCheckBoxPanel, gc);

        gc.gridy++;
        // The five checkboxes span columns 1 to 4 in row 15; the width is reset right after so
        // that later components take a single column.
        gc.gridwidth = 4;
        mainPanel.add(fiveBooleanPanel, gc);
        gc.gridwidth = 1;

        gc.gridy++;
        mainPanel.add(fbzPanel, gc);

        // Second column

        gc.gridy++;

        gc.gridx++;
        gc.gridy = 0;
        mainPanel.add(new JLabel("Name:"), gc);

        gc.gridy++;
        mainPanel.add(displayNameLabel, gc);

        gc.gridy++;
        // The spinner box takes columns 2 and 3 over rows 2 to 4 and is anchored to the top of
        // that area.
        gc.gridwidth = 2;
        gc.gridheight = 3 ;
        gc.anchor = GridBagConstraints.NORTH;
        mainPanel.add(spinnerPanel, gc);

        // Starts from row 2, so the FRA panel goes to row 9 and spans columns 2 to 4, next to the
        // category field row on the left.
        gc.gridy += 7;
        gc.gridwidth = 3;
        gc.gridheight = 1 ;
        gc.anchor = GridBagConstraints.LINE_START;
        // Top and bottom insets are zeroed only for the FRA panel. The grid keeps its own copy of
        // the constraints on add, so the edits must be undone before the next add.
        gc.insets.top = 0;
        gc.insets.bottom = 0;
        mainPanel.add(enableRestrictionPanel, gc);
        // Restores the values set at the start (3 and 2), so that the name fields below get the
        // usual spacing.
        gc.insets.top = 3;
        gc.insets.bottom = 2;

        gc.gridwidth = 1;
        gc.anchor = GridBagConstraints.LINE_START;
        // Column 3, rows 0 and 1: the name fields span columns 3 and 4, to the right of their
        // labels in column 2.
        gc.gridx++;
        gc.gridy = 0;
        gc.gridwidth = 2;
        mainPanel.add(nameTextField, gc);

        gc.gridy++;
        mainPanel.add(displayNameTextField, gc);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Wrapping the grid in a left-aligned FlowLayout panel keeps it at its preferred size in
        // the top-left corner instead of stretching it to fill the scroll view.
        panel.add(mainPanel);

        JScrollPane scrollPane = new JScrollPane(panel);
        // Removes the scroll pane's default border so that the form sits flush in this panel.
        scrollPane.setBorder(null);
        add(scrollPane);

    }

    public JLabel getAirspaceIndicatorLabel() {
        return airspaceIndicatorLabel;
    }

    public JLabel getCategoryLabel() {
        return categoryLabel;
    }

    public JLabel getPartOfFirUirLabel() {
        return partOfFirUirLabel;
    }

    public JLabel getControllingUnitsLabel() {
        return controllingUnitsLabel;
    }

    public EnvStdTextField getAirspaceIndicatorTextField() {
        return airspaceIndicatorTextField;
    }

    public EnvStdTextField getCategoryTextField() {
        return categoryTextField;
    }

    public EnvTable getControllingUnitsTable() {
        return controllingUnitsTable;
    }

    public JScrollPane getControllingUnitsScrollPane() {
        return controllingUnitsScrollPane;
    }

    /**
     * Called only from the constructor; being private, it cannot change the field once the panel
     * is built.
     */
    private void setPartOfFirUirTextField(EnvAutoCompletableStdTextField partOfFirUirTextField) {
        this.partOfFirUirTextField = partOfFirUirTextField;
    }

    /**
     * Returns the autocompletable type itself, unlike getControllingAtcTextField and
     * getOwningAuaField, which return the base EnvStdTextField type.
     */
    public EnvAutoCompletableStdTextField getPartOfFirUirTextField() {
        return partOfFirUirTextField;
    }

    /**
     * The selected item is the formatted string; mapping it back to an AupCategory takes the same
     * format or the same index order used to fill it.
     */
    public EnvComboBox<String> getAupCategoryComboBox() {
        return aupCategoryComboBox;
    }

    public JLabel getAupCategoryLabel() {
        return aupCategoryLabel;
    }

    public JLabel getControllingAtcLabel() {
        return controllingAtcLabel;
    }

    public JLabel getOwningAuaLabel() {
        return owningAuaLabel;
    }

    /**
     * The declared return type is EnvStdTextField, so callers that need the autocompletion
     * features of the field must cast.
     */
    public EnvStdTextField getControllingAtcTextField() {
        return controllingAtcTextField;
    }

    public EnvStdTextField getOwningAuaField() {
        return owningAuaField;
    }

    public EnvStdTextField getIdTextField() {
        return idTextField;
    }

    public JLabel getLocationIndicatorLabel() {
        return locationIndicatorLabel;
    }

    public EnvStdTextField getLocationIndicatorTextField() {
        return locationIndicatorTextField;
    }

    public EnvCheckBox getMaxVfrFlApplicableCheckBox() {
        return maxVfrFlApplicableCheckBox;
    }

    /**
     * Returns the field that was built with the "AAA" mask formatter; its content is restricted as
     * set up in the constructor.
     */
    public EnvFormattedTextField getMaxVfrFlTextField() {
        return maxVfrFlTextField;
    }

    public JLabel getMaxVfrFlTextLabel() {
        return maxVfrFlTextLabel;
    }

    public EnvStdTextField getNameTextField() {
        return nameTextField;
    }

    public EnvStdTextField getDisplayNameTextField() {
        return displayNameTextField;
    }

    public JLabel getDisplayNameLabel() {
        return displayNameLabel;
    }

    public EnvStdTextArea getNoteTextArea() {
        return noteTextArea;
    }

    /**
     * Returns the bare spinner, not the EnvSecSpinnerWithUnits wrapper that is actually placed in
     * the titled box.
     */
    public EnvSecSpinner getSkipInSpinner() {
        return skipInSpinner;
    }

    public EnvSecSpinner getSkipOutSpinner() {
        return skipOutSpinner;
    }

    /**
     * Items are untyped Objects; nothing in this class fills the combo.
     */
    public EnvComboBox<Object> getSubtypeComboBox() {
        return subtypeComboBox;
    }

    public JLabel getSubtypeLabel() {
        return subtypeLabel;
    }

    /**
     * The button whose text reads "N/A" and whose component name is "noAirspaceRoleRadioButton".
     */
    public EnvRadioButton getDefaultAirspaceRoleRadioButton() {
        return defaultAirspaceRoleRadioButton;
    }

    public EnvRadioButton getCdaAirspaceRoleRadioButton() {
        return cdaAirspaceRoleRadioButton;
    }

    public EnvRadioButton getTestAirspaceRoleRadioButton() {
        return testAirspaceRoleRadioButton;
    }

    public EnvComboBox<AirspaceType> getTypeComboBox() {
        return typeComboBox;
    }

    public JLabel getFuaLabel() {
        return fuaLabel;
    }

    public JLabel getFlexibleUseLabel() {
        return flexibleUseLabel;
    }

    public JLabel getLevel1Label() {
        return level1Label;
    }

    public JLabel getLevel2Label() {
        return level2Label;
    }

    public JLabel getLevel3Label() {
        return level3Label;
    }

    public EnvCheckBox getFlexibleUseCheckBox() {
        return flexibleUseCheckBox;
    }

    public EnvCheckBox getLevel1CheckBox() {
        return level1CheckBox;
    }

    public EnvCheckBox getLevel2CheckBox() {
        return level2CheckBox;
    }

    public EnvCheckBox getLevel3CheckBox() {
        return level3CheckBox;
    }

    public JLabel getDefaultForActivationLabel() {
        return defaultForActivationLabel;
    }

    public EnvCheckBox getDefaultForActivationCheckBox() {
        return defaultForActivationCheckBox;
    }

    public EnvCheckBox getAutoDstCheckBox() {
        return autoDstCheckBox;
    }

    public JLabel getAutoDstLabel() {
        return autoDstLabel;
    }

    public JLabel getFbzPanelLabel() {
        return fbzPanelLabel;
    }

    public JLabel getFbzLabel() {
        return fbzLabel;
    }

    /**
     * The combo is named "isFbzComboxBox" and sits next to the "Is FBZ:" label inside the FBZ
     * panel of row 16.
     */
    public YesNoComboBox getFbzComboxBox() {
        return fbzComboxBox;
    }

    public JLabel getOwnerRsaLabel() {
        return ownerRsaLabel;
    }

    /**
     * This is the field named "fbzTextField", placed after the "Owner RSA:" label in the FBZ row.
     */
    public EnvAutoCompletableStdTextField getOwnerRsaTextField() {
        return ownerRsaTextField;
    }

    public EnvCheckBox getEnableFraRestrictionGenerationCheckBox() {
        return enableFraRestrictionGenerationCheckBox;
    }

    /**
     * Hides or shows the panel holding both the FRA checkbox and its label, without changing
     * whether the box is checked. GridBagLayout gives no space to hidden components.
     */
    public void showFraRestrictionGeneration(boolean visible) {
        enableRestrictionPanel.setVisible(visible);
    }

}
