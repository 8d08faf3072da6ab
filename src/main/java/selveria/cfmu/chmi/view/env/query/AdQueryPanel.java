/*
 * Builds a three-tab Swing form for entering aerodrome queries: free criteria, where an aerodrome
 * is used, and which airspaces it is located in. The constructor calls one builder method per tab,
 * in tab order. Each builder creates that tab's input components, stores them in fields, and lays
 * them out on a QueryTabPanel. The layout is a GridBagLayout with a right-aligned label column, a
 * stretching input column and two filler panels. The class holds no listeners or query logic;
 * other code reads and fills the components through the getters.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.EadDesignatorField;
import selveria.cfmu.chmi.view.component.NmDesignatorField;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

@SuppressWarnings({"MagicNumber"})
public class AdQueryPanel extends JTabbedPane {

    private static final long serialVersionUID = -3991567915119888221L;

    // Index 0 of each of the category, type and control-type combo boxes holds this text, so the
    // other entries start at index 1.
    public static final String NONE = "All";

    // constants for the tab names
    //
    public static final String CRITERIA = "Criteria";
    // With CRITERIA, these strings become the tab titles through JTabbedPane.add(String,
    // Component); the constructor adds them in the order Criteria, Where Used, AD Located In,
    // giving tab indices 0, 1 and 2.
    public static final String WHERE_USED = "Where Used";
    public static final String LOCATED_IN = "AD Located In";

    //tab panels
    //
    private QueryTabPanel criteriaTabPanel;
    // Assigned inline in the constructor from the builder return values; each holds the whole tab
    // component, including its border.
    private QueryTabPanel whereUsedTabPanel;
    private QueryTabPanel locatedInTabPanel;

    // panel "CRITERIA"
    //
    private StdTextField criteriaIcaoIdTextField;
    private StdTextField criteriaIataIdTextField;
    private StdTextField criteriaNmDesignatorTextField;
    private StdTextField criteriaEadDesignatorTextField;
    private StdTextField adNameTextField;
    // Three-way option panel; the criteria tab relabels this one as N/A, Parent and Child instead
    // of All, Yes and No.
    private YesNoNAOptionPanel parentChildPanel;
    private StdTextField locationNameTextField;
    private JComboBox<String> categoryComboBox;
    private JComboBox<String> typeComboBox;
    private JComboBox<String> criteriaControlTypeComboBox;
    // Each of these option panels is given the labels All, Yes and No, where All appears to mean
    // the flag is left unfiltered.
    private YesNoNAOptionPanel onlyAutoDstFlaggedPanel;
    private YesNoNAOptionPanel onlyPrivate;
    private YesNoNAOptionPanel onlyUncontrolled;
    private YesNoNAOptionPanel onlyAbandoned;
    private YesNoNAOptionPanel onlyWater;

    // panel "WHERE USED"
    //
    private StdTextField whereUsedIcaoIdTextField;
    private StdTextField whereUsedIataIdTextField;
    private StdTextField whereUsedNmDesignatorTextField;
    private StdTextField whereUsedEadDesignatorTextField;
    // Each type checkbox is produced by SwingUtils.createCheckBox from an EnvObjectType constant;
    // only the ALL box is built directly with a fixed text.
    private JCheckBox whereUsedSetOfAerodromeCheckbox;
    private JCheckBox whereUsedAerodromeCheckbox;
    private JCheckBox whereUsedPointCheckbox;
    private JCheckBox whereUsedRouteCheckbox;
    private JCheckBox whereUsedUnitCheckbox;
    private JCheckBox whereUsedFlowCheckbox;
    private JCheckBox whereUsedReflocCheckbox;
    private JCheckBox whereUsedRestrictionCheckbox;
    private JCheckBox whereUsedAllCheckbox;

    // panel "LOCATED_IN"
    //
    private StdTextField locatedInIcaoIdTextField;
    private StdTextField locatedInRefDateTextField;
    private JCheckBox locatedInAreaCheckbox;
    private JCheckBox locatedInNasCheckbox;
    private JCheckBox locatedInAllCheckbox;
    // After construction this refers to the same object as locatedInTabPanel, because
    // createLocatedInPanel stores its local panel here before returning it.
    private JPanel locatedInPanel;

    // Every component field is assigned inside the three create methods called here, so all
    // getters return non-null values once the constructor has returned.
    public AdQueryPanel() {

        super();

        setTabPlacement(JTabbedPane.TOP);

        // Assigning inside the add call keeps the stored tab field and the added tab the same
        // instance; the add order fixes the tab order.
        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
        add(LOCATED_IN, locatedInTabPanel = createLocatedInPanel());
    }


    // Builds the criteria tab: fifteen label/input rows (row indices 0 to 14), then a horizontal
    // filler in column 2 and a vertical filler that takes the spare height.
    private QueryTabPanel createCriteriaPanel() {

        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        criteriaIcaoIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(criteriaIcaoIdTextField);
        // The ICAO field accepts the query alphanumeric set plus the query separator characters;
        // the where-used and located-in ICAO fields accept only the query alphanumeric set.
        criteriaIcaoIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery())
                + EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator()));
        criteriaIcaoIdTextField.setName("AD.IcaoId");

        criteriaIataIdTextField = new StdTextField(40, 2);
        // The IATA field gets the query alphanumeric set with no separator characters, unlike the
        // ICAO field above.
        criteriaIataIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));
        criteriaIataIdTextField.setName("AD.IataId");

        // The designator fields use the plain alphanumeric domain rather than the query variant
        // used by the Id and name fields.
        criteriaNmDesignatorTextField = new NmDesignatorField();
        criteriaNmDesignatorTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
        criteriaNmDesignatorTextField.setName("AD.Designator");

        criteriaEadDesignatorTextField = new EadDesignatorField();
        criteriaEadDesignatorTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
        criteriaEadDesignatorTextField.setName("AD.EadDesignator");

        adNameTextField = new StdTextField(40, 2);
        adNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));
        adNameTextField.setName("AD.Name");

        parentChildPanel = new YesNoNAOptionPanel();
        parentChildPanel.setName("AD.Role");
        // Three labels are passed in a fixed order; the other option panels below pass All, Yes
        // and No in the same positions.
        parentChildPanel.setLabels("N/A", "Parent", "Child");

        onlyAutoDstFlaggedPanel = new YesNoNAOptionPanel();
        onlyAutoDstFlaggedPanel.setName("AD.AutoDstOptionPanel");
        onlyAutoDstFlaggedPanel.setLabels("All", "Yes", "No");

        onlyPrivate = new YesNoNAOptionPanel();
        onlyPrivate.setName("AD.QueryPrivate");
        onlyPrivate.setLabels("All", "Yes", "No");

        onlyUncontrolled = new YesNoNAOptionPanel();
        onlyUncontrolled.setName("AD.QueryUncontrolled");
        onlyUncontrolled.setLabels("All", "Yes", "No");

        onlyAbandoned = new YesNoNAOptionPanel();
        onlyAbandoned.setName("AD.QueryAbandoned");
        onlyAbandoned.setLabels("All", "Yes", "No");

        onlyWater = new YesNoNAOptionPanel();
        onlyWater.setName("AD.QueryWater");
        onlyWater.setLabels("All", "Yes", "No");

        // No allowed-character set is applied to this field, unlike the Id, designator and name
        // fields.
        locationNameTextField = new StdTextField(40, 2);
        locationNameTextField.setName("AD.Location");

        // category
        String[] categoryValues = new String[AerodromeCategory.values().length];
        // The array has exactly as many slots as AerodromeCategory has constants, and UNKNOWN is
        // skipped, which frees one slot for "All" at index 0. For example, four constants
        // including UNKNOWN give "All" plus three formatted names, filling slots 0 to 3.
        categoryValues[0] = NONE;
        int index = 1;
        // index, not i, picks the target slot, so entries stay packed after the skipped UNKNOWN
        // constant and keep the enum's order.
        for (int i = 0; i < AerodromeCategory.values().length; i++) {
            if (AerodromeCategory.values()[i] != AerodromeCategory.UNKNOWN) {
                categoryValues[index++] = EnumFormats.AERODROME_CATEGORY_FORMAT.format(AerodromeCategory.values()[i]);
            }
        }
        categoryComboBox = new JComboBox<>(categoryValues);
        categoryComboBox.setName("AD.Category");

        // Aerodrome type
        String[] typeValues = new String[AerodromeType.values().length + 1];
        // Here every AerodromeType constant is kept, so the array is one longer than values() and
        // combo index i+1 shows AerodromeType.values()[i]; for example, index 1 is the first
        // constant.
        typeValues[0] = NONE;
        for (int i = 0; i < AerodromeType.values().length; i++) {// CSOFF: MagicNumber
            typeValues[i + 1] = EnumFormats.AERODROME_TYPE_FORMAT.format(AerodromeType.values()[i]);
        }
        typeComboBox = new JComboBox<>(typeValues);
        typeComboBox.setName("AD.Type");

        // control type
        criteriaControlTypeComboBox = new JComboBox<>();
        // The control types are listed explicitly in the order CIVIL, MILITARY, JOINT, UNKNOWN
        // after "All". Unlike the category list, UNKNOWN is offered as a choice.
        criteriaControlTypeComboBox.addItem(NONE);
        criteriaControlTypeComboBox.addItem(EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(AerodromeControlType.CIVIL));
        criteriaControlTypeComboBox.addItem(EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(AerodromeControlType.MILITARY));
        criteriaControlTypeComboBox.addItem(EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(AerodromeControlType.JOINT));
        criteriaControlTypeComboBox.addItem(EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(AerodromeControlType.UNKNOWN));

        // Layout
        GridBagConstraints gc = new GridBagConstraints();

        // label column
        gc.insets = new Insets(3, 5, 2, 5); // CSOFF: MagicNumber
        // Label column: weightx 0 keeps column 0 at the labels' preferred width, and NORTHEAST
        // pushes each label against its input.
        gc.anchor = GridBagConstraints.NORTHEAST; // CSOFF: MagicNumber
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE; // CSOFF: MagicNumber

        criteriaPanel.add(new JLabel("ICAO Id (*):"), gc);
        // gridy is incremented after each add, so the labels take rows 0 to 14 in the same order
        // as the inputs added below.
        gc.gridy++;
        criteriaPanel.add(new JLabel("IATA Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("NM Designator (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("EAD Designator (*):"), gc);
        gc.gridy++;

        criteriaPanel.add(new JLabel("Aerodrome Name(*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Parent-Child role:"), gc);
        gc.gridy++;

        criteriaPanel.add(new JLabel("Location Name (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Category:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Type:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Control Type:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Private:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Uncontrolled:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Abandoned:"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Water:"), gc);
        gc.gridy++;

        // input column
        gc.gridwidth = 2;
        // Input column: gridwidth 2 and weightx 1 let the inputs stretch horizontally; gridy
        // restarts at 0 so each input shares a row with its label.
        gc.anchor = GridBagConstraints.NORTHWEST; // CSOFF: MagicNumber
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL; // CSOFF: MagicNumber
        criteriaPanel.add(criteriaIcaoIdTextField, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaIataIdTextField, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaNmDesignatorTextField, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaEadDesignatorTextField, gc);
        gc.gridy++;
        criteriaPanel.add(adNameTextField, gc);
        gc.gridy++;
        criteriaPanel.add(parentChildPanel, gc);
        gc.gridy++;
        criteriaPanel.add(locationNameTextField, gc);
        gc.gridy++;
        criteriaPanel.add(categoryComboBox, gc);
        gc.gridy++;
        criteriaPanel.add(typeComboBox, gc);
        gc.gridy++;
        criteriaPanel.add(criteriaControlTypeComboBox, gc);
        gc.gridy++;
        criteriaPanel.add(onlyAutoDstFlaggedPanel, gc);
        gc.gridy++;
        criteriaPanel.add(onlyPrivate, gc);
        gc.gridy++;
        criteriaPanel.add(onlyUncontrolled, gc);
        gc.gridy++;
        criteriaPanel.add(onlyAbandoned, gc);
        gc.gridy++;
        criteriaPanel.add(onlyWater, gc);

        // horizontal filler
        JPanel hFiller = new JPanel();
        // The filler goes in column 2 with weightx 1; gridwidth is still 2 from the input column
        // settings, since gc is reused without being reset.
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL; // CSOFF: MagicNumber
        criteriaPanel.add(hFiller, gc);

        // vertical filler
        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // Row 14 is the last row, the Water row; weighty 1 gives it all spare height, so the rows
        // stay packed at the top when the tab is taller than needed.
        gc.gridy = 14;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL; // CSOFF: MagicNumber
        criteriaPanel.add(vFiller, gc);

        // The etched border is set on the tab panel itself, so it frames all rows and both
        // fillers.
        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());

        return criteriaPanel;
    }

    // Builds the where-used tab: four identifier rows and a "Used In" row holding the object-type
    // checkboxes next to an ALL box. It uses the same label, input and filler layout as the
    // criteria tab.
    private QueryTabPanel createWhereUsedPanel() {

        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

        // Unlike the criteria tab, none of these fields is given a component name with setName.
        whereUsedIcaoIdTextField = new StdTextField(40, 2);
        whereUsedPanel.setFirstComponentToFocus(whereUsedIcaoIdTextField);
        // Only the query alphanumeric set is allowed here; the criteria ICAO field also allows
        // separators.
        whereUsedIcaoIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));

        whereUsedIataIdTextField = new StdTextField(40, 2);
        whereUsedIataIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));

        whereUsedNmDesignatorTextField = new NmDesignatorField();
        whereUsedNmDesignatorTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));

        whereUsedEadDesignatorTextField = new EadDesignatorField();
        whereUsedEadDesignatorTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));

        whereUsedSetOfAerodromeCheckbox = SwingUtils.createCheckBox(EnvObjectType.SETOFAERODROME);
        whereUsedAerodromeCheckbox = SwingUtils.createCheckBox(EnvObjectType.AERODROME);
        whereUsedPointCheckbox = SwingUtils.createCheckBox(EnvObjectType.POINT);
        whereUsedRouteCheckbox = SwingUtils.createCheckBox(EnvObjectType.ROUTE);
        whereUsedUnitCheckbox = SwingUtils.createCheckBox(EnvObjectType.UNIT);
        whereUsedFlowCheckbox = SwingUtils.createCheckBox(EnvObjectType.FLOW);
        whereUsedReflocCheckbox = SwingUtils.createCheckBox(EnvObjectType.REFLOC);
        whereUsedRestrictionCheckbox = SwingUtils.createCheckBox(EnvObjectType.RESTRICTION);
        whereUsedAllCheckbox = new JCheckBox("ALL");

        // Three fixed rows hold the eight type checkboxes; GridLayout derives (8 + 3 - 1) / 3 = 3
        // columns and fills them row by row, leaving the ninth cell empty.
        JPanel usedInPanel = new JPanel(new GridLayout(3, 3)); // CSOFF: MagicNumber

        usedInPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInPanel.add(whereUsedSetOfAerodromeCheckbox);
        usedInPanel.add(whereUsedAerodromeCheckbox);
        usedInPanel.add(whereUsedPointCheckbox);
        usedInPanel.add(whereUsedRouteCheckbox);
        usedInPanel.add(whereUsedUnitCheckbox);
        usedInPanel.add(whereUsedFlowCheckbox);
        usedInPanel.add(whereUsedReflocCheckbox);
        usedInPanel.add(whereUsedRestrictionCheckbox);

        // A one-cell GridLayout, so the ALL checkbox takes the whole panel, whatever constraint is
        // passed to add.
        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));

        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(whereUsedAllCheckbox, BorderLayout.WEST);

        // BorderLayout gives the type grid the centre and keeps the ALL box at its preferred width
        // on the east side.
        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);

        // layout
        GridBagConstraints gc = new GridBagConstraints();

        // label column
        gc.insets = new Insets(3, 5, 2, 5); // CSOFF: MagicNumber
        gc.anchor = GridBagConstraints.NORTHEAST; // CSOFF: MagicNumber
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE; // CSOFF: MagicNumber
        whereUsedPanel.add(new JLabel("ICAO Id:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("IATA Id:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("NM Designator:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("EAD Designator:"), gc);
        gc.gridy++;
        // Row 4 is the last label row; the vertical filler below uses the same row.
        whereUsedPanel.add(new JLabel("Used In:"), gc);
        gc.gridy++;

        // input column
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST; // CSOFF: MagicNumber
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL; // CSOFF: MagicNumber

        whereUsedPanel.add(whereUsedIcaoIdTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedIataIdTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedNmDesignatorTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(whereUsedEadDesignatorTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(usedInGroupingPanel, gc);

        // horizontal filler
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL; // CSOFF: MagicNumber
        whereUsedPanel.add(hFiller, gc);

        // vertical filler
        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // Row 4 is the Used In row, the last one, so weighty 1 keeps the five rows packed at the
        // top.
        gc.gridy = 4;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL; // CSOFF: MagicNumber
        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());

        return whereUsedPanel;
    }

    // Builds the located-in tab with an ICAO field, a reference-date field and the airspace-type
    // checkboxes beside an ALL box, in three rows.
    private QueryTabPanel createLocatedInPanel() {

        QueryTabPanel locatedInPanel = new QueryTabPanel(new GridBagLayout());

        locatedInIcaoIdTextField = new StdTextField(40, 2);
        locatedInPanel.setFirstComponentToFocus(locatedInIcaoIdTextField);
        locatedInIcaoIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));

        // No allowed-character set is applied to the reference date, so its content is not limited
        // here.
        locatedInRefDateTextField = new StdTextField(40, 2);

        // Two airspace types are offered, each checkbox built by SwingUtils.createCheckBox from an
        // AirspaceType constant.
        locatedInAreaCheckbox = SwingUtils.createCheckBox(AirspaceType.AREA);
        locatedInNasCheckbox = SwingUtils.createCheckBox(AirspaceType.NAS);

        locatedInAllCheckbox = new JCheckBox("ALL");

        // With only two components and three fixed rows, GridLayout derives (2 + 3 - 1) / 3 = 1
        // column, so the AREA and NAS boxes stack vertically.
        JPanel usedInPanel = new JPanel(new GridLayout(3, 3)); // CSOFF: MagicNumber

        usedInPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInPanel.add(locatedInAreaCheckbox);
        usedInPanel.add(locatedInNasCheckbox);

        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(locatedInAllCheckbox, BorderLayout.WEST);

        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);

        // Layout
        GridBagConstraints gc = new GridBagConstraints();

        // label column
        gc.insets = new Insets(3, 5, 2, 5); // CSOFF: MagicNumber
        gc.anchor = GridBagConstraints.NORTHEAST; // CSOFF: MagicNumber
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE; // CSOFF: MagicNumber
        locatedInPanel.add(new JLabel("ICAO Id:"), gc);
        gc.gridy++;
        locatedInPanel.add(new JLabel("Ref. Date:"), gc);
        gc.gridy++;
        locatedInPanel.add(new JLabel("Located In:"), gc);
        gc.gridy++;

        // input column
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST; // CSOFF: MagicNumber
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL; // CSOFF: MagicNumber
        locatedInPanel.add(locatedInIcaoIdTextField, gc);
        gc.gridy++;
        locatedInPanel.add(locatedInRefDateTextField, gc);
        gc.gridy++;
        locatedInPanel.add(usedInGroupingPanel, gc);

        // horizontal filler
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL; // CSOFF: MagicNumber
        locatedInPanel.add(hFiller, gc);

        // vertical filler
        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // Row 2 is the Located In row, the last one, so it takes the spare height.
        gc.gridy = 2;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL; // CSOFF: MagicNumber
        locatedInPanel.add(vFiller, gc);

        // content
        locatedInPanel.setBorder(BorderFactory.createEtchedBorder());

        // The local variable shadows the field, so this.locatedInPanel is needed; without it
        // getLocatedInPanel would return null.
        this.locatedInPanel = locatedInPanel;
        return locatedInPanel;
    }

    // Every getter returns the live component created during construction, so callers read and
    // change the form's state directly.
    public StdTextField getCriteriaIcaoIdTextField() {
        return criteriaIcaoIdTextField;
    }

    public StdTextField getCriteriaIataIdTextField() {
        return criteriaIataIdTextField;
    }

    // Returns the NM designator field, although the getter name leaves out NM.
    public StdTextField getCriteriaDesignatorTextField() {
        return criteriaNmDesignatorTextField;
    }

    public StdTextField getCriteriaEadDesignatorTextField() {
        return criteriaEadDesignatorTextField;
    }

    public StdTextField getAdNameTextField() {
        return adNameTextField;
    }

    public StdTextField getLocationNameTextField() {
        return locationNameTextField;
    }

    public YesNoNAOptionPanel getParentChildField() {
        return parentChildPanel;
    }

    public JComboBox<String> getCategoryComboBox() {
        return categoryComboBox;
    }

    public JComboBox<String> getTypeComboBox() {
        return typeComboBox;
    }

    public JComboBox<String> getCriteriaControlTypeComboBox() {
        return criteriaControlTypeComboBox;
    }

    public StdTextField getWhereUsedIcaoIdTextField() {
        return whereUsedIcaoIdTextField;
    }

    public StdTextField getWhereUsedIataIdTextField() {
        return whereUsedIataIdTextField;
    }

    // Returns the where-used NM designator field; the EAD field has its own getter below.
    public StdTextField getWhereUsedDesignatorTextField() {
        return whereUsedNmDesignatorTextField;
    }

    public StdTextField getWhereUsedEadDesignatorTextField() {
        return whereUsedEadDesignatorTextField;
    }

    // The checkbox getters expose the where-used type boxes. The ALL box has no link to the others
    // in this class, so any select-all behaviour must be handled by the caller.
    public JCheckBox getWhereUsedSetOfAerodromeCheckbox() {
        return whereUsedSetOfAerodromeCheckbox;
    }

    public JCheckBox getWhereUsedAerodromeCheckbox() {
        return whereUsedAerodromeCheckbox;
    }

    public JCheckBox getWhereUsedPointCheckbox() {
        return whereUsedPointCheckbox;
    }

    public JCheckBox getWhereUsedUnitCheckbox() {
        return whereUsedUnitCheckbox;
    }

    public JCheckBox getWhereUsedRouteCheckbox() {
        return whereUsedRouteCheckbox;
    }

    public JCheckBox getWhereUsedReflocCheckbox() {
        return whereUsedReflocCheckbox;
    }

    public JCheckBox getWhereUsedRestrictionCheckbox() {
        return whereUsedRestrictionCheckbox;
    }

    public JCheckBox getWhereUsedFlowCheckbox() {
        return whereUsedFlowCheckbox;
    }

    public JCheckBox getWhereUsedAllCheckbox() {
        return whereUsedAllCheckbox;
    }

    // Returns the located-in ICAO field, which has no component name set, unlike the criteria ICAO
    // field named AD.IcaoId.
    public StdTextField getLocatedInIcaoIdTextField() {
        return locatedInIcaoIdTextField;
    }

    public JCheckBox getLocatedInNasCheckbox() {
        return locatedInNasCheckbox;
    }

    public JCheckBox getLocatedInAreaCheckbox() {
        return locatedInAreaCheckbox;
    }

    // The located-in ALL box, like the where-used one, is not connected to the AREA and NAS boxes
    // here.
    public JCheckBox getLocatedInAllCheckbox() {
        return locatedInAllCheckbox;
    }

    public StdTextField getLocatedInRefDateTextField() {
        return locatedInRefDateTextField;
    }

    // Returns the same object as getLocatedInQueryTabPanel, typed as JPanel.
    public JPanel getLocatedInPanel() {
        return locatedInPanel;
    }

    // Returns the tab components in the order in which they were added as tabs.
    public QueryTabPanel getCriteriaQueryTabPanel() {
        return criteriaTabPanel;
    }

    public QueryTabPanel getWhereUsedQueryTabPanel() {
        return whereUsedTabPanel;
    }

    public QueryTabPanel getLocatedInQueryTabPanel() {
        return locatedInTabPanel;
    }

	// Returns the option panel for auto DST change; like the four below, it shows All, Yes and No.
	public YesNoNAOptionPanel getOnlyAutoDstFlaggedOptionPanel() {
		return onlyAutoDstFlaggedPanel;
	}

	public YesNoNAOptionPanel getOnlyPrivate() {
		return onlyPrivate;
	}

	public YesNoNAOptionPanel getOnlyAbandoned() {
		return onlyAbandoned;
	}

	public YesNoNAOptionPanel getOnlyUncontrolled() {
		return onlyUncontrolled;
	}

	public YesNoNAOptionPanel getOnlyWater() {
		return onlyWater;
	}
	
}
