package selveria.cfmu.chmi.view.component;

import javax.swing.JRadioButton;

/**
 * Radio button of the ENV forms.
 */
public class EnvRadioButton extends JRadioButton {

    private static final long serialVersionUID = 1L;

    /**
     * A button with no label.
     */
    public EnvRadioButton() {
        super();
    }

    /**
     * @param text the label
     */
    public EnvRadioButton(String text) {
        super(text);
    }
}
