/*
 * Drives the Info tab of an airspace editor, keeping the widgets of an AsInfoPanel in step with
 * the AirspaceState being viewed or edited. initInfoPanel runs once: it attaches one listener or
 * auto-complete controller per widget, so each user edit is written straight into the state, and
 * it finishes by building the popup actions. fillOrEmptyPanel goes the other way, copying the
 * state into the widgets. It first hides every optional widget, then switches on the nested
 * Airspace, ComposedAirspace, ElementaryAirspace and Ir discriminators to reveal the fields that
 * the airspace kind and the user's access rights allow. refreshDetailViewState sets editability
 * from isActive, the edition mode and AsRights, and highlight maps a validation error path to one
 * widget. initInfoPanel must run before refreshDetailViewState and
 * registerPopupActionsForComponents, because the action fields those two methods dereference are
 * assigned only inside it.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.rs.RsGenerateFromAsTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.as.AsInfoPanel;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AreaType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.AopState;
import selveria.cfmu.cua.domain.env.as.AreaState;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.AuagState;
import selveria.cfmu.cua.domain.env.as.ClusterState;
import selveria.cfmu.cua.domain.env.as.ComposedAirspace;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.CsState;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspace;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.EsState;
import selveria.cfmu.cua.domain.env.as.FirNState;
import selveria.cfmu.cua.domain.env.as.FirPState;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.Ir;
import selveria.cfmu.cua.domain.env.as.IrState;
import selveria.cfmu.cua.domain.env.as.NasState;
import selveria.cfmu.cua.domain.env.as.OtaState;
import selveria.cfmu.cua.domain.env.as.PirState;
import selveria.cfmu.cua.domain.env.as.RegionState;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.as.UirPState;
import selveria.cfmu.cua.domain.env.as.UirState;
import selveria.cfmu.cua.domain.env.common.RestrictionGenerationType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.as.AirspaceUpdate;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Airspace Info panel controller for {@link Airspace} modification
 * tab.
 *
 */
