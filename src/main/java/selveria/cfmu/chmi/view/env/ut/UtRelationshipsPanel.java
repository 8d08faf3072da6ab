/*
 * Lays out unit relationships as four tables. The top row has "Parent Unit(s)" on the left, a
 * "Child Unit(s)" group in the middle and a "Get Message From" group on the right, and a "Passes
 * Message to" table fills the space below. The two middle and right groups each pair their table
 * with a right-hand column holding a disabled text pane, a "Load Units" button and an empty filler
 * panel. No listeners or data are set up here; the getters expose the tables, text panes and
 * buttons to other code.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class UtRelationshipsPanel extends JPanel {

	private static final long serialVersionUID = -9008306996213061065L;

	private final EnvTable parentTable;

	private final EnvTable childTable;

	private final EnvTable getMessageFromTable;

	private final EnvTable passesMessageToTable;

	private final JTextPane childTextPane;

	private final JTextPane getMessageFromTextPane;

	private final JButton childButton;

	private final JButton getMessageFromButton;

	public UtRelationshipsPanel() {

		super(new BorderLayout());
		// PARENT UNIT(S), CHILD UNIT(S) & GET MESSAGE FROM
		JPanel northPanel = new JPanel(new BorderLayout());

		parentTable = new EnvTable();
		JScrollPane parentTablePanel = new JScrollPane();
		parentTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Parent Unit(s)"));
		parentTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		parentTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The fixed preferred size keeps this WEST box 150 pixels wide, while its height stretches
		// to the tallest of the three parts in the row.
		parentTablePanel.setPreferredSize(new Dimension(150, 150));
		parentTablePanel.setViewportView(parentTable);
		parentTable.setName("UtParent");

		//Related child table
		childTable = new EnvTable();
		JScrollPane childTablePanel = new JScrollPane();
		childTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		childTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		childTablePanel.setPreferredSize(new Dimension(150, 150));
		childTablePanel.setViewportView(childTable);
		childTable.setName("UtChild");

		SimpleAttributeSet set = new SimpleAttributeSet();
		childTextPane = new JTextPane();
		StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
		childTextPane.setParagraphAttributes(set, true);
		StyleConstants.setLeftIndent(set, 10);
		// While disabled, the pane takes no typing or focus from the user and paints its text in
		// the disabled colour, so its content is set by code through getChildTextPane.
		childTextPane.setEnabled(false);
		childTextPane.setPreferredSize(new Dimension(120, 40));
		childTextPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		JScrollPane childScrollPane = new JScrollPane();
		childScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// With both scroll bars turned off, this scroll pane only frames the text pane and offers
		// no bars for text that does not fit.
		childScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		childScrollPane.setViewportView(childTextPane);
		childButton = new JButton("Load Units");
		// Both "Load Units" buttons carry the same label, so the name set next is what tells them
		// apart when they are looked up by getName.
		childButton.setPreferredSize(new Dimension(100, 25));
		childButton.setName("LoadUnitsChildButton");
		JPanel childRightPanel = new JPanel();
		// The Y_AXIS BoxLayout stacks the children top to bottom in the order they are added: text
		// box, button, then the empty panel as filler.
		childRightPanel.setLayout(new BoxLayout(childRightPanel, BoxLayout.Y_AXIS));
		childRightPanel.add(childScrollPane);
		childRightPanel.add(childButton);
		childRightPanel.add(new JPanel());
		JPanel childPanel = new JPanel(new BorderLayout());
		childPanel.setBorder(new TitledBorder(new EtchedBorder(), "Child Unit(s)"));
		// The table in CENTER takes whatever width the right-hand column at EAST leaves inside the
		// titled border.
		childPanel.add(childTablePanel, BorderLayout.CENTER);
		childPanel.add(childRightPanel, BorderLayout.EAST);

		// Related getMessageFrom table
		getMessageFromTable = new EnvTable();
		JScrollPane getMessageFromTablePanel = new JScrollPane();
		getMessageFromTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getMessageFromTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		getMessageFromTablePanel.setPreferredSize(new Dimension(150, 150));
		getMessageFromTablePanel.setViewportView(getMessageFromTable);
		getMessageFromTable.setName("UtGetMessageFrom");

		// Built like the child text pane and given the same shared attribute set, so both panes
		// get left-aligned paragraphs.
		getMessageFromTextPane = new JTextPane();
		StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
		getMessageFromTextPane.setParagraphAttributes(set, true);
		StyleConstants.setLeftIndent(set, 10);
		getMessageFromTextPane.setEnabled(false);
		getMessageFromTextPane.setPreferredSize(new Dimension(120, 40));
		getMessageFromTextPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		JScrollPane getMessageFromScrollPane = new JScrollPane();
		getMessageFromScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getMessageFromScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		getMessageFromScrollPane.setViewportView(getMessageFromTextPane);
		getMessageFromButton = new JButton("Load Units");
		getMessageFromButton.setPreferredSize(new Dimension(100, 25));
		getMessageFromButton.setName("LoadUnitsGetMessageFromButton");
		JPanel getMessageFromRightPanel = new JPanel();
		getMessageFromRightPanel.setLayout(new BoxLayout(getMessageFromRightPanel, BoxLayout.Y_AXIS));
		getMessageFromRightPanel.add(getMessageFromScrollPane);
		getMessageFromRightPanel.add(getMessageFromButton);
		getMessageFromRightPanel.add(new JPanel());
		JPanel getMessageFromPanel = new JPanel(new BorderLayout());
		getMessageFromPanel.setBorder(new TitledBorder(new EtchedBorder(), "Get Message From"));
		getMessageFromPanel.add(getMessageFromTablePanel, BorderLayout.CENTER);
		getMessageFromPanel.add(getMessageFromRightPanel, BorderLayout.EAST);

		// PASSES MESSAGES TO
		passesMessageToTable = new EnvTable();
		JScrollPane passesMessageToTablePanel = new JScrollPane();
		passesMessageToTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Passes Message to"));
		passesMessageToTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		passesMessageToTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// In the CENTER of this panel the box is stretched over all space left below the top row.
		// The 150x350 size therefore only counts toward the panel's own preferred size.
		passesMessageToTablePanel.setPreferredSize(new Dimension(150, 350));
		passesMessageToTablePanel.setViewportView(passesMessageToTable);
		passesMessageToTable.setName("UtPassesMessagesTo");

		// The parent box at WEST and the get-message-from group at EAST keep their preferred
		// widths, and the child group in the centre absorbs any extra width. The row's height is
		// the tallest of the three preferred heights.
		northPanel.add(parentTablePanel, BorderLayout.WEST);
		northPanel.add(childPanel, BorderLayout.CENTER);
		northPanel.add(getMessageFromPanel, BorderLayout.EAST);

		// NORTH keeps the relationship row at its preferred height, leaving the rest of the height
		// to the passes-message-to table.
		add(northPanel, BorderLayout.NORTH);
		add(passesMessageToTablePanel, BorderLayout.CENTER);
	}

	/**
	 * @return the parentTable
	 */
	public EnvTable getParentTable() {
		return parentTable;
	}

	/**
	 * @return the childTable
	 */
	public EnvTable getChildTable() {
		return childTable;
	}

	/**
	 * @return the getMessageFromTable
	 */
	public EnvTable getGetMessageFromTable() {
		return getMessageFromTable;
	}

	/**
	 * @return the passesMessageToTable
	 */
	public EnvTable getPassesMessagesToTable() {
		return passesMessageToTable;
	}

	public JTextPane getChildTextPane() {
		return childTextPane;
	}

	public JTextPane getGetMessageFromTextPane() {
		return getMessageFromTextPane;
	}

	/**
	 * @return the childButton
	 */
	public JButton getChildButton() {
		// No listener is attached to this button in this class, so any action on it has to be
		// added by code outside it.
		return childButton;
	}

	/**
	 * @return the getMessageFromButton
	 */
	public JButton getGetMessageFromButton() {
		return getMessageFromButton;
	}

}
