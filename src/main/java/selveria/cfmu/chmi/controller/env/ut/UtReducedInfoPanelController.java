/*
 * Controls the reduced "Info" sub-panel of a unit detail view. It links the id, name, note, IFPZ
 * combo, country auto-complete field and IFPS error group table to the unit being edited.
 * Listeners added in initPanel copy user edits into the object or its state through the private
 * setters. fillOrEmptyPanel goes the other way: it checks access for the concrete unit kind and
 * then writes the state into the widgets. refreshDetailViewState sets editability from the active
 * flag, the edition mode and UtRights. initPanel must run before refreshDetailViewState or
 * registerPopupActionsForComponents, because only initPanel creates the country show-detail action
 * that both of them dereference.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.chmi.view.env.ut.UtReducedInfoPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AreaFlag;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.AisuState;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.AoccState;
import selveria.cfmu.cua.domain.env.ut.AocuState;
import selveria.cfmu.cua.domain.env.ut.AoroState;
import selveria.cfmu.cua.domain.env.ut.AppState;
import selveria.cfmu.cua.domain.env.ut.AroState;
import selveria.cfmu.cua.domain.env.ut.CeuState;
import selveria.cfmu.cua.domain.env.ut.CfpuState;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.FicState;
import selveria.cfmu.cua.domain.env.ut.FmpState;
import selveria.cfmu.cua.domain.env.ut.FmuState;
import selveria.cfmu.cua.domain.env.ut.HdlaState;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.IfpuState;
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
import selveria.cfmu.cua.domain.env.ut.OacState;
import selveria.cfmu.cua.domain.env.ut.RccState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.RoState;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.UacState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Supplies the IFPS error group hooks required by the parent controller (getIfpsErrorGroup,
 * setIfpsErrorGroup). Both dispatch on the concrete non-country unit kind and cast the state to
 * the matching state class.
 */
public class UtReducedInfoPanelController extends  IfpsErrorGroupActionsController {

    /**
     * Owning edition controller. It is passed as the parent of the country auto-complete
     * controller.
     */
    private UtEditionControllerImpl ctrl;
    /**
     * Show-detail action for the country field. It stays null until initPanel calls
     * initCountryTextFieldAction.
     */
    private Action countryFieldShowDetailAction; 

    /**
     * Only stores the owning controller. No widget is wired until initPanel is called.
     */
    UtReducedInfoPanelController(UtEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
    }

