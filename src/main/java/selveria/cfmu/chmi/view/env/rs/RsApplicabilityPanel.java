/*
 * Builds a Swing form with three vertically stacked sections: a basic applicability table with a
 * "during" combo, an overall applicability table, and a dependent applicability section with FUA
 * and vertical-limit combos above a condition tree. Edits to the combos and to the checkbox in the
 * dependent section's border become calls on listeners held in the inherited listenerList.
 * "During" changes go to BasicApplicabilityPanelListener; every other change goes to
 * RSApplicabilityPanelListener. The panel registers itself on its own tree and forwards tree
 * events and newly created tree subpanels to the same RS listeners. The dependent applicability
 * flag lives both in the border checkbox and in a hidden JCheckBox, and each change is copied to
 * the other.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.BinaryComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.YesNoComboBox;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityAirspaceActivationPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityRouteAvailabilityPanel;
import selveria.cfmu.chmi.view.tree.ChmiTreeComponent;
import selveria.cfmu.chmi.view.tree.ChmiTreeComponentApi;
import selveria.cfmu.chmi.view.tree.ChmiTreeComponentListener;
import selveria.cfmu.chmi.view.tree.ChmiTreeModel;
import selveria.cfmu.chmi.view.tree.ChmiTreePanelCreationListener;
import selveria.cfmu.chmi.view.tree.TreePanel;
import selveria.cfmu.cua.domain.env.rs.DACondition;
import selveria.cfmu.cua.domain.env.rs.DAConditionGroup;
import selveria.cfmu.swing.util.CheckBoxTitledBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements ChmiTreeComponentListener so that it can listen to its own dependent applicability
 * tree. That tree's events reach the outside only through fieldChanged and rootConditionChanged
 * below.
 */
