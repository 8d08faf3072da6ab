/*
 * Builds the editor for one capacity category. A top row holds the default hourly value and a
 * note. Below it, a vertical split divides a permanent table from a temporary table, each in its
 * own bordered box. The class does layout only; values are read and written through its four
 * getters.
 */
package selveria.cfmu.chmi.view.env.common;

import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class CapacityDetailPanel extends JPanel {


	private static final long serialVersionUID = -1615896355307123360L;

	private final EnvStdTextField hourlyTextField = new EnvStdTextField(3,0); 
	
	private final EnvStdTextArea noteTextArea;
	
	private final EnvTable permanentTable;

	private final EnvTable temporaryTable;

	public CapacityDetailPanel() {
		 // BorderLayout(10,10) leaves 10-pixel gaps between the default row in NORTH and the split
		 // pane in CENTER.
		 super(new BorderLayout(10,10));
		
		hourlyTextField.setColumns(10);
		
		noteTextArea = new EnvStdTextArea(1, 30, 255, SwingConstants.LEFT);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The note's vertical bar is always shown, unlike the tables below, which show theirs only
		// when needed.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setViewportView(noteTextArea);

		
		JPanel defaultPanel = new JPanel(new BorderLayout(10,10));
		
		JPanel hourlyPanel = new JPanel(new BorderLayout());
		JLabel hourlyLabel = new JLabel("Hourly:");
		hourlyPanel.add(hourlyLabel,BorderLayout.WEST);
		hourlyPanel.add(hourlyTextField,BorderLayout.CENTER);

		JPanel notePanel = new JPanel(new BorderLayout());
		notePanel.add(new JLabel("Note:"),BorderLayout.WEST);
		notePanel.add(scrollPane,BorderLayout.CENTER);
		
		defaultPanel.add(new JLabel("Default:"),BorderLayout.WEST);
		defaultPanel.add(hourlyPanel,BorderLayout.CENTER);
		// In the default row, the caption goes WEST, the hourly field takes the stretchable
		// CENTER, and the note box keeps its preferred width in EAST.
		defaultPanel.add(notePanel,BorderLayout.EAST);
		
		// The permanent and temporary blocks are built the same way: black line border, caption on
		// the left, and the table in a vertically scrolling pane. They differ only in caption and
		// table name.
		permanentTable = new EnvTable();
		JPanel permanentPanel = new JPanel(new BorderLayout());
		permanentPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		JLabel permanentLabel = new JLabel("Permanent");
		permanentLabel.setVerticalTextPosition(SwingConstants.CENTER);
		permanentPanel.add(permanentLabel,BorderLayout.WEST);
		JScrollPane permanentScrollPane = new JScrollPane();
		permanentScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		permanentScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		permanentScrollPane.setViewportView(permanentTable);
		permanentPanel.add(permanentScrollPane,BorderLayout.CENTER);		
		permanentTable.setName("CapacityPermanent");
		
		temporaryTable = new EnvTable();
		JPanel temporaryPanel = new JPanel(new BorderLayout());
		temporaryPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	    JLabel temporaryLabel = new JLabel("Temporary");
		temporaryLabel.setVerticalTextPosition(SwingConstants.CENTER);
		temporaryPanel.add(temporaryLabel,BorderLayout.WEST);
		JScrollPane temporaryScrollPane = new JScrollPane();
		temporaryScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		temporaryScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		temporaryScrollPane.setViewportView(temporaryTable);
		temporaryPanel.add(temporaryScrollPane,BorderLayout.CENTER);
		temporaryTable.setName("CapacityTemporary");

		// Permanent goes in the top half of the vertical split and temporary in the bottom half.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				  permanentPanel,
				  temporaryPanel);
		splitPane.setDividerSize(8);
		int divLocation = 90;
		// The divider starts 90 pixels from the top, and the one-touch arrows let the user
		// collapse either half.
		splitPane.setDividerLocation(divLocation);
		splitPane.setOneTouchExpandable(true);

		// Only the permanent box gets a preferred size and only the temporary box a maximum size,
		// both 300 by 59.
		permanentPanel.setPreferredSize(new Dimension(300, 59));
		temporaryPanel.setMaximumSize(new Dimension(300, 59));
		
		add(defaultPanel,BorderLayout.NORTH);
		add(splitPane,BorderLayout.CENTER);

		
	}

	
	public EnvStdTextField getHourlyTextField() {
		return hourlyTextField;
	}
	
	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}
	
	public EnvTable getPermanentTable() {
		return permanentTable;
		}

	public EnvTable getTemporaryTable() {
		return temporaryTable;
	}

	
	
}
