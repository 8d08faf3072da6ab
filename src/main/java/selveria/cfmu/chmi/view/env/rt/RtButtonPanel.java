/*
 * A left-aligned row of three buttons for the route track view. It attaches no actions, so callers
 * wire each button through its getter.
 */
package selveria.cfmu.chmi.view.env.rt;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * RtButtonPanel holds a legend, description and vertical limits button
 * 
 */
public class RtButtonPanel extends JPanel {

    private static final long serialVersionUID = 7654314538850265577L;

    private JButton legendButton;
    private JButton descriptionButton;
    private JButton verticalLimitsButton;

    public RtButtonPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        // The Legend caption comes from RouteLabelConstants; the other two captions are literal.
        legendButton = new JButton(RouteLabelConstants.LEGEND);
        descriptionButton = new JButton("Description");
        verticalLimitsButton = new JButton("Vertical Limits");
        // Add order, not field order, sets the on-screen order: Description, Legend, Vertical
        // Limits.
        add(descriptionButton);
        add(legendButton);
        add(verticalLimitsButton);
    }

    public JButton getLegendButton() {
        return legendButton;
    }

    public JButton getDescriptionButton() {
        return descriptionButton;
    }

    public JButton getVerticalLimitsButton() {
        return verticalLimitsButton;
    }
}
