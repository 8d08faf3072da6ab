/*
 * Combo box with a mandatory flag and a highlight toggle. The mandatory flag picks the background
 * from UiConstants. Highlighting switches between red with focus disabled and that background.
 * Each constructor ends by clearing the mandatory flag, which sets the default background.
 */
package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * CHMI specific ComboBox.
 */
public class EnvComboBox<E> extends JComboBox<E> implements Highlightable, MandatoryCapable {

	private static final long serialVersionUID = -9152766379732227696L;
	private boolean isHighlighted = false;
	private boolean isMandatory = false;

	public EnvComboBox() {
		super();
		configure();
	}

	public EnvComboBox(ComboBoxModel<E> aModel) {
		super(aModel);
		configure();
	}

	public EnvComboBox(E[] items) {
		super(items);
		configure();
	}

	public EnvComboBox(Vector<E> items) {
		super(items);
		configure();
	}

	/**
	 * The first call makes the box red and unfocusable. The next call restores the non-highlighted
	 * color and focusability.
	 */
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

	private void configure() {
		setMandatory(false);
	}

	public void highlight(final int[] specificItems) {
		highlight();
	}

	public void setMandatory(boolean mandatory) {
		isMandatory = mandatory;
		setBackground(getNonHighlightedColor());
	}

	/** Also takes a model of a narrower item type (e.g. the values of one enum in an EnvComboBox&lt;Object&gt;). */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setModel(ComboBoxModel aModel) {
		super.setModel(aModel);
	}

	/**
	 * Iterates over the array from getActionListeners, so listeners can be removed during the
	 * loop.
	 */
	public void removeAllActionListeners() {
		for (ActionListener l : getActionListeners()) {
			removeActionListener(l);
		}
	}

	public Color getNonHighlightedColor() {
		return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
	}

}
