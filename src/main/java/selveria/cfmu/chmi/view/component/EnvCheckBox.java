/*
 * Check box that can be flagged mandatory, which gives it the mandatory background, and
 * highlighted, which toggles a red background. Every constructor ends in configure. configure
 * names the component after its text when one was given and clears the mandatory flag.
 */
package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class EnvCheckBox extends JCheckBox implements Highlightable, MandatoryCapable {

	private static final long serialVersionUID = 1647707207293872626L;

	private boolean isMandatory = false;
	private String text;
	private boolean isHighlighted = false;

	public EnvCheckBox() {
		super();
		configure();
	}

	public EnvCheckBox(Action a) {
		super(a);
		configure();
	}

	public EnvCheckBox(Icon icon) {
		super(icon);
		configure();
	}

	/**
	 * The text is stored before configure runs so that it can become the component name.
	 * Constructors without a text argument, including the Action one, leave the name unset.
	 */
	public EnvCheckBox(String text) {
		super(text);
		this.text = text;
		configure();
	}

	public EnvCheckBox(Icon icon, boolean selected) {
		super(icon, selected);
		configure();
	}

	public EnvCheckBox(String text, boolean selected) {
		super(text, selected);
		this.text = text;
		configure();
	}

	public EnvCheckBox(String text, Icon icon) {
		super(text, icon);
		this.text = text;
		configure();
	}

	public EnvCheckBox(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		this.text = text;
		configure();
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

	public void highlight(final int[] specificItems) {
		highlight();
	}

	/**
	 * Repaints the background at once. This also replaces a red highlight while the highlight flag
	 * stays set.
	 */
	public void setMandatory(boolean mandatory) {
		isMandatory = mandatory;
		setBackground(getNonHighlightedColor());
	}

	public Color getNonHighlightedColor() {
		return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
	}

	private void configure() {
		if (text != null) {
			setName(text);
		}
		setMandatory(false);
	}

	/**
	 * getActionListeners returns an array, so removing listeners during the loop does not disturb
	 * the iteration.
	 */
	public void removeAllActionListeners() {
		for (ActionListener l : getActionListeners()) {
			removeActionListener(l);
		}
	}

}
