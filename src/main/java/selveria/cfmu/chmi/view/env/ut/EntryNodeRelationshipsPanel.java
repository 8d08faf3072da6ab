/*
 * Builds a titled "Interfaces" group with a table on the left and, to its right, a disabled text
 * pane stacked above a "Load ATS Units" button. Nothing is wired here: the table, text pane and
 * button are exposed through getters for other code to fill and attach listeners to. The group
 * sits WEST inside a north panel that sits NORTH of this panel, so it keeps its preferred size in
 * the top-left corner.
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

public class EntryNodeRelationshipsPanel extends JPanel
{
	private static final long serialVersionUID = 387057880944392578L;

	private final EnvTable interfacingTable;

	private final JTextPane interfacingTextPane;

	private final JButton interfacingButton;

	public EntryNodeRelationshipsPanel()
	{
		super(new BorderLayout());

		JPanel northPanel = new JPanel(new BorderLayout());

		interfacingTable = new EnvTable();
		final JScrollPane interfacingTablePanel = new JScrollPane();
		interfacingTablePanel
		.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		interfacingTablePanel
		.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The table's scroll pane has a fixed 150x150 preferred size and no horizontal bar, so the
		// table area does not grow with its rows; tall tables scroll vertically.
		interfacingTablePanel.setPreferredSize(new Dimension(150, 150));
		interfacingTablePanel.setViewportView(interfacingTable);
		interfacingTable.setName("UtInterfacing");

		final SimpleAttributeSet set = new SimpleAttributeSet();
		interfacingTextPane = new JTextPane();
		StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
		interfacingTextPane.setParagraphAttributes(set, true);
		StyleConstants.setLeftIndent(set, 10);
		// Disabled, so the user cannot edit or focus it; its content comes from code through
		// getInterfacingTextPane.
		interfacingTextPane.setEnabled(false);
		interfacingTextPane.setPreferredSize(new Dimension(120, 40));
		interfacingTextPane.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));
		final JScrollPane interfacingScrollPane = new JScrollPane();
		interfacingScrollPane
		.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// With both bars off and the pane fixed at a 120x40 preferred size, text beyond that area
		// cannot be scrolled into view.
		interfacingScrollPane
		.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		interfacingScrollPane.setViewportView(interfacingTextPane);

		this.interfacingButton = new JButton("Load ATS Units");
		interfacingButton.setPreferredSize(new Dimension(100, 25));

		JPanel interfacingRightPanel = new JPanel();
		interfacingRightPanel.setLayout(new BoxLayout(interfacingRightPanel,
		BoxLayout.Y_AXIS));
		interfacingRightPanel.add(interfacingScrollPane);
		interfacingRightPanel.add(interfacingButton);
		// An empty panel follows the button in the vertical BoxLayout, where it can take a share
		// of spare height below the button.
		interfacingRightPanel.add(new JPanel());

		final JPanel interfacingPanel = new JPanel(new BorderLayout());
		interfacingPanel.setBorder(new TitledBorder(new EtchedBorder(),
		"Interfaces"));
		interfacingPanel.add(interfacingTablePanel, BorderLayout.CENTER);
		interfacingPanel.add(interfacingRightPanel, BorderLayout.EAST);

		northPanel.add(interfacingPanel, BorderLayout.WEST);

		add(northPanel, BorderLayout.NORTH);
	}

	/**
	 * @return the interfacingTextPane
	 */
	public JTextPane getInterfacingTextPane()
	{
		return interfacingTextPane;
	}

	/**
	 * @return the interfacingButton
	 */
	public JButton getInterfacingButton()
	{
		return interfacingButton;
	}

	/**
	 * @return the interfacingTable
	 */
	public EnvTable getInterfacingTable()
	{
		return interfacingTable;
	}

}
