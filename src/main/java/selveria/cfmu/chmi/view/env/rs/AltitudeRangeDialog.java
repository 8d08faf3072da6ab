/*
 * Builds a modal dialog with two three-character flight level fields above centred OK and Cancel
 * buttons. The public constructors both chain to the private one, which builds the content and
 * packs the dialog. No listener is attached here, so the caller must wire the buttons, including
 * hiding the dialog.
 */
package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;

/**
 * Modal dialog editing a flight level range (three characters each, digits or GND/UNL), with OK and
 * Cancel buttons whose actions the caller gives.
 */
public class AltitudeRangeDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final EnvFormattedTextField minFlightLevelTextField;

    private final EnvFormattedTextField maxFlightLevelTextField;

    private final JButton okButton = new JButton("OK");

    private final JButton cancelButton = new JButton("Cancel");

    /**
     * @param title the title
     */
    public AltitudeRangeDialog(String title) {
        // With a null owner, Swing gives the dialog a shared hidden frame as owner.
        this(null, title);
    }

    /**
     * @param owner the frame the dialog belongs to
     */
    public AltitudeRangeDialog(Frame owner) {
        // The owner-only form uses the fixed title "Altitude Range".
        this(owner, "Altitude Range");
    }

    private AltitudeRangeDialog(Frame owner, String title) {
        // The true flag makes the dialog modal: setVisible(true) blocks the caller until the
        // dialog is hidden.
        super(owner, title, true);
        try {
            // As in the other formatted fields, each field needs its own formatter instance.
            minFlightLevelTextField = new EnvFormattedTextField(new ChmiStringValidationMaskFormatter("AAA",
                    new AltitudeFormat(true, true)));
            maxFlightLevelTextField = new EnvFormattedTextField(new ChmiStringValidationMaskFormatter("AAA",
                    new AltitudeFormat(true, true)));
        } catch (ParseException e) {
            // the mask is fixed: it always parses
            throw new IllegalStateException(e);
        }
        minFlightLevelTextField.setColumns(3);
        maxFlightLevelTextField.setColumns(3);
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel("Min FL: "));
        fields.add(minFlightLevelTextField);
        fields.add(new JLabel("Max FL: "));
        fields.add(maxFlightLevelTextField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // OK becomes the root pane's default button, so Enter activates it unless the focused
        // component consumes the key.
        getRootPane().setDefaultButton(okButton);
        // The size is fixed here from the preferred sizes, so later changes to the content do not
        // resize the dialog unless pack is called again.
        pack();
    }

    public EnvFormattedTextField getMinFlightLevelTextField() {
        return minFlightLevelTextField;
    }

    public EnvFormattedTextField getMaxFlightLevelTextField() {
        return maxFlightLevelTextField;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
