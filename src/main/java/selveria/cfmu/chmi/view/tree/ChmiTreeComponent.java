package selveria.cfmu.chmi.view.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Shows and edits a tree of conditions: the panel of the root condition (a group shows the panels
 * of its conditions), with buttons adding conditions. A new first condition becomes the root, or
 * goes in a new group when the root is always a group; adding a condition next to a root that is
 * not a group puts both in a new group. In boolean mode the tree is one condition that holds or
 * not (under a NOT group), chosen in a combo box. The listeners are told of every change.
 *
 * @param <C> the type of the conditions
 * @param <G> the type of the groups
 */
public class ChmiTreeComponent<C, G> extends JPanel implements ChmiTreeComponentApi<C> {

    private static final long serialVersionUID = 1L;

    private static final String GROUP_ITEM = "Group";

    private final ChmiTreeModel<C, G> model;

    private final boolean rootAsGroup;

    private final JPanel content = new JPanel();

    private final List<TreePanel<?>> panels = new ArrayList<TreePanel<?>>();

    /**
     * Kept in insertion order, so creation listeners run in the order their classes were first
     * registered.
     */
    private final Map<Class<?>, List<ChmiTreePanelCreationListener<?>>> creationListeners = new LinkedHashMap<Class<?>, List<ChmiTreePanelCreationListener<?>>>();

    private final List<ChmiTreeComponentListener<C>> listeners = new ArrayList<ChmiTreeComponentListener<C>>();

    private final List<Component> controls = new ArrayList<Component>();

    private C root;

    private boolean booleanMode = false;

    private boolean editable = true;

    /**
     * Receives a condition chosen in an "Add" menu.
     */
    interface ConditionSink<X> {

        void add(X condition);
    }

    /**
     * @param model the model of the tree
     * @param rootAsGroup true to put a first condition in a new group (the root is then always a
     *            group), false to make it the root
     */
    @SuppressWarnings("unchecked")
    public ChmiTreeComponent(ChmiTreeModel<C, G> model, boolean rootAsGroup) {
        super(new BorderLayout());
        this.model = model;
        this.rootAsGroup = rootAsGroup;
        // Only an AbstractChmiTreeModel hands its panels back through register. Panels of other
        // models are not tracked in panels, so getPanels and applyEnabled skip them.
        if (model instanceof AbstractChmiTreeModel) {
            ((AbstractChmiTreeModel<C, G>) model).setComponent(this);
        }
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        add(content, BorderLayout.NORTH);
        rebuild();
    }

    public void setRootCondition(C condition) {
        this.root = condition;
        rebuild();
    }

    public void setBooleanMode(boolean booleanMode) {
        this.booleanMode = booleanMode;
        rebuild();
    }

    /**
     * @param editable false to forbid the changes
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        applyEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyEnabled();
    }

    private void applyEnabled() {
        // Changes are allowed only when the component is enabled and editable.
        boolean enabled = isEnabled() && editable;
        for (TreePanel<?> panel : panels) {
            panel.setEnabled(enabled);
        }
        for (Component control : controls) {
            control.setEnabled(enabled);
        }
    }

    public <P extends TreePanel<?>> Collection<P> getPanels(Class<P> clazz) {
        List<P> result = new ArrayList<P>();
        for (TreePanel<?> panel : panels) {
            if (clazz.isInstance(panel)) {
                result.add(clazz.cast(panel));
            }
        }
        return result;
    }

    /**
     * @param clazz the class of the panels
     * @param listener told of each panel of that class created
     */
    public <P> void addPanelCreationListener(Class<P> clazz, ChmiTreePanelCreationListener<P> listener) {
        List<ChmiTreePanelCreationListener<?>> list = creationListeners.get(clazz);
        if (list == null) {
            list = new ArrayList<ChmiTreePanelCreationListener<?>>();
            creationListeners.put(clazz, list);
        }
        list.add(listener);
    }

    public void addTreeComponentListener(ChmiTreeComponentListener<C> listener) {
        listeners.add(listener);
    }