public class InfoPanelController extends EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState,
        EnvObjectEditionControllerStub<AirspaceHeader, Airspace, AirspaceUpdate, AirspaceState>> {
    /**
     * Value given to a fresh Altitude when the max VFR applicable checkbox is ticked. Ticking the
     * box on an IR airspace calls setMaxVfrApplicability(true), which stores an Altitude whose
     * value is 10 and replaces any level the state held before.
     */
    private static final int DEFAULT_ALTITUDE = 10;
    /**
     * Popup actions that open the detail view of an object referenced by one of the info fields.
     * Each one adds its own reference check in isEnabled on top of the flag that
     * refreshDetailViewState sets from isActive.
     */
    private Action auaAtcUnitShowDetailAction;
    private Action clusterAuaShowDetailAction;
    private Action partOfFirUirShowDetailAction;
    private Action ownerRsaIdShowDetailAction;
    /**
     * Popup actions that start restriction generation, one per RestrictionGenerationType.
     * refreshDetailViewState enables all four together, under the same generateAccess condition.
     */
    private Action generateFraAirspaceRestrictionsAction;
    private Action generateFraBorderRestrictionsAction;
    private Action generateFraArrivalDepartureRestrictionsAction;
    private Action generateFraFloorAirspaceAction;
    /**
     * Popup actions for the controlling units table. refreshControllingUnitsActionState sets their
     * enabled flags again after every selection change.
     */
    private Action controllingUnitsTableShowDetailAction;
    private Action controllingUnitsTableCopyAction;
    /**
     * Edition controller handed to initInfoPanel. generateRestrictions uses it to launch tasks, so
     * it stays null until initInfoPanel has run.
     */
    private AsEditionControllerImpl ctrl;
    /**
     * Usage context built once, when the controller is constructed, and passed to every
     * RsGenerateFromAsTask. The auto-complete controllers do not use it: they build
     * getBaseContext().append(EnvContext.AutoComplete) afresh on each call.
     */
    private UsageContext context = new UsageContext(EnvContext.Create);
    
    /**
     * Despite its name, this method builds all four reference show-detail actions and all four
     * generate actions. initInfoPanel calls it as its last step, and refreshDetailViewState and
     * registerPopupActionsForComponents need these fields to be set.
     */
    private void initAuaShowDetailAction() {
        // Opens the detail view of the AUA's ATC unit, reading the reference from the AuaState at
        // the moment the action fires.
        auaAtcUnitShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = 8992194029879082365L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The AirspaceTypeHelper check guards the cast to AuaState. For any other airspace
                // type the action does nothing.
                if (AirspaceTypeHelper.getType(getObject()) == AirspaceType.AUA) {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                            showDetail(getBaseContext(), getDataRelease(), ((AuaState) getEnvObjectState()).
                                    getAtcUnit());
                }
            }
            
            @Override
            public boolean isEnabled() {
                // getObject is tested for null before its type is looked up. When the object is
                // not an AUA, the base enabled flag is returned unchanged, so the reference check
                // applies only to AUA objects.
                if (getObject() != null && AirspaceTypeHelper.getType(getObject()) == AirspaceType.AUA) {
                    return super.isEnabled() && isEnvObjectRefValid(((AuaState) getEnvObjectState())
                            .getAtcUnit());
                }
                return super.isEnabled();
            }
        };
        // Same pattern as the ATC unit action, but for a CLUSTER. It opens the owner AUA held by
        // the ClusterState.
        clusterAuaShowDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = 7062961103951957212L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (AirspaceTypeHelper.getType(getObject()) == AirspaceType.CLUSTER) {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                            showDetail(getBaseContext(), getDataRelease(), ((ClusterState) getEnvObjectState()).
                                    getOwnerAua());
                }
            }
            
            @Override
            public boolean isEnabled() {
                if (getObject() != null && AirspaceTypeHelper.getType(getObject()) == AirspaceType.CLUSTER) {
                    return super.isEnabled() && isEnvObjectRefValid(((ClusterState) getEnvObjectState())
                            .getOwnerAua());
                }
                return super.isEnabled();
            }
        };
        // Opens the FIR or UIR that a FirP or UirP airspace is part of. The PirState discriminator
        // chooses which concrete state to cast, and any other discriminator leaves the action
        // doing nothing.
        partOfFirUirShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = 3555777899087743082L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (PirState.discriminator(
                        (PirState) getEnvObjectState()).equals(PirState.Discriminator._env_as_FirPState)) {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                        showDetail(getBaseContext(), getDataRelease(),
                                ((FirPState) getEnvObjectState()).getPartOf());
                }
                else if (PirState.discriminator(
                        (PirState) getEnvObjectState()).equals(PirState.Discriminator._env_as_UirPState)) {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                        showDetail(getBaseContext(), getDataRelease(),
                                ((UirPState) getEnvObjectState()).getPartOf());
                }
            }

            @Override
            public boolean isEnabled() {
                // For FirP, the action is enabled only when partOf is non-null, its business id is
                // non-null and the reference passes isEnvObjectRefValid. For UirP, partOf goes
                // straight to isEnvObjectRefValid. For any other discriminator, false is returned
                // whatever the base flag says.
                if (PirState.discriminator((PirState) getEnvObjectState()).equals(
                                PirState.Discriminator._env_as_FirPState)) {
                    final FirPState state = (FirPState) getEnvObjectState();
                    // Starts as false so that a missing partOf, or a partOf with a null business
                    // id, disables the action without ever calling isEnvObjectRefValid.
                    boolean valid = false;
                    if (state.getPartOf() != null) {
                        if (EnvObjectHeaderHelper.getBusinessId(state.getPartOf()) != null) {
                            valid = isEnvObjectRefValid(((FirPState) getEnvObjectState()).getPartOf());
                        }
                    }
                    return super.isEnabled() && valid;
                } else if (PirState.discriminator((PirState) getEnvObjectState()).equals(
                            PirState.Discriminator._env_as_UirPState)) {
                        return super.isEnabled() && isEnvObjectRefValid(
                            ((UirPState) getEnvObjectState()).getPartOf());
                    }
                return false;
            }
        };
        // Opens the detail view of the owner RSA referenced from an RsaState or an RsagState.
        ownerRsaIdShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = -7882352045372584584L;

            @Override
            public void actionPerformed(ActionEvent e) {
               // instanceof tests are used here in place of discriminators, so a state of any
               // other kind, or one with a null owner, simply falls through and nothing happens.
               AirspaceState state = (AirspaceState) getEnvObjectState();
               if (state instanceof RsaState
                       && ((RsaState) getEnvObjectState()).getOwnerRsaId() != null) {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                        showDetail(getBaseContext(), getDataRelease(),
                                ((RsaState) getEnvObjectState()).getOwnerRsaId());
               } else if (state instanceof RsagState 
                       && ((RsagState) getEnvObjectState()).getOwnerRsaId() != null) {
                   ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                       showDetail(getBaseContext(), getDataRelease(),
                               ((RsagState) getEnvObjectState()).getOwnerRsaId());
               }
            }
            
            @Override
            public boolean isEnabled() {
                // Gives the same state tests as actionPerformed. Enablement needs a non-null owner
                // that passes isEnvObjectRefValid.
                AirspaceState state = (AirspaceState) getEnvObjectState();
                if (state instanceof RsaState && ((RsaState) getEnvObjectState()).getOwnerRsaId() != null) {
                    return super.isEnabled() && isEnvObjectRefValid(((RsaState) 
                            getEnvObjectState()).getOwnerRsaId());
                } else if (state instanceof RsagState && ((RsagState) getEnvObjectState()).getOwnerRsaId() != null) {
                    return super.isEnabled() && isEnvObjectRefValid(((RsagState) 
                            getEnvObjectState()).getOwnerRsaId());
                }
                // Returns false and not super.isEnabled(), so the action stays disabled when there
                // is no owner, even after refreshDetailViewState has called setEnabled(true).
                return false;
            }
        };
        // The four generate actions differ only in their RestrictionGenerationType and label.
        // GenerateAction adds the "Generate " prefix, so FRA_Border gets the menu text "Generate
        // FRA Border Restrictions".
        generateFraAirspaceRestrictionsAction = new GenerateAction(RestrictionGenerationType.FRA_Airspace,
               "FRA Airspace Restriction");
        generateFraBorderRestrictionsAction =  new GenerateAction(RestrictionGenerationType.FRA_Border,
               "FRA Border Restrictions");
        generateFraArrivalDepartureRestrictionsAction = new GenerateAction(RestrictionGenerationType.RAD,
                "FRA Arrival/Departure Restrictions");
        generateFraFloorAirspaceAction = new GenerateAction(RestrictionGenerationType.Floor_Airspace,
                "FRA Floor Airspace");
    }
    
    /**
     * Called from the table's selection listener and from refreshDetailViewState. The show-detail
     * action follows isActive alone, while the copy action also needs a selected row and update
     * permission.
     */
    private void refreshControllingUnitsActionState() {
        final boolean active = isActive();
        // getSelectedRow returns -1 when nothing is selected, so the test ">= 0" means at least
        // one row is selected.
        final boolean unitSelected = getCastedSubPanel().getControllingUnitsTable().getSelectedRow() >= 0;
        controllingUnitsTableShowDetailAction.setEnabled(active);
        // For example, an active panel with row 2 selected but no update right leaves copy
        // disabled, while show detail stays enabled.
        controllingUnitsTableCopyAction.setEnabled(active && unitSelected && canUpdate());
    }
    
    /**
     * Builds the show-detail and copy actions for the controlling units table. It takes the table
     * model because CopyAction needs it, which is why initInfoPanel calls it right after the model
     * is created.
     */
    private void initControllingUnitsTableActions(final ChmiSortableTableModel<EnvObjectHeader> model) {
        final TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

            // Table content changes need no reaction here. The listener exists so that CopyAction
            // can report elementsCopied.
            @Override
            public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
                // Nothing to do
            }

            // After a copy, the user gets a confirmation, and refreshDetailViewState re-evaluates
            // editability and action states for the whole panel.
            @Override
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }
        };
        // Opens the detail view of the reference the action itself holds (getRef). Unlike the
        // field actions, it does not read that reference from the airspace state.
        controllingUnitsTableShowDetailAction = new ShowDetailAction() {
            private static final long serialVersionUID = 4637716987617989222L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                    showDetail(getBaseContext(), getDataRelease(), getRef());
            }
        };
        // The copy action works on the same model the table shows. Its flavour name "Unit" is the
        // label under which copied elements are described.
        controllingUnitsTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {
            private static final long serialVersionUID = 4938171526764076250L;

            @Override
            protected String getFlavourVisualName() {
                return "Unit";
            }
        };
    }
    
    /**
     * Returns true only for a Cras or an Eras whose category is exactly "FRA". Other airspace
     * kinds return false before the state is read. For example, category "FRA" gives true, "fra"
     * gives false because the comparison is case-sensitive, and a null category gives false
     * because "FRA".equals(null) is false.
     */
    private boolean showRestrictionGenerationCheckBox() {
        String category = null;
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.
                    discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                case _env_as_Cras:
                    final CrasState cras = (CrasState) getEnvObjectState();
                    category = cras.getCategory();
                    // The literal sits on the left of equals so that a null category yields false
                    // instead of throwing.
                    return "FRA".equals(category);
                default:
                    return false;
            }
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
                case _env_as_Eras:
                    final ErasState eras = (ErasState) getEnvObjectState();
                    category = eras.getCategory();
                    return "FRA".equals(category);
                default:
                    return false;
            }
        default:
            return false;
        }
    }
    
    /**
     * Shows or hides the FRA restriction generation checkbox to match
     * showRestrictionGenerationCheckBox, and returns the decision. The category listener uses that
     * result to clear the flag when the checkbox disappears.
     */
    private boolean setRestrictionGenerationVisibility() {
        final boolean show = showRestrictionGenerationCheckBox();
        getCastedSubPanel().showFraRestrictionGeneration(show);
        return show;
    }

    /**
     * Wires every Info widget to the state once. The order matters: the table model must exist
     * before initControllingUnitsTableActions, and the action fields are created last by
     * initAuaShowDetailAction. Each listener writes into getEnvObjectState() at the time the event
     * fires, so the listeners keep working when the displayed state changes later.
     */
    protected void initInfoPanel(final AsEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
        final EnvTable table = getCastedSubPanel().getControllingUnitsTable();
        // Every change in table selection re-evaluates the copy action, because its enablement
        // depends on a row being selected.
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        refreshControllingUnitsActionState();
                    }
                });
        // ctrl is cast to EnvObjectRefEditorInterface for the model, so the edition controller
        // passed in must implement that interface or the cast throws ClassCastException. The model
        // holds AIRSPACE references and uses the auto-complete context.
        final ChmiSortableTableModel<EnvObjectHeader> model
             = new EnvObjectTableModel<>((EnvObjectRefEditorInterface)ctrl, "Id",
                    table, "Composed AS table",
                    ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true);
        table.setModel(model);
        // Runs after setModel so that the copy action is bound to the model just installed.
        initControllingUnitsTableActions(model);
        // Each keystroke in the airspace indicator field is written through setAirspaceIndicator.
        // Empty text becomes null there.
        getCastedSubPanel().getAirspaceIndicatorTextField().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getAirspaceIndicatorTextField()) {
                    @Override
                    protected void doChanged(){
                        setAirspaceIndicator(((AsDetailPanel) view)
                                .getInfoPanel().getAirspaceIndicatorTextField().getText());
                    }
                });
        // Writes the category, then recomputes whether the FRA restriction checkbox should show.
        // Changing an Eras category from "FRA" to "FRAX" hides the checkbox and stores false as
        // the generation flag, so no enabled flag survives on a non-FRA category. setCategory
        // throws for kinds other than Cras and Eras, and fillOrEmptyPanel makes this field visible
        // only for those two.
        getCastedSubPanel().getCategoryTextField().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getCategoryTextField()) {
                    @Override
                    protected void doChanged(){
                        setCategory(((AsDetailPanel) view)
                                .getInfoPanel().getCategoryTextField().getText());
                        if (!setRestrictionGenerationVisibility()) {
                            setEnableFraRestrictionGeneration(false);
                        }
                    }
                });
        // The checkbox's selection is copied into the state as the FRA restriction generation
        // flag.
        getCastedSubPanel().getEnableFraRestrictionGenerationCheckBox()
            .addActionListener(new UserActionListener() {
                @Override
                protected void doActionPerformed(){
                    setEnableFraRestrictionGeneration(getCastedSubPanel().getEnableFraRestrictionGenerationCheckBox().
                            isSelected());
                }
            });
        // Auto-complete for the FIR/UIR that this airspace is part of. Suggestions are restricted
        // to IR airspaces, and the query period is taken from the state being edited.
        getCastedSubPanel().getPartOfFirUirTextField().setController(
                new EnvAutoCompletableStdTextFieldController<AirspaceHeader, Airspace, AirspaceUpdate, 
                        AirspaceState>(getCastedSubPanel().getPartOfFirUirTextField(), ctrl,
                        EnvObjectType.AIRSPACE, new AirspaceType[]{AirspaceType.IR}, "Part of FIR UIR") {             
                        @Override
                        public EnvObjectHeader getStoredValue() {
                            // Reports the currently stored partOf reference. It is read from
                            // FirPState or UirPState according to the discriminator, and any other
                            // kind returns null.
                            if (PirState.discriminator((PirState) getEnvObjectState()).equals(
                                            PirState.Discriminator._env_as_FirPState)) {
                                return ((FirPState) getEnvObjectState()).getPartOf();
                            } 
                            else if (PirState.discriminator((PirState) getEnvObjectState()).equals(
                                            PirState.Discriminator._env_as_UirPState)) {
                                return ((UirPState) getEnvObjectState()).getPartOf();
                            }
                            else {
                                return null;
                            }
                        }

                    @Override
                    public UsageContext getContext() {
                        // Builds the auto-complete context from the base context on every call, so
                        // it follows whatever getBaseContext returns at that moment.
                        return getBaseContext().append(EnvContext.AutoComplete);
                    }

                    @Override
                    public ChmiDataRelease getDataRelease() {
                        // The outer class must be named explicitly here. An unqualified
                        // getDataRelease() inside this override would call the override itself and
                        // recurse without end.
                        return InfoPanelController.this.getDataRelease();
                    }

                    @Override
                    public Period getQueryPeriod() {
                        return getEnvObjectState().getPeriod();
                    }
            });
        // Location indicator edits go through setLocationIndicator, which ignores kinds that carry
        // no location indicator and throws for unknown ones.
        getCastedSubPanel().getLocationIndicatorTextField().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getLocationIndicatorTextField()) {
                    @Override
                    protected void doChanged(){
                        setLocationIndicator(getCastedSubPanel().getLocationIndicatorTextField().getText());
                    }
                });
        // Ticking or unticking stores a default level or null, then refills the whole panel so
        // that the max VFR text field shows the altitude just stored.
        getCastedSubPanel().getMaxVfrFlApplicableCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // The previous refreshing value is saved and restored afterwards, not reset to
                // false, so a call made while a refresh is already running leaves the flag as it
                // found it.
                boolean refreshing = isRefreshing();
                setRefreshing(true);
                setMaxVfrApplicability(getCastedSubPanel().getMaxVfrFlApplicableCheckBox().isSelected());
                fillOrEmptyPanel();
                setRefreshing(refreshing);
            }
        });
        // Parses the typed text with the field's own formatter, which is expected to return an
        // Altitude.
        getCastedSubPanel().getMaxVfrFlTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getMaxVfrFlTextField()) {
                @Override
                protected void doChanged(){
                    try {
                        setMaxVfrFl((Altitude) getCastedSubPanel().getMaxVfrFlTextField().getFormatter()
                                .stringToValue(getCastedSubPanel().getMaxVfrFlTextField().getText()));
                    } catch (ParseException e) {
                        // A ParseException is only logged. The state keeps its previous level, so
                        // partial or invalid input does not overwrite it.
                        LoggerAccess.getLogger().log(e);
                    }
                }
        });
		// Empty name text is stored as null by setName.
		getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(
				new DocListener(getCastedSubPanel().getNameTextField()) {
					@Override
					protected void doChanged() {
						setName(getCastedSubPanel().getNameTextField().getText());
					}
				});
        // Display name edits go through setDisplayName, which stores an empty string instead of
        // null.
        getCastedSubPanel().getDisplayNameTextField().getDocument().addDocumentListener(
        		new DocListener(getCastedSubPanel().getDisplayNameTextField()) {
        			@Override
        			protected void doChanged() {
        				setDisplayName(getCastedSubPanel().getDisplayNameTextField().getText());
        			}
        		});
		// Empty note text is stored as null by setNote.
		getCastedSubPanel().getNoteTextArea().getDocument()
				.addDocumentListener(new DocListener(getCastedSubPanel().getNoteTextArea()) {
					@Override
					protected void doChanged() {
						setNote(getCastedSubPanel().getNoteTextArea().getText());
					}
				});
		// This is a plain ChangeListener rather than one of the panel's listener classes, so it
		// calls editionPerformed(false) itself after writing the new skip-in value.
		getCastedSubPanel().getSkipInSpinner().addChangeListener(new ChangeListener() {           
			@Override
			public void stateChanged(ChangeEvent e) {
				final JSpinner spinner = (JSpinner)e.getSource();
				setSkipIn((Integer) spinner.getValue());
				// Reports the edit once the skip-in value has been written into the state.
				editionPerformed(false);
			}
		});
		getCastedSubPanel().getSkipOutSpinner().addChangeListener(new ChangeListener() {           
			@Override
			public void stateChanged(ChangeEvent e) {
				final JSpinner spinner = (JSpinner)e.getSource();
				setSkipOut((Integer) spinner.getValue());
				editionPerformed(false);
			}
		});
        // Passes the selected enum constant to setSubtype. That method casts it to the subtype
        // enum of the current airspace kind, which matches the combo model that fillOrEmptyPanel
        // installed for that kind.
        getCastedSubPanel().getSubtypeComboBox().addActionListener(new UserActionListener() {
                @Override
                protected void doActionPerformed(){
                    setSubtype((Enum<?>) getCastedSubPanel().getSubtypeComboBox().getSelectedItem());
                }
            });
        // Each role radio button writes its role only when it becomes selected. Events on a button
        // that is not selected store nothing, so only the newly chosen role is applied.
        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                if (getCastedSubPanel().getDefaultAirspaceRoleRadioButton().isSelected() ) {
                    setAirspaceRole(AirspaceRole.DEFAULT);
                }
            }
        });
        getCastedSubPanel().getCdaAirspaceRoleRadioButton().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                if (getCastedSubPanel().getCdaAirspaceRoleRadioButton().isSelected() ) {
                    setAirspaceRole(AirspaceRole.CDA);
                }
            }
        });
        getCastedSubPanel().getTestAirspaceRoleRadioButton().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                if (getCastedSubPanel().getTestAirspaceRoleRadioButton().isSelected() ) {
                    setAirspaceRole(AirspaceRole.TEST);
                }
            }
        });
        // The flexible use checkbox and the three level checkboxes write their flags into RsaState
        // or RsagState. The setters ignore other state kinds.
        getCastedSubPanel().getFlexibleUseCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setFlexibleUse(getCastedSubPanel().getFlexibleUseCheckBox().isSelected());
            }
        });
        getCastedSubPanel().getLevel1CheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setLevel1(getCastedSubPanel().getLevel1CheckBox().isSelected());
            }
        });
        getCastedSubPanel().getLevel2CheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setLevel2(getCastedSubPanel().getLevel2CheckBox().isSelected());
            }
        });
        getCastedSubPanel().getLevel3CheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setLevel3(getCastedSubPanel().getLevel3CheckBox().isSelected());
            }
        });
        // This checkbox is stored through setFbzDefaultActive, as the default for activation flag
        // of an RSA or RSAG.
        getCastedSubPanel().getDefaultForActivationCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setFbzDefaultActive(getCastedSubPanel().getDefaultForActivationCheckBox().isSelected());
            }
        });
        // The type combo gets every AirspaceType value. refreshDetailViewState disables it
        // unconditionally, and fillOrEmptyPanel sets its selection to the current kind.
        getCastedSubPanel().getTypeComboBox().setModel(
                new DefaultComboBoxModel<AirspaceType>(AirspaceType.values()));
        // Raises the refreshing flag around the auto DST write and restores the earlier value
        // afterwards. Unlike the max VFR checkbox, it does not refill the panel.
        getCastedSubPanel().getAutoDstCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                boolean refreshing = isRefreshing();
                setRefreshing(true);
                setAutoDst(getCastedSubPanel().getAutoDstCheckBox().isSelected());
                setRefreshing(refreshing);
            }
        });
        // Writes the FBZ flag and shows the owner RSA label and field at once when the flag is
        // set. setFbz(false) also clears the owner RSA reference and its text.
        getCastedSubPanel().getFbzComboxBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                final boolean selected = getCastedSubPanel().getFbzComboxBox().getSelected();
                setFbz(selected);
                // Visibility follows the new selection straight away, without waiting for the next
                // fillOrEmptyPanel.
                getCastedSubPanel().getOwnerRsaLabel().setVisible(selected);
                getCastedSubPanel().getOwnerRsaTextField().setVisible(selected);
            }
        });
        // Auto-complete for the owner RSA, offering ERSA and CRSA airspaces. Its query period is
        // the period of the state being edited.
        getCastedSubPanel().getOwnerRsaTextField().setController(
                new EnvAutoCompletableStdTextFieldController<AirspaceHeader, Airspace, AirspaceUpdate, 
                    AirspaceState>(getCastedSubPanel().getOwnerRsaTextField(), ctrl,
                            EnvObjectType.AIRSPACE, new AirspaceType[] {AirspaceType.ERSA, AirspaceType.CRSA},
                            "OwnerRsaId") {
                    // instanceof tests mean that states other than RsaState or RsagState report no
                    // stored owner (null).
                    @Override
                    public EnvObjectHeader getStoredValue() {
                        final EnvObjectState state = getEnvObjectState();
                        if (state instanceof RsaState) {
                            return ((RsaState) state).getOwnerRsaId();
                        } else if (state instanceof RsagState){
                            return ((RsagState) state).getOwnerRsaId();
                        }
                        return null;
                    }
                    @Override
                    public UsageContext getContext() {
                        return getBaseContext().append(EnvContext.AutoComplete);
                    }
                    @Override
                    public ChmiDataRelease getDataRelease() {
                        return InfoPanelController.this.getDataRelease();
                    }
                    @Override
                    public Period getQueryPeriod() {
                        return getEnvObjectState().getPeriod();
                    }
                });
        // Called last, because it creates the action fields that later calls to
        // refreshDetailViewState and registerPopupActionsForComponents use.
        initAuaShowDetailAction();
    }

    /**
    * In charge of handling task completion. 
    * @param status the completion status.
    */
    @Override
    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
        // Whenever a foreground task finishes, whatever its status, both auto-complete fields are
        // reset.
        getCastedSubPanel().getPartOfFirUirTextField().reset();
        getCastedSubPanel().getOwnerRsaTextField().reset();
    }
    
    /**
     * Writes the auto DST change flag for the four state kinds whose info panel shows the
     * checkbox. Any other state kind is left untouched.
     */
    private void setAutoDst(boolean selected) {
        final AirspaceState state = getEnvObjectState();
        if (state instanceof RsaState) {
            ((RsaState) state).setAutoDSTChangeEnabled(selected);
        } else if (state instanceof RsagState) {
            ((RsagState) state).setAutoDSTChangeEnabled(selected);
        } else if (state instanceof AuaState) {
            ((AuaState) state).setAutoDSTChangeEnabled(selected);
        } else if (state instanceof ClusterState) {
            ((ClusterState) state).setAutoDSTChangeEnabled(selected);
        }
    }

    /**
     * Sets editability from one rule for most widgets: active && AsRights.getRight(key,
     * editionMode). The id, controlling ATC, owning AUA, type and subtype widgets and the
     * controlling units table model are made read-only here whatever the rights are.
     */
    @Override
    public void refreshDetailViewState() {
        final boolean active = isActive();
        // For example, with the panel active and the AIRSPACE_INDICATOR right granted in the
        // current edition mode, the field is editable. If either is false, it is read-only.
        getCastedSubPanel().getAirspaceIndicatorTextField().setEditable(
        		active && AsRights.getRight("AIRSPACE_INDICATOR",getEditionMode()));
        ((ChmiSortableTableModel) getCastedSubPanel().getControllingUnitsTable().getModel()).setEditable(false);
        refreshControllingUnitsActionState();
        getCastedSubPanel().getCategoryTextField().setEditable(
                active && AsRights.getRight("CATEGORY",getEditionMode()));
		// The FRA generation checkbox is governed by the CATEGORY right, the same key as the
		// category field, and has no key of its own.
		getCastedSubPanel().getEnableFraRestrictionGenerationCheckBox().setEnabled(
				active && AsRights.getRight("CATEGORY",getEditionMode()));
        getCastedSubPanel().getPartOfFirUirTextField().setEditable(
                active && AsRights.getRight("PART_OF_FIR_UIR",getEditionMode()));
        getCastedSubPanel().getAupCategoryComboBox().setEnabled(
                active && AsRights.getRight("AUP_CATEGORY",getEditionMode()));
        // These three fields are filled from references or ids and are never editable here. The
        // references can still be opened through popup show-detail actions.
        getCastedSubPanel().getControllingAtcTextField().setEditable(false);
        getCastedSubPanel().getOwningAuaField().setEditable(false);
        getCastedSubPanel().getIdTextField().setEditable(false);
        getCastedSubPanel().getLocationIndicatorTextField().setEditable(
                active && AsRights.getRight("LOCATION_INDICATOR",getEditionMode()));
        getCastedSubPanel().getMaxVfrFlApplicableCheckBox().setEnabled(
                active && AsRights.getRight("MAX_VFR_FL_APPLICABLE",getEditionMode()));
        // The text field also needs the applicable checkbox ticked. An active panel with the
        // MAX_VFR_FL right but an unticked box leaves the field read-only.
        getCastedSubPanel().getMaxVfrFlTextField().setEditable(
                active && AsRights.getRight("MAX_VFR_FL",getEditionMode())
                && getCastedSubPanel().getMaxVfrFlApplicableCheckBox().isSelected());
        getCastedSubPanel().getNameTextField().setEditable(
                active && AsRights.getRight("NAME",getEditionMode()));
        getCastedSubPanel().getOwnerRsaTextField().setEditable(
                active && AsRights.getRight("OWNER_RSA",getEditionMode()));
        // Display name is shown only for AuaState. For other states it is hidden, but still gets
        // its editable flag set.
        final boolean isDisplayNameVisible = getEnvObjectState() instanceof AuaState;
        getCastedSubPanel().getDisplayNameLabel().setVisible(isDisplayNameVisible);
        getCastedSubPanel().getDisplayNameTextField().setVisible(isDisplayNameVisible);
        getCastedSubPanel().getDisplayNameTextField().setEditable(
                active && AsRights.getRight("DISPLAY_NAME",getEditionMode()));
        getCastedSubPanel().getNoteTextArea().setEditable(
                active && AsRights.getRight("NOTE",getEditionMode()));        
        getCastedSubPanel().getSkipInSpinner().setEnabled(
                active && AsRights.getRight("SKIP_IN",getEditionMode()));
        getCastedSubPanel().getSkipOutSpinner().setEnabled(
                active && AsRights.getRight("SKIP_OUT",getEditionMode()));
        // Type and subtype are shown but disabled, so setSubtype is reached only through events
        // the combo fires while it is disabled or filled.
        getCastedSubPanel().getSubtypeComboBox().setEnabled(false);
        getCastedSubPanel().getTypeComboBox().setEnabled(false);
        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setEnabled(
                active && AsRights.getRight("DEFAULT_AIRSPACE_ROLE",getEditionMode()));
        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setEnabled(
                active && AsRights.getRight("CDA_AIRSPACE_ROLE",getEditionMode()));
        getCastedSubPanel().getTestAirspaceRoleRadioButton().setEnabled(
                active && AsRights.getRight("TEST_AIRSPACE_ROLE",getEditionMode()));
        getCastedSubPanel().getFlexibleUseCheckBox().setEnabled(
                active && AsRights.getRight("RSA_FLEXIBLE_USE",getEditionMode()));
        getCastedSubPanel().getLevel1CheckBox().setEnabled(
                active && AsRights.getRight("RSA_LEVEL_1",getEditionMode()));
        getCastedSubPanel().getLevel2CheckBox().setEnabled(
                active && AsRights.getRight("RSA_LEVEL_2",getEditionMode()));
        getCastedSubPanel().getLevel3CheckBox().setEnabled(
                active && AsRights.getRight("RSA_LEVEL_3",getEditionMode()));
        getCastedSubPanel().getDefaultForActivationCheckBox().setEnabled(
                active && AsRights.getRight("DEFAULT_FOR_ACTIVATION",getEditionMode()));
        getCastedSubPanel().getAutoDstCheckBox().setEnabled(
                active && AsRights.getRight("AUTO_DST_CHANGE",getEditionMode()));
        // Only an RsaState whose type is NPZ disables the FBZ combo. An RsagState is not tested
        // here.
        boolean isNpz = (getEnvObjectState() instanceof RsaState &&
        		((RsaState)getEnvObjectState()).getRsaType() == RsaType.NPZ);
        // The FBZ combo needs the panel active, the FBZ right, and a state that is not an NPZ RSA.
        getCastedSubPanel().getFbzComboxBox().setEnabled(
                !isNpz && active && AsRights.getRight("FBZ",getEditionMode()));
        getCastedSubPanel().getOwnerRsaTextField().setEnabled(
                active && AsRights.getRight("OWNER_RSA",getEditionMode()));
        // These flags combine with each action's isEnabled override, which adds its reference
        // checks.
        auaAtcUnitShowDetailAction.setEnabled(active);
        clusterAuaShowDetailAction.setEnabled(active);
        partOfFirUirShowDetailAction.setEnabled(active);
        ownerRsaIdShowDetailAction.setEnabled(active);
        // Generation is offered only while the panel is active, the edition mode is NOT_EDITABLE,
        // the state is an Eras or Cras, and the user has live rs generate access. Editing an Eras,
        // or viewing an Aua, therefore disables all four generate actions.
        boolean generateAccess = active 
            && getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE
            && (getEnvObjectState() instanceof ErasState ||
                    getEnvObjectState() instanceof CrasState)
                 && getAccessMgr().hasAccessTo_env_live_rs_generate();
        generateFraAirspaceRestrictionsAction.setEnabled(generateAccess);
        generateFraBorderRestrictionsAction.setEnabled(generateAccess);
        generateFraArrivalDepartureRestrictionsAction.setEnabled(generateAccess);
        generateFraFloorAirspaceAction.setEnabled(generateAccess);
    }

    /**
     * Writes the airspace indicator into the state class that matches the nested discriminators.
     * Nas, Cda, Fir and Uir accept the call and ignore it, while any discriminator not listed
     * throws IllegalArgumentException naming the object's class.
     */
    private void setAirspaceIndicator(String txt) {
        // Empty text is stored as null, so clearing the field removes the indicator. For example,
        // "" becomes null and "ABC" is kept as is.
        txt = (txt.length() == 0) ? null : txt;
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                case _env_as_Cras:
                    final CrasState cras = (CrasState) getEnvObjectState();
                    cras.setAirspaceIndicator(txt);
                    break;
                case _env_as_Area:
                    final AreaState area = (AreaState) getEnvObjectState();
                    area.setAirspaceIndicator(txt);
                    break;
                case _env_as_Aua:
                    final AuaState aua = (AuaState) getEnvObjectState();
                    aua.setAirspaceIndicator(txt);
                    break;
                case _env_as_Cluster:
                    final ClusterState cluster = (ClusterState) getEnvObjectState();
                    cluster.setAirspaceIndicator(txt);
                    break;
                case _env_as_Auag:
                    final AuagState auag = (AuagState) getEnvObjectState();
                    auag.setAirspaceIndicator(txt);
                    break;
                case _env_as_Cs:
                    final CsState cs = (CsState) getEnvObjectState();
                    cs.setAirspaceIndicator(txt);
                    break;
                case _env_as_Nas:
                    // Nas carries no airspace indicator here, and the panel hides the field for
                    // it, so the call is ignored.
                    break;
                case _env_as_Region:
                    final RegionState region = (RegionState) getEnvObjectState(); 
                    region.setAirspaceIndicator(txt);
                    break;
                case _env_as_Rsag:
                    final RsagState rsag = (RsagState) getEnvObjectState();
                    rsag.setAirspaceIndicator(txt);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
            case _env_as_Eras:
                final ErasState eras = (ErasState) getEnvObjectState();
                eras.setAirspaceIndicator(txt);
                break;
            case _env_as_Aoi:
                final AoiState aoi = (AoiState) getEnvObjectState();
                aoi.setAirspaceIndicator(txt);
                break;
            case _env_as_Aop:
                final AopState aop = (AopState) getEnvObjectState();
                aop.setAirspaceIndicator(txt);
                break;
            case _env_as_Cda:
                break;
            case _env_as_Es:
                final EsState es = (EsState) getEnvObjectState();
                es.setAirspaceIndicator(txt);
                break;
            case _env_as_Ir:
                // IR airspaces need a third discriminator. The object is cast through
                // ElementaryAirspace to Ir before Ir.discriminator is asked.
                switch (Ir.discriminator((Ir)Ir.class.cast(ElementaryAirspace.class.cast(obj)))) {
                case _env_as_Fir:
                    break;
                case _env_as_FirP:
                    final FirPState firp = (FirPState) getEnvObjectState();
                    firp.setAirspaceIndicator(txt);
                    break;
                case _env_as_Uir:
                    break;
                case _env_as_UirP:
                    final UirPState uirp = (UirPState) getEnvObjectState();
                    uirp.setAirspaceIndicator(txt);
                    break;                    
                case _env_as_Ota:
                    final OtaState ota = (OtaState) getEnvObjectState();
                    ota.setAirspaceIndicator(txt);
                    break;
                case _env_as_FirN:
                    final FirNState firn = (FirNState) getEnvObjectState();
                    firn.setAirspaceIndicator(txt);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
                }
                break;
            case _env_as_Rsa:
                final RsaState rsa = (RsaState) getEnvObjectState();
                rsa.setAirspaceIndicator(txt);
                break;
            default:
                throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        default:
            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
        }
    }
    
    /**
     * Only Cras and Eras states hold the FRA restriction generation flag. For every other kind the
     * method returns quietly instead of throwing, so the category listener can clear the flag
     * without checking the type first.
     */
    private void setEnableFraRestrictionGeneration(boolean enabled) {
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                case _env_as_Cras:
                    final CrasState cras = (CrasState) getEnvObjectState();
                    cras.setEnableFraRestrictionGeneration(enabled);
                    break;
                // Composed kinds other than Cras return here, leaving the state unchanged.
                default:
                    return;
            }
            break;
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
                case _env_as_Eras:
                    final ErasState eras = (ErasState) getEnvObjectState();
                    eras.setEnableFraRestrictionGeneration(enabled);
                    break;
                default:
                    return;
            }
            break;
        default:
            return;
        }
    }
    
    /**
     * Writes the category for Cras and Eras, storing empty text as null. Unlike
     * setEnableFraRestrictionGeneration, any other kind throws IllegalArgumentException.
     */
    private void setCategory(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                case _env_as_Cras:
                    final CrasState cras = (CrasState) getEnvObjectState();
                    cras.setCategory(txt);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
                case _env_as_Eras:
                    final ErasState eras = (ErasState) getEnvObjectState();
                    eras.setCategory(txt);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        default:
            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
        }
    }

    /**
     * Stores the FIR/UIR a FirP or UirP belongs to. Any other kind, including Fir and Uir, throws
     * IllegalArgumentException.
     */
    protected void setPartOfFirUir(EnvObjectHeader objRef) {
        // A null reference stays null, and a reference whose business id is empty is also stored
        // as null. For example, a header with business id "" clears partOf, while one with
        // business id "X1" is kept.
        objRef = (objRef != null) ?
                (EnvObjectHeaderHelper.getBusinessId(objRef).length() == 0) ? null : objRef
                : null;
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
            case _env_as_ElementaryAirspace:
                switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
                    case _env_as_Ir:
                        switch (Ir.discriminator((Ir)Ir.class.cast(ElementaryAirspace.class.cast(obj)))) {
                        case _env_as_FirP:
                            final FirPState firp = (FirPState) getEnvObjectState();
                            firp.setPartOf(objRef);
                            break;
                        case _env_as_UirP:
                            final UirPState uirp = (UirPState) getEnvObjectState();
                            uirp.setPartOf(objRef);
                            break;
                        default:
                            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
                }
    }

	/**
	 * Empty text is stored as null, so a name field left blank clears the name.
	 */
	private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setName(txt);
	}
	
    /**
     * Display name uses the opposite rule to name and note. A null text becomes "", and an empty
     * text stays "".
     */
    private void setDisplayName(String txt) {
        // For example, null is stored as "" and "Test" is stored unchanged.
        txt = txt != null ? txt : "";
        getEnvObjectState().setDisplayName(txt);
    }
    
	/**
	 * Skip-in and skip-out take the spinner's int value as is. fillOrEmptyPanel shows a null skip
	 * value as 0.
	 */
	private void setSkipIn(int val) {
		getEnvObjectState().setSkipIn(val);
	}
	
	private void setSkipOut(int val) {
		getEnvObjectState().setSkipOut(val);
	}
	
    /**
     * Empty note text is stored as null.
     */
    private void setNote(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setNote(txt);
    }
    
    /**
     * Only IrState holds a max VFR flight level. Other states ignore the call, and null clears the
     * level.
     */
    private void setMaxVfrFl(Altitude alt) {
        if((getEnvObjectState() instanceof IrState)) {
            ((IrState) getEnvObjectState()).setMaxVFRFlightLevel(alt);
        }
    }
    
    /**
     * Ticked stores a new Altitude with DEFAULT_ALTITUDE, and unticked stores null. Re-ticking
     * therefore replaces any earlier level with value 10.
     */
    private void setMaxVfrApplicability(boolean applicable) {
        if((getEnvObjectState() instanceof IrState)) {
                if (applicable) {
                // A fresh Altitude is built on each tick, so nothing is shared between states.
                Altitude alt = new Altitude();
                alt.setValue(DEFAULT_ALTITUDE);
                setMaxVfrFl(alt);
            } else {
                setMaxVfrFl(null);
            }
        }
    }

    /**
     * Writes the location indicator into the matching state class, storing empty text as null.
     * Area, Auag, Region, Cda, FirP, UirP, Ota and FirN accept the call and ignore it, and
     * unlisted discriminators throw IllegalArgumentException.
     */
    private void setLocationIndicator(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                // These kinds have no location indicator, and the panel does not show the field
                // for them, so the call is ignored.
                case _env_as_Area:
                case _env_as_Auag:
                case _env_as_Region:
                    break;
                case _env_as_Aua:
                    final AuaState aua = (AuaState) getEnvObjectState();
                    aua.setLocationIndicator(txt);
                    break;
                case _env_as_Cluster:
                    final ClusterState cluster = (ClusterState) getEnvObjectState();
                    cluster.setLocationIndicator(txt);
                    break;
                case _env_as_Cs:
                    final CsState cs = (CsState) getEnvObjectState();
                    cs.setLocationIndicator(txt);
                    break;
                case _env_as_Nas:
                    final NasState nas = (NasState) getEnvObjectState();
                    nas.setLocationIndicator(txt);
                    break;
                case _env_as_Rsag:
                    final RsagState crsa = (RsagState) getEnvObjectState();
                    crsa.setLocationIndicator(txt);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
            case _env_as_Es:
                final EsState es = (EsState) getEnvObjectState();
                es.setLocationIndicator(txt);
                break;
            case _env_as_Cda:
                break;
            case _env_as_Ir:
                switch (Ir.discriminator((Ir)Ir.class.cast(ElementaryAirspace.class.cast(obj)))) {
                case _env_as_Fir:
                    final FirState fir = (FirState) getEnvObjectState();
                    fir.setLocationIndicator(txt);
                    break;
                case _env_as_Uir:
                    final UirState uir = (UirState) getEnvObjectState();
                    uir.setLocationIndicator(txt);
                    break;
                case _env_as_FirP:
                case _env_as_UirP:
                case _env_as_Ota:
                case _env_as_FirN:
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
                }
                break;
            case _env_as_Rsa:
                final RsaState rsa = (RsaState) getEnvObjectState();
                rsa.setLocationIndicator(txt);
                break;
            default:
                throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        default:
            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
        }
    }
    
    /**
     * Encodes an AirspaceRole as two flags and writes them into AuaState, CsState or EsState.
     * Other states are left untouched. fillOrEmptyPanel decodes the same pair back into a role.
     */
    private void setAirspaceRole(final AirspaceRole airspaceRole) {
        final AirspaceState state = getEnvObjectState();
        
        boolean ignoredInGeometry;
        boolean externallyAvailable;

        // TEST gives ignoredInGeometry true and externallyAvailable false. CDA gives true and
        // true. DEFAULT, and any other value, gives false and true.
        switch (airspaceRole) {
        case TEST:
            ignoredInGeometry = true;
            externallyAvailable = false;
            break;
        case CDA:
            ignoredInGeometry = true;
            externallyAvailable = true;
            break;
        case DEFAULT:
        default:
            ignoredInGeometry = false;
            externallyAvailable = true;
            break;
        }
        // Both flags are written together so that the pair always matches one role when it is
        // decoded again.
        if (state instanceof AuaState) {
            AuaState auaState = (AuaState)state;
            auaState.setIsIgnoredInGeometry(ignoredInGeometry);
            auaState.setExternallyAvailable(externallyAvailable);
        }
        else if (state instanceof CsState) {
            CsState csState = (CsState)state;
            csState.setIsIgnoredInGeometry(ignoredInGeometry);
            csState.setExternallyAvailable(externallyAvailable);
        }
        else if (state instanceof EsState) {
            EsState esState = (EsState)state;
            esState.setIsIgnoredInGeometry(ignoredInGeometry);
            esState.setExternallyAvailable(externallyAvailable);
        }
    }
    
    /**
     * Flexible use and the three level flags exist on RsaState and RsagState. Other states ignore
     * these setters.
     */
    private void setFlexibleUse(boolean bool) {
        final AirspaceState state = getEnvObjectState();
        if (state instanceof RsaState) {
            ((RsaState)state).setFlexibleUse(bool);
        } else if (state instanceof RsagState) {
            ((RsagState)state).setFlexibleUse(bool);
        }
    }
    
    private void setLevel1(boolean bool) {
        final AirspaceState state = getEnvObjectState();
        if (state instanceof RsaState) {
            ((RsaState)state).setFuaLevel1(bool);
        } else if (state instanceof RsagState) {
            ((RsagState)state).setFuaLevel1(bool);
        }
    }
    
    private void setLevel2(boolean bool) {
        final AirspaceState state = getEnvObjectState();
        if (state instanceof RsaState) {
            ((RsaState)state).setFuaLevel2(bool);
        } else if (state instanceof RsagState) {
            ((RsagState)state).setFuaLevel2(bool);
        }
    }
    
    private void setLevel3(boolean bool) {
        final AirspaceState state = getEnvObjectState();
        if (state instanceof RsaState) {
            ((RsaState)state).setFuaLevel3(bool);
        } else if (state instanceof RsagState) {
            ((RsagState)state).setFuaLevel3(bool);
        }
    }
    
	/**
	 * Writes FBZ for RsaState or RsagState. Clearing FBZ also clears the owner RSA in the state
	 * and in the text field, so an airspace without FBZ keeps no owner RSA.
	 */
	private void setFbz(boolean fbz) {
		final AirspaceState state = getEnvObjectState();
		if (state instanceof RsaState) {
			((RsaState)state).setFbz(fbz);
			// Only a false value triggers the clear. Setting FBZ to true leaves any existing owner
			// in place.
			if (!fbz) {
				setOwnerRsaId(null);
			}
		} else if (state instanceof RsagState) {
			((RsagState)state).setFbz(fbz);
			if (!fbz) {
				setOwnerRsaId(null);
			}
		}
	}
	
	/**
	 * Stored as the default for activation flag of an RSA or RSAG. Other states ignore it.
	 */
	private void setFbzDefaultActive(boolean fbzDefaultActive) {
		final AirspaceState state = getEnvObjectState();
		if (state instanceof RsaState) {
			((RsaState)state).setDefaultForActivation(fbzDefaultActive);
		} else if (state instanceof RsagState) {
			((RsagState)state).setDefaultForActivation(fbzDefaultActive);
		}
	}

	/**
	 * Updates the owner RSA text field first, then the state, so that the two agree after the
	 * call.
	 */
	protected void setOwnerRsaId(EnvObjectHeader ownerRsaId) {
		final AirspaceState state = getEnvObjectState();
		// A null owner shows as an empty field. Otherwise the field shows the owner's business id.
		if (ownerRsaId == null) {
			getCastedSubPanel().getOwnerRsaTextField().setText("");
		} else {
			getCastedSubPanel().getOwnerRsaTextField().setText(EnvObjectHeaderHelper.getBusinessId(ownerRsaId));
		}
		// States other than RsaState or RsagState keep their data unchanged, but the text field is
		// still updated.
		if (state instanceof RsaState) {
			((RsaState)state).setOwnerRsaId(ownerRsaId);
		} else if (state instanceof RsagState) {
			((RsagState)state).setOwnerRsaId(ownerRsaId);
		}
	}
    
    /**
     * Casts the selected enum to the subtype enum of the current kind: AreaType for Area, AuaType
     * for Aua, and RsaType for Rsag and Rsa. The other listed kinds ignore the value, and unlisted
     * discriminators throw IllegalArgumentException.
     */
    private void setSubtype(final Enum<?> type){
        final Airspace obj = getObject();
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                case _env_as_Area:
                    final AreaState area = (AreaState) getEnvObjectState();
                    area.setSubType((AreaType) type);
                    break;
                case _env_as_Aua:
                    final AuaState aua = (AuaState) getEnvObjectState();
                    aua.setSubType((AuaType) type);
                    break;
                case _env_as_Cras:
                    // Cras, Cluster, Auag, Cs, Nas and Region have no subtype stored through this
                    // panel, so the call is ignored.
                    break;
                case _env_as_Cluster:
                    break;
                case _env_as_Auag:
                    break;
                case _env_as_Cs:
                    break;
                case _env_as_Nas:
                    break;
                case _env_as_Region:
                    break;
                case _env_as_Rsag:
                    final RsagState crsa = (RsagState) getEnvObjectState();
                    crsa.setRsaType((RsaType) type);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
            case _env_as_Eras:
                break;
            case _env_as_Cda:
                break;
            case _env_as_Es:
                break;
            case _env_as_Ir:
                break;
            case _env_as_Rsa:
                final RsaState rsa = (RsaState) getEnvObjectState();
                rsa.setRsaType((RsaType) type);
                break;
            default:
                throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        default:
            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
        }
    }

    /**
     * Copies the current object, header and state into the widgets and returns whether the user
     * may see the info fields for this airspace kind. It first resets every optional widget to
     * hidden and restores the default maximum lengths. It then reveals and fills what the matching
     * discriminator branch allows, but only when the access manager grants that kind's info right.
     * Cda reveals nothing and returns false.
     */
    protected boolean fillOrEmptyPanel() {
        final Airspace obj = getObject();
        final AirspaceState state = getEnvObjectState();
        final AirspaceHeader ref = getObjectRef();
        
        // If we are creating an object clear ID
        if(isCreating()) {
            // While creating, both the business id and the header's cfmu id are set to "". This
            // changes the model objects themselves, not only the widgets.
            obj.setBid("");
            ref.setCfmuId("");
        }
        
        // setTextIfDifferent is used for text fields, so a field whose text already matches is not
        // rewritten.
        setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());
        getCastedSubPanel().getTypeComboBox().setSelectedItem(ref.getAirspaceType());
        // The subtype label starts from the header's type. The Cs, Es, Aoi, Aop and IR branches
        // overwrite it with their own type name.
        getCastedSubPanel().getSubtypeLabel().setText(ref.getAirspaceType().toString()+" Type:");
        setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());
        setTextIfDifferent(getCastedSubPanel().getNameTextField(), state.getName());
        setTextIfDifferent(getCastedSubPanel().getDisplayNameTextField(), state.getDisplayName());
        // A null skip value is shown as 0, so the spinners always hold an integer.
        getCastedSubPanel().getSkipInSpinner().setValue(state.isSkipInNull() ? 0 : state.getSkipIn());
        getCastedSubPanel().getSkipOutSpinner().setValue(state.isSkipOutNull() ? 0 : state.getSkipOut());
        // Everything optional is hidden first, so that no field from a previously shown airspace
        // kind stays visible. The branch below reveals only what applies.
        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(false);
        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(false);
        getCastedSubPanel().getControllingUnitsLabel().setVisible(false);
        getCastedSubPanel().getControllingUnitsScrollPane().setVisible(false);
		getCastedSubPanel().getCategoryLabel().setVisible(false);
		getCastedSubPanel().getCategoryTextField().setVisible(false);
		getCastedSubPanel().showFraRestrictionGeneration(false);
        getCastedSubPanel().getPartOfFirUirLabel().setVisible(false);
        getCastedSubPanel().getPartOfFirUirTextField().setVisible(false);
        getCastedSubPanel().getAupCategoryComboBox().setVisible(false);
        getCastedSubPanel().getAupCategoryLabel().setVisible(false);
        getCastedSubPanel().getControllingAtcLabel().setVisible(false);
        getCastedSubPanel().getControllingAtcTextField().setVisible(false);
        getCastedSubPanel().getOwningAuaField().setVisible(false);
        getCastedSubPanel().getLocationIndicatorLabel().setVisible(false);
        getCastedSubPanel().getLocationIndicatorTextField().setVisible(false);
        getCastedSubPanel().getMaxVfrFlApplicableCheckBox().setVisible(false);
        getCastedSubPanel().getMaxVfrFlTextField().setVisible(false);
        getCastedSubPanel().getMaxVfrFlTextLabel().setVisible(false);
        getCastedSubPanel().getSubtypeComboBox().setVisible(false);
        getCastedSubPanel().getSubtypeLabel().setVisible(false);
        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setVisible(false);
        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setVisible(false);
        getCastedSubPanel().getTestAirspaceRoleRadioButton().setVisible(false);
        getCastedSubPanel().getFuaLabel().setVisible(false);
        getCastedSubPanel().getFlexibleUseCheckBox().setVisible(false);
        getCastedSubPanel().getFlexibleUseLabel().setVisible(false);
        getCastedSubPanel().getLevel1CheckBox().setVisible(false);
        getCastedSubPanel().getLevel1Label().setVisible(false);
        getCastedSubPanel().getLevel2CheckBox().setVisible(false);
        getCastedSubPanel().getLevel2Label().setVisible(false);
        getCastedSubPanel().getLevel3CheckBox().setVisible(false);
        getCastedSubPanel().getLevel3Label().setVisible(false);
        getCastedSubPanel().getDefaultForActivationLabel().setVisible(false);
        getCastedSubPanel().getDefaultForActivationCheckBox().setVisible(false);
        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
        getCastedSubPanel().getAutoDstLabel().setVisible(false);
        getCastedSubPanel().getFbzPanelLabel().setVisible(false);
        getCastedSubPanel().getFbzLabel().setVisible(false);
        getCastedSubPanel().getFbzComboxBox().setVisible(false);
        getCastedSubPanel().getOwnerRsaLabel().setVisible(false);
        getCastedSubPanel().getOwnerRsaTextField().setVisible(false);
        // Maximum lengths are reset on each fill because the Auag branch lowers the indicator
        // limit to 9. Showing an Auag and then an Aua gives 9 and then 12 characters again.
        getCastedSubPanel().getAirspaceIndicatorTextField().setMaxLength(12);
        getCastedSubPanel().getPartOfFirUirTextField().setMaxLength(60);
        final EnvAccessManager mgr = getAccessMgr();
        // Stays false unless the branch's access check succeeds. Cda, and any kind whose right is
        // missing, return false.
        boolean hasAccess = false;

        // The type combo selection is set in each branch before the access check, so the type is
        // visible even when the info fields stay hidden.
        switch (Airspace.discriminator(obj)) {
        case _env_as_ComposedAirspace:
            switch (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                case _env_as_Cras:
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.CRAS);
                    if (mgr.hasAccessTo_env_live_as_cras_info()) {
                        hasAccess = true;
                    	final CrasState cras = (CrasState) state;
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                cras.getAirspaceIndicator());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                        getCastedSubPanel().getAutoDstLabel().setVisible(false);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    	setTextIfDifferent(getCastedSubPanel().getCategoryTextField(), cras.getCategory());
                    	getCastedSubPanel().getCategoryLabel().setVisible(true);
                    	getCastedSubPanel().getCategoryTextField().setVisible(true);
                    	// Runs after the category text is filled. It reads the category from the
                    	// state, not from the field, to decide whether the FRA checkbox shows.
                    	setRestrictionGenerationVisibility();
                    	// A null generation flag is shown as unticked.
                    	getCastedSubPanel().getEnableFraRestrictionGenerationCheckBox()
                    		.setSelected(!cras.isEnableFraRestrictionGenerationNull() 
                    				&& cras.getEnableFraRestrictionGeneration());
                    }
                    break;
                case _env_as_Area:
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.AREA);
                    if (mgr.hasAccessTo_env_live_as_area_info()) {
                        hasAccess = true;
                        final AreaState area = (AreaState) state;
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                area.getAirspaceIndicator());
                        getCastedSubPanel().getSubtypeComboBox().setModel(
                                new DefaultComboBoxModel<AreaType>(AreaType.values()));
                        getCastedSubPanel().getSubtypeComboBox().setSelectedItem(area.getSubType());
                        getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                        getCastedSubPanel().getSubtypeLabel().setVisible(true);
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                        getCastedSubPanel().getAutoDstLabel().setVisible(false);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    }
                    break;
                case _env_as_Aua:
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.AUA);
                    if (mgr.hasAccessTo_env_live_as_aua_info()) {
                        hasAccess = true;
                        final AuaState aua = (AuaState) state;
                        // Starts from DEFAULT. Only when both flags are non-null and
                        // ignoredInGeometry is true does the role become CDA (externally
                        // available) or TEST (not externally available). For example, ignored=true
                        // with available=null stays DEFAULT.
                        AirspaceRole role = AirspaceRole.DEFAULT;
                        if (!aua.isIsIgnoredInGeometryNull()
                                && !aua.isExternallyAvailableNull()
                                && aua.getIsIgnoredInGeometry()) {
                            if (aua.getExternallyAvailable()) {
                                role = AirspaceRole.CDA;
                            } else {
                                role = AirspaceRole.TEST;
                            }
                        }
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                aua.getAirspaceIndicator());
                        getCastedSubPanel().getControllingAtcLabel().setVisible(true);
                        getCastedSubPanel().getControllingAtcTextField().setVisible(true);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                        // A null ATC unit is shown as an empty string instead of passing null to
                        // getBusinessId.
                        setTextIfDifferent(getCastedSubPanel().getControllingAtcTextField(),
                                (aua.getAtcUnit() != null) ? EnvObjectHeaderHelper.getBusinessId(aua.getAtcUnit()) : "");
                        getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                                aua.getLocationIndicator());
                        // The subtype combo model is replaced with this kind's enum before the
                        // selection is set, so the selected constant is one of the model's items.
                        getCastedSubPanel().getSubtypeComboBox().setModel(
                                new DefaultComboBoxModel<AuaType>(AuaType.values()));
                        getCastedSubPanel().getSubtypeComboBox().setSelectedItem(aua.getSubType());
                        getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                        getCastedSubPanel().getSubtypeLabel().setVisible(true);
                        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setVisible(true);
                        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setSelected(
                                role == AirspaceRole.DEFAULT);
                        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setVisible(true);
                        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setSelected(
                                role == AirspaceRole.CDA);
                        getCastedSubPanel().getTestAirspaceRoleRadioButton().setVisible(true);
                        getCastedSubPanel().getTestAirspaceRoleRadioButton().setSelected(
                                role == AirspaceRole.TEST);
                        // A null auto DST flag is shown as unticked. The same rule is used for
                        // Cluster, Rsag and Rsa.
                        getCastedSubPanel().getAutoDstCheckBox().setSelected(
                                aua.isAutoDSTChangeEnabledNull() ? false : aua.getAutoDSTChangeEnabled());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(true);
                        getCastedSubPanel().getAutoDstLabel().setVisible(true);
                    }
                    break;
                case _env_as_Cluster:
                    // A Cluster shows its owner AUA instead of a controlling ATC. Its popup action
                    // opens that owner.
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.CLUSTER);
                    if (mgr.hasAccessTo_env_live_as_cluster_info()) {
                        hasAccess = true;
                    	final ClusterState cluster = (ClusterState) state;
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                cluster.getAirspaceIndicator());
                        getCastedSubPanel().getControllingAtcLabel().setVisible(false);
                        getCastedSubPanel().getControllingAtcTextField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(true);
                        getCastedSubPanel().getOwningAuaField().setVisible(true);
                        // A null owner AUA is shown as an empty string.
                        setTextIfDifferent(getCastedSubPanel().getOwningAuaField(), 
                                cluster.getOwnerAua() != null ? EnvObjectHeaderHelper.getBusinessId(
                                        cluster.getOwnerAua()) : "");
                        getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                        		cluster.getLocationIndicator());
                        getCastedSubPanel().getSubtypeComboBox().setVisible(false);
                        getCastedSubPanel().getSubtypeLabel().setVisible(false);
                        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setVisible(false);
                        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setVisible(false);
                        getCastedSubPanel().getTestAirspaceRoleRadioButton().setVisible(false);
                        getCastedSubPanel().getAutoDstCheckBox().setSelected(
                        		cluster.isAutoDSTChangeEnabledNull() ? false : cluster.getAutoDSTChangeEnabled());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(true);
                        getCastedSubPanel().getAutoDstLabel().setVisible(true);
                    }
                    break;
                case _env_as_Auag:
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.AUAG);
                    if (mgr.hasAccessTo_env_live_as_auag_info()) {
                        hasAccess = true;
                    	final AuagState auag = (AuagState) state;
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        // Auag indicators are limited to 9 characters. The reset near the top of
                        // this method restores 12 for other kinds.
                        getCastedSubPanel().getAirspaceIndicatorTextField().setMaxLength(9);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                auag.getAirspaceIndicator());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                        getCastedSubPanel().getAutoDstLabel().setVisible(false);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    }
                    break;
                case _env_as_Cs:
                    // Cs and Es are both shown as SECTOR. The subtype combo tells them apart,
                    // using a fixed SectorType constant and not a value read from the state.
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.SECTOR);
                    getCastedSubPanel().getSubtypeLabel().setText(AirspaceType.SECTOR.toString()+" Type:");
                    if (mgr.hasAccessTo_env_live_as_sector_cs_info()) {
                        hasAccess = true;
                    	final CsState cs = (CsState) state;
                        AirspaceRole role = AirspaceRole.DEFAULT;
                        if (!cs.isIsIgnoredInGeometryNull()
                                && !cs.isExternallyAvailableNull()
                                && cs.getIsIgnoredInGeometry()) {
                            if (cs.getExternallyAvailable()) {
                                role = AirspaceRole.CDA;
                            } else {
                                role = AirspaceRole.TEST;
                            }
                        }
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                cs.getAirspaceIndicator());
                        getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                        		cs.getLocationIndicator());
                        getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                        getCastedSubPanel().getSubtypeComboBox().setModel(
                                new DefaultComboBoxModel<SectorType>(SectorType.values()));
                        // The subtype is the constant CS, because the discriminator, not the
                        // state, decides it.
                        getCastedSubPanel().getSubtypeComboBox().setSelectedItem(SectorType.CS);
                        getCastedSubPanel().getSubtypeLabel().setVisible(true);
                        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setVisible(true);
                        getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setSelected(
                                role == AirspaceRole.DEFAULT);
                        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setVisible(true);
                        getCastedSubPanel().getCdaAirspaceRoleRadioButton().setSelected(
                                role == AirspaceRole.CDA);
                        getCastedSubPanel().getTestAirspaceRoleRadioButton().setVisible(true);
                        getCastedSubPanel().getTestAirspaceRoleRadioButton().setSelected(
                                role == AirspaceRole.TEST);
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                        getCastedSubPanel().getAutoDstLabel().setVisible(false);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    }
                    break;
                case _env_as_Nas:
                    // Nas shows only its location indicator. Its airspace indicator field stays
                    // hidden, which matches setAirspaceIndicator ignoring Nas.
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.NAS);
                    if (mgr.hasAccessTo_env_live_as_nas_info()) {
                        hasAccess = true;
                    	final NasState nas = (NasState) state;
                        getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                                nas.getLocationIndicator());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                        getCastedSubPanel().getAutoDstLabel().setVisible(false);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    }
                    break;
                case _env_as_Region:
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.REGION);
                    if (mgr.hasAccessTo_env_live_as_region_info()) {
                        hasAccess = true;
                        final RegionState region = (RegionState) state;
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                region.getAirspaceIndicator());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                        getCastedSubPanel().getAutoDstLabel().setVisible(false);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    }
                    break;
                case _env_as_Rsag:
                    getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.CRSA);
                    if (mgr.hasAccessTo_env_live_as_crsa_info()) {
                        hasAccess = true;
                    	final RsagState crsa = (RsagState) state;
                        getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                crsa.getAirspaceIndicator());
                        getCastedSubPanel().getAupCategoryComboBox().setVisible(true);
                        // The AUP category is selected through its EnumFormats text form, so the
                        // combo is matched on formatted strings.
                        getCastedSubPanel().getAupCategoryComboBox().setSelectedItem(
                                EnumFormats.AUP_CATEGORY_FORMAT.format(crsa.getAupCategory()));
                        getCastedSubPanel().getAupCategoryLabel().setVisible(true);
                        getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                        getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                        setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(),
                        		crsa.getLocationIndicator());
                        getCastedSubPanel().getSubtypeComboBox().setModel(
                                new DefaultComboBoxModel<RsaType>(RsaType.values()));
                        getCastedSubPanel().getSubtypeComboBox().setSelectedItem(crsa.getRsaType());
                        getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                        getCastedSubPanel().getSubtypeLabel().setVisible(true);
                        getCastedSubPanel().getFuaLabel().setVisible(true);
                        getCastedSubPanel().getFlexibleUseLabel().setVisible(true);
                        getCastedSubPanel().getFlexibleUseCheckBox().setVisible(true);
                        getCastedSubPanel().getLevel1Label().setVisible(true);
                        getCastedSubPanel().getLevel1CheckBox().setVisible(true);
                        getCastedSubPanel().getLevel2Label().setVisible(true);
                        getCastedSubPanel().getLevel2CheckBox().setVisible(true);
                        getCastedSubPanel().getLevel3Label().setVisible(true);
                        getCastedSubPanel().getLevel3CheckBox().setVisible(true);
                        getCastedSubPanel().getDefaultForActivationLabel().setVisible(true);
                        getCastedSubPanel().getDefaultForActivationCheckBox().setVisible(true);
                        // Each FUA flag that is null is shown as unticked.
                        getCastedSubPanel().getFlexibleUseCheckBox().setSelected(
                                !crsa.isFlexibleUseNull() && crsa.getFlexibleUse());
                        getCastedSubPanel().getLevel1CheckBox().setSelected(
                                !crsa.isFuaLevel1Null() && crsa.getFuaLevel1());
                        getCastedSubPanel().getLevel2CheckBox().setSelected(
                                !crsa.isFuaLevel2Null() && crsa.getFuaLevel2());
                        getCastedSubPanel().getLevel3CheckBox().setSelected(
                                !crsa.isFuaLevel3Null() && crsa.getFuaLevel3());
                        getCastedSubPanel().getDefaultForActivationCheckBox().setSelected(
                                !crsa.isDefaultForActivationNull() && crsa.getDefaultForActivation());
                        getCastedSubPanel().getAutoDstCheckBox().setSelected(
                                crsa.isAutoDSTChangeEnabledNull() ? false : crsa.getAutoDSTChangeEnabled());
                        getCastedSubPanel().getAutoDstCheckBox().setVisible(true);
                        getCastedSubPanel().getAutoDstLabel().setVisible(true);
                        getCastedSubPanel().getOwningAuaField().setVisible(false);
                        getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                        getCastedSubPanel().getFbzPanelLabel().setVisible(true);
                        getCastedSubPanel().getFbzLabel().setVisible(true);
                        getCastedSubPanel().getFbzComboxBox().setVisible(true);
                        // The FBZ combo is ticked only for a non-null true flag.
                        getCastedSubPanel().getFbzComboxBox().setSelected(!crsa.isFbzNull() && crsa.getFbz());
                        // With FBZ set and an owner present, the owner's business id is shown.
                        // With FBZ unset, the owner text is cleared to null.
                        if (!crsa.isFbzNull() && crsa.getFbz()) {
                        	if (crsa.getOwnerRsaId() != null) {
                        	    setTextIfDifferent(getCastedSubPanel().getOwnerRsaTextField(), EnvObjectHeaderHelper
        								.getBusinessId(crsa.getOwnerRsaId()));
                        	}
                        } else {
                        	getCastedSubPanel().getOwnerRsaTextField().setText(null);
                        }
                        // The owner RSA widgets are revealed from the combo's selection just set,
                        // so they appear only when FBZ is ticked.
                        if (getCastedSubPanel().getFbzComboxBox().getSelected()) {
                    		getCastedSubPanel().getOwnerRsaLabel().setVisible(true);
                    		getCastedSubPanel().getOwnerRsaTextField().setVisible(true);
                        }
                    }
                    break;
      
                default:
                    throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        case _env_as_ElementaryAirspace:
            switch (ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
            case _env_as_Eras:
                // Eras follows the same path as Cras: indicator, category and the FRA checkbox,
                // whose visibility depends on the category "FRA".
                getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.ERAS);
                if (mgr.hasAccessTo_env_live_as_eras_info()) {
                    hasAccess = true;
                    final ErasState eras = (ErasState) state;
                    getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                    setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                            eras.getAirspaceIndicator());
                    getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                    getCastedSubPanel().getAutoDstLabel().setVisible(false);
                    getCastedSubPanel().getOwningAuaField().setVisible(false);
                    getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                	setTextIfDifferent(getCastedSubPanel().getCategoryTextField(), eras.getCategory());
                	getCastedSubPanel().getCategoryLabel().setVisible(true);
                	getCastedSubPanel().getCategoryTextField().setVisible(true);
                	setRestrictionGenerationVisibility();
                	getCastedSubPanel().getEnableFraRestrictionGenerationCheckBox()
                		.setSelected(!eras.isEnableFraRestrictionGenerationNull() 
                				&& eras.getEnableFraRestrictionGeneration());
                }
                break;
            case _env_as_Aoi:
                getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.AOI);
                // Aoi and Aop show only the airspace indicator. The subtype label text is set, but
                // the subtype combo stays hidden.
                getCastedSubPanel().getSubtypeLabel().setText(AirspaceType.AOI.toString()+" Type:");
                if (mgr.hasAccessTo_env_live_as_aoi_info()) {
                    hasAccess = true;
                    final AoiState substate = (AoiState) state;
                    getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                    setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                            substate.getAirspaceIndicator());
                    getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                    getCastedSubPanel().getAutoDstLabel().setVisible(false);
                    getCastedSubPanel().getOwningAuaField().setVisible(false);
                    getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                }
                break;
            case _env_as_Aop:
                getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.AOP);
                getCastedSubPanel().getSubtypeLabel().setText(AirspaceType.AOP.toString()+" Type:");
                if (mgr.hasAccessTo_env_live_as_aop_info()) {
                    hasAccess = true;
                    final AopState substate = (AopState) state;
                    getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                    setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                            substate.getAirspaceIndicator());
                    getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                    getCastedSubPanel().getAutoDstLabel().setVisible(false);
                    getCastedSubPanel().getOwningAuaField().setVisible(false);
                    getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                }
                break;
            // Cda reveals nothing and leaves hasAccess false, so the caller sees no accessible
            // info.
            case _env_as_Cda:
                break;
            case _env_as_Es:
                getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.SECTOR);
                getCastedSubPanel().getSubtypeLabel().setText(AirspaceType.SECTOR.toString()+" Type:");
                if (mgr.hasAccessTo_env_live_as_sector_es_info()) {
                    hasAccess = true;
                	final EsState es = (EsState) state;
                    AirspaceRole role = AirspaceRole.DEFAULT;
                    if (!es.isIsIgnoredInGeometryNull()
                            && !es.isExternallyAvailableNull()
                            && es.getIsIgnoredInGeometry()) {
                        if (es.getExternallyAvailable()) {
                            role = AirspaceRole.CDA;
                        } else {
                            role = AirspaceRole.TEST;
                        }
                    }
                    getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                    setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                            es.getAirspaceIndicator());
                    getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                    setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(),
                    		es.getLocationIndicator());
                    getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                    getCastedSubPanel().getSubtypeComboBox().setModel(
                            new DefaultComboBoxModel<SectorType>(SectorType.values()));
                    // The subtype is the constant ES, the Es counterpart of CS in the Cs branch.
                    getCastedSubPanel().getSubtypeComboBox().setSelectedItem(SectorType.ES);
                    getCastedSubPanel().getSubtypeLabel().setVisible(true);
                    getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setVisible(true);
                    getCastedSubPanel().getDefaultAirspaceRoleRadioButton().setSelected(
                            role == AirspaceRole.DEFAULT);
                    getCastedSubPanel().getCdaAirspaceRoleRadioButton().setVisible(true);
                    getCastedSubPanel().getCdaAirspaceRoleRadioButton().setSelected(
                            role == AirspaceRole.CDA);
                    getCastedSubPanel().getTestAirspaceRoleRadioButton().setVisible(true);
                    getCastedSubPanel().getTestAirspaceRoleRadioButton().setSelected(
                            role == AirspaceRole.TEST);
                    getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                    getCastedSubPanel().getAutoDstLabel().setVisible(false);
                    getCastedSubPanel().getOwningAuaField().setVisible(false);
                    getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                }
                break;
            case _env_as_Ir:
                getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.IR);
                getCastedSubPanel().getSubtypeLabel().setText(AirspaceType.IR.toString()+" Type:");
                // Widgets shared by all IR kinds are set up here. The nested switch then adds what
                // each IR kind needs.
                if (mgr.hasAccessTo_env_live_as_ir_info()) {
                    hasAccess = true;
                    final IrState ir = (IrState) state;
                    getCastedSubPanel().getMaxVfrFlApplicableCheckBox().setVisible(true);
                    // The applicable checkbox mirrors whether a level is stored. A null level
                    // leaves it unticked, and refreshDetailViewState then keeps the text field
                    // read-only.
                    getCastedSubPanel().getMaxVfrFlApplicableCheckBox().setSelected(
                            ir.getMaxVFRFlightLevel() != null);
                    getCastedSubPanel().getMaxVfrFlTextField().setVisible(true);
                    // The text field receives the Altitude object directly, and null leaves it
                    // without a value.
                    getCastedSubPanel().getMaxVfrFlTextField().setValue(
                            ir.getMaxVFRFlightLevel());
                    getCastedSubPanel().getMaxVfrFlTextLabel().setVisible(true);
                    getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                    getCastedSubPanel().getSubtypeComboBox().setModel(
                            new DefaultComboBoxModel<IrType>(IrType.values()));
                    getCastedSubPanel().getSubtypeLabel().setVisible(true);
                    getCastedSubPanel().getAutoDstCheckBox().setVisible(false);
                    getCastedSubPanel().getAutoDstLabel().setVisible(false);
                    getCastedSubPanel().getOwningAuaField().setVisible(false);
                    getCastedSubPanel().getOwningAuaLabel().setVisible(false);

                    // Fir and Uir show the controlling units table and the location indicator.
                    // FirP and UirP show the table, the airspace indicator and the part-of field.
                    // Ota and FirN show only the airspace indicator.
                    switch (Ir.discriminator((Ir)Ir.class.cast(ElementaryAirspace.class.cast(obj)))) {
                        case _env_as_Fir:
                            final FirState fir = (FirState) state;
                            // The table content is replaced with this state's controlling units,
                            // so rows from an earlier airspace do not remain.
                            getCastedSubPanel().getControllingUnitsLabel().setVisible(true);
                            getCastedSubPanel().getControllingUnitsScrollPane().setVisible(true);
                            ((ChmiSortableTableModel) getCastedSubPanel().getControllingUnitsTable().
                                    getModel()).setContent(fir.getControllingUnits());
                            getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                            getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                            setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                                    fir.getLocationIndicator());
                            getCastedSubPanel().getSubtypeComboBox().setSelectedItem(IrType.FIR);
                            break;
                        case _env_as_Uir:
                            final UirState uir = (UirState) state;
                            getCastedSubPanel().getControllingUnitsLabel().setVisible(true);
                            getCastedSubPanel().getControllingUnitsScrollPane().setVisible(true);
                            ((ChmiSortableTableModel) getCastedSubPanel().getControllingUnitsTable().
                                    getModel()).setContent(uir.getControllingUnits());
                            getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                            getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                            setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                                    uir.getLocationIndicator());
                            getCastedSubPanel().getSubtypeComboBox().setSelectedItem(IrType.UIR);
                            break;
                        case _env_as_FirP:
                            final FirPState firp = (FirPState) state;
                            getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                            getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                            getCastedSubPanel().getControllingUnitsLabel().setVisible(true);
                            getCastedSubPanel().getControllingUnitsScrollPane().setVisible(true);
                            ((ChmiSortableTableModel) getCastedSubPanel().getControllingUnitsTable().
                                    getModel()).setContent(firp.getControllingUnits());
                            setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                    firp.getAirspaceIndicator());
                            getCastedSubPanel().getPartOfFirUirLabel().setVisible(true);
                            getCastedSubPanel().getPartOfFirUirTextField().setVisible(true);
                            // With a null partOf, the field keeps whatever text it had. With a
                            // reference, the field shows its business id.
                            if (firp.getPartOf() != null) {
                                setTextIfDifferent(getCastedSubPanel().getPartOfFirUirTextField(), 
                                        EnvObjectHeaderHelper.getBusinessId(firp.getPartOf()));
                            }
                            getCastedSubPanel().getSubtypeComboBox().setSelectedItem(IrType.FIRP);
                            break;
                        case _env_as_UirP:
                            final UirPState uirp = (UirPState) state;
                            getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                            getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                            getCastedSubPanel().getControllingUnitsLabel().setVisible(true);
                            getCastedSubPanel().getControllingUnitsScrollPane().setVisible(true);
                            ((ChmiSortableTableModel) getCastedSubPanel().getControllingUnitsTable().
                                    getModel()).setContent(uirp.getControllingUnits());
                            setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                    uirp.getAirspaceIndicator());
                            getCastedSubPanel().getPartOfFirUirLabel().setVisible(true);
                            getCastedSubPanel().getPartOfFirUirTextField().setVisible(true);
                            if (uirp.getPartOf() != null) {
                                setTextIfDifferent(getCastedSubPanel().getPartOfFirUirTextField(), 
                                        EnvObjectHeaderHelper.getBusinessId(uirp.getPartOf()));
                            }
                            getCastedSubPanel().getSubtypeComboBox().setSelectedItem(IrType.UIRP);
                            break;
                        case _env_as_Ota:
                            final OtaState ota = (OtaState) state;
                            getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                            getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                            setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                    ota.getAirspaceIndicator());
                            // Ota and FirN choose their IrType constant from the discriminator,
                            // not from the state.
                            getCastedSubPanel().getSubtypeComboBox().setSelectedItem(IrType.OTA);
                            break;
                        case _env_as_FirN:
                            final FirNState firn = (FirNState) state;
                            getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                            getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                            setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                                    firn.getAirspaceIndicator());
                            getCastedSubPanel().getSubtypeComboBox().setSelectedItem(IrType.FIRN);
                            break;
                        default:
                            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
                    }
                }
                break;
            case _env_as_Rsa:
                // An elementary Rsa is shown as ERSA and follows the same FUA, auto DST, FBZ and
                // owner RSA layout as the composed Rsag branch.
                getCastedSubPanel().getTypeComboBox().setSelectedItem(AirspaceType.ERSA);
                if (mgr.hasAccessTo_env_live_as_ersa_info()) {
                    hasAccess = true;
                    final RsaState rsa = (RsaState) state;
                    getCastedSubPanel().getAirspaceIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getAirspaceIndicatorTextField().setVisible(true);
                    getCastedSubPanel().getOwningAuaField().setVisible(false);
                    getCastedSubPanel().getOwningAuaLabel().setVisible(false);
                    setTextIfDifferent(getCastedSubPanel().getAirspaceIndicatorTextField(), 
                            rsa.getAirspaceIndicator());
                    getCastedSubPanel().getAupCategoryComboBox().setVisible(true);
                    getCastedSubPanel().getAupCategoryComboBox().setSelectedItem(
                            EnumFormats.AUP_CATEGORY_FORMAT.format(rsa.getAupCategory()));
                    getCastedSubPanel().getAupCategoryLabel().setVisible(true);
                    getCastedSubPanel().getLocationIndicatorLabel().setVisible(true);
                    getCastedSubPanel().getLocationIndicatorTextField().setVisible(true);
                    setTextIfDifferent(getCastedSubPanel().getLocationIndicatorTextField(), 
                            rsa.getLocationIndicator());
                    getCastedSubPanel().getSubtypeComboBox().setModel(
                            new DefaultComboBoxModel<RsaType>(RsaType.values()));
                    getCastedSubPanel().getSubtypeComboBox().setSelectedItem(rsa.getRsaType());
                    getCastedSubPanel().getSubtypeComboBox().setVisible(true);
                    getCastedSubPanel().getSubtypeLabel().setVisible(true);
                    getCastedSubPanel().getFuaLabel().setVisible(true);
                    getCastedSubPanel().getFlexibleUseLabel().setVisible(true);
                    getCastedSubPanel().getFlexibleUseCheckBox().setVisible(true);
                    getCastedSubPanel().getLevel1Label().setVisible(true);
                    getCastedSubPanel().getLevel1CheckBox().setVisible(true);
                    getCastedSubPanel().getLevel2Label().setVisible(true);
                    getCastedSubPanel().getLevel2CheckBox().setVisible(true);
                    getCastedSubPanel().getLevel3Label().setVisible(true);
                    getCastedSubPanel().getLevel3CheckBox().setVisible(true);
                    getCastedSubPanel().getDefaultForActivationLabel().setVisible(true);
                    getCastedSubPanel().getDefaultForActivationCheckBox().setVisible(true);
                    getCastedSubPanel().getFlexibleUseCheckBox().setSelected(
                            !rsa.isFlexibleUseNull() && rsa.getFlexibleUse());
                    getCastedSubPanel().getLevel1CheckBox().setSelected(
                            !rsa.isFuaLevel1Null() && rsa.getFuaLevel1());
                    getCastedSubPanel().getLevel2CheckBox().setSelected(
                            !rsa.isFuaLevel2Null() && rsa.getFuaLevel2());
                    getCastedSubPanel().getLevel3CheckBox().setSelected(
                            !rsa.isFuaLevel3Null() && rsa.getFuaLevel3());
                    getCastedSubPanel().getDefaultForActivationCheckBox().setSelected(
                            !rsa.isDefaultForActivationNull() && rsa.getDefaultForActivation());
                    getCastedSubPanel().getAutoDstCheckBox().setSelected(
                        rsa.isAutoDSTChangeEnabledNull() ? false : rsa.getAutoDSTChangeEnabled());
                    getCastedSubPanel().getAutoDstCheckBox().setVisible(true);
                    getCastedSubPanel().getAutoDstLabel().setVisible(true);
                    getCastedSubPanel().getFbzPanelLabel().setVisible(true);
                    getCastedSubPanel().getFbzLabel().setVisible(true);
                    getCastedSubPanel().getFbzComboxBox().setVisible(true);
                    // With FBZ set and an owner present, the owner's business id is shown. With
                    // FBZ unset, the owner text is cleared.
                    getCastedSubPanel().getFbzComboxBox().setSelected(!rsa.isFbzNull() && rsa.getFbz());
                    if (!rsa.isFbzNull() && rsa.getFbz()) { 
                    	if (rsa.getOwnerRsaId() != null) {
						    setTextIfDifferent(getCastedSubPanel().getOwnerRsaTextField(), EnvObjectHeaderHelper
									.getBusinessId(rsa.getOwnerRsaId()));
                    	}
                    } else {
                    	getCastedSubPanel().getOwnerRsaTextField().setText(null);
                    }
                    if (getCastedSubPanel().getFbzComboxBox().getSelected()) {
                		getCastedSubPanel().getOwnerRsaLabel().setVisible(true);
                		getCastedSubPanel().getOwnerRsaTextField().setVisible(true);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
            }
            break;
        default:
            throw new IllegalArgumentException("Illegal type: "+obj.getClass().getName());
        }
        // True when the branch for this kind passed its access check, and false when it did not or
        // when the kind is Cda.
        return hasAccess;
    }

    @Override
    public String getName() {
        // The title of this tab.
        return "Info";
    }
    
    // TODO: Map the panel with an Enum instance directly.
    @Override
    public int getId() {
        // Fixed index of this panel among the airspace detail tabs.
        return 0;
    }

    /**
     * Reads the error's property path and highlights one widget. A single-element path is checked
     * against the uid. A path starting with the additional nominal temporal attributes needs a
     * second element for type or id. A path starting with "states" needs at least three elements
     * and uses the third. For example, ["states", ObjectStatesAttributes, Name] highlights the
     * name field.
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // An error with no items highlights nothing but still returns true.
        if (error.getItems().length>0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            // A uid error highlights the id text field, which is read-only but still able to show
            // a highlight.
            if (firstProperty.equals(AsEscErrors.EscPnUid)) {
                ((Highlightable)getCastedSubPanel().getIdTextField()).highlight();
            }
            else if (firstProperty.equals(AsEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
                // The length check above guarantees that a second item exists before it is read.
                if (error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnType)) {
                    getCastedSubPanel().getTypeComboBox().highlight();
                }
                else if (error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnId)) {
                    ((Highlightable)getCastedSubPanel().getIdTextField()).highlight();
                }
            }
            else if (firstProperty.equals("states") && error.getItems().length > 2) {
                // The third item names the property. Several properties (ignored in geometry,
                // entry nodes, owner AUA, owning NAS, managing AMC, responsible country, AMC) are
                // matched with empty branches, so they are recognised but highlight nothing on
                // this tab.
                if (error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnName)) {
                        ((Highlightable)getCastedSubPanel().getNameTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnDisplayName)) {
                        ((Highlightable)getCastedSubPanel().getDisplayNameTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnNote)) {
                        ((Highlightable)getCastedSubPanel().getNoteTextArea()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSkipIn)) {
                        getCastedSubPanel().getSkipInSpinner().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSkipOut)) {
                        getCastedSubPanel().getSkipOutSpinner().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAtcUid)) {
                        ((Highlightable)getCastedSubPanel().getControllingAtcTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAuaUid)) {
                        ((Highlightable)getCastedSubPanel().getOwningAuaField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnIsIgnoredInGeometry)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnEntryNodes)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOwnerAua)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnMaxVfrFlightLevel)) {
                        ((Highlightable)getCastedSubPanel().getMaxVfrFlTextField()).highlight();
                        getCastedSubPanel().getMaxVfrFlApplicableCheckBox().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOwningNas)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnManagingAmcUid)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnResponsibleCountryUid)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnUapCategory)) {
                        getCastedSubPanel().getAupCategoryComboBox().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAmcUid)) {
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnRsaType)) {
                        // An RSA type error highlights the main type combo, not the subtype combo
                        // that shows the RsaType.
                        getCastedSubPanel().getTypeComboBox().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAirspaceIndicator)) {
                        ((Highlightable)getCastedSubPanel().getAirspaceIndicatorTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnControllingUnits)) {
                        getCastedSubPanel().getControllingUnitsTable().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnCategory)) {
                        ((Highlightable)getCastedSubPanel().getCategoryTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnLocationIndicator)) {
                        ((Highlightable)getCastedSubPanel().getLocationIndicatorTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals("autoDST")) {
                        // Auto DST is matched by the literal "autoDST", not by an AsEscErrors
                        // constant.
                        getCastedSubPanel().getAutoDstCheckBox().highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOwnerRsa)) {
                        ((Highlightable)getCastedSubPanel().getOwnerRsaTextField()).highlight();
                    }
                }
            }
        }
        // Returns true for every error, whether or not a widget was highlighted.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#
     * setFieldsAsOptionalOrMandatory(boolean)
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable)getCastedSubPanel().getAirspaceIndicatorTextField()).setMandatory(
                editable && AsRights.isMandatory("AIRSPACE_INDICATOR",AirspaceTypeHelper.getType(getObject())));
        // Each mandatory marker is editable && AsRights.isMandatory(key, type of the object), so a
        // read-only panel marks nothing. For example, with editable false, CONTROLLING_UNITS is
        // not marked even where it is mandatory. The display name, subtype and role widgets get no
        // marker.
        getCastedSubPanel().getControllingUnitsTable().setMandatory(
                editable && AsRights.isMandatory("CONTROLLING_UNITS",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getCategoryTextField()).setMandatory(
                editable && AsRights.isMandatory("CATEGORY",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getPartOfFirUirTextField()).setMandatory(
                editable && AsRights.isMandatory("PART_OF_FIR_UIR",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getAupCategoryComboBox().setMandatory(
                editable && AsRights.isMandatory("AUP_CATEGORY",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getLocationIndicatorTextField()).setMandatory(
                editable && AsRights.isMandatory("LOCATION_INDICATOR",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getMaxVfrFlApplicableCheckBox().setMandatory(
                editable && AsRights.isMandatory("MAX_VFR_FL_APPLICABLE",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getMaxVfrFlTextField()).setMandatory(
                editable && AsRights.isMandatory("MAX_VFR_FL",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getNameTextField()).setMandatory(
                editable && AsRights.isMandatory("NAME",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getNoteTextArea()).setMandatory(
                editable && AsRights.isMandatory("NOTE",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getSkipInSpinner().setMandatory(
                editable && AsRights.isMandatory("SKIP_IN",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getSkipOutSpinner().setMandatory(
                editable && AsRights.isMandatory("SKIP_OUT",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getFlexibleUseCheckBox().setMandatory(
                editable && AsRights.isMandatory("RSA_FLEXIBLE_USE",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getLevel1CheckBox().setMandatory(
                editable && AsRights.isMandatory("RSA_LEVEL_1",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getLevel2CheckBox().setMandatory(
                editable && AsRights.isMandatory("RSA_LEVEL_2",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getLevel3CheckBox().setMandatory(
                editable && AsRights.isMandatory("RSA_LEVEL_3",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getDefaultForActivationCheckBox().setMandatory(
                editable && AsRights.isMandatory("DEFAULT_FOR_ACTIVATION",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getAutoDstCheckBox().setMandatory(
                editable && AsRights.isMandatory("AUTO_DST_CHANGE",AirspaceTypeHelper.getType(getObject())));
        getCastedSubPanel().getFbzComboxBox().setMandatory(
                editable && AsRights.isMandatory("FBZ",AirspaceTypeHelper.getType(getObject())));
        ((MandatoryCapable)getCastedSubPanel().getOwnerRsaTextField()).setMandatory(
                editable && AsRights.isMandatory("OWNER_RSA",AirspaceTypeHelper.getType(getObject())));
    }

    @Override
    protected JPanel getSubPanel() {
        // The view must be an AsDetailPanel. The Info tab is its info panel.
        return ((AsDetailPanel)view).getInfoPanel();
    }
    
    private AsInfoPanel getCastedSubPanel() {
       // Casts the sub-panel to AsInfoPanel so that its typed widget getters can be used. Every
       // widget access in this class goes through this method.
       return (AsInfoPanel)getSubPanel(); 
    }

    /**
     * Registers each reference show-detail action on the field it reads from, the table actions on
     * the controlling units table, and then a separator followed by the four generate actions on
     * the whole panel. Every action field must already be built by initInfoPanel.
     */
    @Override
    protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(auaAtcUnitShowDetailAction, 
                getCastedSubPanel().getControllingAtcTextField(),true);
        registerPopupActionForComponent(clusterAuaShowDetailAction, 
                getCastedSubPanel().getOwningAuaField(), true);
        registerPopupActionForComponent(partOfFirUirShowDetailAction, 
                getCastedSubPanel().getPartOfFirUirTextField(), true);
        registerPopupActionForComponent(ownerRsaIdShowDetailAction, 
                getCastedSubPanel().getOwnerRsaTextField(), true);
        
        registerPopupActionForComponent(controllingUnitsTableShowDetailAction, 
                getCastedSubPanel().getControllingUnitsTable(), true);
        // The copy action is registered with canUpdate() evaluated once, at registration time. Its
        // enabled flag is still refreshed on every selection change.
        registerPopupActionForComponent(controllingUnitsTableCopyAction, 
                getCastedSubPanel().getControllingUnitsTable(), canUpdate());
        // The separator puts the generate actions apart from the actions above them in the panel's
        // popup.
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel(), false);
        registerPopupActionForComponent(generateFraAirspaceRestrictionsAction, 
            getCastedSubPanel(), false);
        registerPopupActionForComponent(generateFraBorderRestrictionsAction, 
            getCastedSubPanel(), false);
        registerPopupActionForComponent(generateFraArrivalDepartureRestrictionsAction, 
            getCastedSubPanel(), false);
        registerPopupActionForComponent(generateFraFloorAirspaceAction, 
            getCastedSubPanel(), false);
    }
    
    private void generateRestrictions(RestrictionGenerationType restrictionGenerationType) {
        // Launches one RsGenerateFromAsTask in the foreground through the edition controller. It
        // passes the fixed Create context, the environment application, the current header and the
        // chosen generation type.
        ctrl.launchTaskInForeground((AbstractTask) new RsGenerateFromAsTask(
            context,
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            getObjectRef(),
            restrictionGenerationType));
    }
 
    /**
     * A role used only by this panel. It is stored on the state as the pair ignoredInGeometry and
     * externallyAvailable, as setAirspaceRole encodes it and fillOrEmptyPanel decodes it.
     */
    private static enum AirspaceRole {DEFAULT, TEST, CDA};
    
    /**
     * A popup action bound to one RestrictionGenerationType. Running it calls generateRestrictions
     * on the enclosing controller.
     */
    private class GenerateAction extends AbstractAction {
		private static final long serialVersionUID = -6665040621080428933L;
		
		/**
		 * Set once by the constructor and passed unchanged to every run.
		 */
		private RestrictionGenerationType restrictionGenerationType;
		
		public GenerateAction(RestrictionGenerationType restrictionGenerationType, String text) {
			// The menu label is "Generate " followed by the given text, for example "Generate FRA
			// Floor Airspace".
			super("Generate "+text);
			  this.restrictionGenerationType = restrictionGenerationType;
		}

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
		    // Each run uses the current object header at the time it fires, because
		    // generateRestrictions reads getObjectRef then.
		    generateRestrictions(restrictionGenerationType);
		}
    };
}
