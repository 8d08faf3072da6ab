/*
 * Drives the flow query panel, which has two tabs: Criteria and Where Used, told apart only by the
 * selected tab's title. Tab switches, edits to the ID fields and clicks on the type check boxes
 * all call firePropertyChanged, so the queryReadyFor* checks are evaluated again against the
 * current inputs. display, modify and create read the current field values into parameter objects.
 * They then launch a foreground task whose base context is extended with Criteria, WhereUsed, Edit
 * or Create. The where-used ID field shares the criteria ID field's Document, so both tabs see one
 * ID text.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlowHeader;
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
import selveria.cfmu.chmi.task.env.query.fw.FwCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.fw.FwWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.FwQueryPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowState;
import selveria.cfmu.cua.domain.env.fw.FwQueryParameters;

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

public class FwQueryControllerImpl extends EnvQueryByTypeControllerImpl<FwQueryControllerStub> implements
        FwQueryController {

    /**
     * Owned by this controller and set to null once the controller is DISPOSED, so every method
     * that reads it works only before disposal.
     */
    private FwQueryPanel view = new FwQueryPanel();

    public FwQueryControllerImpl() {
        super(EnvObjectTypeContext.FW);
        initViewProperties();
    }

    private void initViewProperties() {
        // Switching tabs changes which readiness rule applies, so listeners are told even though
        // no field changed.
        view.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });
        // changedUpdate reports attribute changes only, which leave the text checked by the
        // readiness methods unchanged, so it is ignored here and below.
        view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener() {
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
        // The flow element ID alone is enough to make a criteria display ready, so its edits must
        // also be announced.
        view.getFlowElementIdTextField().getDocument().addDocumentListener(new DocumentListener() {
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
        final ActionListener componentListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        };

        // After this the where-used ID field edits the criteria Document, so the criteria listener
        // above also covers typing on the Where Used tab, and clearCriteria empties the where-used
        // ID too.
        view.getWhereUsedIdTextField().setDocument(view.getCriteriaIdTextField().getDocument());
        view.getWhereUsedRefLocCheckBox().addActionListener(componentListener);
        view.getWhereUsedTrafficVolumeCheckBox().addActionListener(componentListener);
        // Ticking or unticking All forces both type boxes to the same state, but ticking the type
        // boxes one by one never updates All.
        view.getWhereUsedAllCheckBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setAllWhereUsedTypesSelected(view.getWhereUsedAllCheckBox().isSelected());
            }
        });

        // Starts with empty ID fields and no where-used type selected.
        clearCriteria();
        clearWhereUsed();
    }

    /**
     * setSelected does not fire ActionEvents, so the change is announced explicitly here.
     */
    private void setAllWhereUsedTypesSelected(boolean selected) {
        view.getWhereUsedAllCheckBox().setSelected(selected);
        view.getWhereUsedTrafficVolumeCheckBox().setSelected(selected);
        view.getWhereUsedRefLocCheckBox().setSelected(selected);
        firePropertyChanged();
    }

    @Override
    public boolean canBePlotted() {
        return EnvUtil.isPlottable(EnvObjectType.FLOW);
    }

    @Override
    public void clear() {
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
        view.getWhereUsedAllCheckBox().setSelected(false);
        view.getWhereUsedTrafficVolumeCheckBox().setSelected(false);
        view.getWhereUsedRefLocCheckBox().setSelected(false);
    }

    private void clearCriteria() {
        view.getCriteriaIdTextField().setText("");
        view.getFlowElementIdTextField().setText("");
    }

    @Override
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {

        if (!isCriteriaQuery()) {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }

        FlowHeader ref = new FlowHeader();
        EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField().getText());
        ref.setUid(Long.toString(System.currentTimeMillis()));

        Flow object = null;

            object = new Flow();
            object.setBid(view.getCriteriaIdTextField().getText());
            FlowState flowState = new FlowState();
            flowState.setPeriod(period);
            object.setStates(new FlowState[] { flowState });

        // Copies the id pair from the header so the object and its header always carry the same
        // business id and uid.
        object.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
        object.setUid(ref.getUid());

        executeCreation(ref, object);
    }

    /**
     * The task receives both the header and the new object. The boolean comes from the user
     * preference at launch time.
     */
    protected void executeCreation(FlowHeader ref, Flow object) {
        launchForegroundTask((AbstractTask) new EnvObjectCreateTask(getBaseContext().append(EnvContext.Create),
                "FW Create", ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ref, object,
                EnvPreferences.useNesEmbeddeding()));
    }

    @Override
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            FwQueryParameters params = getCriteriaQueryParameters(period);
            executeDisplay(showData, plot, params);
        } else if (isWhereUsedQuery()) {
            FwQueryParameters queryParams = getWhereUsedFwSearchQueryParameters(period);
            WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
            executeWhereUsed(showData, plot, queryParams, whereUsedParams);
        }
    }

    /**
     * Runs in the WhereUsed context with both the env and map applications, so results can be
     * shown as data, plotted, or both.
     */
    protected void executeWhereUsed(boolean showData, boolean plot, FwQueryParameters queryParams,
            WhereUsedQueryParameters whereUsedParams) {
        launchForegroundTask((AbstractTask) new FwWhereUsedQueryTask(getBaseContext().append(EnvContext.WhereUsed),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), queryParams, whereUsedParams,
                showData, plot));
    }

    /**
     * Passes false where executeModify passes true, and uses the Criteria context instead of Edit.
     * Otherwise both launch the same task type with the same parameters.
     */
    protected void executeDisplay(boolean showData, boolean plot, FwQueryParameters params) {
        launchForegroundTask((AbstractTask) new FwCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, false, showData, plot));
    }

    @Override
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            FwQueryParameters params = getCriteriaQueryParameters(period);
            executeModify(showData, plot, params);
        } else {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    protected void executeModify(boolean showData, boolean plot, FwQueryParameters params) {
        launchForegroundTask((AbstractTask) new FwCriteriaQueryTask(getBaseContext().append(EnvContext.Edit),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, true, showData, plot));
    }

    @Override
    public boolean queryReadyForCreate() {
        if(isCriteriaQuery()) {
            return isCreationAllowedInDataRelease()
                    && isActive()
                    && view.getCriteriaIdTextField().getText().trim().length() > 0
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1;
        } else {
            return false;
        }
    }

    /**
     * Blank fields become null rather than empty strings, so for example an ID of " FL1 " with an
     * empty element field gives idPattern "FL1" and flowLocationElementId null.
     */
    private FwQueryParameters getCriteriaQueryParameters(Period period) {

        FwQueryParameters params = new FwQueryParameters();
        params.setReferencePeriod(period);
        params.setIdPattern(getTextOrNull(view.getCriteriaIdTextField()));
        params.setFlowLocationElementId(getTextOrNull(view.getFlowElementIdTextField()));

        return params;
    }

    private FwQueryParameters getWhereUsedFwSearchQueryParameters(Period period) {
        FwQueryParameters params = new FwQueryParameters();
        params.setReferencePeriod(period);
        params.setIdPattern(getTextOrNull(view.getWhereUsedIdTextField()));
        return params;
    }

    /**
     * With only the ref-loc box ticked the types become [REFLOC]. With none ticked the field is
     * set to null rather than an empty array.
     */
    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {

        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        params.setReferencePeriod(period);

        List<EnvObjectType> types = new ArrayList<EnvObjectType>();

        if (view.getWhereUsedTrafficVolumeCheckBox().isSelected()) {
            types.add(EnvObjectType.TRAFFICVOLUME);
        }
        if (view.getWhereUsedRefLocCheckBox().isSelected()) {
            types.add(EnvObjectType.REFLOC);
        }

        params.setObjectTypes(types.size() > 0 ? types.toArray(new EnvObjectType[types.size()]) : null);

        return params;
    }

    /**
     * Trims before testing, so whitespace-only input counts as absent.
     */
    private static String getTextOrNull(JTextField tf) {
        final String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }

    @Override
    public boolean queryReadyForDisplay() {
        if(isCriteriaQuery()) {
            return isActive()
                    && (view.getCriteriaIdTextField().getText().trim().length() > 0
                    || view.getFlowElementIdTextField().getText().trim().length() > 0);
        } else if(isWhereUsedQuery()) {
            return isActive()
                    && view.getWhereUsedIdTextField().getText().trim().length() > 0
                    && (view.getWhereUsedRefLocCheckBox().isSelected() || view.getWhereUsedTrafficVolumeCheckBox().isSelected());
        } else {
            return false;
        }
    }

    @Override
    public boolean queryReadyForModify() {
        if(isCriteriaQuery()) {
            return isEditionAllowedInDataRelease()
                    && isActive()
                    && view.getCriteriaIdTextField().getText().trim().length() > 0
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1;
        } else {
            return false;
        }
    }

    /**
     * Only the type boxes follow the active flag here; the where-used ID field is the shared
     * criteria text and is not toggled.
     */
    private void refreshWhereUsedViewState() {
        final boolean active = isActive();
        view.getWhereUsedAllCheckBox().setEnabled(active);
        view.getWhereUsedTrafficVolumeCheckBox().setEnabled(active);
        view.getWhereUsedRefLocCheckBox().setEnabled(active);
    }

    private void refreshCriteriaViewState() {
        final boolean active = isActive();
        view.getCriteriaIdTextField().setEnabled(active);
        view.getFlowElementIdTextField().setEnabled(active);
    }

    @Override
    protected void refreshViewState() {
        refreshCriteriaViewState();
        refreshWhereUsedViewState();
    }

    public String getName() {
        return "ENV FW query";
    }

    @Override
    public JComponent getView() {
        return view;
    }

    /**
     * Tab identity rests on the exact title strings, so renaming a tab in the panel changes which
     * branch every method takes.
     */
    private boolean isCriteriaQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
    }

    private boolean isWhereUsedQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
    }

    /**
     * Lets the user pick one header in a dialog owned by the desktop frame and returns whatever
     * the dialog returns.
     */
    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
    }

    @Override
    protected boolean isLiveCreatable() {
        return true;
    }

    @Override
    protected boolean isLiveUpdatable() {
        return false;
    }

    @Override
    protected JComponent getFirstComponentToFocus() {
        if(isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        } else {
            return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
        }
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        if(newState == ControllerState.DISPOSED) {
            this.view = null;
        }
    }
}