public class RsApplicabilityPanel extends JPanel implements ChmiTreeComponentApi<DACondition>,
        ChmiTreeComponentListener<DACondition> {
    private static final long serialVersionUID = -9001467767810827742L;
    /**
     * Assigned in the constructor before createDependentApplicabilityPanel runs, because that
     * method builds the tree from this model; swapping those two steps would hand the tree a null
     * model.
     */
    private ChmiTreeModel<DACondition, DAConditionGroup> daTreeModel;

    private final EnvTable basicApplicabilityTable;
    private final EnvTable overallApplicabilityTable;
    private final BinaryComboBox duringComboBox;

    private ChmiTreeComponent<DACondition, DAConditionGroup> dependentApplicabilityTree;
    private YesNoComboBox dependentFuaComboBox;
    private YesNoComboBox dependentFuaDefaultActiveComboBox;
    private YesNoComboBox dependentVerticalLimitsComboBox;

    private JScrollPane overallScrollPane;
    private CheckBoxTitledBorder dependentApplicabilityCheckBoxBorder;
    /**
     * A real but invisible JCheckBox with the name "dependentApplicability" that mirrors the
     * border checkbox. Selecting either one sets the other, so both always report the same state.
     */
    private JCheckBox dependentApplicabilityInvisibleDummy;

    private JScrollPane dependentApplicabilityScrollPane;
    private JSplitPane mainSplitPane;
    private JSplitPane overallDependentSplitPane;
    private JPanel duringPanel;

    public RsApplicabilityPanel(final ChmiTreeModel<DACondition, DAConditionGroup> daTreeModel) {
        super(new BorderLayout());

        // Has to come before the call to createDependentApplicabilityPanel further down.
        this.daTreeModel = daTreeModel;
        //basic applicability panel
        duringComboBox = new BinaryComboBox();
        // The handler reads the combo's value when it fires, so listeners get the state as it is
        // after the change.
        duringComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireDuringChanged();
            }
        });

        final JPanel basicApplicabilityPanel = new JPanel(new BorderLayout());

        duringPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        duringPanel.add(new JLabel("Restriction Applicable during Basic Applicability"));
        duringPanel.add(duringComboBox);

        basicApplicabilityPanel.setBorder(new TitledBorder(new EtchedBorder(), "Basic Applicability"));
        basicApplicabilityTable = new EnvTable();

        final JScrollPane basicApplicabilityScrollPane = new JScrollPane();
        basicApplicabilityScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        basicApplicabilityScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        basicApplicabilityScrollPane.setViewportView(basicApplicabilityTable);
 
        basicApplicabilityPanel.add(duringPanel, BorderLayout.NORTH);
        basicApplicabilityPanel.add(basicApplicabilityScrollPane, BorderLayout.CENTER);

        basicApplicabilityTable.setName("RsApplicabilityBasic");

        //overall applicability
        overallApplicabilityTable = new EnvTable();
        overallScrollPane = new JScrollPane();
        overallScrollPane.setBorder(new TitledBorder(new EtchedBorder(), "Overall Applicability"));
        overallScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        overallScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        overallScrollPane.setViewportView(overallApplicabilityTable);

        overallApplicabilityTable.setName("RsApplicabilityOverall");

        //dependent applicability
        dependentApplicabilityScrollPane = createDependentApplicabilityPanel();
        dependentApplicabilityCheckBoxBorder = new CheckBoxTitledBorder("Dependent Applicability");
        dependentApplicabilityScrollPane.setBorder(dependentApplicabilityCheckBoxBorder);

        // The handler first copies the border's state into the hidden checkbox and then notifies
        // listeners. JCheckBox.setSelected fires no ActionEvent, so the copy does not re-enter the
        // hidden checkbox's handler below, and there is no notification loop.
        dependentApplicabilityCheckBoxBorder.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // The hidden checkbox is only created a few lines later. That works here because
                // the field is read when the event fires, not when the handler is built.
                dependentApplicabilityInvisibleDummy.setSelected(dependentApplicabilityCheckBoxBorder.isSelected());
                fireDependentApplicabilityChanged();
            }
        });

        dependentApplicabilityInvisibleDummy = new JCheckBox();
        dependentApplicabilityInvisibleDummy.setName("dependentApplicability");
        dependentApplicabilityInvisibleDummy.setVisible(false);
        // This is the reverse direction. The border is updated before firing, and
        // fireDependentApplicabilityChanged reads the border, so listeners see the value that was
        // just clicked.
        dependentApplicabilityInvisibleDummy.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                dependentApplicabilityCheckBoxBorder.setSelected(dependentApplicabilityInvisibleDummy.isSelected());
                fireDependentApplicabilityChanged();
            }
        });

        // Placing the hidden checkbox in duringPanel puts it in the component tree under its name
        // without showing it.
        duringPanel.add(dependentApplicabilityInvisibleDummy);

        overallDependentSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, overallScrollPane, dependentApplicabilityScrollPane);
        overallDependentSplitPane.setOneTouchExpandable(true);
        // A weight of 0.5 splits extra height evenly between the overall and dependent sections.
        // For example, 200 px gained gives 100 px to each.
        overallDependentSplitPane.setResizeWeight(0.5);
        overallDependentSplitPane.setDividerSize(6);

        mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, basicApplicabilityPanel, overallDependentSplitPane);
        mainSplitPane.setOneTouchExpandable(true);
        // Gives a third of any extra height to the basic section and the rest to the lower split.
        // For example, 300 px gained gives about 99 px to basic and 201 px to the lower split,
        // which then divides it about 100/100.
        mainSplitPane.setResizeWeight(0.33);
        mainSplitPane.setDividerSize(8);
        add(mainSplitPane, BorderLayout.CENTER);
    }

    public EnvTable getBasicApplicabilityTable() {
        return basicApplicabilityTable;
    }

    public EnvTable getOverallApplicabilityTable() {
        return overallApplicabilityTable;
    }

    /**
     * Builds the dependent applicability section: a row of three yes/no combos above the condition
     * tree, wrapped in a scroll pane. The constructor sets the titled checkbox border on that
     * scroll pane afterwards.
     */
    private JScrollPane createDependentApplicabilityPanel() {
        final JPanel dependentPanel = new JPanel(new BorderLayout(0, 4));

        dependentFuaComboBox = new YesNoComboBox(true);
        dependentFuaComboBox.setName("dependentFuaComboBox");
        dependentFuaDefaultActiveComboBox = new YesNoComboBox(true);
        dependentFuaDefaultActiveComboBox.setName("dependentFuaDefaultActiveComboBox");
        dependentVerticalLimitsComboBox = new YesNoComboBox(true);
        dependentVerticalLimitsComboBox.setName("dependentVerticalLimitsCheckBox");

        final JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));
        topPanel.add(new JLabel("FUA: "));
        topPanel.add(dependentFuaComboBox);
        topPanel.add(Box.createHorizontalStrut(40));
        topPanel.add(new JLabel("FUA Default Active: "));
        topPanel.add(dependentFuaDefaultActiveComboBox);
        topPanel.add(Box.createHorizontalStrut(40));
        topPanel.add(new JLabel("Dependent Vertical Limits: "));
        topPanel.add(dependentVerticalLimitsComboBox);
        topPanel.add(Box.createHorizontalGlue());
        // Putting the row at WEST of a BorderLayout wrapper keeps it at its preferred width
        // instead of stretching it across the whole north edge.
        final JPanel dummyPanel = new JPanel(new BorderLayout());
        dummyPanel.add(topPanel, BorderLayout.WEST);
        dependentPanel.add(dummyPanel, BorderLayout.NORTH);

        dependentApplicabilityTree = new ChmiTreeComponent<DACondition, DAConditionGroup>(daTreeModel, false);
        dependentPanel.add(dependentApplicabilityTree, BorderLayout.CENTER);

        // From here on, tree edits call this panel's fieldChanged and rootConditionChanged.
        dependentApplicabilityTree.addTreeComponentListener(this);
        // Whenever the tree creates an airspace activation subpanel, every RS listener receives it
        // and can attach itself or configure it. The block below does the same for route
        // availability subpanels.
        dependentApplicabilityTree.addPanelCreationListener(DependentApplicabilityAirspaceActivationPanel.class, new ChmiTreePanelCreationListener<DependentApplicabilityAirspaceActivationPanel>() {
            public void panelCreated(final DependentApplicabilityAirspaceActivationPanel panel) {
                for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
                    listener.dependentApplicabilityAirspaceActivationPanelCreated(panel);
                }
            }
        });

        dependentApplicabilityTree.addPanelCreationListener(DependentApplicabilityRouteAvailabilityPanel.class, new ChmiTreePanelCreationListener<DependentApplicabilityRouteAvailabilityPanel>() {
            public void panelCreated(final DependentApplicabilityRouteAvailabilityPanel panel) {
                for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
                    listener.dependentApplicabilityRouteAvailabilityPanelCreated(panel);
                }
            }
        });

        // Each of the three combos has its own fire method, and each fire method reads the combo's
        // current value at event time.
        dependentFuaComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireDependentFuaChanged();
            }
        });

        dependentFuaDefaultActiveComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireDependentFuaDefaultActiveChanged();
            }
        });

        dependentVerticalLimitsComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireDependentVerticalLimitsChanged();
            }
        });

        // Only the finished panel is wrapped. The scroll pane returned here is the one that
        // getDependentApplicabilityScrollPane exposes and that gets the checkbox border.
        return new JScrollPane(dependentPanel);
    }

    /**
     * Applies one flag to every input: the dependent checkbox and its hidden mirror, both FUA
     * combos, the vertical limits combo, the tree and the during combo. The two tables are only
     * affected through super.setEnabled.
     */
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        setDependentApplicabilityEnabled(enabled);
        setFuaEnabled(enabled, enabled);
        setDependentVerticalLimitsEnabled(enabled);
        dependentApplicabilityTree.setEnabled(enabled);
        setDuringEnabled(enabled);
    }

    public void setDuringEnabled(final boolean enabled) {
        duringComboBox.setEnabled(enabled);
    }

    public void setDependentApplicabilityEnabled(final boolean enabled) {
        dependentApplicabilityCheckBoxBorder.setEnabled(enabled);
        dependentApplicabilityInvisibleDummy.setEnabled(enabled);
    }

    public void setDependentVerticalLimitsEnabled(final boolean enabled) {
        dependentVerticalLimitsComboBox.setEnabled(enabled);
    }

    public void setConditionTreeEditable(final boolean editable) {
        dependentApplicabilityTree.setEditable(editable);
    }

    /**
     * Takes two separate flags so that the default-active combo can be disabled while FUA stays
     * enabled.
     */
    public void setFuaEnabled(final boolean fua, final boolean fuaDefaultActive) {
        dependentFuaComboBox.setEnabled(fua);
        dependentFuaDefaultActiveComboBox.setEnabled(fuaDefaultActive);
    }

    /**
     * Passes the value straight to the combo. Whether this fires duringChanged depends on
     * BinaryComboBox raising an action event for programmatic changes.
     */
    public void setDuring(final boolean during) {
        duringComboBox.setSelected(during);
    }

    public boolean getDuring() {
        return duringComboBox.isSelected();
    }

    public void highlightDuring() {
        duringComboBox.highlight();
    }

    public boolean getDependentApplicability() {
        return dependentApplicabilityCheckBoxBorder.isSelected();
    }

    /**
     * Sets both the border and the hidden checkbox so they stay equal. This method calls no fire
     * method itself.
     */
    public void setDependentApplicability(final boolean dependentApplicability) {
        dependentApplicabilityCheckBoxBorder.setSelected(dependentApplicability);
        dependentApplicabilityInvisibleDummy.setSelected(dependentApplicability);
    }

    public boolean getDependentVerticalLimits() {
        return dependentVerticalLimitsComboBox.getSelected();
    }

    public void setDependentVerticalLimits(final boolean dependentVerticalLimits) {
        dependentVerticalLimitsComboBox.setSelected(dependentVerticalLimits);
    }

    public boolean getFua() {
        return dependentFuaComboBox.getSelected();
    }

    /**
     * Only reaches the combo when the value actually differs. For example, setFua(true) while
     * getFua() already returns true does nothing.
     */
    public void setFua(final boolean fua) {
        if (fua != getFua()) {
            dependentFuaComboBox.setSelected(fua);
        }
    }

    public void highlightFua() {
        dependentFuaComboBox.highlight();
    }

    public boolean getFuaDefaultActive() {
        return dependentFuaDefaultActiveComboBox.getSelected();
    }

    /**
     * Uses the same rule as setFua: a value equal to the current selection leaves the combo
     * untouched.
     */
    public void setFuaDefaultActive(final boolean dependentFuaDefaultActive) {
        if (dependentFuaDefaultActive != getFuaDefaultActive()) {
            dependentFuaDefaultActiveComboBox.setSelected(dependentFuaDefaultActive);
        }
    }

    public void highlightFuaDefaultActive() {
        dependentFuaDefaultActiveComboBox.highlight();
    }

    /**
     * Marks or unmarks the combo as mandatory. Each of the mandatory setters that follow passes
     * its flag to the matching combo in the same way.
     */
    public void setDuringMandatory(final boolean during) {
        duringComboBox.setMandatory(during);
    }

    public void setDependentVerticalLimitsMandatory(final boolean dependentVerticalLimits) {
        dependentVerticalLimitsComboBox.setMandatory(dependentVerticalLimits);
    }

    /**
     * The two flags apply independently to the FUA combo and the FUA default active combo.
     */
    public void setFuaMandatory(final boolean fua, final boolean fuaDefaultActive) {
        dependentFuaComboBox.setMandatory(fua);
        dependentFuaDefaultActiveComboBox.setMandatory(fuaDefaultActive);
    }

    public JComponent getDependentApplicabilityScrollPane() {
        return dependentApplicabilityScrollPane;
    }

    public JScrollPane getOverallApplicabilityScrollPane() {
        return overallScrollPane;
    }

    /**
     * Returns both dividers to the positions given by their children's preferred sizes, discarding
     * any dragging by the user.
     */
    public void resetSplits() {
        mainSplitPane.resetToPreferredSizes();
        overallDependentSplitPane.resetToPreferredSizes();
    }

    /**
     * Moves only the outer divider, to half of the main split's height. The inner split between
     * the overall and dependent sections is left as it is.
     */
    public void centreMainSplit() {
        mainSplitPane.setDividerLocation(0.5);
    }

    /**
     * Notifies only BasicApplicabilityPanelListener instances. RS listeners never hear about
     * "during" changes.
     */
    private void fireDuringChanged() {
        final boolean during = duringComboBox.isSelected();
        for (final BasicApplicabilityPanelListener listener : getListeners(BasicApplicabilityPanelListener.class)) {
            listener.duringChanged(during);
        }
    }

    /**
     * Reads the border's state. Both mirror handlers set the border before calling this, so the
     * value agrees with the hidden checkbox.
     */
    private void fireDependentApplicabilityChanged() {
        final boolean dependentApplicability = dependentApplicabilityCheckBoxBorder.isSelected();
        for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
            listener.dependentApplicabilityChanged(dependentApplicability);
        }
    }

    private void fireDependentFuaChanged() {
        final boolean dependentFua = dependentFuaComboBox.getSelected();
        for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
            listener.dependentFuaChanged(dependentFua);
        }
    }

    private void fireDependentFuaDefaultActiveChanged() {
        final boolean dependentFuaDefaultActive = dependentFuaDefaultActiveComboBox.getSelected();
        for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
            listener.dependentFuaDefaultActiveChanged(dependentFuaDefaultActive);
        }
    }

    private void fireDependentVerticalLimitsChanged() {
        final boolean dependentVerticalLimits = dependentVerticalLimitsComboBox.getSelected();
        for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
            listener.dependentVerticalLimitsChanged(dependentVerticalLimits);
        }
    }

    /**
     * Comes from the tree through ChmiTreeComponentListener and is passed on to each RS listener
     * without an argument.
     */
    public void fieldChanged() {
        for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
            listener.fieldChanged();
        }
    }

    /**
     * Passes the tree's new root condition to each RS listener unchanged.
     */
    public void rootConditionChanged(final DACondition condition) {
        for (final RSApplicabilityPanelListener listener : getListeners(RSApplicabilityPanelListener.class)) {
            listener.rootConditionChanged(condition);
        }
    }

    /**
     * Listeners are stored in JComponent's EventListenerList under their interface class, which is
     * how getListeners finds them. Adding the same listener twice stores it twice, so it is then
     * notified twice per event.
     */
    public void addRsApplicabilityPanelListener(final RSApplicabilityPanelListener listener) {
        listenerList.add(RSApplicabilityPanelListener.class, listener);
    }

    public void removeRsApplicabilityPanelListener(final RSApplicabilityPanelListener listener) {
        listenerList.remove(RSApplicabilityPanelListener.class, listener);
    }

    public void addBasicApplicabilityPanelListener(final BasicApplicabilityPanelListener listener) {
        listenerList.add(BasicApplicabilityPanelListener.class, listener);
    }

    public void removeBasicApplicabilityPanelListener(final BasicApplicabilityPanelListener listener) {
        listenerList.remove(BasicApplicabilityPanelListener.class, listener);
    }

    /**
     * Delegates to the tree, which shows this condition as the root of the dependent applicability
     * conditions.
     */
    public void setRootCondition(final DACondition condition) {
        dependentApplicabilityTree.setRootCondition(condition);
    }

    public void setBooleanMode(final boolean booleanMode) {
        dependentApplicabilityTree.setBooleanMode(booleanMode);
    }

    /**
     * Delegates to the tree and returns its subpanels of the requested TreePanel subtype.
     */
    public <P extends TreePanel<?>> Collection<P> getPanels(final Class<P> clazz) {
        return dependentApplicabilityTree.getPanels(clazz);
    }
}
