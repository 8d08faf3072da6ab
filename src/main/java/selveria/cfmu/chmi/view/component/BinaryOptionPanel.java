/*
 * Shows yes and no radio buttons in a flow panel for a boolean choice. A third button is grouped
 * with them but never added to the panel. Selecting that hidden button clears both visible ones,
 * which is how setSelected(null) shows no answer; getSelected then reports false, just as it does
 * for no. Listener and enabling calls reach only the two visible buttons.
 */
package selveria.cfmu.chmi.view.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BinaryOptionPanel extends JPanel implements Highlightable, MandatoryCapable {

	private static final long serialVersionUID = 4173012875435126188L;

	private ButtonGroup btnGroup = new ButtonGroup();
	private JRadioButton rBtnNo, rBtnYes, rBtnNone;
	private boolean isMandatory = false;

	/**
	 * Takes the yes label first, then the no label.
	 */
	public BinaryOptionPanel(String yes, String no) {
		this(yes, no, FlowLayout.CENTER);
	}

	public BinaryOptionPanel(int layout) {
		this("Yes", "No", layout); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public BinaryOptionPanel() {
		this("Yes", "No", FlowLayout.CENTER); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Yes starts selected, so a new panel reads true until it is changed. The layout argument is a
	 * FlowLayout alignment constant such as FlowLayout.LEFT.
	 */
	public BinaryOptionPanel(String yes, String no, int layout) {
		setLayout(new BorderLayout());
		this.rBtnNo = new JRadioButton(no);
		this.rBtnYes = new JRadioButton(yes);
		this.rBtnNone = new JRadioButton("Invisible"); //$NON-NLS-1$
		JPanel p = new JPanel(new FlowLayout(layout));
		rBtnYes.setSelected(true);
		btnGroup.add(rBtnYes);
		btnGroup.add(rBtnNo);
		btnGroup.add(rBtnNone);
		p.add(rBtnYes);
		p.add(rBtnNo);
		add(p);
		setMandatory(false);
	}

	public void setSelected(Boolean select) {
		if (select == null) {
			rBtnNone.setSelected(true);
		} else if (select) {
			rBtnYes.setSelected(true);
		} else {
			rBtnNo.setSelected(true);
		}
	}

	public boolean getSelected() {
		if (rBtnYes.isSelected())
			return true;
		return false;
	}

	public void setLabels(String yesLabel, String noLabel) {
		this.rBtnNo.setText(noLabel);
		this.rBtnYes.setText(yesLabel);
	}

	public void addActionListener(ActionListener l) {
		this.rBtnNo.addActionListener(l);
		this.rBtnYes.addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		this.rBtnNo.removeActionListener(l);
		this.rBtnYes.removeActionListener(l);
	}

	public void setEditable(boolean b) {
		this.rBtnNo.setEnabled(b);
		this.rBtnYes.setEnabled(b);
	}

	public void addItemListener(ItemListener l) {
		this.rBtnNo.addItemListener(l);
		this.rBtnYes.addItemListener(l);
	}

	/**
	 * Does nothing, so highlighting leaves this panel's look unchanged. The mandatory flag only
	 * affects the color returned by getNonHighlightedColor.
	 */
	public void highlight() {
	}

	public void highlight(final int[] specificItems) {
		highlight();
	}

	public void setMandatory(boolean mandatory) {
		this.isMandatory = mandatory;
	}

	public Color getNonHighlightedColor() {
		return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
	}
	
}
