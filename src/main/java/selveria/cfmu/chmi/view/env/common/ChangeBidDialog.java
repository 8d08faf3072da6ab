/*
 * Builds a modal dialog for changing a business id. The user types the new id, picks one of three
 * AIRAC dates starting from the current data release, then presses OK or STOP. The buttons get no
 * action listeners here, so whoever holds the getters attaches them; pressing Enter in the id
 * field clicks OK. The three dates are computed once in the constructor.
 */
package selveria.cfmu.chmi.view.env.common;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class ChangeBidDialog extends JDialog {
	
	private static final long serialVersionUID = -4666023543168077909L;
	
	private JButton okButton = new JButton("OK");
	private JButton stopButton = new JButton("STOP");
	private final EnvStdTextField bidTextField;
	private final EnvComboBox<String> airacComboBox;
	/**
	 * Formats each AIRAC entry as year/month/day, with a four-digit year and two-digit month and
	 * day.
	 */
	EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

	public ChangeBidDialog(Frame frame) {
		super(frame);
		JPanel mainPanel = new JPanel(new GridBagLayout());
		
		bidTextField = new EnvStdTextField(40,SwingConstants.LEFT); 
		bidTextField.setName("businessIdText");
		// The id may contain the alphanumeric query characters plus the query separator
		// characters, joined into one allowed set.
		bidTextField.setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumericQuery())
				+ EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator()));
		
		airacComboBox = new EnvComboBox<String>();
		airacComboBox.setName("airacComboBox");
		airacComboBox.setEditable(false);
		
		// Reads the release date of the controller's current data release and converts it to a
		// DateTime, so a current release must exist when the dialog is built.
		DateTime currentDataRelease = DateHelper.createDateTime(
				ChmiAccess.getChmiControllerInstance().getCurrentDataRelease()
						.getMdr().getReleaseId().getReleaseDate().getTime());

		DateTime airacPlusOne = new DateTime();
		
		// an AIRAC cycle lasts 28 days
		airacPlusOne.setTime(currentDataRelease.getTime() + 2419200000L);
		DateTime airacPlusTwo = new DateTime();
		airacPlusTwo.setTime(airacPlusOne.getTime() + 2419200000L);

		// Entries go in oldest first: the current release, then +28 days, then +56 days.
		airacComboBox.addItem(dateFormat.format(currentDataRelease));
		airacComboBox.addItem(dateFormat.format(airacPlusOne));
		airacComboBox.addItem(dateFormat.format(airacPlusTwo));
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 2, 5);
		c.anchor = GridBagConstraints.NORTHEAST; // anchor labels to top
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		mainPanel.add(new JLabel("Id:"), c);
		c.gridy++;
		mainPanel.add(new JLabel("AIRAC Date:"), c);
		c.gridy++;
		
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		mainPanel.add(bidTextField, c);
		c.gridy++;
		mainPanel.add(airacComboBox, c);

		// horizontal filler
		JPanel hFillerPanel = new JPanel();
		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		mainPanel.add(hFillerPanel, c);

		// vertical filler
		JPanel vFillerPanel = new JPanel();
		c.gridx = 0;
		// The vertical filler sits in row 5 with weighty 1 and takes all spare height, so the rows
		// above stay packed at the top.
		c.gridy = 5;
		c.weighty = 1;
		c.fill = GridBagConstraints.VERTICAL;
		mainPanel.add(vFillerPanel, c);
		
		JPanel centrePnl = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		centrePnl.add(okButton);
		centrePnl.add(stopButton);
		
		MaskFormatter maskFormatter = null;
		
		try {
			maskFormatter = new MaskFormatter("U**");
			maskFormatter.setCommitsOnValidEdit(true);
			maskFormatter.setValidCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ ");
			
		} catch ( ParseException e) {
			e.printStackTrace();
		}
		
		JPanel bidPnl = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bidPnl.add(mainPanel);
		
		
		bidTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					okButton.doClick();
					// Consuming the Enter press stops it from reaching any later handler once OK
					// has been clicked.
					evt.consume();
				}
			}
		});
		
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(bidPnl, BorderLayout.CENTER);
		getContentPane().add(centrePnl, BorderLayout.SOUTH);

		setLocationRelativeTo(frame);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Because the dialog is modal, setVisible(true) blocks the caller until the dialog closes,
		// and closing it disposes it.
		setModal(true);
		setSize(230, 120);
		setTitle("Change Business Id");
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getStopButton() {
		return stopButton;
	}

	public EnvStdTextField getBidTextField() {
		return bidTextField;
	}

	public EnvComboBox<String> getAiracComboBox() {
		return airacComboBox;
	}

	
}
