package selveria.cfmu.chmi.view;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Option pane showing a message made of a primary text and an optional secondary text.
 */
public class CHMIOptionPane extends JOptionPane {

    private static final long serialVersionUID = 1L;

    /**
     * Shows a modal message.
     *
     * @param parent the parent component
     * @param primary the main text, or null
     * @param secondary the detail text, or null
     * @param title the title
     * @param messageType a message type of {@link JOptionPane}
     */
    public static void showMessageDialog(Component parent, String primary, String secondary, String title,
            int messageType) {
        // Both texts null give an empty message.
        StringBuilder message = new StringBuilder();
        if (primary != null) {
            message.append(primary);
        }
        if (secondary != null) {
            // The line break only goes between two texts, never before a lone secondary text.
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(secondary);
        }
        JOptionPane.showMessageDialog(parent, message.toString(), title, messageType);
    }
}
