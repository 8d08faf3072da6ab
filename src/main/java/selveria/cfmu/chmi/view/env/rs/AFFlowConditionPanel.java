/*
 * Lays out a titled "Flow Condition" row holding a terminal type combo box and an auto-completing
 * aerodrome id field. It exposes both so a caller can read and fill them.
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
 * Flow condition of an aerodrome flight rule restriction: the terminal type (departing, arriving...)
 * and the aerodrome, typed with auto completion.
 */
public class AFFlowConditionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The cast requires TERMINAL_TYPE_FORMAT to be an EnumMappingFormat, or construction fails
     * with ClassCastException. The items, and so the selection, are display strings rather than
     * enum values.
     */
    private final EnvComboBox<String> typeComboBox = new EnvComboBox<String>(
            ((EnumMappingFormat<?>) EnumFormats.TERMINAL_TYPE_FORMAT).getStringArray());

    private final EnvAutoCompletableStdTextField idTextField = new EnvAutoCompletableStdTextField();

    public AFFlowConditionPanel() {
        super(new BorderLayout());
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel("Type: "));
        panel.add(typeComboBox);
        panel.add(new JLabel("Aerodrome Id: "));
        panel.add(idTextField);
        panel.setBorder(new TitledBorder(new EtchedBorder(), "Flow Condition"));
        // Placed in NORTH, the row keeps its preferred height and any extra space below it stays
        // empty.
        add(panel, BorderLayout.NORTH);
    }

    public EnvComboBox<String> getTypeComboBox() {
        return typeComboBox;
    }

    public EnvAutoCompletableStdTextField getIdTextField() {
        return idTextField;
    }
}
