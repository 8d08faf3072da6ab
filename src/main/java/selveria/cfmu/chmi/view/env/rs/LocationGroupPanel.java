/*
 * Builds a Swing form that stacks one condition row per element (Departing, then Crossing 1 to
 * elements-2, then Arriving) under a fixed header of Operand, Condition, Condition Elements and
 * Ref. Loc. columns. Each row has an operand combo box (not on Departing), a label, a table in a
 * scroll pane and a reference-location check box. Rows are nested in vertical split panes so the
 * user can resize or collapse them, and the whole stack scrolls vertically. An optional operand
 * option panel sits above the form. The getters hand the tables, combo boxes and check boxes to
 * outside code, which fills and reads them.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.LogicalOperand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * A generic panel allowing users to define location groups.
 *
 */
public class LocationGroupPanel extends JPanel {

	private static final long serialVersionUID = -7866173193108243704L;
	
	/**
	 * Holds elements-1 boxes, because Departing has none; box i sits in row i+1.
	 */
	private EnvComboBox[] operandComboBoxes;
	/**
	 * One check box per row, indexed by row: 0 is Departing and elements-1 is Arriving.
	 */
	private EnvCheckBox[] refLocCheckBoxes;
	private JPanel[] refLocPanels;
	
	private EnvTable departingConditionTable;
	/**
	 * Holds elements-2 tables; table i is shown in the row labelled Crossing i+1.
	 */
	private EnvTable[] crossingConditionTable;
	private EnvTable arrivingConditionTable;

	private JLabel operandHeaderLabel;
	private JLabel conditionHeaderLabel;
	private JLabel conditionElementsHeaderLabel;
	private JLabel refLocHeaderLabel;
	
	private JSplitPane departingCrossingSplitPane;
	private JSplitPane arrivingCrossingSplitPane;
	 
	private OperandTowardsGroupsOptionPanel operandPanel;
	
	private JScrollPane departingConditionScrollPane;
	private JScrollPane arrivingConditionScrollPane;
	
	private JPanel crossingPanel;

	/**
	 * Total number of rows, including Departing and Arriving; the getters use it to bound indexes
	 * and to find the Arriving check box.
	 */
	private int elements;
	private boolean showOperand;
	
	/** Dynamically populated panels **/
	
	private JPanel[] crossingConditionRowPanels;
	/**
	 * Chain of nested split panes: pane i has crossing row i on top and pane i+1 below, and the
	 * last pane holds the last two crossing rows.
	 */
	private JSplitPane[] crossingSplitPanes;

	/**
	 * JLabel with a raised bevel and no focus, so it looks like a column-header button but never
	 * reacts to clicks; used only for the header row.
	 */
	private class UnclickableJButton extends JLabel {
		private static final long serialVersionUID = -3151421308748225712L;
		public UnclickableJButton(String text) {
			super(text);
			configure();
		}
		private void configure() {
			  setBorder(new BevelBorder(BevelBorder.RAISED));
			  setFocusable(false);
		}
	}


