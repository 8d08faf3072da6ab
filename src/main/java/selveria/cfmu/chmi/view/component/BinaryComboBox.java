/*
 * Wraps a two-entry combo box in a centered panel so that a boolean can be picked as a no/yes
 * choice. The selected entry's index is the value, and index 1 means true. Listener, enabling,
 * mandatory and name calls are forwarded to the inner box, while highlighting colors this
 * surrounding panel.
 */
package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Yes/No boolean comboBox.
 * 
 */
public class BinaryComboBox extends JPanel implements Highlightable, MandatoryCapable {

	private static final long serialVersionUID = 7064350787711076782L;
	/**
	 * These are indexes into the delegate's entries. The constructor places valueNo first and
	 * valueYes second, so these constants must match that order.
	 */
	public static final int YES = 1;
	public static final int NO = 0;

	private EnvComboBox<String> delegate;
	private boolean isHighlighted = false;

	public BinaryComboBox(String valueNo, String valueYes) {
		delegate = new EnvComboBox<String>(new String[] {valueNo, valueYes});
		setLayout(new FlowLayout(FlowLayout.CENTER));
		add(delegate);
	}

	public BinaryComboBox() {
		this("No", "Yes"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Any index other than YES reads as false, including -1 when nothing is selected.
	 */
	public boolean isSelected() {
		return delegate.getSelectedIndex() == YES;
	}

	public void setSelected(boolean selected) {
		if (selected)
			delegate.setSelectedIndex(YES);
		else
			delegate.setSelectedIndex(NO);
	}

	public void addActionListener(final ActionListener al) {
		delegate.addActionListener(al);
	}

	public void removeActionListener(final ActionListener al) {
		delegate.removeActionListener(al);
	}

	@Override
	public void setEnabled(boolean enabled) {
		delegate.setEnabled(enabled);
	}

	public void highlight() {
		if (!isHighlighted) {
			setFocusable(false);
			setBackground(Color.red);
			isHighlighted = true;
		} else {
			isHighlighted = false;
			setBackground(getNonHighlightedColor());
			setFocusable(true);
		}
	}

	@Override
	public void highlight(final int[] specificItems) {
		highlight();
	}

	public void setMandatory(boolean mandatory) {
		delegate.setMandatory(mandatory);
	}

	public Color getNonHighlightedColor() {
		return delegate.getNonHighlightedColor();
	}
	
	public void setName(String name){
		super.setName(name);
		delegate.setName(name);
	}

}
