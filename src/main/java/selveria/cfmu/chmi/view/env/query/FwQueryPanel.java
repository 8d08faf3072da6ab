/*
 * Builds a two-tab query form. The Criteria tab has an id field and a flow element id field. The
 * Where Used tab has an id field, TRAFFICVOLUME and REFLOC check boxes, and an ALL box beside
 * them. The constructor calls one builder per tab. Each builder creates its widgets, stores them
 * in fields, lays them out on a QueryTabPanel with a GridBagLayout and returns that panel. The
 * class only lays out widgets; other code reads their values through the getters.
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FwQueryPanel extends JTabbedPane
{

    private static final long serialVersionUID = 8600929353777856096L;

    /**
     * Tab titles used as tab text; Criteria is added first, so it is index 0.
     */
    public static final String CRITERIA = "Criteria";
    public static final String WHERE_USED = "Where Used";

    private StdTextField criteriaIdTextField;
    private StdTextField whereUsedIdTextField;
    private StdTextField flowElementIdTextField;

    private JCheckBox whereUsedTrafficVolumeCheckbox;
    private JCheckBox whereUsedRefLocCheckbox;
    private JCheckBox whereUsedAllCheckbox;

    private QueryTabPanel criteriaTabPanel;
    private QueryTabPanel whereUsedTabPanel;


    public FwQueryPanel()
    {

        this.setTabPlacement(JTabbedPane.TOP);

        this.add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
        this.add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());

    }




    private QueryTabPanel createCriteriaPanel()
    {

        QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());


        // Must be assigned before getCriteriaIdTextField() is called below, because that getter
        // just returns this field and would otherwise give null.
        criteriaIdTextField = new StdTextField(40, 2);
        criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
        // Both domain strings are joined into one allowed set, so this id accepts the alphanumeric
        // query characters and the query separator characters.
        getCriteriaIdTextField().setAllowedCharacters(
                EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery())
                + EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator())
        );

        flowElementIdTextField = new StdTextField(40, 2);
        // The flow element id takes the name query domain, not the alphanumeric one used for the
        // ids.
        flowElementIdTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvNameQuery()));

        // One constraints object is reused for every add. Each add stores a copy, and unreset
        // fields such as gridwidth 2 carry into the fillers.
        GridBagConstraints gc = new GridBagConstraints();

        gc.insets = new Insets(3, 5, 2, 5);
        gc.anchor = GridBagConstraints.NORTHEAST;

        // label column
        gc.gridx = 0;
        gc.gridy = 0;
        // Weight 0 keeps the label column at its preferred width.
        gc.weightx = 0.0d;
        gc.fill = GridBagConstraints.NONE;

        criteriaPanel.add(new JLabel("Id (*):"), gc);
        gc.gridy++;
        criteriaPanel.add(new JLabel("Flow Element Id:"), gc);
        gc.gridy++;

        // component column
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1.0d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(getCriteriaIdTextField(), gc);
        gc.gridy++;
        criteriaPanel.add(flowElementIdTextField, gc);


        // add filler components
        JPanel hFiller = new JPanel();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1.0d;
        gc.fill = GridBagConstraints.HORIZONTAL;

        criteriaPanel.add(hFiller, gc);

        JPanel vFiller = new JPanel();
        gc.gridx = 0;
        // Row 2 is the first free row after the two fields; its weighty 1 takes all spare height
        // and keeps the form at the top.
        gc.gridy = 2;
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
        // Unlike the Criteria id, only the alphanumeric query domain is allowed, without the
        // separator domain.
        getWhereUsedIdTextField().setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery()));

        whereUsedTrafficVolumeCheckbox = SwingUtils.createCheckBox(EnvObjectType.TRAFFICVOLUME);
        // Each type box is cleared explicitly, so the tab starts with no type chosen whatever
        // default the factory gives.
        whereUsedTrafficVolumeCheckbox.setSelected(false);
        whereUsedRefLocCheckbox = SwingUtils.createCheckBox(EnvObjectType.REFLOC);
        whereUsedRefLocCheckbox.setSelected(false);


        // No listener here ties ALL to the type boxes; callers read each box separately.
        whereUsedAllCheckbox = new JCheckBox("ALL");

        // layout the used in check boxes and the ALL check box
        JPanel usedInPanel = new JPanel(new GridLayout(3, 3));
        usedInPanel.setBorder(BorderFactory.createEtchedBorder());
        usedInPanel.add(whereUsedTrafficVolumeCheckbox);
        usedInPanel.add(whereUsedRefLocCheckbox);

        JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));
        usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
        // GridLayout ignores the WEST constraint, so the ALL box fills the single cell.
        usedInAllPanel.add(whereUsedAllCheckbox, BorderLayout.WEST);

        JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
        usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
        // The type boxes take the centre and widen with the panel, while the ALL panel stays east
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
        // Row 2 follows Id and Used In; weighty 1 gives this filler all spare height.
        gc.gridy = 2;
        gc.weighty = 1.0d;
        gc.fill = GridBagConstraints.VERTICAL;

        whereUsedPanel.add(vFiller, gc);

        whereUsedPanel.setBorder(BorderFactory.createEtchedBorder());

        return whereUsedPanel;
    }


    /**
     * These getters return the live widgets built in the constructor, so callers read and change
     * their state directly.
     */
    public StdTextField getCriteriaIdTextField()
    {
        return criteriaIdTextField;
    }

    public StdTextField getFlowElementIdTextField()
    {
        return flowElementIdTextField;
    }

    public StdTextField getWhereUsedIdTextField()
    {
        return whereUsedIdTextField;
    }

    public JCheckBox getWhereUsedTrafficVolumeCheckBox()
    {
        return whereUsedTrafficVolumeCheckbox;
    }

    public JCheckBox getWhereUsedRefLocCheckBox()
    {
        return whereUsedRefLocCheckbox;
    }

    public JCheckBox getWhereUsedAllCheckBox()
    {
        return whereUsedAllCheckbox;
    }
    
    public QueryTabPanel getCriteriaQueryTabPanel()
	{
		return criteriaTabPanel;
	}

	public QueryTabPanel getWhereUsedQueryTabPanel()
	{
		return whereUsedTabPanel;
	}
	
}
