package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.vs.VsCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.vs.VsDetailsQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.VsQueryPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.cua.domain.env.vs.VsDetailsQueryParameters;
import selveria.cfmu.cua.domain.env.vs.VsQueryParameters;

import java.text.ParseException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VsQueryControllerImpl extends
        EnvQueryByTypeControllerImpl<VsQueryControllerStub> implements
        VsQueryController {

    /** The actual view to get user selection */
    private VsQueryPanel view;

    /** for time entry field */
    private final EnvDateTimeFormat dateFormat = new EnvDateTimeFormat(
            "yyyy/MM/dd");

    public VsQueryControllerImpl() {
        super(EnvObjectTypeContext.VS);

        // init view
        view = new VsQueryPanel();
        // Tabs are arranged before initViewProperties, so the report tab may be absent when the
        // listeners and fields are set up; its fields are still reached through the panel.
        arrangeTabs(getDataRelease());

        // finalize view properties
        initViewProperties();
    }

    /**
     * Tunes view properties.
     */
    private void initViewProperties() {

        // plug View change listener
        view.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });
        view.getCriteriaIdTextField().getDocument().addDocumentListener(
                new DocumentListener() {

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

        view.getReportIdTextField().getDocument().addDocumentListener(
                new DocumentListener() {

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

        view.getCriteriaNameTextField().getDocument().addDocumentListener(
                new DocumentListener() {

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

        // DesktopManager.getInstance() throwing IllegalStateException is used as the test for
        // whether the main controller is up. Without it the reference date falls back to the
        // epoch, so the panel can still be built on its own.
        boolean chmiCtrlInitialized;
        try {
            DesktopManager.getInstance();
            chmiCtrlInitialized = true;
        } catch (IllegalStateException ise) {
            chmiCtrlInitialized = false;
        }

        DateTime currentAiracStart;
        if (chmiCtrlInitialized) {
            currentAiracStart = DateHelper.createDateTime(ChmiAccess
                    .getChmiControllerInstance().getCurrentDataRelease()
                    .getMdr().getReleaseId().getReleaseDate().getTime());
        } else {
            currentAiracStart = DateHelper.EPOCH;
        }
        // Set the Ref Date field
        view.getReportRefDateTextField().setText(
                dateFormat.format(currentAiracStart));
        // The reference date is fixed to the start of the current data release and cannot be
        // typed, which is why parsing it later is expected to succeed.
        view.getReportRefDateTextField().setEditable(false);

        // use of same document for Id textfields of criteria and report
        // tabs
        view.getReportIdTextField().setDocument(
                view.getCriteriaIdTextField().getDocument());

        // Query view initial
        clearCriteria();
        clearReportScreen();

    }

    @Override
    public boolean canBePlotted() {
        return EnvUtil.isPlottable(EnvObjectType.TRAFFICVOLUMESET);
    }

    @Override
    protected boolean isLiveCreatable() {
        return true;
    }

    @Override
    protected boolean isLiveUpdatable() {
        return true;
    }

    /**
     * If the selected tab is the criteria tab, runs the criteria query,
     * otherwise if it is the report tab, runs the traffic volume report.
     * 
     * @param refperiod
     *            the reference period to be used for the environment objects date representation.
     * @param showData
     *            {@code true} to enable the showing of details on request on the final data
     *            presentation control.
     * @param plot
     *            if {@code true} the data are plot on the map.
     */
    public void display(final ChmiDataRelease dr, Period refperiod,
            boolean showData, boolean plot) {
        VsQueryParameters params = null;
        if (this.isCriteriaQuery()) {

            params = getCriteriaQueryParameters(refperiod);

            // ask for query execution
            executeDisplay(showData, plot, params);
        } else if (this.isReportQuery()) {
            // The report query reuses the shared Id text as its business id pattern, plus a
            // details parameter carrying the fixed reference date.
            params = new VsQueryParameters();
            params.setReferencePeriod(refperiod);
            params.setBusinessIdPattern(getTextOrNull(view
                    .getReportIdTextField()));
            // get Vs details query param
            VsDetailsQueryParameters reportParams = getVsDetailsQueryParameters(refperiod);
            // ask for vs report execution
            executeWhereUsed(showData, plot, params, reportParams);
        }
    }

    /**
     * Execute the details query with specified query parameters
     */
    protected void executeWhereUsed(boolean showData, boolean plot,
            VsQueryParameters params, VsDetailsQueryParameters reportParams) {
        // Runs under the Predef context, while the criteria query uses Criteria and modification
        // uses Edit; the boolean passed to VsCriteriaQueryTask is false for display and true for
        // edit.
        this.launchForegroundTask(new VsDetailsQueryTask(getBaseContext()
                .append(EnvContext.Predef), ChmiControllerAccess
                .getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getMapApplication(), params, reportParams, showData,
                plot));
    }

    /**
     * Execute the query with specified query parameters and properly setup data view.
     */
    protected void executeDisplay(boolean showData, boolean plot,
            VsQueryParameters params) {
        this.launchForegroundTask(new VsCriteriaQueryTask(getBaseContext()
                .append(EnvContext.Criteria), ChmiControllerAccess
                .getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getMapApplication(), params, false, showData, plot));
    }

    /**
     * Runs the criteria query in edition mode; only allowed on the criteria tab.
     * 
     * @param refperiod
     *            the reference period to be used for the environment objects date representation.
     * @param showData
     *            {@code true} to enable the showing of details on request on the final data
     *            presentation control.
     * @param plot
     *            if {@code true} the data are plot on the map.
     */
    public void modify(final ChmiDataRelease dr, Period refperiod,
            boolean showData, boolean plot) {
        // Modification is only valid on the criteria tab; callers should check queryReadyForModify
        // first.
        if (!this.isCriteriaQuery()) {
            throw new IllegalStateException(
                    "Modification can only occur with criteria query");
        }
        VsQueryParameters params = getCriteriaQueryParameters(refperiod);
        // ask for query execution
        executeModify(showData, plot, params);
    }

    /**
     * Execute the query with specified query parameters and properly setup data view.
     */
    protected void executeModify(boolean showData, boolean plot,
            VsQueryParameters params) {
        this.launchForegroundTask(new VsCriteriaQueryTask(getBaseContext()
                .append(EnvContext.Edit), ChmiControllerAccess
                .getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getMapApplication(), params, true, showData, plot));
    }

    /**
     * Clean the views as per the selected tab (criteria or report).
     */
    public void clear() {
        // Only the fields of the selected tab are cleared; since the Id document is shared,
        // clearing either tab also empties the other tab's Id field.
        if (this.isCriteriaQuery()) {
            clearCriteria();

            this.refreshViewState();

            // must be done to reflect UI changes
            this.firePropertyChanged();
        } else if (this.isReportQuery()) {
            clearReportScreen();
            this.refreshViewState();

            // must be done to reflect UI changes
            this.firePropertyChanged();
        }
    }

    /**
     * clear screen params for report tab.
     */
    private void clearReportScreen() {
        view.getReportIdTextField().setText("");
    }

    /**
     * clear actual screen params for Criteria tab.
     */
    private void clearCriteria() {
        view.getCriteriaIdTextField().setText("");
        view.getCriteriaNameTextField().setText("");
    }

    /**
     * Creation is only allowed from the criteria tab; queryReadyForCreate also requires a
     * non-blank Id or Name and no "*" wildcard in either field.
     */
    public void create(ChmiDataRelease dr, Period period, boolean showData,
            boolean plot) {
        if (!this.isCriteriaQuery()) {
            throw new IllegalStateException(
                    "Modification can only occur with criteria query");
        }
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        // The raw Id text is used untrimmed here, whereas queries use trimmed text through
        // getTextOrNull.
        EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField()
                .getText());
        // The current time in milliseconds serves as a provisional uid; two creations in the same
        // millisecond would get the same value.
        ref.setUid(Long.toString(System.currentTimeMillis()));

        // get object according to view screen
        TrafficVolumeSet object = null;
        object = new TrafficVolumeSet();
        object.setBid(view.getCriteriaIdTextField().getText());

        TrafficVolumeSetState vsState = new TrafficVolumeSetState();
        vsState.setName(view.getCriteriaNameTextField().getText());
        vsState.setPeriod(period);
        // A new set is created with a single state covering the given period and named from the
        // criteria Name field.
        object.setStates(new TrafficVolumeSetState[] { vsState });

        // Object and header share the same uid so the created object can be matched to its header.
        object.setUid(ref.getUid());
        executeCreation(ref, object);
    }

    /**
     * Execute creation with specified reference and object
     */
    protected void executeCreation(TrafficVolumeSetHeader ref,
            TrafficVolumeSet object) {
        this.launchForegroundTask(new EnvObjectCreateTask(getBaseContext()
                .append(EnvContext.Create), "VS Create",
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication(), ref, object, EnvPreferences
                        .useNesEmbeddeding()));
    }

    public boolean queryReadyForCreate() {
        if (this.isCriteriaQuery()) {
            // Creation needs the controller active, creation allowed in the data release, at least
            // one non-blank criteria field, and no "*" in either field, since "*" would make the
            // values a search pattern rather than a concrete object.
            return isActive() && isCreationAllowedInDataRelease()
                    && ((view.getCriteriaIdTextField().getText().trim().length() > 0) || (view
                            .getCriteriaNameTextField().getText().trim()
                            .length() > 0))
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1
                    && view.getCriteriaNameTextField().getText()
                            .indexOf("*") == -1;
        } else {
            return false;
        }
    }

    private VsQueryParameters getCriteriaQueryParameters(Period refperiod) {
        VsQueryParameters params = new VsQueryParameters();
        params.setReferencePeriod(refperiod);
        // Blank fields become null so that only filled fields restrict the query.
        params.setBusinessIdPattern(getTextOrNull(view
                .getCriteriaIdTextField()));
        params.setNamesPattern(getTextOrNull(view.getCriteriaNameTextField()));
        return params;
    }

    private VsDetailsQueryParameters getVsDetailsQueryParameters(
            Period refperiod) {
        VsDetailsQueryParameters params = new VsDetailsQueryParameters();
        params.setReferencePeriod(refperiod);
        try {
            // Set the time for query
            params.setReferenceTime(dateFormat.parseDate(view
                    .getReportRefDateTextField().getText()));
        } catch (ParseException e) {
            // should not occurs
            throw new RuntimeException("Should never happen");
        }
        return params;
    }

    /** @return the trimmed text of the field, or {@code null} if it is empty. */
    private static String getTextOrNull(JTextField tf) {
        String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }

    public boolean queryReadyForDisplay() {
        if (this.isCriteriaQuery()) {
            // Display only needs one non-blank field on the active tab; wildcards are allowed here
            // because the values are sent as patterns.
            return (isActive() && ((view.getCriteriaIdTextField().getText()
                    .trim().length() > 0) || (view
                    .getCriteriaNameTextField().getText().trim().length() > 0)));
        }
        if (this.isReportQuery()) {
            return (isActive() && (view.getReportIdTextField().getText().trim()
                    .length() > 0));
        }
        return false;
    }

    public boolean queryReadyForModify() {
        if (this.isCriteriaQuery()) {
            // Same rules as for creation, but checking that edition is allowed in the data
            // release.
            return isActive()
                    && isEditionAllowedInDataRelease()
                    && ((view.getCriteriaIdTextField().getText().trim()
                            .length() > 0) || (view.getCriteriaNameTextField()
                            .getText().trim().length() > 0))
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1
                    && view.getCriteriaNameTextField().getText()
                            .indexOf("*") == -1;
        } else {
            return false;
        }
    }

    // active view state for pane in criteria tabulation
    private void refreshCriteriaViewState() {
        // WARNING : activate/deactivate widget for this stub only
        boolean active = isActive();
        view.getCriteriaIdTextField().setEnabled(active);
        view.getCriteriaNameTextField().setEnabled(active);
    }

    // active view state for pane in report tabulation
    private void refreshReportQueryViewState() {
        // WARNING : activate/deactivate widget for this stub only
        boolean active = isActive();
        // Only the report Id field is toggled; the reference date field stays as it is, and it is
        // never editable.
        view.getReportIdTextField().setEnabled(active);
    }

    /**
     * Refresh view enabling according to the active state. This function is not called during
     * initialization, it needs {@link #initViewProperties()} to be called before.
     */
    protected void refreshViewState() {
        this.refreshCriteriaViewState();
        this.refreshReportQueryViewState();
    }

    public String getName() {
        return "ENV VS query";
    }

    public JComponent getView() {
        return view;
    }

    /** @return {@code true} if the currently selected tab is Criteria. */
    private boolean isCriteriaQuery() {
        // Tab identity rests on the exact title strings "Criteria" and "VS Traffic Volume Report";
        // renaming a tab in the panel without changing these strings makes every action fall into
        // the no-op branches.
        return view.getTitleAt(view.getSelectedIndex()).equals(
                "Criteria");
    }

    /** @return {@code true} if the currently selected tab is the traffic volume report. */
    private boolean isReportQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals(
                "VS Traffic Volume Report");
    }

    public EnvObjectHeader selectAmongMultipleResults(
            List<EnvObjectHeader> results) {

        // Needs the desktop manager to be initialized, otherwise getInstance throws
        // IllegalStateException.
        return new MultipleResultSelectionDialog(DesktopManager.getInstance()
                .getDesktopFrame()).select(results);
    }

    /**
     * Arrange the tabs of the current panel.
     * 
     * @param nextDr
     *            the next data release selected that will be applied to arrange the availability of
     *            the tabs.
     */
    @Override
    protected void arrangeTabs(ChmiDataRelease nextDr) {
        boolean show = getAccessMgr()
                .hasAccessTo_env_live_tv_fmp_display()
                && isPredefinedQueryAllowedInDataRelease(nextDr);
        // Adds or removes the report tab so that its presence matches access rights and the
        // release; calling it twice with the same release changes nothing. If the report tab is
        // removed, isReportQuery is false and display, clear and queryReadyForDisplay ignore the
        // report fields.
        if (view.indexOfTab("VS Traffic Volume Report") != -1 && !show) {
            view.remove(view.indexOfTab("VS Traffic Volume Report"));
        } else if (view.indexOfTab("VS Traffic Volume Report") == -1
                && show) {
            view.addTab("VS Traffic Volume Report",
                    view.getTvReportPanel());
        }
        if (show) {
            view.getReportRefDateTextField().setText(
                    dateFormat.format(DateHelper.createDateTime(nextDr.getMdr().getReleaseId().getReleaseDate().getTime())));
        }
    }

    @Override
    protected JComponent getFirstComponentToFocus() {
        // Any tab other than criteria is treated as the report tab here.
        if (isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        } else {
            return view.getReportQueryTabPanel().getFirstComponentToFocus();
        }
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState,
            UIControllerState newUIState, ControllerState previousState,
            ControllerState newState) {
        super.stateChanged(previousUIState, newUIState, previousState,
                newState);
        // The view is dropped once disposed; any later call that touches the view will then fail
        // with a NullPointerException.
        if (newState == ControllerState.DISPOSED) {
            this.view = null;
        }
    }
}
