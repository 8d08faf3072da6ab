package selveria.cfmu.chmi.util;

import java.awt.Component;

import javax.swing.Action;

/**
 * Registers actions on components (for example in their popup menu).
 */
public interface ActionRegistration {

    /**
     * @param component the component
     * @param action the action offered on it
     */
    void registerAction(Component component, Action action);
}
