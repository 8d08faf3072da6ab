/*
 * Builds a three-tab Swing form for entering airspace queries: a criteria tab of id, name, type
 * and attribute filters, a where-used tab of object-type checkboxes, and a predefined
 * location-query tab with where and what radio buttons. The constructor calls one builder per tab
 * in tab order. Each builder first creates the components it keeps in fields, then places them on
 * a grid of a label column, an input column and an empty filler column. The helper builders for
 * sub-panels read fields that their caller has already set, so the creation steps must come before
 * those helper calls. No query logic lives here; the components are exposed through getters so
 * other code can read or preset their state.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AreaType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.swing.util.JPanelMin;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

public class AsQueryPanel extends JTabbedPane {

    private static final long serialVersionUID = -6306378260006552485L;
    /**
     * These strings are passed as tab titles in the constructor, so they also identify tabs by
     * title (for example through JTabbedPane.indexOfTab); changing one renames the visible tab.
     */
    public static final String CRITERIA = "Criteria";
    public static final String WHERE_USED = "Where Used";
    public static final String PREDEFINED = "Airspace Predefined Query";

    /**
     * Appended after the formatted AupCategory entries and selected at start, so it is the only
     * combo entry this class adds beyond the formatted categories.
     */
    public static final String AUP_CAT_NONE = "None";

    /**
     * One id field per tab. The criteria and where-used id fields, like asIndicatorTextField, are
     * limited to the airspace-id query domain plus the query-separator domain.
     */
    private StdTextField criteriaIdTextField;
    private StdTextField whereUsedIdTextField;
    private StdTextField predefinedIdTextField;
    private StdTextField predefinedDistanceTextField;
    private JTextField predefinedDateTextField;
    private StdTextField asNameTextField;
    private StdTextField asIndicatorTextField;
    private StdTextField locationTextField;
    private StdTextField nasTextField;
    private StdTextField countryTextField;

    private YesNoNAOptionPanel onlyAutoDstFlaggedPanel;

    /**
     * Only these six labels are kept as fields; every other label is created inline and can't be
     * reached after construction, so these are the ones callers can relabel or hide through the
     * getters.
     */
    private JLabel locationIndicatorLabel;
    private JLabel nasLabel;
    private JLabel airspaceIndicatorLabel;
    private JLabel aupCategoryLabel;
    private JLabel countryLabel;
    private JLabel testAirspaceLabel;

    /**
     * Declared as JComboBox but built as an EnvComboBox; its items are the formatted AupCategory
     * values followed by AUP_CAT_NONE.
     */
    private JComboBox<String> aupCatCombobox;

    /**
     * The four buttons share one ButtonGroup built in createCriteriaPanel, so at most one is
     * selected; the N/A button starts selected.
     */
    private JRadioButton cdaTestAirspaceNAButton;
    private JRadioButton cdaTestAirspaceRegularButton;
    private JRadioButton cdaTestAirspaceTestButton;
    private JRadioButton cdaTestAirspaceCdaButton;
    /**
     * Sub-type checkboxes laid out by createSubTypesPanel, each built by SwingUtils.createCheckBox
     * from a constant of SectorType, IrType, AreaType, AuaType or RsaType.
     */
    private JCheckBox esCheckbox;
    private JCheckBox csCheckbox;
    private JCheckBox firCheckbox;
    private JCheckBox uirCheckbox;
    private JCheckBox firpCheckbox;
    private JCheckBox uirpCheckbox;
    private JCheckBox otaCheckbox;
    private JCheckBox firnCheckbox;
    private JCheckBox cfmuCheckbox;
    private JCheckBox rvsmCheckbox;
    private JCheckBox atzCheckbox;
    private JCheckBox ctaCheckbox;
    private JCheckBox ctrCheckbox;
    private JCheckBox htzCheckbox;
    private JCheckBox ocaCheckbox;
    private JCheckBox tmaCheckbox;
    private JCheckBox utaCheckbox;
    private JCheckBox dCheckbox;
    private JCheckBox rCheckbox;
    private JCheckBox pCheckbox;
    private JCheckBox traCheckbox;
    private JCheckBox tsaCheckbox;
    private JCheckBox rcaCheckbox;
    private JCheckBox mraCheckbox;
    private JCheckBox mtaCheckbox;
    private JCheckBox cbaCheckbox;
    private JCheckBox npzCheckbox;
    /**
     * Top-level type checkboxes laid out by createTypesPanel, each from an AirspaceType constant;
     * allTypesCheckbox is a plain JCheckBox labelled ALL, and this class attaches no listener to
     * it.
     */
    private JCheckBox sectorCheckbox;
    private JCheckBox crsaCheckbox;
    private JCheckBox auagCheckbox;
    private JCheckBox irCheckbox;
    private JCheckBox nasCheckbox;
    private JCheckBox areaCheckbox;
    private JCheckBox ersaCheckbox;
    private JCheckBox aoiCheckbox;
    private JCheckBox aopCheckbox;
    private JCheckBox auaCheckbox;
    private JCheckBox clusterCheckbox;
    private JCheckBox regionCheckbox;
    private JCheckBox erasCheckbox;
    private JCheckBox crasCheckbox;
    private JCheckBox allTypesCheckbox;

    /**
     * Object-type checkboxes for the where-used tab, built from EnvObjectType constants, with
     * whereUsedAllCheckbox as that tab's plain ALL box.
     */
    private JCheckBox airspaceCheckbox;
    private JCheckBox restrictionCheckbox;
    private JCheckBox flowCheckbox;
    private JCheckBox unitCheckbox;
    private JCheckBox reflocCheckbox;
    private JCheckBox pointCheckbox;
    private JCheckBox whereUsedAllCheckbox;

    /**
     * In, On, Near, Out and Composition share one ButtonGroup; the five what-buttons from Point to
     * Airspace are added to no ButtonGroup in this class.
     */
    private JRadioButton predefinedInButton;
    private JRadioButton predefinedOnButton;
    private JRadioButton predefinedNearButton;
    private JRadioButton predefinedOutButton;
    private JRadioButton predefinedPointButton;
    private JRadioButton predefinedAirblockButton;
    private JRadioButton predefinedAerodromeButton;
    private JRadioButton predefinedRouteButton;
    private JRadioButton predefinedAirspaceButton;
    private JRadioButton predefinedCompositionButton;

    /**
     * Assigned at the end of createPredefinedPanel, so after construction it is the same object as
     * locatedInTabPanel.
     */
    private JPanel predefinedPanel;

    /**
     * The three tabs, kept so callers can reach each tab panel directly instead of by tab index.
     */
    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;
    private QueryTabPanel locatedInTabPanel;

    /**
     * Each add call stores the builder's result in its field and appends it as a tab in one step.
     * Tab indexes are therefore 0 criteria, 1 where used and 2 predefined, and all component
     * fields are set once the constructor returns.
     */
    public AsQueryPanel() {
        super();
        setTabPlacement(JTabbedPane.TOP);
        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
        add(PREDEFINED, locatedInTabPanel = createPredefinedPanel());
    }

    /**
     * Every criteria-tab component is created before the layout section, because
     * createSubTypesPanel, createTypesPanel and createCdaTestPanel read these fields. Calling them
     * earlier would hand null components to Container.add, which fails.
     */
    private QueryTabPanel createCriteriaPanel() {
        // create the textfields
        criteriaIdTextField =
                new StdTextField(40, 2);
        // The string passed is the airspace-id query domain with the query-separator domain
        // appended; asIndicatorTextField and whereUsedIdTextField are given the same combination.
        criteriaIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getIdAirspaceQuery())
                + EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator()));

        asNameTextField =
                new StdTextField(40, 2);
        // Name-style fields use only the env-name query domain; locationTextField gets the same
        // domain below.
        asNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));

        onlyAutoDstFlaggedPanel = new YesNoNAOptionPanel();
        // A fixed component name, so code can find this panel through getName(), like the named
        // radio buttons and combo box below.
        onlyAutoDstFlaggedPanel.setName("AS.AutoDstOptionPanel");
        onlyAutoDstFlaggedPanel.setLabels("All", "Yes", "No");

        // create the checkboxes
        sectorCheckbox = SwingUtils.createCheckBox(AirspaceType.SECTOR);
        crsaCheckbox = SwingUtils.createCheckBox(AirspaceType.CRSA);
        auagCheckbox = SwingUtils.createCheckBox(AirspaceType.AUAG);
        irCheckbox = SwingUtils.createCheckBox(AirspaceType.IR);
        nasCheckbox = SwingUtils.createCheckBox(AirspaceType.NAS);
        areaCheckbox = SwingUtils.createCheckBox(AirspaceType.AREA);
        ersaCheckbox = SwingUtils.createCheckBox(AirspaceType.ERSA);
        aoiCheckbox = SwingUtils.createCheckBox(AirspaceType.AOI);
        aopCheckbox = SwingUtils.createCheckBox(AirspaceType.AOP);
        auaCheckbox = SwingUtils.createCheckBox(AirspaceType.AUA);
        clusterCheckbox = SwingUtils.createCheckBox(AirspaceType.CLUSTER);
        regionCheckbox = SwingUtils.createCheckBox(AirspaceType.REGION);
        erasCheckbox = SwingUtils.createCheckBox(AirspaceType.ERAS);
        crasCheckbox = SwingUtils.createCheckBox(AirspaceType.CRAS);
        allTypesCheckbox = new JCheckBox("ALL");

        esCheckbox = SwingUtils.createCheckBox(SectorType.ES);
        csCheckbox = SwingUtils.createCheckBox(SectorType.CS);

        firCheckbox = SwingUtils.createCheckBox(IrType.FIR);
        uirCheckbox = SwingUtils.createCheckBox(IrType.UIR);
        firpCheckbox = SwingUtils.createCheckBox(IrType.FIRP);
        uirpCheckbox = SwingUtils.createCheckBox(IrType.UIRP);
        otaCheckbox = SwingUtils.createCheckBox(IrType.OTA);
        firnCheckbox = SwingUtils.createCheckBox(IrType.FIRN);

        cfmuCheckbox = SwingUtils.createCheckBox(AreaType.CFMU);
        rvsmCheckbox = SwingUtils.createCheckBox(AreaType.OTHER);

        atzCheckbox = SwingUtils.createCheckBox(AuaType.ATZ);
        ctaCheckbox = SwingUtils.createCheckBox(AuaType.CTA);
        ctrCheckbox = SwingUtils.createCheckBox(AuaType.CTR);
        htzCheckbox = SwingUtils.createCheckBox(AuaType.HTZ);
        ocaCheckbox = SwingUtils.createCheckBox(AuaType.OCA);
        tmaCheckbox = SwingUtils.createCheckBox(AuaType.TMA);
        utaCheckbox = SwingUtils.createCheckBox(AuaType.UTA);

        dCheckbox = SwingUtils.createCheckBox(RsaType.D);
        rCheckbox = SwingUtils.createCheckBox(RsaType.R);
        pCheckbox = SwingUtils.createCheckBox(RsaType.P);
        traCheckbox = SwingUtils.createCheckBox(RsaType.TRA);
        tsaCheckbox = SwingUtils.createCheckBox(RsaType.TSA);
        rcaCheckbox = SwingUtils.createCheckBox(RsaType.RCA);
        mraCheckbox = SwingUtils.createCheckBox(RsaType.MRA);
        mtaCheckbox = SwingUtils.createCheckBox(RsaType.MTA);
        cbaCheckbox = SwingUtils.createCheckBox(RsaType.CBA);
        npzCheckbox = SwingUtils.createCheckBox(RsaType.NPZ);

        // create the radiobuttons
        cdaTestAirspaceNAButton =
                new JRadioButton("N/A");
        cdaTestAirspaceNAButton.setName("cdaTestAirspaceNAButton");
        cdaTestAirspaceRegularButton =
                new JRadioButton("Regular");
        cdaTestAirspaceRegularButton.setName("cdaTestAirspaceRegularButton");
        cdaTestAirspaceTestButton =
                new JRadioButton("Test Airspace");
        cdaTestAirspaceTestButton.setName("cdaTestAirspaceTestButton");
        cdaTestAirspaceCdaButton =
                new JRadioButton("CDA");
        cdaTestAirspaceCdaButton.setName("cdaTestAirspaceCdaButton");

        // Grouping makes the four buttons exclusive. Selecting N/A afterwards gives the group its
        // starting choice, since a new ButtonGroup has nothing selected.
        ButtonGroup cdaTestAirspaceGroup = new ButtonGroup();
        cdaTestAirspaceGroup.add(cdaTestAirspaceNAButton);
        cdaTestAirspaceGroup.add(cdaTestAirspaceRegularButton);
        cdaTestAirspaceGroup.add(cdaTestAirspaceTestButton);
        cdaTestAirspaceGroup.add(cdaTestAirspaceCdaButton);
        cdaTestAirspaceNAButton.setSelected(true);

        // create the rest of the components
        // textfields
        asIndicatorTextField =
                new StdTextField(40, 2);
        asIndicatorTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getIdAirspaceQuery())
                + EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator()));

        locationTextField =
                new StdTextField(40, 2);
        locationTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));

        nasTextField =
                new StdTextField(10, 2);
        countryTextField =
                new StdTextField(12, 2);

        // combobox
        String[] aupValues = new String[AupCategory.values().length];
        // One entry per AupCategory constant in values() order, formatted for display. For
        // example, with three constants the combo holds three formatted strings followed by None,
        // four items in all; with no constants it holds only None.
        for (int i = 0; i < AupCategory.values().length; i++) {
            aupValues[i] =
                    EnumFormats.AUP_CATEGORY_FORMAT.format(AupCategory.values()[i]);
        }

        aupCatCombobox = new EnvComboBox<String>(aupValues);
        // None is added last and then selected explicitly, so the form opens with no category
        // chosen rather than with whatever item the combo picked first.
        aupCatCombobox.addItem(AUP_CAT_NONE);
        aupCatCombobox.setSelectedItem(AUP_CAT_NONE);
        aupCatCombobox.setName("aupCatCombobox");

        // labels
        locationIndicatorLabel = new JLabel("Location Indicator (*):");
        nasLabel = new JLabel("NAS:");
        airspaceIndicatorLabel = new JLabel("Airspace Indicator (*):");
        aupCategoryLabel = new JLabel("AUP Category:");
        countryLabel = new JLabel("Country:");
        testAirspaceLabel = new JLabel("Test Airspace/CDA:");

        // build the panel
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        GridBagConstraints gc = new GridBagConstraints();

        // 1st column
        gc.insets = new Insets(3, 5, 2, 5);
        // Column 0 rows run 0 to 10: id, types, name, the sub-types panel in row 3, auto DST,
        // location, NAS, airspace indicator, AUP category, country and test airspace.
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        criteriaPanel.add(
                new JLabel("CFMU Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(
                new JLabel("CFMU Type(s):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Airspace Name(*):"), gc);
        gc.gridy++;
        // The sub-types panel has no label and spans columns 0 and 1 of row 3. gridwidth goes back
        // to 1 before the remaining labels, which are anchored EAST rather than NORTHEAST.
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        criteriaPanel.add(createSubTypesPanel(), gc);
        gc.anchor = GridBagConstraints.EAST;
        gc.gridy++;
        gc.gridwidth = 1;
        criteriaPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);
        gc.gridy++;
        criteriaPanel.add(locationIndicatorLabel, gc);
        gc.gridy++;
        criteriaPanel.add(nasLabel, gc);
        gc.gridy++;
        criteriaPanel.add(airspaceIndicatorLabel, gc);
        gc.gridy++;
        criteriaPanel.add(aupCategoryLabel, gc);
        gc.gridy++;
        criteriaPanel.add(countryLabel, gc);
        gc.gridy++;
        criteriaPanel.add(testAirspaceLabel, gc);

        // 2nd column
        gc.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1 lets column 1 take extra width, which it shares with the filler column.
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(criteriaIdTextField, gc);
        gc.gridy++;
        criteriaPanel.add(createTypesPanel(), gc);
        gc.gridy++;
        criteriaPanel.add(asNameTextField, gc);
        gc.gridy++;
        // Row 3 gets no input because the sub-types panel added in the first pass already spans
        // columns 0 and 1 there.
        gc.gridy++;
        criteriaPanel.add(onlyAutoDstFlaggedPanel, gc);
        gc.gridy++;
        criteriaPanel.add(locationTextField, gc);
        gc.gridy++;
        criteriaPanel.add(nasTextField, gc);
        gc.gridy++;
        criteriaPanel.add(asIndicatorTextField, gc);
        gc.gridy++;
        criteriaPanel.add(aupCatCombobox, gc);
        gc.gridy++;
        criteriaPanel.add(countryTextField, gc);
        gc.gridy++;
        // NONE keeps the radio-button panel at its preferred width instead of stretching it across
        // the column.
        gc.fill = GridBagConstraints.NONE;
        criteriaPanel.add(createCdaTestPanel(), gc);

        // 3rd column: filler panel
        final javax.swing.JPanel hFiller = new javax.swing.JPanel();
        // With weightx 1 here as well, extra width is split between the input column and this
        // empty column, so the inputs don't take all of it.
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(hFiller, gc);

        // filler panel that fills remaining vertical space
        final javax.swing.JPanel vFiller = new javax.swing.JPanel();
        gc.gridx = 0;
        // Row 11 is the first row below the test-airspace row. Its weighty 1 is the only vertical
        // weight set in this tab, so all extra height lands here and the rows above stay packed at
        // the top.
        gc.gridy = 11;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        criteriaPanel.add(vFiller, gc);
        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
        return criteriaPanel;
    }

    /**
     * Adds the four test-airspace buttons in the order N/A, Regular, Test Airspace, CDA. They must
     * already exist, which createCriteriaPanel guarantees by creating them before the layout
     * section.
     */
    private JPanel createCdaTestPanel() {
        JPanel panel = new JPanelMin();
        panel.add(cdaTestAirspaceNAButton);
        panel.add(cdaTestAirspaceRegularButton);
        panel.add(cdaTestAirspaceTestButton);
        panel.add(cdaTestAirspaceCdaButton);
        return panel;
    }

    /**
     * Stacks three rows with a vertical BoxLayout. The first is a left-aligned flow of the sector,
     * IR and area groups; the AUA group and the RSA group each get a row of their own.
     */
    private JPanel createSubTypesPanel() {
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Each group is its own bordered one-row grid; the zero flow gaps put the bordered groups
        // edge to edge.
        JPanel sectorPanel = createCheckboxGroupPanel(1, 2);
        sectorPanel.add(esCheckbox);
        sectorPanel.add(csCheckbox);
        topPanel.add(sectorPanel);

        JPanel irPanel = createCheckboxGroupPanel(1, 6);
        irPanel.add(firCheckbox);
        irPanel.add(uirCheckbox);
        irPanel.add(firpCheckbox);
        irPanel.add(uirpCheckbox);
        irPanel.add(otaCheckbox);
        irPanel.add(firnCheckbox);
        topPanel.add(irPanel);

        JPanel areaPanel = createCheckboxGroupPanel(1, 2);
        areaPanel.add(cfmuCheckbox);
        areaPanel.add(rvsmCheckbox);
        topPanel.add(areaPanel);

        JPanel typesPanel = new JPanel();
        BoxLayout bl = new BoxLayout(typesPanel, BoxLayout.Y_AXIS);
        typesPanel.setLayout(bl);
        typesPanel.add(topPanel);

        JPanel auaPanel = createCheckboxGroupPanel(1, 7);
        auaPanel.add(atzCheckbox);
        auaPanel.add(ctaCheckbox);
        auaPanel.add(ctrCheckbox);
        auaPanel.add(htzCheckbox);
        auaPanel.add(ocaCheckbox);
        auaPanel.add(tmaCheckbox);
        auaPanel.add(utaCheckbox);
        typesPanel.add(auaPanel);

        // GridLayout follows a non-zero row count and derives the columns from the number of
        // components, so the ten boxes added below fill one row of ten cells.
        JPanel rsaPanel = createCheckboxGroupPanel(1, 9);
        rsaPanel.add(dCheckbox);
        rsaPanel.add(rCheckbox);
        rsaPanel.add(pCheckbox);
        rsaPanel.add(traCheckbox);
        rsaPanel.add(tsaCheckbox);
        rsaPanel.add(rcaCheckbox);
        rsaPanel.add(mraCheckbox);
        rsaPanel.add(mtaCheckbox);
        rsaPanel.add(cbaCheckbox);
        rsaPanel.add(npzCheckbox);
        typesPanel.add(rsaPanel);
        typesPanel.setSize(118,
                (int) typesPanel.getPreferredSize().getHeight());
        return typesPanel;
    }

    private JPanel createTypesPanel() {
        JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Fourteen boxes in a grid fixed at 3 rows give ceil(14 / 3) = 5 columns, filled row by
        // row. Row 1 holds sector, ir, ersa, aoi and crsa; row 2 holds nas, aua, cluster, aop and
        // auag; row 3 holds area, region, eras and cras, leaving one cell empty.
        JPanel typesPanel = createCheckboxGroupPanel(3, 4);
        typesPanel.add(sectorCheckbox);
        typesPanel.add(irCheckbox);
        typesPanel.add(ersaCheckbox);
        typesPanel.add(aoiCheckbox);
        typesPanel.add(crsaCheckbox);
        typesPanel.add(nasCheckbox);
        typesPanel.add(auaCheckbox);
        typesPanel.add(clusterCheckbox);
        typesPanel.add(aopCheckbox);
        typesPanel.add(auagCheckbox);
        typesPanel.add(areaCheckbox);
        typesPanel.add(regionCheckbox);
        typesPanel.add(erasCheckbox);
        typesPanel.add(crasCheckbox);
        mainPanel.add(typesPanel);

        // A separate 3-row grid holds only the ALL box, so it takes the same three-row height as
        // the type grid, with the box in its top cell and its own border.
        JPanel allPanel = createCheckboxGroupPanel(3, 1);
        allPanel.add(allTypesCheckbox);
        mainPanel.add(allPanel);
        return mainPanel;

    }

    /**
     * Returns an empty grid panel with an etched outline and 4 pixels of left padding inside it;
     * the outermost empty border has zero insets and adds no space. The row and column counts go
     * straight to GridLayout, so a non-zero row count decides the column count, as in the RSA
     * group.
     */
    private static JPanel createCheckboxGroupPanel(final int row, final int col) {
        JPanel panel = new JPanel(new GridLayout(row, col));
        panel.setBorder(new CompoundBorder(new CompoundBorder(
                BorderFactory
                        .createEmptyBorder(0, 0, 0,
                                0), BorderFactory
                        .createEtchedBorder()), BorderFactory
                .createEmptyBorder(0, 4, 0,
                        0)));
        return panel;
    }

    /**
     * Follows the same create-then-lay-out order as the criteria tab, on a two-row grid.
     */
    private QueryTabPanel createWhereUsedPanel() {

        // create the textfields
        whereUsedIdTextField =
                new StdTextField(40, 2);
        whereUsedIdTextField
                .setAllowedCharacters(EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain
                                .getIdAirspaceQuery())
                        + EnvDefinitionDomain.Instance
                                .getDefinitionDomain(EnvDefinitionDomain
                                        .getQuerySeparator()));

        // create the checkboxes
        airspaceCheckbox = SwingUtils.createCheckBox(EnvObjectType.AIRSPACE);
        restrictionCheckbox =
                SwingUtils.createCheckBox(EnvObjectType.RESTRICTION);
        flowCheckbox = SwingUtils.createCheckBox(EnvObjectType.FLOW);
        unitCheckbox = SwingUtils.createCheckBox(EnvObjectType.UNIT);
        reflocCheckbox = SwingUtils.createCheckBox(EnvObjectType.REFLOC);
        pointCheckbox = SwingUtils.createCheckBox(EnvObjectType.POINT);
        whereUsedAllCheckbox = new JCheckBox("ALL");

        // build the panel
        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());
        whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
        GridBagConstraints gc = new GridBagConstraints();

        // 1st column
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        whereUsedPanel.add(new JLabel("Id:"), gc);
        gc.gridy++;
        whereUsedPanel.add(
                new JLabel("Used In:"), gc);
        gc.gridy++;

        // just a container to avoid vertical centering alignment results
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        whereUsedPanel.add(new JPanel(), gc);

        // 2nd column
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        whereUsedPanel.add(whereUsedIdTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(createWhereUsedTypesPanel(), gc);

        // 3rd column: filler panel
        gc.gridx = 2;
        gc.gridy = 0;
        whereUsedPanel.add(new JPanel(), gc);
        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());
        return whereUsedPanel;
    }

    private JPanel createWhereUsedTypesPanel() {
        JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Six boxes in a 2 by 3 grid, filled row by row: airspace, flow and refloc on the first
        // row, then restriction, unit and point on the second.
        JPanel typesPanel = createCheckboxGroupPanel(2, 3);
        typesPanel.add(airspaceCheckbox);
        typesPanel.add(flowCheckbox);
        typesPanel.add(reflocCheckbox);
        typesPanel.add(restrictionCheckbox);
        typesPanel.add(unitCheckbox);
        typesPanel.add(pointCheckbox);
        mainPanel.add(typesPanel);

        // Two rows, matching the type grid's height, with the ALL box in the top cell.
        JPanel allPanel = createCheckboxGroupPanel(2, 1);
        allPanel.add(whereUsedAllCheckbox);
        mainPanel.add(allPanel);
        return mainPanel;

    }

    /**
     * Column 0 rows are Airspace Id, Ref. Date, Location Criterion, Distance, a vertical filler in
     * row 4 and the Composition button in row 5; column 1 fills rows 0 to 3 with the matching
     * inputs.
     */
    private QueryTabPanel createPredefinedPanel() {

        predefinedIdTextField =
                new StdTextField(40, 2);
        // Not editable by the user. Only code that holds the field, reached through
        // getPredefinedDateTextField, can change its text.
        predefinedDateTextField = new JTextField();

        predefinedDateTextField.setEditable(false);
        predefinedInButton = new JRadioButton("In");
        predefinedOnButton = new JRadioButton("On");
        predefinedNearButton = new JRadioButton("Near");
        predefinedOutButton = new JRadioButton("Out");
        predefinedPointButton = new JRadioButton("Point");
        predefinedAirblockButton = new JRadioButton("Airblock");
        predefinedAerodromeButton = new JRadioButton("Aerodrome");
        predefinedRouteButton = new JRadioButton("Route");
        predefinedAirspaceButton = new JRadioButton("Airspace");
        predefinedDistanceTextField = new StdTextField(2, 0);
        predefinedCompositionButton = new JRadioButton("Composition");

        // Composition shares this group with the four where-buttons, so choosing it clears In, On,
        // Near or Out, and the reverse. In is the starting selection.
        ButtonGroup whereGroup = new ButtonGroup();
        whereGroup.add(predefinedInButton);
        whereGroup.add(predefinedOnButton);
        whereGroup.add(predefinedNearButton);
        whereGroup.add(predefinedOutButton);
        whereGroup.add(predefinedCompositionButton);
        predefinedInButton.setSelected(true);

        // build the panel
        QueryTabPanel predefinedPanel = new QueryTabPanel(new GridBagLayout());
        predefinedPanel.setFirstComponentToFocus(predefinedIdTextField);
        GridBagConstraints gc = new GridBagConstraints();

        // 1st column
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        predefinedPanel.add(new JLabel("Airspace Id:"), gc);
        gc.gridy++;
        predefinedPanel.add(new JLabel("Ref. Date:"), gc);
        gc.gridy++;
        predefinedPanel.add(new JLabel("Location Criterion:"), gc);
        gc.gridy++;
        predefinedPanel.add(new JLabel("Distance:"), gc);
        gc.gridy++;

        // just a container to avoid vertical centering alignment results
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        predefinedPanel.add(new JPanel(), gc);
        gc.gridy++;

        // composition at the end
        gc.weighty = 0;
        gc.fill = GridBagConstraints.NONE;
        predefinedPanel.add(predefinedCompositionButton, gc);

        // 2nd column
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        predefinedPanel.add(predefinedIdTextField, gc);
        gc.gridy++;
        predefinedPanel.add(predefinedDateTextField, gc);
        gc.gridy++;
        predefinedPanel.add(createPredefinedCriterionPanel(), gc);
        gc.gridy++;
        predefinedPanel.add(predefinedDistanceTextField, gc);

        // 3rd column: filler panel
        gc.gridx = 2;
        gc.gridy = 0;
        predefinedPanel.add(new JPanel(), gc);
        predefinedPanel.setBorder(BorderFactory.createEtchedBorder());
        // The local variable shadows the field, so this. is needed to store the panel; without it
        // getPredefinedPanel would return null.
        this.predefinedPanel = predefinedPanel;
        return predefinedPanel;
    }

    /**
     * GridLayout(1, 2) makes two equal-width columns: a titled Where? box with In, On, Near and
     * Out stacked vertically, and a titled What? box with the five target buttons. Composition is
     * not placed here because createPredefinedPanel puts it in the label column.
     */
    private JPanel createPredefinedCriterionPanel() {
        JPanel panel = new JPanel(new GridLayout(1, 2));
        JPanel wherePanel = new JPanel();
        BoxLayout bl = new BoxLayout(wherePanel, BoxLayout.Y_AXIS);
        wherePanel.setLayout(bl);
        wherePanel.add(predefinedInButton);
        wherePanel.add(predefinedOnButton);
        wherePanel.add(predefinedNearButton);
        wherePanel.add(predefinedOutButton);
        wherePanel.setBorder(BorderFactory.createTitledBorder("Where?"));

        JPanel whatPanel = new JPanel();
        bl = new BoxLayout(whatPanel, BoxLayout.Y_AXIS);
        whatPanel.setLayout(bl);
        whatPanel.add(predefinedPointButton);
        whatPanel.add(predefinedAirblockButton);
        whatPanel.add(predefinedAerodromeButton);
        whatPanel.add(predefinedRouteButton);
        whatPanel.add(predefinedAirspaceButton);
        whatPanel.setBorder(BorderFactory.createTitledBorder("What?"));
        panel.add(wherePanel);
        panel.add(whatPanel);
        return panel;
    }

    /**
     * @return the airspaceCheckbox
     */
    public JCheckBox getAirspaceCheckbox() {
        // Each getter returns the live component held in the field, so state set through it shows
        // in the form; every field is assigned during construction.
        return airspaceCheckbox;
    }

    /**
     * @return the allTypesCheckbox
     */
    public JCheckBox getAllTypesCheckbox() {
        // No listener is attached in this class, so selecting ALL does not change any type
        // checkbox by itself.
        return allTypesCheckbox;
    }

    /**
     * @return the areaCheckbox
     */
    public JCheckBox getAreaCheckbox() {
        return areaCheckbox;
    }

    /**
     * @return the asIndicatorTextField
     */
    public StdTextField getAsIndicatorTextField() {
        return asIndicatorTextField;
    }

    /**
     * @return the asNameTextField
     */
    public StdTextField getAsNameTextField() {
        return asNameTextField;
    }

    /**
     * @return the atzCheckbox
     */
    public JCheckBox getAtzCheckbox() {
        return atzCheckbox;
    }

    /**
     * @return the auaCheckbox
     */
    public JCheckBox getAuaCheckbox() {
        return auaCheckbox;
    }

    /**
     * @return the clusterCheckbox
     */
    public JCheckBox getClusterCheckbox() {
        return clusterCheckbox;
    }

    /**
     * @return the auagCheckbox
     */
    public JCheckBox getAuagCheckbox() {
        return auagCheckbox;
    }

    /**
     * @return the aupCatCombobox
     */
    public JComboBox<String> getAupCatCombobox() {
        // The runtime type is EnvComboBox; its items are the formatted AupCategory values followed
        // by AUP_CAT_NONE, which starts selected.
        return aupCatCombobox;
    }

    /**
     * @return the cbaCheckbox
     */
    public JCheckBox getCbaCheckbox() {
        return cbaCheckbox;
    }

    /**
     * @return the npzCheckbox
     */
    public JCheckBox getNpzCheckbox() {
        return npzCheckbox;
    }

    /**
     * @return the cfmuCheckbox
     */
    public JCheckBox getCfmuCheckbox() {
        return cfmuCheckbox;
    }

    /**
     * @return the countryTextField
     */
    public StdTextField getCountryTextField() {
        return countryTextField;
    }

    /**
     * @return the criteriaIdTextField
     */
    public StdTextField getCriteriaIdTextField() {
        // The same field is registered as the criteria tab's first component to focus.
        return criteriaIdTextField;
    }

    /**
     * @return the crsaCheckbox
     */
    public JCheckBox getCrsaCheckbox() {
        return crsaCheckbox;
    }

    /**
     * @return the csCheckbox
     */
    public JCheckBox getCsCheckbox() {
        return csCheckbox;
    }

    /**
     * @return the ctaCheckbox
     */
    public JCheckBox getCtaCheckbox() {
        return ctaCheckbox;
    }

    /**
     * @return the ctrCheckbox
     */
    public JCheckBox getCtrCheckbox() {
        return ctrCheckbox;
    }

    /**
     * @return the dCheckbox
     */
    public JCheckBox getDCheckbox() {
        return dCheckbox;
    }

    /**
     * @return the ersaCheckbox
     */
    public JCheckBox getErsaCheckbox() {
        return ersaCheckbox;
    }

    /**
     * @return the aoiCheckbox
     */
    public JCheckBox getAoiCheckbox() {
        return aoiCheckbox;
    }

    /**
     * @return the erasCheckbox
     */
    public JCheckBox getErasCheckbox() {
        return erasCheckbox;
    }

    /**
     * @return the crasCheckbox
     */
    public JCheckBox getCrasCheckbox() {
        return crasCheckbox;
    }

    /**
     * @return the aopCheckbox
     */
    public JCheckBox getAopCheckbox() {
        return aopCheckbox;
    }

    /**
     * @return the esCheckbox
     */
    public JCheckBox getEsCheckbox() {
        return esCheckbox;
    }

    /**
     * @return the firCheckbox
     */
    public JCheckBox getFirCheckbox() {
        return firCheckbox;
    }

    /**
     * @return the flowCheckbox
     */
    public JCheckBox getFlowCheckbox() {
        return flowCheckbox;
    }

    /**
     * @return the htzCheckbox
     */
    public JCheckBox getHtzCheckbox() {
        return htzCheckbox;
    }

    /**
     * @return the irCheckbox
     */
    public JCheckBox getIrCheckbox() {
        return irCheckbox;
    }

    /**
     * @return the locationTextField
     */
    public StdTextField getLocationTextField() {
        return locationTextField;
    }

    /**
     * @return the mraCheckbox
     */
    public JCheckBox getMraCheckbox() {
        return mraCheckbox;
    }

    /**
     * @return the mtaCheckbox
     */
    public JCheckBox getMtaCheckbox() {
        return mtaCheckbox;
    }

    /**
     * @return the nasCheckbox
     */
    public JCheckBox getNasCheckbox() {
        return nasCheckbox;
    }

    /**
     * @return the nasTextField
     */
    public StdTextField getNasTextField() {
        return nasTextField;
    }

    /**
     * @return the ocaCheckbox
     */
    public JCheckBox getOcaCheckbox() {
        return ocaCheckbox;
    }

    /**
     * @return the pCheckbox
     */
    public JCheckBox getPCheckbox() {
        return pCheckbox;
    }

    /**
     * @return the firpCheckbox
     */
    public JCheckBox getFirPCheckbox() {
        // The getter is spelled FirP while the field is firpCheckbox; the box is built from
        // IrType.FIRP and sits third in the IR group.
        return firpCheckbox;
    }

    /**
     * @return the uirpCheckbox
     */
    public JCheckBox getUirPCheckbox() {
        return uirpCheckbox;
    }

    /**
     * @return the otaCheckbox
     */
    public JCheckBox getOtaCheckbox() {
        return otaCheckbox;
    }

    /**
     * @return the firnCheckbox
     */
    public JCheckBox getFirNCheckbox() {
        return firnCheckbox;
    }

    /**
     * @return the pointCheckbox
     */
    public JCheckBox getPointCheckbox() {
        return pointCheckbox;
    }

    /**
     * @return the predefinedAerodromeButton
     */
    public JRadioButton getPredefinedAerodromeButton() {
        // The what-buttons are in no ButtonGroup in this class, so this panel does not make Point,
        // Airblock, Aerodrome, Route and Airspace exclusive.
        return predefinedAerodromeButton;
    }

    /**
     * @return the predefinedAirblockButton
     */
    public JRadioButton getPredefinedAirblockButton() {
        return predefinedAirblockButton;
    }

    /**
     * @return the predefinedAirspaceButton
     */
    public JRadioButton getPredefinedAirspaceButton() {
        return predefinedAirspaceButton;
    }

    /**
     * @return the predefinedCompositionButton
     */
    public JRadioButton getPredefinedCompositionButton() {
        return predefinedCompositionButton;
    }

    /**
     * @return the predefinedDateTextField
     */
    public JTextField getPredefinedDateTextField() {
        return predefinedDateTextField;
    }

    /**
     * @return the predefinedDistanceTextField
     */
    public StdTextField getPredefinedDistanceTextField() {
        return predefinedDistanceTextField;
    }

    /**
     * @return the predefinedIdTextField
     */
    public StdTextField getPredefinedIdTextField() {
        return predefinedIdTextField;
    }

    /**
     * @return the predefinedInButton
     */
    public JRadioButton getPredefinedInButton() {
        // Starts selected, as the initial choice of the group shared with On, Near, Out and
        // Composition.
        return predefinedInButton;
    }

    /**
     * @return the predefinedNearButton
     */
    public JRadioButton getPredefinedNearButton() {
        return predefinedNearButton;
    }

    /**
     * @return the predefinedOnButton
     */
    public JRadioButton getPredefinedOnButton() {
        return predefinedOnButton;
    }

    /**
     * @return the predefinedOutButton
     */
    public JRadioButton getPredefinedOutButton() {
        return predefinedOutButton;
    }

    /**
     * @return the predefinedPointButton
     */
    public JRadioButton getPredefinedPointButton() {
        return predefinedPointButton;
    }

    /**
     * @return the predefinedRouteButton
     */
    public JRadioButton getPredefinedRouteButton() {
        return predefinedRouteButton;
    }

    /**
     * @return the rcaCheckbox
     */
    public JCheckBox getRcaCheckbox() {
        return rcaCheckbox;
    }

    /**
     * @return the rCheckbox
     */
    public JCheckBox getRCheckbox() {
        return rCheckbox;
    }

    /**
     * @return the reflocCheckbox
     */
    public JCheckBox getReflocCheckbox() {
        return reflocCheckbox;
    }

    /**
     * @return the regionCheckbox
     */
    public JCheckBox getRegionCheckbox() {
        return regionCheckbox;
    }

    /**
     * @return the restrictionCheckbox
     */
    public JCheckBox getRestrictionCheckbox() {
        return restrictionCheckbox;
    }

    /**
     * @return the rvsmCheckbox
     */
    public JCheckBox getRvsmCheckbox() {
        // The returned box is built from AreaType.OTHER and sits second in the area group, after
        // the CFMU box.
        return rvsmCheckbox;
    }

    /**
     * @return the sectorCheckbox
     */
    public JCheckBox getSectorCheckbox() {
        return sectorCheckbox;
    }

    /**
     * @return the cdaTestAirspaceNAButton
     */
    public JRadioButton getCdaTestAirspaceNAButton() {
        // Starts selected; the four cdaTestAirspace buttons share one ButtonGroup, so at most one
        // of them is selected at a time.
        return cdaTestAirspaceNAButton;
    }

    /**
     * @return the cdaTestAirspaceRegularButton
     */
    public JRadioButton getCdaTestAirspaceRegularButton() {
        return cdaTestAirspaceRegularButton;
    }

    /**
     * @return the cdaTestAirspaceTestButton
     */
    public JRadioButton getCdaTestAirspaceTestButton() {
        return cdaTestAirspaceTestButton;
    }

    /**
     * @return the cdaTestAirspaceCdaButton
     */
    public JRadioButton getCdaTestAirspaceCdaButton() {
        return cdaTestAirspaceCdaButton;
    }

    /**
     * @return the tmaCheckbox
     */
    public JCheckBox getTmaCheckbox() {
        return tmaCheckbox;
    }

    /**
     * @return the traCheckbox
     */
    public JCheckBox getTraCheckbox() {
        return traCheckbox;
    }

    /**
     * @return the tsaCheckbox
     */
    public JCheckBox getTsaCheckbox() {
        return tsaCheckbox;
    }

    /**
     * @return the uirCheckbox
     */
    public JCheckBox getUirCheckbox() {
        return uirCheckbox;
    }

    /**
     * @return the unitCheckbox
     */
    public JCheckBox getUnitCheckbox() {
        return unitCheckbox;
    }

    /**
     * @return the utaCheckbox
     */
    public JCheckBox getUtaCheckbox() {
        return utaCheckbox;
    }

    /**
     * @return the whereUsedAllCheckbox
     */
    public JCheckBox getWhereUsedAllCheckbox() {
        return whereUsedAllCheckbox;
    }

    /**
     * @return the whereUsedIdTextField
     */
    public StdTextField getWhereUsedIdTextField() {
        return whereUsedIdTextField;
    }

    /**
     * @return the airspaceIndicatorLabel
     */
    public JLabel getAirspaceIndicatorLabel() {
        // These label getters return the instances laid out in column 0 of the criteria tab, so
        // relabelling or hiding one affects only the label, not the input beside it.
        return airspaceIndicatorLabel;
    }

    /**
     * @return the aupCategoryLabel
     */
    public JLabel getAupCategoryLabel() {
        return aupCategoryLabel;
    }

    /**
     * @return the countryLabel
     */
    public JLabel getCountryLabel() {
        return countryLabel;
    }

    /**
     * @return the locationIndicatorLabel
     */
    public JLabel getLocationIndicatorLabel() {
        return locationIndicatorLabel;
    }

    /**
     * @return the nasLabel
     */
    public JLabel getNasLabel() {
        return nasLabel;
    }

    /**
     * @return the testAirspaceLabel
     */
    public JLabel getTestAirspaceLabel() {
        return testAirspaceLabel;
    }

    /**
     * Returns the All/Yes/No option panel placed in row 4, column 1 of the criteria tab.
     */
    public YesNoNAOptionPanel getOnlyAutoDstFlaggedOptionPanel() {
        return onlyAutoDstFlaggedPanel;
    }

    /**
     * Returns the same instance as getLocatedInQueryTabPanel, typed as JPanel.
     */
    public JPanel getPredefinedPanel() {
        return predefinedPanel;
    }

    /**
     * Tab 0, titled CRITERIA and built by createCriteriaPanel.
     */
    public QueryTabPanel getCriteriaQueryTabPanel() {
        return criteriaTabPanel;
    }

    public QueryTabPanel getWhereUsedQueryTabPanel() {
        return whereUsedTabPanel;
    }

    /**
     * Tab 2, titled PREDEFINED; the located-in name and the predefined name both refer to the
     * panel built by createPredefinedPanel.
     */
    public QueryTabPanel getLocatedInQueryTabPanel() {
        return locatedInTabPanel;
    }
}
