/*
 * Builds a five-row form for aerodrome SSR code times: an enable check box, a combo box of every
 * CcamsCodeAssignmentMode constant, and three short time fields labelled in minutes. Each row is
 * its own left-aligned flow panel; a vertical BoxLayout stacks them top to bottom, and the stack
 * sits NORTH so it keeps its preferred height. No listeners are added, so the check box does not
 * enable or disable the other controls here; outside code fills and wires them through the
 * getters.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TwrAerodromeSsrCodeTimesPanel extends JPanel
{
    private static final long serialVersionUID = 6428150138289542758L;

    private final EnvComboBox<CcamsCodeAssignmentMode> departureSSRCodeAssignmentModeComboBox;

    private final EnvStdTextField departureSSRCodeAssignmentTimeTextField;

    private final EnvStdTextField arrivalSSRCodeReleaseTimeTextField;

    private final EnvStdTextField arrivalHoldingTimeTextField;

    private final EnvCheckBox aerodromeSsrCodeTimesCheckBox;

    private final JLabel aerodromeSsrCodeTimesLabel;

    public TwrAerodromeSsrCodeTimesPanel()
    {
        super(new BorderLayout());

        // The items are the enum constants themselves, in declaration order, so the selection is a
        // CcamsCodeAssignmentMode value rather than formatted text.
        this.departureSSRCodeAssignmentModeComboBox = new EnvComboBox<CcamsCodeAssignmentMode>(
                CcamsCodeAssignmentMode.values());
        this.departureSSRCodeAssignmentModeComboBox.setName("departureSSRCodeAssignmentModeComboBox");

        // All three time fields share identical constructor arguments and a three-column display
        // width, and each is followed by a "(Minutes)" label giving the unit shown to the user.
        this.departureSSRCodeAssignmentTimeTextField = new EnvStdTextField(3, 0, 7, true);
        this.departureSSRCodeAssignmentTimeTextField.setName("departureSSRCodeAssignmentTimeTextField");
        this.departureSSRCodeAssignmentTimeTextField.setColumns(3);

        this.arrivalSSRCodeReleaseTimeTextField = new EnvStdTextField(3, 0, 7, true);
        this.arrivalSSRCodeReleaseTimeTextField.setName("arrivalSSRCodeReleaseTimeTextField");
        this.arrivalSSRCodeReleaseTimeTextField.setColumns(3);

        this.arrivalHoldingTimeTextField = new EnvStdTextField(3, 0, 7, true);
        this.arrivalHoldingTimeTextField.setName("arrivalHoldingTimeTextField");
        this.arrivalHoldingTimeTextField.setColumns(3);

        this.aerodromeSsrCodeTimesCheckBox = new EnvCheckBox();
        this.aerodromeSsrCodeTimesCheckBox.setName("aerodromeSsrCodeTimesCheckBox");

        this.aerodromeSsrCodeTimesLabel = new JLabel("Aerodrome SSR Code Times Enabled");

        JPanel firstRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        firstRowPanel.add(aerodromeSsrCodeTimesLabel);
        firstRowPanel.add(aerodromeSsrCodeTimesCheckBox);

        JPanel secondRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        secondRowPanel.add(new JLabel("Departure SSR Code Assignment Mode:"));
        secondRowPanel.add(departureSSRCodeAssignmentModeComboBox);

        JPanel thirdRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        thirdRowPanel.add(new JLabel("Departure SSR Code Assignment Time:"));
        thirdRowPanel.add(departureSSRCodeAssignmentTimeTextField);
        thirdRowPanel.add(new JLabel("(Minutes)"));

        JPanel fourthRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fourthRowPanel.add(new JLabel("Arrival SSR Code Release Time:"));
        fourthRowPanel.add(arrivalSSRCodeReleaseTimeTextField);
        fourthRowPanel.add(new JLabel("(Minutes)"));

        JPanel fifthRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fifthRowPanel.add(new JLabel("Arrival Holding Time:"));
        fifthRowPanel.add(arrivalHoldingTimeTextField);
        fifthRowPanel.add(new JLabel("(Minutes)"));

        // Rows are independent flow panels, so labels and fields are not aligned in columns across
        // rows; each row's layout follows its own label width.
        JPanel ccamsPanel = new JPanel();
        ccamsPanel.setLayout(new BoxLayout(ccamsPanel, BoxLayout.Y_AXIS));
        ccamsPanel.add(firstRowPanel);
        ccamsPanel.add(secondRowPanel);
        ccamsPanel.add(thirdRowPanel);
        ccamsPanel.add(fourthRowPanel);
        ccamsPanel.add(fifthRowPanel);

        add(ccamsPanel, BorderLayout.NORTH);
    }

    /**
     * @return the departureSSRCodeAssignmentTimeTextField
     */
    public EnvStdTextField getDepartureSSRCodeAssignmentTimeTextField()
    {
        // Getters return the live controls, so callers read and set values on the displayed
        // instances.
        return departureSSRCodeAssignmentTimeTextField;
    }

    /**
     * @return the departureSSRCodeAssignmentModeComboBox
     */
    public EnvComboBox<CcamsCodeAssignmentMode> getDepartureSSRCodeAssignmentModeComboBox()
    {
        return departureSSRCodeAssignmentModeComboBox;
    }

    /**
     * @return the arrivalSSRCodeReleaseTimeTextField
     */
    public EnvStdTextField getArrivalSSRCodeReleaseTimeTextField()
    {
        return arrivalSSRCodeReleaseTimeTextField;
    }

    /**
     * @return the arrivalHoldingTimeTextField
     */
    public EnvStdTextField getArrivalHoldingTimeTextField()
    {
        return arrivalHoldingTimeTextField;
    }

    /**
     * @return the aerodromeSsrCodeTimesCheckBox
     */
    public EnvCheckBox getAerodromeSsrCodeTimesCheckBox()
    {
        // Nothing in this panel reacts to the check box; its state matters only to code that reads
        // it through this getter.
        return aerodromeSsrCodeTimesCheckBox;
    }

}
