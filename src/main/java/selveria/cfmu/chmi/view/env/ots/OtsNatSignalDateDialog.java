/*
 * Shows a modal dialog holding one masked period field and an OK button, but reacts to neither
 * itself. The caller gets both through the getters, attaches its own listener to OK and reads the
 * field once the dialog returns. Pressing Enter in the field clicks OK, so both ways of confirming
 * run that same listener.
 */
package selveria.cfmu.chmi.view.env.ots;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OtsNatSignalDateDialog extends JDialog  {

    private static final long serialVersionUID = -3120053787099460050L;
    private final EnvFormattedTextField natSignalPeriodTextField;

    /**
     * Created when the field is initialised, before the constructor body runs, so the Enter
     * listener and getOkButton refer to the same button.
     */
    private JButton okButton = new JButton("OK");

    public OtsNatSignalDateDialog (Frame frame)
    {
        super(frame);

        final JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
        btnPanel.add(okButton);

        ChmiMaskFormatter periodFormatter = null;
        try
        {
            periodFormatter = new EnvPeriodFormatter(new EnvPeriodFormat());

        } catch (ParseException ex)
        {
            // The formatter constructor can throw ParseException, which is rethrown unchecked.
            // Otherwise periodFormatter would stay null and the next line would dereference it.
            throw new RuntimeException(ex);
        }
        // Unfilled mask positions show as '0' rather than blanks.
        periodFormatter.setPlaceholderCharacter('0');

        natSignalPeriodTextField = new EnvFormattedTextField(periodFormatter);

        // Enter in the text field acts like pressing OK
        natSignalPeriodTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    okButton.doClick();
                    // Consuming the event stops the field's own Enter key binding from handling
                    // the same key press after OK has been clicked.
                    evt.consume();
                }
            }
        });


        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(natSignalPeriodTextField, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        setLocationRelativeTo(frame);
        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Modal, so setVisible(true) blocks the caller until the dialog closes, and the caller can
        // then read the field.
        setModal(true);
        setSize(300, 100);
        setTitle("NAT Signal Date");
    }


    public JButton getOkButton()
    {
        return okButton;
    }

    public EnvFormattedTextField getNatSignalPeriodTextField() {
        return natSignalPeriodTextField;
    }
}
