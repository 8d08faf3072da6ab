/*
 * Builds a three-tab Swing form for querying points: a criteria tab (id, point types, name, old
 * DBE point id, oceanic option), a where-used tab (id plus the object types that may use the
 * point), and a located-in tab (id, reference date, airspace types). The constructor calls the
 * three create methods once each, in tab order. Each create method builds its QueryTabPanel and
 * stores the text fields and option panel it makes in fields. The checkbox fields are built at
 * declaration, so they already exist when the create methods place them. Getters expose every
 * input widget so other code can read entries straight from it, since this class adds no listeners
 * and reads no values.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.cua.domain.env.AirspaceType;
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
import javax.swing.SwingConstants;

public class PtQueryPanel extends JTabbedPane {
	private static final long serialVersionUID = -2755504852599906258L;
	/**
	 * The three titles are passed to add(String, Component) in the constructor, so they become the
	 * tab titles.
	 */
	public static final String CRITERIA = "Criteria";
	public static final String WHERE_USED = "Where Used";
	public static final String LOCATED_IN = "Point Located In";

	/**
	 * These fields are assigned inside the create methods rather than at declaration, so they are
	 * set once the constructor has finished.
	 */
	private StdTextField criteriaIdTextField;
	private StdTextField whereUsedIdTextField;
	private StdTextField locatedInIdTextField;
	private StdTextField nameTextField;
	private StdTextField oldDbePointIdTextField;
	private YesNoNAOptionPanel oceanicOptionPanel;

	/**
	 * Field initialisers run before the constructor body, so every type checkbox exists before
	 * createCriteriaPanel adds it to a grid.
	 */
	private JCheckBox nvaTypeCheckbox = SwingUtils
			.createCheckBox(PointType.NVA);
	private JCheckBox pwpTypeCheckbox = SwingUtils
			.createCheckBox(PointType.PWP);
	private JCheckBox icpTypeCheckbox = SwingUtils
			.createCheckBox(PointType.ICP);
	private JCheckBox geoTypeCheckbox = SwingUtils
			.createCheckBox(PointType.GEO);
	private JCheckBox rfpTypeCheckbox = SwingUtils
			.createCheckBox(PointType.RFP);
	private JCheckBox corTypeCheckbox = SwingUtils
			.createCheckBox(PointType.COR);
	private JCheckBox terTypeCheckbox = SwingUtils
			.createCheckBox(PointType.TER);
	private JCheckBox bdyTypeCheckbox = SwingUtils
			.createCheckBox(PointType.BDY);

	/**
	 * Unlike the type boxes, the ALL box is built directly with a literal label, and nothing in
	 * this class ties its state to the other boxes.
	 */
	private JCheckBox allTypesCheckbox = new JCheckBox("ALL");


	private JCheckBox whereUsedAirblockCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.AIRBLOCK);
	private JCheckBox whereUsedAirspaceCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.AIRSPACE);
	private JCheckBox whereUsedFlowCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.FLOW);
	private JCheckBox whereUsedOtsRouteCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.OTSROUTE);
	private JCheckBox whereUsedRouteCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.ROUTE);
	private JCheckBox whereUsedRestrictionCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.RESTRICTION);
	private JCheckBox whereUsedPointCheckbox = SwingUtils
			.createCheckBox(EnvObjectType.POINT);
	
	private JCheckBox whereUsedRefLocCheckbox = SwingUtils
	.createCheckBox(EnvObjectType.REFLOC);
	
	private JCheckBox whereUsedUnitCheckbox = SwingUtils
	.createCheckBox(EnvObjectType.UNIT);
	
	private JCheckBox whereUsedAllCheckbox = new JCheckBox("ALL");


	/**
	 * Created in createLocatedInPanel; unlike the id fields it is given no allowed-character set.
	 */
	private StdTextField locatedInRefDateTextField;

	private JCheckBox locatedInSectorCheckbox = SwingUtils
			.createCheckBox(AirspaceType.SECTOR);
	private JCheckBox locatedInIrCheckbox = SwingUtils
			.createCheckBox(AirspaceType.IR);
	private JCheckBox locatedInErsaCheckbox = SwingUtils
			.createCheckBox(AirspaceType.ERSA);
	private JCheckBox locatedInNasCheckbox = SwingUtils
			.createCheckBox(AirspaceType.NAS);

	private JCheckBox locatedInAuaCheckbox = SwingUtils
			.createCheckBox(AirspaceType.AUA);
	private JCheckBox locatedInAuagCheckbox = SwingUtils
			.createCheckBox(AirspaceType.AUAG);
	private JCheckBox locatedInAreaCheckbox = SwingUtils
			.createCheckBox(AirspaceType.AREA);
	private JCheckBox locatedInRegionCheckbox = SwingUtils
			.createCheckBox(AirspaceType.REGION);
	private JCheckBox locatedInCrsaCheckbox = SwingUtils
			.createCheckBox(AirspaceType.CRSA);
	private JCheckBox locatedInAoiCheckbox = SwingUtils
			.createCheckBox(AirspaceType.AOI);
	private JCheckBox locatedInAopCheckbox = SwingUtils
			.createCheckBox(AirspaceType.AOP);
	private JCheckBox locatedInAllCheckbox = new JCheckBox("ALL");

	/**
	 * Set at the end of createLocatedInPanel to the same object that the constructor stores in
	 * locatedInTabPanel, so both getters return one panel.
	 */
	private JPanel locatedInPanel;

	private QueryTabPanel criteriaTabPanel;
	private QueryTabPanel whereUsedTabPanel;
	private QueryTabPanel locatedInTabPanel;

	public PtQueryPanel() {
		super();
		setTabPlacement(SwingConstants.TOP);
		// The add order fixes the tab indexes: criteria is 0, where used is 1 and located in is 2.
		// Each assignment inside the argument keeps the built tab for the getters below.
		this.add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
		this.add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());
		this.add(LOCATED_IN, locatedInTabPanel = createLocatedInPanel());

	}

	private QueryTabPanel createCriteriaPanel() {
		QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());
		criteriaIdTextField = new StdTextField(40, 2);
		criteriaPanel.setFirstComponentToFocus(criteriaIdTextField);
		// The getter is safe here because the field was assigned just above. The allowed set is
		// the id-derived-query domain string followed by the query-separator domain string.
		getCriteriaIdTextField().setAllowedCharacters(
				EnvDefinitionDomain.Instance
						.getDefinitionDomain(
								EnvDefinitionDomain.getIdDerivedQuery())
						+ EnvDefinitionDomain.Instance
								.getDefinitionDomain(EnvDefinitionDomain
										.getQuerySeparator()));
		nameTextField = new StdTextField(40, 2);
		
		nameTextField
				.setAllowedCharacters(EnvDefinitionDomain.Instance
						.getDefinitionDomain(EnvDefinitionDomain
								.getEnvNameQuery()));
		oldDbePointIdTextField = new StdTextField(15, 2);
		oldDbePointIdTextField
				.setAllowedCharacters(EnvDefinitionDomain.Instance
						.getDefinitionDomain(EnvDefinitionDomain
								.getIdOldDbePointQuery()));
		oceanicOptionPanel = new YesNoNAOptionPanel();
		// With the rows fixed at 3, GridLayout derives the columns as (8 + 3 - 1) / 3 = 3. The
		// eight boxes fill the cells row by row, so the ninth cell stays empty.
		JPanel checkboxesPanel = new JPanel(new GridLayout(3, 3));
		checkboxesPanel.add(nvaTypeCheckbox);
		checkboxesPanel.add(pwpTypeCheckbox);
		checkboxesPanel.add(icpTypeCheckbox);

		checkboxesPanel.add(geoTypeCheckbox);
		checkboxesPanel.add(rfpTypeCheckbox);
		checkboxesPanel.add(corTypeCheckbox);

		checkboxesPanel.add(terTypeCheckbox);
		checkboxesPanel.add(bdyTypeCheckbox);

		final JPanel allCheckboxPanel = new JPanel(new GridLayout(1, 1));
		allCheckboxPanel.add(allTypesCheckbox);
		checkboxesPanel.setBorder(BorderFactory.createEtchedBorder());
		allCheckboxPanel.setBorder(BorderFactory.createEtchedBorder());
		// The type grid in CENTER takes the spare width and the ALL box sits on its own at the
		// right edge.
		JPanel checkboxPanel = new JPanel(new BorderLayout());
		checkboxPanel.add(checkboxesPanel, BorderLayout.CENTER);
		checkboxPanel.add(allCheckboxPanel, BorderLayout.EAST);

		// One constraints object is reused for every add. Each field that is changed stays in
		// force until it is changed again, so the order of the assignments below matters.
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);

		// Labels go in column 0, anchored to the top right, with weightx 0 so this column never
		// takes extra width. gridy then steps through rows 0 to 4.
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(new JLabel("Id (*):"), gc);

		gc.gridy++;
		criteriaPanel.add(new JLabel("Type(s):"), gc);

		gc.gridy++;
		criteriaPanel.add(new JLabel("Name(*):"), gc);
		
		gc.gridy++;
		criteriaPanel.add(new JLabel("Old DBE Point Id:"), gc);

		gc.gridy++;
		criteriaPanel.add(new JLabel("Oceanic entry/exit:"), gc);

		// The inputs start in column 1 and span two columns with weightx 1. Resetting gridy to 0
		// lines each input up with the label added for the same row.
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;

		criteriaPanel.add(getCriteriaIdTextField(), gc);
		gc.gridy++;
		criteriaPanel.add(checkboxPanel, gc);
		gc.gridy++;
		criteriaPanel.add(nameTextField, gc);
		gc.gridy++;
		criteriaPanel.add(oldDbePointIdTextField, gc);
		gc.gridy++;
		criteriaPanel.add(oceanicOptionPanel, gc);

		// gridwidth is still 2 from above, so this empty panel is placed from column 2 in row 0
		// and adds horizontal weight there.
		JPanel hFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;

		criteriaPanel.add(hFiller, gc);
		// Row 6 is below the last used row, 4, and empty rows get no height. With weighty 1 this
		// filler takes all the spare height, which keeps the form at the top.
		JPanel vFiller = new JPanel();
		gc.gridx = 0;
		gc.gridy = 6;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;

		criteriaPanel.add(vFiller, gc);
		criteriaPanel.setBorder(BorderFactory.createEtchedBorder());
		return criteriaPanel;
	}

	/**
	 * Same layout scheme as the criteria tab, with two label rows (Id, Used In Type) and the
	 * filler below them in row 2.
	 */
	private QueryTabPanel createWhereUsedPanel() {
		QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());
		whereUsedIdTextField = new StdTextField(40, 2);
		whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
		// The where-used id takes only the alphanumeric query domain, without the separator domain
		// that the criteria id also accepts.
		getWhereUsedIdTextField().setAllowedCharacters(
				EnvDefinitionDomain.Instance
						.getDefinitionDomain(EnvDefinitionDomain
								.getEnvAlphaNumericQuery()));

		// Nine boxes fill the 3 by 3 grid exactly. The add order, not the field order, decides
		// their positions; for example, RefLoc comes sixth, before Restriction.
		JPanel checkboxesPanel = new JPanel(new GridLayout(3, 3));
		checkboxesPanel.add(whereUsedAirblockCheckbox);
		checkboxesPanel.add(whereUsedAirspaceCheckbox);
		checkboxesPanel.add(whereUsedFlowCheckbox);
		checkboxesPanel.add(whereUsedOtsRouteCheckbox);
		checkboxesPanel.add(whereUsedRouteCheckbox);
		checkboxesPanel.add(whereUsedRefLocCheckbox);
		checkboxesPanel.add(whereUsedRestrictionCheckbox);
		checkboxesPanel.add(whereUsedPointCheckbox);
		checkboxesPanel.add(whereUsedUnitCheckbox);
		
		checkboxesPanel.setBorder(BorderFactory.createEtchedBorder());
		final JPanel allCheckboxPanel = new JPanel(new GridLayout(1, 1));
		allCheckboxPanel.add(whereUsedAllCheckbox);
		allCheckboxPanel.setBorder(BorderFactory.createEtchedBorder());
		JPanel checkboxPanel = new JPanel(new BorderLayout());
		checkboxPanel.add(checkboxesPanel, BorderLayout.CENTER);
		checkboxPanel.add(allCheckboxPanel, BorderLayout.EAST);

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);

		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		whereUsedPanel.add(new JLabel("Id:"), gc);

		gc.gridy++;
		whereUsedPanel.add(new JLabel("Used In Type:"), gc);

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		whereUsedPanel.add(whereUsedIdTextField, gc);
		gc.gridy++;
		whereUsedPanel.add(checkboxPanel, gc);

		JPanel hFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		whereUsedPanel.add(hFiller, gc);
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
	 * Same layout scheme as the other tabs, with rows for Id, Ref. Date and the Located In
	 * airspace types.
	 */
	private QueryTabPanel createLocatedInPanel() {

		QueryTabPanel locatedInPanel = new QueryTabPanel(new GridBagLayout());
		locatedInIdTextField = new StdTextField(40, 2);
		locatedInPanel.setFirstComponentToFocus(locatedInIdTextField);

		getLocatedInIdTextField().setAllowedCharacters(
				EnvDefinitionDomain.Instance
						.getDefinitionDomain(EnvDefinitionDomain
								.getEnvAlphaNumericQuery()));
		locatedInRefDateTextField = new StdTextField(40, 2);

		// Rows are fixed at 3, so the columns stay 4 and the grid has 12 cells. The eleven boxes
		// leave the last cell empty.
		JPanel checkboxesPanel = new JPanel(new GridLayout(3, 4));
		checkboxesPanel.add(locatedInSectorCheckbox);
		checkboxesPanel.add(locatedInIrCheckbox);
		checkboxesPanel.add(locatedInErsaCheckbox);
		checkboxesPanel.add(locatedInNasCheckbox);

		checkboxesPanel.add(locatedInAuaCheckbox);
		checkboxesPanel.add(locatedInAuagCheckbox);
		checkboxesPanel.add(locatedInAreaCheckbox);
		checkboxesPanel.add(locatedInRegionCheckbox);
		checkboxesPanel.add(locatedInCrsaCheckbox);
		checkboxesPanel.add(locatedInAoiCheckbox);
		checkboxesPanel.add(locatedInAopCheckbox);
		checkboxesPanel.setBorder(BorderFactory.createEtchedBorder());
		final JPanel allCheckboxPanel = new JPanel(new GridLayout(1, 1));
		allCheckboxPanel.add(locatedInAllCheckbox);
		allCheckboxPanel.setBorder(BorderFactory.createEtchedBorder());
		JPanel checkboxPanel = new JPanel(new BorderLayout());
		checkboxPanel.add(checkboxesPanel, BorderLayout.CENTER);
		checkboxPanel.add(allCheckboxPanel, BorderLayout.EAST);
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);

		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		locatedInPanel.add(new JLabel("Id:"), gc);

		gc.gridy++;
		locatedInPanel.add(new JLabel("Ref. Date:"), gc);
		gc.gridy++;
		locatedInPanel.add(new JLabel("Located In:"), gc);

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
		locatedInPanel.add(checkboxPanel, gc);

		JPanel hFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		locatedInPanel.add(hFiller, gc);
		JPanel vFiller = new JPanel();
		gc.gridx = 0;
		gc.gridy = 2;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		locatedInPanel.add(vFiller, gc);
		locatedInPanel.setBorder(BorderFactory.createEtchedBorder());
		// Stored so getLocatedInPanel can return it; it is the same object as the return value,
		// which the constructor keeps in locatedInTabPanel.
		this.locatedInPanel = locatedInPanel;
		return locatedInPanel;

	}

	/**
	 * Each getter returns the live widget, so callers read and change the form's state directly
	 * and see its current contents.
	 */
	public StdTextField getCriteriaIdTextField() {
		return criteriaIdTextField;
	}

	public StdTextField getLocatedInIdTextField() {
		return locatedInIdTextField;
	}

	public StdTextField getLocatedInRefDateTextField() {
		return locatedInRefDateTextField;
	}

	public StdTextField getNameTextField() {
		return nameTextField;
	}
	public StdTextField getOldDbePointIdTextField() {
		return oldDbePointIdTextField;
	}

	public YesNoNAOptionPanel getOceanicOptionPanel() {
		return oceanicOptionPanel;
	}

	public StdTextField getWhereUsedIdTextField() {
		return whereUsedIdTextField;
	}

	public JCheckBox getNvaTypeCheckbox() {
		return nvaTypeCheckbox;
	}

	public JCheckBox getPwpTypeCheckbox() {
		return pwpTypeCheckbox;
	}

	public JCheckBox getIcpTypeCheckbox() {
		return icpTypeCheckbox;
	}

	public JCheckBox getGeoTypeCheckbox() {
		return geoTypeCheckbox;
	}

	public JCheckBox getRfpTypeCheckbox() {
		return rfpTypeCheckbox;
	}

	public JCheckBox getCorTypeCheckbox() {
		return corTypeCheckbox;
	}

	public JCheckBox getTerTypeCheckbox() {
		return terTypeCheckbox;
	}

	public JCheckBox getBdyTypeCheckbox() {
		return bdyTypeCheckbox;
	}

	/**
	 * Returns the same kind of plain checkbox as the type boxes. Selecting it changes no other box
	 * within this class.
	 */
	public JCheckBox getAllTypesCheckbox() {
		return allTypesCheckbox;
	}


	public JCheckBox getWhereUsedRefLocCheckBox() {
		return whereUsedRefLocCheckbox;
	}

	public JCheckBox getWhereUsedUnitCheckBox() {
		return whereUsedUnitCheckbox;
	}
	public JCheckBox getWhereUsedAllCheckBox() {
		return whereUsedAllCheckbox;
	}
	public JCheckBox getWhereUsedAirblockCheckBox() {
		return whereUsedAirblockCheckbox;
	}

	public JCheckBox getWhereUsedAirspaceCheckBox() {
		return whereUsedAirspaceCheckbox;
	}

	public JCheckBox getWhereUsedFlowCheckBox() {
		return whereUsedFlowCheckbox;
	}

	public JCheckBox getWhereUsedOtsRouteCheckbox() {
		return whereUsedOtsRouteCheckbox;
	}

	public JCheckBox getWhereUsedRouteCheckbox() {
		return whereUsedRouteCheckbox;
	}
	public JCheckBox getWhereUsedRestrictionCheckbox() {
		return whereUsedRestrictionCheckbox;
	}
	public JCheckBox getWhereUsedPointCheckbox() {
		return whereUsedPointCheckbox;
	}

	public JCheckBox getLocatedInSectorCheckBox() {
		return locatedInSectorCheckbox;
	}

	public JCheckBox getLocatedInIrCheckBox() {
		return locatedInIrCheckbox;
	}

	public JCheckBox getLocatedInErsaCheckBox() {
		return locatedInErsaCheckbox;
	}

	public JCheckBox getLocatedInNasCheckBox() {
		return locatedInNasCheckbox;
	}

	public JCheckBox getLocatedInAuaCheckBox() {
		return locatedInAuaCheckbox;
	}

	public JCheckBox getLocatedInAuagCheckbox() {
		return locatedInAuagCheckbox;
	}

	public JCheckBox getLocatedInAreaCheckbox() {
		return locatedInAreaCheckbox;
	}

	public JCheckBox getLocatedInRegionCheckbox() {
		return locatedInRegionCheckbox;
	}

	public JCheckBox getLocatedInCrsaCheckbox() {
		return locatedInCrsaCheckbox;
	}

	public JCheckBox getLocatedInAoiCheckbox() {
		return locatedInAoiCheckbox;
	}

	public JCheckBox getLocatedInAopCheckbox() {
		return locatedInAopCheckbox;
	}

	public JCheckBox getLocatedInAllCheckbox() {
		return locatedInAllCheckbox;
	}

	/**
	 * Returns the same object as getLocatedInQueryTabPanel.
	 */
	public JPanel getLocatedInPanel() {
		return locatedInPanel;
	}

	/**
	 * The three tab panels are fixed in the constructor and never replaced.
	 */
	public QueryTabPanel getCriteriaQueryTabPanel() {
		return criteriaTabPanel;
	}

	public QueryTabPanel getWhereUsedQueryTabPanel() {
		return whereUsedTabPanel;
	}

	public QueryTabPanel getLocatedInQueryTabPanel() {
		return locatedInTabPanel;
	}
}
