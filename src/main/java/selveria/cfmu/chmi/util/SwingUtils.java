package selveria.cfmu.chmi.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Swing helpers.
 */
public final class SwingUtils {

    private SwingUtils() {
    }

    /**
     * @param value an enumeration constant
     * @return an unselected check box labelled with the constant, named after it
     */
    public static JCheckBox createCheckBox(Enum<?> value) {
        JCheckBox checkBox = new JCheckBox(value.toString());
        // The name comes from name(), which a constant cannot override, so a lookup by name does
        // not depend on the label.
        checkBox.setName(value.name());
        return checkBox;
    }

    /**
     * @param component a component
     * @param className the name of a class
     * @return true when the component or one of its ancestors is of that class (or a subclass)
     */
    public static boolean isContainedInComponent(Component component, String className) {
        return getClosestAncestorOfClass(component, className) != null;
    }

    /**
     * @param component a component
     * @param className the name of a class
     * @return the component itself or its closest ancestor of that class (or a subclass), or null
     */
    public static Component getClosestAncestorOfClass(Component component, String className) {
        // Starts with the component itself and climbs through getParent().
        for (Component c = component; c != null; c = c.getParent()) {
            // Matching by class name needs no reference to the class; superclasses count,
            // interfaces do not.
            for (Class<?> cls = c.getClass(); cls != null; cls = cls.getSuperclass()) {
                if (cls.getName().equals(className)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * @param container a container
     * @param source an event source
     * @return the source when it is the container or lies inside it, otherwise null
     */
    public static Component getChildOfComponent(Component container, Object source) {
        if (!(source instanceof Component)) {
            return null;
        }
        Component component = (Component) source;
        // isAncestorOf looks at every level below the container, not only its direct children.
        if (component == container
                || (container instanceof Container && ((Container) container).isAncestorOf(component))) {
            return component;
        }
        return null;
    }

    /**
     * Removes the tool tips of the items of a popup menu.
     */
    public static void clearTooltips(JPopupMenu popup) {
        // Only the direct items; the items of submenus keep their tool tips.
        for (Component item : popup.getComponents()) {
            if (item instanceof JComponent) {
                ((JComponent) item).setToolTipText(null);
            }
        }
    }
}
