/*
 * Lays out a panel of nested vertical split panes: downPortionsPanel on top, then upPortionsPanel,
 * then a "CDR Update" area with a table above four filter check boxes. The class only creates and
 * places components and attaches no listeners, so code that fills the table or reacts to the
 * filters reaches them through the getters.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class RtTrackPortionsPanel extends JPanel {
	
	private static final long serialVersionUID = 2985121756059789629L;
	private final RtTrackPortionsDirectionPanel upPortionsPanel;
	private final RtTrackPortionsDirectionPanel downPortionsPanel;
	private final EnvTable cdrUpdateTable;
	private final JCheckBox cdrFilterCheckBox = new JCheckBox("Filter on selected CDR portions down");
	private final JCheckBox notamCloseFilterCheckBox = new JCheckBox("Filter on NOTAM - CLOSE");
	private final JCheckBox uupReOpenFilterCheckBox = new JCheckBox("Filter out UUP - RE-OPEN");
	private final JCheckBox uupReCloseFilterCheckBox = new JCheckBox("Filter out UUP - RE-CLOSE");
	private final JPanel cdrUpdatePanel;
    private JSplitPane upDownSplitPane;
    private JSplitPane portionsSplitPane;
    private JSplitPane verticalLimitsCdrSplitPane;
	
    public RtTrackPortionsPanel() {
    	super(new BorderLayout());
    	// The two direction panels differ here only in this flag: the up panel gets false and the
    	// down panel gets true.
    	upPortionsPanel = new RtTrackPortionsDirectionPanel(false);
    	downPortionsPanel = new RtTrackPortionsDirectionPanel(true);
    	cdrUpdatePanel = new JPanel(new BorderLayout());
    	// filter panel
    	JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    	bottomPanel.add(cdrFilterCheckBox);
    	bottomPanel.add(notamCloseFilterCheckBox);
    	bottomPanel.add(uupReOpenFilterCheckBox);
    	bottomPanel.add(uupReCloseFilterCheckBox);
    	// cdr update table
    	cdrUpdateTable = new EnvTable() {
			private static final long serialVersionUID = 3472647500427155435L;
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
       			// A cell is editable only when EnvTable allows it and the value in view column 4
       			// of the same row is neither CdrUpdateSourceType.UUP nor AUP. For example, a row
       			// holding UUP there is read-only in every column, while null or any other value
       			// leaves the decision to EnvTable.
       			Object source = getValueAt(rowIndex, 4);
       			return (super.isCellEditable(rowIndex,columnIndex) && (source != CdrUpdateSourceType.UUP && source != CdrUpdateSourceType.AUP));
       	       }
       	};
    	cdrUpdateTable.setName("RtTrackPortionsCdrUpdateTable");
    	JScrollPane cdrUpdateScrollPane = new JScrollPane();
    	cdrUpdateScrollPane.setHorizontalScrollBarPolicy(
    			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	cdrUpdateScrollPane.setVerticalScrollBarPolicy(
    			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    	cdrUpdateScrollPane.setViewportView(cdrUpdateTable);
    	add(cdrUpdateScrollPane, BorderLayout.CENTER);
    	// assemble down panel
    	cdrUpdatePanel.add(cdrUpdateScrollPane, BorderLayout.CENTER);
    	cdrUpdatePanel.add(bottomPanel, BorderLayout.SOUTH);
    	cdrUpdatePanel.setBorder(BorderFactory.createTitledBorder("CDR Update"));
    	// split layout
    	upDownSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                upPortionsPanel,
                cdrUpdatePanel);
    	// Inner split: up portions above the CDR area. A resize weight of 0.5 shares size changes
    	// evenly, so 100 px of growth gives each side 50 px, and the one-touch arrows let the user
    	// collapse either side.
    	upDownSplitPane.setDividerLocation(0.33);
    	upDownSplitPane.setOneTouchExpandable(true);
    	upDownSplitPane.setResizeWeight(0.5);
    	upDownSplitPane.setDividerSize(8);
    	// split layout
    	portionsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                downPortionsPanel,
                upDownSplitPane);
    	// Outer split: down portions above the inner split, with the same divider width, resize
    	// weight and one-touch arrows.
    	portionsSplitPane.setDividerLocation(0.66);
    	portionsSplitPane.setResizeWeight(0.5);
    	portionsSplitPane.setOneTouchExpandable(true);
    	portionsSplitPane.setDividerSize(8);
    	// With no constraint, BorderLayout puts the outer split in CENTER, so it fills the panel.
    	add(portionsSplitPane);
   }
    
	public RtTrackPortionsDirectionPanel getUpPortionsPanel() {
		return upPortionsPanel;
	}

	public RtTrackPortionsDirectionPanel getDownPortionsPanel() {
		return downPortionsPanel;
	}

	public EnvTable getCdrUpdateTable() {
		return cdrUpdateTable;
	}

	/**
	 * The filter check boxes start unchecked and have no listeners here.
	 */
	public JCheckBox getCdrFilterCheckBox() {
		return cdrFilterCheckBox;
	}

	public JCheckBox getNotamCloseFilterCheckBox() {
		return notamCloseFilterCheckBox;
	}

	public JCheckBox getUupReOpenFilterCheckBox() {
		return uupReOpenFilterCheckBox;
	}

	public JCheckBox getUupReCloseFilterCheckBox() {
		return uupReCloseFilterCheckBox;
	}

	/**
	 * Each call replaces the whole border with a new titled one, so an earlier border is not kept.
	 */
	public void setTitle(String title) {
		this.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
	}

	public JPanel getCdrUpdatePanel() {
		return cdrUpdatePanel;
	}

	public JSplitPane getUpDownSplitPane() {
		return upDownSplitPane;
	}

	public JSplitPane getVerticalLimitsCdrSplitPane() {
		return verticalLimitsCdrSplitPane;
	}

	public JSplitPane getPortionsSplitPane() {
		return portionsSplitPane;
	}
}
