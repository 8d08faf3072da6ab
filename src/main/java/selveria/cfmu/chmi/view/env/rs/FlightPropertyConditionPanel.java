/*
 * Builds a panel whose only content is a titled, left-aligned row: a combo box of terminal type
 * strings and an auto-completing field for the aerodrome identifier, each after its label. The row
 * sits at the top of a BorderLayout, so it keeps its preferred height. Getters give other code the
 * combo box, the field and the row itself.
 */
package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.env.EnumFormats;

/**
 * Flight property condition of a restriction: its terminal procedure reference location, the
 * terminal type and the aerodrome (typed with auto completion).
 */
public class FlightPropertyConditionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The items are the string array of the terminal type format; the cast requires that format to
     * be an EnumMappingFormat, or construction throws ClassCastException.
     */
    private final EnvComboBox<String> refLocComboBox = new EnvComboBox<String>(
            ((EnumMappingFormat<?>) EnumFormats.TERMINAL_TYPE_FORMAT).getStringArray());

    private final EnvAutoCompletableStdTextField refLocTextField = new EnvAutoCompletableStdTextField();

    private final JPanel tpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public FlightPropertyConditionPanel() {
        super(new BorderLayout());
        tpPanel.add(new JLabel("Reference Location: "));
        tpPanel.add(refLocComboBox);
        tpPanel.add(new JLabel("Aerodrome Id: "));
        tpPanel.add(refLocTextField);
        tpPanel.setBorder(new TitledBorder(new EtchedBorder(), "Terminal Procedure"));
        add(tpPanel, BorderLayout.NORTH);
    }

    public EnvComboBox<String> getRefLocComboBox() {
        return refLocComboBox;
    }

    public EnvAutoCompletableStdTextField getRefLocTextField() {
        return refLocTextField;
    }

    /**
     * @return the panel of the terminal procedure reference location
     */
    public JPanel getTpPanel() {
        return tpPanel;
    }
}
