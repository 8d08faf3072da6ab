/*
 * Drives the detail window for one environment object, whose data is split into time-period states
 * listed in a period table beside a tabbed detail panel filled by child panel controllers. Each
 * entry method (display, create, edit and their load variants) sets the data release, edition
 * mode, object, reference and backup, then rebuilds the period table. The table's selection picks
 * the current state that the tabs show. Each setter of this shared state also pushes the value to
 * every child controller, and user edits come back through editionPerformed, which compares the
 * object with the backup to keep the changed flag and enable actions. Server work such as lock,
 * save, validate, delete and load runs as tasks launched from here, and shutdown or a data-release
 * change first unlocks, prompts to save or closes the parent window.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.airspace.iem.EnvObjectTypeHelper;
import selveria.cfmu.chmi.controller.AbstractComposedUIController;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.common.DetailPanelSelectionListener;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.controller.env.common.EnvDateTimeTableColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.Highlighter;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.common.ValidationReportTableModel;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.FrameAdapter;
import selveria.cfmu.chmi.desktop.FrameAdapterAdapter;
import selveria.cfmu.chmi.desktop.action.ChmiPrintAction;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.model.map.MapComponent;
import selveria.cfmu.chmi.model.map.MapStateEvent;
import selveria.cfmu.chmi.model.map.MapStateListener;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.EnvTaskHelper;
import selveria.cfmu.chmi.task.env.common.ChangeBidTask;
import selveria.cfmu.chmi.task.env.common.CreateFromTask;
import selveria.cfmu.chmi.task.env.common.CreateTask;
import selveria.cfmu.chmi.task.env.common.DeleteTask;
import selveria.cfmu.chmi.task.env.common.GetVersionSummaryTask;
import selveria.cfmu.chmi.task.env.common.HighlightTask;
import selveria.cfmu.chmi.task.env.common.LoadTask;
import selveria.cfmu.chmi.task.env.common.LockTask;
import selveria.cfmu.chmi.task.env.common.RetrieveVersionTask;
import selveria.cfmu.chmi.task.env.common.SaveTask;
import selveria.cfmu.chmi.task.env.common.UnlockTask;
import selveria.cfmu.chmi.task.env.common.ValidateTask;
import selveria.cfmu.chmi.task.env.map.UpdateMapProxyTask;
import selveria.cfmu.chmi.util.AbstractPropertyChangeListener;
import selveria.cfmu.chmi.util.AiracHelper;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.CHMIOptionPane;
import selveria.cfmu.chmi.view.ChmiClipboard;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.component.EnvDatePicker;
import selveria.cfmu.chmi.view.component.EnvDatePickerEditor;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.EnvDetailPanelContainer;
import selveria.cfmu.chmi.view.env.ValidationErrorPanel;
import selveria.cfmu.chmi.view.env.common.ChangeBidDialog;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.VersionInfo;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

/**
 * Subclasses supply the object-type specifics through the abstract hooks (state access, copies,
 * backups, reference creation, detail panel, highlighting), while this class owns the edition
 * workflow, the period table and the enabling of actions.
 */
