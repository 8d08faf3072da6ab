package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.StdTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Query form for traffic volume sets: the Criteria tab filters by id and name, and the "VS Traffic
 * Volume Report" tab lists the traffic volumes of one set at the reference date. Both tab panels
 * are built in the constructor; only the Criteria tab is added here, the controller adds or removes
 * the report tab (getTvReportPanel) according to the rights and the data release.
 */
public class VsQueryPanel extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    public static final String CRITERIA = "Criteria";
    public static final String REPORT = "VS Traffic Volume Report";

    // CRITERIA
    private StdTextField criteriaIdTextField;
    private StdTextField criteriaNameTextField;

    // REPORT
    private StdTextField reportIdTextField;
    private StdTextField reportRefDateTextField;

    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel reportTabPanel;

    public VsQueryPanel() {
        setTabPlacement(JTabbedPane.TOP);

        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        // The report panel is built even when its tab is never shown, so its getters never return
        // null.
        reportTabPanel = createReportPanel();
    }

    private QueryTabPanel createCriteriaPanel() {
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        criteriaIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        criteriaIdTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));
        criteriaNameTextField = new StdTextField(40, 2);
        criteriaNameTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));

        // Labels and inputs pair by index, so both arrays must have the same length. The label
        // count places the filler row.
        addRows(criteriaPanel, new String[] {"Id (*):", "Name (*):"},
                new JPanel[] {wrap(criteriaIdTextField), wrap(criteriaNameTextField)});
        return criteriaPanel;
    }

    private QueryTabPanel createReportPanel() {
        QueryTabPanel reportPanel = new QueryTabPanel(new GridBagLayout());

        reportIdTextField = new StdTextField(40, 2);
        reportPanel.setFirstComponentToFocus(reportIdTextField);
        reportIdTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));
        reportRefDateTextField = new StdTextField(40, 2);

        addRows(reportPanel, new String[] {"Id:", "Ref. Date:"},
                new JPanel[] {wrap(reportIdTextField), wrap(reportRefDateTextField)});
        return reportPanel;
    }

    private static JPanel wrap(StdTextField field) {
        // BorderLayout.CENTER stretches the field across its wrapper, which the grid's horizontal
        // fill widens.
        JPanel panel = new JPanel(new java.awt.BorderLayout());
        panel.add(field, java.awt.BorderLayout.CENTER);
        return panel;
    }

    /**
     * Lays out one label and one input a row, with fillers taking the spare room, as the other
     * query panels do.
     */
    private static void addRows(QueryTabPanel panel, String[] labels, JPanel[] inputs) {
        // One constraints object is reused. GridBagLayout copies it on each add, so later changes
        // leave earlier components as they were.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        // Labels sit right-aligned against their inputs in column 0 and take no spare width.
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;
        for (int i = 0; i < labels.length; i++) {
            gc.gridy = i;
            panel.add(new JLabel(labels[i]), gc);
        }

        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        // The inputs column takes all the spare width.
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        for (int i = 0; i < inputs.length; i++) {
            gc.gridy = i;
            panel.add(inputs[i], gc);
        }

        gc.gridwidth = 1;
        gc.gridx = 2;
        gc.gridy = 0;
        // An empty filler in column 2 of the first row.
        panel.add(new JPanel(), gc);

        // A filler below the last row takes all the spare height, which keeps the rows at the top.
        gc.gridx = 0;
        gc.gridy = labels.length;
        gc.weightx = 0.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.VERTICAL;
        panel.add(new JPanel(), gc);

        panel.setBorder(BorderFactory.createEtchedBorder());
    }

    public StdTextField getCriteriaIdTextField() {
        return criteriaIdTextField;
    }

    public StdTextField getCriteriaNameTextField() {
        return criteriaNameTextField;
    }

    public StdTextField getReportIdTextField() {
        return reportIdTextField;
    }

    public StdTextField getReportRefDateTextField() {
        return reportRefDateTextField;
    }

    /**
     * Criteria panel, the only tab added in the constructor.
     */
    public QueryTabPanel getCriteriaQueryTabPanel() {
        return criteriaTabPanel;
    }

    /**
     * Returns the same panel as getTvReportPanel.
     */
    public QueryTabPanel getReportQueryTabPanel() {
        return reportTabPanel;
    }

    /**
     * @return the panel of the "VS Traffic Volume Report" tab (added by the controller when allowed)
     */
    public QueryTabPanel getTvReportPanel() {
        // Returns the same panel as getReportQueryTabPanel.
        return reportTabPanel;
    }
}
