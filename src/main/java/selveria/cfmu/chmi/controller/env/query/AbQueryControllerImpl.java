/*
 * Drives the airblock query panel, which has two tabs named Criteria and Where Used; the selected
 * tab's title decides which branch display, clear and the readiness checks take. Edits to the id
 * and name fields and change events from the panel are relayed through firePropertyChanged.
 * Display, modify and create read the text fields into query parameters or a new Airblock, then
 * hand them to a foreground task together with the env and map applications. Every method that
 * reads the view has to run before the controller reaches DISPOSED, because stateChanged drops the
 * view at that point.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.ab.AbCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ab.AbWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.ab.AbQueryParameters;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AbQueryControllerImpl extends EnvQueryByTypeControllerImpl<AbQueryControllerStub> implements AbQueryController {


    /**
     * The panel is built by the constructor and set to null on disposal.
     */
    private AbQueryPanel view;

    /**
     * The view must exist before initViewProperties runs, because that method attaches listeners
     * to its fields and resets them.
     */
    public AbQueryControllerImpl() {
        super(EnvObjectTypeContext.AB);
        this.view = new AbQueryPanel();
        initViewProperties();
    }

    private void initViewProperties() {

        // Change events from the panel are turned into property changes so the readiness state can
        // be recomputed.
        this.view.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });

        // Each insertion or removal in the criteria id text fires a property change. changedUpdate
        // only reports attribute changes, so it is left empty.
        this.view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener(){

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }

        });

        // Same relay for the name field, which is used only by the criteria tab.
        this.view.getAbNameTextField().getDocument().addDocumentListener(new DocumentListener(){

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }

        });

        // The where-used id field shares the criteria id field's document
        this.view.getWhereUsedIdTextField().setDocument(this.view.getCriteriaIdTextField().getDocument());


        // Ticking or unticking the airspace box fires a property change, since
        // queryReadyForDisplay depends on its state.
        this.view.getWhereUsedAirspaceCheckBox().addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                setAllWhereUsedTypesSelected(view.getWhereUsedAirspaceCheckBox().isSelected());
            }
        });

        // Gives the initial state: empty criteria fields, an empty shared id document and a ticked
        // airspace box.
        clearCriteria();
        clearWhereUsed();
    }

    /**
     * Only fires a property change; the box state itself is read later by
     * getWhereUsedQueryParameters and queryReadyForDisplay.
     */
    @SuppressWarnings("UnusedParameters")
    private void setAllWhereUsedTypesSelected(boolean selected) {
        firePropertyChanged();
    }

    @Override
    public boolean canBePlotted() {
        return EnvUtil.isPlottable(EnvObjectType.AIRBLOCK);
    }

    @Override
    public void clear() {
        // Resets only the fields of the selected tab. If the tab title matches neither name,
        // nothing happens and no event fires.
        if (isCriteriaQuery()) {
            clearCriteria();
            refreshViewState();
            firePropertyChanged();
        } else if (isWhereUsedQuery()) {
            clearWhereUsed();
            refreshViewState();
            firePropertyChanged();
        }
    }

    private void clearWhereUsed() {
        // Clearing this text also clears the criteria id, because both fields share one document.
        this.view.getWhereUsedIdTextField().setText("");
        this.view.getWhereUsedAirspaceCheckBox().setSelected(true);
    }

    private void clearCriteria() {
        this.view.getCriteriaIdTextField().setText("");
        this.view.getAbNameTextField().setText("");
    }

    @Override
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        // Creation works only from the Criteria tab; any other tab throws before anything is
        // built.
        if (!isCriteriaQuery()) {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }

        // The business id is the raw criteria id text, not trimmed. The uid is the clock in
        // milliseconds as a decimal string, so a reading of 42 gives "42".
        final AirblockHeader ref = new AirblockHeader();
        ref.setBusinessId(view.getCriteriaIdTextField().getText());
        ref.setUid(Long.toString(System.currentTimeMillis()));


        //
        // register airblock
        //
        Airblock object = null;
        object = new Airblock();
        AirblockState airblockState = new AirblockState();
        airblockState.setName(this.view.getAbNameTextField().getText());
        // The new airblock starts with no points. Its single state covers the given period and is
        // NOT_VALIDATED inside a minor data release, STATIC otherwise.
        airblockState.setPoints(null);
        airblockState.setPeriod(period);
        airblockState.setStatus(this.isInMinorDataRelease() ? AirblockStatus.NOT_VALIDATED : AirblockStatus.STATIC);
        object.setStates(new AirblockState[] {airblockState});
        // The object takes its bid and uid from the header, so both carry the same identifiers.
        object.setBid(ref.getBusinessId());
        object.setUid(ref.getUid());
        executeCreation(ref, object);
    }


    /**
     * Protected, so subclasses can replace how the creation task is launched. The task runs under
     * the Create context and receives the NES embedding preference.
     */
    protected void executeCreation(final AirblockHeader ref, final Airblock object) {
        launchForegroundTask(new EnvObjectCreateTask<Airblock, AirblockHeader>(getBaseContext().append(EnvContext.Create),
                "AB Create",
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ref,
                object,
                EnvPreferences.useNesEmbeddeding()));
    }


    @Override
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {

        // If the selected tab is neither Criteria nor Where Used, no task is launched.
        if (isCriteriaQuery()) {
            // prepare criteria query
            AbQueryParameters params = getCriteriaQueryParameters(period);
            // go
            executeDisplay(showData,plot,params);
        }
        else if (isWhereUsedQuery()) {

            // prepare where used query
            AbQueryParameters queryParams = getWhereUsedAbSearchQueryParameters(period);
            // Both parameter sets share the same reference period. The first one carries only the
            // id pattern, read from the shared id document.
            WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);

            // go
            executeWhereUsed(showData, plot, queryParams, whereUsedParams);
        }
    }

    private void executeWhereUsed(boolean showData, boolean plot,
            AbQueryParameters queryParams,
            WhereUsedQueryParameters whereUsedParams) {
        // Launched under the WhereUsed context with both the airblock search and the where-used
        // filters.
        launchForegroundTask(new AbWhereUsedQueryTask(getBaseContext().append(EnvContext.WhereUsed),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                queryParams,
                whereUsedParams,
                showData,
                plot));
    }

    /**
     * Identical to executeModify except that it uses the Criteria context and passes false where
     * executeModify passes true.
     */
    protected void executeDisplay(boolean showData, boolean plot, AbQueryParameters params) {
        launchForegroundTask(new AbCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                params,
                false,
                showData,
                plot));
    }



    @Override
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        // Only the Criteria tab can start a modification; any other tab throws
        // IllegalStateException.
        if (isCriteriaQuery()) {
            // prepare
            AbQueryParameters params = getCriteriaQueryParameters(period);
            // go
            executeModify(showData,plot,params);
        }
        else {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    protected void executeModify(boolean showData, boolean plot, AbQueryParameters params) {
        // Reuses AbCriteriaQueryTask under the Edit context, with the flag set to true.
        launchForegroundTask(new AbCriteriaQueryTask(getBaseContext().append(EnvContext.Edit),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                params,
                true,
                showData,
                plot));
    }

    @Override
    public boolean queryReadyForCreate() {
        if (isCriteriaQuery()) {
            // Needs creation allowed in the data release, an active controller, at least one
            // non-blank field, and no asterisk in either field. For example, id "AB1" with an
            // empty name passes, while id "AB1" with name "W*" fails.
            return this.isCreationAllowedInDataRelease()
            && isActive()
                && (this.view.getCriteriaIdTextField().getText().trim().length() > 0
                        || this.view.getAbNameTextField().getText().trim().length() > 0)
                        && this.view.getCriteriaIdTextField().getText().indexOf("*") == -1
                        && this.view.getAbNameTextField().getText().indexOf("*") == -1;
        }
        return false;
    }

    private AbQueryParameters getCriteriaQueryParameters(Period period) {
        AbQueryParameters params = new AbQueryParameters();
        params.setReferencePeriod(period);
        // Blank fields become null here, so an empty name adds no name pattern to the query.
        params.setBidPattern(getTextOrNull(this.view.getCriteriaIdTextField()));
        params.setNamePattern(getTextOrNull(this.view.getAbNameTextField()));
        return params;
    }

    private AbQueryParameters getWhereUsedAbSearchQueryParameters(Period period) {
        AbQueryParameters params = new AbQueryParameters();
        params.setReferencePeriod(period);
        // The where-used id field shares the criteria id document, so this reads the same text as
        // the criteria id. The name field plays no part.
        params.setBidPattern(getTextOrNull(this.view.getWhereUsedIdTextField()));
        return params;
    }


    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        params.setReferencePeriod(period);
        List<EnvObjectType> types = new ArrayList<EnvObjectType>();
        // Airspace is the only type this panel can add.
        if (this.view.getWhereUsedAirspaceCheckBox().isSelected()) {
            types.add(EnvObjectType.AIRSPACE);
        }
        // An empty list is sent as null rather than as an empty array. queryReadyForDisplay
        // requires the box to be ticked, though, so a ready where-used query always carries
        // AIRSPACE.
        params.setObjectTypes(types.size() > 0 ? (EnvObjectType[])types.toArray(new EnvObjectType[types.size()]) : null);
        return params;
    }

    /**
     * Trims the text and maps a blank result to null: "  AB1 " gives "AB1", and "   " gives null.
     */
    private static String getTextOrNull(JTextField tf) {
        String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }

    @Override
    public boolean queryReadyForDisplay() {

        if (isCriteriaQuery()) {
            // A criteria query needs at least one non-blank field, and asterisks are allowed here.
            return isActive() && (this.view.getCriteriaIdTextField().getText().trim().length() > 0
                    || this.view.getAbNameTextField().getText().trim().length() > 0);
        }
        else if (isWhereUsedQuery()) {
            // A where-used query needs a non-blank id and the airspace box ticked.
            return isActive() && this.view.getWhereUsedIdTextField().getText().trim().length() > 0
            && this.view.getWhereUsedAirspaceCheckBox().isSelected();
        }
        return false;
    }

    @Override
    public boolean queryReadyForModify() {
        if (isCriteriaQuery()) {
            // Because && binds tighter than ||, one field that is non-blank and free of asterisks
            // is enough. Id "AB*" with name "WEST" passes here, although queryReadyForCreate
            // rejects it.
            return this.isEditionAllowedInDataRelease()
            && isActive()
                && (this.view.getCriteriaIdTextField().getText().trim().length() > 0
                        && this.view.getCriteriaIdTextField().getText().indexOf("*")  == -1
                        || this.view.getAbNameTextField().getText().trim().length() > 0
                        && this.view.getAbNameTextField().getText().indexOf("*")  == -1 );
        }
        return false;
    }

    /**
     * Enables or disables the where-used inputs to follow isActive.
     */
    private void refreshWhereUsedViewState() {
        boolean active = isActive();
        this.view.getWhereUsedIdTextField().setEnabled(active);
        this.view.getWhereUsedAirspaceCheckBox().setEnabled(active);
    }

    private void refreshCriteriaViewState() {
        boolean active = isActive();
        this.view.getCriteriaIdTextField().setEnabled(active);
        this.view.getAbNameTextField().setEnabled(active);
    }

    @Override
    protected void refreshViewState() {
        refreshCriteriaViewState();
        refreshWhereUsedViewState();
    }

    public String getName() {
        return "ENV AB query";
    }

    @Override
    public JComponent getView() {
        return (this.view);
    }


    private boolean isCriteriaQuery() {
        // Compares the selected tab's title to a literal. If a title changes, both checks return
        // false, and clear, display and every readiness check do nothing or answer false.
        return this.view.getTitleAt(this.view.getSelectedIndex()).equals("Criteria");
    }

    private boolean isWhereUsedQuery() {
        return this.view.getTitleAt(this.view.getSelectedIndex()).equals("Where Used");
    }


    @SuppressWarnings("unchecked")
    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
        // Passes the choice to a MultipleResultSelectionDialog owned by the desktop frame and
        // returns whatever that dialog returns.
        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
    }


    @Override
    protected boolean isLiveCreatable() {
        return true;
    }


    @Override
    protected boolean isLiveUpdatable() {
        return true;
    }

    // focus

    @Override
    protected JComponent getFirstComponentToFocus() {
        // Focus goes to the first component of whichever tab is selected; any tab other than
        // Criteria falls through to the where-used panel.
        if (isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        }
        return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
    }


    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        // The superclass handles the transition first; only then is the view dropped on DISPOSED.
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            this.view = null;
        }

    }
}
