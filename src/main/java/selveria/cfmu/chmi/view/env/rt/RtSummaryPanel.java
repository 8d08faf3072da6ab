/*
 * Builds a summary view for a selected route. A west column shows the route's ICAO id and type,
 * plus a restrictions table with a load button. A central area has an Update button above an empty
 * graphic panel. No listeners or data are attached here: other code fills the labels and table,
 * reacts to the buttons and puts content into the graphic panel through the getters. The west
 * column keeps its preferred width under BorderLayout.WEST, so the route track area takes all
 * remaining space.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class RtSummaryPanel extends JPanel {
	
	private static final long serialVersionUID = -3240453977521303458L;
	
	private final EnvTable rsTable;
	private final JLabel icaoLabel = new JLabel();
	private final JLabel typeLabel = new JLabel();
	
	private final JButton loadRsButton;
	private final JButton updateButton;
	
	private final JPanel graphicPanel;
	
	public RtSummaryPanel () {
		super(new BorderLayout());
		
		// west panel
		
		JPanel westPanel = new JPanel();
		// BoxLayout stacks the route detail box above the restrictions box in the order they are
		// added. The BorderLayout constraints passed to westPanel.add further down do not affect
		// placement under this layout.
		westPanel.setLayout(new BoxLayout (westPanel, BoxLayout.Y_AXIS));

			// Subpanel for selected Route Detail
			
		    JPanel northWestPanel = new JPanel();
			northWestPanel.setLayout(new BoxLayout (northWestPanel, BoxLayout.Y_AXIS));
			
			// Each row is a 1x2 grid, so the caption and its value label get equal halves of the
			// row width.
			JPanel firstRowPanel = new JPanel(new GridLayout(1,2));
			firstRowPanel.add(new JLabel("ICAO id:"));
			firstRowPanel.add(icaoLabel);
			
			JPanel secondRowPanel = new JPanel(new GridLayout(1,2));
			secondRowPanel.add(new JLabel("Route Type:"));
			secondRowPanel.add(typeLabel);
			
			// these subpanel must be added in the order firstRow, SecondRow
			northWestPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Route Detail"));
			northWestPanel.add(firstRowPanel);
			northWestPanel.add(secondRowPanel);
			
			// subpanel for similar restrictions
			
				// table of the similar restrictions found
			
			rsTable = new EnvTable();
			JScrollPane rsTablePanel = new JScrollPane();
			rsTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			rsTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// This preferred size feeds the west column's preferred width, which BorderLayout.WEST
			// then uses as the column's actual width.
			rsTablePanel.setPreferredSize(new Dimension(150,350));
			rsTablePanel.setViewportView(rsTable);
				
				// load button
				
			loadRsButton  = new JButton(ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/right.gif"));
			loadRsButton.setName("loadRsButton");
			// This fixed 30 by 30 preferred size is honoured by the left-aligned FlowLayout row
			// that holds the button.
			loadRsButton.setPreferredSize(new Dimension (30,30));
			
				// "add to rs table" panel
				
			JPanel firstRowSouthPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
			firstRowSouthPanel.add(new JLabel ("Load restrictions"));
			firstRowSouthPanel.add(loadRsButton);
				
			JPanel southWestPanel = new JPanel (new BorderLayout());
			southWestPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Restrictions"));
			southWestPanel.add(firstRowSouthPanel, BorderLayout.NORTH);
			southWestPanel.add(rsTablePanel,BorderLayout.CENTER);

			// Add subpanel to west panel
			
			westPanel.add(northWestPanel, BorderLayout.NORTH);
			westPanel.add(southWestPanel, BorderLayout.CENTER);

		// east panel
			
		updateButton =  new JButton ("Update");
		updateButton.setPreferredSize(new Dimension(100,25));
		JPanel updateButtonPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
		updateButtonPanel.add(updateButton);
				
		// Left empty with a BorderLayout, so a caller can add one component at CENTER and have it
		// fill the route track area.
		graphicPanel = new JPanel (new BorderLayout());
		
		JPanel eastPanel = new JPanel(new BorderLayout());
		eastPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Route Track Information"));
		eastPanel.add(updateButtonPanel,BorderLayout.NORTH);
		eastPanel.add(graphicPanel, BorderLayout.CENTER);
		
		// Add panel to Summary panel
		
		add(westPanel,BorderLayout.WEST);
		add(eastPanel,BorderLayout.CENTER);
	}
	
	// getters
	
	public EnvTable getRsTable () {
		return rsTable;
	}
	
	public JLabel getIcaoLabel() {
		return icaoLabel;
	}
	
	public JLabel getTypeLabel() {
		return typeLabel;
	}
	
	public JButton getLoadRsButton() {
		return loadRsButton;
	}
	
	public JButton getUpdateButton() {
		return updateButton;
	}
	
	public JPanel getGraphicPanel() {
		return graphicPanel;
	}
}
