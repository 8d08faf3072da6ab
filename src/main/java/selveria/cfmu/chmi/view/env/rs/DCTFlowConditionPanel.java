/*
 * Builds a DCT flow condition panel in a BorderLayout. The north part is a titled four-row grid:
 * location type, location id, flight level range with its two buttons, and the DCT limit. The
 * airspace border table fills the center. The getters hand out whole row panels as well as the
 * fields, so a caller can act on an entire row. The caller also has to keep the limit combo box
 * and the exceeding limit card in step, because nothing here links them.
 */
package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;

/**
 * Flow condition of a DCT restriction: the location type and the location id (typed with auto
 * completion), the airspace borders of a crossing-border condition, the flight level range (shown
 * read-only, set through the "Define" dialogue or reset to the default) and the DCT limit, "N/A"
 * or applicable with a distance (the exceeding limit panel shows the card "Unlimited text" or
 * "Distance text").
 */
public class DCTFlowConditionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The cast requires LOCATION_TYPE_FORMAT to be an EnumMappingFormat. The selection is
     * therefore a display string.
     */
    private final EnvComboBox<String> typeComboBox = new EnvComboBox<String>(
            ((EnumMappingFormat<?>) EnumFormats.LOCATION_TYPE_FORMAT).getStringArray());

    private final EnvAutoCompletableStdTextField idTextField = new EnvAutoCompletableStdTextField();

    private final JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    private final EnvTable airspaceBorderTable = new EnvTable();

    private final JPanel airspaceBorderPanel = new JPanel(new BorderLayout());

    private final EnvStdTextField minFlightLevelTextField = new EnvStdTextField(7, 0);

    private final EnvStdTextField maxFlightLevelTextField = new EnvStdTextField(7, 0);

    private final JButton defineButton = new JButton("Define");

    private final JButton insertDefaultButton = new JButton("Insert Default");

    private final JPanel verticalLimitsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    /**
     * Index 0 is "N/A" and index 1 is "Applicable". Changing the selection does not switch the
     * exceeding limit card by itself.
     */
    private final EnvComboBox<String> limitationOperandComboBox = new EnvComboBox<String>(new String[] { "N/A",
            "Applicable" });

    private final EnvStdTextField exceedingLimitTextField = new EnvStdTextField(4, 0);

    /**
     * Only one card shows at a time. CardLayout starts on the first card added, here "Unlimited
     * text".
     */
    private final JPanel exceedingLimitPanel = new JPanel(new CardLayout());

    public DCTFlowConditionPanel() {
        super(new BorderLayout());
        // Only digits can be typed, but the text can still be empty.
        exceedingLimitTextField.setAllowedCharacters("0123456789");

        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typePanel.add(new JLabel("Location Type: "));
        typePanel.add(typeComboBox);

        idPanel.add(new JLabel("Location Id: "));
        idPanel.add(idTextField);

        // The scroll pane sits in the panel's center, so the table grows with the space the outer
        // layout gives this panel.
        airspaceBorderPanel.add(new JScrollPane(airspaceBorderTable), BorderLayout.CENTER);
        airspaceBorderPanel.setBorder(new TitledBorder(new EtchedBorder(), "Airspace Borders"));

        verticalLimitsPanel.add(new JLabel("Min FL: "));
        verticalLimitsPanel.add(minFlightLevelTextField);
        verticalLimitsPanel.add(new JLabel("Max FL: "));
        verticalLimitsPanel.add(maxFlightLevelTextField);
        verticalLimitsPanel.add(defineButton);
        verticalLimitsPanel.add(insertDefaultButton);

        JPanel distancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        distancePanel.add(exceedingLimitTextField);
        distancePanel.add(new JLabel("NM"));
        JPanel unlimitedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        unlimitedPanel.add(new JLabel("Unlimited"));
        // These names are the keys for CardLayout.show, and a caller must pass exactly "Unlimited
        // text" or "Distance text".
        exceedingLimitPanel.add(unlimitedPanel, "Unlimited text");
        exceedingLimitPanel.add(distancePanel, "Distance text");
        JPanel limitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        limitPanel.add(new JLabel("DCT Limit: "));
        limitPanel.add(limitationOperandComboBox);
        limitPanel.add(exceedingLimitPanel);

        // GridLayout gives the four rows equal height, that of the tallest row.
        JPanel northPanel = new JPanel(new GridLayout(4, 1));
        northPanel.add(typePanel);
        northPanel.add(idPanel);
        northPanel.add(verticalLimitsPanel);
        northPanel.add(limitPanel);
        northPanel.setBorder(new TitledBorder(new EtchedBorder(), "Flow Condition"));

        add(northPanel, BorderLayout.NORTH);
        // The airspace border panel takes all the space left below the north block.
        add(airspaceBorderPanel, BorderLayout.CENTER);
    }

    public EnvComboBox<String> getTypeComboBox() {
        return typeComboBox;
    }

    public EnvAutoCompletableStdTextField getIdTextField() {
        return idTextField;
    }

    public JPanel getIdPanel() {
        return idPanel;
    }

    public EnvTable getAirspaceBorderTable() {
        return airspaceBorderTable;
    }

    public JPanel getAirspaceBorderPanel() {
        return airspaceBorderPanel;
    }

    public EnvStdTextField getMinFlightLevelTextField() {
        return minFlightLevelTextField;
    }

    public EnvStdTextField getMaxFlightLevelTextField() {
        return maxFlightLevelTextField;
    }

    public JButton getDefineButton() {
        return defineButton;
    }

    public JButton getInsertDefaultButton() {
        return insertDefaultButton;
    }

    public JPanel getVerticalLimitsPanel() {
        return verticalLimitsPanel;
    }

    public EnvComboBox<String> getLimitationOperandComboBox() {
        return limitationOperandComboBox;
    }

    public EnvStdTextField getExceedingLimitTextField() {
        return exceedingLimitTextField;
    }

    /**
     * @return the panel showing the card "Unlimited text" or "Distance text" (a CardLayout)
     */
    public JPanel getExceedingLimitPanel() {
        return exceedingLimitPanel;
    }
}
