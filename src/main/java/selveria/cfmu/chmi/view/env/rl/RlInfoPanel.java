/*
 * Builds a reference location "Info" tab as a BorderLayout panel. The north part is a three-row
 * grid: type and category, then id with the ICAO/IATA option, then the flight level range. The
 * center holds the flows and traffic volumes tables side by side. The panel holds no data of its
 * own: a caller reads, fills and listens to the components through the getters. The only behaviour
 * is showFlightLevels, which hides or shows the level row.
 */
package selveria.cfmu.chmi.view.env.rl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.FormatListCellRenderer;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;

/**
 * "Info" tab of a reference location: its type and category, the referenced object (typed with
 * auto completion, aerodromes by ICAO or IATA id), the flight level range of a significant point
 * location, and the tables of the associated flows and traffic volumes.
 */
public class RlInfoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Offers every ReferenceLocationType value; the renderer set in the constructor decides the
     * text shown for each value.
     */
    private final EnvComboBox<ReferenceLocationType> typeComboBox = new EnvComboBox<ReferenceLocationType>(
            ReferenceLocationType.values());

    private final EnvComboBox<ReferenceLocationCategory> categoryComboBox = new EnvComboBox<ReferenceLocationCategory>(
            ReferenceLocationCategory.values());

    private final EnvAutoCompletableStdTextField idTextField = new EnvAutoCompletableStdTextField();

    private final IcaoIataOptionPanel icaoIataOptionPanel = new IcaoIataOptionPanel();

    /**
     * Final but assigned inside the constructor's try block, so the catch must throw; if it did
     * not, the compiler would reject the field as possibly unassigned.
     */
    private final EnvFormattedTextField minTextField;

    private final EnvFormattedTextField maxTextField;

    private final EnvTable associatedFlowsTable = new EnvTable();

    /**
     * Kept as a field, unlike the other row panels, because showFlightLevels toggles its
     * visibility after construction.
     */
    private final JPanel levelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    private final EnvTable trafficVolumesTable = new EnvTable();

    public RlInfoPanel() {
        super(new BorderLayout());
        // Only the display changes; the selected item stays a ReferenceLocationType value, not the
        // rendered text.
        typeComboBox.setRenderer(new FormatListCellRenderer(EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT));
        categoryComboBox.setRenderer(new FormatListCellRenderer(EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT));
        try {
            // Each field gets its own formatter instance, because a Swing formatter installs
            // itself on one formatted text field at a time.
            minTextField = new EnvFormattedTextField(new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(
                    true, true)));
            maxTextField = new EnvFormattedTextField(new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(
                    true, true)));
        } catch (ParseException e) {
            // the mask is fixed: it always parses
            throw new IllegalStateException(e);
        }
        // Three columns match the three-character mask.
        minTextField.setColumns(3);
        maxTextField.setColumns(3);

        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typePanel.add(new JLabel("Type: "));
        typePanel.add(typeComboBox);
        typePanel.add(new JLabel("Category: "));
        typePanel.add(categoryComboBox);

        JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        idPanel.add(new JLabel("Id: "));
        idPanel.add(idTextField);
        idPanel.add(icaoIataOptionPanel);

        levelPanel.add(new JLabel("Min FL: "));
        levelPanel.add(minTextField);
        levelPanel.add(new JLabel("Max FL: "));
        levelPanel.add(maxTextField);

        // GridLayout gives each of the three rows the same height, the height of the tallest row.
        JPanel northPanel = new JPanel(new GridLayout(3, 1));
        northPanel.add(typePanel);
        northPanel.add(idPanel);
        northPanel.add(levelPanel);

        JScrollPane flowsPane = new JScrollPane(associatedFlowsTable);
        flowsPane.setBorder(new TitledBorder(new EtchedBorder(), "Associated Flows"));
        JScrollPane tvPane = new JScrollPane(trafficVolumesTable);
        tvPane.setBorder(new TitledBorder(new EtchedBorder(), "Traffic Volumes"));
        // The flows and traffic volumes tables split the width equally.
        JPanel tablesPanel = new JPanel(new GridLayout(1, 2));
        tablesPanel.add(flowsPane);
        tablesPanel.add(tvPane);

        // The north block keeps its preferred height, and the tables take the rest of the space.
        add(northPanel, BorderLayout.NORTH);
        add(tablesPanel, BorderLayout.CENTER);
    }

    /**
     * @param show true to show the flight level fields (significant point locations)
     */
    public void showFlightLevels(boolean show) {
        // Only visibility changes, and the min and max fields keep any text they hold. GridLayout
        // still counts the hidden panel, so its cell is left blank rather than removed.
        levelPanel.setVisible(show);
    }

    /**
     * The getters return the live components, so a caller attaches its models and listeners to
     * these same instances.
     */
    public EnvComboBox<ReferenceLocationType> getTypeComboBox() {
        return typeComboBox;
    }

    public EnvComboBox<ReferenceLocationCategory> getCategoryComboBox() {
        return categoryComboBox;
    }

    public EnvAutoCompletableStdTextField getIdTextField() {
        return idTextField;
    }

    public IcaoIataOptionPanel getIcaoIataOptionPanel() {
        return icaoIataOptionPanel;
    }

    public EnvFormattedTextField getMinTextField() {
        return minTextField;
    }

    public EnvFormattedTextField getMaxTextField() {
        return maxTextField;
    }

    public EnvTable getAssociatedFlowsTable() {
        return associatedFlowsTable;
    }

    public EnvTable getTrafficVolumesTable() {
        return trafficVolumesTable;
    }
}