  	/**
  	 * Builds one row per element: row 0 is Departing, rows 1..elements-2 are Crossing, and the
  	 * last row is Arriving. The constructor needs elements >= 3. crossingSplitPanes has
  	 * elements-3 entries, so with elements = 3 that array is empty and the single Crossing row is
  	 * added to crossingPanel directly. Each operand array is iterated once per combo box, so an
  	 * empty operands array leaves the boxes empty.
  	 */
  	public LocationGroupPanel(int elements, boolean showOperand, final LogicalOperand[] operands)
	{		
		// BorderLayout lets the optional operand panel go NORTH and the condition area CENTER.
		super(new BorderLayout());
		
		this.operandHeaderLabel = new JLabel("Operand");
		this.conditionHeaderLabel = new JLabel("Condition");
		this.conditionElementsHeaderLabel = new JLabel("Condition Elements");
		this.refLocHeaderLabel = new JLabel("Ref. Loc.");
		
		this.departingCrossingSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		this.arrivingCrossingSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
				
		this.showOperand = showOperand;
		this.elements = elements;
		
		// Arrays are sized from elements; with elements below 3 the crossing arrays get a negative
		// size and construction throws NegativeArraySizeException.
		this.operandComboBoxes = new EnvComboBox[elements-1];
		this.refLocCheckBoxes = new EnvCheckBox[elements];
		this.refLocPanels = new JPanel[elements];

		this.crossingConditionTable = new EnvTable[elements-2];
		
		// Create 3 panels :
		// - a left panel with the combo-box to specify the operand and the label
		// - a central panel, with the table
		// - a right panel, with the ref location check-box
		
		///
		/// Create all the components and organize components into higher components
 		///
		
		Border headerBorder = new EmptyBorder(1,1,1,1);
		
		this.operandHeaderLabel.setBorder(headerBorder);
		this.conditionHeaderLabel.setBorder(headerBorder);
		this.conditionElementsHeaderLabel.setBorder(headerBorder);
		this.refLocHeaderLabel.setBorder(headerBorder);
		
		JPanel operandHeaderLabelPanel = new JPanel(new GridLayout(1,1));
		operandHeaderLabelPanel.add(this.operandHeaderLabel);
		
		JPanel conditionHeaderLabelPanel = new JPanel(new GridLayout(1,1));
		conditionHeaderLabelPanel.add(this.conditionHeaderLabel);

		JPanel conditionElementsHeaderLabelPanel = new JPanel(new GridLayout(1,1));
		conditionElementsHeaderLabelPanel.add(this.conditionElementsHeaderLabel);
		
		JPanel refLocHeaderLabelPanel = new JPanel(new GridLayout(1,1));
		refLocHeaderLabelPanel.add(this.refLocHeaderLabel);
		
		JPanel[] leftConditionRowPanels = new JPanel[elements];
		JPanel[] operandComboBoxPanel = new JPanel[elements];
		
		for (int i = 0 ;i < (elements-1); i++)
		{
			this.operandComboBoxes[i] = new EnvComboBox();
			// Names carry the index and row count, e.g. "RsFlowConditionOperand.0/4" for the first
			// box when elements = 4.
			this.operandComboBoxes[i].setName("RsFlowConditionOperand."+i+"/"+elements);
			
			// A null operands array throws NullPointerException here, because this loop runs at
			// least once when elements >= 3.
			for(LogicalOperand operand : operands) {
				// The box holds the formatted strings rather than the LogicalOperand values, which
				// is why getOperandComboBox returns an EnvComboBox<String>.
				this.operandComboBoxes[i].addItem(EnumFormats.LOGICAL_OPERAND_CUSTOM_FORMAT.format(operand));
			}
			
			JPanel operandComboBoxCenteredPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			operandComboBoxCenteredPanel .add(this.operandComboBoxes[i]);
			operandComboBoxPanel[i] = new JPanel(new BorderLayout());
			operandComboBoxPanel[i].add(operandComboBoxCenteredPanel,
									    BorderLayout.CENTER);
		}
		
		for (int i = 0; i < elements; i++)
		{
			this.refLocCheckBoxes[i] = new EnvCheckBox("");
			this.refLocCheckBoxes[i].setName("RsFlowConditionRefLoc."+i+"/"+elements);
			this.refLocPanels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT));
			this.refLocPanels[i].add(this.refLocCheckBoxes[i]);
			// 70 pixels is the height shared by every row's label, table panel and check-box
			// panel, so the three columns of a row line up.
			this.refLocPanels[i].setMinimumSize(new Dimension(90, 70));
			this.refLocPanels[i].setPreferredSize(new Dimension(90, 70));
		}
		
		// condition labels - left most panel components of 
		// the condition panel
		
		JLabel[] conditionLabels = new JLabel[elements];
		conditionLabels[0] = new JLabel("Departing");
		conditionLabels[0].setBorder(new EmptyBorder(10,5,0,0));
		conditionLabels[0].setMinimumSize(new Dimension(80, 70));
		conditionLabels[0].setPreferredSize(new Dimension(80, 70));
		conditionLabels[0].setHorizontalAlignment(SwingConstants.CENTER);
		conditionLabels[0].setVerticalAlignment(SwingConstants.TOP);
		
		// The label index equals the row index, so row 1 reads "Crossing 1" and row elements-2
		// reads "Crossing elements-2".
		for (int i = 1; i < (elements-1); i++)
		{
			conditionLabels[i] = new JLabel("Crossing "+i);
			conditionLabels[i].setMinimumSize(new Dimension(80, 70));
			conditionLabels[i].setPreferredSize(new Dimension(80, 70));
			conditionLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
			conditionLabels[i].setVerticalAlignment(SwingConstants.TOP);
			conditionLabels[i].setBorder(new EmptyBorder(10,5,0,0));			
		}			
		
		conditionLabels[elements-1] = new JLabel("Arriving");
		conditionLabels[elements-1].setHorizontalAlignment(SwingConstants.CENTER);
		conditionLabels[elements-1].setVerticalAlignment(SwingConstants.TOP);
		conditionLabels[elements-1].setBorder(new EmptyBorder(10,5,0,0));
		
		conditionLabels[elements-1].setMinimumSize(new Dimension(80, 70));
		conditionLabels[elements-1].setPreferredSize(new Dimension(80, 70));

		for (int i = 0; i < elements ; i++)
		{
			leftConditionRowPanels[i] = new JPanel(new BorderLayout());
			if (i == 0)
			{
				// no operand box for the departing condition
				JPanel emptyDepartingPanel = new JPanel();
				// The blank panel copies the width of the first operand box panel, so the
				// Departing label lines up with the Crossing and Arriving labels that have a combo
				// box beside them.
				emptyDepartingPanel.setPreferredSize(operandComboBoxPanel[0].getPreferredSize());
				leftConditionRowPanels[i].add(emptyDepartingPanel, BorderLayout.WEST);				
			}
			else
			{
				// Row i takes operand box i-1; e.g. with elements = 4, Crossing 1 gets box 0,
				// Crossing 2 gets box 1 and Arriving gets box 2.
				leftConditionRowPanels[i].add(operandComboBoxPanel[i-1], BorderLayout.WEST);
			}
			
			leftConditionRowPanels[i].add(conditionLabels[i], BorderLayout.EAST);
		}

		// The Departing row is built from left panel 0, its table and check-box panel 0, in the
		// same west/center/east layout as every other row.
		JPanel departingConditionRowPanel = new JPanel(new BorderLayout());
		JPanel departingConditionTablePanel = new JPanel(new BorderLayout());
		this.departingConditionTable = new EnvTable();
		this.departingConditionScrollPane = new JScrollPane();
		this.departingConditionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.departingConditionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.departingConditionScrollPane.setViewportView(departingConditionTable);
		departingConditionTablePanel.add(departingConditionScrollPane, BorderLayout.CENTER);

		departingConditionTablePanel.setPreferredSize(new Dimension(500, 70));
		this.departingConditionTable.setName("RsFlowConditionDeparting");
		
		departingConditionRowPanel.add(leftConditionRowPanels[0], BorderLayout.WEST);
		departingConditionRowPanel.add(departingConditionTablePanel, BorderLayout.CENTER);
		departingConditionRowPanel.add(refLocPanels[0], BorderLayout.EAST);
		
		// the panel with all the crossing conditions
		this.crossingPanel = new JPanel(new BorderLayout());

		// the panels which will hold the crossing condition panels
		this.crossingSplitPanes = new JSplitPane[(elements-2)-1];
		// One split pane per pair of adjacent crossing rows: elements = 5 gives 3 crossing rows
		// and 2 panes.
		for (int i = 0; i < this.crossingSplitPanes .length; i++ ){
			this.crossingSplitPanes[i] = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			this.crossingSplitPanes[i].setOneTouchExpandable(true);
			this.crossingSplitPanes[i].setDividerSize(6);
			this.crossingPanel.add(this.crossingSplitPanes[i]);
		}
		
		// build crossing conditions rows = left panel + table panel + ref location panel
		this.crossingConditionRowPanels = new JPanel[elements-2];
		JPanel[] crossingConditionTablePanels = new JPanel[elements-2];

		// Crossing table i belongs to row i+1, so it takes left panel i+1 and check-box panel i+1.
		for (int i = 0; i < (elements-2); i++)
		{
			// the crossing condition table componnent
			this.crossingConditionTable[i] = new EnvTable();
			
			// the crossing condition table panel
			crossingConditionTablePanels[i] = new JPanel(new BorderLayout());
	
			// the condition scroll panel
			JScrollPane crossingConditionScrollPane = new JScrollPane();
			crossingConditionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			crossingConditionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			crossingConditionScrollPane.setViewportView(this.crossingConditionTable[i]);
			
			// the table to the table panel
			crossingConditionTablePanels[i].add(crossingConditionScrollPane, BorderLayout.CENTER);
	
			// startup dimensions
			crossingConditionTablePanels[i].setPreferredSize(new Dimension(500, 70));
	
			// setting component name
			this.crossingConditionTable[i].setName("RsFlowConditionCrossing." + i);
			
			// the final row panel
			this.crossingConditionRowPanels[i] = new JPanel();
			this.crossingConditionRowPanels[i].setLayout(new BorderLayout());
			this.crossingConditionRowPanels[i].add(leftConditionRowPanels[i+1], BorderLayout.WEST);
			this.crossingConditionRowPanels[i].add(crossingConditionTablePanels[i], BorderLayout.CENTER);
			this.crossingConditionRowPanels[i].add(refLocPanels[i+1], BorderLayout.EAST);
		}

		// arrange crossing conditions accordingly
		for (int i = this.crossingSplitPanes.length - 1; i >= 0; i--){
			if (i == (this.crossingSplitPanes.length-1)) {
				// the last split pane holds the last two crossing condition rows
				this.crossingSplitPanes[i].setTopComponent(this.crossingConditionRowPanels[i]);
				this.crossingSplitPanes[i].setBottomComponent(this.crossingConditionRowPanels[i+1]);
			}
			else {
				this.crossingSplitPanes[i].setTopComponent(this.crossingConditionRowPanels[i]);
				this.crossingSplitPanes[i].setBottomComponent(this.crossingSplitPanes[i+1]);
			}
		}
		
		// add the outermost crossing split pane (or the single crossing row) to the crossing panel
		if (this.crossingSplitPanes.length > 0)
			this.crossingPanel.add(this.crossingSplitPanes[0]);
		else
			this.crossingPanel.add(this.crossingConditionRowPanels[0]);
		
		// The Arriving row uses the last left panel, which holds the last operand box, and the
		// last check-box panel.
		JPanel arrivingConditionRowPanel = new JPanel(new BorderLayout());
		JPanel arrivingConditionTablePanel = new JPanel(new BorderLayout());
		this.arrivingConditionTable = new EnvTable();

		this.arrivingConditionScrollPane = new JScrollPane();
		this.arrivingConditionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.arrivingConditionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.arrivingConditionScrollPane.setViewportView(arrivingConditionTable);
		arrivingConditionTablePanel.add(arrivingConditionScrollPane, BorderLayout.CENTER);
		
		arrivingConditionTablePanel.setPreferredSize(new Dimension(500, 70));
		this.arrivingConditionTable.setName("RsFlowConditionArriving");
		
		arrivingConditionRowPanel.add(leftConditionRowPanels[elements-1], BorderLayout.WEST);
		arrivingConditionRowPanel.add(arrivingConditionTablePanel, BorderLayout.CENTER);
		arrivingConditionRowPanel.add(refLocPanels[elements-1], BorderLayout.EAST);

		// Crossing - Arriving split pane
		
		this.arrivingCrossingSplitPane.setOneTouchExpandable(true);
		this.arrivingCrossingSplitPane.setDividerSize(8);
		// The stack is built from two nested panes: the Departing row on top, then the crossing
		// panel over the Arriving row.
		this.arrivingCrossingSplitPane.setTopComponent(this.crossingPanel);
		this.arrivingCrossingSplitPane.setBottomComponent(arrivingConditionRowPanel);

		// Departing - Crossing split pane
		
		this.departingCrossingSplitPane .setOneTouchExpandable(true);
		this.departingCrossingSplitPane.setDividerSize(8);
		this.departingCrossingSplitPane.setTopComponent(departingConditionRowPanel);
		this.departingCrossingSplitPane.setBottomComponent(this.arrivingCrossingSplitPane);
						
		// header labels
		JPanel leftHeaderPanel = new JPanel(new BorderLayout());
		// Each header width is copied from the component it stands above (operand box panel,
		// 80-pixel label, 500-pixel table panel, 90-pixel check-box panel), so the header columns
		// line up with the rows; the heights are fixed at 20.
		JLabel operandButton = new UnclickableJButton(" Operand");
		operandButton.setPreferredSize(new Dimension(operandComboBoxPanel[0].getPreferredSize().width, 20));
		operandButton.setMinimumSize(new Dimension(operandComboBoxPanel[0].getMinimumSize().width, 20));
		JLabel conditionButton = new UnclickableJButton(" Condition");
		conditionButton.setPreferredSize(new Dimension(conditionLabels[0].getPreferredSize().width, 20));
		conditionButton.setMinimumSize(new Dimension(conditionLabels[0].getMinimumSize().width, 20));

		leftHeaderPanel.add(operandButton, BorderLayout.WEST);
		leftHeaderPanel.add(conditionButton, BorderLayout.EAST);
		
		JPanel longHeaderPanel = new JPanel(new BorderLayout());
		
		JLabel elementsButton = new UnclickableJButton(" Condition Elements");
		elementsButton.setPreferredSize(new Dimension(departingConditionTablePanel.getPreferredSize().width, 20));
		elementsButton.setMinimumSize(new Dimension(departingConditionTablePanel.getMinimumSize().width, 20));
		JLabel refLocButton = new UnclickableJButton(" Ref.Loc.");
		refLocButton.setPreferredSize(new Dimension(refLocPanels[0].getPreferredSize().width, 20));
		refLocButton.setMinimumSize(new Dimension(refLocPanels[0].getMinimumSize().width, 20));
		
		longHeaderPanel.add(leftHeaderPanel, BorderLayout.WEST);
		longHeaderPanel.add(elementsButton, BorderLayout.CENTER);		
		longHeaderPanel.add(refLocButton, BorderLayout.EAST);

		JPanel conditionPanel = new JPanel(new BorderLayout());
		conditionPanel.add(longHeaderPanel, BorderLayout.NORTH);
		
		// One 70-pixel slot per row plus 16, twice the 8-pixel divider of the two outer split
		// panes; e.g. elements = 4 gives 296 pixels.
		this.departingCrossingSplitPane.setPreferredSize(new Dimension(500, (elements*70)+16));
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The whole split-pane stack scrolls vertically inside this pane; the horizontal bar is
		// turned off, so the rows must fit the width.
		scrollPane.setViewportView(this.departingCrossingSplitPane);		
		conditionPanel.add(scrollPane, BorderLayout.CENTER);
		
		add(conditionPanel, BorderLayout.CENTER);

		// When showOperand is false, operandPanel is never built and getOperandPanel returns null.
		if (showOperand) {
			buildOperandPanel();
			
			add(this.operandPanel, BorderLayout.NORTH);
		}
	}
  	

  	/**
  	 * Naming the panel also names its radio buttons from this name, e.g.
  	 * "operandIncludedLocation.AND".
  	 */
  	private void buildOperandPanel() {
		this.operandPanel = new OperandTowardsGroupsOptionPanel();
		this.operandPanel.setName("operandIncludedLocation");
		this.operandPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Operand towards the Included Locations Group"));
  	}
  	
	public EnvTable getDepartingConditionTable() {
		return this.departingConditionTable;
	}

	public EnvTable getArrivingConditionTable() {
		return this.arrivingConditionTable;
	}

	/**
	 * Valid indexes are 0 to elements-2; box i belongs to the row at index i+1.
	 */
	public EnvComboBox<String> getOperandComboBox(int index) {
		return this.operandComboBoxes[index];
	}
	
	/**
	 * Valid indexes are 0 to elements-3; table i is the one labelled Crossing i+1.
	 */
	public EnvTable getCrossingConditionTable(int index) {
		return this.crossingConditionTable[index];
	}
	
	/**
	 * Takes a row index: 0 gives the Departing check box and elements-1 gives the Arriving one.
	 */
	public EnvCheckBox getRefLocCheckBox(int index) {
		return this.refLocCheckBoxes[index];
	}

	/**
	 * Reads the same array as getRefLocCheckBox, so the index is a row index: the crossing rows'
	 * check boxes are at 1 to elements-2.
	 */
	public EnvCheckBox getCrossingCheckBox(int index) {
		return this.refLocCheckBoxes[index];
	}
	
	/**
	 * The Arriving check box is the last entry of the row-indexed array.
	 */
	public EnvCheckBox getArrivingCheckBox() {
		return this.refLocCheckBoxes[this.elements-1];
	}

	public OperandTowardsGroupsOptionPanel getOperandPanel() {
		return this.operandPanel;
	}
	
	public boolean isShowOperand() {
		return this.showOperand;
	}
	
	public JScrollPane getDepartingConditionScrollPane() {
		return this.departingConditionScrollPane;
	}

	public JScrollPane getArrivingConditionScrollPane() {
		return this.arrivingConditionScrollPane;
	}

	public JPanel getCrossingConditionPanel() {
		return this.crossingPanel;
	}
	
	/** return the JPanel at the location corresponding to the element **/
	public JPanel getCrossingConditionRowPanel(int element) {
		if (element < 0 || element >= this.elements)
			throw new IllegalArgumentException("Wrong element number");
		
		// crossingConditionRowPanels[i] holds the row labelled Crossing i+1.
		return this.crossingConditionRowPanels[element];
	}
	
	public JSplitPane getCrossingSplitPane(int element) {
		if (element < 0 || element >= this.elements - 1)
			throw new IllegalArgumentException("Wrong element number");
		
		// crossingSplitPanes[i] has crossing row i as its top component.
		return this.crossingSplitPanes[element];
	}

	public JSplitPane getDepartingCrossingSplitPane() {
		return departingCrossingSplitPane;
	}
	
	/**
	 * This pane holds the crossing panel on top and the Arriving row below.
	 */
	public JSplitPane getCrossingArrivingSplitPane() {
		return this.arrivingCrossingSplitPane;
	}	
}
