/*
 * Builds a two-tab query form. The Criteria tab holds ICAO and IATA id fields, a name field, a
 * wake turbulence category combo box and a classification panel. The Where Used tab holds an id
 * field and one restriction checkbox that starts selected. The constructor runs the two private
 * builders, which create and assign every component field, so the getters return non-null values
 * once construction ends. Each text field takes its allowed characters from EnvDefinitionDomain,
 * and each tab records which field gets focus first.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.ClassificationPanel;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Panel to display AC query criteria and the "Where Used" selection.<br>
 * 
 */
public class AcQueryPanel extends JTabbedPane {
    /**
     * serial version uid (SVUID)
     */
    private static final long serialVersionUID = 7876457797928296319L;

    /**
     * These fields are assigned only inside the two builder methods, never where they are
     * declared.
     */
    private StdTextField criteriaIcaoIdTextField;
    private StdTextField criteriaIataIdTextField;
    private StdTextField acNameTextField;
    /**
     * The combo box holds every WakeTurbulenceCategory value plus the ALL string, which is why its
     * element type is Object.
     */
    private JComboBox<Object> wtcCategoryComboBox;
    private ClassificationPanel classificationPanel;
    private StdTextField whereUsedIcaoIdTextField;
    private JCheckBox whereUsedRestrictionCheckbox;

    /**
     * "Criteria" tab panel.
     */
    public static final String CRITERIA = "Criteria";
    /**
     * "Where Used" tab panel.
     */
    public static final String WHERE_USED = "Where Used";

    /**
     * "All" item.
     */
    public static final String ALL = "All";

    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;

    /**
     * Default constructor, builds a panel with two tabs.
     */
    public AcQueryPanel() {
        super();

        setTabPlacement(SwingConstants.TOP);

        // Tabs are added in the order Criteria then Where Used, so they sit at indices 0 and 1.
        // The assignment inside each call stores the built panel in its field before the panel is
        // added.
        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
    }

