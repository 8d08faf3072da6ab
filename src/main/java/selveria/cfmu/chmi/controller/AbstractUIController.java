package selveria.cfmu.chmi.controller;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.FrameAdapter;
import selveria.cfmu.chmi.desktop.FrameAdapterAdapter;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.BoundsAndStates;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceListener;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.printing.PrintService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.chmi.view.action.TActionSeparator;

/**
 * A controller with a view, shown in a desktop frame (or embedded in the view of its parent). It
 * is ACTIVE from its start; it is not active while one of its foreground tasks runs, and its frame
 * then waits. Every controller or UI state change reaches the 4-argument stateChanged.
 *
 * @param <S> the type of the controller's stub
 */
public abstract class AbstractUIController<S extends UIControllerStub> extends AbstractController<S> {

    /**
     * Starts INACTIVE; becomeRunning sets ACTIVE directly, so the hook sees the start and the
     * activation in one call.
     */
    private UIControllerState _uiState = UIControllerState.INACTIVE;
    private FrameAdapter _frameAdapter;
    /**
     * Ids of foreground tasks that have not ended yet; isActive is false while this set is not
     * empty.
     */
    private final Set<Long> _foregroundTasks = new HashSet<Long>();
    /**
     * Keyed by identity, so each component instance gets exactly one action list and one mouse
     * listener.
     */
    private final Map<JComponent, List<Action>> _popups = new IdentityHashMap<JComponent, List<Action>>();
    /**
     * Stays null when getPreferencesOfInterest gives nothing; releaseResources then has no
     * listener to remove.
     */
    private PreferenceListener _preferenceListener;

    /** True when the view of this controller sits in the view of its parent. */
    boolean _embedded;

    /**
     * @return the view of the controller, the content of its frame
     */
    public abstract JComponent getView();

