/*
 * Lays out the general attributes of an aircraft type as a form: ICAO id, maximum take-off weight,
 * passenger count, wake turbulence category, a cargo N/A, Yes or No choice, classification and a
 * free-text note. The constructor creates every widget and places it in a GridBagLayout. Getters
 * expose the widgets so other code can load and read their values. The panel holds no data or
 * listeners of its own.
 */
package selveria.cfmu.chmi.view.env.ac;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.ClassificationPanel;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.YesNoNAOptionPanel;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AcInfoPanel extends JPanel {

    private static final long serialVersionUID = -5691736476463889562L;

    private final EnvStdTextField idTextField;
    private final EnvStdTextArea noteTextArea;
    private final EnvStdTextField paxQuantityTextField;
    private final EnvStdTextField maxTOWTextField;
    private final EnvComboBox<WakeTurbulenceCategory> wtcComboBox;
    private YesNoNAOptionPanel cargoPanel;
    private ClassificationPanel classificationPanel;

    public AcInfoPanel() {
        super(new BorderLayout());
        JPanel globalPanel = new JPanel(new GridBagLayout());

        // The id field accepts only characters from the alphanumeric definition domain looked up
        // through EnvDefinitionDomain; the note area below uses the domain registered under
        // "NOTE".
        idTextField = new EnvStdTextField(4, 2);
        idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain
                .getEnvAlphaNumeric()));

        maxTOWTextField = new EnvStdTextField(6, 0);
        paxQuantityTextField = new EnvStdTextField(3, 0);
        wtcComboBox = new EnvComboBox<WakeTurbulenceCategory>(WakeTurbulenceCategory.values());

        cargoPanel = new YesNoNAOptionPanel();
        getCargoPanel().setLabels("N/A", "Yes", "No");

        classificationPanel = new ClassificationPanel(false);

        noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
        noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));

        // The note sits in a scroll pane that never scrolls sideways and shows a vertical bar only
        // when the text is taller than the viewport. Its minimum size of 130 by 40 lets the layout
        // shrink it below the preferred 350 by 80.
        JScrollPane noteScrollPane = new JScrollPane();
        noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        noteScrollPane.setMinimumSize(new Dimension(130, 40));
        noteScrollPane.setPreferredSize(new Dimension(350, 80));
        noteScrollPane.setViewportView(noteTextArea);

        // One constraints object is reused for every cell, because the layout stores a copy on
        // each add and later changes to gc do not move components already placed. Column 0 holds
        // the labels, anchored east, and every component in this form keeps the horizontal fill
        // set here.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 0;
        JLabel mtowLabel = new JLabel("MTOW (kg):");
        mtowLabel.setToolTipText("Maximum take off weight");
        JLabel paxLabel = new JLabel("PAX:");
        paxLabel.setToolTipText("Maximum number of passengers");
        JLabel wtcLabel = new JLabel("WTC:");
        wtcLabel.setToolTipText("Wake Turbulence Category");
        globalPanel.add(new JLabel("ICAO Id:"), gc);
        ++gc.gridy;
        globalPanel.add(mtowLabel, gc);
        ++gc.gridy;
        globalPanel.add(new JLabel("Cargo:"), gc);
        ++gc.gridy;
        globalPanel.add(new JLabel("Classification:"), gc);
        gc.gridy++;
        globalPanel.add(new JLabel("Note:"), gc);
        gc.gridy++;
        // The empty panel in row 5 takes all spare height through weighty 1, which keeps rows 0 to
        // 4 (ICAO id to Note) packed at the top.
        gc.weighty = 1;
        globalPanel.add(new JPanel(), gc);

        gc.anchor = GridBagConstraints.WEST;
        ++gc.gridx;
        gc.gridy = 0;
        gc.weighty = 0;
        globalPanel.add(idTextField, gc);
        ++gc.gridy;
        globalPanel.add(getMaxTOWTextField(), gc);
        ++gc.gridy;
        globalPanel.add(getCargoPanel(), gc);
        ++gc.gridy;
        // Classification and note span three columns, x 1 to 3, so they run under the PAX/WTC
        // label and input columns instead of being limited to column 1.
        gc.gridwidth = 3;
        globalPanel.add(getClassificationPanel(), gc);
        ++gc.gridy;
        gc.gridwidth = 3;
        globalPanel.add(noteScrollPane, gc);

        // Col 3
        ++gc.gridx;
        gc.gridy = 0;
        // gridwidth returns to 1 here. The PAX and WTC labels in column 2 and their inputs in
        // column 3 then take single cells in rows 0 and 1, beside the ICAO id and MTOW fields.
        gc.gridwidth = 1;
        gc.anchor = GridBagConstraints.WEST;
        globalPanel.add(paxLabel, gc);
        ++gc.gridy;
        globalPanel.add(wtcLabel, gc);

        ++gc.gridx;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 1;
        globalPanel.add(getPaxQuantityTextField(), gc);
        gc.gridwidth = 1;
        ++gc.gridy;
        globalPanel.add(getWtcComboBox(), gc);

        ++gc.gridy;

        // Unweight panel
        gc.gridx += 2;
        gc.gridy = 0;
        gc.weightx = 1;
        globalPanel.add(new JPanel(), gc);

        add(globalPanel, BorderLayout.CENTER);
    }

    public EnvStdTextField getIdTextField() {
        return idTextField;
    }

    public EnvStdTextArea getNoteTextArea() {
        return noteTextArea;
    }

    public EnvStdTextField getPaxQuantityTextField() {
        return paxQuantityTextField;
    }

    public EnvStdTextField getMaxTOWTextField() {
        return maxTOWTextField;
    }

    public EnvComboBox<WakeTurbulenceCategory> getWtcComboBox() {
        return wtcComboBox;
    }

    public ClassificationPanel getClassificationPanel() {
        return classificationPanel;
    }

    public YesNoNAOptionPanel getCargoPanel() {
        return cargoPanel;
    }


}
