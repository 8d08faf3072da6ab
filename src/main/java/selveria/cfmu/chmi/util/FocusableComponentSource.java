package selveria.cfmu.chmi.util;

import javax.swing.JComponent;

/**
 * A panel that tells which of its components gets the focus first.
 */
public interface FocusableComponentSource {

    /**
     * @return the component to focus first
     */
    JComponent getFirstFocusableComponent();
}