    /**
     * Builds the Criteria tab as a grid. Labels go in column 0 and inputs start at column 1 and
     * span two cells, with a horizontal filler started at column 2 on row 0.
     */
    private QueryTabPanel createCriteriaPanel() {
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        criteriaIcaoIdTextField = new StdTextField(40, 2);
        // The ICAO id field is the first component to get focus on this tab.
        criteriaPanel.setFirstComponentToFocus(criteriaIcaoIdTextField);
        // The ICAO field accepts the alphanumeric query characters and the query separator
        // characters, joined into one string. The IATA field below gets only the alphanumeric
        // query set.
        getCriteriaIcaoIdTextField().setAllowedCharacters(
                EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain
                                .getEnvAlphaNumericQuery())
                        + EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain
                                .getQuerySeparator()));
        // The component names give these two fields fixed identifiers that other code can match.
        getCriteriaIcaoIdTextField().setName("AC.IcaoId");

        criteriaIataIdTextField = new StdTextField(40, 2);
        getCriteriaIataIdTextField().setAllowedCharacters(
                EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain
                                .getEnvAlphaNumericQuery()));
        getCriteriaIataIdTextField().setName("AC.IataId");

        acNameTextField = new StdTextField(40, 2);
        getAcNameTextField()
                .setAllowedCharacters(
                        EnvDefinitionDomain.Instance
                                .getDefinitionDomain(EnvDefinitionDomain
                                        .getEnvNameQuery()));

        // Create wtc combo box.
        Object[] wtcValues = new Object[WakeTurbulenceCategory.values().length + 1];

        // The categories are copied in declaration order and one slot is left for ALL. For
        // example, with three categories the array has four slots: indices 0 to 2 hold the
        // categories and index 3 holds ALL.
        for (int i = 0; i < WakeTurbulenceCategory.values().length; i++) {
            wtcValues[i] = WakeTurbulenceCategory.values()[i];
        }

        // ALL is placed last, so it is not the first selection. A JComboBox built from a non-empty
        // array starts with its first item selected, which is the first category.
        wtcValues[WakeTurbulenceCategory.values().length] = ALL;
        wtcCategoryComboBox = new JComboBox<Object>(wtcValues);

        // Create the classification composite.
        classificationPanel = new ClassificationPanel();

        JLabel wtcLabel = new JLabel("WTC:");

        wtcLabel.setToolTipText("Wake Turbulence Category");

        // Add the components to the panel.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        // The north-east anchor right-aligns the labels against the inputs and keeps each label at
        // the top of its row.
        gc.anchor = GridBagConstraints.NORTHEAST;

        // First line of criteria panel.

        gc.insets = new Insets(3, 5, 2, 5);

        // First column.
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;
        // Labels fill rows 0 to 4 of column 0 in the same order as the inputs added to column 1
        // below, so each label lines up with its input.
        criteriaPanel.add(new JLabel("ICAO Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("IATA Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Name(*):"), gc);
        gc.gridy++;
        criteriaPanel.add(wtcLabel, gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Classification (*):"), gc);
        gc.gridy++;

        // Second column.
        gc.gridwidth = 2;
        // From here on every input spans two columns, fills horizontally and has weightx 1, so it
        // stretches as the panel widens.
        gc.anchor = GridBagConstraints.NORTHWEST;

        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(getCriteriaIcaoIdTextField(), gc);
        gc.gridy++;
        criteriaPanel.add(getCriteriaIataIdTextField(), gc);
        gc.gridy++;
        criteriaPanel.add(getAcNameTextField(), gc);
        gc.gridy++;
        criteriaPanel.add(getWtcCategoryComboBox(), gc);
        gc.gridy++;
        criteriaPanel.add(getClassificationPanel(), gc);

        // Third column
        JPanel hFiller = new JPanel();

        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        criteriaPanel.add(hFiller, gc);

        // Add a vertical filler.
        JPanel vFiller = new JPanel();

        // This filler is the only component given a non-zero weighty, so it takes all the spare
        // height and leaves the north-anchored rows at the top.
        gc.gridx = 0;
        gc.gridy = 4;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.VERTICAL;
        criteriaPanel.add(vFiller, gc);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
        return criteriaPanel;
    }

    /**
     * Builds the Where Used tab on the same grid pattern. Row 0 holds the id field, and row 1
     * holds a bordered panel containing the restriction checkbox.
     */
    private QueryTabPanel createWhereUsedPanel() {
        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

        whereUsedIcaoIdTextField = new StdTextField(40, 2);
        whereUsedPanel.setFirstComponentToFocus(whereUsedIcaoIdTextField);
        // This id field gets only the alphanumeric query set, without the separator characters
        // that the criteria ICAO field also accepts.
        getWhereUsedIcaoIdTextField().setAllowedCharacters(
                EnvDefinitionDomain.Instance
                        .getDefinitionDomain(EnvDefinitionDomain
                                .getEnvAlphaNumericQuery()));

        // The checkbox is built from the RESTRICTION object type and starts selected.
        whereUsedRestrictionCheckbox = SwingUtils
                .createCheckBox(EnvObjectType.RESTRICTION);

        // Only set of object types.
        getWhereUsedRestrictionCheckbox().setSelected(true);

        // The checkbox sits in its own BorderLayout panel with an etched border. It stays at the
        // west edge while the bordered panel stretches across the grid cell.
        JPanel usedInPanel = new JPanel(new BorderLayout());

        usedInPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInPanel.add(getWhereUsedRestrictionCheckbox(), BorderLayout.WEST);

        // Add the components to the panel.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;

        // First column labels
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;
        // The labels take rows 0 and 1, matching the id field and the used-in panel added to
        // column 1.
        whereUsedPanel.add(new JLabel("Id:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("Used In:"), gc);
        gc.gridy++;

        // Second column
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;

        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        whereUsedPanel.add(getWhereUsedIcaoIdTextField(), gc);
        gc.gridy++;

        whereUsedPanel.add(usedInPanel, gc);

        // Third column
        JPanel hFiller = new JPanel();

        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        whereUsedPanel.add(hFiller, gc);

        // Add a vertical filler.
        JPanel vFiller = new JPanel();

        // As on the Criteria tab, only this filler has weighty 1, so it absorbs the spare height.
        // The rows between it and the used-in panel are empty and take no height.
        gc.gridx = 0;
        gc.gridy = 4;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.VERTICAL;
        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());
        return whereUsedPanel;
    }

    /**
     * Access the criteria ICAO id.
     *
     * @return the id text field.
     */
    public StdTextField getCriteriaIcaoIdTextField() {
        return criteriaIcaoIdTextField;
    }

    /**
     * Access the criteria IATA id.
     *
     * @return the id text field.
     */
    public StdTextField getCriteriaIataIdTextField() {
        return criteriaIataIdTextField;
    }

    /**
     * Access the name field.
     *
     * @return the text field that shows the name.
     */
    public StdTextField getAcNameTextField() {
        return acNameTextField;
    }

    /**
     * Access the WTC combo box.
     *
     * @return the combo box.
     */
    public JComboBox<Object> getWtcCategoryComboBox() {
        // The selected item is either a WakeTurbulenceCategory or the ALL string, so callers must
        // check its type before casting it.
        return wtcCategoryComboBox;
    }

    /**
     * Access the classification panel.
     *
     * @return the classification panel.
     */
    public ClassificationPanel getClassificationPanel() {
        return classificationPanel;
    }

    /**
     * Access the WhereUsed ICAO id.
     *
     * @return the id text field.
     */
    public StdTextField getWhereUsedIcaoIdTextField() {
        return whereUsedIcaoIdTextField;
    }

    /**
     * Access the "WhereUsedRestriction" checkbox.
     *
     * @return the checkbox.
     */
    public JCheckBox getWhereUsedRestrictionCheckbox() {
        return whereUsedRestrictionCheckbox;
    }

    /**
     * Access the criteria query tab panel.
     *
     * @return the query tab panel.
     */
    public QueryTabPanel getCriteriaQueryTabPanel() {
        return criteriaTabPanel;
    }

    /**
     * Access the where used query tab panel.
     *
     * @return the query tab panel.
     */
    public QueryTabPanel getWhereUsedQueryTabPanel() {
        return whereUsedTabPanel;
    }
}