    /**
     * Wires every widget of the sub-panel to the edited unit. Each listener reads the whole
     * current widget value on every change, not a diff.
     */
    protected void initPanel() {
        // On each document change the full id text goes to setId. setId turns "" into null and
        // updates both the object and its header reference.
        getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getIdTextField()) {
            @Override
            protected void doChanged() {
                setId(((UtDetailPanel) view).getReducedInfoPanel().getIdTextField().getText());
            }
        });

        // Name edits go through setName, so clearing the field stores a null name, not an empty
        // string.
        getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNameTextField()) {
            @Override
            protected void doChanged() {
                setName(((UtDetailPanel) view).getReducedInfoPanel().getNameTextField().getText());
            }
        });

        // Note edits follow the same rule as the name: an empty area stores null.
        getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNoteTextArea()) {
            @Override
            protected void doChanged() {
                setNote(((UtDetailPanel) view).getReducedInfoPanel().getNoteTextArea().getText());
            }
        });

        // The selected item is cast to AreaFlag, so the combo may only hold AreaFlag values or
        // null; any other item type throws ClassCastException here.
        getCastedSubPanel().getIfpzComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setIfpz((AreaFlag) ((UtDetailPanel) view).getReducedInfoPanel().getIfpzComboBox().getSelectedItem());
            }
        });

        // Auto-complete for the country field, limited to EnvObjectType.UNIT objects of
        // UnitType.CO. The anonymous overrides read this controller's state on every call, so
        // queries always use the currently loaded unit, not the one present at wiring time.
        getCastedSubPanel().getCountryTextField().setController(new EnvAutoCompletableStdTextFieldController<UnitHeader, Unit, UnitUpdate, UnitState>(getCastedSubPanel().getCountryTextField(), ctrl, EnvObjectType.UNIT, new UnitType[] {UnitType.CO}, "Reduced Unit Country query"){

            @Override
            public EnvObjectHeader getStoredValue() {
                // The current country header is read from the state. This cast assumes the loaded
                // state is a ReducedUnitState.
                return ((ReducedUnitState) UtReducedInfoPanelController.this.getEnvObjectState()).getCountry();
            }

            @Override
            public UsageContext getContext() {
                // The query context is this panel's base context with AutoComplete appended, which
                // keeps auto-complete queries apart from the panel's own context.
                return UtReducedInfoPanelController.this.getBaseContext().append(EnvContext.AutoComplete);
            }

            @Override
            public ChmiDataRelease getDataRelease() {
                return UtReducedInfoPanelController.this.getDataRelease();
            }

            @Override
            public Period getQueryPeriod() {
                // Candidate countries are searched over the edited unit state's own period.
                return ((UnitState)UtReducedInfoPanelController.this.getEnvObjectState()).getPeriod();
            }
        });
        // Must run here, inside initPanel: refreshDetailViewState calls setEnabled on the action
        // this creates, and registerPopupActionsForComponents registers it. Both would throw
        // NullPointerException if it were still null.
        initCountryTextFieldAction();

        EnvTable ifpsTable = getCastedSubPanel().getIfpsErrorGroupTable();
        // Any selection change in the IFPS table recomputes which table actions are enabled, for
        // example whether a row is selected for removal-type actions.
        ifpsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshIfpsErrorGroupTableActionState();
            }
        });
        // refreshDetailViewState and fillOrEmptyPanel cast the table's model to
        // IfpsErrorGroupTableModel, so the table must hold a model of that type once this
        // constructor has run.
        IfpsErrorGroupTableModel icaoModel = new IfpsErrorGroupTableModel(ifpsTable);
        // The inherited tableListener watches the table's current model, so changes to table
        // content reach the parent controller.
        ifpsTable.getModel().addTableModelListener(tableListener);

        // init table actions
        initIfpsErrorGroupTableActions(icaoModel);

    }

    /**
     * Runs once a foreground task ends, whatever its status or message, and resets the country
     * auto-complete field.
     */
    @Override
    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
        getCastedSubPanel().getCountryTextField().reset();
    }

    /**
     * Stores the chosen country header. The cast requires a ReducedUnitState.
     */
    protected void setCountry(EnvObjectHeader ref) {
        ((ReducedUnitState) getEnvObjectState()).setCountry(ref);
    }

    /**
     * Sets the editable or enabled state of every widget. There are two branches: a live AMC or EN
     * creation locks everything, and every other case applies per-field rights.
     */
    @Override
    public void refreshDetailViewState() {
        boolean active = isActive();
        // True only in CREATING_LIVE mode with an AmcState or EnState. Example: an EnState being
        // created live gets every field locked even when the panel is active and UtRights would
        // grant the field.
        boolean amcOrEnLiveCreate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE &&
                (getEnvObjectState() instanceof AmcState || getEnvObjectState() instanceof EnState);
        boolean showIfpsErrorGroup = showIfpsErrorGroup();
        UtReducedInfoPanel infoPanel = ((UtDetailPanel) view).getReducedInfoPanel();
        if(amcOrEnLiveCreate) {
            infoPanel.getIdTextField().setEditable(false);
            infoPanel.getTypeTextField().setEditable(false);
            infoPanel.getNameTextField().setEditable(false);
            ((IfpsErrorGroupTableModel) infoPanel.getIfpsErrorGroupTable().getModel()).setEditable(false);
            refreshIfpsErrorGroupTableActionState();
            infoPanel.getIfpzComboBox().setEnabled(false);
            infoPanel.getNoteTextArea().setEnabled(false);
            infoPanel.getCountryTextField().setEnabled(false);
        }
        else {
            // A field is editable only when the panel is active and UtRights grants its key for
            // the current edition mode. With active false every field is read-only, whatever the
            // rights.
            infoPanel.getIdTextField().setEditable(active && UtRights.getRight("REDUCED_ID", getEditionMode()));
            // The type text is display-only in both branches; it is derived from the state class
            // in fillOrEmptyPanel.
            infoPanel.getTypeTextField().setEditable(false);
            infoPanel.getNameTextField().setEditable(active && UtRights.getRight("REDUCED_NAME", getEditionMode()));
            ((IfpsErrorGroupTableModel) infoPanel.getIfpsErrorGroupTable().getModel()).setEditable(active && showIfpsErrorGroup && UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
            // Called after changing the table's editability so the table actions match the new
            // state; in the other branch it runs at the same point for the same reason.
            refreshIfpsErrorGroupTableActionState();
            infoPanel.getIfpzComboBox().setEnabled(active && UtRights.getRight("REDUCED_IFPZ", getEditionMode()));
            infoPanel.getNoteTextArea().setEnabled(active && UtRights.getRight("REDUCED_NOTE", getEditionMode()));
            infoPanel.getCountryTextField().setEnabled(active && UtRights.getRight("REDUCED_COUNTRY", getEditionMode()));
        }
        // Only the base enabled flag is set here. The action's isEnabled override also requires a
        // valid country reference, so an active panel with no country still shows the action
        // disabled.
        countryFieldShowDetailAction.setEnabled(active);
    }

    /**
     * @return true si on doit voir les ifps groups
     */
    private boolean showIfpsErrorGroup() {
        // True when the state is one of 21 listed state classes. Every other state hides the IFPS
        // group panel and keeps its table read-only, EnState included.
        return getEnvObjectState() instanceof AroState || getEnvObjectState() instanceof FicState ||
                getEnvObjectState() instanceof HdlaState || getEnvObjectState() instanceof AocuState ||
                getEnvObjectState() instanceof AoccState || getEnvObjectState() instanceof UacState ||
                getEnvObjectState() instanceof TwrState || getEnvObjectState() instanceof OacState ||
                getEnvObjectState() instanceof AppState || getEnvObjectState() instanceof AccState ||
                getEnvObjectState() instanceof FmpState || getEnvObjectState() instanceof AisuState ||
                getEnvObjectState() instanceof CeuState || getEnvObjectState() instanceof RccState ||
                getEnvObjectState() instanceof AmcState || getEnvObjectState() instanceof AoroState ||
                getEnvObjectState() instanceof CfpuState || getEnvObjectState() instanceof FmuState ||
                getEnvObjectState() instanceof RoState || getEnvObjectState() instanceof AnspState ||
                getEnvObjectState() instanceof IfpuState;
    }

    /**
     * Keeps the object's business id and its header reference in step, so views that show the
     * header see the same id as the object.
     */
    private void setId(String txt) {
        // An empty field is stored as null, not "", so clearing the id removes it instead of
        // saving a blank id.
        txt = txt.length() == 0 ? null : txt;
        getObject().setBid(txt);
        // On update aussi sur l'objet ref
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    /**
     * Writes the name to the state, mapping "" to null as setId does.
     */
    private void setName(String txt) {
        txt = txt.length() == 0 ? null : txt;
        getEnvObjectState().setName(txt);
    }

    /**
     * Writes the note to the state, with the same "" to null rule.
     */
    private void setNote(String txt) {
        txt = txt.length() == 0 ? null : txt;
        getEnvObjectState().setNote(txt);
    }

    /**
     * Stores the selected flag as the old IFPZ in/out value. A null selection is stored as null.
     */
    private void setIfpz(AreaFlag txt) {
        ((ReducedUnitState) getEnvObjectState()).setOldIfpzInOut(txt);
    }

    /**
     * Works out access in two levels: first whether the unit is a country or a non-country unit,
     * then the concrete non-country kind, each mapped to its own access check. Country units, and
     * the Ansp, Ats, Dpio and Fsao kinds, always get false, as does any kind not listed. Widgets
     * are filled only when access is granted and the state is a ReducedUnitState; otherwise this
     * method leaves them untouched. The access flag is returned in both cases.
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        Unit obj = getObject();
        boolean hasAccess=false;

        switch(Unit.discriminator(obj)) {
        case _env_ut_Co: {
            hasAccess = false;
            break;
        }
        case _env_ut_NonCoUnit: {
            // The cast to NonCoUnit is reached only after the outer discriminator picked the
            // non-country branch, so it does not fail here.
            switch(NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(obj))) {
            case _env_ut_Acc: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_acc_info();
                break;
            }
            case _env_ut_Aisu: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aisu_info();
                break;
            }
            case _env_ut_Amc: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_amc_info();
                break;
            }
            case _env_ut_Ansp: {
                hasAccess = false;
                break;
            }
            case _env_ut_Aoa: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoa_info();
                break;
            }
            case _env_ut_Aocc: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocc_info();
                break;
            }
            case _env_ut_Aocu: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocu_info();
                break;
            }
            case _env_ut_Aoro: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoro_info();
                break;
            }
            case _env_ut_App: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_app_info();
                break;
            }
            case _env_ut_Aro: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aro_info();
                break;
            }
            case _env_ut_Ats: {
                hasAccess = false;
                break;
            }
            case _env_ut_Ceu: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ceu_info();
                break;
            }
            case _env_ut_Cfpu: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_cfpu_info();
                break;
            }
            case _env_ut_Dpio: {
                hasAccess = false;
                break;
            }
            case _env_ut_En: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_en_info();
                break;
            }
            case _env_ut_Fic: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_info();
                break;
            }
            case _env_ut_Fmp: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmp_info();
                break;
            }
            case _env_ut_Fmu: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmu_info();
                break;
            }
            case _env_ut_Fsao: {
                hasAccess = false;
                break;
            }
            case _env_ut_Hdla: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_hdla_info();
                break;
            }
            case _env_ut_Ifpu: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ifpu_info();
                break;
            }
            case _env_ut_Oac: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_info();
                break;
            }
            case _env_ut_Rcc: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_rcc_info();
                break;
            }
            case _env_ut_Ro: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ro_info();
                break;
            }
            case _env_ut_Twr: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_twr_info();
                break;
            }
            case _env_ut_Uac: {
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_uac_info();
                break;
            }
            default:
                break;
            }
            break;
        }
        default:
            break;
        }
        // Both conditions are required. With access but a state that is not a ReducedUnitState
        // nothing is written, yet true is still returned.
        if(getEnvObjectState() instanceof ReducedUnitState && hasAccess) {
            ReducedUnitState state = (ReducedUnitState) getEnvObjectState();
            // The id comes from the object itself, not the state, matching setId, which writes to
            // the object.
            setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());
            setTextIfDifferent(getCastedSubPanel().getNameTextField(), state.getName());
            setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());
            // The type text is derived from the state's class through UnitTypeHelper, not read
            // from a stored field, which is why the field is never editable.
            setTextIfDifferent(getCastedSubPanel().getTypeTextField(), UnitTypeHelper.getVisibleUnitType(state.getClass()));

            EnvTable table = getCastedSubPanel().getIfpsErrorGroupTable();
            ((IfpsErrorGroupTableModel) table.getModel()).setContent(getIfpsErrorGroup());
            // With no country the field shows an empty string, so a previous unit's country does
            // not remain visible.
            getCastedSubPanel().getCountryTextField().setText(state.getCountry() != null ? EnvObjectHeaderHelper.getBusinessId(state.getCountry()) : "");

            // Selects the stored flag. A null value leaves the combo with no matching selection,
            // and the combo's action listener may fire setIfpz with the same value.
            getCastedSubPanel().getIfpzComboBox().setSelectedItem(state.getOldIfpzInOut());
            // The IFPS panel is shown or hidden on every fill, so switching from an Acc unit to an
            // En unit hides it.
            getCastedSubPanel().getIfpsErrorGroupPanel().setVisible(showIfpsErrorGroup());
        }
        // The caller receives the access result even when no field was written.
        return hasAccess;
    }

    @Override
    protected IfpsErrorGroup[] getIfpsErrorGroup() {
        // Casts the object to NonCoUnit with no check, so calling this on a country unit throws
        // ClassCastException. Each case also assumes the state class matches the object kind; a
        // mismatch throws ClassCastException.
        switch(NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(getObject()))) {
        case _env_ut_Acc:
            return ((AccState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Aisu:
            return ((AisuState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Amc:
            return ((AmcState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Ansp:
            return ((AnspState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Aoro:
            return ((AoroState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Aocc:
            return ((AoccState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Aocu:
            return ((AocuState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_App:
            return ((AppState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Aro:
            return ((AroState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Ceu:
            return ((CeuState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Cfpu:
            return ((CfpuState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Fic:
            return ((FicState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Fmp:
            return ((FmpState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Fmu:
            return ((FmuState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Hdla:
            return ((HdlaState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Ifpu:
            return ((IfpuState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Oac:
            return ((OacState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Rcc:
            return ((RccState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Ro:
            return ((RoState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Twr:
            return ((TwrState) getEnvObjectState()).getIfpsErrorGroup();
        case _env_ut_Uac:
            return ((UacState) getEnvObjectState()).getIfpsErrorGroup();
        // These kinds have no IFPS groups here, and any unlisted kind falls through to the same
        // null, so callers must accept a null array.
        case _env_ut_Aoa:
        case _env_ut_Ats:
        case _env_ut_Dpio:
        case _env_ut_En:
        case _env_ut_Fsao:
        default:
            return null;
        }
    }

    @Override
    protected void setIfpsErrorGroup(IfpsErrorGroup[] groups) {
        // Mirrors getIfpsErrorGroup: it has the same NonCoUnit cast and the same per-kind state
        // casts, and writes the given array to the matching state.
        switch(NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(getObject()))) {
        case _env_ut_Acc: {
            ((AccState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Aisu: {
            ((AisuState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Amc: {
            ((AmcState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Ansp: {
            ((AnspState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Aocc: {
            ((AoccState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Aocu: {
            ((AocuState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Aoro: {
            ((AoroState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_App: {
            ((AppState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Aro: {
            ((AroState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Ceu: {
            ((CeuState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Cfpu: {
            ((CfpuState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Fic: {
            ((FicState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Fmp: {
            ((FmpState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Fmu: {
            ((FmuState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Hdla: {
            ((HdlaState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Ifpu: {
            ((IfpuState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Oac: {
            ((OacState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Rcc: {
            ((RccState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Ro: {
            ((RoState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Twr: {
            ((TwrState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        case _env_ut_Uac: {
            ((UacState) getEnvObjectState()).setIfpsErrorGroup(groups);
            break;
        }
        // For these kinds and any unlisted kind the groups are dropped silently: nothing is stored
        // and no error is raised.
        case _env_ut_Aoa:
        case _env_ut_Ats:
        case _env_ut_Dpio:
        case _env_ut_En:
        case _env_ut_Fsao:
        default:
            break;
        }
    }

    /**
     * Creates the action and keeps it in the field. It is enabled in refreshDetailViewState and
     * registered in registerPopupActionsForComponents.
     */
    private void initCountryTextFieldAction() {
        countryFieldShowDetailAction =  new AbstractShowDetailAction() {
            private static final long serialVersionUID = -8173681559449322668L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the detail view of the current country header through the application-wide
                // controller, with this panel's base context and data release read at click time.
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), ((ReducedUnitState) getEnvObjectState()).getCountry());                
            }

            @Override
            public boolean isEnabled() {
                // Evaluated on each query, so enablement follows country changes without an
                // explicit refresh: it needs both the flag set in refreshDetailViewState and a
                // country reference that isEnvObjectRefValid accepts.
                return  super.isEnabled() && isEnvObjectRefValid(((ReducedUnitState) getEnvObjectState()).getCountry());
            }
        };
    }

    @Override
    public String getName() {
        // Fixed label for this sub-panel.
        return "Info";
    }

    @Override
    public int getId() {
        return 2;
    }

    /**
     * Maps a validation error to one widget by reading the error's property path: the first item
     * picks the area, and the second or third item narrows it. Example: a path of "states",
     * EscPnObjectStatesAttributes, EscPnNote highlights the note area. Returns true in every case,
     * including an empty path or a path that matches no widget.
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // An empty item array highlights nothing. Each deeper branch checks the array length
        // before reading items[1] or items[2].
        if(error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if(firstProperty.equals(UtEscErrors.EscPnUid)) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            }
            else if(firstProperty.equals(UtEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
                // Under the additional temporal attributes, the second item decides between the
                // type field and the id field.
                if(error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnType)) {
                    ((Highlightable) getCastedSubPanel().getTypeTextField()).highlight();
                }
                else if(error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnId)) {
                    ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
                }
            }
            else if(firstProperty.equals("states") && error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)) {
                // Third-level property names under the state attributes each select one widget; an
                // unmatched name highlights nothing.
                if(error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnNote)) {
                    ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();
                }
                else if(error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnName)) {
                    ((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
                }
                else if(error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnOldIfpzInOut)) {
                    // The combo and the table expose highlight directly; the text fields go
                    // through Highlightable casts.
                    getCastedSubPanel().getIfpzComboBox().highlight();
                }
                else if(error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnCountry)) {
                    ((Highlightable) getCastedSubPanel().getCountryTextField()).highlight();
                }
                else if(error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIfpsErrorGroup)) {
                    // The whole IFPS table is highlighted, not a single row.
                    getCastedSubPanel().getIfpsErrorGroupTable().highlight();
                }
            }
        }
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable && UtRights.isMandatory("REDUCED_ID", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) getCastedSubPanel().getNameTextField()).setMandatory(editable && UtRights.isMandatory("REDUCED_NAME", UnitTypeHelper.getUnitType(getObject().getClass())));
        // Each field is marked mandatory only when editable is true and UtRights marks its key
        // mandatory for the unit type derived from the object's class. With editable false every
        // field, this table included, is shown as optional.
        getCastedSubPanel().getIfpsErrorGroupTable().setMandatory(editable && UtRights.isMandatory("REDUCED_IFPS_ERROR_GROUP", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getIfpzComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_IFPZ", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable && UtRights.isMandatory("REDUCED_NOTE", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) getCastedSubPanel().getCountryTextField()).setMandatory(editable && UtRights.isMandatory("REDUCED_COUNTRY", UnitTypeHelper.getUnitType(getObject().getClass())));
    }

    @Override
    protected JPanel getSubPanel() {
        // The reduced info panel is taken from the unit detail view each time, so the view must be
        // a UtDetailPanel.
        return ((UtDetailPanel) view).getReducedInfoPanel();
    }

    private UtReducedInfoPanel getCastedSubPanel() {
        // Narrows getSubPanel to the concrete panel type so its typed getters can be used.
        return (UtReducedInfoPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {
         // Adds the inherited table popup actions to the IFPS table, then the country show-detail
         // action to the country field. The second call needs initPanel to have created the
         // action.
         super.registerPopupActionsForEnvTable(getCastedSubPanel().getIfpsErrorGroupTable());
         registerPopupActionForComponent(countryFieldShowDetailAction, getCastedSubPanel().getCountryTextField(), true);
    }

}