    /**
     * Hook called on every change of the controller state or of the UI state.
     *
     * @param previousUIState the UI state before
     * @param newUIState the UI state after
     * @param previousState the controller state before
     * @param newState the controller state after
     */
    protected abstract void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
                                         ControllerState previousState, ControllerState newState);

    @Override
    protected void stateChanged(ControllerState previousState, ControllerState newState) {
        // A plain controller state change passes the unchanged UI state as both previous and new,
        // so the 4-argument hook sees every change.
        stateChanged(_uiState, _uiState, previousState, newState);
    }

    /**
     * @return true when RUNNING, ACTIVE, with no foreground task running, and (for an embedded
     *         controller) its parent is active
     */
    public boolean isActive() {
        // An embedded controller is inactive whenever its embedding parent is; this recurses up a
        // chain of embedded parents. A parent that is not a UI controller does not count.
        return (getState() == ControllerState.RUNNING) && (_uiState == UIControllerState.ACTIVE)
                && _foregroundTasks.isEmpty()
                && (!_embedded || !(_parent instanceof AbstractUIController) || ((AbstractUIController<?>) _parent).isActive());
    }

    public UIControllerState getUIState() {
        return _uiState;
    }

    /**
     * @param uiState the new UI state; the hook is called when it changes
     */
    protected void setUIState(UIControllerState uiState) {
        // An unchanged state calls no hook, tells no parent and leaves the frame's waiting state
        // alone.
        if (uiState == _uiState) {
            return;
        }
        UIControllerState previous = _uiState;
        _uiState = uiState;
        // Only the UI state moves, so the current controller state is passed as both previous and
        // new.
        fireUIStateChanged(previous, uiState, getState(), getState());
    }

    /**
     * Opens the frame of the controller in the current workspace, holding getView(), and shows it.
     * Its bounds come from getBoundsAndStatePreferenceKey when set.
     *
     * @param owner the application of the frame
     */
    protected void launchInFrame(WorkspaceComponentOwner owner) {
        // Closing the frame goes through requestClose rather than disposing it, so the frame stays
        // open unless every preparation succeeds.
        _frameAdapter = DesktopManager.getInstance().createControllerFrame(owner, getView(), new FrameAdapterAdapter() {
            @Override
            public void frameClosingRequested(FrameAdapter frame) {
                requestClose();
            }
        });
        PreferenceKey<BoundsAndStates> key = getBoundsAndStatePreferenceKey();
        // With no key, or no stored value, the frame keeps the bounds the desktop gave it.
        BoundsAndStates bounds = (key == null) ? null : PreferenceService.getValue(key);
        if ((bounds != null) && (bounds.getBounds() != null)) {
            _frameAdapter.setBounds(bounds.getBounds());
        }
        // The frame opens waiting if a foreground task is already running or the controller is not
        // active.
        _frameAdapter.setWaiting(!isActive());
        _frameAdapter.setVisible(true);
    }

    /**
     * @return the frame of the controller (the parent's for an embedded controller), null until
     *         launchInFrame
     */
    public FrameAdapter getFrameAdapter() {
        // An embedded controller uses the frame of its nearest non-embedded ancestor.
        if (_embedded && (_parent instanceof AbstractUIController)) {
            return ((AbstractUIController<?>) _parent).getFrameAdapter();
        }
        return _frameAdapter;
    }

    /** The user asked to close the frame: canAttemptShutdown, then prepareShutdown, then shutdown. */
    void requestClose() {
        // Requests while not RUNNING are ignored. A preparation that ends with anything but
        // SUCCESS leaves the controller running and its frame open.
        if ((getState() == ControllerState.RUNNING) && canAttemptShutdown()) {
            prepareShutdown(new IProcedureStatusListener() {
                public void procedureCompleted(ProcedureStatus status) {
                    if (status == ProcedureStatus.SUCCESS) {
                        shutdown();
                    }
                }
            });
        }
    }

    /**
     * @return true when the user may try to close the frame; the default is true
     */
    protected boolean canAttemptShutdown() {
        return true;
    }

    /**
     * Runs a task; the controller is not active until the task has ended.
     *
     * @param task the task
     * @return the id of the task
     */
    protected long launchForegroundTask(AbstractTask<S> task) {
        long id = TaskRunner.launch(task, getControllerStub());
        _foregroundTasks.add(id);
        // The id is in the set before activityChanged, so the frame shows waiting.
        activityChanged();
        return id;
    }

    /**
     * Runs a task; the controller stays active.
     *
     * @param task the task
     * @return the id of the task
     */
    protected long launchBackgroundTask(AbstractTask<S> task) {
        // The id is not kept, so this task's status changes arrive with foreground false.
        return TaskRunner.launch(task, getControllerStub());
    }

    @Override
    public void taskStatusChanged(long taskId, TaskStatus status, String message) {
        processTaskStatusChanged(_foregroundTasks.contains(taskId), taskId, status, message);
    }

    /**
     * Handles a task status. The default makes the controller active again when a foreground
     * task ends (calling stateChanged, so the view refreshes), shows an error prompt for FINISHED_ERROR
     * and the warning of FINISHED_WARNINGS in the status line.
     *
     * @param foreground true for a task launched with launchForegroundTask
     * @param taskId the id of the task
     * @param status its new status
     * @param message the explanation of the status, may be null
     */
    protected void processTaskStatusChanged(boolean foreground, long taskId, TaskStatus status, String message) {
        // IDLE and RUNNING are the only non-final statuses; every other status ends the task.
        if ((status != TaskStatus.IDLE) && (status != TaskStatus.RUNNING)) {
            // remove is false for a repeated final status, so the refresh runs once per task.
            if (foreground && _foregroundTasks.remove(taskId)) {
                activityChanged();
                // The hook is skipped once the controller has left RUNNING.
                if (getState() == ControllerState.RUNNING) {
                    stateChanged(_uiState, _uiState, getState(), getState());
                }
            }
            if (status == TaskStatus.FINISHED_ERROR) {
                // A null message gets a generic text.
                notifyMessage(MessageLevel.ERROR, getName(), null, (message != null) ? message : "Task failed",
                        PromptOptions.OK);
            } else if ((status == TaskStatus.FINISHED_WARNINGS) && (message != null)) {
                // A warning without a message shows nothing.
                showMessage(message);
            }
        }
    }

    @Override
    protected PromptChoices doNotifyMessage(MessageLevel level, String title, String primaryText, String secondaryText,
                                            PromptOptions options) {
        // Before launchInFrame, and with no frame up the embedding chain, the prompt is shown over
        // the desktop frame.
        FrameAdapter frame = getFrameAdapter();
        return DesktopManager.notifyMessage((frame != null) ? frame.getTopmostFrame()
                : DesktopManager.getInstance().getDesktopFrame(), level, title, primaryText, secondaryText, options);
    }

    @Override
    protected void doShowMessage(String message) {
        FrameAdapter frame = getFrameAdapter();
        if (frame != null) {
            frame.showMessage(message);
        } else {
            DesktopManager.getInstance().showMessage(message);
        }
    }

    /**
     * Empty by default; override it to react to the outcome of print.
     */
    @Override
    public void notifyPrintingStatus(ProcedureStatus status) {
    }

    /**
     * Prints the controller: a print service titled with the given title is filled by doPrint,
     * then sent to the printer; notifyPrintingStatus gets SUCCESS, or FAILURE when the printer
     * fails. The callers always pass "-screen", 0 and null for destination, copies and options,
     * which the printer does not use.
     *
     * @param destination always "-screen"
     * @param title the title of the printed pages
     * @param copies always 0
     * @param options always null
     * @param flag given by the callers (true for the object windows), not used by the printer
     */
    protected void print(String destination, String title, int copies, Object options, boolean flag) {
        PrintService printService = new PrintService(title);
        ProcedureStatus status = ProcedureStatus.SUCCESS;
        // Only an IOException from doPrint or send gives FAILURE. Other exceptions propagate, and
        // notifyPrintingStatus is then not called.
        try {
            doPrint(printService);
            printService.send();
        } catch (java.io.IOException e) {
            LoggerAccess.getLogger().log(e);
            status = ProcedureStatus.FAILURE;
        }
        notifyPrintingStatus(status);
    }

    /**
     * Lays out what the controller prints. The default prints nothing.
     *
     * @param printService the print service to fill
     */
    protected void doPrint(IPrintService printService) {
    }

    /**
     * Tells the parent composed UI controller that a property of this controller changed.
     */
    protected void firePropertyChanged() {
        // A parent that is not composed is not told. The embedding parent is refreshed in either
        // case.
        if (_parent instanceof AbstractComposedUIController) {
            ((AbstractComposedUIController<?, ?>) _parent).childPropertyChanged(this);
        }
        refreshEmbeddingParent();
    }

    /**
     * Adds an action, shown, to the right-click menu of a component.
     *
     * @param action the action, or a separator
     * @param component the component
     */
    protected void registerPopupActionForComponent(Action action, JComponent component) {
        registerPopupActionForComponent(action, component, true);
    }

    /**
     * Adds an action to the right-click menu of a component, in registration order; its shortcut
     * works while the component has the focus.
     *
     * @param action the action, or a separator
     * @param component the component
     * @param shown false when the action is offered in this menu only, not in a menu list of the
     *        desktop too (the desktop keeps no such list: every action registered is in the menu)
     */
    protected void registerPopupActionForComponent(Action action, JComponent component, boolean shown) {
        // The first registration for a component installs the mouse listener. Later registrations
        // append to the same list, which is read each time a menu opens.
        List<Action> entries = _popups.get(component);
        if (entries == null) {
            entries = new ArrayList<Action>();
            _popups.put(component, entries);
            final List<Action> list = entries;
            MouseAdapter listener = new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    showPopup(e, list);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e, list);
                }
            };
            component.addMouseListener(listener);
            // a scroll pane in the component takes the clicks made on it (its wheel listener makes
            // it the target of mouse events), so it offers the menu too
            for (Component child : component.getComponents()) {
                if (child instanceof JScrollPane) {
                    child.addMouseListener(listener);
                }
            }
        }
        // A null entry is allowed and acts as a separator.
        entries.add(action);
        if ((action != null) && (action.getValue(Action.ACCELERATOR_KEY) instanceof KeyStroke)) {
            // getInputMap() is the WHEN_FOCUSED map. The action is its own action map key, and a
            // second action with the same keystroke replaces the first binding.
            component.getInputMap().put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
            component.getActionMap().put(action, action);
        }
    }

    private void showPopup(MouseEvent e, List<Action> entries) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        for (Action entry : entries) {
            // Leading separators are dropped; consecutive ones are kept. For example, [null, A,
            // null, null] gives A followed by two separators.
            if ((entry == null) || (entry instanceof TActionSeparator)) {
                if (menu.getComponentCount() > 0) {
                    menu.addSeparator();
                }
            } else {
                menu.add(new JMenuItem(entry));
            }
        }
        // A list of only separators builds an empty menu, and nothing is shown.
        if (menu.getComponentCount() > 0) {
            // The coordinates are relative to the source, which may be a scroll pane child.
            menu.show((Component) e.getSource(), e.getX(), e.getY());
        }
    }

    /**
     * @return the preferences this controller listens to while it runs; none by default
     */
    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        return new PreferenceKey<?>[0];
    }

    /**
     * Told of a change of one of getPreferencesOfInterest. The default does nothing.
     *
     * @param key the preference
     * @param oldValue the value before
     * @param newValue the value after
     */
    protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
    }

    /**
     * @return the preference under which the frame's bounds are kept, or null (the default)
     */
    protected PreferenceKey<BoundsAndStates> getBoundsAndStatePreferenceKey() {
        // Null means the frame bounds are neither restored nor saved.
        return null;
    }

    /**
     * @return the browser view of the controller, or null (the default)
     */
    protected JComponent getBrowserView() {
        return null;
    }

    /**
     * @return the actions of the controller; none by default
     */
    public List<Action> getActions() {
        return Collections.emptyList();
    }

    @Override
    void becomeRunning() {
        // The previous UI state is read before either field changes.
        UIControllerState previousUI = _uiState;
        setStateField(ControllerState.RUNNING);
        _uiState = UIControllerState.ACTIVE;
        // The listener is added while running and removed in releaseResources.
        subscribePreferences();
        fireUIStateChanged(previousUI, _uiState, ControllerState.NEW, ControllerState.RUNNING);
    }

    @Override
    void fireStateChanged(ControllerState previousState, ControllerState newState) {
        // Controller state changes keep the UI state the same on both sides.
        stateChanged(_uiState, _uiState, previousState, newState);
    }

    /** Calls the hook and tells the parent of a change of the UI state (and maybe of the state). */
    void fireUIStateChanged(UIControllerState previousUI, UIControllerState newUI, ControllerState previousState,
                            ControllerState newState) {
        // Order: own hook, then parent, then the frame's waiting state and the embedding parent.
        stateChanged(previousUI, newUI, previousState, newState);
        if (_parent != null) {
            _parent.childStateChanged(this, previousUI, newUI, previousState, newState);
        }
        activityChanged();
    }

    /** Mirrors isActive into the frame's waiting state, and refreshes the embedded children and the embedding parent. */
    void activityChanged() {
        // After leaving RUNNING, the frame's waiting state is no longer updated.
        if ((_frameAdapter != null) && (getState() == ControllerState.RUNNING)) {
            _frameAdapter.setWaiting(!isActive());
        }
        refreshEmbeddingParent();
    }

    /** An embedded controller shows in its parent's frame: the parent refreshes (title, actions) with it. */
    private void refreshEmbeddingParent() {
        // The parent's hook runs with equal previous and new states, only while the parent is
        // RUNNING.
        if (_embedded && (_parent instanceof AbstractUIController) && (_parent.getState() == ControllerState.RUNNING)) {
            ((AbstractUIController<?>) _parent).fireStateChanged(_parent.getState(), _parent.getState());
        }
    }

    @Override
    void releaseResources() {
        // The listener is removed before the frame is disposed.
        if (_preferenceListener != null) {
            PreferenceService.removePreferenceListener(_preferenceListener);
        }
        if (_frameAdapter != null) {
            // The bounds are read before dispose, while the frame still exists.
            PreferenceKey<BoundsAndStates> key = getBoundsAndStatePreferenceKey();
            if (key != null) {
                // A fresh value is written, so only the bounds are stored and any earlier stored
                // content is replaced.
                BoundsAndStates bounds = new BoundsAndStates();
                bounds.setBounds(_frameAdapter.getBounds());
                PreferenceService.setValue(key, bounds);
            }
            _frameAdapter.dispose();
        }
    }

    private void subscribePreferences() {
        PreferenceKey<?>[] keys = getPreferencesOfInterest();
        // Null is treated like an empty array.
        if ((keys == null) || (keys.length == 0)) {
            return;
        }
        // One listener is shared by all keys, so a single removal in releaseResources covers them.
        _preferenceListener = new PreferenceListener() {
            public <T> void preferenceChanged(PreferenceKey<T> key, T oldValue, T newValue) {
                handlePreferenceEvent(key, oldValue, newValue);
            }
        };
        for (PreferenceKey<?> key : keys) {
            PreferenceService.addPreferenceListener(key, _preferenceListener);
        }
    }
}
