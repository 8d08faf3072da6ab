/*
 * Builds a four-tab Swing query form for routes, with tabs for search criteria, where-used,
 * located-in and OTS routes. The constructor calls one private factory per tab, in tab order. Each
 * factory creates that tab's widgets, stores them in fields, lays them out with GridBagLayout on a
 * QueryTabPanel and registers the widget that should take focus first. The class holds no query
 * logic of its own: every widget field has a public getter, and other code reads or sets the
 * user's choices through these getters once the constructor has run all four factories.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.BinaryOptionPanel;
import selveria.cfmu.chmi.view.component.IcaoIdNonIcaoIdOptionPanel;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
import javax.swing.SwingConstants;

/**
 * RT Query Panel viewer.
 *
 */
public class RtQueryPanel extends JTabbedPane
{

    // Constants --------------------------------------------------------------

    private static final long serialVersionUID = -3593055380087748307L;

    /**
     * Text of the "any value" choice: it is the first item of the where-used type combo box and
     * the first label of the Auto DST option panel. The "ALL" checkboxes use their own literal
     * text, not this constant.
     */
    public static final String ALL = "All";
    /**
     * Tab titles: the constructor passes these to JTabbedPane.add(String, Component), so they
     * appear as the tab captions and set the tab order.
     */
    public static final String CRITERIA = "Criteria";
    public static final String WHERE_USED = "Where Used";
    public static final String LOCATED_IN = "Route Located In";
    public static final String OTS_ROUTES = "OTS Routes";

    // Attributes -------------------------------------------------------------

    private StdTextField criteriaIdTextField;
    /**
     * Criteria tab input that takes the same character set as the ID field; its hint label ties it
     * to IAP queries.
     */
    private StdTextField nmIdTextField;
    private StdTextField criteriaPointId1TextField;
    private StdTextField criteriaPointId2TextField;
    private StdTextField criteriaAerodromeTextField;
    /**
     * Three-way choice labelled All, Yes and No for the Auto DST flag.
     */
    private YesNoNAOptionPanel criteriaOnlyAutoDstFlaggedPanel;

    /**
     * Criteria tab option shown with a "(Create SID/STAR/IAP)" hint.
     */
    private IcaoIdNonIcaoIdOptionPanel criteriaIcaoIdNonIcaoIdOptionPanel;
    /**
     * Route type checkboxes of the criteria tab, one per type (AR, PTS, STAR, SID, IAP) plus a
     * separate ALL box.
     */
    private JCheckBox criteriaTypeArCheckBox;
    private JCheckBox criteriaTypePtsCheckBox;
    private JCheckBox criteriaTypeStarCheckBox;
    private JCheckBox criteriaTypeSidCheckBox;
    private JCheckBox criteriaTypeIapCheckBox;
    private JCheckBox criteriaTypeAllCheckBox;

    /**
     * Where-used tab widgets: the ID, a route type combo box and the object kinds to search in.
     */
    private StdTextField whereUsedIdTextField;
    private JComboBox<Object> whereUsedTypeComboBox;
    private JCheckBox whereUsedAirspaceCheckbox;
    private JCheckBox whereUsedRestrictionCheckbox;
    private JCheckBox whereUsedUnitCheckbox;
    private JCheckBox whereUsedAllCheckbox;

    /**
     * Located-in tab widgets: ID and reference date text fields, plus one checkbox per airspace
     * type and an ALL box.
     */
    private StdTextField locatedInIdTextField;
    private StdTextField locatedInRefDateTextField;

    private JCheckBox locatedInSectorCheckbox;
    private JCheckBox locatedInIrCheckbox;
    private JCheckBox locatedInErsaCheckbox;
    private JCheckBox locatedInNasCheckbox;
    private JCheckBox locatedInAuaCheckbox;
    private JCheckBox locatedInAuagCheckbox;
    private JCheckBox locatedInAreaCheckbox;
    private JCheckBox locatedInRegionCheckbox;
    private JCheckBox locatedInCrsaCheckbox;
    private JCheckBox locatedInAoiCheckbox;
    private JCheckBox locatedInAopCheckbox;
    private JCheckBox locatedInAllCheckbox;

    /**
     * OTS tab date field, driven by an EnvPeriodFormatter whose placeholder character is '0'.
     */
    private ChmiFormattedTextField otsRouteNatSignalDateTextField;

