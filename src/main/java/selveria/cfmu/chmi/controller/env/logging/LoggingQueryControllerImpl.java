/*
 * Drives the logging query window. On the NEW to RUNNING transition a background task is launched,
 * and buildUI then creates the dynamic query panel, fills and expands the classification tree, and
 * opens the frame with Query and Clear actions. Clicking a leaf classification toggles it in a
 * selection set sorted by full name. When exactly one classification is selected, its specific
 * property controls are built. Query collects the panel's predicates, the selected classification
 * names and their property names, then starts a foreground query task. displayEventList hands
 * events on to the logging application.
 */
package selveria.cfmu.chmi.controller.env.logging;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvLoggingAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvLoggingContext;
import selveria.cfmu.chmi.controller.env.logging.model.Classification;
import selveria.cfmu.chmi.controller.env.logging.model.ClassificationTreeModel;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.BoundsAndStates;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.logging.BuildUITask;
import selveria.cfmu.chmi.task.env.logging.QueryLoggingTask;
import selveria.cfmu.chmi.view.env.logging.DynamicQueryPanel;
import selveria.cfmu.chmi.view.env.logging.renderer.ClassificationRenderer;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;
import selveria.cfmu.cua.domain.logging.LoggingEvent;
import selveria.cfmu.cua.domain.logging.LoggingPredicate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LoggingQueryControllerImpl extends AbstractUIController<LoggingQueryControllerStub> implements LoggingQueryController {

    private String name = "Env Logging";
    private DynamicQueryPanel view;
    private EnvLoggingAccessManager mgr;
    private List<Action> actions;
    private ClassificationTreeModel model;
    private UsageContext context = new UsageContext(EnvLoggingContext.EnvLogging);
    private Action queryAction;
    private Action clearAction;
    private List<LogEventClassifInfo> uiComponentList;
    /**
     * Ordered by full name, so two classifications with the same full name count as one entry, and
     * a null compares equal to anything.
     */
    private Set<Classification> selectedSet;
    /**
     * The classification whose specific property UI was last built. It is compared by identity so
     * the same node is not rebuilt on every refresh.
     */
    private Classification selectedClassif;

    public LoggingQueryControllerImpl() {
        this.context.append(EnvLoggingContext.Query);
        // The access manager is bound to the query usage context and is checked before either task
        // is launched.
        this.mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvLoggingApplication().getAccessManager(this.context);
        this.selectedSet = new TreeSet<Classification>(new Comparator<Classification>() {

            public int compare(Classification o1, Classification o2) {
                if (o1 != null && o2 != null) {
                    return o1.getFullName().compareTo(o2.getFullName());
                } else {
                    return 0;
                }
            }
        });
        // The actions are created before any view exists and are attached to its buttons only in
        // initViewProperties, once buildUI has made the panel.
        initActionList();
    }

    private void initViewProperties() {
        this.view.getQueryButton().setAction(queryAction);
        this.view.getClearButton().setAction(clearAction);
        this.model = new ClassificationTreeModel(this.view.getClassificationTree());
        this.model.getTree().setRootVisible(true);
        // The renderer shares the live selection set rather than a snapshot of it.
        this.model.getTree().setCellRenderer(new ClassificationRenderer(this.selectedSet));
        this.model.getTree().setEditable(false);
        this.model.getTree().addTreeSelectionListener(new ClassifTreeSelectionListener());
        // Single tree selection lets the listener treat each click as one toggle.
        this.model.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    protected void initActionList() {
        this.actions = new ArrayList<Action>();

        this.queryAction = new AbstractAction("Query") {

            private static final long serialVersionUID = -359433072987007063L;

            public void actionPerformed(ActionEvent e) {
                List<LoggingPredicate> logPredicate = LoggingQueryControllerImpl.this.view.getPredicates(LoggingQueryControllerImpl.this.selectedSet);

                List<String> classifications = new ArrayList<String>();
                for (Classification classif : LoggingQueryControllerImpl.this.selectedSet) {
                    classifications.add(classif.getFullName());
                }
                // Property names go into a sorted set, so a property shared by several selected
                // classifications is sent once. Two selected classifications that both carry
                // Source contribute Source a single time.
                Set<String> classificationProps = new TreeSet<String>();
                for (LogEventClassifInfo component : LoggingQueryControllerImpl.this.uiComponentList) {
                    // A component contributes its properties only when its name equals the full
                    // name of a selected classification.
                    if (classifications.contains(component.getName())) {
                        for (ClassificationProperty prop : component.getProperties()) {
                            classificationProps.add(prop.getName());
                        }
                    }
                }

                String user = ChmiControllerAccess.getChmiControllerImplInstance().getEnvLoggingApplication().getLoggingUser();
                // Without logging access the click does nothing and no task starts.
                if (LoggingQueryControllerImpl.this.mgr.hasAccessTo_env_Logging()) {
                    QueryLoggingTask task = new QueryLoggingTask(LoggingQueryControllerImpl.this.context.append(EnvLoggingContext.Query),
                            user, classificationProps, classifications, logPredicate);
                    launchForegroundTask((AbstractTask) task);
                }
            }
        };
        this.actions.add(this.queryAction);
        this.clearAction = new AbstractAction("Clear") {

            private static final long serialVersionUID = 7155340100842411408L;

            public void actionPerformed(ActionEvent e) {
                LoggingQueryControllerImpl.this.view.clear();
            }
        };
        this.actions.add(this.clearAction);

        // Both actions are tagged through these property keys for publication in the desktop
        // action menu.
        for (Action action : this.actions) {
            action.putValue("Desktop Menu", DesktopMenu.ACTION);
            action.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
        }
    }

    public JComponent getView() {
        return view;
    }

    protected void refreshViewState() {
        // Runs only once a frame exists. With exactly one selection, the property UI is rebuilt
        // only when that classification differs from the last one built. With none or several
        // selected, the specific UI is cleared. The panel is then refreshed.
        boolean active = isActive();
        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);
            if (active) {
                if (this.selectedSet.size() == 1) {
                    Classification selectedClassif = this.selectedSet.iterator().next();
                    if (this.selectedClassif != selectedClassif) {
                        this.view.buildSpecificPropertyUI(selectedClassif);
                        this.selectedClassif = selectedClassif;
                    }
                } else {
                    this.selectedClassif = null;
                    this.view.buildSpecificPropertyUI(null);
                }
                this.view.updateUI();
            }
        }
    }

    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState,
            ControllerState newState) {
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            // The window is built by a task, and until buildUI opens the frame, refreshViewState
            // does nothing.
            launchBuildUI();
        }
        refreshViewState();
    }

    public String getName() {
        return this.name;
    }

    private void launchBuildUI() {
        String user = ChmiControllerAccess.getChmiControllerImplInstance().getEnvLoggingApplication().getLoggingUser();
        // Without logging access no task is launched.
        if (this.mgr.hasAccessTo_env_Logging()) {
            BuildUITask task = new BuildUITask(this.context.append(EnvLoggingContext.Initialize), user);
            launchBackgroundTask((AbstractTask) task);
        }
    }

    /**
     * view and model are created here, so the actions and refreshViewState depend on this having
     * run. The frame opens only after the tree is filled and expanded.
     */
    public void buildUI(List<LogEventClassifInfo> componentList) {
        this.uiComponentList = componentList;
        this.view = new DynamicQueryPanel(componentList);
        initViewProperties();
        this.model.setContent(componentList);
        expandTree();
        launchInFrame(WorkspaceComponentOwner.ENV_LOGGING);
        getFrameAdapter().setTitle(getName());
        getFrameAdapter().setResizable(true);
        getFrameAdapter().setVisible(true);
        getFrameAdapter().setActions(this.actions);
    }

    public void displayEventList(List<LoggingEvent> eventList, List<String> columns) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvLoggingApplication().displayEventList(eventList, columns);
    }

    public void expandTree() {
        // getRowCount is read again on each pass, so rows uncovered by expanding a node are
        // expanded in turn and the whole tree ends up open.
        for (int row = 0; row < this.model.getTree().getRowCount(); row++) {
            this.model.getTree().expandRow(row);
        }
    }

    private class ClassifTreeSelectionListener implements TreeSelectionListener {

        /**
         * Each selected leaf is toggled in the selection set, and the tree selection is then moved
         * to row 0 so that clicking the same leaf again raises a new event. That move runs this
         * listener again for row 0, which toggles nothing unless row 0 is itself a leaf. Non-leaf
         * clicks only refresh the view.
         */
        public void valueChanged(TreeSelectionEvent e) {
            if (e.getSource() instanceof JTree) {
                JTree theTree = (JTree) e.getSource();
                TreePath[] selectedPaths = theTree.getSelectionPaths();
                // A cleared selection gives null paths and leaves the set unchanged.
                if (selectedPaths == null) {
                    return;
                }
                for (int i = 0; i < selectedPaths.length; i++) {
                    if (selectedPaths[i].getLastPathComponent() instanceof Classification) {
                        Classification node = (Classification) selectedPaths[i].getLastPathComponent();
                        if (node.isLeaf()) {
                            if (!LoggingQueryControllerImpl.this.selectedSet.contains(node)) {
                                LoggingQueryControllerImpl.this.selectedSet.add(node);
                            } else {
                                LoggingQueryControllerImpl.this.selectedSet.remove(node);
                            }
                            theTree.setSelectionInterval(0, 0);
                        }
                    }
                }
                refreshViewState();
            }
        }
    }

    /**
     * Window bounds and state are stored under the env logging position preference key.
     */
    @Override
    protected PreferenceKey<BoundsAndStates> getBoundsAndStatePreferenceKey() {
        return EnvPreferences.ENV_LOGGING_POSITION;
    }
}
