/*
 * Builds a two-tab Swing form for querying flow restrictions: a "Criteria" tab of filters and a
 * "Where Used" tab that names an id and the object kinds to search in. The constructor calls one
 * builder method per tab, in order. Each builder creates that tab's input components, stores them
 * in fields and lays them out on a QueryTabPanel with GridBagLayout. The class holds no query
 * logic; other code reads or presets the inputs through the getters, which return the live
 * components.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.airspace.iem.FlightPlanProcessingHelper;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.component.ClassificationPanel;
import selveria.cfmu.chmi.view.component.OctalTextField;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
import javax.swing.border.EtchedBorder;

/**
 * A query panel for flow restriction objects.
 */
public class RsQueryPanel extends JTabbedPane {

	private static final long serialVersionUID = 4502422411041396656L;

	/**
	 * Tab titles passed to add(String, Component); Criteria becomes tab index 0 and Where Used
	 * index 1 because of the order the constructor adds them.
	 */
	public static final String CRITERIA = "Criteria";
	public static final String WHERE_USED = "Where Used";

	// ATTRIBUTES //

	public static final String NOT_APPLICABLE = "Not Applicable";
	/**
	 * The B2B export and FUA constants hold the same texts and are used as combo box items, so a
	 * caller can compare getSelectedItem() against them; the B2B ones also label the Auto DST
	 * option panel.
	 */
	public static final String B2BEXPORT_YES = "Yes";
	public static final String B2BEXPORT_NO = "No";
	public static final String B2BEXPORT_ALL = "All";
	public static final String FUA_YES = "Yes";
	public static final String FUA_NO = "No";
	public static final String FUA_ALL = "All";

	// fields
	private StdTextField idTextField;
	private JComboBox<String> enabledComboBox;

