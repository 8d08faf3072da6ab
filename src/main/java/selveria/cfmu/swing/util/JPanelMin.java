package selveria.cfmu.swing.util;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Panel laying its components in a row, left aligned, that never grows beyond its preferred size.
 */
public class JPanelMin extends JPanel {

    private static final long serialVersionUID = 1L;

    public JPanelMin() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    }

    @Override
    public Dimension getMaximumSize() {
        // Maximum capped at the preferred size, so BoxLayout and similar layouts never stretch the
        // panel.
        return getPreferredSize();
    }
}
