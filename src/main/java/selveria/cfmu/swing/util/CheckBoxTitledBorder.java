/*
 * Draws a titled border whose title spot holds a JCheckBox that is painted on demand rather than
 * added to the component. paintBorder draws the border line lowered by half the box height and
 * stamps the check box over it. On the first paint for a component it also registers a mouse
 * listener. That listener turns clicks inside the box into doClick, which fires the listeners
 * added through addActionListener.
 */
package selveria.cfmu.swing.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.WeakHashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.TitledBorder;

/**
 * Titled border whose title is a check box: a click on the title toggles the check box and tells
 * its action listeners.
 */
public class CheckBoxTitledBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    /**
     * Left indent of the check box, in pixels, used both when painting it and when hit-testing
     * clicks.
     */
    private static final int OFFSET = 8;

    private final JCheckBox checkBox;

    private final TitledBorder titledBorder;

    /**
     * Components already given the click listener; weak keys let a component be collected once
     * nothing else holds it.
     */
    private final WeakHashMap<Component, Boolean> listened = new WeakHashMap<Component, Boolean>();

    /**
     * @param title the title
     */
    public CheckBoxTitledBorder(String title) {
        checkBox = new JCheckBox(title);
        checkBox.setOpaque(true);
        titledBorder = BorderFactory.createTitledBorder(" ");
    }

    public void addActionListener(ActionListener listener) {
        checkBox.addActionListener(listener);
    }

    public boolean isSelected() {
        return checkBox.isSelected();
    }

    /**
     * Sets the check box, without telling the action listeners.
     */
    public void setSelected(boolean selected) {
        checkBox.setSelected(selected);
    }

    public void setEnabled(boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    private Rectangle getCheckBoxBounds() {
        Dimension size = checkBox.getPreferredSize();
        return new Rectangle(OFFSET, 0, size.width, size.height);
    }

    @Override
    public void paintBorder(final Component c, Graphics g, int x, int y, int width, int height) {
        Rectangle box = getCheckBoxBounds();
        titledBorder.paintBorder(c, g, x, y + box.height / 2, width, height - box.height / 2);
        checkBox.setBackground(c.getBackground());
        SwingUtilities.paintComponent(g, checkBox, (java.awt.Container) c, x + box.x, y + box.y, box.width,
                box.height);
        if (!listened.containsKey(c)) {
            listened.put(c, Boolean.TRUE);
            c.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (checkBox.isEnabled() && getCheckBoxBounds().contains(e.getPoint())) {
                        checkBox.doClick();
                        c.repaint();
                    }
                }
            });
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets insets = titledBorder.getBorderInsets(c);
        // The top inset grows to at least the check box height, so content never sits under the
        // title.
        insets.top = Math.max(insets.top, checkBox.getPreferredSize().height);
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
