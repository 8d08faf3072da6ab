package selveria.cfmu.chmi.view.component;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Two radio buttons choosing whether a route is queried by its ICAO id or its non-ICAO id.
 */
public class IcaoIdNonIcaoIdOptionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of id.
     */
    public enum IcaoIdEnum {
        /** the ICAO id */
        ICAO_ID,
        /** the non-ICAO id */
        NON_ICAO_ID
    }

    /**
     * Created selected, so the ICAO id is chosen until the user or setSelected changes it.
     */
    private final JRadioButton icaoButton = new JRadioButton("ICAO Id", true);

    private final JRadioButton nonIcaoButton = new JRadioButton("Non ICAO Id");

    /**
     * The ICAO id chosen.
     */
    public IcaoIdNonIcaoIdOptionPanel() {
        super(new GridLayout(1, 2));
        ButtonGroup group = new ButtonGroup();
        group.add(icaoButton);
        group.add(nonIcaoButton);
        add(icaoButton);
        add(nonIcaoButton);
    }

    /**
     * @return the kind of id chosen
     */
    public IcaoIdEnum getSelected() {
        // The choice lives only in the buttons; anything but the non-ICAO button selected reads as
        // ICAO_ID.
        return nonIcaoButton.isSelected() ? IcaoIdEnum.NON_ICAO_ID : IcaoIdEnum.ICAO_ID;
    }

    /**
     * @param selected the kind of id to choose
     */
    public void setSelected(IcaoIdEnum selected) {
        // Null and ICAO_ID both select the ICAO button.
        icaoButton.setSelected(selected != IcaoIdEnum.NON_ICAO_ID);
        nonIcaoButton.setSelected(selected == IcaoIdEnum.NON_ICAO_ID);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The buttons are disabled one by one, because disabling the panel leaves its children
        // enabled.
        super.setEnabled(enabled);
        icaoButton.setEnabled(enabled);
        nonIcaoButton.setEnabled(enabled);
    }
}