	/**
	 * Each flight plan processing checkbox is labelled with its FlightPlanProcessing value as
	 * formatted by EnumFormats, and is created during field initialisation, before
	 * createCriteriaPanel lays it out.
	 */
	private JCheckBox aerodromeFlightRuleCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.AF));
	private JCheckBox dctLimitationCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.D));
	private JCheckBox hardSoftTrafficFlowCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.HS));
	private JCheckBox profileTuningCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.PT));
	private JCheckBox aircraftTypeOnTPCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.T));
	private JCheckBox ssrCodeRestrictionCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.SC));
	private JCheckBox fraRestrictionCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.F));
	private JCheckBox errorManagementCheckbox = new JCheckBox(
			EnumFormats.FLIGHT_PLAN_PROCESSING_FORMAT
					.format(FlightPlanProcessing.EM));

	/**
	 * No listener is attached here, so ticking this box changes no other checkbox by itself.
	 */
	private JCheckBox allTypesCheckbox = new JCheckBox("ALL");

	/**
	 * Typed Object because its items are formatted RestrictionType texts plus the NOT_APPLICABLE
	 * entry.
	 */
	private JComboBox<Object> typeComboBox;
	private JComboBox<String> externallyAvailableComboBox;

	private StdTextField refLocIdTextField;
	private StdTextField flowConditionIdTextField;
	private StdTextField flowRoutingIdTextField;
	private OctalTextField ssrCodeFromTextField;
	private OctalTextField ssrCodeToTextField;
	private ClassificationPanel classificationPanel;
	private YesNoNAOptionPanel onlyAutoDstFlaggedPanel;
	private JComboBox<String> fuaComboBox;

	// Where Used fields
	private StdTextField whereUsedIdTextField;
	private JCheckBox whereUsedRestrictionGroupCheckbox;
	private JCheckBox whereUsedRestrictionCheckbox;
	private JCheckBox whereUsedAllCheckbox;

	private QueryTabPanel criteriaTabPanel;
	private QueryTabPanel whereUsedTabPanel;

	public RsQueryPanel() {

		this.setTabPlacement(JTabbedPane.TOP);

		// The tab panel is stored in a field and added as a tab in the same statement.
		this.add(CRITERIA, criteriaTabPanel = createCriteriaPanel());
		this.add(WHERE_USED, whereUsedTabPanel = createWhereUsedPanel());

	}

	private QueryTabPanel createCriteriaPanel() {
		QueryTabPanel criteriaPanel = new QueryTabPanel(new GridBagLayout());

		// Criteria
		idTextField = new StdTextField(35, 2);
		// The id field is registered as the first component to receive focus in this tab.
		criteriaPanel.setFirstComponentToFocus(idTextField);
		// The allowed characters are the restriction-id query domain followed by the
		// query-separator domain, so separator characters can also be typed here.
		idTextField
				.setAllowedCharacters(EnvDefinitionDomain.Instance
						.getDefinitionDomain(EnvDefinitionDomain
								.getIdRestrictionQuery())
						+ EnvDefinitionDomain.Instance
								.getDefinitionDomain(EnvDefinitionDomain
										.getQuerySeparator()));

		// tips
		aircraftTypeOnTPCheckbox
				.setToolTipText(FlightPlanProcessingHelper
						.getDescription(FlightPlanProcessing.T));

		// One slot more than there are restriction types: with 3 types, indices 0 to 2 hold the
		// formatted type names and index 3 holds NOT_APPLICABLE.
		Object[] restrictionTypeValues = new Object[RestrictionType.values().length + 1];
		for (int i = 0; i < RestrictionType.values().length; i++) {
			restrictionTypeValues[i] = EnumFormats.RESTRICTION_TYPE_FORMAT
					.format(RestrictionType.values()[i]);
		}
		restrictionTypeValues[RestrictionType.values().length] = NOT_APPLICABLE;
		typeComboBox = new JComboBox<Object>(restrictionTypeValues);

		// Item order is enabled, disabled, prevalidation, then NOT_APPLICABLE; a new JComboBox
		// selects its first item, so "enabled" is shown first.
		enabledComboBox = new JComboBox<String>(
				new String[] {
						EnumFormats.RS_ENABLED_FORMAT
								.format(RestrictionEnabledType.ENABLED_TRUE),
						EnumFormats.RS_ENABLED_FORMAT
								.format(RestrictionEnabledType.ENABLED_FALSE),
						EnumFormats.RS_ENABLED_FORMAT
								.format(RestrictionEnabledType.ENABLED_PREVALIDATION),
						NOT_APPLICABLE });

		externallyAvailableComboBox = new JComboBox<String>(new String[] {
				B2BEXPORT_YES, B2BEXPORT_NO, B2BEXPORT_ALL });
		// A component name lets code find this combo box through getName().
		externallyAvailableComboBox.setName("externallyAvailableComboBox");

		refLocIdTextField = new StdTextField(20, 2);
		flowConditionIdTextField = new StdTextField(20, 2);
		flowRoutingIdTextField = new StdTextField(20, 2);

		ssrCodeFromTextField = new OctalTextField(4, false);
		// setColumns(4) sizes each SSR field to four characters of preferred width.
		ssrCodeFromTextField.setColumns(4);
		ssrCodeToTextField = new OctalTextField(4, false);
		ssrCodeToTextField.setColumns(4);
		onlyAutoDstFlaggedPanel = new YesNoNAOptionPanel();
		onlyAutoDstFlaggedPanel.setName("RS.AutoDstOptionPanel");
		// The three labels of the Auto DST option panel reuse the B2B export texts.
		onlyAutoDstFlaggedPanel.setLabels(B2BEXPORT_ALL, B2BEXPORT_YES,
				B2BEXPORT_NO);

		fuaComboBox = new JComboBox<String>(new String[] { FUA_YES, FUA_NO,
				FUA_ALL });
		fuaComboBox.setName("fuaComboBox");

		// SSR codes
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
		flowLayout.setVgap(1);
		// No horizontal gap, so the spaces inside the " To: " label are the only spacing between
		// the two SSR fields.
		flowLayout.setHgap(0);
		JPanel ssrCodePanel = new JPanel(flowLayout);
		ssrCodePanel.add(ssrCodeFromTextField);
		ssrCodePanel.add(new JLabel(" To: "));
		ssrCodePanel.add(ssrCodeToTextField);

		JPanel allCheckboxPanel = new JPanel(new BorderLayout());
		allCheckboxPanel.setBorder(new EtchedBorder());
		allCheckboxPanel.add(allTypesCheckbox);

		// Two-column sub-grid: the left column holds four flags at weight 0, and the right column
		// holds four flags plus the ALL box, with weight 1 and horizontal fill so it takes any
		// extra width.
		JPanel flightPlanProcessingPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gc1 = new GridBagConstraints();
		gc1.insets = new Insets(1, 1, 1, 1);
		gc1.anchor = GridBagConstraints.NORTHWEST;
		gc1.gridx = 0;
		gc1.gridy = 0;
		gc1.weightx = 0;
		flightPlanProcessingPanel.add(hardSoftTrafficFlowCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(profileTuningCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(aircraftTypeOnTPCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(fraRestrictionCheckbox, gc1);
		gc1.gridy++;
		gc1.gridx = 1;
		// gridy is reset to 0 here, so the increment after the FRA checkbox has no effect on
		// placement.
		gc1.gridy = 0;
		gc1.weightx = 1;
		gc1.fill = GridBagConstraints.HORIZONTAL;
		flightPlanProcessingPanel.add(aerodromeFlightRuleCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(dctLimitationCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(ssrCodeRestrictionCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(errorManagementCheckbox, gc1);
		gc1.gridy++;
		flightPlanProcessingPanel.add(allCheckboxPanel, gc1);
		flightPlanProcessingPanel.setBorder(new EtchedBorder());

		classificationPanel = new ClassificationPanel(true);

		// Labels go in column 0, rows 0 to 10, anchored top-right so their text lines up against
		// the input column.
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(new JLabel("Id (*):"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Flight Plan Processing:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Enabled:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Reference Location Id:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Flow Condition Element Id:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Flow Routing Element Id:"), gc);

		gc.gridy++;
		criteriaPanel.add(new JLabel("B2B export:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("FUA:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Flight Property Condition:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("SSR Code: From:"), gc);
		gc.gridy++;
		criteriaPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);

		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		// This gridwidth of 3 replaces the 2 set above, so most inputs span columns 1 to 3.
		gc.gridwidth = 3;
		gc.fill = GridBagConstraints.HORIZONTAL;
		criteriaPanel.add(idTextField, gc);
		gc.gridy++;
		criteriaPanel.add(flightPlanProcessingPanel, gc);
		gc.gridy++;
		// The Enabled combo spans only column 1, leaving columns 2 and 3 of row 2 for the Type
		// label and combo placed further down.
		gc.gridwidth = 1;
		criteriaPanel.add(enabledComboBox, gc);
		gc.gridy++;
		// Width 3 again for the id fields that follow.
		gc.gridwidth = 3;
		criteriaPanel.add(refLocIdTextField, gc);
		gc.gridy++;
		criteriaPanel.add(flowConditionIdTextField, gc);
		gc.gridy++;
		criteriaPanel.add(flowRoutingIdTextField, gc);
		gc.gridy++;
		// fill NONE keeps the B2B export and FUA combo boxes at their preferred width instead of
		// stretching across three columns.
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(externallyAvailableComboBox, gc);
		gc.gridy++;
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(fuaComboBox, gc);
		gc.gridy++;
		gc.fill = GridBagConstraints.HORIZONTAL;

		criteriaPanel.add(classificationPanel, gc);
		gc.gridy++;
		criteriaPanel.add(ssrCodePanel, gc);
		gc.gridy++;
		criteriaPanel.add(onlyAutoDstFlaggedPanel, gc);

		// The Type label and combo are placed on row 2, beside the Enabled combo.
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 2;
		gc.gridy = 2;
		gc.weightx = 1;
		gc.gridwidth = 1;
		gc.fill = GridBagConstraints.NONE;
		criteriaPanel.add(new JLabel("Type:"), gc);
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 3;
		gc.gridy = 2;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		criteriaPanel.add(typeComboBox, gc);

		// With weighty 1, this filler makes row 10 take all the spare height, so the rows above
		// stay packed at the top.
		JPanel vFiller = new JPanel();
		gc.gridx = 0;
		gc.gridy = 10;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		criteriaPanel.add(vFiller, gc);

		criteriaPanel.setBorder(BorderFactory.createEtchedBorder());

		return criteriaPanel;
	}

	private QueryTabPanel createWhereUsedPanel() {
		QueryTabPanel whereUsedPanel = new QueryTabPanel(new GridBagLayout());

		// Where used
		whereUsedIdTextField = new StdTextField(40, 2);
		whereUsedPanel.setFirstComponentToFocus(whereUsedIdTextField);
		// Unlike the criteria id, this field allows only the alphanumeric query domain, with no
		// separator characters.
		getWhereUsedIdTextField()
				.setAllowedCharacters(
						EnvDefinitionDomain.Instance
								.getDefinitionDomain(EnvDefinitionDomain
										.getEnvAlphaNumericQuery()));

		whereUsedRestrictionGroupCheckbox = SwingUtils
				.createCheckBox(EnvObjectType.RESTRICTIONGROUP);
		whereUsedRestrictionCheckbox = SwingUtils
				.createCheckBox(EnvObjectType.RESTRICTION);
		whereUsedAllCheckbox = new JCheckBox("ALL");

		JPanel usedInPanel = new JPanel();
		usedInPanel.setBorder(BorderFactory.createEtchedBorder());
		usedInPanel.add(whereUsedRestrictionGroupCheckbox);
		usedInPanel.add(whereUsedRestrictionCheckbox);

		JPanel usedInAllPanel = new JPanel(new GridLayout(1, 1));
		usedInAllPanel.setBorder(BorderFactory.createEtchedBorder());
		usedInAllPanel.add(whereUsedAllCheckbox, BorderLayout.WEST);

		// The object-kind checkboxes sit in the centre and stretch with the panel; the ALL box
		// stays at the east edge.
		JPanel usedInGroupingPanel = new JPanel(new BorderLayout());
		usedInGroupingPanel.add(usedInPanel, BorderLayout.CENTER);
		usedInGroupingPanel.add(usedInAllPanel, BorderLayout.EAST);

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		whereUsedPanel.add(new JLabel("Id:"), gc);
		gc.gridy++;
		whereUsedPanel.add(new JLabel("Used In:"), gc);

		// gridy is reset to 0 a few lines down, so this increment has no effect on placement.
		gc.gridy++;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		whereUsedPanel.add(getWhereUsedIdTextField(), gc);
		gc.gridy++;
		whereUsedPanel.add(usedInGroupingPanel, gc);

		// A horizontal filler at column 2 with weight 1 that also takes spare width in that
		// column.
		JPanel hFiller = new JPanel();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		whereUsedPanel.add(hFiller, gc);

		// A vertical filler on row 2 with weighty 1 pushes the Id and Used In rows to the top of
		// the tab.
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
	 * The getters return the same component instances the builders created and laid out, so
	 * changes made through them appear in the form at once.
	 */
	public StdTextField getCriteriaIdTextField() {
		return idTextField;
	}

	public StdTextField getRefLocIdTextField() {
		return refLocIdTextField;
	}

	public StdTextField getFlowConditionIdTextField() {
		return flowConditionIdTextField;
	}

	public StdTextField getFlowRoutingIdTextField() {
		return flowRoutingIdTextField;
	}

	/**
	 * Returned as StdTextField although the field holds an OctalTextField; the code compiles, so
	 * OctalTextField is a StdTextField.
	 */
	public StdTextField getSsrCodeFromTextField() {
		return ssrCodeFromTextField;
	}

	public StdTextField getSsrCodeToTextField() {
		return ssrCodeToTextField;
	}

	/**
	 * Items are, in order, enabled, disabled, prevalidation and NOT_APPLICABLE.
	 */
	public JComboBox<String> getEnabledComboBox() {
		return this.enabledComboBox;
	}

	/**
	 * The selected item is either a formatted RestrictionType text or NOT_APPLICABLE, never a
	 * RestrictionType value.
	 */
	public JComboBox<Object> getTypeComboBox() {
		return this.typeComboBox;
	}

	public ClassificationPanel getClassificationPanel() {
		return this.classificationPanel;
	}

	public JCheckBox getHardSoftTrafficFlowCheckbox() {
		return hardSoftTrafficFlowCheckbox;
	}

	public JCheckBox getProfileTuningCheckbox() {
		return profileTuningCheckbox;
	}

	public JCheckBox getAerodromeFlightRuleCheckbox() {
		return aerodromeFlightRuleCheckbox;
	}

	public JCheckBox getDctLimitationCheckbox() {
		return dctLimitationCheckbox;
	}

	public JCheckBox getSsrCodeRestrictionCheckbox() {
		return ssrCodeRestrictionCheckbox;
	}

	public JCheckBox getAircraftTypeOnTPCheckbox() {
		return aircraftTypeOnTPCheckbox;
	}

	public JCheckBox getFraRestrictionCheckbox() {
		return fraRestrictionCheckbox;
	}

	public JCheckBox getAllTypesCheckbox() {
		return allTypesCheckbox;
	}

	public JComboBox<String> getExternallyAvailableComboBox() {
		return externallyAvailableComboBox;
	}

	/**
	 * Gives access to the Criteria tab panel, including the focus target set in
	 * createCriteriaPanel.
	 */
	public QueryTabPanel getCriteriaQueryTabPanel() {
		return criteriaTabPanel;
	}

	/**
	 * Labelled with the B2B export texts "All", "Yes" and "No", in that order.
	 */
	public YesNoNAOptionPanel getOnlyAutoDstFlaggedOptionPanel() {
		return onlyAutoDstFlaggedPanel;
	}

	/**
	 * Items are FUA_YES, FUA_NO and FUA_ALL, with Yes selected first.
	 */
	public JComboBox<String> getFuaComboBox() {
		return fuaComboBox;
	}

	public JCheckBox getErrorManagementCheckbox() {
		return errorManagementCheckbox;
	}

	public StdTextField getWhereUsedIdTextField() {
		return whereUsedIdTextField;
	}

	public JCheckBox getWhereUsedRestrictionGroupCheckbox() {
		return whereUsedRestrictionGroupCheckbox;
	}

	public JCheckBox getWhereUsedRestrictionCheckbox() {
		return whereUsedRestrictionCheckbox;
	}

	public JCheckBox getWhereUsedAllCheckbox() {
		return whereUsedAllCheckbox;
	}

	/**
	 * Gives access to the Where Used tab panel, whose first focus target is the where-used id
	 * field.
	 */
	public QueryTabPanel getWhereUsedQueryTabPanel() {
		return whereUsedTabPanel;
	}

}
