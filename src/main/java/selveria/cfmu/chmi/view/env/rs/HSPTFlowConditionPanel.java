/*
 * Builds a tabbed editor for HSPT flow conditions with four tabs in fixed order: included
 * location, second location, exit destinations and a tree overview. The two constructor ints go to
 * the two LocationGroupPanel instances, each paired with its own set of allowed logical operands.
 * The tree tab shares one RsGenericTreeModel instance that is also returned by a getter. getName
 * and getId return constants.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.tree.ChmiTreeComponent;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class HSPTFlowConditionPanel extends JPanel {
    private static final long serialVersionUID = -7647016063272650889L;
    /**
     * Tab titles are public so callers can find tabs by title. Tab indices follow the addTab order
     * in the constructor, 0 to 3.
     */
    public static final String TAB_INCLUDED = "Included Location Condition";
    public static final String TAB_SECOND = "Second Location Condition";
    public static final String TAB_EXIT_DESTINATIONS = "Exit Destinations";
    public static final String TAB_TREE = "Overview";

    private final JTabbedPane tabbedPane;

    private LocationGroupPanel includedLocationPanel;
    private LocationGroupPanel secondLocationPanel;
    private ExitDestinationsPanel exitDestinationsPanel;
    private ChmiTreeComponent<Condition, GroupCondition> treePanel;
    private RsGenericTreeModel flowConditionsTreeModel;

    /**
     * The included location group offers only NA and AND. The static array is one instance shared
     * by every panel.
     */
    private static final LogicalOperand[] includedLocationOperands = new LogicalOperand[]{LogicalOperand.NA,
            LogicalOperand.AND};

    /**
     * The second location group additionally allows OR.
     */
    private static final LogicalOperand[] secondLocationOperands = new LogicalOperand[]{LogicalOperand.NA,
            LogicalOperand.AND, LogicalOperand.OR};

    public HSPTFlowConditionPanel(int included, int second) {
        super(new BorderLayout());

        this.tabbedPane = new JTabbedPane(SwingConstants.TOP);

        // The component fields stay null until these build calls run, so they must come before the
        // addTab calls that read them.
        buildIncludedLocationPanel(included);
        buildSecondLocationPanel(second);
        buildExitDestinationsPanel();
        buildTreePanel();

        tabbedPane.setName("ConditionTabPane");
        tabbedPane.addTab(TAB_INCLUDED, includedLocationPanel);
        tabbedPane.addTab(TAB_SECOND, secondLocationPanel);
        tabbedPane.addTab(TAB_EXIT_DESTINATIONS, exitDestinationsPanel);
        tabbedPane.addTab(TAB_TREE, treePanel);

        add(tabbedPane, BorderLayout.CENTER);
    }

    private void buildIncludedLocationPanel(int included) {
        this.includedLocationPanel = new LocationGroupPanel(included, false, includedLocationOperands);
    }

    private void buildSecondLocationPanel(int second) {
        // Unlike the included panel, this one is built with true and with the wider operand set.
        this.secondLocationPanel = new LocationGroupPanel(second, true, secondLocationOperands);
    }

    private void buildExitDestinationsPanel() {
        this.exitDestinationsPanel = new ExitDestinationsPanel();
    }

    private void buildTreePanel() {
        // Built with a null argument. The same model instance is handed to the tree component and
        // returned by getFlowConditionsTreeModel.
        this.flowConditionsTreeModel = new RsGenericTreeModel(null);
        this.treePanel = new ChmiTreeComponent<Condition, GroupCondition>(flowConditionsTreeModel, true);
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    public LocationGroupPanel getIncludedLocationPanel() {
        return includedLocationPanel;
    }

    public LocationGroupPanel getSecondLocationPanel() {
        return secondLocationPanel;
    }

    public ExitDestinationsPanel getExitDestinationsPanel() {
        return exitDestinationsPanel;
    }

    public ChmiTreeComponent<Condition, GroupCondition> getTreePanel() {
        return treePanel;
    }

    public RsGenericTreeModel getFlowConditionsTreeModel() {
        return flowConditionsTreeModel;
    }

    /**
     * Returns a fixed string, so any setName call on this panel has no effect on what getName
     * reports.
     */
    @Override
    public String getName() {
        return "Flow Conditions";
    }

    /**
     * The same value for every instance, independent of the constructor arguments.
     */
    public int getId() {
        return 6;
    }
}
