package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.AbstractComposedUIController;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.Highlighter;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.component.MultipleTextField;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;

/**
 * Skeleton for the ENV Object Detail &quot;sub panels&quot; as controller and
 * views. It is a composed controller whose state (object, reference, state,
 * edition mode, DR, base context) is propagated to its child controllers.
 * 
 * @param <O>
 *            the ENV Object Type.
 * @param <R>
 *            The ENV Object Reference Type.
 * @param <S>
 *            The ENV Object State Type.
 * @param <STUB>
 *            the stub type
 */
public abstract class EnvObjectPanelController<O extends EnvObject, R extends EnvObjectHeader, S extends EnvObjectState, STUB extends UIControllerStub>
        extends AbstractComposedUIController<STUB, EnvObjectPanelController<O, R, S, ?>> implements Highlighter {

    /**
     * Shared listener that subclasses attach to their table models; only single-row UPDATE events
     * count as an edition.
     */
    protected TableModelListener tableListener;

    /**
     * field to indicate if UI is in edition or creation mode.
     **/
    protected EditionMode editionMode;


    /** the editing object, or <code>null</code>. **/
    private O obj;
    /** field to indicate if  the ENV Object is viewed in a dedicated State. **/
    private S state;

    /**
     * the ENV Object Reference, or <code>null</code>.
     **/
    private R ref;

    /** true, while edited state not saved. **/
    private boolean changed = false;

    /** true, while UI components are refreshed. **/
    protected boolean refreshing = false;


    /**
     * field to keep the view of this controller.
     */
    protected JComponent view;

    /**
     * The {@link ChmiDataRelease DR} to use for ENV Object String and data
     * retrieval, and for read required LOVs values.
     */
    private ChmiDataRelease dr;

    /**
     * This field stores the base {@link UsageContext} of this controller; it
     * is set through {@link #setBaseContext(UsageContext)}.
     */
    private UsageContext baseContext;
    
    /***
     * Default constructor.
     ***/
    protected EnvObjectPanelController() {
        // The listener is built once per controller, so every table the subclass attaches it to
        // reports to the same controller.
        super();
        // Initialize common handling of table model Listener
        tableListener = new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Inserts, deletes and multi-row updates, such as a full refresh of the model, are
                // ignored, so reloading data does not count as a user edit.
                if ((e.getType() == TableModelEvent.UPDATE) && (e.getFirstRow() == e.getLastRow())) {
                    editionPerformed(false);
                }
            }
        };

    }

    /***
     * <p>
     * Set the base context to use. It is the way to populate the initial
     * context to the child controllers instances.
     * </p>
     * 
     * @param context
     *            the base UsageContext to set
     ***/
    public void setBaseContext(UsageContext context) {

        // The context is pushed down to the whole child tree recursively, since each child
        // forwards it to its own children.
        baseContext = context;
        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setBaseContext(context);
        }
    }
    
    /***
     *  <p>
     *  Return the base context used to create this leaf Controller. 
     *  </p>
     *  
     *  @return the base context for this Controller.
     ***/
    protected final UsageContext getBaseContext() {
        return baseContext;
    }
    
    /**
     * @param editionMode
     *            the editionMode to set
     */
    protected void setEditionMode(EditionMode editionMode) {
        // The base context is forwarded again along with the mode, so children added after
        // setBaseContext still receive it.
        this.editionMode = editionMode;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setEditionMode(editionMode);
            c.setBaseContext(getBaseContext());
        }
    }

    /**
     * @return the editionMode
     */
    protected EditionMode getEditionMode() {
        return editionMode;
    }

    /**
     * set the state.
     *
     * @param state
     *            the state to set
     */
    protected void setEnvObjectState(S state) {
        // Like the other setters, this propagates recursively, so the whole panel tree shares one
        // state.
        this.state = state;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setEnvObjectState(state);
        }

    }

    /**
     * return the state.
     *
     * @return the state
     */
    protected S getEnvObjectState() {
        return state;
    }

    /**
     * Tells if user is editing or creating
     * 
     * @return true if user is editing or creating
     */
    protected final boolean isEditingOrCreating() {
        return isEditing() || isCreating();
    }

    /**
     * Tells if user is Creating an entity.
     * 
     * @return true if user is creating : Live from Empty or Prep from Live
     */
    protected final boolean isCreating() {
        // Only the two CREATING modes count; a null mode is neither creating nor editing.
        return getEditionMode() == EditionMode.CREATING_LIVE || getEditionMode() == EditionMode.CREATING_PREP;
    }

    /**
     * Tells if user is Editing an entity.
     * 
     * @return true if user is editing : Live from Live or Prep from Prep
     */
    protected final boolean isEditing() {
        return getEditionMode() == EditionMode.EDITING_LIVE || getEditionMode() == EditionMode.EDITING_PREP;
    }

    /**
     * Tells if an object has been changed
     * 
     * @param changed true if an object has been changed
     */
    protected void setChanged(boolean changed) {
        // Setting the flag overwrites every child's value, so a child cannot keep a changed flag
        // of its own apart from its parent.
        this.changed = changed;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setChanged(changed);
        }

    }

    /**
     * return the changed state
     * 
     * @return  true if state is changed
     */
    protected final boolean isChanged() {
        return changed;
    }

    /**
     * Indicates that refresh is in progress for all panels.
     * 
     * @param refreshing
     *            the refreshing state to set
     */
    protected final void setRefreshing(boolean refreshing) {
        // While true, DocListener, MultipleDocListener and handleEvent ignore events, so set it
        // around programmatic UI refreshes to avoid fake edits.
        this.refreshing = refreshing;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setRefreshing(refreshing);
        }

    }

    /**
     * Check if a refresh is in progress
     * 
     * @return true is a refresh is in progress
     */
    protected final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * return the Environment Object
     * 
     * @return Environment Object
     */
    protected final O getObject() {
        return obj;
    }

    /**
     * set the environment object to display and make related state for sub
     * controllers changed.
     * 
     * @param obj
     *            object to display
     */
    protected void setObject(O obj) {
        // The same object reference is shared by every child controller.
        this.obj = obj;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setObject(obj);
        }

    }

    /**
     * set the view here !
     * 
     * @param view
     *            the view to set
     */
    public void setView(JComponent view) {
        this.view = view;
    }

    /**
     * return the view
     * 
     * @return the view
     */
    public JComponent getView() {
        return view;
    }
    

    /**
     * Method to get the sub panel to display for this controller.
     * 
     * @return the sub panel to be added. May be null.
     */
    protected abstract JPanel getSubPanel();
  
    /**
     * Set the {@link ChmiDataRelease DR} to use for ENV Object String and data
     * retrieval, and for read required LOVs values.
     * 
     * @param dr
     *            the DataRelease to set
     */
    protected void setDr(ChmiDataRelease dr) {
        // The release is also used by canUpdate; while it is null, canUpdate returns false.
        this.dr = dr;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setDr(dr);
        }

    }

    /**
     * Return the DataRelease.
     *
     * @return the dr
     */
    protected ChmiDataRelease getDr() {
        return dr;
    }

    /**
     * Set the ENV Object Header to use
     * 
     * @param ref
     *            the ref to set
     */
    protected void setObjectRef(R ref) {
        this.ref = ref;

        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.setObjectRef(ref);
        }
    }

    /**
     * Return the reference held by this controller. Subclasses may override
     * it to return a reference reflecting the current state of the UI.
     * 
     * @return The ENV Object Header, of <code>null</code>.
     */
    protected R getObjectRef() {
        return ref;
    }

    /**
     * @return the name of the ENV Panel element.
     */
    // must be overriden for specific views.
    @Override
    public String getName() {
        // Every concrete panel must override this; the base implementation always throws.
        throw new IllegalStateException("A name must be defined for the Panel Controller");
    }

    // must be overriden for specific views.
    @Override
    public int getId() {
        throw new IllegalStateException("An Id must be defined for the Panel Controller");
    }

    /***
     * Get the access manager related to this Controller.
     * 
     * @return the access manager related to that kind of Controller.
     ***/
    protected final EnvAccessManager getAccessMgr() {
        // Looked up again on every call, so it reflects the current base context.
        return ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                .getAccessManager(getBaseContext());
    }

    /**
     * <p>
     * Method to invoke each time an edition occurs in child panels.
     * </p>
     * <p>
     * {@link #firePropertyChanged()} calls are propagated to all children.
     * </p>
     */

    protected final void editionPerformed(boolean refreshContent) {
        // Children are notified before this controller; the refreshContent argument is not used.
        for (EnvObjectPanelController<O, R, S, ?> c : getChildsControllers()) {
            c.firePropertyChanged();
        }
        firePropertyChanged();
    }

    /***
     * Check if the session is a Live Update session.
     * 
     * @return true if the current session is a Live Update one.
     ***/
    protected final boolean isInLiveUpdateSession() {
        return (getEditionMode() == EditionMode.EDITING_LIVE)
                || (getEditionMode() == EditionMode.CREATING_LIVE);
    }

    /**
     * Only set the text if it is different from the one currently in the
     * TextComponent.
     * 
     * @param c
     *            the Component to set the text to.
     * @param txt
     *            the String to set in the Component use "" if <code>null</code>
     */
    protected final static void setTextIfDifferent(JTextComponent c, String txt) {
        // The text is compared after trimming, so a difference only in surrounding whitespace
        // keeps the current text, with its caret and document events.
        txt = (txt == null) ? "" : txt;
        if (!c.getText().trim().equals(txt.trim())) {
            c.setText(txt);
        }
    }

    /***
     * Check if the provided ref is valid or not.
     * 
     * @param ref
     *            the ref to check.
     * @return true if the ref is valid, false otherwise.
     ***/
    protected boolean isEnvObjectRefValid(EnvObjectHeader ref) {
        // A ref whose business id is blank after trimming is invalid, just like a null ref.
        return ((ref != null) && (!EnvObjectHeaderHelper.getBusinessId(ref).trim().equals("")));
    }

    /***
     * <p>
     * Get the {@link ChmiDataRelease DataRelease} to use when performing
     * requests on Database (ENV Object to String and String to ENV Object).
     * </p>
     * <p>
     * Note: this method is for overriding methods only. It shall NOT be used in
     * this class where you should use {@link #getDr()}.
     * </p>
     * 
     * @return the ChmiDataRelease to use for DB transaction (ENV Object/String
     *         conversion.)
     ***/
    public final ChmiDataRelease getDataRelease() {
        return dr;
    }

    /**
     * DocumentListener that calls {@link #doChanged} and signals an edition
     * when the document of the associated text component changes.
     */
    protected abstract class DocListener implements DocumentListener {
        private final JTextComponent component;

        /**
         * Constructor.
         *
         * @param component concerned component.
         */
        public DocListener(JTextComponent component) {
            this.component = component;
        }

        private final void changed() {
            // Same guard as handleEvent: refresh-triggered changes and changes outside edit or
            // create mode, or while inactive, are dropped.
            if (!refreshing && isEditingOrCreating() && isActive()) {
                final boolean wasChanged = isChanged();

                doChanged();

                editionPerformed(false);

                // Focus goes back to the component only when this edit changes the changed flag,
                // for example on the first edit.
                if (isChanged() != wasChanged) {
                    component.requestFocusInWindow();
                }
            }
        }

        /**
         * Called when change concerns associated component.
         */
        protected abstract void doChanged();

        @Override
        public final void changedUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public final void insertUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public final void removeUpdate(DocumentEvent e) {
            changed();
        }

    }

    /**
     * DocumentListener that calls {@link #doChanged} and signals an edition
     * when the document of the associated multiple text field changes.
     */
    protected abstract class MultipleDocListener implements DocumentListener {
        private final MultipleTextField component;

        /**
         * Constructor.
         *
         * @param component concerned component.
         */
        public MultipleDocListener(MultipleTextField component) {
            this.component = component;
        }

        private final void changed() {
            // Same guard and focus handling as DocListener, for a MultipleTextField.
            if (!refreshing && isEditingOrCreating() && isActive()) {
                final boolean wasChanged = isChanged();

                doChanged();

                editionPerformed(false);

                if (isChanged() != wasChanged) {
                    component.requestFocusInWindow();
                }
            }
        }

        /**
         * Called when change concerns associated component.
         */
        protected abstract void doChanged();

        @Override
        public final void changedUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public final void insertUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public final void removeUpdate(DocumentEvent e) {
            changed();
        }

    }

    /***
     * <p>
     * Defines the behavior of {@link ActionListener ActionListeners} that need
     * to be fired by the corresponding component only if the following
     * conditions are fulfilled:
     * <ul>
     * <li>not executing a refresh</li>
     * <li>in edition/creation mode</li>
     * <li>controller is active</li>
     * </ul>
     * </p>
     * <p>
     * Those listener then fire an edition event
     * ({@link #editionPerformed(boolean)}).
     * </p>
     *
     ***/
    protected abstract class UserActionListener implements ActionListener {

        /**
         * Final, so subclasses put their logic in doActionPerformed and cannot skip the guard or
         * the edition notice.
         */
        public final void actionPerformed(ActionEvent e) {

            if (handleEvent()) {
                doActionPerformed();

                editionPerformed(false);
            }

        }

        /**
         * Called when this ActionPerformed is possible
         */
        protected abstract void doActionPerformed();

    }

    /**
     * Overridable; subclasses that change it also change which UserActionListener events are
     * handled.
     */
    protected boolean handleEvent() {
        return !refreshing && isEditingOrCreating() && isActive();
    }

    /**
     * Implement to fill or empty the panels depending on the state.
     * 
     * @return true if user of a panel can be set editable
     */
    protected abstract boolean fillOrEmptyPanel();

    /**
     * Implement to refresh detail panel view state.
     */
    public abstract void refreshDetailViewState();

    @Override
    protected void doStateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {

        // On first start the panel becomes ACTIVE before popup actions are registered; the
        // listener guards require isActive().
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            setUIState(UIControllerState.ACTIVE);
            registerPopupActionsForComponents();
        }

        // call refresh into each subclass anyway.
        refreshDetailViewState();

    }

    /**
     * @see selveria.cfmu.chmi.controller.env.common.Highlighter#highlight
     *      (selveria.cfmu.cua.domain.env.common.ValidationContext)
     */
    public boolean highlight(ValidationContext error) {
        return false;

    }

    /**
     * Sets all optional fields as mandatory
     * 
     * @param state true if all optional fields are to be set mandatory
     */
    protected void setFieldsAsOptionalOrMandatory(boolean state) {
        // default implementation does nothing to be overriden in subclasses

    }

    /**
     * Returns the {@link EnvObjectState} from the provided array that is valid
     * at the provided {@link DateTime}.
     * 
     * @param dateTime
     *            the date/time to use
     * @param states
     *            the state to get the current state from.
     * @return the {@link EnvObjectState} that is valid at the provided
     *         date/time, or <code>null</code>.
     */
    protected S getEnvObjectStateValidAt(DateTime dateTime, S[] states) {
        // Both bounds are inclusive, so at a shared boundary instant the first matching state in
        // array order is returned. Example: periods 0–100 and 100–200 give the first state at time
        // 100.
        for (S state : states) {
            if ((dateTime.getTime() >= state.getPeriod().getStart().getTime())
                    && (dateTime.getTime() <= state.getPeriod().getEnd().getTime())) {
                return state;
            }
        }
        return null;
    }

    protected abstract void registerPopupActionsForComponents();

    /**
     * Return if use can modify this object.
     * 
     * @return true if object can be modified by the user, false otherwise.
     */
    protected boolean canUpdate() {

        // Check CHMI (main) access rights
        if ((getDataRelease()) != null) {
            // Update rights are checked against the current data release under this panel's base
            // context.
            return ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(
                    getBaseContext()).hasAccessToUpdate(getDataRelease());
        } else {
            return false;
        }
    }

    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {

        for (EnvObjectPanelController<O, R, S, ?> uiController : getChildsControllers()) {
            uiController.foregroundTaskHasFinished(taskId, status, message);
        }

    }

    /**
     * obtains a list containing all specific actions provided by the child
     * controllers. Empty list is returned if there are no specific actions
     * associated.
     * 
     * @return the list of the Actions.
     */
    protected List<Action> getSpecificActions() {

        // Gathers actions from the whole child tree; children returning null are skipped, and this
        // level adds none of its own.
        List<Action> specificActions = new ArrayList<Action>();
        for (EnvObjectPanelController<O, R, S, ?> uiController : getChildsControllers()) {
            List<Action> fromChildActions = uiController.getSpecificActions();
            if (fromChildActions != null) {
                specificActions.addAll(fromChildActions);
            }
        }

        return specificActions;
    }

}
