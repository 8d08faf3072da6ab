package selveria.cfmu.chmi.view.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel with three radio buttons with labels: N/A, Yes and No
 */
public class YesNoNAOptionPanel extends JPanel implements Highlightable, MandatoryCapable {
	private static final long serialVersionUID = 8182796395603987622L;
	private boolean isMandatory = false;

	private ButtonGroup btnGroup = new ButtonGroup();

	private JRadioButton rBtnNa = new JRadioButton("N/A");
	private JRadioButton rBtnNo = new JRadioButton("No");
	private JRadioButton rBtnYes = new JRadioButton("Yes");

	/**
	 * Construct the panel
	 */
	public YesNoNAOptionPanel() {
		this.setLayout(new BorderLayout());

		JPanel p = new JPanel(new GridLayout(1, 3));
		// N/A starts selected, so getSelected returns null until a caller or the user picks Yes or
		// No.
		rBtnNa.setSelected(true);
		// Grouping makes the three buttons mutually exclusive, so exactly one is selected at any
		// time.
		btnGroup.add(rBtnNa);
		btnGroup.add(rBtnYes);
		btnGroup.add(rBtnNo);

		p.add(rBtnNa);
		p.add(rBtnYes);
		p.add(rBtnNo);

		this.add(p);
		
		// Applies the initial background; setMandatory is also the only place the background is
		// refreshed.
		this.setMandatory(false);
	}
	
	@Override
	public void setName(String name) {
		super.setName(name);
		
		// Child names derive from the panel name, e.g. "flag" gives "flag N/A", "flag NO" and
		// "flag YES".
		rBtnNa.setName(name + " N/A");
		rBtnNo.setName(name + " NO");
		rBtnYes.setName(name + " YES");
	}

	/**
	 * Sets the selection to one of the three radio buttons.
	 * @param select is an integer between 1 and 3:
	 * 1 (N/A selected), 2 (Yes selected), 3 (No selected)
	 */
	public void setSelected(int select) {
		// Any value other than 1, 2 or 3 is ignored and leaves the current selection unchanged.
		switch (select) {
		case 1:
			rBtnNa.setSelected(true);
			break;
		case 2:
			rBtnYes.setSelected(true);
			break;
		case 3:
			rBtnNo.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Select either the Yes radio button if <b>yes</b> is set to true or the No radio button if it is false. If <b>yes</b>
	 * is set to null, 'not selected' option is selected.
	 * @param yes a Boolean object indicating whether the Yes radio button to be selected or No radio button or none of them.
	 */
	public void setSelected(Boolean yes) {
		if (yes == null) {
			rBtnNa.setSelected(true);
		} else if (yes) {
			rBtnYes.setSelected(true);
		} else {
			rBtnNo.setSelected(true);
		}
	}

	/**
	 * Sets the selection to the 'Not selected' radio button
	 */
	public void setNotSelected() {
		this.setSelected(null);
	}

	/**
	 * @return true if 'Not selected' radio button is selected. False otherwise.
	 */
	public boolean isNotSelected() {
		return this.getSelected() == null;
	}

	/**
	 * @return null if 'Not selected' radio button is selected, true if the Yes radio button is selected. False if the No radio button is selected.
	 */
	public Boolean getSelected() {
		// Because the group keeps one button selected, anything that is neither N/A nor Yes is
		// taken to be No.
		if (rBtnNa.isSelected()) {
			return null;
		} else {
			if (rBtnYes.isSelected()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}
	}

	/**
	 * Sets the New Labels for the three radio buttons of the panel.
	 * @param naLabel is the new label of the 'Not Applicable' radio button.
	 * @param yesLabel is the new label of the 'Yes' radio button
	 * @param noLabel is the new label of the 'No' radio button
	 */
	public void setLabels(String naLabel, String yesLabel, String noLabel) {
		rBtnNa.setText(naLabel);
		// The argument order is N/A, Yes, No, while the statements run N/A, No, Yes.
		rBtnNo.setText(noLabel);
		rBtnYes.setText(yesLabel);
	}

	/**
	 * Adds an ActionListener to all the radio buttons
	 * @param l the ActionListener to attach to the radio buttons
	 */
	public void addActionListener(ActionListener l) {
		rBtnNa.addActionListener(l);
		rBtnNo.addActionListener(l);
		rBtnYes.addActionListener(l);
	}

	/**
	 * Removes an ActionListener from the radio buttons
	 * @param l the action listener to remove from the radio buttons
	 */
	public void removeActionListener(ActionListener l) {
		rBtnNa.removeActionListener(l);
		rBtnNo.removeActionListener(l);
		rBtnYes.removeActionListener(l);
	}

	/**
	 * Allow to set the enable/disable property for all the panel's components
	 * @param b
	 * if true the components are enabled
	 */
	public void setEditable(boolean b) {
		// Only the buttons are disabled; the panel and its background keep their state.
		rBtnNa.setEnabled(b);
		rBtnNo.setEnabled(b);
		rBtnYes.setEnabled(b);
	}
	
	@Override
	public void highlight() {
	}

	@Override
	public void highlight(int[] specificItems) {
		// The specific items are ignored, and highlight() itself does nothing.
		this.highlight();
	}

	@Override
	public void setMandatory(boolean mandatory) {
		isMandatory = mandatory;
		// Switches between the mandatory and default colours immediately, without waiting for a
		// highlight cycle.
		this.setBackground(getNonHighlightedColor());
	}

	@Override
	public Color getNonHighlightedColor() {
		return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
	}
}
