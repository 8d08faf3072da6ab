/*
 * A modal dialog that asks for a three-character ICAO id, shown after a fixed NAT label, with OK
 * and STOP buttons whose actions callers attach through the getters. Pressing Enter in the field
 * clicks OK, so keyboard entry takes the same path as the mouse.
 */
package selveria.cfmu.chmi.view.env.ots;

import selveria.cfmu.chmi.view.component.EnvFormattedTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class OtsIcaoIdDialog extends JDialog {
    
	private static final long serialVersionUID = -6546467840597852546L;
	private JButton okButton = new JButton("OK");
    private JButton stopButton = new JButton("STOP");
    private final EnvFormattedTextField icaoIdTextField;

    public OtsIcaoIdDialog(Frame frame) {
        super(frame);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

        btnPanel.add(this.okButton);
        btnPanel.add(this.stopButton);
        
        MaskFormatter maskFormatter = null;
        
        // Create a text maskFormatter with
        // "U" = a letter and "*" = A-Z, 0-9 or " "            
        try {
			// U takes a letter, upper-cased, and * takes any character, but setValidCharacters
			// limits every position to digits, upper-case letters and space. So the first position
			// must be a letter and the others may be a digit, a letter or a space, as in "AB1" or
			// "X  ". Committing on each valid edit keeps the field's value current when Enter
			// triggers OK.
			maskFormatter = new MaskFormatter("U**");
			maskFormatter.setCommitsOnValidEdit(true);
	        maskFormatter.setValidCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ ");
		} catch (ParseException e1) {
			// On failure the stack trace is printed and maskFormatter stays null when passed to
			// the field.
			e1.printStackTrace();
		}
        
        this.icaoIdTextField = new EnvFormattedTextField(maskFormatter);                
        this.icaoIdTextField.setColumns(3);

        JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));        
        idPanel.add(new JLabel("NAT"));
        idPanel.add(this.icaoIdTextField);
        
        // Key adapter that clicks OK when Enter is pressed
        icaoIdTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // The key code is compared with '\n' (10), the same value as KeyEvent.VK_ENTER.
                // Consuming the event stops further handling of that key press.
                if ( evt.getKeyCode()==(int)'\n' ) {
                	okButton.doClick();
                	evt.consume();
                }
            }
        });
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(idPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        setLocationRelativeTo(frame);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        setModal(true);

        setSize(200, 100);
        
        setTitle("ICAO Id");
    }

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getStopButton() {
		return stopButton;
	}

	public EnvFormattedTextField getIcaoIdTextField() {
		return icaoIdTextField;
	}
}