public abstract class EnvObjectEditionControllerImpl<
        STUB extends EnvObjectEditionControllerStub<R, O, L, S>,
        R extends EnvObjectHeader,
        O extends EnvObject,
        L extends EnvObjectUpdate,
        S extends EnvObjectState>
        extends AbstractComposedUIController<
                STUB, EnvObjectPanelController<O,R,S, ?>>
        implements EnvObjectEditionController<R,O,L,S>,
            EnvObjectRefEditorInterface<STUB>, TaskService<STUB> {

    /**
     * Parent list window; lock, unlock and save tasks receive it, and a data-release switch that
     * leaves the current release closes it through prepareShutdownParentController.
     */
    protected EnvObjectListEditionControllerStub parent;

    /**
     * Container holding the tool panel, the period table and the detail panel area; built once in
     * initViewProperties from the constructor.
     */
    private EnvDetailPanelContainer view;

    /**
     * Rows are the states returned by getStates for the current object; cell edits in the Start
     * and End columns write straight into those states' periods.
     */
    private ChmiSortableTableModel<S> stateModel;

    /**
     * Set by the create and edit entry points and passed to the lock, create, create-from and
     * change-bid tasks; the display entry points reset it to null.
     */
    private String dmrId;



    /**
     * Header of the object; rebuilt from the object by createRefForObjectImpl in the entry
     * methods, or supplied by the caller in the load variants.
     */
    private R ref;

    /**
     * Object being shown or edited; null between a load request and the arrival of its result.
     */
    private O obj;

    /**
     * Baseline produced by makeBackup when the object arrives; editionPerformed compares the
     * object with it to compute the changed flag, and cancel restores it. Null in the load
     * variants until an object is set.
     */
    private O backup;

    /**
     * State of the period selected in the table; null when no row is selected, in which case
     * refreshViewContent hides the detail panel.
     */
    private S state;

    private ChmiDataRelease dr;

    /**
     * Drives the base context, the window title, which actions are enabled and which task save and
     * validate launch.
     */
    private EditionMode editionMode;

    /**
     * LIVE modes are chosen when the data release has a minor release id (see useLiveUpdate); save
     * and validate then send a live update built by getLiveUpdate, and structural period-table
     * actions are disabled.
     */
    public enum EditionMode {
        /**
         * Read-only; set from the constructor, by the display entry points, after unlock, after a
         * failed lock while editing, and when creation or deletion completes.
         */
        NOT_EDITABLE,

        EDITING_PREP,

        EDITING_LIVE,

        CREATING_PREP,

        CREATING_LIVE
    }

    /**
     * True while refreshViewContent fills the tabs; editionPerformed and UserActionListener ignore
     * events while it is set, so fields filled by code are not taken for user edits.
     */
    private boolean refreshing = false;

    /**
     * Whether the object differs from the backup, kept in step with the children; it gates cancel,
     * save and validate and decides whether shutdown prompts to save.
     */
    private boolean changed = false;

    /**
     * Reported by hasBeenDeleted; only deletionCompleted sets it to true, every entry method
     * clears it.
     */
    private boolean deleted = false;

    /**
     * While true, selecting a row in the period table does not refresh the detail content; set
     * around setStates when the caller refreshes content itself afterwards.
     */
    private boolean suppressRefreshViewContent;

    /**
     * Each action is created once in initActions; refreshViewState recomputes the enabled flags,
     * and the same instances are published through getActions and the popup menus.
     */
    private Action cancelAction;

    private Action createFromAction;

    private Action changeBidAction;

    private Action deleteAction;

    private Action editAction;

    private Action plotAction;

    private Action plotForPreviewAction;

    private Action printAction;

    private Action refreshAction;

    private Action saveAction;

    private Action unlockAction;

    private Action validateAction;

    private Action showHistoryAction;

    /**
     * Sets the end of the selected period to the release date plus (2 - 1) × 28 days, i.e. one
     * AIRAC cycle after the release date.
     */
    private Action airacPlusTwoAction;

    /**
     * Created with plus = -1, which setPeriodEndTo maps to DateHelper.ETERNITY.
     */
    private Action eternityAction;

    private Action addPeriodAction;

    private Action splitPeriodAction;

    private Action copyPeriodAction;

    private Action pastePeriodAction;

    private Action pasteAddPeriodAction;

    private Action deletePeriodAction;

    /**
     * Object type handled here; appended to every base context, used for the Delete label and
     * checked by canShowHistory.
     */
    private final EnvObjectTypeContext objectTypeContext;

    /**
     * Set by lockFailed and cleared by edit; while set, shutdown and data-release change skip the
     * save prompt and the unlock, because no lock is held.
     */
    private boolean lockFailed;

    /**
     * The save task receives the parent only when this flag and the CLOSE_AFTER_SAVING preference
     * are both true, see closeAfterSaving.
     */
    private boolean closableAfterSaving;
    protected AMapAdapter mapAdapter;

    /**
     * Mirrors whether the map component is started; plot and plot-for-preview stay disabled until
     * it is true.
     */
    private boolean isMapReady;

    /**
     * Registered on the map component when the controller starts running and removed on dispose,
     * then set to null.
     */
    private MapStateListener mapStateListener;

    /**
     * Notified with the tab id each time the detail panel's selected tab changes.
     */
    private final List<DetailPanelSelectionListener> tabSelectionListeners = new ArrayList<DetailPanelSelectionListener>();

    /**
     * Error report windows opened by showValidationReport; a window removes itself when closed,
     * and those still open are disposed with the controller.
     */
    private final List<FrameAdapter> validationReportAdapters = new ArrayList<FrameAdapter>();

    /**
     * Copies of object and state taken at the last preview refresh; editionPerformed compares the
     * live values with them so the map preview is recomputed only when plotted content changed.
     */
    private O lastPlottedObject;

    private S lastPlottedState;

    /**
     * Disabled button that took focus right after an auto-completing field lost it;
     * fireActionAfterCompleteEdit clicks it once and clears it.
     */
    private AbstractButton currFocusButton;

    /**
     * Component that last lost focus; quitEdition also ends any cell edit around it, because focus
     * may already sit on a menu or button when save is triggered.
     */
    private Component prevFocusOwner;

    /**
     * Set when focus leaves an auto-completing field and cleared once a disabled button is
     * captured or clicked.
     */
    private boolean focusChain = false;

    /**
     * Order matters: the edition mode is set first because getBaseContext switches on it and a
     * switch on a null enum throws; initActions must run before initViewProperties, which
     * registers the actions in popup menus.
     */
    protected EnvObjectEditionControllerImpl(EnvObjectTypeContext objectTypeContext) {
        this.objectTypeContext = objectTypeContext;
        setEditionMode(EditionMode.NOT_EDITABLE);
        initActions();
        initViewProperties();


        // Relays tab changes to the DetailPanelSelectionListeners as tab ids; nothing is fired
        // when no tab is selected.
        getDetailPanel().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if ((JPanel) getDetailPanel().getSelectedComponent() != null) {
                    fireTabSelected(getDetailPanel().getTabIdFromPanel((JPanel) getDetailPanel().getSelectedComponent()));
                }
            }
        });

        // Event type 1 marks the map ready and type 4 not ready; every event, whatever its type,
        // recomputes the action states.
        mapStateListener = new MapStateListener() {
            @Override
            public void stateChanged(MapStateEvent event) {
                switch (event.getType()) {
                    case 1:
                        isMapReady = true;
                        break;
                    case 4:
                        isMapReady = false;
                        break;

                    default:
                        break;
                }
                refreshViewState();
            }
        };

        // Listens to application-wide focus-owner changes to feed propertyChange, which supports
        // fireActionAfterCompleteEdit and quitEdition.
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addPropertyChangeListener("focusOwner", new MyPropertyChangeListener(this));

    }

    /**
     * Shows an already loaded object read-only: resets the flags, builds the reference keeping the
     * object's uid, takes the backup, rebuilds the period table, and starts the controller if it
     * is still NEW.
     */
    @Override
    public final void displayObject(final ChmiDataRelease dataRelease, O object) {
        setEditionMode(EditionMode.NOT_EDITABLE);
        setChanged(false);
        deleted = false;
        setDr(dataRelease);
        dmrId = null;
        setObjectRef(createRefForObjectImpl(object));
        getObjectRef().setUid(object.getUid());
        setObject(object);
        backup = makeBackup(getObject());
        setEnvObjectState(null);

        // Selecting a row inside setStates would refresh the content before transient fields are
        // cleared and mandatory markers set, so that refresh is suppressed and done once below;
        // the finally block restores the flag even if setStates throws.
        suppressRefreshViewContent = true;

        try {
            setStates(getStates(getObject()));
        } finally {
            suppressRefreshViewContent = false;
        }
        clearTransientFields();
        setFieldsAsOptionalOrMandatory();
        refreshViewContent();
        refreshViewState();

        // Only the first entry call starts the controller; later calls on a running controller
        // just replace the content.
        if (getState() == ControllerState.NEW) {
            start(null);
            setUIState(UIControllerState.ACTIVE);
        }
    }

    /**
     * Hook run on every entry path after the states are set and before the content refresh; the
     * default does nothing.
     */
    protected void clearTransientFields() {
    }

    /**
     * Starts creation of a new object: changed is true from the start, so Save is enabled and
     * shutdown asks to save, and the reference's uid is cleared. Unlike displayObject, the row
     * selection made by setStates is not suppressed here.
     */
    @Override
    public final void createNewObject(
            final ChmiDataRelease dataRelease, final String dmr, O object) {

        setChanged(true);
        deleted = false;
        setDr(dataRelease);
        dmrId = dmr;
        // LIVE or PREP depends only on whether the release just stored by setDr is a minor
        // release; see useLiveUpdate.
        setEditionMode(useLiveUpdate(dataRelease) ? EditionMode.CREATING_LIVE : EditionMode.CREATING_PREP);

        setObjectRef(createRefForObjectImpl(object));
        getObjectRef().setUid(null);
        setObject(object);
        backup = makeBackup(getObject());
        setEnvObjectState(null);
        setStates(getStates(getObject()));
        clearTransientFields();
        setFieldsAsOptionalOrMandatory();
        refreshViewContent();
        refreshViewState();

        if (getState() == ControllerState.NEW) {
            start(null);
            setUIState(UIControllerState.ACTIVE);
        }

        // Runs after start and activation, so subclasses can adjust the new object once the window
        // is active.
        postCreationModification();
    }

    protected void postCreationModification() {
    }

    /**
     * Edits an object the caller already holds, with the same sequence as displayObject but in an
     * editing mode with a DMR id; no lock task is launched here, unlike loadAndEditObject and the
     * Edit action, which go through edit().
     */
    @Override
    public final void editObject(ChmiDataRelease dataRelease, String dmr, O object) {
        setChanged(false);
        deleted = false;
        setDr(dataRelease);
        dmrId = dmr;
        setEditionMode(useLiveUpdate(dataRelease) ? EditionMode.EDITING_LIVE : EditionMode.EDITING_PREP);
        setObjectRef(createRefForObjectImpl(object));
        getObjectRef().setUid(object.getUid());
        setObject(object);
        backup = makeBackup(getObject());
        setEnvObjectState(null);
        suppressRefreshViewContent = true;
        try {
            setStates(getStates(getObject()));
        } finally {
            suppressRefreshViewContent = false;
        }
        clearTransientFields();
        setFieldsAsOptionalOrMandatory();
        refreshViewContent();
        refreshViewState();

        if (getState() == ControllerState.NEW) {
            start(null);
            setUIState(UIControllerState.ACTIVE);
        }
    }

    /**
     * Called after a successful create; changed is cleared and the mode set to NOT_EDITABLE first,
     * so doPrepareSelfShutdown neither prompts nor unlocks, and the window shuts down once the
     * preparation reports SUCCESS.
     */
    @Override
    public final void creationCompleted() {
        setChanged(false);
        deleted = false;
        setEditionMode(EditionMode.NOT_EDITABLE);
        refreshViewState();
        prepareShutdown(new IProcedureStatusListener() {
            @Override
            public void procedureCompleted(ProcedureStatus status) {
                if (status == ProcedureStatus.SUCCESS) {
                    shutdown();
                }
            }
        });
    }

    /**
     * Same closing sequence as creationCompleted, but marks the controller deleted so
     * hasBeenDeleted returns true.
     */
    public final void deletionCompleted() {
        setChanged(false);
        deleted = true;
        setEditionMode(EditionMode.NOT_EDITABLE);
        refreshViewState();
        prepareShutdown(new IProcedureStatusListener() {
            @Override
            public void procedureCompleted(ProcedureStatus status) {
                if (status == ProcedureStatus.SUCCESS) {
                    shutdown();
                }
            }
        });
    }

    /**
     * Builds the action list for menu and toolbar: cancel, create-from, change-bid, delete, edit,
     * save, unlock and validate only when the user may update the current release; plot, preview,
     * print and refresh always; history when canShowHistory holds.
     */
    public final List<Action> getActions() {

        List<Action> actions = new ArrayList<Action>();

        if (canUpdate()) {
            actions.add(cancelAction);
        }
        if (canUpdate()) {
            actions.add(createFromAction);
        }
        if (canUpdate()) {
            actions.add(changeBidAction);
        }
        if (canUpdate()) {
            actions.add(deleteAction);
        }
        if (canUpdate()) {
            actions.add(editAction);
        }

        actions.add(plotAction);
        actions.add(plotForPreviewAction);

        actions.add(printAction);
        actions.add(refreshAction);
        if (canUpdate()) {
            actions.add(saveAction);
        }
        if (canUpdate()) {
            actions.add(unlockAction);
        }
        if (canUpdate()) {
            actions.add(validateAction);
        }

        if (canShowHistory()) {
            actions.add(showHistoryAction);
        }

        // Child actions are appended after a separator only when at least one child supplies one.
        List<Action> specificActions = getSpecificActions();
        if (!(specificActions == null || specificActions.size() <= 0 || actions.size() <= 0)) {

            actions.add(new TActionSeparator(DesktopMenu.ACTION));

            actions.addAll(specificActions);
        }

        return actions;
    }

    /**
     * Concatenates the specific actions of every child controller in child order; a child
     * returning null is skipped.
     */
    protected final List<Action> getSpecificActions() {

        List<Action> specificActions = new ArrayList<Action>();

        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            List<Action> childActions = child.getSpecificActions();
            if (childActions != null) {
                specificActions.addAll(childActions);
            }
        }

        return specificActions;
    }

    /**
     * Decided by isInMinorDr on the stored release rather than by the argument; callers call setDr
     * first, so both refer to the same release.
     */
    private final boolean useLiveUpdate(ChmiDataRelease dataRelease) {
        if (isInMinorDr()) {
            return true;
        } else {
            return false;
        }
    }

    public final String getDmrId() {
        return dmrId;
    }

    protected final EditionMode getEditionMode() {
        return editionMode;
    }

    /**
     * Displays an object known only by its reference: the content is cleared and a LoadTask
     * fetches the object. On a NEW controller the load waits until start succeeds and activates
     * the UI; on a running one it runs at once.
     */
    public final void loadAndDisplayObject(
            final ChmiDataRelease dataRelease,
            final R objectRef) {
        setEditionMode(EditionMode.NOT_EDITABLE);
        setChanged(false);
        deleted = false;                
        setDr(dataRelease);
        dmrId = null;
        setObjectRef(objectRef);
        setObject(null);
        backup = null;
        setEnvObjectState(null);
        setStates(null);
        clearTransientFields();
        setFieldsAsOptionalOrMandatory();
        refreshViewContent();

        if (getState() == ControllerState.NEW) {
            start(new IProcedureStatusListener() {
                @Override
                public void procedureCompleted(ProcedureStatus status) {
                    if (status == ProcedureStatus.SUCCESS) {
                        setUIState(UIControllerState.ACTIVE);
                        refresh(getBaseContext().append(EnvContext.AutoRefresh));
                    }
                }
            });
        } else {
            refresh(getBaseContext().append(EnvContext.AutoRefresh));
        }
    }

    /**
     * Editing counterpart of loadAndDisplayObject: after a successful start, or at once when
     * already running, edit() launches the lock task instead of a plain load.
     */
    public final void loadAndEditObject(ChmiDataRelease dataRelease, String dmr, R objectRef) {
        setChanged(false);
        deleted = false;
        setDr(dataRelease);
        dmrId = dmr;
        setEditionMode(useLiveUpdate(dataRelease) ? EditionMode.EDITING_LIVE : EditionMode.EDITING_PREP);
        setObjectRef(objectRef);
        setObject(null);
        backup = null;
        setEnvObjectState(null);
        setStates(null);
        clearTransientFields();
        refreshViewContent();

        if (getState() == ControllerState.NEW) {
            start(new IProcedureStatusListener() {
                @Override
                public void procedureCompleted(ProcedureStatus status) {
                    if (status == ProcedureStatus.SUCCESS) {
                        setUIState(UIControllerState.ACTIVE);
                        edit();
                    }
                }
            });
        } else {
            edit();
        }
    }

    /**
     * Start succeeds only after an entry method has stored a data release and an edition mode;
     * otherwise it throws IllegalStateException.
     */
    @Override
    protected final void doSelfStart() {
        if (getDataRelease() == null || getEditionMode() == null) {
            throw new IllegalStateException("Not initialized correctly");
        }
        notifyStartProcedureStatus(ProcedureStatus.SUCCESS);
    }

    protected final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Propagated so the children also ignore their field events during a refresh.
     */
    protected final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setRefreshing(refreshing);
        }
    }

    protected final boolean isChanged() {
        return changed;
    }

    @Override
    public boolean hasBeenDeleted() {
        return deleted;
    }

    protected final S getCurrentState() {
        return getEnvObjectState();
    }

    /**
     * An archived master release disables every editing and plotting action in refreshViewState.
     */
    protected final boolean isArchive() {
        return dr.getMdr().getReleaseStatus() == DataReleaseType.ARCHIVED;
    }

    protected final boolean isEditing() {
        return (getEditionMode() == EditionMode.EDITING_LIVE
                || getEditionMode() == EditionMode.EDITING_PREP);
    }

    protected final boolean isInLiveUpdateSession() {
        return (getEditionMode() == EditionMode.EDITING_LIVE
                || getEditionMode() == EditionMode.CREATING_LIVE);
    }

    /**
     * A minor release is one with a non-null minor release id; it selects the LIVE edition modes
     * and enables edit and create-from.
     */
    protected final boolean isInMinorDr() {
           return (getDataRelease().getMinorDRId() != null);       
    }

    protected final boolean isInPreparationDr() {
        return (getDataRelease().getMdr().getReleaseStatus() == DataReleaseType.PREPARATION);
    }

    protected final boolean isCreating() {
        return (getEditionMode() == EditionMode.CREATING_LIVE
                || getEditionMode() == EditionMode.CREATING_PREP);
    }

    protected final boolean isEditingOrCreating() {
        return (isEditing() || isCreating());
    }

    /**
     * Central callback after a user edit; ignored during refresh and outside editing or creating.
     * Changed is recomputed from scratch: true without a backup or while creating, otherwise true
     * when the object is not equal to the backup, so undoing an edit by hand clears it again.
     */
    @Override
    public final void editionPerformed(boolean forceRefreshContent) {

        if (refreshing || !isEditingOrCreating()) {
            return;
        }

        boolean wasChanged = isChanged();
        setChanged(backup == null || isCreating() || !getObject().equals(backup));

        if (forceRefreshContent) {
            refreshViewContent();
        }

        // Listeners hear only transitions of the changed flag, such as the first edit or a manual
        // undo.
        if (isChanged() != wasChanged) {
            firePropertyChanged();
        }

        // In preview mode the map is re-plotted only when object or state differ from the copies
        // last plotted; new copies are taken after the refresh so later in-place edits of the live
        // object are detected.
        if (isInPlotPreviewMode()) {
            if (lastPlottedObject == null
                    || !comparedObjectsEquals(lastPlottedObject, getObject())
                    || lastPlottedState == null
                    || !comparedStatesEquals(lastPlottedState, getCurrentState())) {
                refreshPlotPreview();
                lastPlottedObject = makeObjectCopy(getObject());
                lastPlottedState = makeStateCopy(getCurrentState());
            }
        }

        refreshViewState();
    }

    public final JComponent getView() {
        return view;
    }

    /**
     * Creates every action once, then initDetailViewActions lets subclasses create theirs before
     * initViewProperties registers the popups.
     */
    private final void initActions() {
        cancelAction = new CancelAction();
        changeBidAction = new ChangeBidAction();
        createFromAction = new CreateFromAction();
        deleteAction = new DeleteAction();
        editAction = new EditAction();
        plotAction = new PlotAction();
        plotForPreviewAction = new PlotForPreviewAction();
        printAction = new PrintAction();
        refreshAction = new RefreshAction();
        saveAction = new SaveAction();
        unlockAction = new UnlockAction();
        validateAction = new ValidateAction();
        showHistoryAction = new ShowHistoryAction();
        // plus = 2 gives release date + (2 - 1) × 28 days; -1 means eternity, see setPeriodEndTo.
        airacPlusTwoAction = new SetPeriodEndAction(2);
        eternityAction = new SetPeriodEndAction(-1);
        addPeriodAction = new AddPeriodAction();
        splitPeriodAction = new SplitPeriodAction();
        copyPeriodAction = new CopyPeriodAction();
        pastePeriodAction = new PastePeriodAction();
        pasteAddPeriodAction = new PasteAddPeriodAction();
        deletePeriodAction = new DeletePeriodAction();

        initDetailViewActions();
    }

    /**
     * Hook for subclasses to create their own actions; runs from the constructor, before the view
     * exists.
     */
    protected void initDetailViewActions() {
    }

    /**
     * Epoch and eternity always pass; any other date must equal, to the millisecond, one of the
     * dates from AiracHelper.getAiracs(null, null), checked by a linear scan.
     */
    protected final static boolean isAiracDate(DateTime date, boolean acceptEpochAndEternity) {
        if (date.getTime() == DateHelper.EPOCH.getTime() || date.getTime() == DateHelper.ETERNITY.getTime()) {
            return true;
        }
        List<DateTime> allAiracs = AiracHelper.getAiracs(null, null);
        for (DateTime time : allAiracs) {
            if (time.getTime() == date.getTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Default is an empty panel; called once from initViewProperties, right after
     * initToolPanelController.
     */
    protected JPanel getToolPanel() {
        return new JPanel();
    }

    /**
     * Hook run from the constructor before getToolPanel; destroyToolPanelController is its
     * counterpart, called at the end of doPrepareSelfShutdown.
     */
    public void initToolPanelController(){
    }

    public void destroyToolPanelController(){
    }

    /**
     * Builds the container, the period table model with its date editors, the row-selection logic
     * and the popup menus; since it runs from the constructor, initDetailViewProperties and
     * registerChildActions of subclasses run there too.
     */
    private final void initViewProperties() {
        view = new EnvDetailPanelContainer();

        initToolPanelController();

        view.getToolPanel().add(getToolPanel());


        // A ParseException from building the date formats is wrapped in a RuntimeException, so the
        // constructor fails.
        try {
            stateModel = new ChmiSortableTableModel<S>(
                    new TableColumnConfigurator[]{
                        new EnvDateTimeTableColumnConfigurator(
                                "Start",
                                new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")),
                                new EnvDatePickerEditor(new EnvDatePicker(false)) {
                            private static final long serialVersionUID = 7523054540212291397L;

                            @Override
                            public boolean isCellEditable(EventObject arg0) {
                                // Start dates are editable only when the model is editable and no
                                // live session is running, so a live edit never moves a period
                                // start.
                                return stateModel.isEditable() && !isInLiveUpdateSession();
                            }
                        }),
                        new EnvDateTimeTableColumnConfigurator(
                                "End",
                                new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")),
                                new EnvDatePickerEditor(new EnvDatePicker(false)) {
                            private static final long serialVersionUID = 1976999402335758332L;

                            @Override
                            public boolean isCellEditable(EventObject arg0) {
                                // End dates follow isEndingDateEditable, which also allows them
                                // while creating in a live session.
                                return isEndingDateEditable();
                            }
                        })},
                        view.getStateTable()) {

                private static final long serialVersionUID = 64510912821859831L;

                // Column 0 is the period start and column 1 the period end; any other index throws
                // IndexOutOfBoundsException.
                @Override
                protected <F> F getValueAt(S rowObject, int column, Class<F> columnClass) {
                    switch (column) {
                        case 0:
                            return (F) rowObject.getPeriod().getStart();
                        case 1:
                            return (F) rowObject.getPeriod().getEnd();
                        default:
                            throw new IndexOutOfBoundsException(Integer.toString(column));
                    }
                }

                // Date edits keep neighbouring periods contiguous; neighbours are found by
                // position in getOriginalContent(), where the first row has no previous state and
                // the last no next.
                @Override
                protected <F> void setValueAt(S rowObject, F aValue, int column) {
                    List<S> originalContent = getOriginalContent();

                    int index = originalContent.indexOf(rowObject);
                    S previousState = index > 0 ? originalContent.get(index - 1) : null;
                    S nextState = index < originalContent.size() - 1 ? originalContent.get(index + 1) : null;
                    switch (column) {
                        case 0: {

                            DateTime startDateBeforeEdition = rowObject.getPeriod().getStart();

                            DateTime start = (DateTime) aValue;
                            if (isAiracDate(start, false)) {
                                // A new start must lie strictly before the row's end and strictly
                                // after the previous state's start, otherwise no date is changed.
                                // Example: A [t0,t1) and B [t1,t2); setting B's start to t with t0
                                // < t < t2 gives B [t,t2) and A [t0,t).
                                if (start.getTime() < rowObject.getPeriod().getEnd().getTime() &&
                                        (previousState == null || previousState.getPeriod().getStart().getTime() < start.getTime())) {
                                    rowObject.getPeriod().setStart(start);
                                    if (previousState != null) {
                                        previousState.getPeriod().setEnd(start);
                                        envObjectStatePeriodEndDateChanged(previousState);
                                    }
                                }
                                // Compared with the start before the edit, so re-entering the same
                                // date does not count as an edit.
                                if (! start.equals(startDateBeforeEdition)) {
                                    editionPerformed(true);
                                }
                            } else {
                                notifyMessage(MessageLevel.ERROR, "Period Table", "", "Start date entered is invalid, period does not start on valid AIRAC date", PromptOptions.OK);
                            }
                            break;
                        }
                        case 1: {
                            
                            DateTime endDateBeforeEdition = rowObject.getPeriod().getEnd();
                            
                            DateTime end = (DateTime) aValue;
                            if (isAiracDate(end, true)) {
                                // A new end must lie after the row's start and before the next
                                // state's end, and the next state's start follows it. Example: A
                                // [t0,t1), B [t1,t2); setting A's end to t with t0 < t < t2 gives
                                // A [t0,t) and B [t,t2).
                                if (end.getTime() > rowObject.getPeriod().getStart().getTime() &&
                                        (nextState == null || nextState.getPeriod().getEnd().getTime() > end.getTime())) {
                                    rowObject.getPeriod().setEnd(end);
                                    // The hook hears of end changes of the edited row here and of
                                    // the previous row in the start branch above.
                                    envObjectStatePeriodEndDateChanged(rowObject);
                                    if (nextState != null) {
                                        nextState.getPeriod().setStart(end);
                                    }
                                }
                                if (! end.equals(endDateBeforeEdition)) {
                                    editionPerformed(true);
                                }
                            } else {
                                notifyMessage(MessageLevel.ERROR, "Period Table", "", "End date entered is invalid, period does not end on valid AIRAC date", PromptOptions.OK);
                            }
                            break;
                        }
                        default:
                            throw new IndexOutOfBoundsException(Integer.toString(column));
                    }
                }
            };
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        // Single selection: the selected row is the current state that the detail tabs show.
        view.getStateTable().setTabBehaviour(EnvTable.TabBehaviour.LEAVE_FOCUSED_COMPONENT);
        view.getStateTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        view.getStateTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    // On selection, makes the chosen row the current state, refreshes content
                    // unless suppressed, updates the preview and puts the detail panel into the
                    // container; on deselection it schedules a reselection so a row stays selected
                    // while the table has rows.
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        int index = view.getStateTable().getSelectedRow();
                        // The detail area is emptied first and refilled only when a row is
                        // selected.
                        view.getDetailPanel().removeAll();
                        if (index >= 0) {
                            // Remembered so the warnings below appear only when the selection
                            // moves to a different period, not when the same period is reselected
                            // after a table rebuild.
                            Period previouslySelectedState =
                                    getEnvObjectState() == null
                                    ? null
                                    : getEnvObjectState().getPeriod();
                            setEnvObjectState(stateModel.<S>getObjectAtVisibleRow(index));
                            if (!suppressRefreshViewContent) {
                                refreshViewContent();
                            }
                            refreshPlotPreview();
                            view.getDetailPanel().add(getDetailPanel(), BorderLayout.CENTER);
                            view.getDetailPanel().setFocusable(false);

                            // Compares with the release date of the application's current data
                            // release, read from the global controller rather than this window's
                            // release; while editing or creating, a period ending at or before
                            // that date warns, e.g. one ending exactly on it.
                            if ((stateModel.<S>getObjectAtVisibleRow(index)).getPeriod().getEnd().getTime() <= DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime()).getTime()) {

                                if (isEditingOrCreating()) {
                                    if (previouslySelectedState == null || !previouslySelectedState.equals(getEnvObjectState().getPeriod())) {
                                        notifyMessage(MessageLevel.WARNING, "Changes in the past", "Are you sure about the selection of this period.", "(Changes made to data in the past are not valid)", PromptOptions.OK);                                        
                                    }
                                }
                            } else {

                                // Otherwise warns when the period starts 28 days or more after
                                // that release date; with release date R, a period starting at R +
                                // 28 days warns and one starting at R + 27 days does not.
                                if ((stateModel.<S>getObjectAtVisibleRow(index)).getPeriod().getStart().getTime() >= DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime()).getTime() + 4 * 7 * 24 * 60 * 60 * 1000L) {
                                    if (isEditingOrCreating()) {
                                        if (previouslySelectedState == null || !previouslySelectedState.equals(getEnvObjectState().getPeriod())) {
                                            notifyMessage(MessageLevel.WARNING, "Changes in the future", "Are you sure about the selection of this period.", "(This selection does not contain the estimated release date)", PromptOptions.OK);
                                        }
                                    }
                                }

                            }

                        } else {
                            // Deferred with invokeLater so the reselection happens outside this
                            // listener call; it picks the row valid at the release date, or the
                            // last row when none is valid or it is not visible.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    if (view.getStateTable().getRowCount() > 0) {
                                        
                                        DateTime now = DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime());
                                        S currentlyValidState = getEnvObjectStateValidAt(now, getStates(getObject()));
                                        int index = ((ChmiSortableTableModel) view.getStateTable().getModel()).getVisibleRowIndexOfObject(currentlyValidState);
                                        if (currentlyValidState == null || index == -1) {
                                            index = view.getStateTable().getRowCount() - 1;
                                        }
                                        view.getStateTable().getSelectionModel().setSelectionInterval(index, index);
                                    }
                                }
                            });
                        }
                        // Runs for selection and deselection alike, because split, copy and delete
                        // period depend on a selected state.
                        refreshViewState();
                    }
                });

        // During construction no data release is set yet, so canUpdate() returns false for every
        // registration here.
        registerPopupActionForComponent(airacPlusTwoAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(eternityAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), view.getStateTable(), canUpdate());
        registerPopupActionForComponent(addPeriodAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(splitPeriodAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(copyPeriodAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(pastePeriodAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(pasteAddPeriodAction, view.getStateTable(), canUpdate());
        registerPopupActionForComponent(deletePeriodAction, view.getStateTable(), canUpdate());

        // The remaining entries go onto the whole detail container in menu order; entries from
        // initDetailViewProperties and registerChildActions land before the final separator and
        // Delete.
        registerPopupActionForComponent(new TActionSeparator(), view, true);
        registerPopupActionForComponent(editAction, view, false);
        registerPopupActionForComponent(unlockAction, view, false);
        registerPopupActionForComponent(cancelAction, view, canUpdate());
        registerPopupActionForComponent(validateAction, view, canUpdate());
        registerPopupActionForComponent(saveAction, view, canUpdate());
        registerPopupActionForComponent(createFromAction, view, canUpdate());
        registerPopupActionForComponent(changeBidAction, view, false);
        registerPopupActionForComponent(refreshAction, view, true);

        registerPopupActionForComponent(plotForPreviewAction, view, true);
        registerPopupActionForComponent(plotAction, view, true);
        registerPopupActionForComponent(printAction, view, true);
        registerPopupActionForComponent(new TActionSeparator(), view, true);
        registerPopupActionForComponent(showHistoryAction, view, canShowHistory());

        initDetailViewProperties();
        registerChildActions();

        registerPopupActionForComponent(new TActionSeparator(), view, true);

        registerPopupActionForComponent(deleteAction, view, canUpdate());

    }

    /**
     * Hook called after a state's period end is changed through the period table; the default does
     * nothing.
     */
    protected void envObjectStatePeriodEndDateChanged(S state) {
    }

    @Override
    public final String getName() {
        return "Env Detail";
    }

    protected abstract void initDetailViewProperties();

    protected void registerChildActions() {
    }

    /**
     * Loads the states into the table and selects the one valid at the current release date,
     * falling back to the last array position; a null array gives index -1. The resulting
     * selection event sets the current state, so callers need not set it.
     */
    private void setStates(S[] states) {
        stateModel.setContent(states);
        DateTime now = DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime());
        S currentlyValidState = getEnvObjectStateValidAt(now, states);
        int currentlyValidStateIndex = ((ChmiSortableTableModel) view.getStateTable().getModel()).getVisibleRowIndexOfObject(currentlyValidState);
        if (currentlyValidStateIndex == -1 && states != null && states.length > 0) {
            currentlyValidStateIndex = states.length - 1;
        }
        int index = states != null ? currentlyValidStateIndex : -1;

        view.getStateTable().getSelectionModel().setSelectionInterval(index, index);
    }

    /**
     * Clears lockFailed before asking for the lock so an earlier failure does not block a new
     * attempt; a new failure comes back through lockFailed().
     */
    private void edit() {
        lockFailed = false;
        launchTaskInForeground(getLockTask());
        view.requestFocusInWindow();
    }

    /**
     * Builds Env, then Create, Edit or Display from the edition mode, then the object type; e.g.
     * EDITING_PREP gives Env, Edit and the type context.
     */
    @Override
    public UsageContext getBaseContext() {
        UsageContext base = new UsageContext(EnvContext.Env);
        switch (editionMode) {
            case CREATING_LIVE:
            case CREATING_PREP:
                base = base.append(EnvContext.Create);
                break;
            case EDITING_LIVE:
            case EDITING_PREP:
                base = base.append(EnvContext.Edit);
                break;
            case NOT_EDITABLE:
                base = base.append(EnvContext.Display);
                break;
            default:
                break;
        }
        return base.append(objectTypeContext);
    }

    /**
     * Puts the state returned by makeStateCopy on the application clipboard; refreshViewState then
     * re-evaluates the paste actions.
     */
    private void copyPeriod() {

        S copiedPeriod = makeStateCopy(getEnvObjectState());
        ChmiClipboard.addToClipboard(new ComplexModelObject[]{copiedPeriod}, "");
        refreshViewState();
    }

    /**
     * Replaces the selected state with one built from the clipboard's first entry over the same
     * period: the old state is removed, createNewState adds the new one, the table is rebuilt and
     * the new row selected once the event queue allows.
     */
    private void pastePeriod() {

        Period currentPeriod = getEnvObjectState().getPeriod();
        removeState(getEnvObjectState());
        S newState =
                createNewState(
                        currentPeriod,
                        (S) ChmiClipboard.getFromClipboard()[0]);

        // States are read back from the object after removal and creation so the table shows the
        // new set.
        setStates(getStates(getObject()));

        editionPerformed(true);

        int index = stateModel.getVisibleRowIndexOfObject(newState);
        enqueueNewStateSelection(index);
    }

    /**
     * Replaces the selected state with copiedState over a period from the same start to eternity
     * when plus < 0, else to release date + (plus - 1) × 28 days; e.g. plus = 2 with release date
     * R ends at R + 28 days.
     */
    private void setPeriodEndTo(int plus, S copiedState) {
        Period currentPeriod = getEnvObjectState().getPeriod();
        removeState(getEnvObjectState());

        Period newPeriod = new Period();
        newPeriod.setStart(currentPeriod.getStart());
        if (plus < 0) {
            newPeriod.setEnd(DateHelper.ETERNITY);
        } else {
        newPeriod.setEnd(
                DateHelper.createDateTime(
                        getDataRelease().getMdr().getReleaseId().getReleaseDate().getTime() + (plus - 1) * 4 * 7 * 24 * 3600L * 1000L));
        }
        S newState = createNewState(newPeriod, copiedState);
        S[] states = getStates(getObject());
        setStates(states);

        editionPerformed(true);

        // The selection is deferred through enqueueNewStateSelection because setStates has just
        // applied its own selection.
        int index = stateModel.getVisibleRowIndexOfObject(newState);

        enqueueNewStateSelection(index);
    }

    /**
     * Appends a period to eternity copied from the clipboard's first state, placed as in
     * addPeriod; with no states it starts at the end of the first cycle, R + 28 days, instead of
     * at R.
     */
    private void pasteAddPeriod() {
        DateTime currentAiracStart = DateHelper.createDateTime(getDataRelease().getMdr().getReleaseId().getReleaseDate().getTime());
        DateTime currentAiracEnd = DateHelper.createDateTime(getDataRelease().getMdr().getReleaseId().getReleaseDate().getTime() + 4 * 7 * 24 * 3600L * 1000L);
        Period period;
        S latestState = null;

        // For states in ascending order the loop ends on the last one, since each later state's
        // end is not before an earlier state's start.
        for (S period1 : getStates(getObject())) {
            if (latestState == null) {
                latestState = period1;
            } else {
                if (period1.getPeriod().getEnd().getTime() >= latestState.getPeriod().getStart().getTime()) {
                    latestState = period1;
                }
            }
        }
        period = new Period();

        if (latestState != null) {
            // Starts one cycle after the latest state's start but never before the release date R:
            // latest start R - 56 days gives R, latest start R + 28 days gives R + 56 days; the
            // latest state is then cut to end there.
            period.setStart(DateHelper.createDateTime(Math.max(latestState.getPeriod().getStart().getTime() + 4 * 7 * 24 * 3600L * 1000L, currentAiracStart.getTime())));
            latestState.getPeriod().setEnd(period.getStart());
        } else {
            period.setStart(currentAiracEnd);
        }

        period.setEnd(DateHelper.ETERNITY);

        S newState = createNewState(period, (S) ChmiClipboard.getFromClipboard()[0]);
        S[] states = getStates(getObject());

        setStates(states);

        editionPerformed(true);

        int index = stateModel.getVisibleRowIndexOfObject(newState);

        enqueueNewStateSelection(index);
    }

    /**
     * Copies the elements in order into a new ArrayList; a null array throws NullPointerException
     * in the for-each loop.
     */
    protected static final <X> List<X> toList(X[] array) {
        List<X> list = new ArrayList<X>();

        for (X elem : array) {
            list.add(elem);
        }
        return list;
    }

    /**
     * Appends a new period to eternity after the latest state, copying that state; with no states
     * it starts at the release date and createNewState receives null to copy.
     */
    private void addPeriod() {
        DateTime currentAiracStart = DateHelper.createDateTime(getDataRelease().getMdr().getReleaseId().getReleaseDate().getTime());
        Period period;
        S latestState = null;

        for (S period1 : getStates(getObject())) {
            if (latestState == null) {
                latestState = period1;
            } else {
                if (period1.getPeriod().getEnd().getTime() >= latestState.getPeriod().getStart().getTime()) {
                    latestState = period1;
                }
            }
        }
        period = new Period();

        if (latestState != null) {
            period.setStart(DateHelper.createDateTime(Math.max(latestState.getPeriod().getStart().getTime() + 4 * 7 * 24 * 3600L * 1000L, currentAiracStart.getTime())));
            latestState.getPeriod().setEnd(period.getStart());
        } else {
            // Only reached when the object has no states.
            period.setStart(currentAiracStart);
        }

        period.setEnd(DateHelper.ETERNITY);

        S newState = createNewState(period, latestState);
        S[] states = getStates(getObject());

        setStates(states);

        editionPerformed(true);

        int index = stateModel.getVisibleRowIndexOfObject(newState);
        enqueueNewStateSelection(index);
    }

    /**
     * Defers the selection to the event queue so it lands after the selection setStates applied;
     * an index of -1 for a state not found is passed through unchanged.
     */
    private void enqueueNewStateSelection(final int index) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                stateModel.getTable().getSelectionModel().setSelectionInterval(index, index);
            }
        });
    }

    /**
     * Refuses to delete the only remaining row, then asks for confirmation; only an OK answer
     * removes the state and rebuilds the table, whose selection then falls back as in setStates.
     */
    private void deletePeriod() {
        if (stateModel.getRowCount() == 1) {
            notifyMessage(MessageLevel.ERROR, "Period Table", "", "Not Allowed to delete the last state", PromptOptions.OK);
            return;
        }
        PromptChoices choice = notifyMessage(MessageLevel.INFO, "Delete", "", "Are you sure you want to delete this period and all the underlying data?", PromptOptions.YES_NO);
        if (choice != PromptChoices.OK) {
            return;
        }
        removeState(getEnvObjectState());
        setStates(getStates(getObject()));
        editionPerformed(true);
    }

    /**
     * Splits the selected state at an AIRAC date the user picks: the current state keeps [start,
     * split) and a state made by createNewState gets [split, oldEnd). Example: [R, R + 84 days)
     * split at R + 28 gives [R, R + 28) and [R + 28, R + 84). A cancelled dialog changes nothing.
     */
    private void splitPeriod() {
        // The range offered to the dialog starts one second after the period start.
        DateTime earliestSplitTime = DateHelper.createDateTime(getEnvObjectState().getPeriod().getStart().getTime()
                + 1000L);
        DateTime splitTime = selectSplitDate(earliestSplitTime, getEnvObjectState().getPeriod().getEnd());
        // Kept before the end is overwritten, because the new state needs the original end.
        DateTime endTimeCurrentState = getEnvObjectState().getPeriod().getEnd();
        if (splitTime != null) {
            getEnvObjectState().getPeriod().setEnd(splitTime);

            Period newPeriod = new Period();
            newPeriod.setStart(splitTime);
            newPeriod.setEnd(endTimeCurrentState);

            S newState = createNewState(newPeriod, getEnvObjectState());

            setStates(getStates(getObject()));

            editionPerformed(true);

            int index = stateModel.getVisibleRowIndexOfObject(newState);
            enqueueNewStateSelection(index);
        }
    }

    /**
     * Modal dialog listing AiracHelper.getAiracs(from, to) in a combo box. OK keeps the selection;
     * Cancel and closing the window clear it first, so the method then returns null.
     */
    private static DateTime selectSplitDate(DateTime from, DateTime to) {
        final EnvDateTimeFormat format = new EnvDateTimeFormat("yyyy/MM/dd");
        JPanel splitPanel = new JPanel(
                new FlowLayout(FlowLayout.CENTER, 0, 0));
        JLabel dateLabel = new JLabel("Split Date: ");
        JComboBox<DateTime> dateCombo =
                new JComboBox<DateTime>(AiracHelper.getAiracs(from, to).toArray(new DateTime[0]));

        dateCombo.setSelectedItem(0);
        // Preselects the release date of the application's current data release; for a
        // non-editable combo box a value not in the list leaves the selection unchanged.
        dateCombo.setSelectedItem(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate());

        dateCombo.setRenderer(new DefaultListCellRenderer() {

            private static final long serialVersionUID = -6922915131625295903L;

            @Override
            public Component getListCellRendererComponent(JList<?> list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // Renders each date with the same yyyy/MM/dd pattern as the period table.
                return super.getListCellRendererComponent(list,
                        format.format(value), index, isSelected, cellHasFocus);
            }
        });
        splitPanel.add(dateLabel);
        splitPanel.add(dateCombo);
        final Frame owner;
        final JDialog dlg =
                new JDialog(owner =
                DesktopManager.getInstance().getDesktopFrame());
        dlg.setName("splitDateDialog");
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        btnPanel.add(new JButton(new AbstractAction("OK") {

            private static final long serialVersionUID = 2806941838466068670L;

            @Override
            public void actionPerformed(ActionEvent e) {
                dlg.dispose();
            }
        }));
        btnPanel.add(new JButton(new AbstractAction("Cancel") {

            private static final long serialVersionUID =
                    -8278420113850812804L;

            @Override
            public void actionPerformed(ActionEvent e) {
                dateCombo.setSelectedIndex(-1);
                dlg.dispose();
            }
        }));
        // Modal, so setVisible below blocks until a handler disposes the dialog, and the selection
        // read afterwards is the user's answer.
        dlg.setModal(true);
        dlg.getContentPane().setLayout(new java.awt.BorderLayout());
        dlg.getContentPane().add(splitPanel, java.awt.BorderLayout.CENTER);
        dlg.getContentPane().add(btnPanel, java.awt.BorderLayout.SOUTH);
        dlg.setSize(200, 100);
        dlg.addWindowListener(
                new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dateCombo.setSelectedIndex(-1);
                        dlg.dispose();
                    }
                });
        dlg.setLocationRelativeTo(owner);
        // The default close is disabled so closing goes only through the windowClosing handler,
        // which clears the selection like Cancel.
        dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dlg.setVisible(true);
        return (DateTime) dateCombo.getSelectedItem();
    }

    /**
     * Asks for a new business id and an AIRAC date in ChangeBidDialog and launches a
     * ChangeBidTask; the Stop button clears the text, so the empty check below then launches
     * nothing.
     */
    protected void changeBid() {

        String newBid = null;
        DateTime airacDate = null;

        final ChangeBidDialog bidDialog =
                new ChangeBidDialog(DesktopManager.getInstance().getDesktopFrame());
        bidDialog.getOkButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                bidDialog.setVisible(false);
            }
        });
        bidDialog.getStopButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                bidDialog.getBidTextField().setText("");
                bidDialog.setVisible(false);
            }
        });
        bidDialog.setVisible(true);

        // Read after setVisible returns; the OK and Stop handlers only hide the dialog.
        newBid = bidDialog.getBidTextField().getText();
        try {
            airacDate = new EnvDateTimeFormat("yyyy/MM/dd").parseDate(
                    (String) bidDialog.getAiracComboBox().getSelectedItem());
        } catch (ParseException e1) {
            throw new RuntimeException("Should never happen");
        }

        // An empty id launches no task.
        if (! newBid.equals("")) {
            launchForegroundTask(
                    new ChangeBidTask(
                    getBaseContext().append(EnvContext.ChangeBid),
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                    getDataRelease(),
                    dmrId,
                    getObjectRef(),
                    airacDate,
                    newBid,
                    getObject()));
        }
    }

    /**
     * Both the flag set through setClosableAfterSaving and the CLOSE_AFTER_SAVING preference must
     * be true.
     */
    private boolean closeAfterSaving() {
        return closableAfterSaving &&
                (Boolean) PreferenceService.getValue(EnvPreferences.CLOSE_AFTER_SAVING);
    }

    /**
     * Builds the save task for the editing modes: a live save adds the live update built from the
     * adapted object, a preparation save passes null in its place. The parent is passed only when
     * closeAfterSaving() holds.
     */
    protected AbstractTask<STUB> getSaveTask(boolean shutdownAfterSave, boolean liveUpdate) {
        if (liveUpdate) {
            return new SaveTask(getBaseContext().append(EnvContext.Save),
                    getDataRelease(),
                    getObjectRef(),
                    adaptEnvObjectFormat(getObject()),
                    getLiveUpdate(adaptEnvObjectFormat(getObject())),
                    getObject(),
                    shutdownAfterSave,
                    closeAfterSaving() ? parent : null);
        } else {
            return new SaveTask(getBaseContext().append(EnvContext.Save),
                    getDataRelease(),
                    getObjectRef(),
                    adaptEnvObjectFormat(getObject()),
                    null,
                    getObject(),
                    shutdownAfterSave,
                    closeAfterSaving() ? parent : null);
        }
    }

    /**
     * Lock request for the current reference in the DMR, with the plain base context.
     */
    protected AbstractTask<STUB> getLockTask() {
        return new LockTask(getBaseContext(), ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), getDataRelease(), dmrId, getObjectRef(),parent);
    }

    /**
     * The parameter order (prompt, shutdown, DR change) differs from unlock(shutdown, DR change,
     * prompt); a prompt is requested only when the caller asks and the object is changed.
     */
    protected AbstractTask<STUB> getUnlockTask(boolean promptIfChanged, boolean shutDownAfterUnlock, boolean drChangeAfterUnlock) {
        return new UnlockTask(getBaseContext().append(EnvContext.Unlock), getDataRelease(), getObjectRef(), promptIfChanged && isChanged(), shutDownAfterUnlock, drChangeAfterUnlock,parent);
    }

    /**
     * Ends pending table cell edits before save or validate, checking both the current and the
     * previous focus owner. A plain component inside an EnvTable has its table's edit committed
     * with stopCellEditing; for a table, formatted field or auto-completing field the enclosing
     * table's edit is cancelled instead.
     */
    private void quitEdition() {
        Component[] focusOwners = {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), prevFocusOwner
        };

        for (Component focusedComp : focusOwners) {

            if (focusedComp != null) {

                if (! (focusedComp instanceof EnvTable)
                        && ! (focusedComp instanceof SimpleFormattedTextField)
                        && ! (focusedComp instanceof EnvStdTextField && ((EnvStdTextField) focusedComp).isAutoCompletable())) {

                    if (SwingUtils.isContainedInComponent(focusedComp, EnvTable.class.getName())) {

                        EnvTable table = (EnvTable) SwingUtils.getClosestAncestorOfClass(focusedComp, EnvTable.class.getName());

                        if (table.getCellEditor() != null) {
                            table.getCellEditor().stopCellEditing();
                        }
                    }
                } else {

                    EnvTable table = (EnvTable) SwingUtils.getClosestAncestorOfClass(focusedComp, EnvTable.class.getName());

                    if (table != null && table.getCellEditor() != null) {
                        table.getCellEditor().cancelCellEditing();
                    }
                }
            }
        }
    }

    /**
     * Ends cell edits, runs the local preValidate and launches the task for the current mode; a
     * report with a FATAL item is shown instead and nothing is sent. Both creation modes use
     * CreateTask with the same arguments, and NOT_EDITABLE throws IllegalStateException.
     */
    private void save(boolean shutdownAfterSave){

    	quitEdition();
        ValidationReport report = preValidate();

        if (! validationReportContainsErrors(report)) {
            switch (getEditionMode()) {
                case CREATING_LIVE:
                    launchForegroundTask(new CreateTask(
                            getBaseContext().append(EnvContext.Save),
                            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                            getDataRelease(),
                            dmrId,
                            adaptEnvObjectFormat(getObject()),
                            getObjectRef(),
                            shutdownAfterSave));
                    break;
                case CREATING_PREP:
                    launchForegroundTask(new CreateTask(
                                       getBaseContext().append(EnvContext.Save),
                            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                            getDataRelease(),
                            dmrId,
                            adaptEnvObjectFormat(getObject()),
                            getObjectRef(),
                            shutdownAfterSave));
                    break;
                case EDITING_LIVE:
                    launchForegroundTask(getSaveTask( shutdownAfterSave ,true));
                    break;
                case EDITING_PREP:
                    launchForegroundTask(getSaveTask( shutdownAfterSave ,false));
                    break;
                default:
                    throw new IllegalStateException(getEditionMode().toString());
            }
        } else {
            handleValidationReport(report);
        }
    }

    /**
     * Parameter order is (shutdown, DR change, prompt); it is reordered for getUnlockTask.
     */
    private void unlock(boolean shutDownAfterUnlock, boolean drChangeAfterUnlock, boolean promptIfChanged) {

        launchForegroundTask(getUnlockTask( promptIfChanged ,shutDownAfterUnlock ,drChangeAfterUnlock));

    }

    /**
     * Same preliminary steps as save, then a ValidateTask: LIVE modes pass a live update and PREP
     * modes null; the last flag is true for creation, the OtsRoute test for live editing and false
     * for preparation editing.
     */
    private void validate() {

        quitEdition();
        ValidationReport report = preValidate();

        if (!validationReportContainsErrors(report)) {
            switch (getEditionMode()) {
                case CREATING_LIVE:
                    launchForegroundTask(
                            new ValidateTask(
                            getBaseContext().append(EnvContext.Validate),
                            getDataRelease(),
                            adaptEnvObjectFormat(getObject()),
                            getObjectRef(),
                            getLiveUpdate(adaptEnvObjectFormat(getObject())),
                            true));
                    break;
                case CREATING_PREP:
                    launchForegroundTask(
                            new ValidateTask(
                            getBaseContext().append(EnvContext.Validate),
                            getDataRelease(),
                            adaptEnvObjectFormat(getObject()),
                            getObjectRef(),
                            null,
                            true));
                    break;
                case EDITING_LIVE:
                    launchForegroundTask(
                            new ValidateTask(
                            getBaseContext().append(EnvContext.Validate),
                            getDataRelease(),
                            adaptEnvObjectFormat(getObject()),
                            getObjectRef(),
                            getLiveUpdate(adaptEnvObjectFormat(getObject())),
                            (getObject() instanceof OtsRoute)));
                    break;
                case EDITING_PREP:
                    launchForegroundTask(
                            new ValidateTask(
                            getBaseContext().append(EnvContext.Validate),
                            getDataRelease(),
                            adaptEnvObjectFormat(getObject()),
                            getObjectRef(),
                            null,
                            false));
                    break;
                default:
                    throw new IllegalStateException(getEditionMode().toString());
            }
        } else {
            handleValidationReport(report);
        }
    }

    /**
     * Only FATAL items count, so warnings never block; a null error array counts as no errors.
     */
    private static boolean validationReportContainsErrors(ValidationReport report) {
    	for (int i = 0; report.getErrors() != null && i<report.getErrors().length; i++) {
        	if (report.getErrors()[i].getClassification() == ValidationClassification.FATAL) {
        		return true;
    	    }
    	}
    	return false;
    }

    /**
     * Local check run before save and validate; the default returns a new ValidationReport and
     * subclasses override it to add items.
     */
    public ValidationReport preValidate() {
        return new ValidationReport();
    }

    /**
     * Asks for the version list of the current object; the answer arrives through
     * showHistoryCheckpoints.
     */
    private void showHistory() {
        launchForegroundTask(
                new GetVersionSummaryTask(
                getBaseContext(),
                dr,
                ref,
                obj));
    }

    /**
     * With no version left after VersionInfoSelectionDialog's filter, shows an information
     * message; otherwise the user picks one and RetrieveVersionTask fetches it, while a null pick
     * ends here.
     */
    @Override
    public void showHistoryCheckpoints(VersionInfo[] versionInfos) {
        if (VersionInfoSelectionDialog.filterVersionInfoArray(versionInfos).size() == 0) {
            CHMIOptionPane.showMessageDialog(
                    DesktopManager.getInstance().getDesktopFrame(),
                    "There is no other version of this object",
                    null,
                    "History Versions",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            final VersionInfo versionInfo =
                    new VersionInfoSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(ref, versionInfos);
            if (versionInfo == null) {
                return;
            }

            launchForegroundTask(
                    new RetrieveVersionTask(
                    getBaseContext(),
                    this.dr,
                    this.ref,
                    this.obj,
                    versionInfo));

        }
    }

    /**
     * Opens the retrieved version in a new list-edition controller wired to its own stub, for the
     * given release and query date, leaving this window untouched.
     */
    @Override
    public void showHistoryCheckpoint(VersionInfo versionInfo, ChmiDataRelease dataRelease, EnvObject object, DateTime queryDate) {
        EnvObjectListEditionControllerImpl ctrl =
                new EnvObjectListEditionControllerImpl(EnvObjectHeaderHelper.getType(ref));
        final @SuppressWarnings("unchecked")
        EnvObjectListEditionControllerStub stub =
                EnvObjectListEditionControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        ctrl.displayObject(
                dataRelease, object, this.createRefForObjectImpl((O) object) , queryDate, versionInfo);
    }

    /**
     * Builds a new object from the selected state, valid from the release date to eternity, gives
     * it the current time in milliseconds as uid and the current business id (empty when none),
     * then launches CreateFromTask.
     */
    private void createFrom() {
        Period period = new Period();
        period.setStart(getDataRelease().getMdr().getReleaseId().getReleaseDate());
        period.setEnd(DateHelper.ETERNITY);

        O newObject = makeCopyForCreation(getObject(), getEnvObjectState(), period);

        String newUid = Long.toString(System.currentTimeMillis());
        newObject.setUid(newUid);
        newObject.setBid(getObject().getBid() != null ? getObject().getBid() : "");

        eraseFieldWhenCreatingFrom(newObject);

        R newRef = createRefForObjectImpl(newObject);

        launchForegroundTask(new CreateFromTask(
                getBaseContext().append(EnvContext.CreateFrom),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                getDataRelease(),
                dmrId,
                newObject,
                newRef));
    }

    /**
     * Hook applied to the copy before its reference is built, for fields that must not carry over;
     * the default does nothing.
     */
    protected void eraseFieldWhenCreatingFrom(O newObject)  {
    }

    protected abstract O makeCopyForCreation(O original, S state, Period newPeriod);

    private void delete() {

        launchForegroundTask(
                new DeleteTask(getBaseContext().append(EnvContext.Delete), getDataRelease(), getObjectRef()));

    }

    /**
     * Reloads the object by reference; the context tells the automatic load after start from a
     * manual refresh (F5).
     */
    private void refresh(UsageContext context) {

        launchForegroundTask(new LoadTask(context, getDataRelease(), getObjectRef()));

    }

    /**
     * The default null disables preview, since canPlotPreview, isInPlotPreviewMode and
     * plotForPreview all need an adapter.
     */
    protected AMapAdapter getMapAdapter() {
        return null;
    }

    /**
     * Plots the stored object by reference for the selected period; a selected state is required.
     */
    protected void plot() {
        ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plot(
                getBaseContext(), getObjectRef(), getDataRelease(), getEnvObjectState().getPeriod());
    }

    /**
     * Loads the unsaved object and current state into the adapter and updates the map in the
     * foreground; later automatic refreshes go through refreshPlotPreview in the background.
     */
    protected void plotForPreview() {
        if (getMapAdapter() != null) {
            getMapAdapter().setEnvObject(getObject());
            getMapAdapter().setEnvObjectState(getCurrentState());
            launchTaskInForeground(new UpdateMapProxyTask(getBaseContext(), getMapAdapter(), getEnvObjectState(),
                                    getDataRelease(), ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                                    isCreating(), true));
        }
    }

    /**
     * Removes a plot only when a preview proxy exists; called on shutdown and after a save when
     * preview was possible.
     */
    @Override
    public void unplot() {
        if (getMapAdapter() != null && getMapAdapter().getMapObjectProxy() != null) {
            ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().unplot(getBaseContext(), getMapAdapter().copy());
        }
    }

    /**
     * After confirmation, restores the backup object and rebuilds the table and actions; changed
     * stays true while creating, so a new object can still be saved.
     */
    private void cancel() {

        PromptChoices choice = notifyMessage(MessageLevel.INFO, "Cancel", "", "Are you sure you want to cancel the operation", PromptOptions.YES_NO);
        if (choice == PromptChoices.OK) {

            setObject(backup);
            // The backup is rebuilt by makeBackup from the restored object, so later edits are
            // compared with it again.
            backup = makeBackup(getObject());
            setChanged(isCreating());
            refreshViewContent();
            setStates(getStates(getObject()));
            refreshViewState();
            firePropertyChanged();
        }

    }

    /**
     * Returns "?" without a reference, "" when the reference has no business id, otherwise the
     * business id; used in titles, prompts and report windows.
     */
    protected String getVisualIdentifier() {
        if (getObjectRef() == null) {
            return "?";
        }
        String visualIdentifier = EnvObjectHeaderHelper.getBusinessId(getObjectRef());
        if (visualIdentifier == null) {
            return "";
        }
        return visualIdentifier;
    }

    /**
     * Decides how the window closes. With unsaved changes and a held lock: Cancel aborts, No
     * unlocks with shutdown (or, when creating, closes directly) and Yes saves with shutdown.
     * Unchanged editing unlocks with shutdown and prompting; display or a failed lock closes
     * directly.
     */
    @Override
    protected final void doPrepareSelfShutdown() {
        if (isChanged() && !lockFailed) {
            StringBuffer sb =
                    new StringBuffer("Do you want to save");
            String visualIdentifier = getVisualIdentifier();
            if (!StringUtils.isEmpty(visualIdentifier)) {
                sb.append(" [").append(visualIdentifier).append(']');
            }
            sb.append('?');
            PromptChoices choice = notifyMessage(MessageLevel.INFO, "Save", "",
                    sb.toString(), PromptOptions.YES_NO_CANCEL);
            switch (choice) {
                case CANCEL:
                    notifyShutdownStatus(ProcedureStatus.CANCELLED);
                    break;
                case NO:
                    if (isCreating()) {
                        super.doPrepareSelfShutdown();
                    } else {
                        unlock(true, false, false);
                    }
                    break;
                case OK:
                    save(true);
                    break;
                default:
                    break;
            }
        } else if (isEditing() && !lockFailed) {
            unlock(true, false, true);
        } else {
            super.doPrepareSelfShutdown();
        }

        // Runs after whichever branch was taken.
        destroyToolPanelController();
    }

    /**
     * Before a data-release switch, edited objects are unlocked with the DR-change flag, prompting
     * if changed; creations and read-only windows report success at once.
     */
    @Override
    protected final void doPrepareSelfDRChange(
            ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        if (isChanged() && !lockFailed) {
            if (isCreating()) {
                notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
            } else {
                unlock(false, true, true);
            }
        } else if (isEditing() && !lockFailed) {
            unlock(false, true, true);
        } else {
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }
    }

    /**
     * Only a running controller reacts. Moving to another master release, or from a minor release
     * to a master, closes the parent window; otherwise, e.g. from the master to one of its minor
     * releases, the new release is adopted in place.
     */
    @Override
    public final void doSelfDRChange(
            ChmiDataRelease previousDr, ChmiDataRelease newDr) {
        if (getState() == ControllerState.RUNNING) {

            if (!previousDr.getMdr().getDrId().equals(newDr.getMdr().getDrId())
                    ||
                    (previousDr.getMinorDRId() != null && newDr.getMinorDRId() == null)) {
                prepareShutdownParentController();
            } else {
                setDr(newDr);
                refreshViewState();
            }

        }
    }


    /**
     * Closes the parent only when it is running and its shutdown preparation reports SUCCESS.
     */
    private void prepareShutdownParentController() {
        if (parent.getState() == ControllerState.RUNNING) {
            parent.prepareShutdown(
                    new IProcedureStatusListener() {

                        @Override
                        public void procedureCompleted(ProcedureStatus status) {
                            if (status == ProcedureStatus.SUCCESS) {
                                parent.shutdown();
                            }
                        }
                    });
        }
    }

    /**
     * Removes any preview plot from the map.
     */
    @Override
    public void doSelfShutdown() {
        unplot();
    }

    /**
     * Recomputes every action's enabled flag and table editability from activity, edition mode,
     * changed flag, access rights, map readiness and archive status, then lets children refresh
     * theirs; called after nearly every state change, so new conditions belong here.
     */
    protected final void refreshViewState() {

        view.getStateTable().setEnabled(isActive());

        EnvAccessManager mgr = getAccessMgr();

        // Cancel needs unsaved changes; save and validate also need unsaved changes plus update or
        // validate rights.
        cancelAction.setEnabled(isActive() && isEditingOrCreating() && isChanged() && ! isArchive());
        createFromAction.setEnabled(isActive() && canCreateFrom() && mgr.hasAccessToCreate(getDataRelease()) && ! isArchive());

        changeBidAction.setEnabled(isActive() && canChangeBid() && mgr.hasAccessToChangeBusinessId(getDataRelease()) && ! isArchive());
        deleteAction.setEnabled(isActive() && canDelete() && isEditing() && mgr.hasAccessToDelete(getDataRelease()) && ! isArchive());
        editAction.setEnabled(isActive() && canEdit() && !isEditingOrCreating() && mgr.hasAccessToUpdate(getDataRelease()) && ! isArchive());
        plotAction.setEnabled(isActive() && canPlot() && isMapReady && ! isArchive());
        plotForPreviewAction.setEnabled(isActive() && canPlotPreview() && isMapReady && ! isArchive());
        printAction.setEnabled(isActive() && canPrint());
        refreshAction.setEnabled(isActive() && !isEditingOrCreating() && ! isArchive());
        saveAction.setEnabled(isActive() && isEditingOrCreating() && isChanged() && mgr.hasAccessToUpdate(getDataRelease()) && !isArchive());
        unlockAction.setEnabled(isActive() && isEditing() && canUnlock() && ! isArchive());
        validateAction.setEnabled(isActive() && isEditingOrCreating() && mgr.hasAccessToValidate(getDataRelease()) && isChanged() && ! isArchive());
        // The ShowHistoryAction override still applies isActive and canShowHistory to this true.
        showHistoryAction.setEnabled(true);

        airacPlusTwoAction.setEnabled(isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && ! isArchive());
        eternityAction.setEnabled(isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && ! isArchive());
        addPeriodAction.setEnabled(isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && ! isArchive());
        // Split needs a selected period longer than 28 days: a 56-day period qualifies, a 28-day
        // one does not.
        splitPeriodAction.setEnabled(isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && getEnvObjectState() != null && getEnvObjectState().getPeriod().getEnd().getTime() - getEnvObjectState().getPeriod().getStart().getTime() > 4 * 7 * 24 * 3600L * 1000L && ! isArchive());
        copyPeriodAction.setEnabled(isActive() && getEnvObjectState() != null && ! isArchive());
        // The paste actions override setEnabled and isEnabled to add their own live checks,
        // including the clipboard content type.
        pastePeriodAction.setEnabled(! isArchive());
        pasteAddPeriodAction.setEnabled(! isArchive());
        deletePeriodAction.setEnabled(isActive() && isEditingOrCreating() && getEnvObjectState() != null && !isInLiveUpdateSession() && ! isArchive());
        // The date editors read this flag in isCellEditable.
        stateModel.setEditable(isActive() && isEditingOrCreating() && ! isArchive());
        refreshDetailViewState();

        view.repaint();
    }

    /**
     * True once a preview has been plotted, i.e. the adapter holds a map proxy.
     */
    protected boolean isInPlotPreviewMode() {
        return getMapAdapter() != null && getMapAdapter().getMapObjectProxy() != null;

    }

    /**
     * Background map update for the current state, only in preview mode; called on row selection
     * and from editionPerformed.
     */
    protected void refreshPlotPreview() {

    	if (isInPlotPreviewMode()) {

            launchBackgroundTask(new UpdateMapProxyTask(getBaseContext().append(EnvContext.AutoMapRefresh), getMapAdapter(), getCurrentState(),
                                    getDataRelease(), ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                                    isCreating(), false));
    	}
    }

    /**
     * Access manager for the current base context, so rights depend on mode and object type.
     */
    protected final EnvAccessManager getAccessMgr() {

        return ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(getBaseContext());
    }

    /**
     * Defaults: create-from and edit in preparation or minor releases, delete only in preparation
     * releases, plot outside creation, preview while editing or creating with a map adapter;
     * change-bid stays off unless overridden.
     */
    protected boolean canCreateFrom() {
        return (isInPreparationDr() || isInMinorDr());
    }

    protected boolean canDelete() {
        return isInPreparationDr();
    }

    protected boolean canEdit() {
        return (isInPreparationDr() || isInMinorDr());
    }

    protected boolean canPlot() {
        return !isCreating();
    }

    protected boolean canPlotPreview() {
        return isEditingOrCreating() && getMapAdapter() != null;
    }

    protected boolean canChangeBid() {
        return false;
    }

    protected boolean canPrint() {
        return true;
    }

    protected boolean canUnlock() {
        return true;
    }

    /**
     * Builds the live update that save and validate send in LIVE modes, from the adapted object.
     */
    protected abstract L getLiveUpdate(O basicEnvObject);

    /**
     * Hides the tabs while object, reference or selected state is missing; otherwise fills them
     * with refreshing set, so field events are ignored, and revalidates the layout.
     */
    protected final void refreshViewContent() {
        if (getObject() == null || getObjectRef() == null || getEnvObjectState() == null) {
            getDetailPanel().setVisible(false);
        } else {
            refreshing = true;
            getDetailPanel().setVisible(true);
            refreshDetailViewContent();
            getView().revalidate();
            refreshing = false;
        }
    }

	/**
	 * Opens a non-modal error window listing the report items and returns false when any item is
	 * FATAL; rows can be copied with the accelerator or a popup, and selecting one highlights the
	 * related field. An empty report opens nothing and returns true.
	 */
	private boolean showValidationReport(ValidationReport report) {



         boolean result = true;

         if (report.getErrors().length > 0) {
             for (ValidationReportItem validationReportItem : report.getErrors()) {
                 if (validationReportItem.getClassification() == ValidationClassification.FATAL) {
                     result = false;
                 }
             }

             final ValidationErrorPanel panel = new ValidationErrorPanel();
             final ValidationReportTableModel model = new ValidationReportTableModel(panel.getTable());

             model.setContent(report.getErrors());

             panel.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

             panel.setName("ValidationErrorPanel");
             final ListSelectionListener listener = new ListSelectionListener() {

                 @Override
                 public void valueChanged(ListSelectionEvent e) {
                     // Waits for the final event of a selection gesture so each selection
                     // highlights once.
                     if (! e.getValueIsAdjusting()) {
                         int index = panel.getTable().getSelectedRow();
                         if (index >= 0) {
                             highlightError(model.<ValidationReportItem>getObjectAtVisibleRow(index).getErrorContexts());
                         }
                     }
                 }
             };
             panel.getTable().getSelectionModel().addListSelectionListener(listener);
             panel.getTable().setRowHeight(36);
             panel.getTable().getColumnModel().getColumn(0).setPreferredWidth(400);
             panel.getTable().getColumnModel().getColumn(1).setPreferredWidth(60);
             panel.getTable().getColumnModel().getColumn(0).setWidth(400);
             panel.getTable().getColumnModel().getColumn(1).setWidth(60);

             final Action copyAction = new ValidationReportCopyAction(model);
             copyAction.setEnabled(true);
             KeyStroke ks = (KeyStroke) copyAction.getValue(Action.ACCELERATOR_KEY);
             String name = (String) copyAction.getValue(Action.NAME);

             if (ks != null) {                 
                 panel.getTable().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, name);
                 panel.getTable().getActionMap().put(name, copyAction);
             }

             panel.getTable().addMouseListener(new MouseAdapter() {

                 final JPopupMenu popup = new JPopupMenu();

                 // A popup trigger while the menu is open closes it; otherwise the menu opens only
                 // over a non-empty selection. Press and release both route here because platforms
                 // differ on which one is the popup trigger.
                 private void handleMouseEvent(MouseEvent e) {
                     if (e.isPopupTrigger() && popup.isVisible()) {

                         popup.setVisible(false);

                     } else if (e.isPopupTrigger()
                             && (model.getTable().getSelectedRowCount() > 0)) {
                         popup.removeAll();
                         popup.add(copyAction);
                         SwingUtils.clearTooltips(popup);
                         popup.show(e.getComponent(), e.getX(), e.getY());
                     }
                 }

                 @Override
                 public void mousePressed(MouseEvent e) {
                     handleMouseEvent(e);
                 }

                 @Override
                 public void mouseReleased(MouseEvent e) {
                     handleMouseEvent(e);
                 }
             });

             // Closing the window removes it from validationReportAdapters before disposing it, so
             // the dispose loop on controller disposal skips it.
             FrameAdapter adapter =
                     DesktopManager.getInstance().createFrameAdapter(
                     false,
                     panel,
                     new Dimension(500, 250),
                     new FrameAdapterAdapter() {

                         @Override
                         public void frameClosingRequested(FrameAdapter frame) {
                             validationReportAdapters.remove(frame);
                             frame.dispose();
                         }
                     });

             String title = getVisualIdentifier();
             adapter.setTitle("Error Report" + (title == null ? "" : ": " + title));
             adapter.setVisible(true);
             validationReportAdapters.add(adapter);
         }
         return result;
     }

    /**
     * Opens the detail of another object in this window's release.
     */
    public final void showDetail(EnvObjectHeader header) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), dr, header);
    }

    /**
     * When no item is FATAL and the report names a type, the object the report refers to is opened
     * with showDetail.
     */
    public final void handleExternalValidationReport(ValidationReport report) {

        if (showValidationReport(report)) {
            if (report.getType() != null) {
                EnvObjectType type = EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(report.getType());
                EnvObjectHeader header = EnvTaskHelper.createEnvObjectHeader(report.getUid(), type, null);
                showDetail(header);
            }
        }
    }

    /**
     * Copies the report's uid into the current reference before showing the report.
     */
    public final void handleValidationReport(ValidationReport report) {
        getObjectRef().setUid(report.getUid());
        showValidationReport(report);
    }

    public final EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {

        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);

    }

    protected abstract S makeStateCopy(S state);

    protected abstract O makeObjectCopy(O object);

    /**
     * removeState and createNewState change the object's state set; callers read it back with
     * getStates afterwards.
     */
    protected abstract void removeState(S state);

    protected abstract DetailPanel getDetailPanel();

    protected abstract R createRefForObject(O object);

    protected abstract S[] getStates(O object);

    /**
     * Result serves as the baseline for change detection and the value cancel restores.
     */
    protected abstract O makeBackup(O obj);

    protected abstract boolean comparedStatesEquals(S state1, S state2);

    /**
     * Used with comparedStatesEquals by editionPerformed to decide whether the preview must be
     * re-plotted.
     */
    protected abstract boolean comparedObjectsEquals(O obj1, O obj2);

    protected abstract S createNewState(Period newPeriod, S stateToCopy);

    /**
     * Builds the reference and copies uid and business id from the object; with no business id on
     * the object, the current reference's id is kept, and with no reference either only a log line
     * is written.
     */
    protected R createRefForObjectImpl(O object) {
        R newObject = createRefForObject(object);
        newObject.setUid(object.getUid());
        if (!StringUtil.isEmpty(object.getBid())) {
            EnvObjectHeaderHelper.setBusinessId(newObject, object.getBid());
        } else if (getObjectRef() != null) {
            String businessId = EnvObjectHeaderHelper.getBusinessId(getObjectRef());
            EnvObjectHeaderHelper.setBusinessId(newObject, businessId);
        } else {
            LoggerAccess.getLogger().log("Unable to set business Id for object " + object.getUid());
        }
        return newObject;
    }

    protected void refreshDetailViewState() {
        for (EnvObjectPanelController<O, R, S, ?> ctrl : getChildsControllers()) {
            ctrl.refreshDetailViewState();
        }
    }

    protected abstract S[] makeStateArray(O object, int count);

    /**
     * Also pushes the new base context to each child, because the context depends on the mode.
     */
    protected void setEditionMode(EditionMode editionMode) {
        this.editionMode = editionMode;

        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setEditionMode(editionMode);
            child.setBaseContext(getBaseContext());
        }
    }

    /**
     * Like the other setters here, copies the value into every current child controller; a child
     * added later receives it only at the next call.
     */
    protected void setEnvObjectState(S state) {
        this.state = state;
        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setEnvObjectState(state);
        }
    }

    protected S getEnvObjectState() {
        return state;
    }

    protected void setChanged(boolean changed) {
        this.changed = changed;
        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setChanged(changed);
        }
    }

    protected void setObject(O obj) {
        this.obj = obj;
        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setObject(obj);
        }
    }

    protected O getObject() {
        return obj;
    }

    protected void setDr(ChmiDataRelease dr) {
        this.dr = dr;
        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setDr(dr);
        }
    }

    @Override
    public final ChmiDataRelease getDataRelease() {
        return dr;
    }

    protected void setObjectRef(R ref) {
        this.ref = ref;
        for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
            child.setObjectRef(ref);
        }
    }

    @Override
    public R getObjectRef() {
        return ref;
    }

    /**
     * Ctrl+E; starts the lock through edit(), enabled only outside editing and creating with
     * update rights.
     */
    private final class EditAction
            extends AbstractAction {

        private static final long serialVersionUID = -7235789762327197643L;

        public EditAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_E, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
            putValue(NAME, "Edit");
            putValue(SHORT_DESCRIPTION, "Edit (Ctrl+E)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_edit_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            edit();
        }
    }

    /**
     * Ctrl+Q; unlocks without shutdown or DR change, prompting when there are unsaved changes.
     */
    private final class UnlockAction
            extends AbstractAction {

        private static final long serialVersionUID = -4093063638882665538L;

        public UnlockAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_Q, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Q));
            putValue(NAME, "Unlock");
            putValue(SHORT_DESCRIPTION, "Unlock (Ctrl+Q)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_unlock_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            unlock(false, false, true);
        }
    }

    /**
     * Ctrl+N; runs cancel(), which asks before restoring the backup.
     */
    private final class CancelAction
            extends AbstractAction {

        private static final long serialVersionUID = -3677793092557981843L;

        public CancelAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_N, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer('n'));
            putValue(NAME, "Cancel");
            putValue(SHORT_DESCRIPTION, "Cancel (Ctrl + N)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_cancel_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            cancel();
        }
    }

    /**
     * Ctrl+W; runs the local pre-validation, then the server validation for the current mode.
     */
    private final class ValidateAction
            extends AbstractAction {

        private static final long serialVersionUID = -4889102613185264756L;

        public ValidateAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_W, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
            putValue(NAME, "Validate");
            putValue(SHORT_DESCRIPTION, "Validate (Ctrl+W)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_validate_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            validate();
        }
    }

    /**
     * Ctrl+Alt+H; requests the version list of the current object.
     */
    private final class ShowHistoryAction
            extends AbstractAction {

        private static final long serialVersionUID =  -4411952030216162802L;

        public ShowHistoryAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_H, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
            putValue(NAME, "Show History");
            putValue(SHORT_DESCRIPTION, "Show History (Ctrl + Alt + H");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_show_history_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showHistory();
        }

        /**
         * A true request is kept only while active and canShowHistory holds, which filters the
         * unconditional true from refreshViewState.
         */
        @Override
        public void setEnabled(boolean newValue) {
            super.setEnabled(newValue && isActive() &&
                    canShowHistory());
        }
    }

    /**
     * Ctrl+S; saves and keeps the window open (shutdown flag false).
     */
    private final class SaveAction
            extends AbstractAction {

        private static final long serialVersionUID = -5546602891754765905L;

        public SaveAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_S, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
            putValue(NAME, "Save");
            putValue(SHORT_DESCRIPTION, "Save (Ctrl+S)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_save_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            save(false);
        }
    }

    /**
     * Ctrl+Alt+C; creates a new object from the selected state.
     */
    private final class CreateFromAction
            extends AbstractAction {

        private static final long serialVersionUID =  6729127006754980057L;

        public CreateFromAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_C, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK, false));
            putValue(MNEMONIC_KEY, new Integer('r'));
            putValue(NAME, "Create From");
            putValue(SHORT_DESCRIPTION, "Create From (Ctrl + Alt + C)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_create_from_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            createFrom();
        }
    }

    /**
     * Ctrl+H; asks for a new business id and AIRAC date, enabled only when canChangeBid is
     * overridden to true.
     */
    private final class ChangeBidAction
            extends AbstractAction {

        private static final long serialVersionUID = -1134531859199338382L;

        public ChangeBidAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_H, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer('h'));
            putValue(NAME, "Change Id");
            putValue(SHORT_DESCRIPTION, "Change Business Id (Ctrl + H)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_rename_id_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            changeBid();
        }
    }

    /**
     * Ctrl+D; the label holds the type's long name, and the action is enabled only while editing
     * in a preparation release with delete rights.
     */
    private final class DeleteAction
            extends AbstractAction {

        private static final long serialVersionUID = -6177935133640056309L;

        public DeleteAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_D, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
            putValue(NAME, "Delete " + getVisibleType());
            putValue(SHORT_DESCRIPTION, "Delete " + getVisibleType() + " (Ctrl+D)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_delete_trans_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            delete();
        }
    }

    /**
     * F5; reloads with the ManRefresh context, disabled while editing or creating.
     */
    private final class RefreshAction
            extends AbstractAction {

        private static final long serialVersionUID = 2375219051345819235L;

        public RefreshAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_F5, 0, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
            putValue(NAME, "Refresh");
            putValue(SHORT_DESCRIPTION, "Refresh (F5)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_refresh_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            refresh(getBaseContext().append(EnvContext.ManRefresh));
        }
    }

    /**
     * Ctrl+L; plots the unsaved object for preview once the map is ready.
     */
    private final class PlotForPreviewAction
            extends AbstractAction {

        private static final long serialVersionUID = 7704698552015355783L;

        public PlotForPreviewAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_L, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer('l'));
            putValue(NAME, "Plot for Preview");
            putValue(SHORT_DESCRIPTION, "Plot for Preview (Ctrl+L)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_env_plot_for_preview_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            plotForPreview();
        }
    }

    /**
     * Ctrl+Alt+L; plots the stored object for the selected period.
     */
    private final class PlotAction
            extends AbstractAction {

        private static final long serialVersionUID = 2127915854495153119L;

        public PlotAction() {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_L, KeyEvent.CTRL_MASK + KeyEvent.ALT_DOWN_MASK, false));
            putValue(NAME, "Plot");
            putValue(SHORT_DESCRIPTION, "Plot (Ctrl+Alt+L)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_env_plot_16.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            plot();
        }
    }

    /**
     * Prints the screen with the title from getPrintableTitle.
     */
    private final class PrintAction
            extends ChmiPrintAction {

        private static final long serialVersionUID =  3141040483302909710L;

        public PrintAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            print("-screen", getPrintableTitle(), 0, null, true);
        }
    }

    /**
     * Replaces the selected period with one ending at eternity (plus < 0) or at release date +
     * (plus - 1) × 28 days, labelled "AIRAC+plus".
     */
    private class SetPeriodEndAction
            extends AbstractAction {

        private static final long serialVersionUID = -1353028226878234170L;
        private final int plus;

        public SetPeriodEndAction(int plus) {
            super();
            this.plus = plus;
            putValue(NAME, plus < 0 ? "Set End to ETERNITY" : "Set End to AIRAC+" + plus);
            putValue(SHORT_DESCRIPTION, "Add Period (Ctrl+A)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_reset_period_16.gif"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The selected state is copied before setPeriodEndTo removes it, and the copy supplies
            // the new state's data.
            S copiedPeriod = makeStateCopy(getEnvObjectState());
            setPeriodEndTo(plus, copiedPeriod);
        }
    }

    /**
     * Ctrl+A; appends a period to eternity after the latest state.
     */
    private class AddPeriodAction
            extends AbstractAction {

        private static final long serialVersionUID = 8745699584209605704L;

        public AddPeriodAction() {
            super();
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
            putValue(NAME, "Add Period");
            putValue(SHORT_DESCRIPTION, "Add Period (Ctrl+A)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_add_row_16.gif"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addPeriod();
        }
    }

    /**
     * Ctrl+T; splits the selected period at a chosen AIRAC date.
     */
    private class SplitPeriodAction
            extends AbstractAction {

        private static final long serialVersionUID = -5958874635264135204L;

        public SplitPeriodAction() {
            super();
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
            putValue(SHORT_DESCRIPTION, "Split Period (Ctrl+T)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_split_16.gif"));
            putValue(NAME, "Split Period");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            splitPeriod();
        }
    }

    /**
     * Ctrl+C; puts the selected state on the application clipboard.
     */
    private class CopyPeriodAction
            extends AbstractAction {

        private static final long serialVersionUID = -732605020392548025L;

        public CopyPeriodAction() {
            super();
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
            putValue(SHORT_DESCRIPTION, "Copy Period (Ctrl+C)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_copy_16.gif"));
            putValue(NAME, "Copy Period");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            copyPeriod();
        }
    }

    /**
     * Ctrl+V; replaces the selected state with the clipboard state over the same period.
     */
    private class PastePeriodAction
            extends AbstractAction {

        private static final long serialVersionUID = -548306665594992930L;

        public PastePeriodAction() {
            super();
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
            putValue(SHORT_DESCRIPTION, "Paste Period (Ctrl+V)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_16.gif"));
            putValue(NAME, "Paste Period");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            pastePeriod();
        }

        /**
         * isEnabled is recomputed on every query, so clipboard changes take effect without a
         * refreshViewState call, while setEnabled stores the same conditions for listeners.
         */
        @Override
        public void setEnabled(boolean newValue) {
            super.setEnabled(newValue && isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && getEnvObjectState() != null && isFlavourPasteable(getEnvObjectState().getClass()));
        }

        @Override
        public boolean isEnabled() {
            return isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && getEnvObjectState() != null && isFlavourPasteable(getEnvObjectState().getClass());
        }
    }

    /**
     * Ctrl+Alt+V; appends a period to eternity built from the clipboard state, with the same live
     * checks as PastePeriodAction.
     */
    private class PasteAddPeriodAction
            extends AbstractAction {

        private static final long serialVersionUID = -686141665040799399L;

        public PasteAddPeriodAction() {
            super();
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK, false));
            putValue(MNEMONIC_KEY, new Integer('s'));
            putValue(SHORT_DESCRIPTION, "Paste (Add) (Ctrl+V)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_add_16.gif"));
            putValue(NAME, "Paste (Add) Period");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            pasteAddPeriod();
        }

        @Override
        public void setEnabled(boolean newValue) {
            super.setEnabled(newValue && isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && getEnvObjectState() != null && isFlavourPasteable(getEnvObjectState().getClass()));
        }

        @Override
        public boolean isEnabled() {
            return isActive() && isEditingOrCreating() && !isInLiveUpdateSession() && getEnvObjectState() != null && isFlavourPasteable(getEnvObjectState().getClass());
        }
    }

    /**
     * Ctrl+D; deletes the selected period after confirmation, never the last one.
     */
    private class DeletePeriodAction
            extends AbstractAction {

        private static final long serialVersionUID = 8728188523892112788L;

        public DeletePeriodAction() {
            super();
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK, false));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
            putValue(SHORT_DESCRIPTION, "Delete (Ctrl+D)");
            putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_delete_16.gif"));
            putValue(NAME, "Delete Period");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            deletePeriod();
        }
    }

    /**
     * Base for field listeners: ignores events during refresh, outside editing or creating and
     * when inactive; otherwise applies the change through doActionPerformed and reports it with
     * editionPerformed(false), without redrawing the content.
     */
    protected abstract class UserActionListener implements ActionListener, CaretListener {

        @Override
        public final void actionPerformed(ActionEvent e) {
            if (refreshing || !isEditingOrCreating() || !isActive()) {
                return;
            }

            doActionPerformed();
            editionPerformed(false);
        }

        /**
         * Caret moves go through the same path as actions, so each typed character updates the
         * object and the changed flag.
         */
        @Override
        public final void caretUpdate(CaretEvent e) {
            actionPerformed(null);

        }

        protected abstract void doActionPerformed();
    }

    /**
     * Shows or hides a tab found by title and panel. A new tab goes right after the last present
     * tab preceding it in getTabNames; e.g. order [A,B,C] with A at 0 and C at 1, adding B inserts
     * at 0 + 1 = 1, before C. Adding a present tab or removing an absent one does nothing.
     */
    protected void addOrRemoveTab(boolean add, String title, JPanel panel) {

        int index = -1;
        JTabbedPane tabbedView = getDetailPanel();

        for (int i = 0; i < tabbedView.getTabCount(); i++) {
            String titleAt = tabbedView.getTitleAt(i);

            if (titleAt.equals(title) && tabbedView.getComponentAt(i) == panel) {
                index = i;
                break;
            }
        }

        if (index < 0 && add) {
            String[] tabOrder = getDetailPanel().getTabNames();
            int previousIndex = -1;

            for (String tab : tabOrder) {
                if (tab.equals(title)) {
                    break;
                }
                // indexOfTab gives -1 for absent tabs, so they never move the insertion point.
                previousIndex = Math.max(previousIndex, tabbedView.indexOfTab(tab));
            }

            tabbedView.insertTab(title, null, panel, "", previousIndex + 1);
        } else if (index >= 0 && (!add)) {
            tabbedView.removeTabAt(index);
        }
    }

    /**
     * Each child fills or empties its panel and returns whether its tab should show; the tab is
     * added or removed to match.
     */
    protected void refreshDetailViewContent() {
        view.setVisible(true);

        for (EnvObjectPanelController<O, R, S, ?> ctrl : getChildsControllers()) {

            addOrRemoveTab(ctrl.fillOrEmptyPanel(), ctrl.getName(), getDetailPanel().getPanelFromTabId(ctrl.getId()));
        }
    }

    /**
     * Type short name, identifier and mode word; e.g. an edited object with changes reads as type,
     * business id and "Modified".
     */
    @Override
    public String getTitle() {
        StringBuffer buf =
                new StringBuffer(
                EnumFormats.ENV_OBJECT_TYPE_SHORT_FORMAT.format(
                EnvObjectHeaderHelper.getType(getObjectRef())) + " ");
        switch (getEditionMode()) {
            case CREATING_LIVE:
            case CREATING_PREP:
                buf.append(getVisualIdentifier()).append(' ');
                buf.append("Create");
                break;
            case EDITING_LIVE:
            case EDITING_PREP:
                buf.append(getVisualIdentifier()).append(' ');
                buf.append(isChanged() ? "Modified" : "Edit");
                break;
            case NOT_EDITABLE:
                buf.append(getVisualIdentifier()).append(' ');
                buf.append("Display");
                break;
            default:
                break;
        }
        return buf.toString();
    }

    /**
     * runTask and launchTaskInForeground both launch in the foreground; only the latter returns
     * the task id.
     */
    @Override
    public void runTask(AbstractTask<STUB> task) {
        launchForegroundTask(task);
    }

    @Override
    public long launchTaskInForeground(AbstractTask<STUB> task) {
        return launchForegroundTask(task);
    }

    /**
     * Clicks the button captured by propertyChange once, then ends the focus chain.
     */
    public void fireActionAfterCompleteEdit() {
        if (currFocusButton != null) {
            currFocusButton.doClick();
            currFocusButton = null;
            focusChain = false;
        }
    }

    protected O getBackup() {
        return backup;
    }

    /**
     * Creation path for an OtsRoute that uses EDITING_LIVE rather than a creating mode, with
     * changed set and the uid cleared, so save and validate take their live-editing branches.
     */
    @Override
    public void createNewOtsRoute(ChmiDataRelease dr, String dmrId, OtsRoute otsRoute) {
        setChanged(true);
        deleted = false;
        setDr(dr);
        this.dmrId = dmrId;
        setEditionMode(EditionMode.EDITING_LIVE);
        setObjectRef(createRefForObjectImpl((O) otsRoute));
        getObjectRef().setUid(null);
        setObject((O) otsRoute);
        backup = makeBackup(getObject());
        setEnvObjectState(null);
        setStates(getStates(getObject()));
        clearTransientFields();
        setFieldsAsOptionalOrMandatory();
        refreshViewContent();
        refreshViewState();

        if (getState() == ControllerState.NEW) {
            start(null);
            setUIState(UIControllerState.ACTIVE);
        }
    }

    /**
     * Reverts an editing window to read-only; creation modes keep their mode.
     */
    @Override
    public void lockFailed() {
        lockFailed = true;
        if (isEditing()) {
            setEditionMode(EditionMode.NOT_EDITABLE);
        }
    }

    /**
     * After a save, removes the preview plot when preview was possible.
     */
    @Override
    public void saveSucceeded() {
        if (canPlotPreview()) {
            unplot();
        }
    }

    /**
     * Back to read-only with no pending changes; the window stays open.
     */
    @Override
    public void unlockSucceeded() {
        setChanged(false);
        setEditionMode(EditionMode.NOT_EDITABLE);
        refreshViewState();
    }

    /**
     * Like creationCompleted but keeps the window open.
     */
    @Override
    public void otsCreationCompleted() {
        setChanged(false);
        deleted = false;
        setEditionMode(EditionMode.NOT_EDITABLE);
        refreshViewState();
    }

    /**
     * Mandatory markers are shown in every mode except NOT_EDITABLE.
     */
    protected final void setFieldsAsOptionalOrMandatory() {
        for (EnvObjectPanelController<O, R, S, ?> ctrl : getChildsControllers()) {
            ctrl.setFieldsAsOptionalOrMandatory(getEditionMode() != EditionMode.NOT_EDITABLE);
        }
    }

    @Override
    public Enum<?>[] getSubtypesForQuery(String taskInfo) {
        return null;
    }

    protected void setParent(EnvObjectListEditionControllerStub parent) {
        this.parent = parent;
    }



    protected void fireTabSelected(int newlySelected) {
        for (DetailPanelSelectionListener listener : tabSelectionListeners) {
            listener.panelSelected(newlySelected);
        }
    }

    protected void addDetailPanelSelectionListener(DetailPanelSelectionListener listener) {
        if (listener != null) {
            tabSelectionListeners.add(listener);
        }
    }

    protected void removeDetailPanelSelectionListener(DetailPanelSelectionListener listener) {
        if (listener != null) {
            tabSelectionListeners.remove(listener);
        }
    }

    /**
     * Selecting the panel fires the tab change listener, which notifies the
     * DetailPanelSelectionListeners.
     */
    protected void triggerPanelSelection(int panelIdToSelect) {
        getDetailPanel().setSelectedComponent(getDetailPanel().getPanelFromTabId(panelIdToSelect));
    }

    /**
     * Periods are half-open: valid from start inclusive to end exclusive, so a date equal to one
     * period's end matches the next one. The first match in array order wins; a null array or no
     * match gives null.
     */
    protected S getEnvObjectStateValidAt(DateTime date, S[] states) {
        if (states != null) {
            for (S state : states) {
                if (date.getTime() >= state.getPeriod().getStart().getTime() && date.getTime() < state.getPeriod().getEnd().getTime()) {
                    return state;
                }
            }
        }

        return null;
    }

    /**
     * Long type name shown in the Delete action's label.
     */
    private String getVisibleType() {
        return EnumFormats.DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.format(EnvObjectTypeContext.get(objectTypeContext));
    }

    /**
     * Read by closeAfterSaving when the save task is built.
     */
    void setClosableAfterSaving(boolean closableAfterSaving) {
        this.closableAfterSaving = closableAfterSaving;
    }

    /**
     * Copies the selected report rows as text lines "[ERROR] code: message", with [WARNING] for
     * non-FATAL items and an empty code when none is set.
     */
    private class ValidationReportCopyAction extends AbstractAction {

        private static final long serialVersionUID = 318846596296916266L;

        private ValidationReportTableModel model;

        protected ValidationReportCopyAction(ValidationReportTableModel model) {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
            putValue(NAME, "Copy text");
            putValue(SMALL_ICON, ChmiIconManager.getIcon(
                    "/selveria/cfmu/chmi/view/icon/menu_copy_16.gif"));
            this.model = model;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            StringBuffer buf = new StringBuffer();
            for (int row : model.getTable().getSelectedRows()) {
                ValidationReportItem item = model.<ValidationReportItem>getObjectAtVisibleRow(row);
                buf.append(item.getClassification().equals(ValidationClassification.FATAL) ? "[ERROR]" : "[WARNING]").append(" ");
                buf.append(item.isErrorCodeNull() ? "" : item.getErrorCode()).append(": ");
                buf.append(item.getErrorMessage()).append("\n");
            }

            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(new StringSelection(buf.toString()), null);
        }
    }

    /**
     * On NEW to RUNNING, activates the UI and attaches to the map component of the Env and Query
     * context, reading whether it has started; on DISPOSED, closes report windows and detaches.
     * Action states are refreshed on every transition except disposal.
     */
    @Override
    protected void doStateChanged(UIControllerState previousUIState,
            UIControllerState newUIState, ControllerState previousState,
            ControllerState newState) {

        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            setUIState(UIControllerState.ACTIVE);
            if (ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication() != null) {
                MapComponent mapComponent =
                        ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().getMapComponent(
                        new UsageContext(EnvContext.Env).append(EnvContext.Query));
                if (mapComponent != null) {
                    isMapReady = mapComponent.isStarted();
                    mapComponent.addStateListener(mapStateListener);
                    refreshDetailViewState();
                }
            }
        }
        else if (newState == ControllerState.DISPOSED) {

            for (FrameAdapter adapter : validationReportAdapters) {
                adapter.dispose();
            }

            if (ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication() != null) {
                MapComponent mapComponent =
                        ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().getMapComponent(
                        new UsageContext(EnvContext.Env).append(EnvContext.Query));
                if (mapComponent != null) {
                    mapComponent.removeStateListener(mapStateListener);
                }
                mapStateListener = null;
            }
        }

        if (newState != ControllerState.DISPOSED) {
            refreshViewState();
        }
    }

    /**
     * Type description, ": " and the visual identifier.
     */
    protected String getPrintableTitle() {
        return EnvObjectTypeHelper.getDescription(EnvObjectHeaderHelper.getType(getObjectRef()))
                + ": " + getVisualIdentifier();
    }

    /**
     * True only when every class on the clipboard is exactly the given class, so subclasses do not
     * match; a null set gives false and an empty set gives true.
     */
    protected boolean isFlavourPasteable(Class<? extends ComplexModelObject> allowed) {

        Set<Class<? extends ComplexModelObject>> copiedFlavours = ChmiClipboard.getFlavours();
        if(copiedFlavours == null) {
            return false;
        }
        for (Class<? extends ComplexModelObject> clazz : copiedFlavours) {
            if (allowed != clazz) {
                return false;
            }
        }
        return true;
    }

    /**
     * History only outside preparation releases and only for the RS type context; false when no
     * release is set.
     */
    protected boolean canShowHistory() {
    	if ((getDataRelease() != null) && ! isInPreparationDr()) {
            switch (objectTypeContext) {
                case RS:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * False when no release is set, e.g. during construction.
     */
    protected boolean canUpdate() {
        if (getDataRelease() != null) {
            return ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(getBaseContext()).hasAccessToUpdate(getDataRelease());            

        } else {
            return false;
        }
    }

    /**
     * Applied to the object before save, create and validate tasks send it; the default returns it
     * unchanged.
     */
    protected O adaptEnvObjectFormat(O originalEnvObject) {
        return originalEnvObject;
    }

    /**
     * Needs a selected state; with none, getCurrentState() is null and the call throws.
     */
    @Override
    public Period getCurrentPeriod() {
        return getCurrentState().getPeriod();
    }

    /**
     * Ends are editable in any editable non-live session, and in a live session only while
     * creating, where the start stays locked.
     */
    private boolean isEndingDateEditable() {
        return (stateModel.isEditable() && ! isInLiveUpdateSession()) || (isInLiveUpdateSession() && isCreating());
    }

    /**
     * After the base handling, every child hears of each foreground task that reached a status
     * other than IDLE or RUNNING.
     */
    @Override
    protected void processTaskStatusChanged(boolean foreground, long taskId,
            TaskStatus status, String message) {
        super.processTaskStatusChanged(foreground, taskId, status, message);

        if (foreground && (status != TaskStatus.IDLE) && (status != TaskStatus.RUNNING)) {
            for (EnvObjectPanelController<O, R, S, ?> child : getChildsControllers()) {
                child.foregroundTaskHasFinished(taskId, status, message);
            }
        }
    }

    /**
     * Moves to the state and tab named by a validation context and lets that tab's controller
     * highlight the field; a context with no state (-1) is ignored, and the row is reselected only
     * when a row is already selected.
     */
    @Override
    public void highlight(ValidationContext context, boolean startNotStop) {

        int stateIndex = getStateToBeHighLighted(context);

        if (stateIndex == -1) {
            return;
        }

        String tabName = getTabToBeHighlighted(context);
        synchronized (this) {

            if (!view.getStateTable().getSelectionModel().isSelectionEmpty()) {
                view.getStateTable().getSelectionModel().setSelectionInterval(stateIndex, stateIndex);
            }

            getDetailPanel().setSelectedIndex(getDetailPanel().indexOfTab(tabName));

            Component tabComponent = getDetailPanel().getSelectedComponent();
            Highlighter responsible = getControllerResponsibleForTab(tabComponent);
            if (responsible != null) {
                responsible.highlight(context);
            }
        }
    }

    /**
     * Launches one background HighlightTask per context; a RuntimeException while launching one
     * shows a warning with the path, and the remaining contexts are still processed.
     */
    protected final void highlightError(ValidationContext[] context) {
        for (ValidationContext error : context) {
            try {
                launchBackgroundTask(new HighlightTask(getBaseContext(), error, -1));
            } catch (RuntimeException re) {
                notifyMessage(MessageLevel.WARNING, "Invalid path found", "", "Cannot detect the field involved in the error, using path " + ValidationReportHelper.stringifyError(error) + ". Please report.",
                        PromptOptions.OK);
            }
        }
    }

    protected abstract EnvObjectPanelController<O, R, S, ?> getControllerResponsibleForTab(Component tab);

    protected abstract String getTabToBeHighlighted(ValidationContext context);

    protected abstract int getStateToBeHighLighted(ValidationContext context);

    /**
     * Forwards focus-owner events to the controller's private propertyChange; removal detaches it
     * from the keyboard focus manager under the same "focusOwner" property it was added with.
     */
    private static class MyPropertyChangeListener
            extends AbstractPropertyChangeListener<EnvObjectEditionControllerImpl<?,?,?,?,?>> {

        public MyPropertyChangeListener(EnvObjectEditionControllerImpl<?,?,?,?,?> aObject) {
            super(aObject);
        }

        @Override
        public void propertyChange(
                EnvObjectEditionControllerImpl<?,?,?,?,?> aObject,
                PropertyChangeEvent e) {
            aObject.propertyChange(e);
        }

        @Override
        public void removePropertyChangeListener(
                PropertyChangeListener aPropertyChangeListener) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", aPropertyChangeListener);
        }
    }

    /**
     * Leaving an auto-completing field starts a chain and drops any captured button; the next
     * disabled button gaining focus is remembered for fireActionAfterCompleteEdit. Every old owner
     * that is a Component is kept as prevFocusOwner for quitEdition.
     */
    private void propertyChange(PropertyChangeEvent e) {

        if (e.getOldValue() instanceof EnvAutoCompletableStdTextField) {
            currFocusButton = null;
            focusChain = true;
        }

        if (focusChain) {

            if (e.getNewValue() instanceof AbstractButton && ! ((AbstractButton) e.getNewValue()).isEnabled()) {
                currFocusButton = (AbstractButton) e.getNewValue();
                focusChain = false;
            }
        }

        if (e.getOldValue() instanceof Component) {
            prevFocusOwner = (Component) e.getOldValue();
        }
    }
}
