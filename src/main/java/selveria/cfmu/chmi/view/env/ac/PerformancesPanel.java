/*
 * Builds the performance form for an aircraft type: endurance in minutes, maximum and optimum
 * flight level, three mass levels, and a table below them. The constructor creates every field and
 * places the labelled inputs in a GridBagLayout panel docked north. It puts the table in a
 * vertically scrolling pane in the center. Getters expose each widget so other code can fill and
 * read them, and nothing is stored beyond the widgets.
 */
package selveria.cfmu.chmi.view.env.ac;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PerformancesPanel extends JPanel {

    private static final long serialVersionUID = -4181067421937268039L;

    private final EnvTable performancesTable;
    /**
     * Unlike the other fields, this one is created at its declaration, so it already exists when
     * the constructor body sets its name.
     */
    private final EnvStdTextField enduranceTextField = new EnvStdTextField(3, 0, 3, true);
    private final EnvFormattedTextField maxFLTextField;
    private final EnvFormattedTextField optFLTextField;
    private final EnvStdTextField lowMassTextField;
    private final EnvStdTextField nominalMassTextField;
    private final EnvStdTextField highMassTextField;

    public PerformancesPanel() {
        super(new BorderLayout());

        enduranceTextField.setName("AcEndurance");

        lowMassTextField = new EnvStdTextField(6, 0, 6, true);
        lowMassTextField.setName("AcMassLevelLow");

        nominalMassTextField = new EnvStdTextField(6, 0, 6, true);
        nominalMassTextField.setName("AcMassLevelNominal");

        highMassTextField = new EnvStdTextField(6, 0, 6, true);
        highMassTextField.setName("AcMassLevelHigh");

        // The catch has to rethrow because the two flight level fields are final and would
        // otherwise not be definitely assigned. The constructor therefore either builds both
        // formatters or fails with a RuntimeException that wraps the ParseException.
        try {
            // The mask "AAA" allows three characters, and the valid set lets levels such as 350
            // and the words GND and UNL be entered. Each flight level field gets its own
            // formatter, as a formatter is bound to the field it is installed on.
            ChmiMaskFormatter formatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true));
            formatter.setValidCharacters("1234567890GNDUNL");

            maxFLTextField = new EnvFormattedTextField(formatter);
            maxFLTextField.setName("AcMaxFL");

            ChmiMaskFormatter optFormatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true));
            optFormatter.setValidCharacters("1234567890GNDUNL");
            optFLTextField = new EnvFormattedTextField(optFormatter);
            optFLTextField.setName("AcOptFL");
        } catch (ParseException e) {
            // shouldn't occur since format "AAA" is constant
            throw new RuntimeException(e);
        }

        // Column 0 holds the three labels, and the filler in row 3 with weighty 1 takes spare
        // height so those rows stay at the top. A single gc is reused throughout: the layout
        // copies the constraints, insets included, on each add, so the insets can be edited in
        // place below.
        JPanel northPerformancePanel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        northPerformancePanel.add(new JLabel("Maximum Endurance (Minutes):"), gc);
        gc.gridy++;
        northPerformancePanel.add(new JLabel("Maximum Flight Level:"), gc);
        gc.gridy++;
        northPerformancePanel.add(new JLabel("Optimum Flight Level:"), gc);
        // Unweight panel
        gc.gridy++;
        gc.fill = GridBagConstraints.VERTICAL;
        gc.weighty = 1;
        northPerformancePanel.add(new JPanel(), gc);

        gc.anchor = GridBagConstraints.WEST;
        ++gc.gridx;
        gc.gridy = 0;
        gc.weighty = 0;
        // Fill switches back to horizontal so the endurance and flight level fields widen to their
        // column in rows 0 to 2.
        gc.fill = GridBagConstraints.HORIZONTAL;
        northPerformancePanel.add(getEnduranceTextField(), gc);
        gc.gridy++;
        northPerformancePanel.add(getMaxFLTextField(), gc);
        gc.gridy++;
        northPerformancePanel.add(getOptFLTextField(), gc);
        ++gc.gridy;

        ++gc.gridx;
        gc.gridy = 0;
        // The mass block starts at column 2, and a 60-pixel left inset separates it from the
        // flight level column. Its heading spans the six columns, 2 to 7, that the three field and
        // unit-label pairs use in row 1.
        gc.insets.left = 60;
        gc.gridwidth = 6;
        northPerformancePanel.add(new JLabel("Mass Levels (kg):"), gc);
        gc.gridy++;
        gc.gridwidth = 1;
        northPerformancePanel.add(getLowMassTextField(), gc);
        // The inset drops to 0 before each unit label so the label sits against its field, and
        // goes back to 5 before the next field. The low field keeps the 60 inset set for the
        // heading.
        gc.insets.left = 0;
        ++gc.gridx;
        northPerformancePanel.add(new JLabel("(Low)"), gc);
        gc.insets.left = 5;
        ++gc.gridx;
        northPerformancePanel.add(getNominalMassTextField(), gc);
        gc.insets.left = 0;
        ++gc.gridx;
        northPerformancePanel.add(new JLabel("(Nominal)"), gc);
        gc.insets.left = 5;
        ++gc.gridx;
        northPerformancePanel.add(getHighMassTextField(), gc);
        gc.insets.left = 0;
        ++gc.gridx;
        northPerformancePanel.add(new JLabel("(High)"), gc);

        // Column 8 holds the only cell with weightx 1, so it takes all extra width and the inputs
        // keep their preferred widths at the left.
        ++gc.gridx;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1;
        // Unweight panel
        northPerformancePanel.add(new JPanel(), gc);

        performancesTable = new EnvTable();
        performancesTable.setName("performancesTable");
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(performancesTable);

        add(northPerformancePanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        // The empty panel in the east region takes its preferred width, which leaves a margin
        // between the table and the right edge.
        add(new JPanel(), BorderLayout.EAST);
    }

    public EnvTable getPerformancesTable() {
        return performancesTable;
    }

    public EnvStdTextField getEnduranceTextField() {
        return enduranceTextField;
    }

    public EnvFormattedTextField getMaxFLTextField() {
        return maxFLTextField;
    }

    public EnvFormattedTextField getOptFLTextField() {
        return optFLTextField;
    }

    public EnvStdTextField getLowMassTextField() {
        return lowMassTextField;
    }

    public EnvStdTextField getNominalMassTextField() {
        return nominalMassTextField;
    }

    public EnvStdTextField getHighMassTextField() {
        return highMassTextField;
    }

}
