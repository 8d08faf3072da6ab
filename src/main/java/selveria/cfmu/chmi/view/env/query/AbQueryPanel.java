package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Panel to display AB query criteria and the "Where Used" selection.<br>
 * 
 */
public class AbQueryPanel extends JTabbedPane {
	/**
	 * serial version uid (SVUID)
	 */
	private static final long serialVersionUID = -358433954420265338L;

	private StdTextField criteriaIdTextField;
	private StdTextField whereUsedIdTextField;
	private StdTextField abNameTextField;

    /**
     * Checkbox selecting airspaces in the "Where Used" query.
     */
    private JCheckBox whereUsedAirspaceCheckbox;

    /** "Criteria" tab panel. */
	public static final String CRITERIA = "Criteria";
	/** "Where Used" tab panel. */
	public static final String WHERE_USED = "Where Used";

    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;

	/**
	 * Default constructor, builds a panel with two tabs.
	 */
	public AbQueryPanel() {
        super();

		setTabPlacement(SwingConstants.TOP);

		// The assignment inside the call stores the created panel so the getters return the same
		// instance that was added as the tab.
		add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
	}

	private QueryTabPanel createCriteriaPanel() {
		QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

		criteriaIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
		// The criteria id accepts query alphanumerics plus the query separator, so several ids can
		// be entered; the Where Used id has no separator.
		getCriteriaIdTextField().setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain
						.getEnvAlphaNumericQuery())
						+ EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain
								.getQuerySeparator()));

		abNameTextField = new StdTextField(40, 2);
		abNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));

		// Add the components to the panel.
		GridBagConstraints gc = new GridBagConstraints();
		// The insets and anchor set here carry over to every component below, because one
		// constraints object is reused and only some fields are changed.
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;

		// First column labels
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(new JLabel("Id (*):"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Name(*):"), gc);
		gc.gridy++;

		// Second column
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;

		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		criteriaPanel.add(getCriteriaIdTextField(), gc);
		gc.gridy++;
		criteriaPanel.add(abNameTextField, gc);

		// Third column
		JPanel hFiller = new JPanel();

		// The third column has weight 1, like the fields, so spare width is shared between the
		// fields and the filler.
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		criteriaPanel.add(hFiller, gc);

		// Add a vertical filler.
		JPanel vFiller = new JPanel();

		// Row 2 comes right after the two field rows; its weighty of 1 pushes those rows to the
		// top.
		gc.gridx = 0;
		gc.gridy = 2;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.VERTICAL;
		criteriaPanel.add(vFiller, gc);

		criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
		return criteriaPanel;
	}

	private QueryTabPanel createWhereUsedPanel() {
		QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

		whereUsedIdTextField = new StdTextField(40, 2);
        whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
		getWhereUsedIdTextField().setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain
						.getEnvAlphaNumericQuery()));

		// Airspace is the only object type offered, so the box starts selected.
		whereUsedAirspaceCheckbox = SwingUtils
				.createCheckBox(EnvObjectType.AIRSPACE);

		// Only set of object types.
		whereUsedAirspaceCheckbox.setSelected(true);

		JPanel usedInPanel = new JPanel(new BorderLayout());

		usedInPanel.setBorder(BorderFactory.createEtchedBorder());
		usedInPanel.add(whereUsedAirspaceCheckbox, BorderLayout.WEST);

		// Add the components to the panel.
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;

		// First column labels
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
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
		whereUsedPanel.add(getWhereUsedIdTextField(), gc);
		gc.gridy++;

		// The usedInPanel sits in row 1 next to the "Used In:" label.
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

		gc.gridx = 0;
		gc.gridy = 2;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.VERTICAL;
		whereUsedPanel.add(vFiller, gc);

		whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());
		return whereUsedPanel;
	}

	/**
	 * Access the criteria id.
	 * 
	 * @return the id text field.
	 */
	public StdTextField getCriteriaIdTextField() {
		return criteriaIdTextField;
	}

	/**
	 * Access the name field.
	 * 
	 * @return the text field that shows the name.
	 */
	public StdTextField getAbNameTextField() {
		return abNameTextField;
	}

	/**
	 * Access the "Where Used" id.
	 * 
	 * @return the id text field.
	 */
	public StdTextField getWhereUsedIdTextField() {
		return whereUsedIdTextField;
	}

	/**
	 * Access the "Where Used" Airspace checkbox.
	 * 
	 * @return the checkbox.
	 */
	public JCheckBox getWhereUsedAirspaceCheckBox() {
		return whereUsedAirspaceCheckbox;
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
