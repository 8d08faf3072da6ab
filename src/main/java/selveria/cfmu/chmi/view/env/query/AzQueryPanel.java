/*
 * Builds a two-tab query form. The Criteria tab has id and name text fields and a single-choice
 * category list. The Where Used tab has an id field and object-type check boxes beside an ALL box.
 * The constructor calls one builder per tab. Each builder creates its widgets, stores them in
 * fields, lays them out on a QueryTabPanel with a GridBagLayout and returns that panel, which the
 * constructor also keeps. Nothing here reacts to input; other code reads the fields, buttons,
 * boxes and tab panels through the getters once construction ends.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class AzQueryPanel extends JTabbedPane
{

    private static final long serialVersionUID = -167968356107048924L;

    /**
     * Tab titles passed to add(String, Component), which JTabbedPane uses as tab text; Criteria is
     * added first, so it is index 0 and Where Used is index 1.
     */
    public static final String CRITERIA = "Criteria";
    public static final String WHERE_USED = "Where Used";

    private StdTextField criteriaIdTextField;
    private StdTextField azNameTextField;
    
    /**
     * One group for all six category buttons, so choosing one clears the rest; none is selected at
     * start, so the group reports no choice until the user clicks one.
     */
    private ButtonGroup btnGroup = new ButtonGroup();
    private JRadioButton rBtnCategoryAll = new JRadioButton("All");
    private JRadioButton rBtnCategoryIfpsAG = new JRadioButton("IFPS Aerodrome Group");
    private JRadioButton rBtnCategoryTrafficFlow = new JRadioButton("Traffic Flow");
    private JRadioButton rBtnCategoryFsa = new JRadioButton("FSA Obligatory");
    private JRadioButton rBtnCategoryDisableFam = new JRadioButton("Disable Fam");
    private JRadioButton rBtnCategoryModeSenabled = new JRadioButton("Mode 'S' Enabled");
 

    private StdTextField whereUsedIdTextField;    
    private JCheckBox whereUsedFlowCheckbox;
    private JCheckBox whereUsedReflocCheckbox;
    private JCheckBox whereUsedRestrictionCheckbox;
    private JCheckBox whereUsedAllCheckbox;

    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;


    public AzQueryPanel()
    {

        this.setTabPlacement(JTabbedPane.TOP);

        // Each builder assigns its tab's fields before returning, so every getter returns a
        // non-null widget once the constructor ends.
        this.add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        this.add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());

    }




    private QueryTabPanel createCriteriaPanel()
    {

        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

        criteriaIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        // Both domain strings are joined into one allowed set, so this field accepts the
        // alphanumeric query characters and the query separator characters.
        criteriaIdTextField.setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery())
                + EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator())
        );

        azNameTextField = new StdTextField(40, 2);
        azNameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));
        // setName sets the component's name, not its display text; the radio buttons below are
        // named the same way.
        azNameTextField.setName("AD.Name");
        
        
        
        rBtnCategoryAll.setName("BtnCategoryAll");
        rBtnCategoryIfpsAG.setName("BtnCategoryIfpsAG");
        rBtnCategoryTrafficFlow.setName("BtnCategoryTrafficFlow");
        rBtnCategoryFsa.setName("BtnCategoryFsa");
        rBtnCategoryDisableFam.setName("BtnCategoryDisableFam");
        rBtnCategoryModeSenabled.setName("BtnCategoryModeSenabled");
        
        btnGroup.add(rBtnCategoryAll);
        btnGroup.add(rBtnCategoryIfpsAG);
        btnGroup.add(rBtnCategoryTrafficFlow);
        btnGroup.add(rBtnCategoryFsa);
        btnGroup.add(rBtnCategoryDisableFam);
        btnGroup.add(rBtnCategoryModeSenabled);
        
        // GridLayout keeps the 5 rows and derives (6 + 5 - 1) / 5 = 2 columns for six buttons,
        // filling left to right: the buttons sit in pairs on three rows and the last two rows stay
        // empty.
        JPanel categoryPanel = new JPanel(new GridLayout(5,1));
        categoryPanel.add(rBtnCategoryAll);
        categoryPanel.add(rBtnCategoryIfpsAG);
        categoryPanel.add(rBtnCategoryTrafficFlow);
        categoryPanel.add(rBtnCategoryFsa);
        categoryPanel.add(rBtnCategoryDisableFam);
        categoryPanel.add(rBtnCategoryModeSenabled);

        // One constraints object is reused for every add. GridBagLayout stores a copy on each add,
        // so later changes don't move components already added. Any field not reset carries over,
        // such as gridwidth 2 into both fillers.
        GridBagConstraints gc = new GridBagConstraints();

        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;

        // label column
        gc.gridx = 0;
        gc.gridy = 0;
        // Weight 0 keeps the label column at its preferred width, so spare width goes to the
        // columns on the right.
        gc.weightx = 0.0d;
        gc.fill = GridBagConstraints.NONE;

        criteriaPanel.add(new JLabel("Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Name (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Category:"), gc);
        gc.gridy++;

        // component column
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1.0d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(criteriaIdTextField, gc);
        gc.gridy++;
        criteriaPanel.add(azNameTextField, gc);
        gc.gridy++;
        criteriaPanel.add(categoryPanel, gc);


        // add filler components
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        // The horizontal filler also has weightx 1, so it shares spare width with the field column
        // instead of the fields taking all of it.
        gc.weightx = 1.0d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // The vertical filler is the only component with weighty set, so it takes all spare height
        // and keeps the three rows above pressed to the top; rows 3 and 4 hold nothing.
        gc.gridy = 5;
        gc.weighty = 1.0d;
        gc.fill = GridBagConstraints.VERTICAL;

        criteriaPanel.add(vFiller, gc);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder());

        return criteriaPanel;
    }


    private QueryTabPanel createWhereUsedPanel()
    {

        QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());


        whereUsedIdTextField = new StdTextField(40, 2);
        whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
        // Unlike the Criteria id, this field allows only the alphanumeric query domain, without
        // the separator domain added.
        whereUsedIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));

        // SwingUtils builds each box from its EnvObjectType; this class never sets their
        // selection.
        whereUsedFlowCheckbox = SwingUtils.createCheckBox(EnvObjectType.FLOW);
        whereUsedReflocCheckbox = SwingUtils.createCheckBox(EnvObjectType.REFLOC);
        whereUsedRestrictionCheckbox = SwingUtils.createCheckBox(EnvObjectType.RESTRICTION);


        // No listener here ties ALL to the type boxes; callers read each box through its own
        // getter.
        whereUsedAllCheckbox = new JCheckBox("ALL");

        // layout the used in check boxes and the ALL check box
        JPanel usedInPanel = new JPanel(new GridLayout(3, 3));
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInPanel.add(whereUsedFlowCheckbox);
        usedInPanel.add(whereUsedReflocCheckbox);
        usedInPanel.add(whereUsedRestrictionCheckbox);

        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        // GridLayout ignores the BorderLayout.WEST constraint, so the ALL box fills the panel's
        // one cell.
        usedInAllPanel.add(whereUsedAllCheckbox, BorderLayout.WEST);

        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        // The type boxes take the centre and widen with the panel, while the ALL panel sits east
        // at its preferred width.
        usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);


        GridBagConstraints gc = new GridBagConstraints();

        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;

        // label column
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0.0d;
        gc.fill = GridBagConstraints.NONE;

        whereUsedPanel.add(new JLabel("Id:"), gc);
        gc.gridy++;
        whereUsedPanel.add(new JLabel("Used In:"), gc);
        gc.gridy++;


        // component column
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1.0d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        whereUsedPanel.add(whereUsedIdTextField, gc);
        gc.gridy++;
        whereUsedPanel.add(usedInGroupingPanel, gc);



        // add filler components
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1.0d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        whereUsedPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // Row 2 is the first free row after Id and Used In; weighty 1 gives it all spare height.
        gc.gridy = 2;
        gc.weighty = 1.0d;
        gc.fill = GridBagConstraints.VERTICAL;

        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());

        return whereUsedPanel;
    }


    /**
     * These getters hand out the live widgets rather than values. Callers read and set their state
     * directly, and the panel holds no copy of it.
     */
    public StdTextField getCriteriaIdTextField()
    {
        return criteriaIdTextField;
    }
    
    public StdTextField getAzNameTextField()
    {
    	return azNameTextField;
    }

    public StdTextField getWhereUsedIdTextField()
    {
        return whereUsedIdTextField;
    }


    public JCheckBox getWhereUsedReflocCheckbox()
    {
        return whereUsedReflocCheckbox;
    }


    public JCheckBox getWhereUsedRestrictionCheckbox()
    {
        return whereUsedRestrictionCheckbox;
    }


    public JCheckBox getWhereUsedFlowCheckbox()
    {
        return whereUsedFlowCheckbox;
    }


    public JCheckBox getWhereUsedAllCheckbox()
    {
        return whereUsedAllCheckbox;
    }
    
    
    public JRadioButton getCategoryAllButton()
    {
    	return rBtnCategoryAll;
    }
    
    public JRadioButton getIfpsAGButton()
    {
    	return rBtnCategoryIfpsAG;
    }
    
    public JRadioButton getTrafficFlowButton()
    {
    	return rBtnCategoryTrafficFlow;
    }
    
    public JRadioButton getFsaButton()
    {
    	return rBtnCategoryFsa;
    }
    
    public JRadioButton getDisableFamButton()
    {
    	return rBtnCategoryDisableFam;
    }
    
    public JRadioButton getModeSenabledButton()
    {
    	return rBtnCategoryModeSenabled;
    }
   
	/**
	 * These are the same panels added as tabs: Criteria at index 0, Where Used at index 1.
	 */
	public QueryTabPanel getCriteriaQueryTabPanel()
	{
		return criteriaTabPanel;
	}

	public QueryTabPanel getWhereUsedQueryTabPanel()
	{
		return whereUsedTabPanel;
	}

}
