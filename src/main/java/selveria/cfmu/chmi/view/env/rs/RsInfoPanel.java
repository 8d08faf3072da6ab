/*
 * Builds the form of general properties for one restriction: labels in a left column, their input
 * controls in a right column, and a filler column, all inside one GridBagLayout panel that the
 * outer FlowLayout keeps at the left. Most choice lists are filled by formatting every constant of
 * an enum into a display string, so their item order equals the enum's declaration order. Getters
 * expose each control so callers can load and read values. Paired show and set-visible methods
 * hide a label together with its control so a row disappears as a whole. setModeValue selects an
 * error management mode only when it differs from the current one.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.chmi.airspace.iem.FlightPlanProcessingHelper;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementMode;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.lang.ObjectUtils;

public class RsInfoPanel extends JPanel {

    private static final long serialVersionUID = 7361944397619550199L;

    // labels
    private final JLabel idLabel = new JLabel("Id:");
    private final JLabel hsLabel = new JLabel("Hard/Soft classification:");
    private final JLabel emLabel = new JLabel("Error management mode:");
    private final JLabel fppLabel = new JLabel("Flight Plan Processing:");
    private final JLabel ogLabel = new JLabel("Operational Goal:");
    private final JLabel textLabel = new JLabel("Textual Description:");
    private final JLabel externallyAvailableLabel = new JLabel("B2B export:");
    /**
     * Not placed in the label column. It goes into optionsPanel between the B2B export and
     * airborne-only checkboxes, sharing the row labelled by externallyAvailableLabel.
     */
    private final JLabel airborneOnlyLabel = new JLabel("Airborne Only:");
    private final JLabel enabledLabel = new JLabel("Enabled:");
    private final JLabel autoDstLabel = new JLabel("Is Enabled for Auto DST change:");
    private final JLabel restrictionTypeLabel = new JLabel("Restriction Type:");
    private final JLabel verticalLimitsReferenceLabel = new JLabel("Vertical Limits Reference:");
    private final JLabel fraArrivalDepartureLabel = new JLabel("FRA Arrival/Departure RS");
    private final JLabel priorityLabel = new JLabel("Priority:");

    // Controls
    private final EnvStdTextField idTextField;
    /**
     * The String combo boxes built from enums hold formatted display text, not enum constants, so
     * a selection must be mapped back through its index or text. errorManagementModeComboBox is
     * the exception and holds ErrorManagementMode values directly.
     */
    private final EnvComboBox<String> flightPlanProcessingComboBox;
    private final EnvComboBox<String> hardSoftClassificationComboBox;
    private final EnvComboBox<ErrorManagementMode> errorManagementModeComboBox;
    private final EnvStdTextArea operationalGoalTextArea;
    private final EnvStdTextArea textualDescriptionTextArea;
    /**
     * Kept as a field, unlike the operational goal scroll pane, because showTextualDescription
     * hides the whole scroll pane rather than just the text area.
     */
    private final JScrollPane textualDescriptionScrollPane;
    private final EnvComboBox<String> enabledComboBox;
    private final EnvCheckBox autoDstCheckBox;
    private final EnvComboBox<String> verticalLimitsReferenceComboBox;
    private final EnvCheckBox externallyAvailableCheckBox;
    private final EnvCheckBox airborneOnlyCheckBox;
    private final EnvComboBox<String> restrictionTypeComboBox;
    private final EnvCheckBox fraArrivalDepartureCheckBox;
    private final EnvStdTextField priorityTextField;


    public RsInfoPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        this.idTextField = new EnvStdTextField(10, 2);
        idTextField.setName("idTextField");
        // Restricts typed characters to the definition domain returned for the id restriction. The
        // text areas below use the NOTE domain instead.
        this.idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdRestriction()));

        // Item i is the description of FlightPlanProcessing.values()[i], so the selected index
        // equals the constant's ordinal. For example, index 0 always corresponds to the first
        // declared constant.
        String[] fppValues = new String[FlightPlanProcessing.values().length];
        for (int i = 0; i < FlightPlanProcessing.values().length; i++) {
            fppValues[i] = FlightPlanProcessingHelper.getDescription(FlightPlanProcessing.values()[i]);
        }
        this.flightPlanProcessingComboBox = new EnvComboBox<>(fppValues);
        this.flightPlanProcessingComboBox.setName("flightPlanProcessingComboBox");

        // Same index-to-ordinal pattern, with text from EnumFormats. The enabled and vertical
        // limits reference lists below are built the same way.
        String[] hsValues = new String[HSClassification.values().length];
        for (int i = 0; i < HSClassification.values().length; i++) {
            hsValues[i] = EnumFormats.HS_CLASSIFICATION_FORMAT.format(HSClassification.values()[i]);
        }
        this.hardSoftClassificationComboBox = new EnvComboBox<>(hsValues);
        // Takes the enum array itself, which is why setModeValue can pass an ErrorManagementMode
        // to setSelectedItem.
        this.errorManagementModeComboBox = new EnvComboBox<>(ErrorManagementMode.values());
        this.operationalGoalTextArea = new EnvStdTextArea(5, 70, 255, 2);
        operationalGoalTextArea.setName("operationalGoalTextArea");
        operationalGoalTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        // Word wrapping plus a scroll pane with no horizontal bar keep the text within the column
        // width and let it grow only vertically.
        operationalGoalTextArea.setLineWrap(true);
        operationalGoalTextArea.setWrapStyleWord(true);
        JScrollPane operationalGoalScrollPane = new JScrollPane();
        operationalGoalScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        operationalGoalScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        operationalGoalScrollPane.setViewportView(this.operationalGoalTextArea);
        this.textualDescriptionTextArea = new EnvStdTextArea(5, 70, 255, 2);
        textualDescriptionTextArea.setName("textualDescriptionTextArea");
        textualDescriptionTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        textualDescriptionTextArea.setLineWrap(true);
        textualDescriptionTextArea.setWrapStyleWord(true);
        this.textualDescriptionScrollPane = new JScrollPane();
        this.textualDescriptionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.textualDescriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.textualDescriptionScrollPane.setViewportView(this.textualDescriptionTextArea);

        String[] enabledValues = new String[RestrictionEnabledType.values().length];
        for (int i = 0; i < RestrictionEnabledType.values().length; i++) {
            enabledValues[i] = EnumFormats.RS_ENABLED_FORMAT.format(RestrictionEnabledType.values()[i]);
        }
        enabledComboBox = new EnvComboBox<>(enabledValues);
        enabledComboBox.setName("enabledComboBox");

        autoDstCheckBox = new EnvCheckBox();
        autoDstCheckBox.setName("autoDstCheckBox");

        externallyAvailableCheckBox = new EnvCheckBox();
        externallyAvailableCheckBox.setName("externallyAvailableCheckBox");

        String[] vlrValues = new String[VerticalLimitReferenceType.values().length];
        for (int i = 0; i < VerticalLimitReferenceType.values().length; i++) {
            vlrValues[i] = EnumFormats.VERTICAL_LIMIT_REFERENCE_FORMAT.format(VerticalLimitReferenceType.values()[i]);
        }
        verticalLimitsReferenceComboBox = new EnvComboBox<>(vlrValues);
        verticalLimitsReferenceComboBox.setName("verticalLimitsReferenceComboBox");

        airborneOnlyCheckBox = new EnvCheckBox();
        airborneOnlyCheckBox.setName("airborneOnlyCheckBox");

        // Created with no items and named RsType, unlike the other controls, which are named after
        // their fields.
        restrictionTypeComboBox = new EnvComboBox<>();
        restrictionTypeComboBox.setName("RsType");

        fraArrivalDepartureCheckBox = new EnvCheckBox();
        fraArrivalDepartureCheckBox.setName("fraArrivalDepartureCheckBox");

        priorityTextField = new EnvStdTextField(10, 0);
        priorityTextField.setName("priorityTextField");

        // Every row is placed in this GridBagLayout panel, which the FlowLayout.LEFT outer panel
        // lays out at its preferred size.
        JPanel northPanel = new JPanel(new GridBagLayout());

        // Row 7 of the control column holds this small panel: the B2B export checkbox, then the
        // airborne-only label and checkbox. Its entry in the label column is therefore only the
        // B2B export label.
        JPanel optionsPanel = new JPanel(new FlowLayout());
        optionsPanel.add(externallyAvailableCheckBox);
        optionsPanel.add(airborneOnlyLabel);
        optionsPanel.add(airborneOnlyCheckBox);

        GridBagConstraints gc = new GridBagConstraints();
        // The same GridBagConstraints object is reused for every add and only the changed fields
        // are reset, so insets and other values carry over from one add to the next.
        gc.insets = new Insets(3, 5, 2, 5);

        // column 1 (labels)
        gc.gridx = 0;
        gc.gridy = 0;
        // EAST anchoring right-aligns labels against the controls. Rows run from gridy 0 (Id) to
        // 12 (FRA arrival/departure), and each must match the gridy of its control in column 1.
        gc.anchor = GridBagConstraints.EAST;
        northPanel.add(idLabel, gc);
        gc.gridy++;
        northPanel.add(fppLabel, gc);
        gc.gridy++;
        northPanel.add(restrictionTypeLabel, gc);
        gc.gridy++;
        northPanel.add(emLabel, gc);
        gc.gridy++;
        northPanel.add(hsLabel, gc);
        gc.gridy++;
        northPanel.add(ogLabel, gc);
        gc.gridy++;
        northPanel.add(textLabel, gc);
        gc.gridy++;
        northPanel.add(externallyAvailableLabel, gc);
        gc.gridy++;
        northPanel.add(enabledLabel, gc);
        gc.gridy++;
        northPanel.add(autoDstLabel, gc);
        gc.gridy++;
        northPanel.add(verticalLimitsReferenceLabel, gc);
        gc.gridy++;
        northPanel.add(priorityLabel, gc);
        gc.gridy++;
        northPanel.add(fraArrivalDepartureLabel, gc);
        gc.gridy++;
        // These three values are set after the last label. The control column below resets fill
        // and weighty, so of the three only the WEST anchor carries into column 1 and left-aligns
        // the controls.
        gc.fill = GridBagConstraints.VERTICAL;
        gc.weighty = 1.0;
        gc.anchor = GridBagConstraints.WEST;


        // column 2 (controls)
        gc.gridx++;
        gc.gridy = 0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.NONE;
        // Control rows follow the same sequence as the label rows, for example
        // flightPlanProcessingComboBox at gridy 1 beside fppLabel. Adding a field means inserting
        // into both sequences at the same position.
        northPanel.add(idTextField, gc);
        gc.gridy++;
        northPanel.add(flightPlanProcessingComboBox, gc);
        gc.gridy++;
        northPanel.add(restrictionTypeComboBox, gc);
        gc.gridy++;
        northPanel.add(errorManagementModeComboBox, gc);
        gc.gridy++;
        northPanel.add(hardSoftClassificationComboBox, gc);
        gc.gridy++;
        northPanel.add(operationalGoalScrollPane, gc);
        gc.gridy++;
        northPanel.add(this.textualDescriptionScrollPane, gc);
        gc.gridy++;
        northPanel.add(optionsPanel, gc);
        gc.gridy++;
        northPanel.add(enabledComboBox, gc);
        gc.gridy++;
        northPanel.add(autoDstCheckBox, gc);
        gc.gridy++;
        northPanel.add(verticalLimitsReferenceComboBox, gc);
        gc.gridy++;
        northPanel.add(priorityTextField, gc);
        gc.gridy++;
        northPanel.add(fraArrivalDepartureCheckBox, gc);
        gc.gridy++;

        // Empty JPanel to cover available horizontal space
        gc.gridx++;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        northPanel.add(new JPanel(), gc);

        add(northPanel);
    }

    public EnvStdTextField getIdTextField() {
        return idTextField;
    }

    public EnvStdTextArea getOperationalGoalTextArea() {
        return operationalGoalTextArea;
    }

    public EnvStdTextArea getTextualDescriptionTextArea() {
        return textualDescriptionTextArea;
    }

    public EnvComboBox<String> getFlightPlanProcessingComboBox() {
        return flightPlanProcessingComboBox;
    }

    public EnvComboBox<String> getEnabledComboBox() {
        return enabledComboBox;
    }

    public EnvCheckBox getAutoDstCheckBox() {
        return autoDstCheckBox;
    }

    public EnvComboBox<String> getVerticalLimitsReferenceComboBox() {
        return verticalLimitsReferenceComboBox;
    }

    public EnvCheckBox getExternallyAvailableCheckBox() {
        return externallyAvailableCheckBox;
    }

    public EnvCheckBox getAirborneOnlyCheckBox() {
        return airborneOnlyCheckBox;
    }

    public EnvComboBox<String> getHardSoftClassificationComboBox() {
        return hardSoftClassificationComboBox;
    }

    public EnvComboBox<ErrorManagementMode> getErrorManagementModeComboBox() {
        return errorManagementModeComboBox;
    }

    public EnvComboBox<String> getRestrictionTypeComboBox() {
        return restrictionTypeComboBox;
    }

    public EnvCheckBox getFraArrivalDepartureCheckBox() {
        return fraArrivalDepartureCheckBox;
    }

    public EnvStdTextField getPriorityTextField() {
        return priorityTextField;
    }

    /**
     * Hides the label and the checkbox inside optionsPanel. optionsPanel itself stays visible, so
     * the row keeps its place along with the airborne-only items.
     */
    public void setExternallyAvailableFieldVisible(boolean visible) {
        externallyAvailableCheckBox.setVisible(visible);
        externallyAvailableLabel.setVisible(visible);
    }

    /**
     * Hiding both the label and the control of a row leaves GridBagLayout no visible component in
     * it, so the row takes no space. The other show and set-visible methods below work the same
     * way.
     */
    public void setRestrictionTypeVisible(boolean visible) {
        this.restrictionTypeLabel.setVisible(visible);
        this.restrictionTypeComboBox.setVisible(visible);
    }

    public void showErrorManagementModeComboBox(boolean show) {
        this.errorManagementModeComboBox.setVisible(show);
        this.emLabel.setVisible(show);
    }

    public void setPriorityFieldVisible(boolean visible) {
        priorityTextField.setVisible(visible);
        priorityLabel.setVisible(visible);
    }

    /**
     * ObjectUtils.equals treats two nulls as equal and otherwise uses equals. Selecting the
     * already-selected mode, or null when nothing is selected, therefore makes no setSelectedItem
     * call.
     */
    public void setModeValue(ErrorManagementMode mode) {
        if (!ObjectUtils.equals(errorManagementModeComboBox.getSelectedItem(), mode)) {
            errorManagementModeComboBox.setSelectedItem(mode);
        }
    }

    public void showFraArrivalDeparture(boolean show) {
        fraArrivalDepartureCheckBox.setVisible(show);
        fraArrivalDepartureLabel.setVisible(show);
    }

    public void showHardSoftClassification(boolean show) {
        this.hardSoftClassificationComboBox.setVisible(show);
        this.hsLabel.setVisible(show);
    }

    public void showVerticalLimitsReference(boolean show) {
        this.verticalLimitsReferenceComboBox.setVisible(show);
        this.verticalLimitsReferenceLabel.setVisible(show);
    }
    
    /**
     * Hides the scroll pane, not only the text area, so its border and viewport disappear along
     * with the label.
     */
    public void showTextualDescription(boolean show) {
    	this.textualDescriptionScrollPane.setVisible(show);
        this.textLabel.setVisible(show);
    }
    
    /**
     * Affects only the airborne-only pair inside optionsPanel; the B2B export checkbox in the same
     * row is left as it is.
     */
    public void setShowAirborneOnly(boolean show) {
    	airborneOnlyCheckBox.setVisible(show);
        airborneOnlyLabel.setVisible(show);
    }
}
