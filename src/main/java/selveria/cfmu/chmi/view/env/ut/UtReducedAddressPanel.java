package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.MultipleTextField;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Address tab: the address table fills the centre, and a fixed block of text lines for the address
 * information sits on the east side.
 */
public class UtReducedAddressPanel extends JPanel {

	private static final long serialVersionUID = 592487250832720840L;

	/* The text fields used for entering the Address Information. */
	private final MultipleTextField addressTextFields;

	private final EnvTable addressTable;

	/**
	 * The number of lines in an Address Information.
	 */
	public static final int ADDRESS_LINES_NUMBER = 5;

	/**
	 * Instantiates a new ut reduced address panel.
	 */
	public UtReducedAddressPanel() {
		super(new BorderLayout());

		JPanel eastPanel = new JPanel(new BorderLayout());

		// Builds ADDRESS_LINES_NUMBER lines of 25 columns each. The "\t" argument is passed to
		// MultipleTextField, which decides how it is used.
		addressTextFields = new MultipleTextField("Address Information",
				ADDRESS_LINES_NUMBER, 25, "\t");

		// The field block is placed at NORTH of the east panel so it keeps its preferred height
		// rather than stretching down to the table's height.
		eastPanel.add(addressTextFields, BorderLayout.NORTH);

		eastPanel.setBorder(new TitledBorder(new LineBorder(Color.black),
				"Address Information"));

		addressTable = new EnvTable();
		JScrollPane addressTablePanel = new JScrollPane();

		addressTablePanel.setBorder(new TitledBorder(new EtchedBorder(),
				"Addresses"));
		addressTablePanel
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		addressTablePanel
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		addressTablePanel.setViewportView(addressTable);
		addressTablePanel.setName("addressTablePanel");

		addressTable.setName("addressTable");

		add(eastPanel, BorderLayout.EAST);
		add(addressTablePanel, BorderLayout.CENTER);
	}

	/**
	 * Gets the address text fields.
	 *
	 * @return the address text fields
	 */
	public MultipleTextField getAddressTextFields() {
		return addressTextFields;
	}

	/**
	 * Gets the address table.
	 *
	 * @return the address table
	 */
	public EnvTable getAddressTable() {
		return addressTable;
	}
	
}// end of class
