/*
 * Builds a tabbed pane with one "Criteria" tab where a user enters an rg query: an id text field
 * limited to a character domain, and a combo box that picks an enabled state or "Not Applicable".
 * The constructor builds and adds the tab once. The getters hand the live controls and the tab
 * panel to other code, which reads or fills them; the panel keeps no query state of its own beyond
 * those components.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel for entering query parameters for an rg.
 *
 */
public class RgQueryPanel extends JTabbedPane {

	private static final long serialVersionUID = -6697576638125120563L;
	
	public static final String CRITERIA = "Criteria";
	public static final String NOT_APPLICABLE = "Not Applicable";
	
    //controls for RGCriteria
    private StdTextField criteriaIdTextField;
    private JComboBox<String> enabledComboBox;

    private QueryTabPanel criteriaTabPanel;
    
    public RgQueryPanel() {
    	setTabPlacement(JTabbedPane.TOP);
        // The assignment inside the call stores the tab panel in the field as it is added, so
        // getCriteriaQueryTabPanel returns the same instance the pane shows.
        add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
    }

    private QueryTabPanel createCriteriaPanel() {
        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        criteriaIdTextField = new StdTextField(40, 2);
        criteriaIdTextField.setName("Query.RG.ID");
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        // The allowed set joins two domain strings, so besides the alphanumeric query characters
        // the id may also hold the query separator characters.
        criteriaIdTextField.setAllowedCharacters(
            EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()) +
            EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator())
        );

        // The combo holds display strings rather than enum values, so a selection must be mapped
        // back by its text or by its index: 0 to 2 follow the three enabled states and 3 is "Not
        // Applicable".
        enabledComboBox = new JComboBox<>(new String[]{
            EnumFormats.RS_ENABLED_FORMAT.format(RestrictionEnabledType.ENABLED_TRUE),
            EnumFormats.RS_ENABLED_FORMAT.format(RestrictionEnabledType.ENABLED_FALSE),
            EnumFormats.RS_ENABLED_FORMAT.format(RestrictionEnabledType.ENABLED_PREVALIDATION),
            NOT_APPLICABLE
        });
        enabledComboBox.setName("Query.RG.EnabledOptionPanel");

        GridBagConstraints gc = new GridBagConstraints();

        //labels
        gc.insets = new Insets(3, 5, 2, 5);
        // Labels sit in column 0, aligned right toward their fields, with zero weight so they
        // never take extra width.
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        criteriaPanel.add(new JLabel("Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Enabled:"), gc);
        gc.gridy++;

        //fields
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(criteriaIdTextField, gc);
        gc.gridy++;
        // The id field stretches across the row while the combo keeps its preferred width.
        gc.fill = GridBagConstraints.NONE;

        criteriaPanel.add(enabledComboBox, gc);

        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        gc.gridy = 2;
        // Row 2 lies below both input rows; its weight takes all spare height, so the two rows
        // stay packed at the top.
        gc.weighty = 1;
        gc.fill = GridBagConstraints.VERTICAL;

        criteriaPanel.add(vFiller, gc);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
        return criteriaPanel;
    }

    public StdTextField getCriteriaIdTextField() {
        return criteriaIdTextField;
    }

    public JComboBox<String> getEnabledComboBox() {
        return enabledComboBox;
    }
    
    public QueryTabPanel getCriteriaQueryTabPanel() {
    	return criteriaTabPanel;
    }
}
