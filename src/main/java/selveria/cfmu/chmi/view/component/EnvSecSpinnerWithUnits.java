package selveria.cfmu.chmi.view.component;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A seconds spinner followed by its unit, "(mm:ss)".
 */
public class EnvSecSpinnerWithUnits extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param spinner the spinner
     */
    public EnvSecSpinnerWithUnits(EnvSecSpinner spinner) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        add(spinner);
        // The unit matches the formatter's "mm:ss" text.
        add(new JLabel("(mm:ss)"));
    }
}
