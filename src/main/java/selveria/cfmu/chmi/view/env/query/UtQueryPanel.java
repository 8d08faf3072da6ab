/*
 * Builds a two-tab Swing form for entering unit query parameters. The Criteria tab holds an id
 * field, a 5x5 grid of unit-type checkboxes beside ALL and CO boxes, an address field, CCAMS
 * participation, and country fields. The Where Used tab holds an id field, a unit-type combo box
 * and a Unit checkbox. The constructor builds both tabs once, and each create method both assigns
 * its widgets to fields and lays them out in a GridBagLayout. The panel holds no query logic:
 * other code reads and drives the widgets through the getters, and the set...Visible methods show
 * or hide groups of rows.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.CountryRole;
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
import javax.swing.SwingConstants;

public class UtQueryPanel extends JTabbedPane {

    private static final long serialVersionUID = -3530694878223384628L;

    /**
     * Also the first item of the role combo box, so a selected item equal to this String, rather
     * than a CountryRole, is the all-roles entry.
     */
    public static final String ALL = "All";
    /**
     * CRITERIA and WHERE_USED are the tab titles passed to add in the constructor.
     */
    public static final String CRITERIA = "Criteria";

    public static final String WHERE_USED = "Where Used";

    private StdTextField criteriaIdTextField;
    private StdTextField criteriaAddressTextField;

    private YesNoNAOptionPanel criteriaParticipatesToCcamsOptionPanel;

    private StdTextField criteriaIcaoCodeTextField;
    private StdTextField criteriaIsoCodeTextField;
    private YesNoNAOptionPanel criteriaEcacStateOptionPanel;
    private JComboBox<Object> criteriaRoleComboBox;
    /**
     * Labels that can be hidden are kept as fields so the visibility methods can toggle each one
     * together with its input; the Id and Type labels are created inline because nothing hides
     * them.
     */
    private JLabel icaoCodeLabel = new JLabel("ICAO code (*)");
    private JLabel isoCodeLabel = new JLabel("ISO code (*)");
    private JLabel ecacStateLabel = new JLabel("ECAC state");
    private JLabel roleLabel = new JLabel("Role:");
    private JLabel participateToCcamsLabel = new JLabel("Participates To CCAMS:");
    private JLabel addressLabel = new JLabel("Address (*):");

    /**
     * The type checkboxes are created in field initializers, which run before the constructor
     * body, so they already exist when createCriteriaPanel adds them to the grid; each one is
     * built by SwingUtils.createCheckBox from a UnitType constant.
     */
    private javax.swing.JCheckBox criteriaTypeAccCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.ACC);
    private javax.swing.JCheckBox criteriaTypeAisuCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.AISU);
    private javax.swing.JCheckBox criteriaTypeAmcCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.AMC);
    private javax.swing.JCheckBox criteriaTypeAnspCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.ANSP);
    private javax.swing.JCheckBox criteriaTypeAoaCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.AOA);
    private javax.swing.JCheckBox criteriaTypeAoccCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.AOCC);
    private javax.swing.JCheckBox criteriaTypeAocuCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.AOCU);
    private javax.swing.JCheckBox criteriaTypeAoroCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.AORO);
    private javax.swing.JCheckBox criteriaTypeAppCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.APP);
    private javax.swing.JCheckBox criteriaTypeAroCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.ARO);
    private javax.swing.JCheckBox criteriaTypeAtssCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.ATSS);
    private javax.swing.JCheckBox criteriaTypeCeuCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.CEU);
    private javax.swing.JCheckBox criteriaTypeCfpuCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.CFPU);
    private javax.swing.JCheckBox criteriaTypeDpioCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.DPIO);
    private javax.swing.JCheckBox criteriaTypeEnCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.EN);
    private javax.swing.JCheckBox criteriaTypeFicCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.FIC);
    private javax.swing.JCheckBox criteriaTypeFmpCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.FMP);
    private javax.swing.JCheckBox criteriaTypeFmuCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.FMU);
    private javax.swing.JCheckBox criteriaTypeHdlaCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.HDLA);
    private javax.swing.JCheckBox criteriaTypeIfpuCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.IFPU);
    private javax.swing.JCheckBox criteriaTypeOacCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.OAC);
    private javax.swing.JCheckBox criteriaTypeRccCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.RCC);
    private javax.swing.JCheckBox criteriaTypeRoCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.RO);
    private javax.swing.JCheckBox criteriaTypeTwrCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.TWR);
    private javax.swing.JCheckBox criteriaTypeUacCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.UAC);
    private javax.swing.JCheckBox criteriaTypeCoCheckBox =
            SwingUtils.createCheckBox(selveria.cfmu.airspace.iem.UnitType.CO);

    /**
     * Unlike the other type boxes, this one is a plain JCheckBox with literal text; nothing in
     * this class links it to the other boxes.
     */
    private javax.swing.JCheckBox criteriaTypeAllCheckBox = new javax.swing.JCheckBox("ALL");

    private StdTextField whereUsedIdTextField;
    private JComboBox<String> whereUsedTypeComboBox;
    private javax.swing.JCheckBox whereUsedUnitCheckbox = SwingUtils.createCheckBox(EnvObjectType.UNIT);

    /**
     * Kept so the getters can return the tab panels themselves rather than looking them up by
     * index.
     */
    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;

    public UtQueryPanel() {
        super();
        this.setTabPlacement(SwingConstants.TOP);
        // Add order fixes the tab indexes: Criteria is 0 and Where Used is 1. Each create call
        // also fills that tab's widget fields before the assignment stores the returned panel.
        this.add(CRITERIA, this.criteriaTabPanel = createCriteriaPanel());
        this.add(WHERE_USED, this.whereUsedTabPanel = createWhereUsedPanel());
    }

    private QueryTabPanel createCriteriaPanel() {
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        this.criteriaIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(this.criteriaIdTextField);
        // The allowed set is the id domain concatenated with the query separator domain, so
        // separator characters can be typed here as well as id characters, unlike the Where Used
        // id field.
        this.criteriaIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getIdUnitQuery())
                + EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator()));
        this.criteriaAddressTextField = new StdTextField(10, 2);

        this.criteriaParticipatesToCcamsOptionPanel = new YesNoNAOptionPanel();

        this.criteriaEcacStateOptionPanel = new YesNoNAOptionPanel();
        this.criteriaIcaoCodeTextField = new StdTextField(4, 2);
        this.criteriaIcaoCodeTextField.setColumns(8);
        this.criteriaIsoCodeTextField = new StdTextField(4, 2);
        this.criteriaIsoCodeTextField.setColumns(8);

        // Typed as Object because it mixes the ALL String with CountryRole values. ALL is added
        // first, and a JComboBox selects the first added item, so ALL is the initial selection.
        this.criteriaRoleComboBox = new JComboBox<>();
        this.criteriaRoleComboBox.addItem(ALL);
        this.criteriaRoleComboBox.addItem(CountryRole.ALONE);
        this.criteriaRoleComboBox.addItem(CountryRole.PARTNER);
        this.criteriaRoleComboBox.addItem(CountryRole.RESPONSIBLE);

        /* usedIn */

        JPanel usedInPanel = new JPanel(new GridLayout(5, 5));
        // GridLayout(5, 5) fills row by row in add order and takes exactly the 25 boxes below.
        // With the row count fixed at 5, a 26th box would change the column count to ceil(26 / 5)
        // = 6 and reflow every row.
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());

        /* row 0 */
        usedInPanel.add(this.criteriaTypeAccCheckBox);
        usedInPanel.add(this.criteriaTypeAisuCheckBox);
        usedInPanel.add(this.criteriaTypeAmcCheckBox);
        usedInPanel.add(this.criteriaTypeAnspCheckBox);
        usedInPanel.add(this.criteriaTypeAoaCheckBox);
        /* row 1 */
        usedInPanel.add(this.criteriaTypeAoccCheckBox);
        usedInPanel.add(this.criteriaTypeAocuCheckBox);
        usedInPanel.add(this.criteriaTypeAoroCheckBox);
        usedInPanel.add(this.criteriaTypeAppCheckBox);
        usedInPanel.add(this.criteriaTypeAroCheckBox);
        /* row 2 */
        usedInPanel.add(this.criteriaTypeAtssCheckBox);
        usedInPanel.add(this.criteriaTypeCeuCheckBox);
        usedInPanel.add(this.criteriaTypeCfpuCheckBox);
        usedInPanel.add(this.criteriaTypeDpioCheckBox);
        usedInPanel.add(this.criteriaTypeEnCheckBox);
        /* row 3 */
        usedInPanel.add(this.criteriaTypeFicCheckBox);
        usedInPanel.add(this.criteriaTypeFmpCheckBox);
        usedInPanel.add(this.criteriaTypeFmuCheckBox);
        usedInPanel.add(this.criteriaTypeHdlaCheckBox);
        usedInPanel.add(this.criteriaTypeIfpuCheckBox);
        /* row 4 */
        usedInPanel.add(this.criteriaTypeOacCheckBox);
        usedInPanel.add(this.criteriaTypeRccCheckBox);
        usedInPanel.add(this.criteriaTypeRoCheckBox);
        usedInPanel.add(this.criteriaTypeTwrCheckBox);
        usedInPanel.add(this.criteriaTypeUacCheckBox);

        // Stacks ALL above CO in add order. GridLayout ignores the BorderLayout.WEST constraint
        // passed with each add.
        JPanel usedInAllPanel = new JPanel(new GridLayout(2, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(this.criteriaTypeAllCheckBox, BorderLayout.WEST);
        usedInAllPanel.add(this.criteriaTypeCoCheckBox, BorderLayout.WEST);

        // The type grid takes the centre and the ALL/CO column sits on its east side; this whole
        // group fills the Type row of the form.
        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);

        /* layouting */
        GridBagConstraints gc = new GridBagConstraints();
        // Column 0 holds the labels. They are anchored NORTHEAST with weightx 0, so they
        // right-align against their fields and take no spare width. gridy steps once per label,
        // giving rows Id 0, Type 1, Address 2, CCAMS 3, ICAO 4, ISO 5, ECAC 6 and Role 7.
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        criteriaPanel.add(new JLabel("Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Type:"), gc);
        gc.gridy++;
        criteriaPanel.add(this.addressLabel, gc);
        gc.gridy++;
        criteriaPanel.add(this.participateToCcamsLabel, gc);
        gc.gridy++;
        criteriaPanel.add(this.icaoCodeLabel, gc);
        gc.gridy++;
        criteriaPanel.add(this.isoCodeLabel, gc);
        gc.gridy++;
        criteriaPanel.add(this.ecacStateLabel, gc);
        gc.gridy++;
        criteriaPanel.add(this.roleLabel, gc);
        gc.gridy++;

        // Column 1 holds the inputs. gridy restarts at 0, so each input lands on its label's row
        // only if both sequences are added in the same order. A gridwidth of 2, horizontal fill
        // and weightx 1 let the inputs stretch with the window.
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(this.criteriaIdTextField, gc);
        gc.gridy++;
        criteriaPanel.add(usedInGroupingPanel, gc);
        gc.gridy++;
        criteriaPanel.add(this.criteriaAddressTextField, gc);
        gc.gridy++;
        criteriaPanel.add(this.criteriaParticipatesToCcamsOptionPanel, gc);
        gc.gridy++;
        criteriaPanel.add(this.criteriaIcaoCodeTextField, gc);
        gc.gridy++;
        criteriaPanel.add(this.criteriaIsoCodeTextField, gc);
        gc.gridy++;
        criteriaPanel.add(this.criteriaEcacStateOptionPanel, gc);
        gc.gridy++;
        criteriaPanel.add(this.criteriaRoleComboBox, gc);

        JPanel hFiller = new JPanel();
        // Puts a filler at column 2, row 0 with weightx 1 so it shares spare width with the
        // inputs. gc still carries the gridwidth of 2 set for the inputs.
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // weighty 1 on this filler is the only nonzero row weight, so all spare height goes to row
        // 7, the Role row, and rows 0 to 6 stay at their preferred heights at the top.
        gc.gridy = 7;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        criteriaPanel.add(vFiller, gc);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());

        return criteriaPanel;
    }

    private QueryTabPanel createWhereUsedPanel() {
        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

        // This id field gets the same constructor arguments as the Criteria id field.
        this.whereUsedIdTextField = new StdTextField(40, 2);

        whereUsedPanel.setFirstComponentToFocus(this.whereUsedIdTextField);
        // Only the id domain is allowed here, with no separator characters, unlike the Criteria id
        // field.
        this.whereUsedIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getIdUnitQuery()));

        this.whereUsedTypeComboBox = new JComboBox<>();
        // Adds one formatted String per UnitType in the enum's declaration order. The combo box
        // therefore yields the display text, not the enum constant, and callers must map it back
        // themselves.
        for (selveria.cfmu.airspace.iem.UnitType type : selveria.cfmu.airspace.iem.UnitType.values()) {
            this.whereUsedTypeComboBox.addItem(EnumFormats.UNIT_TYPE_FORMAT.format(type));
        }

        /* usedIn */

        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInAllPanel.add(this.whereUsedUnitCheckbox, BorderLayout.WEST);

        /* layouting */
        GridBagConstraints gc = new GridBagConstraints();
        // Uses the same two-column scheme as the Criteria tab, with rows Id 0, Type 1 and Used In
        // 2.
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
        whereUsedPanel.add(this.whereUsedIdTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(this.whereUsedTypeComboBox, gc);
        gc.gridy++;
        whereUsedPanel.add(usedInAllPanel, gc);

        JPanel hFiller = new JPanel();
        // Filler at column 2, row 0 that shares spare width with the inputs.
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        whereUsedPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // Row 2, the Used In row, carries the only nonzero weighty, so it absorbs all extra
        // height.
        gc.gridy = 2;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;
        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());

        return whereUsedPanel;
    }

    /**
     * These getters hand out the live widgets, and callers read and set query values directly on
     * them. Every widget they return is assigned during construction, so none is null once the
     * constructor has returned.
     */
    public StdTextField getCriteriaIdTextField() {
        return this.criteriaIdTextField;
    }

    public StdTextField getCriteriaAddressTextField() {
        return this.criteriaAddressTextField;
    }

    public StdTextField getCriteriaIcaoCodeTextField() {
        return this.criteriaIcaoCodeTextField;
    }

    public StdTextField getCriteriaIsoCodeTextField() {
        return this.criteriaIsoCodeTextField;
    }

    public StdTextField getWhereUsedIdTextField() {
        return this.whereUsedIdTextField;
    }

    public JCheckBox getCriteriaTypeAccCheckBox() {
        return this.criteriaTypeAccCheckBox;
    }

    public JCheckBox getCriteriaTypeAisuCheckBox() {
        return this.criteriaTypeAisuCheckBox;
    }

    public JCheckBox getCriteriaTypeAmcCheckBox() {
        return this.criteriaTypeAmcCheckBox;
    }

    public JCheckBox getCriteriaTypeAnspCheckBox() {
        return this.criteriaTypeAnspCheckBox;
    }

    public JCheckBox getCriteriaTypeAoaCheckBox() {
        return this.criteriaTypeAoaCheckBox;
    }

    public JCheckBox getCriteriaTypeAoccCheckBox() {
        return this.criteriaTypeAoccCheckBox;
    }

    public JCheckBox getCriteriaTypeAocuCheckBox() {
        return this.criteriaTypeAocuCheckBox;
    }

    public JCheckBox getCriteriaTypeAoroCheckBox() {
        return this.criteriaTypeAoroCheckBox;
    }

    public JCheckBox getCriteriaTypeAppCheckBox() {
        return this.criteriaTypeAppCheckBox;
    }

    public JCheckBox getCriteriaTypeAroCheckBox() {
        return this.criteriaTypeAroCheckBox;
    }

    public JCheckBox getCriteriaTypeAtssCheckBox() {
        return this.criteriaTypeAtssCheckBox;
    }

    public JCheckBox getCriteriaTypeCeuCheckBox() {
        return this.criteriaTypeCeuCheckBox;
    }

    public JCheckBox getCriteriaTypeCfpuCheckBox() {
        return this.criteriaTypeCfpuCheckBox;
    }

    public JCheckBox getCriteriaTypeDpioCheckBox() {
        return this.criteriaTypeDpioCheckBox;
    }

    public JCheckBox getCriteriaTypeEnCheckBox() {
        return this.criteriaTypeEnCheckBox;
    }

    public JCheckBox getCriteriaTypeFicCheckBox() {
        return this.criteriaTypeFicCheckBox;
    }

    public JCheckBox getCriteriaTypeFmpCheckBox() {
        return this.criteriaTypeFmpCheckBox;
    }

    public JCheckBox getCriteriaTypeFmuCheckBox() {
        return this.criteriaTypeFmuCheckBox;
    }

    public JCheckBox getCriteriaTypeHdlaCheckBox() {
        return this.criteriaTypeHdlaCheckBox;
    }

    public JCheckBox getCriteriaTypeIfpuCheckBox() {
        return this.criteriaTypeIfpuCheckBox;
    }

    public JCheckBox getCriteriaTypeOacCheckBox() {
        return this.criteriaTypeOacCheckBox;
    }

    public JCheckBox getCriteriaTypeRccCheckBox() {
        return this.criteriaTypeRccCheckBox;
    }

    public JCheckBox getCriteriaTypeRoCheckBox() {
        return this.criteriaTypeRoCheckBox;
    }

    public JCheckBox getCriteriaTypeTwrCheckBox() {
        return this.criteriaTypeTwrCheckBox;
    }

    public JCheckBox getCriteriaTypeUacCheckBox() {
        return this.criteriaTypeUacCheckBox;
    }

    public JCheckBox getCriteriaTypeCoCheckBox() {
        return this.criteriaTypeCoCheckBox;
    }

    public JCheckBox getCriteriaTypeAllCheckBox() {
        return this.criteriaTypeAllCheckBox;
    }

    public JCheckBox getWhereUsedUnitCheckBox() {
        return this.whereUsedUnitCheckbox;
    }

    public YesNoNAOptionPanel getCriteriaEcacStateOptionPanel() {
        return this.criteriaEcacStateOptionPanel;
    }

    public YesNoNAOptionPanel getCriteriaParticipatesToCcamsOptionPanel() {
        return this.criteriaParticipatesToCcamsOptionPanel;
    }

    public JComboBox<Object> getCriteriaRoleComboBox() {
        return this.criteriaRoleComboBox;
    }

    public JComboBox<String> getWhereUsedTypeComboBox() {
        return this.whereUsedTypeComboBox;
    }

    public void setAddressVisible(boolean visible) {
        // Hides the field and its label together. GridBagLayout skips invisible components, so row
        // 2 collapses to zero height when both are hidden.
        this.criteriaAddressTextField.setVisible(visible);
        this.addressLabel.setVisible(visible);
    }

    public void setCountryComponentsVisible(boolean visible) {
        // Toggles the ECAC, ICAO, ISO and role inputs together with their four labels, rows 4 to
        // 7. Row 7 also holds the visible vertical filler, so it keeps absorbing spare height
        // while hidden.
        this.criteriaEcacStateOptionPanel.setVisible(visible);
        this.criteriaIcaoCodeTextField.setVisible(visible);
        this.criteriaIsoCodeTextField.setVisible(visible);
        this.criteriaRoleComboBox.setVisible(visible);

        this.ecacStateLabel.setVisible(visible);
        this.roleLabel.setVisible(visible);
        this.icaoCodeLabel.setVisible(visible);
        this.isoCodeLabel.setVisible(visible);
    }

    public void setAtssComponentsVisible(boolean visible) {
        // Toggles the CCAMS participation row, row 3, as a label-and-panel pair.
        this.participateToCcamsLabel.setVisible(visible);
        this.criteriaParticipatesToCcamsOptionPanel.setVisible(visible);
    }

    /**
     * Returns the panel added as tab 0; getWhereUsedQueryTabPanel returns tab 1.
     */
    public QueryTabPanel getCriteriaQueryTabPanel() {
        return this.criteriaTabPanel;
    }

    public QueryTabPanel getWhereUsedQueryTabPanel() {
        return this.whereUsedTabPanel;
    }
}
