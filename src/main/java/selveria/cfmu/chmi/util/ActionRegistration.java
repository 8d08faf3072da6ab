package selveria.cfmu.chmi.util;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Registers actions on components (in their popup menu).
 */
public interface ActionRegistration {

    /**
     * @param component the component
     * @param action the action offered on it
     */
    void registerAction(JComponent component, Action action);

    /**
     * Adds a separator after the actions registered so far on the component.
     *
     * @param component the component
     */
    void addSeparator(JComponent component);
}