    /**
     * OTS tab two-way choices: day (Today or Tomorrow), direction (EastBound or WestBound) and the
     * periods to query on (Activation or Applicability).
     */
    private BinaryOptionPanel otsRouteTodayTomorrowOptionPanel;
    private BinaryOptionPanel otsRouteDirectionOptionPanel;
    private BinaryOptionPanel otsRouteQueryOnOptionPanel;

    /**
     * These hold the same objects as locatedInTabPanel and otsRouteTabPanel, exposed through
     * separate getters typed as JPanel.
     */
    private JPanel locatedInPanel;
    private JPanel otsRoutePanel;


    /**
     * Each tab's panel, stored as the constructor adds it so that callers can reach the tab
     * container directly.
     */
    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;
    private QueryTabPanel locatedInTabPanel;
    private QueryTabPanel otsRouteTabPanel;

    // Constructors -----------------------------------------------------------

    /**
     * Creates a new instance.
     */
    public RtQueryPanel()
    {
        super();
        setTabPlacement(SwingConstants.TOP);

        // Each assignment sits inside the add call, so the field holds the exact component shown
        // in the tab. The order of these four calls fixes the tab indexes 0 to 3. Each factory
        // also fills its widget fields, so the getters return null for no widget after
        // construction.
        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
        add(LOCATED_IN, locatedInTabPanel = createLocatedInPanel());
        add(OTS_ROUTES, otsRouteTabPanel = createOtsRoutesPanel());
    }

    // Private Methods --------------------------------------------------------

    /**
     * Creates the criteria tab panel.     *
     *
     * @return QueryTabPanel
     */
    private QueryTabPanel createCriteriaPanel()
    {
        // Every widget of this tab is placed with GridBagConstraints, so the panel needs
        // GridBagLayout.
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        // the widgets
        
        // ID
        criteriaIdTextField = new StdTextField(40, 2);
        // The ID field is registered with the tab as the component to focus first.
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        // Accepted characters are the three definition-domain sets joined together: the query
        // alphanumerics, the blank set and the query separator set.
        criteriaIdTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(
                EnvDefinitionDomain.getEnvAlphaNumQuery())
                + EnvDefinitionDomain.Instance.getDefinitionDomain(
                    EnvDefinitionDomain.getAllowedBlank()) +
                EnvDefinitionDomain.Instance.getDefinitionDomain(
                    EnvDefinitionDomain.getQuerySeparator()));
      
