package selveria.cfmu.chmi.view.tree;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import selveria.cfmu.chmi.util.FocusableComponentSource;

/**
 * Panel of one condition of a condition tree, indented by its depth and coloured by it.
 * Subclasses put their fields in {@link #panel}, show the condition in
 * {@link #renderCondition()} and call {@link #fireFieldChanged()} when the user changes it.
 *
 * @param <C> the type of the condition
 */
public abstract class TreePanel<C> extends JPanel implements FocusableComponentSource {

    private static final long serialVersionUID = 1L;

    private static final int INDENT = 20;

    /**
     * Four colours cycling by depth: level 4 takes the colour of level 0, level 5 that of level 1.
     */
    private static final Color[] COLOURS = { new Color(235, 240, 250), new Color(245, 245, 230),
            new Color(235, 245, 235), new Color(245, 235, 240) };

    /** The area of the fields of the condition. */
    protected final JPanel panel = new JPanel();

    private final C condition;

    private final int level;

    private ChmiTreeComponent<?, ?> component;

    private TreeGroupPanel<?> parentGroup;

    private boolean rendering = false;

    /**
     * @param condition the condition
     * @param level its depth in the tree (0 for the root)
     */
    protected TreePanel(C condition, int level) {
        super(new BorderLayout());
        this.condition = condition;
        this.level = level;
        // 20 pixels of left indent a level: a condition at level 3 starts 60 pixels in.
        setBorder(BorderFactory.createEmptyBorder(1, level * INDENT, 1, 0));
        add(panel, BorderLayout.CENTER);
    }

    /**
     * @return the condition of the panel
     */
    public C getCondition() {
        return condition;
    }

    /**
     * @return the depth of the condition in the tree
     */
    public int getLevel() {
        return level;
    }

    /**
     * Shows the condition in the fields; does nothing by default (panels that show their condition
     * when built).
     */
    protected void renderCondition() {
    }

    /**
     * Shows the condition; the changes of the fields made meanwhile are not the user's.
     */
    final void render() {
        // The flag is cleared in finally, so an exception in renderCondition cannot leave the
        // panel ignoring every later user change.
        rendering = true;
        try {
            renderCondition();
        } finally {
            rendering = false;
        }
    }

    /**
     * @return true while the condition is being shown (the fields change, not the condition)
     */
    protected boolean isRendering() {
        return rendering;
    }

    /**
     * Tells the tree that the user changed the condition.
     */
    protected void fireFieldChanged() {
        // Without a component, a change is dropped; no listener hears of it.
        if (component != null) {
            component.fireFieldChanged();
        }
    }

    /**
     * @return the colour of the depth of the panel
     */
    protected Color getColour() {
        // The level must not be negative, or the index falls outside the array.
        return COLOURS[level % COLOURS.length];
    }

    /**
     * Paints the panel in its colour.
     */
    protected void updateColour() {
        Color colour = getColour();
        // A subclass whose getColour returns null keeps the current background.
        if (colour != null) {
            setBackground(colour);
            panel.setBackground(colour);
        }
    }

    /**
     * @return the area of the fields by default
     */
    public JComponent getFirstFocusableComponent() {
        return panel;
    }

    void setComponent(ChmiTreeComponent<?, ?> component) {
        this.component = component;
    }

    ChmiTreeComponent<?, ?> getComponent() {
        return component;
    }

    void setParentGroup(TreeGroupPanel<?> parentGroup) {
        this.parentGroup = parentGroup;
    }

    /**
     * @return the panel of the group holding the condition, or null for the root
     */
    TreeGroupPanel<?> getParentGroup() {
        return parentGroup;
    }
}
