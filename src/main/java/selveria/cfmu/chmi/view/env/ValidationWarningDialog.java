/*
 * Shows a modal dialog that lists validation warnings in a supplied error panel and asks whether
 * to save, recording the pressed button as an int result. The constructor stacks header, error
 * panel and buttons in one GridBagLayout column, reusing a single constraints object row by row.
 * Pressing OK or Cancel stores the result and hides the dialog. Hiding it returns control to the
 * caller of setVisible(true), who then reads getResult.
 */
package selveria.cfmu.chmi.view.env;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * Dialog requiring confirmation to save the object when there are only warnings.
 *
 */
public class ValidationWarningDialog extends JDialog implements ActionListener  {

    public static final int RESULT_OK = 1;
    public static final int RESULT_CANCEL = 0;

	private static final long serialVersionUID = 1153225463926362640L;

	private ValidationErrorPanel errorPanel;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Only the buttons set this. Closing the window keeps the previous value, which is
	 * RESULT_CANCEL (0) if no button has been pressed yet.
	 */
	private int result;


	public ValidationWarningDialog(Frame parent, ValidationErrorPanel errorPanel) {
		super(parent, "Warnings, continue save?", true);

		this.errorPanel = errorPanel;

		// Setup dialog panel
		JPanel rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Header label
		JLabel headerLabel = new JLabel("There are warnings, do you want to save?");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0d;
		gbc.weighty = 0.0d;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 10, 5, 10);
		rootPanel.add(headerLabel, gbc);

		// Error panel
		errorPanel.getTable().setPreferredScrollableViewportSize(new Dimension(500, 200));

		gbc.gridy = 1;
		gbc.weighty = 1.0d;
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.BOTH;
		rootPanel.add(errorPanel, gbc);

		// Buttons panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));

		okButton = new JButton("OK");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);

        // These are reset from the error panel's row. Without that, the buttons would take
        // vertical space and stretch both ways.
        gbc.gridy = 2;
        gbc.weighty = 0d;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
		rootPanel.add(buttonPanel, gbc);

		setContentPane(rootPanel);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Listen for button events
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener, so the event source decides which result is stored.
		if(e.getSource() == okButton) {
			result = RESULT_OK;
			setVisible(false);
		} else if(e.getSource() == cancelButton) {
			result = RESULT_CANCEL;
			setVisible(false);
		}
	}

	/**
	 * @return the error panel, containing the reports
	 */
	public ValidationErrorPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * @return the result, one of RESULT_OK or RESULT_CANCEL
	 */
	public int getResult() {
		return result;
	}
}
