package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.EnvRadioButton;
import selveria.cfmu.cua.domain.LogicalOperand;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel that contains RadioButtons, used for specifying the link between 
 * two sets.
 *
 */
public class OperandTowardsGroupsOptionPanel extends JPanel {

	private static final long serialVersionUID = -6262619867093983006L;
	
	/** The panel buttons **/
	private ButtonGroup btnGroup;
	private JRadioButton rBtnNa;
	private JRadioButton rBtnOr;
	private JRadioButton rBtnAnd;
	private JRadioButton rBtnAndNot;
	
	/**
	 * Default constructor of the panel.
	 */
	public OperandTowardsGroupsOptionPanel() 
	{
		super();
		
		this.btnGroup = new ButtonGroup();

		this.rBtnNa = new EnvRadioButton("N/A");
		this.rBtnOr = new EnvRadioButton("OR");
		this.rBtnAnd = new EnvRadioButton("AND");
		this.rBtnAndNot = new EnvRadioButton("AND NOT");
		
		this.setLayout(new BorderLayout());

		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// N/A starts selected, so getSelected returns NA until the user or setSelected picks
		// another operand.
		this.rBtnNa.setSelected(true);
		this.btnGroup.add(this.rBtnAnd);
		this.btnGroup.add(this.rBtnOr);
		this.btnGroup.add(this.rBtnNa);
		this.btnGroup.add(this.rBtnAndNot);
		
		p.add(this.rBtnNa);
		p.add(this.rBtnOr);
		p.add(this.rBtnAnd);
		p.add(this.rBtnAndNot);

		this.add(p);
	}
	
	/**
	 * Set the selected button.
	 * @param operand Operand defining which button has to be selected.
	 */
	public void setSelected(LogicalOperand operand) {
		// A null operand is treated as NA. Operand values not covered by these branches leave the
		// current selection unchanged.
		if (operand == null || operand == LogicalOperand.NA) {
			this.rBtnNa.setSelected(true);
		}
		else if (operand == LogicalOperand.AND_NOT) {
			this.rBtnAndNot.setSelected(true);
		}
		else if (operand == LogicalOperand.AND) 
			this.rBtnAnd.setSelected(true);
		else if (operand == LogicalOperand.OR) 
			this.rBtnOr.setSelected(true);
	}

	/**
	 * Returns the operand of the selected button.
	 * @return The selected operand, or NA if no other operand is selected.
	 */
	public LogicalOperand getSelected() {
		// NA is the fallback, so this returns NA both when N/A is selected and when nothing is
		// selected.
		if (this.rBtnAnd.isSelected())
			return LogicalOperand.AND;
		else if (this.rBtnOr.isSelected())
			return LogicalOperand.OR;
		else if (this.rBtnAndNot.isSelected())
			return LogicalOperand.AND_NOT;
		
		return LogicalOperand.NA;
	}
	
	/**
	 * Add an ActionListener to the panel buttons.
	 * @param l ActionListener to add.
	 */
	public void addActionListener(ActionListener l) 
	{
		this.rBtnNa.addActionListener(l);
		this.rBtnOr.addActionListener(l);
		this.rBtnAnd.addActionListener(l);
		this.rBtnAndNot.addActionListener(l);
	}

	/**
	 * Remove an ActionListener from the panel buttons.
	 * @param l ActionListener to remove.
	 */
	public void removeActionListener(ActionListener l) 
	{
		this.rBtnNa.removeActionListener(l);
		this.rBtnOr.removeActionListener(l);
		this.rBtnAnd.removeActionListener(l);
		this.rBtnAndNot.removeActionListener(l);
	}

	/**
	 * Set the buttons as editable/non-editable.
	 * @param b True if buttons are editable, false otherwise.
	 */
	public void setEditable(boolean b) {
		this.rBtnNa.setEnabled(b);
		this.rBtnOr.setEnabled(b);
		this.rBtnAnd.setEnabled(b);
		this.rBtnAndNot.setEnabled(b);
	}

    /**
     * Sets the panel name, and derives the names of all its buttons from it.
     */
	@Override
	public void setName(String name) {
		// The button names are derived from the panel name. AND NOT is named with the suffix
		// ".NAND", so lookups by name must use that suffix.
		super.setName(name);
		
		this.rBtnNa.setName(name+".NA");
		this.rBtnOr.setName(name+".OR");
		this.rBtnAnd.setName(name+".AND");
		this.rBtnAndNot.setName(name+".NAND");
	}
}
