package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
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

/**
 * Two-tab query form for traffic volumes: the Criteria tab filters by several fields, and the
 * Where Used tab looks up where one id is referenced. Both tab panels and all their inputs are
 * built in the constructor, so the getters return non-null only after construction.
 */
public class TvQueryPanel extends JTabbedPane
{
	private static final long serialVersionUID = -3932356794351376448L;

	public final static String CRITERIA = "Criteria";
	public final static String WHERE_USED = "Where Used";
	
	// CRITERIA
	private StdTextField criteriaIdTextField;
	private StdTextField criteriaCategoryTextField;
	private StdTextField criteriaFlowIdTextField;
	private StdTextField criteriaNameTextField;
	private YesNoNAOptionPanel criteriaOnlyAutoDstFlaggedPanel;

	// WHERE USED
	private StdTextField whereUsedIdTextField;
	private JCheckBox whereUsedTrafficVolumeSetCheckbox;

	private QueryTabPanel criteriaTabPanel;
	private QueryTabPanel whereUsedTabPanel;
	
	public TvQueryPanel()
	{
		this.setTabPlacement(JTabbedPane.TOP);

		// The tab titles come from the public CRITERIA and WHERE_USED constants, so callers can
		// locate a tab by its title. Each panel is also stored in a field for the tab panel
		// getters.
		this.add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
		this.add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());	
	}


	/**
	 * Returns the criteria panel with all fields.
	 * @return criteria panel
	 */
	private QueryTabPanel createCriteriaPanel()
	{
		QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

		criteriaIdTextField = new StdTextField(40,2);
		// The field must be assigned before this call and before the getter on the next line,
		// because the getter only returns the field.
		criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
		// The criteria id accepts the alphanumeric query characters plus the query separator
		// characters. The where-used id at line 139 omits the separator, so text valid here can be
		// rejected there.
		getCriteriaIdTextField().setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()) + 
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator())
				);
		criteriaNameTextField = new StdTextField(40,2);
		criteriaNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));

		criteriaCategoryTextField = new StdTextField(10,2);
		criteriaFlowIdTextField = new StdTextField(20,2);
		criteriaFlowIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
		criteriaOnlyAutoDstFlaggedPanel = new YesNoNAOptionPanel();
		criteriaOnlyAutoDstFlaggedPanel.setName("TV.AutoDstOptionPanel");
		criteriaOnlyAutoDstFlaggedPanel.setLabels("All","Yes","No");

		//creating constraints
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3,5,2,5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		// Labels get no horizontal weight, so any extra width goes to the input column.
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(new JLabel("Id (*):"), gc);
		gc.gridy ++ ;
		criteriaPanel.add(new JLabel("Name(*):"), gc);
		gc.gridy ++ ;
		criteriaPanel.add(new JLabel("Traffic Volume Category:"), gc);
		gc.gridy ++ ;
		criteriaPanel.add(new JLabel("Flow Id:"), gc);
		gc.gridy ++ ;
		criteriaPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);
		
		// The inputs start in column 1 and span two columns, which leaves column 2 free for the
		// horizontal filler.
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		criteriaPanel.add(getCriteriaIdTextField(), gc);
		gc.gridy ++ ;
		criteriaPanel.add(criteriaNameTextField, gc);
		gc.gridy ++ ;
		criteriaPanel.add(criteriaCategoryTextField, gc);
		gc.gridy ++ ;
		criteriaPanel.add(criteriaFlowIdTextField, gc);
		gc.gridy ++ ;
		// The last input sits in row 4, so the vertical filler below must use the next free row.
		criteriaPanel.add(criteriaOnlyAutoDstFlaggedPanel, gc);
		
		JPanel hFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		criteriaPanel.add(hFiller, gc);

		JPanel vFiller = new JPanel();
		gc.gridx = 0;
		// Row 5 is the first row after the five label/input rows. Its weighty of 1.0 absorbs the
		// spare height and keeps the form at the top. Move it down if rows are added.
		gc.gridy = 5;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.VERTICAL;
		criteriaPanel.add(vFiller, gc);

		criteriaPanel.setBorder(BorderFactory.createEtchedBorder());

		return criteriaPanel;
	}

	
	/**
	 * Returns the panel used for the Where Used Query
	 * @return where used panel
	 */
	private QueryTabPanel createWhereUsedPanel()
	{
		QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

		whereUsedIdTextField = new StdTextField(40,2);
		whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
		getWhereUsedIdTextField().setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));

	
		whereUsedTrafficVolumeSetCheckbox = SwingUtils.createCheckBox(EnvObjectType.TRAFFICVOLUMESET);
		// The check box starts selected, so a new where-used query includes traffic volume sets
		// unless the user clears it.
		whereUsedTrafficVolumeSetCheckbox.setSelected(true);

		JPanel usedInPanel = new JPanel(new BorderLayout());
		usedInPanel.setBorder(BorderFactory.createEtchedBorder());
		usedInPanel.add(whereUsedTrafficVolumeSetCheckbox,BorderLayout.WEST);


		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3,5,2,5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
		whereUsedPanel.add(new JLabel("Id:"), gc);
		gc.gridy ++ ;
		whereUsedPanel.add(new JLabel("Used In:"), gc);
		// This increment has no effect, because gridy is reset to 0 before the inputs are placed.
		gc.gridy ++ ;

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		whereUsedPanel.add(getWhereUsedIdTextField(), gc);
		gc.gridy ++ ;
		whereUsedPanel.add(usedInPanel, gc);
		
		JPanel hFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		whereUsedPanel.add(hFiller, gc);

		JPanel vFiller = new JPanel();
		gc.gridx = 0;
		// Row 2 follows the two rows, Id and Used In. It takes the spare height the same way row 5
		// does on the criteria tab.
		gc.gridy = 2;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.VERTICAL;
		whereUsedPanel.add(vFiller, gc);


		whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());

		return whereUsedPanel;
	}

	/**
	 * Returns the text field that will allow a criteria for identifiers using wild card
	 * @return identifier criteria text field
	 */
	public StdTextField getCriteriaIdTextField()
	{
		return criteriaIdTextField;
	}

	/**
	 * Returns the text field that will allow a criteria for the name
	 * @return name criteria text field
	 */
	public StdTextField getCriteriaNameTextField()
	{
		return criteriaNameTextField;
	}

	/**
	 * Returns the text field that will allow a criteria for the traffic volume category
	 * @return category criteria text field
	 */
	public StdTextField getCriteriaCategoryTextField()
	{
		return criteriaCategoryTextField;
	}

	/**
	 * Returns the text field that will allow a criteria for the flow id
	 * @return flow id criteria text field
	 */
	public StdTextField getCriteriaFlowIdTextField()
	{
		return criteriaFlowIdTextField;
	}

	/**
	 * Returns the option panel that will allow the user to select a kind of search for
	 * enabling or not auto dst
	 * @return panel for selecting a specific enabling
	 */
	public YesNoNAOptionPanel getCriteriaOnlyAutoDstFlaggedOptionPanel()
	{
		return criteriaOnlyAutoDstFlaggedPanel;
	}

	
	/**
	 * Returns the text field that will allow a criteria for identifiers using wild card
	 * @return identifier criteria text field
	 */
	public StdTextField getWhereUsedIdTextField()
	{
		return whereUsedIdTextField;
	}

	/**
	 * Returns the check box selecting traffic volume sets as where used target
	 * @return traffic volume set check box
	 */
	public JCheckBox getWhereUsedTrafficVolumeSetCheckBox()
	{
		return whereUsedTrafficVolumeSetCheckbox;
	}

	
	/**
	 * Returns the tab panel corresponding to the criteria tab
	 * @return criteria tab panel
	 */
	public QueryTabPanel getCriteriaQueryTabPanel()
	{
		return this.criteriaTabPanel;
	}
	
	/**
	 * Returns the panel corresponding to the Where used tab
	 * @return where used panel tab
	 */
	public QueryTabPanel getWhereUsedQueryTabPanel()
	{
		return this.whereUsedTabPanel;
	}
}