        // NM ID
        nmIdTextField = new StdTextField(40, 2);
        // Uses the same three joined character sets as the ID field.
        nmIdTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(
                EnvDefinitionDomain.getEnvAlphaNumQuery())
                + EnvDefinitionDomain.Instance.getDefinitionDomain(
                    EnvDefinitionDomain.getAllowedBlank()) +
                EnvDefinitionDomain.Instance.getDefinitionDomain(
                    EnvDefinitionDomain.getQuerySeparator()));

        // point id 1
        criteriaPointId1TextField = new StdTextField(13, 2);
        
        // point id 2
        criteriaPointId2TextField = new StdTextField(13, 2);
        
        // aerodrome id
        criteriaAerodromeTextField = new StdTextField(4, 2);
        // Takes only the plain alphanumeric set, so blanks and separators that the ID fields
        // accept are refused here.
        criteriaAerodromeTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(
                EnvDefinitionDomain.getEnvAlphaNum()));
        // Sets the display width to 8 columns after the field is created.
        criteriaAerodromeTextField.setColumns(8);

        // AutoDst
        criteriaOnlyAutoDstFlaggedPanel = new YesNoNAOptionPanel();
        // Gives the panel a component name, so it can be found by that name rather than by its
        // reference.
        criteriaOnlyAutoDstFlaggedPanel.setName("RT.AutoDstOptionPanel");
        criteriaOnlyAutoDstFlaggedPanel.setLabels(ALL, "Yes", "No");

        // Two-cell row that places the aerodrome field beside its hint label.
        JPanel aerodromeIdPanel = new JPanel(new TableLayout(2));
        aerodromeIdPanel.add(criteriaAerodromeTextField);
        aerodromeIdPanel.add(
            new JLabel("(Only on Query SID/STAR/IAP)"));
        
        JPanel nmIdPanel = new JPanel(new TableLayout(2));
        nmIdPanel.add(nmIdTextField);
        nmIdPanel.add(
            new JLabel("(Only on Query IAP)"));

        criteriaIcaoIdNonIcaoIdOptionPanel = new IcaoIdNonIcaoIdOptionPanel();

        // Left-aligned flow row holding the ICAO option panel and its hint.
        JPanel icaoIdPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        icaoIdPanel.add(criteriaIcaoIdNonIcaoIdOptionPanel);
        icaoIdPanel.add(
            new JLabel("(Create SID/STAR/IAP)"));
        
        // Checkbox text and content come from SwingUtils.createCheckBox for each route type; the
        // ALL box is a plain JCheckBox.
        criteriaTypeArCheckBox = SwingUtils.createCheckBox(RouteType.AR);
        criteriaTypePtsCheckBox = SwingUtils.createCheckBox(RouteType.PTS);
        criteriaTypeStarCheckBox = SwingUtils.createCheckBox(RouteType.STAR);
        criteriaTypeSidCheckBox = SwingUtils.createCheckBox(RouteType.SID);
        criteriaTypeIapCheckBox = SwingUtils.createCheckBox(RouteType.IAP);
        criteriaTypeAllCheckBox = new JCheckBox("ALL");

        // The layout

        JPanel usedInPanel = new JPanel(new GridLayout(2, 2));
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());

        usedInPanel.add(criteriaTypeArCheckBox);
        usedInPanel.add(criteriaTypePtsCheckBox);
        usedInPanel.add(criteriaTypeStarCheckBox);
        usedInPanel.add(criteriaTypeSidCheckBox);
        usedInPanel.add(criteriaTypeIapCheckBox);

        // GridLayout ignores the BorderLayout.WEST constraint below. With 1 box and 2 rows there
        // is (1 + 1) / 2 = 1 column, so ALL takes the top cell and lines up with the first row of
        // type boxes.
        JPanel usedInAllPanel = new JPanel(new GridLayout(2, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(criteriaTypeAllCheckBox, BorderLayout.WEST);

        // Places the type boxes in the center, where they take the spare width, with the ALL box
        // on the right.
        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);


        // Column 0 holds the labels, anchored top-right with no horizontal weight, so they stay at
        // their natural width next to their values.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        criteriaPanel.add(new JLabel("Id (*):"), gc);

        // Empty panel filling row 1 of the label column, which pairs with the ICAO option row on
        // the right.
        gc.gridy++;
        criteriaPanel.add(new JPanel(), gc);

        gc.gridy++;
        // Label rows run: 0 Id, 1 blank, 2 Type(s), 3 Aerodrome, 4 Nm Id, 5 Point Id 1, 6 Point Id
        // 2, 7 Auto DST. The value rows below follow the same order.
        criteriaPanel.add(new JLabel("Type(s):"), gc);

        gc.gridy++;
        criteriaPanel.add(new JLabel("Aerodrome:"), gc);

        gc.gridy++;
        criteriaPanel.add(new JLabel("Nm Id (*):"), gc);

        gc.gridy++;
        criteriaPanel.add(new JLabel("Point Id 1:"), gc);

        gc.gridy++;
        criteriaPanel.add(new JLabel("Point Id 2:"), gc);

        gc.gridy++;
        criteriaPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);

        // Switches to the value column: it starts at column 1, spans 2 columns, is anchored
        // top-left and stretches horizontally with weight 1.
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        // Row 0 again, because gridy was reset to 0 above; each value lines up with the label
        // added at the same gridy.
        criteriaPanel.add(criteriaIdTextField, gc);

        gc.gridy++;
        criteriaPanel.add(icaoIdPanel, gc);

        gc.gridy++;
        criteriaPanel.add(usedInGroupingPanel, gc);

        gc.gridy++;
        criteriaPanel.add(aerodromeIdPanel, gc);

        gc.gridy++;
        criteriaPanel.add(nmIdPanel, gc);

        gc.gridy++;
        criteriaPanel.add(criteriaPointId1TextField, gc);

        gc.gridy++;
        criteriaPanel.add(criteriaPointId2TextField, gc);

        gc.gridy++;
        criteriaPanel.add(criteriaOnlyAutoDstFlaggedPanel, gc);

        // Horizontal filler placed at column 2 of row 0 with horizontal weight.
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(hFiller, gc);

        // Row 8 lies below the last form row (7). Its weighty of 1 is the only nonzero vertical
        // weight in this tab, so all extra height goes to row 8 and the form stays packed at the
        // top.
        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        gc.gridy = 8;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        criteriaPanel.add(vFiller, gc);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
        return criteriaPanel;
    }

    /**
     * Creates the Where Used tab panel.     *
     *
     * @return QueryTabPanel
     */
    private QueryTabPanel createWhereUsedPanel()
    {

        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

        // The where-used ID field is built the same way as the criteria ID field and is also
        // focused first.
        whereUsedIdTextField = new StdTextField(40, 2);
        whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
        // Takes only the query alphanumeric set, without the blank and separator sets that the
        // criteria ID field adds.
        whereUsedIdTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(
                EnvDefinitionDomain.getEnvAlphaNumQuery()));

        // Holds display strings, not RouteType values, so a caller reading the selection gets
        // either ALL or one of the formatted strings.
        whereUsedTypeComboBox = new JComboBox<>();

        // The first item added to an empty JComboBox becomes selected, so the combo starts on ALL.
        whereUsedTypeComboBox.addItem(ALL);
        // The route types offered are AR, OTS, PTS, STAR and SID, each shown as its
        // ROUTE_TYPE_FORMAT text.
        whereUsedTypeComboBox.addItem(EnumFormats.ROUTE_TYPE_FORMAT.format(RouteType.AR));
        whereUsedTypeComboBox.addItem(EnumFormats.ROUTE_TYPE_FORMAT.format(RouteType.OTS));
        whereUsedTypeComboBox.addItem(EnumFormats.ROUTE_TYPE_FORMAT.format(RouteType.PTS));
        whereUsedTypeComboBox.addItem(EnumFormats.ROUTE_TYPE_FORMAT.format(RouteType.STAR));
        whereUsedTypeComboBox.addItem(EnumFormats.ROUTE_TYPE_FORMAT.format(RouteType.SID));

        whereUsedAirspaceCheckbox = SwingUtils.createCheckBox(EnvObjectType.AIRSPACE);
        whereUsedRestrictionCheckbox = SwingUtils.createCheckBox(EnvObjectType.RESTRICTION);
        whereUsedUnitCheckbox = SwingUtils.createCheckBox(EnvObjectType.UNIT);
        whereUsedAllCheckbox = new JCheckBox("ALL");


        // With rows set to 1, GridLayout computes the column count from the 3 boxes, so Airspace,
        // Restriction and Unit sit side by side in one row.
        JPanel usedInPanel = new JPanel(new GridLayout(1, 2));
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());

        usedInPanel.add(whereUsedAirspaceCheckbox);
        usedInPanel.add(whereUsedRestrictionCheckbox);
        usedInPanel.add(whereUsedUnitCheckbox);

        // Single cell holding the ALL box, placed to the right of the three kind boxes.
        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(whereUsedAllCheckbox, BorderLayout.WEST);

        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);

        // Uses the same two-column scheme as the criteria tab: right-aligned labels in column 0
        // and stretching values from column 1.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        whereUsedPanel.add(new JLabel("Id:"), gc);

        gc.gridy++;
        whereUsedPanel.add(new JLabel("Type:"), gc);

        gc.gridy++;
        whereUsedPanel.add(new JLabel("Used In:"), gc);

        gc.gridy++;

        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        // Rows: 0 Id, 1 type combo, 2 used-in checkboxes.
        whereUsedPanel.add(whereUsedIdTextField, gc);

        gc.gridy++;
        whereUsedPanel.add(whereUsedTypeComboBox, gc);

        gc.gridy++;
        whereUsedPanel.add(usedInGroupingPanel, gc);


        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        whereUsedPanel.add(hFiller, gc);

        // The only vertically weighted component in this tab, so row 2 takes all extra height; the
        // NORTH anchors keep that row's label and checkboxes at its top.
        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        gc.gridy = 2;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());
        
        return whereUsedPanel;
    }

    /**
     * Creates the Located In tab panel.     *
     *
     * @return QueryTabPanel
     */
    private QueryTabPanel createLocatedInPanel()
    {

        // The local variable has the same name as the locatedInPanel field, so the field is set at
        // the end through this.
        QueryTabPanel locatedInPanel = new QueryTabPanel(new GridBagLayout());

        
        locatedInIdTextField = new StdTextField(40, 2);
        locatedInPanel.setFirstComponentToFocus(locatedInIdTextField);
        
        // Plain text field with no formatter and no character restriction set here, unlike the OTS
        // date field.
        locatedInRefDateTextField = new StdTextField(40, 2);
        
        // Eleven airspace-type checkboxes, each built by SwingUtils.createCheckBox from its
        // AirspaceType.
        locatedInSectorCheckbox = SwingUtils.createCheckBox(AirspaceType.SECTOR);
        locatedInIrCheckbox = SwingUtils.createCheckBox(AirspaceType.IR);
        locatedInErsaCheckbox = SwingUtils.createCheckBox(AirspaceType.ERSA);
        locatedInNasCheckbox = SwingUtils.createCheckBox(AirspaceType.NAS);
        locatedInAuaCheckbox = SwingUtils.createCheckBox(AirspaceType.AUA);
        locatedInAuagCheckbox = SwingUtils.createCheckBox(AirspaceType.AUAG);
        locatedInAreaCheckbox = SwingUtils.createCheckBox(AirspaceType.AREA);
        locatedInRegionCheckbox = SwingUtils.createCheckBox(AirspaceType.REGION);
        locatedInCrsaCheckbox = SwingUtils.createCheckBox(AirspaceType.CRSA);
        locatedInAoiCheckbox = SwingUtils.createCheckBox(AirspaceType.AOI);
        locatedInAopCheckbox = SwingUtils.createCheckBox(AirspaceType.AOP);
        locatedInAllCheckbox = new JCheckBox("ALL");

        // With 3 rows and 11 boxes, GridLayout uses (11 + 2) / 3 = 4 columns, filling rows of 4, 4
        // and 3 in the order added: SECTOR to NAS, AUA to REGION, then CRSA, AOI and AOP.
        JPanel usedInPanel = new JPanel(new GridLayout(3, 4));
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());

        usedInPanel.add(locatedInSectorCheckbox);
        usedInPanel.add(locatedInIrCheckbox);
        usedInPanel.add(locatedInErsaCheckbox);
        usedInPanel.add(locatedInNasCheckbox);
        usedInPanel.add(locatedInAuaCheckbox);
        usedInPanel.add(locatedInAuagCheckbox);
        usedInPanel.add(locatedInAreaCheckbox);
        usedInPanel.add(locatedInRegionCheckbox);
        usedInPanel.add(locatedInCrsaCheckbox);
        usedInPanel.add(locatedInAoiCheckbox);
        usedInPanel.add(locatedInAopCheckbox);
        

        // Holds only the ALL box, so GridLayout makes a single cell. The WEST constraint is
        // ignored, as in the other tabs.
        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 2));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(locatedInAllCheckbox, BorderLayout.WEST);

        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);


        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        // Label rows: 0 Id, 1 Ref. Date, 2 Located In, matched by the value rows added below.
        locatedInPanel.add(new JLabel("Id:"), gc);

        gc.gridy++;
        locatedInPanel.add(new JLabel("Ref. Date:"), gc);

        gc.gridy++;
        locatedInPanel.add(new JLabel("Located In:"), gc);

        gc.gridy++;

        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        locatedInPanel.add(locatedInIdTextField, gc);

        gc.gridy++;
        locatedInPanel.add(locatedInRefDateTextField, gc);

        gc.gridy++;
        locatedInPanel.add(usedInGroupingPanel, gc);

        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        locatedInPanel.add(hFiller, gc);

        // Only vertically weighted component in this tab, so row 2 takes the extra height and the
        // rows above keep their natural size.
        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        gc.gridy = 2;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        locatedInPanel.add(vFiller, gc);

        locatedInPanel.setBorder(BorderFactory.createEtchedBorder());
        // The this qualifier is needed because the local variable hides the field; without it the
        // getter would return null.
        this.locatedInPanel = locatedInPanel;
        
        return locatedInPanel;
    }

    /**
     * Creates the OTS Routes tab panel.     *
     *
     * @return QueryTabPanel
     */
    private QueryTabPanel createOtsRoutesPanel()
    {
        // The NAT signal date field is the first widget created and the one focused first in this
        // tab.
        QueryTabPanel otsRoutesPanel = new QueryTabPanel(new GridBagLayout());

        // field1 : NAT Signal Date 
        try
        {
            // Building the formatter or the field can throw the checked ParseException. It is
            // rethrown unchecked, so a failure aborts the constructor instead of leaving the field
            // null.
            EnvPeriodFormatter periodFormatter =
                new EnvPeriodFormatter(new EnvPeriodFormat());
            otsRouteNatSignalDateTextField = new ChmiFormattedTextField(periodFormatter);
            // The placeholder is set on the formatter object the field was built with, after the
            // field exists.
            periodFormatter.setPlaceholderCharacter('0');
        }
        catch (ParseException ex)
        {
            throw new RuntimeException(ex);
        }
        otsRoutesPanel.setFirstComponentToFocus(otsRouteNatSignalDateTextField);
        
        // field2 : Only TODAY/TOMORROW option
        otsRouteTodayTomorrowOptionPanel = new BinaryOptionPanel(0);
        otsRouteTodayTomorrowOptionPanel.setLabels("Today","Tomorrow");

        // field3 : Direction option
        otsRouteDirectionOptionPanel = new BinaryOptionPanel(0);
        otsRouteDirectionOptionPanel.setLabels("EastBound","WestBound");
        
        // field4 : Query ON option
        otsRouteQueryOnOptionPanel = new BinaryOptionPanel(0);
        otsRouteQueryOnOptionPanel.setLabels("Activation Periods","Applicability Periods");

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        // Labels in this tab are anchored to the right center, not top-right as in the other tabs.
        gc.anchor = GridBagConstraints.EAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        otsRoutesPanel.add(new JLabel("NAT Signal Date:"), gc);

        gc.gridy++;
        otsRoutesPanel.add(new JLabel("Day:"), gc);

        gc.gridy++;
        otsRoutesPanel.add(new JLabel("Direction:"), gc);

        gc.gridy++;
        otsRoutesPanel.add(new JLabel("Query on:"), gc);

        // Row 4 sits below the last label. Its weighty of 1000 against the filler's 1 in row 3
        // gives row 4 about 1000/1001 of the spare height, so the four form rows stay near the
        // top.
        gc.gridy++;
        gc.weighty = 1000;
        gc.fill = GridBagConstraints.VERTICAL;
        otsRoutesPanel.add(new JPanel(), gc);

        // Resets vertical weight, so the value widgets added next make no claim on spare height.
        gc.weighty = 0;	
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // Value rows: 0 date field, 1 day, 2 direction, 3 query-on option.
        otsRoutesPanel.add(otsRouteNatSignalDateTextField, gc);

        gc.gridy++;
        otsRoutesPanel.add(otsRouteTodayTomorrowOptionPanel, gc);

        gc.gridy++;
        otsRoutesPanel.add(otsRouteDirectionOptionPanel, gc);

        gc.gridy++;
        otsRoutesPanel.add( otsRouteQueryOnOptionPanel, gc);

        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        otsRoutesPanel.add(hFiller, gc);

        // Weight-1 vertical filler in row 3. Because row 4 carries 1000, this row takes only a
        // small share of the extra height.
        JPanel vFiller2nd = new JPanel();
        gc.gridx = 0;
        gc.gridy = 3;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        otsRoutesPanel.add(vFiller2nd, gc);

        otsRoutesPanel.setBorder(BorderFactory.createEtchedBorder());
        
        // Stores this tab in the otsRoutePanel field as well, so getOtsRoutePanel and
        // getOtsRouteQueryTabPanel return the same object.
        otsRoutePanel=otsRoutesPanel;
        return otsRoutesPanel;
    }

    /**
     * Getter for the criteriaIdTextField attribute.     *
     *
     * @return StdTextField
     */
    public StdTextField getCriteriaIdTextField()
    {
        // Returns the field set by createCriteriaPanel. It accepts the joined alphanumeric, blank
        // and separator character sets.
        return criteriaIdTextField;
    }

    /**
     * Getter for the nmIdTextField attribute.     *
     *
     * @return StdTextField
     */
    public StdTextField getNmIdTextField()
    {
        return nmIdTextField;
    }

    /**
     * Getter for the criteriaPointId1TextField.     *
     *
     * @return StdTextField
     */
    public StdTextField getCriteriaPointId1TextField()
    {
        return criteriaPointId1TextField;
    }

    /**
     * Getter for the criteriaPointId2TextField.     *
     *
     * @return StdTextField
     */
    public StdTextField getCriteriaPointId2TextField()
    {
        return criteriaPointId2TextField;
    }

    /**
     * Getter for the criteriaAerodromeTextField.     *
     *
     * @return StdTextField
     */
    public StdTextField getCriteriaAerodromeTextField()
    {
        // The returned field accepts only the plain alphanumeric set; its hint limits it to SID,
        // STAR and IAP queries.
        return criteriaAerodromeTextField;
    }

    /**
     * Getter for the criteriaOnlyAutoDstFlagged.     *
     *
     * @return YesNoNAOptionPanel
     */
    public YesNoNAOptionPanel getCriteriaOnlyAutoDstFlaggedOptionPanel()
    {
        // Returns the three-way panel whose labels are, in order, All, Yes and No.
        return criteriaOnlyAutoDstFlaggedPanel;
    }


    /**
     * Getter for the whereUsedIdTextField attribute.     *
     *
     * @return StdTextField
     */
    public StdTextField getWhereUsedIdTextField()
    {
        // The returned field accepts only the query alphanumeric set.
        return whereUsedIdTextField;
    }

    /**
     * getter for the Airspace Where_Used Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getWhereUsedAirspaceCheckbox()
    {
        return whereUsedAirspaceCheckbox;
    }

    /**
     * getter for the Restriction Where_Used Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getWhereUsedRestrictionCheckbox()
    {
        return whereUsedRestrictionCheckbox;
    }

    /**
     * getter for the Unit Where_Used Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getWhereUsedUnitCheckbox()
    {
        return whereUsedUnitCheckbox;
    }

    /**
     * getter for the ALL Where_Used Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getWhereUsedAllCheckbox()
    {
        // The returned box is a plain JCheckBox labelled "ALL", shown to the right of the
        // Airspace, Restriction and Unit boxes.
        return whereUsedAllCheckbox;
    }

    /**
     * Getter for the locatedInIdTextField attribute.     *
     *
     * @return StdTextField
     */
    public StdTextField getLocatedInIdTextField()
    {
        // Returns the ID field that the located-in tab focuses first.
        return locatedInIdTextField;
    }

    /**
     * getter for the NAS Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInNasCheckbox()
    {
        return locatedInNasCheckbox;
    }

    /**
     * getter for the AREA Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInAreaCheckbox()
    {
        return locatedInAreaCheckbox;
    }

    /**
     * getter for the SECTOR Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInSectorCheckbox()
    {
        return locatedInSectorCheckbox;
    }

    /**
     * getter for the IR Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInIrCheckbox()
    {
        return locatedInIrCheckbox;
    }

    /**
     * getter for the ERSA Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInErsaCheckbox()
    {
        return locatedInErsaCheckbox;
    }

    /**
     * getter for the AUA Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInAuaCheckbox()
    {
        return locatedInAuaCheckbox;
    }

    /**
     * getter for the AUAG Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInAuagCheckbox()
    {
        return locatedInAuagCheckbox;
    }

    /**
     * getter for the REGION Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInRegionCheckbox()
    {
        return locatedInRegionCheckbox;
    }

    /**
     * getter for the CRSA Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInCrsaCheckbox()
    {
        return locatedInCrsaCheckbox;
    }

    /**
     * getter for the AOI Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInAoiCheckbox()
    {
        return locatedInAoiCheckbox;
    }

    /**
     * getter for the AOP Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInAopCheckbox()
    {
        return locatedInAopCheckbox;
    }

    /**
     * getter for the ALL Located In Checkbox.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getLocatedInAllCheckbox()
    {
        // Returns the plain "ALL" box shown to the right of the eleven airspace-type boxes.
        return locatedInAllCheckbox;
    }

    /**
     * getter for the located in Ref. Date text field.     *
     *
     * @return StdTextField
     */
    public StdTextField getLocatedInRefDateTextField()
    {
        // Returns a plain text field, so any check on the date format falls to the caller.
        return locatedInRefDateTextField;
    }

    /**
     * Getter for the icaoIdNonIcaoIdOptionPanel attribute.     *
     *
     * @return IcaoIdNonIcaoIdOptionPanel
     */
    public IcaoIdNonIcaoIdOptionPanel getCriteriaIcaoIdNonIcaoIdOptionPanel()
    {
        // Returns the option panel shown in row 1 of the criteria tab.
        return criteriaIcaoIdNonIcaoIdOptionPanel;
    }

    /**
     * Getter for the criteriaTypeArCheckBox attribute.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getCriteriaTypeArCheckBox()
    {
        return criteriaTypeArCheckBox;
    }

    /**
     * Getter for the criteriaTypePtsCheckBox attribute.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getCriteriaTypePtsCheckBox()
    {
        return criteriaTypePtsCheckBox;
    }

    /**
     * Getter for the criteriaTypeStarCheckBox attribute.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getCriteriaTypeStarCheckBox()
    {
        return criteriaTypeStarCheckBox;
    }

    /**
     * Getter for the criteriaTypeSidCheckBox attribute.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getCriteriaTypeSidCheckBox()
    {
        return criteriaTypeSidCheckBox;
    }

    /**
     * Getter for the criteriaTypeIapCheckBox attribute.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getCriteriaTypeIapCheckBox()
    {
        return criteriaTypeIapCheckBox;
    }

    /**
     * Getter for the criteriaTypeAllCheckBox attribute.     *
     *
     * @return JCheckBox
     */
    public JCheckBox getCriteriaTypeAllCheckBox()
    {
        // Returns the plain "ALL" box placed at the top right of the route type grid.
        return criteriaTypeAllCheckBox;
    }

    /**
     * Getter for the whereUsedTypeComboBox attribute.     *
     *
     * @return JComboBox
     */
    public JComboBox<Object> getWhereUsedTypeComboBox()
    {
        // The combo holds Strings, with ALL first and then the formatted names of AR, OTS, PTS,
        // STAR and SID.
        return whereUsedTypeComboBox;
    }

    /**
     * Getter for the ots Route Nat Signal Date TextField attribute.     *
     *
     * @return ChmiFormattedTextField
     */
	public ChmiFormattedTextField getOtsRouteNatSignalDateTextField()
	{
		// Returns the formatted date field whose formatter uses '0' as its placeholder character.
		return otsRouteNatSignalDateTextField;
	}

    /**
     * Getter for the otsRouteTodayTomorrowOptionPanel attribute.     *
     *
     * @return BinaryOptionPanel
     */
	public BinaryOptionPanel getOtsRouteTodayTomorrowOptionPanel()
	{
		// The two choices are labelled Today and Tomorrow, in that order.
		return otsRouteTodayTomorrowOptionPanel;
	}


    /**
     * Getter for the otsRouteDirectionOptionPanel attribute.     *
     *
     * @return BinaryOptionPanel
     */
	public BinaryOptionPanel getOtsRouteDirectionOptionPanel()
	{
		// The two choices are labelled EastBound and WestBound, in that order.
		return otsRouteDirectionOptionPanel;
	}

    /**
     * Getter for the ots Route QueryOn OptionPanel attribute.     *
     *
     * @return BinaryOptionPanel
     */
	public BinaryOptionPanel getOtsRouteQueryOnOptionPanel()
	{
		// The two choices are labelled Activation Periods and Applicability Periods, in that
		// order.
		return otsRouteQueryOnOptionPanel;
	}

	
    /**
     * Getter for the Located In Panel attribute.     *
     *
     * @return JPanel
     */
	public JPanel getLocatedInPanel()
	{
		// Returns the same object as getLocatedInQueryTabPanel, typed as JPanel.
		return locatedInPanel;
	}

    /**
     * Getter for the OTS Route Panel attribute.     *
     *
     * @return JPanel
     */
	public JPanel getOtsRoutePanel()
	{
		// Returns the same object as getOtsRouteQueryTabPanel, typed as JPanel.
		return otsRoutePanel;
	}
	
    /**
     * Getter for the Criteria QueryTab Panel attribute.     *
     *
     * @return QueryTabPanel
     */
	public QueryTabPanel getCriteriaQueryTabPanel()
	{
		// Tab at index 0, titled with CRITERIA.
		return criteriaTabPanel;
	}
	
    /**
     * Getter for the Where Used QueryTab Panel attribute.     *
     *
     * @return QueryTabPanel
     */
	public QueryTabPanel getWhereUsedQueryTabPanel()
	{
		// Tab at index 1, titled with WHERE_USED.
		return whereUsedTabPanel;
	}
	
    /**
     * Getter for the Located In QueryTab Panel attribute.     *
     *
     * @return QueryTabPanel
     */
	public QueryTabPanel getLocatedInQueryTabPanel()
	{
		// Tab at index 2, titled with LOCATED_IN.
		return locatedInTabPanel;
	}
	
    /**
     * Getter for the OTS Route QueryTab Panel attribute.     *
     *
     * @return QueryTabPanel
     */
	public QueryTabPanel getOtsRouteQueryTabPanel()
	{
		// Tab at index 3, titled with OTS_ROUTES.
		return otsRouteTabPanel;
	}
	
}
