/*
 * Base tree-node panel for a dependent-applicability condition that owns an offset range editor
 * and its label, and listens to that editor for offset edits. The constructor builds both but does
 * not place them, so each subclass adds lblOffset and offsetRangePanel to the panel and implements
 * the listener callbacks.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.chmi.view.tree.StandardTreePanel;
import selveria.cfmu.cua.domain.Offset;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.Color;

import javax.swing.JLabel;

public abstract class AbstractDependentApplicabilityPanel<C> extends StandardTreePanel<C> implements OffsetPanelListener {
    private static final long serialVersionUID = -5306687155861225117L;

    protected OffsetPanel offsetRangePanel;
    protected JLabel lblOffset;

    public AbstractDependentApplicabilityPanel(C condition, int level, String prefix, boolean canRemove) {
        super(condition, level, canRemove);
        panel.setLayout(new TableLayout(2, 7, 0));

        offsetRangePanel = new OffsetPanel(prefix);
        lblOffset = new JLabel("Offset (minutes):");

        offsetRangePanel.addOffsetPanelListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling cascades: superclass state first, then the offset label and editor.
        super.setEnabled(enabled);

        lblOffset.setEnabled(enabled);
        offsetRangePanel.setEnabled(enabled);
    }

    /**
     * (non-Javadoc)
     * 
     * @see selveria.cfmu.chmi.view.tree.StandardTreePanel#updateColour()
     */
    @Override
    protected void updateColour() {
        super.updateColour();
        Color colour = getColour();
        // getColour can return null; the offset panel then keeps its current background.
        if (colour != null) {
            offsetRangePanel.setBackground(colour);
        }
    }

    public void setOffsetWef(Offset offsetWef) {
        offsetRangePanel.setOffsetWef(offsetWef);
    }

    public void setOffsetTil(Offset offsetTil) {
        offsetRangePanel.setOffsetTil(offsetTil);
    }

    public void highlightOffset() {
        offsetRangePanel.highlight();
    }

}