    /**
     * Takes in a panel the model created: shows its condition and tells the creation listeners.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    void register(TreePanel<?> panel) {
        // The component is set before render so the panel can reach it. The creation listeners run
        // last and see the rendered, tracked panel.
        panel.setComponent(this);
        panel.render();
        panel.updateColour();
        panel.setEnabled(isEnabled() && editable);
        panels.add(panel);
        for (Map.Entry<Class<?>, List<ChmiTreePanelCreationListener<?>>> entry : creationListeners.entrySet()) {
            if (entry.getKey().isInstance(panel)) {
                for (ChmiTreePanelCreationListener listener : entry.getValue()) {
                    listener.panelCreated(panel);
                }
            }
        }
    }

    void fireFieldChanged() {
        // Iterates over a copy, so listeners may add or remove listeners while being notified.
        for (ChmiTreeComponentListener<C> listener : new ArrayList<ChmiTreeComponentListener<C>>(listeners)) {
            listener.fieldChanged();
        }
    }

    private void setRootAndFire(C newRoot) {
        // Rebuilt before firing, so listeners already see the panels of the new root.
        root = newRoot;
        rebuild();
        for (ChmiTreeComponentListener<C> listener : new ArrayList<ChmiTreeComponentListener<C>>(listeners)) {
            listener.rootConditionChanged(newRoot);
        }
    }

    /**
     * Builds the panels again from the conditions.
     */
    void refresh() {
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        // Must be cleared before the model creates new panels, because register adds each one to
        // these lists.
        panels.clear();
        controls.clear();
        content.removeAll();
        final ChmiTreeBooleanModel<C> booleanModel = model.getBooleanModel();
        // Without a boolean model, boolean mode falls back to the normal tree.
        if (booleanMode && booleanModel != null) {
            G group = root == null ? null : model.asGroup(root);
            // Only a NOT group with exactly one condition reads as "false". Any other root reads
            // as "true" with the root itself as the condition.
            final boolean outside = group != null && model.getOperator(group) == Operator.NOT
                    && model.getChildren(group).size() == 1;
            final C inner = outside ? model.getChildren(group).get(0) : root;
            final JComboBox<String> choice = new JComboBox<String>(new String[] { booleanModel.getBooleanTrue(),
                    booleanModel.getBooleanFalse() });
            // Selected before the listener is added, so building the view does not fire a root
            // change.
            choice.setSelectedIndex(outside ? 1 : 0);
            choice.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // A missing or unsuitable condition is replaced by the default boolean
                    // condition once the choice changes.
                    C condition = inner != null && booleanModel.isValidBooleanCondition(inner) ? inner
                            : booleanModel.createDefaultBooleanCondition();
                    if (choice.getSelectedIndex() == 1) {
                        G not = model.createGroupCondition();
                        model.setOperator(not, Operator.NOT);
                        model.addCondition(not, condition);
                        setRootAndFire((C) not);
                    } else {
                        setRootAndFire(condition);
                    }
                }
            });
            JPanel choicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            choicePanel.add(choice);
            controls.add(choice);
            content.add(choicePanel);
            // An unsuitable condition shows only the combo box and no panel.
            if (inner != null && booleanModel.isValidBooleanCondition(inner)) {
                addPanel(model.createPanel(inner, 0, true));
            }
        } else if (root == null) {
            content.add(createAddPanel(new ConditionSink<C>() {

                public void add(C condition) {
                    // With rootAsGroup, a single condition is wrapped in a new group, while a
                    // chosen group becomes the root as is.
                    if (rootAsGroup && model.asGroup(condition) == null) {
                        G group = model.createGroupCondition();
                        model.addCondition(group, condition);
                        setRootAndFire((C) group);
                    } else {
                        setRootAndFire(condition);
                    }
                }
            }));
        } else {
            addPanel(model.createPanel(root, 0, false));
            // A group root gets no add button from this component.
            if (model.asGroup(root) == null) {
                content.add(createAddPanel(new ConditionSink<C>() {

                    public void add(C condition) {
                        G group = model.createGroupCondition();
                        // The old root comes first in the new group, followed by the added
                        // condition.
                        model.addCondition(group, root);
                        model.addCondition(group, condition);
                        setRootAndFire((C) group);
                    }
                }));
            }
        }
        applyEnabled();
        revalidate();
        repaint();
    }

    private void addPanel(TreePanel<?> panel) {
        if (panel != null) {
            content.add(panel);
        }
    }

    private JPanel createAddPanel(final ConditionSink<C> sink) {
        final JButton addButton = new JButton("Add...");
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Root items are offered only while the tree is empty. A group is not offered as
                // the first condition when the root is always a group.
                showAddMenu(addButton, model, root == null, root != null || !rootAsGroup, sink);
            }
        });
        controls.add(addButton);
        JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addPanel.add(addButton);
        return addPanel;
    }

    /**
     * Shows the menu of the conditions the model offers (and a group, when asked) under a button;
     * the condition chosen goes to the sink.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static void showAddMenu(Component invoker, final ChmiTreeModel model, boolean root, boolean withGroup,
            final ConditionSink sink) {
        JPopupMenu menu = new JPopupMenu();
        Map<String, String[]> items = model.getMenuItems(root);
        if (items != null) {
            for (Map.Entry<String, String[]> entry : items.entrySet()) {
                // A null key puts its items directly in the menu. Any other key becomes a
                // sub-menu. Order follows the map's iteration.
                if (entry.getKey() == null) {
                    for (String item : entry.getValue()) {
                        menu.add(createItem(item, model, sink));
                    }
                } else {
                    JMenu subMenu = new JMenu(entry.getKey());
                    for (String item : entry.getValue()) {
                        subMenu.add(createItem(item, model, sink));
                    }
                    menu.add(subMenu);
                }
            }
        }
        if (withGroup) {
            JMenuItem groupItem = new JMenuItem(GROUP_ITEM);
            groupItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    sink.add(model.createGroupCondition());
                }
            });
            menu.add(groupItem);
        }
        // Opens just below the invoker.
        menu.show(invoker, 0, invoker.getHeight());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static JMenuItem createItem(final String name, final ChmiTreeModel model, final ConditionSink sink) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Every click creates a new condition from the model.
                sink.add(model.newCondition(name));
            }
        });
        return item;
    }
}
