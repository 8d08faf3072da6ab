/*
 * Drives the restriction group query panel, which has a single criteria tab holding an ID pattern
 * and an enabled-state combo box. In the combo, the item "Not Applicable" means no filter on the
 * enabled state. Tab changes, ID edits and combo actions call firePropertyChanged so the readiness
 * checks are evaluated again. display and modify both turn the fields into RgQueryParameters and
 * launch the same task type. modify uses the Edit context and a true flag. create ignores the ID
 * field and builds a new group with an empty business id and one state taken from the combo and
 * period.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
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
import selveria.cfmu.chmi.task.env.query.rg.RgCriteriaQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.RgQueryPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.rg.RgQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RgQueryControllerImpl extends EnvQueryByTypeControllerImpl<RgQueryControllerStub> implements
        RgQueryController {

    /**
     * Set to null when the controller is DISPOSED, so the methods below that read it work only
     * before disposal.
     */
    private RgQueryPanel view = new RgQueryPanel();

    public RgQueryControllerImpl() {
        super(EnvObjectTypeContext.RG);
        initViewProperties();
    }

    private void initViewProperties() {
        view.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });
        // changedUpdate covers attribute changes only, which leave the ID text unchanged, so it
        // stays empty.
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
        // A combo selection alone can make a display ready, so it is announced like a text edit.
        view.getEnabledComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

        // Starts with an empty ID and the "Not Applicable" sentinel selected.
        clearCriteria();
    }

    @Override
    public boolean canBePlotted() {
        return EnvUtil.isPlottable(EnvObjectType.RESTRICTIONGROUP);
    }

    @Override
    public void clear() {
        clearCriteria();
        refreshViewState();
        firePropertyChanged();
    }

    private void clearCriteria() {
        view.getCriteriaIdTextField().setText("");
        // The sentinel string must match a combo item exactly, because it is compared against the
        // selection when building parameters and checking display readiness.
        view.getEnabledComboBox().setSelectedItem("Not Applicable");
    }

    @Override
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {

        RestrictionGroupHeader ref = new RestrictionGroupHeader();
        EnvObjectHeaderHelper.setBusinessId(ref, "");
        ref.setUid(Long.toString(System.currentTimeMillis()));

        RestrictionGroup restrictionGroup = new RestrictionGroup();

        RestrictionGroupState restrictionGroupState = new RestrictionGroupState();
        // The cast requires the combo items to be Strings. The selected text is turned into the
        // enum value through RS_ENABLED_FORMAT.
        RestrictionEnabledType restrictionEnabledType = (RestrictionEnabledType) EnumFormats.RS_ENABLED_FORMAT.parse((String) view.getEnabledComboBox().getSelectedItem());
        restrictionGroupState.setEnabled(restrictionEnabledType );
        restrictionGroupState.setPeriod(period);
        restrictionGroup.setStates(new RestrictionGroupState[] { restrictionGroupState });

        // Copies the empty business id and the uid from the header so the object and header agree.
        restrictionGroup.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
        restrictionGroup.setUid(ref.getUid());

        executeCreation(ref, restrictionGroup);
    }

    /**
     * Creation context with the label "RG Create", and the preference flag read at launch.
     */
    protected void executeCreation(RestrictionGroupHeader ref, RestrictionGroup object) {
        launchForegroundTask((AbstractTask) new EnvObjectCreateTask(getBaseContext().append(EnvContext.Create),
                "RG Create", ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ref, object,
                EnvPreferences.useNesEmbeddeding()));
    }

    @Override
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        RgQueryParameters params = getCriteriaQueryParameters(period);
        executeDisplay(showData, plot, params);
    }

    protected void executeDisplay(boolean showData, boolean plot, RgQueryParameters params) {
        launchForegroundTask((AbstractTask) new RgCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, false, showData, plot));
    }

    @Override
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        RgQueryParameters params = getCriteriaQueryParameters(period);
        executeModify(showData, plot, params);
    }

    protected void executeModify(boolean showData, boolean plot, RgQueryParameters params) {
        launchForegroundTask((AbstractTask) new RgCriteriaQueryTask(getBaseContext().append(EnvContext.Edit),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, true, showData, plot));
    }

    @Override
    public boolean queryReadyForCreate() {
        return isCreationAllowedInDataRelease() && isActive();
    }

    private RgQueryParameters getCriteriaQueryParameters(Period period) {

        RgQueryParameters params = new RgQueryParameters();
        params.setReferencePeriod(period);
        params.setIdPattern(getTextOrNull(view.getCriteriaIdTextField()));
        // Calling equals on the selection requires the combo to always have a selected item.
        if(!view.getEnabledComboBox().getSelectedItem().equals("Not Applicable")) {
            params.setEnabled((RestrictionEnabledType) EnumFormats.RS_ENABLED_FORMAT.parse((String)view.getEnabledComboBox().getSelectedItem()));
        }
        return params;
    }

    private static String getTextOrNull(JTextField tf) {
        final String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }

    @Override
    public boolean queryReadyForDisplay() {
        return isActive()
                && (view.getCriteriaIdTextField().getText().trim().length() > 0
                || !"Not Applicable".equals(view.getEnabledComboBox().getSelectedItem()));
    }

    @Override
    public boolean queryReadyForModify() {
        return isEditionAllowedInDataRelease()
                && isActive()
                && view.getCriteriaIdTextField().getText().trim().length() > 0
                && view.getCriteriaIdTextField().getText().indexOf("*") == -1;
    }

    /**
     * Both criteria inputs follow the active flag together.
     */
    private void refreshCriteriaViewState() {
        final boolean active = isActive();
        view.getCriteriaIdTextField().setEnabled(active);
        view.getEnabledComboBox().setEnabled(active);
    }

    @Override
    protected void refreshViewState() {
        refreshCriteriaViewState();
    }

    public String getName() {
        return "ENV RSG query";
    }

    @Override
    public JComponent getView() {
        return view;
    }

    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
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

    @Override
    protected JComponent getFirstComponentToFocus() {
        return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        if(newState == ControllerState.DISPOSED) {
            this.view = null;
        }
    }
}
