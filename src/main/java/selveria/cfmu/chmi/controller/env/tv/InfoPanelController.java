/*
 * Ties the traffic volume info sub-panel (identifier, category, skip-in and skip-out spinners,
 * name, note, reference location, auto DST checkbox, flows table and activation table) to the
 * edited TrafficVolumeState. fillOrEmptyPanel copies the state into the widgets, and listeners
 * registered in initPanel write each user edit back into the same state object.
 * refreshDetailViewState and the two table-refresh methods enable controls and popup actions from
 * activity, TvRights for the edition mode, and row selection. Two reusable dialogs let the user
 * query a reference location and edit the name. initPanel must run before the state, refresh and
 * popup methods, because it creates the actions they use; a preference change can swap the
 * activation table model; disposal detaches the dialog listeners.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ActivationCheckBoxesEditableTableModel;
import selveria.cfmu.chmi.controller.env.common.ActivationTableModel;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.env.tv.QueryForRefLocTask;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.tv.ReferenceLocationDialog;
import selveria.cfmu.chmi.view.env.tv.TvDetailPanel;
import selveria.cfmu.chmi.view.env.tv.TvInfoPanel;
import selveria.cfmu.chmi.view.env.tv.TvNameDialog;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationUpdate;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller for the Traffic volume info and flows panel.
 */
@SuppressWarnings("boxing")
public class InfoPanelController extends
        EnvObjectPanelController<TrafficVolume, TrafficVolumeHeader, TrafficVolumeState, EnvObjectEditionControllerStub<ReferenceLocationHeader, ReferenceLocation, ReferenceLocationUpdate, ReferenceLocationState>> {

    /**
     * Popup actions of the flows table. They are built in initTvFlowTableActions, enabled in
     * refreshTvFlowsTableActionState and attached in registerPopupActionsForComponents, so they
     * stay null until initPanel has run.
     */
    private Action flowsTableShowDetailAction;
    private Action flowsTableAddAction;
    private Action flowsTableInsertBAction;
    private Action flowsTableInsertAAction;
    private Action flowsTableCopyAction;
    private Action flowsTablePasteAction;
    private Action flowsTablePasteAddAction;
    private Action flowsTablePasteIBAction;
    private Action flowsTablePasteIAAction;
    private Action flowsTableRemoveAction;

    /**
     * Popup actions of the activation table. Unlike the flows actions, each of these except the
     * reset-period action overrides getTableModel to read specialApplicabilityTableModel, so they
     * act on whichever model is installed at the time they run.
     */
    private Action activationTableAddAction;
    private Action activationTableInsertBAction;
    private Action activationTableInsertAAction;
    private Action activationTableCopyAction;
    private Action activationTablePasteAction;
    private Action activationTablePasteAddAction;
    private Action activationTablePasteIBAction;
    private Action activationTablePasteIAAction;
    private Action activationTableRemoveAction;
    private Action activationTableResetPeriodAction;

    /**
     * Built by initScreenActions at the end of initPanel; refreshDetailViewState calls setEnabled
     * on both, so it must not run before initPanel.
     */
    private Action refLocFieldShowDetailAction;
    private Action tvNameEditAction;

    /**
     * Parent edition controller saved by initPanel. registerPopupActionsForComponents reads its
     * view, so it needs this set; doStateChanged clears it on disposal.
     */
    private TvEditionControllerImpl ctrl;

    /**
     * Activation table model currently installed in the activation table. initPanel and
     * handlePreferenceEvent replace it according to the applicability table type preference.
     */
    private ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> specialApplicabilityTableModel;

    /**
     * Preference value that selects the checkbox layout. Calling equals on this constant means a
     * null preference value simply falls through to the plain ActivationTableModel.
     */
    private static final String CHECKBOX_TABLE_TYPE = "Checkbox";

    /**
     * Both dialogs are created once here and reused each time their buttons open them. Their
     * button listeners are added in initPanel and removed, and these fields nulled, when the
     * controller reaches DISPOSED.
     */
    private ReferenceLocationDialog refLocDialog;
    private TvNameDialog tvNameDialog;

    /**
     * Constructor.
     */
    protected InfoPanelController() {
        // DesktopManager.getInstance is probed first: if it throws IllegalStateException, both
        // dialogs are built with a null owner instead of the desktop frame.
        boolean setOwner;
        try {
            DesktopManager.getInstance();
            setOwner = true;
        } catch (IllegalStateException ise) {
            setOwner = false;
        }
        if (setOwner) {
            this.refLocDialog = new ReferenceLocationDialog(DesktopManager.getInstance().getDesktopFrame());
            this.tvNameDialog = new TvNameDialog(DesktopManager.getInstance().getDesktopFrame());
        } else {
            this.refLocDialog = new ReferenceLocationDialog(null);
            this.tvNameDialog = new TvNameDialog(null);
        }
    }

    /**
     * Sets editability and enabled state from three inputs: isActive, the TvRights entry for each
     * field under the current edition mode, and for the skip spinners TvUtils.skipInOutApplicable
     * on the state. A control is usable only when every input that applies to it is true; for
     * example, an active panel whose mode lacks the CATEGORY right leaves the category field
     * read-only.
     */
    @Override
    public void refreshDetailViewState() {

        final boolean active = isActive();
        final TrafficVolumeState tvState = getEnvObjectState();

        // Computed once from the current state and used both to enable the skip spinners and to
        // mark them applicable or not.
        final boolean skipInOutApplicable = TvUtils.skipInOutApplicable(tvState);

        getCastedSubPanel().getIdTextField().setEditable(active && TvRights.getRight("ID", getEditionMode()));
        getCastedSubPanel().getCategoryTextField().setEditable(
                active && TvRights.getRight("CATEGORY", getEditionMode()));
        getCastedSubPanel().getSkipInSpinner().setEnabled(
                skipInOutApplicable && active && TvRights.getRight("SKIP_IN", getEditionMode()));
        getCastedSubPanel().getSkipOutSpinner().setEnabled(
                skipInOutApplicable && active && TvRights.getRight("SKIP_OUT", getEditionMode()));
        // Applicability is set apart from enabling, so when skip in and out do not apply the
        // spinners are marked not applicable whatever the rights say.
        getCastedSubPanel().getSkipInSpinner().setApplicable(skipInOutApplicable);
        getCastedSubPanel().getSkipOutSpinner().setApplicable(skipInOutApplicable);
        // The name button and tvNameEditAction are gated by the same NAME right, so the keyboard
        // shortcut and the button agree.
        getCastedSubPanel().getTvNameButton().setEnabled(
                active && TvRights.getRight("NAME", getEditionMode()));
        getCastedSubPanel().getNoteTextArea().setEditable(
                active && TvRights.getRight("NOTE", getEditionMode()));
        getCastedSubPanel().getLaunchQueryDialogButton().setEnabled(
                active && TvRights.getRight("REF_LOC", getEditionMode()));
        getCastedSubPanel().getAutoDstCheckBox().setEnabled(
                active && TvRights.getRight("AUTO_DST_CHANGE", getEditionMode()));
        ((TvFlowsTableModel) getCastedSubPanel().getTvFlowsTable().getModel()).setEditable(active
                && TvRights.getRight("TV_FLOWS", getEditionMode()));
        // The table action states are refreshed right after the model editability is set, so popup
        // actions reflect the same rights that were just applied to the table.
        refreshTvFlowsTableActionState();
        ((ChmiSortableTableModel<?>) getCastedSubPanel().getActivationTable().getModel()).setEditable(active
                && TvRights.getRight("ACTIVATION", getEditionMode()));
        refreshActivationTableActionState();

        // Enabled here on activity alone; the action's own isEnabled also requires a valid
        // reference location.
        this.refLocFieldShowDetailAction.setEnabled(active);

        this.tvNameEditAction.setEnabled(active && TvRights.getRight("NAME", getEditionMode()));
    }

    /**
     * Copies the current state into every widget when the user has access to live framework
     * elements, and returns that access flag. Without access no widget is touched and false is
     * returned.
     */
    @Override
    protected boolean fillOrEmptyPanel() {

        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_fw_elements();

        if (hasAccess) {
            // The flows table model is cast to TvFlowsTableModel, so the table must hold that
            // model type whenever this runs.
            final EnvTable table = getCastedSubPanel().getTvFlowsTable();
            final TrafficVolumeState tvState = getEnvObjectState();
            ((TvFlowsTableModel) table.getModel()).setContent(tvState.getFlows());

            setTextIfDifferent(getCastedSubPanel().getIdTextField(), getObject().getBid());
            setTextIfDifferent(getCastedSubPanel().getCategoryTextField(), getEnvObjectState().getCategory());

            // A null skip value is shown as 0; for example, a state with skip-in null and skip-out
            // 3 shows 0 and 3.
            getCastedSubPanel().getSkipInSpinner().setValue(
                    getEnvObjectState().isSkipInNull() ? 0 : getEnvObjectState().getSkipIn());
            getCastedSubPanel().getSkipOutSpinner().setValue(
                    getEnvObjectState().isSkipOutNull() ? 0 : getEnvObjectState().getSkipOut());

            setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), getEnvObjectState().getNote());
            setTextIfDifferent(getCastedSubPanel().getNameTextArea(), getEnvObjectState().getName());
            // Shows the business id of the reference location header, or an empty string when the
            // state has no reference location.
            setTextIfDifferent(getCastedSubPanel().getLocationTextField(),
                               getEnvObjectState().getReferenceLocation() == null ? "" : EnvObjectHeaderHelper
                                                                                       .getBusinessId(getEnvObjectState()
                                                                                           .getReferenceLocation()));
            // A null auto DST flag is shown as an unchecked box.
            getCastedSubPanel().getAutoDstCheckBox().setSelected(
                    getEnvObjectState().isAutoDSTChangeEnabledNull() ? false : getEnvObjectState()
                                                                           .getAutoDSTChangeEnabled());

            // Fills whichever activation model is installed now, which is why
            // handlePreferenceEvent calls this after swapping the model.
            final EnvTable activationTable = getCastedSubPanel().getActivationTable();
            ((ChmiSortableTableModel<ConstrainedWeeklyDayPeriod>) activationTable.getModel())
                                                                                             .setContent(getEnvObjectState()
                                                                                                 .getActivationPeriods());
        }

        return hasAccess; // successful

    }

    /**
     * Called on every identifier document change. An empty string is stored as null, and the value
     * is written both to the object's bid and to the business id of its header reference, so the
     * two stay equal.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        this.getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    /**
     * Replaces the reference location header in the edited state; a null header later shows as an
     * empty location field.
     */
    protected void setRefLoc(EnvObjectHeader refLoc) {
        getEnvObjectState().setReferenceLocation(refLoc);
    }

    /**
     * Empty text is stored as null so a cleared category has no value rather than an empty one.
     */
    private void setCategory(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setCategory(txt);
    }

    /**
     * Writes the spinner value as given; the skip-out setter below works the same way.
     */
    private void setSkipIn(int val) {
        getEnvObjectState().setSkipIn(val);
    }

    private void setSkipOut(int val) {
        getEnvObjectState().setSkipOut(val);
    }

    /**
     * Fed only by the name text area's document listener; the area itself is read-only and gets
     * its text from the name dialog's OK button. Empty text is stored as null.
     */
    private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setName(txt);
    }

    /**
     * Empty note text is stored as null.
     */
    private void setNote(String txt) {

        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setNote(txt);
    }

    /**
     * Stores the checkbox state; false is stored explicitly, unlike a null value, which
     * fillOrEmptyPanel would also display as unchecked.
     */
    private void setAutoDst(boolean selected) {
        getEnvObjectState().setAutoDSTChangeEnabled(selected);
    }

    /**
     * Init the info panel.
     * 
     * @param ctrl
     *            Parent edition controller.
     */
    protected void initPanel(TvEditionControllerImpl ctrl) {

        // The field is saved first; registerPopupActionsForComponents later reads it for the view
        // of the name edit action.
        this.ctrl = ctrl;

        // Each document change writes the field's full current text through setId, so the state
        // follows typing character by character.
        getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(
                                                                               new DocListener(
                                                                                   getCastedSubPanel().getIdTextField()) {

                                                                                   @Override
                                                                                   protected void doChanged() {
                                                                                       setId(((TvDetailPanel) InfoPanelController.this.view)
                                                                                           .getInfoPanel()
                                                                                           .getIdTextField().getText());
                                                                                   }
                                                                               });

        // Same pattern for the category field, through setCategory.
        getCastedSubPanel().getCategoryTextField().getDocument().addDocumentListener(
                                                                                     new DocListener(
                                                                                         getCastedSubPanel()
                                                                                             .getCategoryTextField()) {

                                                                                         @Override
                                                                                         protected void doChanged() {
                                                                                             setCategory(((TvDetailPanel) InfoPanelController.this.view)
                                                                                                 .getInfoPanel()
                                                                                                 .getCategoryTextField()
                                                                                                 .getText());
                                                                                         }
                                                                                     });

        // The spinner value is cast to Integer, so its model must produce Integer values. After
        // the state is written, editionPerformed(false) is called to report the edit.
        getCastedSubPanel().getSkipInSpinner().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JSpinner spinner = (JSpinner) e.getSource();
                setSkipIn((Integer) spinner.getValue());
                editionPerformed(false);
            }
        });

        // Mirror of the skip-in listener for skip out.
        getCastedSubPanel().getSkipOutSpinner().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JSpinner spinner = (JSpinner) e.getSource();
                setSkipOut((Integer) spinner.getValue());
                editionPerformed(false);
            }
        });

        // Writes the note area's whole text through setNote on every document change.
        getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel()
            .getNoteTextArea()) {

            @Override
            protected void doChanged() {
                setNote(((TvDetailPanel) InfoPanelController.this.view).getInfoPanel().getNoteTextArea()
                                                                       .getText());
            }
        });

        // The only path by which a name reaches the state: the dialog's OK button sets this area's
        // text, and this listener then calls setName.
        getCastedSubPanel().getNameTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel()
            .getNameTextArea()) {

            @Override
            protected void doChanged() {
                setName(((TvDetailPanel) InfoPanelController.this.view).getInfoPanel().getNameTextArea()
                                                                       .getText());
            }
        });

        // The refreshing flag is raised while setAutoDst runs, and the previous value, not false,
        // is restored afterwards, so a call made while an outer refresh is already in progress
        // leaves that refresh marked as running.
        getCastedSubPanel().getAutoDstCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                final boolean refreshing = InfoPanelController.this.isRefreshing();
                InfoPanelController.this.setRefreshing(true);
                setAutoDst(getCastedSubPanel().getAutoDstCheckBox().isSelected());
                InfoPanelController.this.setRefreshing(refreshing);
            }
        });

        final EnvTable tvFlowTable = getCastedSubPanel().getTvFlowsTable();

        // Any selection change in the flows table re-evaluates its popup actions, because most of
        // them need a selected row.
        tvFlowTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshTvFlowsTableActionState();
            }
        });

        // Opens the reference location query dialog with the category preset to G and the category
        // and altitude fields synchronised with the currently selected type.
        getCastedSubPanel().getLaunchQueryDialogButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // The size is reset to 530 by 150 before every opening, so a resize made by the
                // user is not kept for the next opening.
                refLocDialog.setPreferredSize(new Dimension(530, 150));
                refLocDialog.setSize(new Dimension(530, 150));
                refLocDialog.setResizable(true);

                refLocDialog.getCategoryComboBox().setSelectedItem(ReferenceLocationCategory.G);

                // Run after the category preset, so that a type of AS or SP immediately locks the
                // category that was just set.
                hideOrShowDialogComponents();

                refLocDialog.setVisible(true);

            }

        });

        // The name can only be changed through the dialog, whose OK button checks the length
        // before the text reaches this area.
        getCastedSubPanel().getNameTextArea().setEditable(false);
        getCastedSubPanel().getTvNameButton().setToolTipText("Edit TV Name (Ctrl+Alt+N)");

        getCastedSubPanel().getTvNameButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog opens with the state's current name rather than whatever text it held
                // when it was last closed.
                tvNameDialog.getNameMultipleTextField().setText(getEnvObjectState().getName());
                tvNameDialog.setVisible(true);

            }

        });

        // Restricts the characters accepted by the dialog field to the definition domain for
        // traffic volume names.
        tvNameDialog.getNameMultipleTextField().setAllowedCharacters(
                                                                     EnvDefinitionDomain.Instance
                                                                         .getDefinitionDomain(EnvDefinitionDomain
                                                                             .getNameTv()));
        tvNameDialog.getCancelButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                tvNameDialog.setVisible(false);

            }

        });

        // Clearing goes through TvNameClearAction, which asks for confirmation first.
        tvNameDialog.getClearButton().setAction(new TvNameClearAction());

        tvNameDialog.getOkButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // On a valid name the dialog closes and its text is copied into the name area,
                // whose document listener stores it. A 501-character text fails validation: a
                // warning is shown and the dialog stays open with the text unchanged.
                if (validateTvName(tvNameDialog.getNameMultipleTextField().getText())) {
                    tvNameDialog.setVisible(false);
                    getCastedSubPanel().getNameTextArea().setText(
                                                                  tvNameDialog.getNameMultipleTextField().getText());
                } else {
                    notifyMessage(MessageLevel.WARNING, "Validate", " Validation error:",
                                  "The traffic volume name may not be bigger than 500 characters.",
                                  PromptOptions.OK);
                }

            }

            // Accepts up to 500 characters: 500 passes and 501 fails.
            private boolean validateTvName(String text) {
                if (text.length() > 500) {
                    return false;
                }
                return true;
            }
        });

        // Builds query parameters bounded by the traffic volume's period, launches a
        // QueryForRefLocTask in the foreground under the Edit context of this panel, then hides
        // the dialog.
        this.refLocDialog.getQueryButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                final RlQueryParameters params = getCriteriaQueryParameters(getEnvObjectState().getPeriod());
                ctrl.launchTaskInForeground(new QueryForRefLocTask(getBaseContext().append(EnvContext.Edit),
                        "TV Reference Location", getDataRelease(), params));
                refLocDialog.setVisible(false);
            }

        });

        this.refLocDialog.getCancelButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                refLocDialog.setVisible(false);

            }

        });

        // Changing the type re-evaluates whether the category is locked and whether the altitude
        // fields are shown.
        this.refLocDialog.getTypeComboBox().addActionListener(new UserActionListener() {

            @Override
            protected void doActionPerformed() {
                hideOrShowDialogComponents();

            }
        });

        // Read-only; fillOrEmptyPanel fills it from the reference location held in the state.
        getCastedSubPanel().getLocationTextField().setEditable(false);

        // The table model listener is added to whatever model the flows table holds, and the flows
        // actions are built around the TvFlowsTableModel created here.
        final TvFlowsTableModel tvFlowModel = new TvFlowsTableModel(ctrl, tvFlowTable, "Traffic Volume Flows table");
        tvFlowTable.getModel().addTableModelListener(tableListener);
        initTvFlowTableActions(tvFlowModel);

        final EnvTable activationTable = getCastedSubPanel().getActivationTable();
        // Selection changes in the activation table refresh its action states, most of which need
        // a selected row.
        activationTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshActivationTableActionState();
            }
        });

        // The applicability table type preference picks the model: "Checkbox" gives the checkbox
        // model, and any other value, including null, gives ActivationTableModel.
        final String tableType = PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            this.specialApplicabilityTableModel = new ActivationCheckBoxesEditableTableModel(
                    getCastedSubPanel().getActivationTable());
        } else {
            this.specialApplicabilityTableModel = new ActivationTableModel(
                    getCastedSubPanel().getActivationTable());

        }

        // The model is installed before the column widths are set, since the widths address its
        // columns, and before tableListener is attached and the actions are built on it.
        getCastedSubPanel().getActivationTable().setModel(this.specialApplicabilityTableModel);
        adjustColumnWidths();
        getCastedSubPanel().getActivationTable().getModel().addTableModelListener(tableListener);
        initActivationTableActions(this.specialApplicabilityTableModel);

        // Run last, after the table actions exist, so every action field is set once initPanel
        // returns.
        initScreenActions();

    }

    private void initScreenActions() {

        // Opens the detail view of the referenced reference location in the current base context
        // and data release.
        this.refLocFieldShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = 7907360169717104988L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(
                                                                                                    getBaseContext(),
                                                                                                    getDataRelease(),
                                                                                                    getEnvObjectState()
                                                                                                        .getReferenceLocation());
            }

            // Adds a second condition to the flag that setEnabled controls: the action also stays
            // disabled while isEnvObjectRefValid rejects the state's reference location, for
            // example when none is set.
            @Override
            public boolean isEnabled() {
                return super.isEnabled()
                    && isEnvObjectRefValid(getEnvObjectState().getReferenceLocation());
            }
        };

        this.tvNameEditAction = new TvNameEditAction();

    }

    /**
     * Keeps the query dialog consistent with the selected type. AS and SP force category G and
     * lock the combo box, while other types unlock it. Only SP shows the minimum and maximum
     * altitude fields and their labels. For example, switching from SP to AS keeps the category
     * locked at G but hides the altitude fields.
     */
    @SuppressWarnings("synthetic-access")
    private void hideOrShowDialogComponents() {
        if (this.refLocDialog.getTypeComboBox().getSelectedItem() == ReferenceLocationType.AS
            || this.refLocDialog.getTypeComboBox().getSelectedItem() == ReferenceLocationType.SP) {

            this.refLocDialog.getCategoryComboBox().setSelectedItem(ReferenceLocationCategory.G);
            this.refLocDialog.getCategoryComboBox().setEnabled(false);
        } else {
            this.refLocDialog.getCategoryComboBox().setEnabled(true);
        }

        if (this.refLocDialog.getTypeComboBox().getSelectedItem() == ReferenceLocationType.SP) {
            this.refLocDialog.getMaxTextField().setVisible(true);
            this.refLocDialog.getMinTextField().setVisible(true);
            this.refLocDialog.getMaxLabel().setVisible(true);
            this.refLocDialog.getMinLabel().setVisible(true);
        } else {
            this.refLocDialog.getMaxTextField().setVisible(false);
            this.refLocDialog.getMinTextField().setVisible(false);
            this.refLocDialog.getMaxLabel().setVisible(false);
            this.refLocDialog.getMinLabel().setVisible(false);
        }
    }

    /**
     * Reads the query dialog into a new RlQueryParameters bounded by the given period. Category
     * and type are set only when selected, and an altitude range only for type SP when both bounds
     * parse.
     */
    @SuppressWarnings("synthetic-access")
    private RlQueryParameters getCriteriaQueryParameters(Period period) {

        final RlQueryParameters params = new RlQueryParameters();
        params.setReferencePeriod(period);
        // The identifier text is passed exactly as typed, empty text included.
        params.setIdPattern(this.refLocDialog.getIdTextField().getText());

        if (this.refLocDialog.getCategoryComboBox().getSelectedItem() != null) {
            params.setCategory((ReferenceLocationCategory) this.refLocDialog.getCategoryComboBox()
                                                                                                              .getSelectedItem());
        }
        if (this.refLocDialog.getTypeComboBox().getSelectedItem() != null) {
            params.setType((ReferenceLocationType) this.refLocDialog.getTypeComboBox().getSelectedItem());
        }

        // Each bound is parsed by its field's own formatter. The maximum is parsed only if the
        // minimum parsed, because the first ParseException jumps straight to the catch block.
        if (params.getType() == ReferenceLocationType.SP) {
            Altitude min = null;
            Altitude max = null;
            try {
                min = (Altitude) this.refLocDialog.getMinTextField().getFormatter().stringToValue(
                                                                                                   this.refLocDialog
                                                                                                       .getMinTextField()
                                                                                                       .getText());
                max = (Altitude) this.refLocDialog.getMaxTextField().getFormatter().stringToValue(
                                                                                                   this.refLocDialog
                                                                                                       .getMaxTextField()
                                                                                                       .getText());

            } catch (final ParseException e) {
                // A parse failure is logged, not reported to the user; the query still runs, just
                // without an altitude range.
                LoggerAccess.getLogger().log(e);
            }
            final AltitudeRange altitudeRange = new AltitudeRange();
            altitudeRange.setMax(max);
            altitudeRange.setMin(min);

            // A range is attached only when both bounds are present. For example, min "100" with
            // max "abc" leaves max null, so the query carries no altitude limit.
            if (min != null && max != null) {
                params.setAltitudeRange(altitudeRange);
            }
        }

        return params;

    }

    /**
     * Builds every flows table action around the given model and one shared listener. These
     * actions do not override getTableModel, so they stay bound to this model.
     */
    private void initTvFlowTableActions(final TvFlowsTableModel model) {

        // Shared by all flows actions: a copy shows a status message and refreshes the view state,
        // and any table change is pushed into the state.
        final TableActionListener<TrafficVolumeFlow> listener = new TableActionListener<TrafficVolumeFlow>() {
            @Override
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<TrafficVolumeFlow> tableModel) {
                // The model's original content is copied into a new array that replaces the
                // state's flows, then editionPerformed(false) reports the edit.
                final List<TrafficVolumeFlow> list = tableModel.getOriginalContent();
                getEnvObjectState().setFlows(list.toArray(new TrafficVolumeFlow[list.size()]));
                editionPerformed(false);
            }
        };

        // New flows, whether added or inserted, come from ComplexModelObjectFactory.
        this.flowsTableAddAction = new AddAction<TrafficVolumeFlow>(model, listener) {

            private static final long serialVersionUID = -5226562849843475520L;

            @Override
            protected TrafficVolumeFlow createNewElement() {
                return ComplexModelObjectFactory.createTrafficVolumeFlow();
            }

        };

        // The two insert actions differ only in the boolean passed to InsertAction: true for
        // InsertB and false for InsertA. The two paste-insert actions below follow the same
        // pairing.
        this.flowsTableInsertBAction = new InsertAction<TrafficVolumeFlow>(model, listener, true) {
            private static final long serialVersionUID = -4938259987476883054L;

            @Override
            protected TrafficVolumeFlow createNewElement() {
                return ComplexModelObjectFactory.createTrafficVolumeFlow();
            }
        };

        this.flowsTableInsertAAction = new InsertAction<TrafficVolumeFlow>(model, listener, false) {

            private static final long serialVersionUID = 1178214701605726889L;

            @Override
            protected TrafficVolumeFlow createNewElement() {
                return ComplexModelObjectFactory.createTrafficVolumeFlow();
            }
        };

        // Copied rows are labelled "Traffic Volume Flow(s)".
        this.flowsTableCopyAction = new CopyAction<TrafficVolumeFlow>(model, listener) {

            private static final long serialVersionUID = 3679538108378457697L;

            @Override
            protected String getFlavourVisualName() {
                return "Traffic Volume Flow(s)";
            }

        };

        // Paste accepts only TrafficVolumeFlow content, through getAllowedFlavoursInTableFlows.
        this.flowsTablePasteAction = new PasteAction<TrafficVolumeFlow>(model, listener) {

            private static final long serialVersionUID = -1646731354459623160L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTableFlows();
            }

        };

        this.flowsTablePasteAddAction = new PasteAddAction<TrafficVolumeFlow>(model, listener) {

            private static final long serialVersionUID = 2896317118187345134L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTableFlows();
            }

        };

        this.flowsTablePasteIBAction = new PasteInsertAction<TrafficVolumeFlow>(model, listener, true) {

            private static final long serialVersionUID = 2856326400908604198L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTableFlows();
            }

        };

        this.flowsTablePasteIAAction = new PasteInsertAction<TrafficVolumeFlow>(model, listener, false) {

            private static final long serialVersionUID = 4811816579820469593L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTableFlows();
            }

        };

        this.flowsTableRemoveAction = new RemoveAction<TrafficVolumeFlow>(model, listener);

        // Opens the detail view of the reference returned by getRef, in this panel's base context
        // and data release.
        this.flowsTableShowDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = -4853032817341770358L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(
                                                                                                    getBaseContext(),
                                                                                                    getDataRelease(),
                                                                                                    getRef());
            }
        };
    }

    /**
     * Builds the activation table actions. They are constructed with the given model, but most
     * override getTableModel to return specialApplicabilityTableModel, and handlePreferenceEvent
     * relies on this to keep them usable without rebuilding them after a model swap.
     */
    private void initActivationTableActions(final ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> model) {

        // Pushes the model's original content into the state's activation periods as a new array,
        // then reports the edit with editionPerformed(false).
        final TableActionListener<ConstrainedWeeklyDayPeriod> listener = new TableActionListener<ConstrainedWeeklyDayPeriod>() {
            @Override
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> tableModel) {
                final List<ConstrainedWeeklyDayPeriod> list = tableModel.getOriginalContent();
                final TrafficVolumeState state = getEnvObjectState();
                state.setActivationPeriods(list.toArray(new ConstrainedWeeklyDayPeriod[list.size()]));

                editionPerformed(false);
            }
        };

        // New periods are created from the traffic volume's own period, so an added row starts
        // with the object's validity period.
        this.activationTableAddAction = new AddAction<ConstrainedWeeklyDayPeriod>(model, listener) {

            private static final long serialVersionUID = 973437425347682190L;

            @Override
            protected ConstrainedWeeklyDayPeriod createNewElement() {
                return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(getEnvObjectState().getPeriod());
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

        };

        this.activationTableInsertBAction = new InsertAction<ConstrainedWeeklyDayPeriod>(model, listener, true) {

            private static final long serialVersionUID = 857639594737552465L;

            @Override
            protected ConstrainedWeeklyDayPeriod createNewElement() {
                return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(getEnvObjectState().getPeriod());
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }
        };

        this.activationTableInsertAAction = new InsertAction<ConstrainedWeeklyDayPeriod>(model, listener, false) {

            private static final long serialVersionUID = -3901652640405054476L;

            @Override
            protected ConstrainedWeeklyDayPeriod createNewElement() {
                return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(getEnvObjectState().getPeriod());
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }
        };

        // Copied rows are labelled "Activation".
        this.activationTableCopyAction = new CopyAction<ConstrainedWeeklyDayPeriod>(model, listener) {

            private static final long serialVersionUID = 8890876350831856943L;

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

            @Override
            protected String getFlavourVisualName() {
                return "Activation";
            }

        };

        // Paste accepts only ConstrainedWeeklyDayPeriod content, through
        // getAllowedFlavoursInTablePeriod.
        this.activationTablePasteAction = new PasteAction<ConstrainedWeeklyDayPeriod>(model, listener) {

            private static final long serialVersionUID = -6152361491078344765L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTablePeriod();
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

        };

        this.activationTablePasteAddAction = new PasteAddAction<ConstrainedWeeklyDayPeriod>(model, listener) {

            private static final long serialVersionUID = -7523170226088707647L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTablePeriod();
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

        };

        this.activationTablePasteIBAction = new PasteInsertAction<ConstrainedWeeklyDayPeriod>(model, listener, true) {

            private static final long serialVersionUID = -9214778726776372525L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTablePeriod();
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

        };

        this.activationTablePasteIAAction = new PasteInsertAction<ConstrainedWeeklyDayPeriod>(model, listener, false) {

            private static final long serialVersionUID = 4021948856883063678L;

            @Override
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return InfoPanelController.this.getAllowedFlavoursInTablePeriod();
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

        };

        this.activationTableRemoveAction = new RemoveAction<ConstrainedWeeklyDayPeriod>(model, listener) {

            private static final long serialVersionUID = -7647460578467482501L;

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }

        };

        // Sets the selected element's validity period back to the traffic volume's period. This
        // action does not override getTableModel, so it keeps the model it was built with.
        this.activationTableResetPeriodAction = new ResetPeriodAction<ConstrainedWeeklyDayPeriod>(model, listener) {

            private static final long serialVersionUID = 5020451028143072830L;

            @Override
            protected void resetPeriod(ConstrainedWeeklyDayPeriod element) {
                element.setValidityPeriod(getEnvObjectState().getPeriod());
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() {
                return InfoPanelController.this.specialApplicabilityTableModel;
            }
        };

    }

    /**
     * Flows action rules: Add and PasteAdd need activity and the TV_FLOWS right; the insert,
     * paste, paste-insert and remove actions also need a selected row; ShowDetail needs activity
     * and a selection; Copy needs activity, a selection and canUpdate. For example, an active
     * panel with the right and no selection enables only Add and PasteAdd.
     */
    private void refreshTvFlowsTableActionState() {

        final boolean active = isActive();
        // getSelectedRow returns -1 when nothing is selected, so this is false for an empty
        // selection.
        final boolean itemSelected = getCastedSubPanel().getTvFlowsTable().getSelectedRow() >= 0;

        this.flowsTableShowDetailAction.setEnabled(active && itemSelected);
        this.flowsTableAddAction.setEnabled(active
            && TvRights.getRight("TV_FLOWS", getEditionMode()));
        this.flowsTableInsertBAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("TV_FLOWS", getEditionMode()));
        this.flowsTableInsertAAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("TV_FLOWS", getEditionMode()));
        // Copy is gated by canUpdate instead of the TV_FLOWS right, so a user without that right
        // can still copy rows when canUpdate is true.
        this.flowsTableCopyAction.setEnabled(active && itemSelected && canUpdate());

        this.flowsTablePasteAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("TV_FLOWS", getEditionMode()));
        this.flowsTablePasteAddAction.setEnabled(active
            && TvRights.getRight("TV_FLOWS", getEditionMode()));
        this.flowsTablePasteIBAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("TV_FLOWS", getEditionMode()));
        this.flowsTablePasteIAAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("TV_FLOWS", getEditionMode()));

        this.flowsTableRemoveAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("TV_FLOWS", getEditionMode()));

    }

    /**
     * Same rules as the flows table with the ACTIVATION right; reset period follows the same rule
     * as remove, needing activity, a selected row and the right.
     */
    private void refreshActivationTableActionState() {

        final boolean active = isActive();
        final boolean itemSelected = getCastedSubPanel().getActivationTable().getSelectedRow() >= 0;

        this.activationTableAddAction.setEnabled(active
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTableInsertBAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTableInsertAAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTableCopyAction.setEnabled(active && itemSelected && canUpdate());

        this.activationTablePasteAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTablePasteAddAction.setEnabled(active
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTablePasteIBAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTablePasteIAAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));

        this.activationTableRemoveAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));
        this.activationTableResetPeriodAction.setEnabled(active
            && itemSelected
            && TvRights.getRight("ACTIVATION", getEditionMode()));

    }

    /**
     * Returns a new single-element list on each call, so callers may change it without affecting
     * later calls.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTablePeriod() {

        final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();

        list.add(ConstrainedWeeklyDayPeriod.class);

        return list;
    }

    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableFlows() {

        final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();

        list.add(TrafficVolumeFlow.class);

        return list;

    }

    /**
     * Title of this sub-panel: "Info & Flows & Activation".
     */
    @Override
    public String getName() {
        return "Info & Flows & Activation";
    }

    @Override
    public int getId() {
        return 0;
    }

    /**
     * Reads the preference again and caps column widths to match. In the checkbox layout, columns
     * 1 to 7 are capped at 30 pixels each, so that model must have at least eight columns;
     * otherwise column 1 is capped at 100. Column 0 is left as it is in both layouts.
     */
    private void adjustColumnWidths() {

        final EnvTable table = getCastedSubPanel().getActivationTable();

        final String tableType = PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {

            // one narrow column per weekday checkbox
            table.getColumnModel().getColumn(1).setMaxWidth(30);
            table.getColumnModel().getColumn(1).setWidth(30);

            table.getColumnModel().getColumn(2).setMaxWidth(30);
            table.getColumnModel().getColumn(2).setWidth(30);

            table.getColumnModel().getColumn(3).setMaxWidth(30);
            table.getColumnModel().getColumn(3).setWidth(30);

            table.getColumnModel().getColumn(4).setMaxWidth(30);
            table.getColumnModel().getColumn(4).setWidth(30);

            table.getColumnModel().getColumn(5).setMaxWidth(30);
            table.getColumnModel().getColumn(5).setWidth(30);

            table.getColumnModel().getColumn(6).setMaxWidth(30);
            table.getColumnModel().getColumn(6).setWidth(30);

            table.getColumnModel().getColumn(7).setMaxWidth(30);
            table.getColumnModel().getColumn(7).setWidth(30);
        } else {
            table.getColumnModel().getColumn(1).setMaxWidth(100);
            table.getColumnModel().getColumn(1).setWidth(100);
        }

    }

    /**
     * Maps the first property of a validation error path to a widget and highlights it. A uid or
     * additional nominal temporal attributes error marks the identifier field. A path beginning
     * "states" followed by the object state attributes is resolved by its third item; for example
     * "states", object state attributes, skip in highlights the skip-in spinner. An error with no
     * items highlights nothing.
     */
    @Override
    public boolean highlight(ValidationContext error) {

        if (error.getItems().length > 0) {
            final String firstProperty = error.getItems()[0].getPropertyName();

            if (firstProperty.equals(TvEscErrors.EscPnUid)) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals(TvEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals("states")
                && error.getItems()[1].getPropertyName().equals(TvEscErrors.EscPnObjectStatesAttributes)) {

                // A third item that matches none of these names highlights nothing.
                if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnName)) {
                    ((Highlightable) getCastedSubPanel().getNameTextArea()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnNote)) {
                    ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnCategory)) {
                    ((Highlightable) getCastedSubPanel().getCategoryTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnSkipIn)) {
                    getCastedSubPanel().getSkipInSpinner().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnSkipOut)) {
                    getCastedSubPanel().getSkipOutSpinner().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnReferenceLocation)) {
                    ((Highlightable) getCastedSubPanel().getLocationTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnFlows)) {
                    getCastedSubPanel().getTvFlowsTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnActivation)) {
                    getCastedSubPanel().getActivationTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals("autoDST")) {
                    getCastedSubPanel().getAutoDstCheckBox().highlight();
                }

            }

        }

        // True is returned in every case, including when nothing was highlighted.
        return true;
    }

    /**
     * Each field is mandatory only when the panel is editable and TvRights marks its key as
     * mandatory, so a read-only panel shows no mandatory fields.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {

        ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable
            && TvRights.isMandatory("ID"));

        ((MandatoryCapable) getCastedSubPanel().getCategoryTextField()).setMandatory(editable
            && TvRights.isMandatory("CATEGORY"));

        getCastedSubPanel().getSkipInSpinner().setMandatory(
                                                            editable && TvRights.isMandatory("SKIP_IN"));
        getCastedSubPanel().getSkipOutSpinner().setMandatory(
                                                             editable && TvRights.isMandatory("SKIP_OUT"));

        ((MandatoryCapable) getCastedSubPanel().getNameTextArea()).setMandatory(editable
            && TvRights.isMandatory("NAME"));
        ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable
            && TvRights.isMandatory("NOTE"));

        getCastedSubPanel().getTvFlowsTable().setMandatory(
                                                           editable && TvRights.isMandatory("TV_FLOWS"));

        getCastedSubPanel().getActivationTable().setMandatory(
                                                              editable
                                                                  && TvRights.isMandatory("ACTIVATION"));

        getCastedSubPanel().getAutoDstCheckBox().setMandatory(
                                                              editable
                                                                  && TvRights.isMandatory("AUTO_DST_CHANGE"));
    }

    /**
     * Expects the view to be a TvDetailPanel; a different view type makes the cast throw
     * ClassCastException.
     */
    @Override
    protected JPanel getSubPanel() {
        return ((TvDetailPanel) this.view).getInfoPanel();
    }

    private TvInfoPanel getCastedSubPanel() {

        return (TvInfoPanel) getSubPanel();
    }

    /**
     * Changes a flow in place: the business id and uid of newRef are written into the flow ID
     * header of the flow at the given visible row, meaning the row index as displayed. That row is
     * then selected, and the selection listener re-evaluates the flows actions.
     */
    void updateFlowAt(EnvObjectHeader newRef, int row) {
        EnvObjectHeaderHelper.setBusinessId(
                                            ((TrafficVolumeFlow) ((ChmiSortableTableModel<TrafficVolumeFlow>) getCastedSubPanel()
                                                .getTvFlowsTable().getModel()).getObjectAtVisibleRow(row)).getFlowId(),
                                            EnvObjectHeaderHelper.getBusinessId(newRef));

        ((TrafficVolumeFlow) ((ChmiSortableTableModel<TrafficVolumeFlow>) getCastedSubPanel().getTvFlowsTable()
                                                                                                                              .getModel()).getObjectAtVisibleRow(row)).getFlowId()
                                                                                                                                                                               .setUid(newRef
                                                                                                                                                                                   .getUid());
        getCastedSubPanel().getTvFlowsTable().getSelectionModel().setSelectionInterval(row, row);

    }

    /**
     * Runs the inherited handling first; on DISPOSED it releases the parent controller, detaches
     * the dialog button listeners and drops both dialogs and the name edit action.
     */
    @Override
    protected void doStateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {
        super.doStateChanged(previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            this.ctrl = null;

            for (final ActionListener l : this.tvNameDialog.getCancelButton().getActionListeners()) {
                this.tvNameDialog.getCancelButton().removeActionListener(l);
            }

            // The clear button's action was installed with setAction, which registers it as an
            // action listener, so this loop detaches it too. getActionListeners returns an array,
            // so removing listeners while looping over it is allowed.
            for (final ActionListener l : this.tvNameDialog.getClearButton().getActionListeners()) {
                this.tvNameDialog.getClearButton().removeActionListener(l);
            }

            for (final ActionListener l : this.tvNameDialog.getOkButton().getActionListeners()) {
                this.tvNameDialog.getOkButton().removeActionListener(l);
            }

            this.tvNameDialog = null;

            for (final ActionListener l : this.refLocDialog.getCancelButton().getActionListeners()) {
                this.refLocDialog.getCancelButton().removeActionListener(l);
            }
            for (final ActionListener l : this.refLocDialog.getQueryButton().getActionListeners()) {
                this.refLocDialog.getQueryButton().removeActionListener(l);
            }

            // The type combo box is cleared with its own removeAllActionListeners rather than a
            // loop.
            this.refLocDialog.getTypeComboBox().removeAllActionListeners();

            // Null only after the loops above, which still need the dialog.
            this.refLocDialog = null;

            this.tvNameEditAction = null;
        }

    }

    /**
     * Popup and keyboard entry for editing the name, using Ctrl+Alt+N and mnemonic N. It clicks
     * the name button, so it follows exactly the same dialog path and cannot do anything the
     * button would not.
     */
    private class TvNameEditAction extends AbstractAction {

        private static final long serialVersionUID = -6451640036246725294L;

        public TvNameEditAction() {
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/opticon_edit.gif"));
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
            putValue(MNEMONIC_KEY, KeyEvent.VK_N);
            putValue(SHORT_DESCRIPTION, "Edit Tv Name (Ctrl+Alt+N)");
            putValue(NAME, "Edit Tv Name");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // doClick goes through the button's own listeners, so the dialog opens loaded with the
            // state's current name.
            getCastedSubPanel().getTvNameButton().doClick();

        }
    }

    /**
     * Clears the text in the name dialog after a Yes answer. The state changes only if the user
     * then presses OK.
     */
    private class TvNameClearAction extends AbstractAction {

        private static final long serialVersionUID = 5590465721495991202L;

        public TvNameClearAction() {
            putValue(MNEMONIC_KEY, KeyEvent.VK_C);
            putValue(SHORT_DESCRIPTION, "Clear");
            putValue(NAME, "Clear");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final PromptChoices choice = notifyMessage(MessageLevel.WARNING, "Clear", "",
                                                       "Are you sure you want to clear?", PromptOptions.YES_NO);
            // The prompt is YES_NO; its Yes answer comes back as OK.
            if (choice == PromptChoices.OK) {
                // Only the dialog field is emptied; the name area and state still hold the
                // previous name until OK is pressed.
                InfoPanelController.this.tvNameDialog.getNameMultipleTextField().setText("");
            }

        }

    }

    /**
     * Registers the popup actions of the panel components.
     */
    @Override
    protected void registerPopupActionsForComponents() {

        // Needs ctrl set, because the name edit action is attached to the parent controller's
        // view. The viewing actions (location show detail, name edit, flows show detail) are
        // registered with true, while every action that changes the tables is registered with
        // canUpdate().
        registerPopupActionForComponent(this.refLocFieldShowDetailAction, getCastedSubPanel()
            .getLocationTextField(), true);

        registerPopupActionForComponent(this.tvNameEditAction, this.ctrl.getView(), true);

        registerPopupActionForComponent(this.flowsTableShowDetailAction, getCastedSubPanel()
            .getTvFlowsTable(), true);
        registerPopupActionForComponent(this.flowsTableAddAction, getCastedSubPanel().getTvFlowsTable(),
                                        canUpdate());
        registerPopupActionForComponent(this.flowsTableInsertBAction, getCastedSubPanel()
            .getTvFlowsTable(), canUpdate());
        registerPopupActionForComponent(this.flowsTableInsertAAction, getCastedSubPanel()
            .getTvFlowsTable(), canUpdate());
        registerPopupActionForComponent(this.flowsTableCopyAction, getCastedSubPanel().getTvFlowsTable(),
                                        canUpdate());

        registerPopupActionForComponent(this.flowsTablePasteAction, getCastedSubPanel().getTvFlowsTable(),
                                        canUpdate());
        registerPopupActionForComponent(this.flowsTablePasteAddAction, getCastedSubPanel()
            .getTvFlowsTable(), canUpdate());
        registerPopupActionForComponent(this.flowsTablePasteIBAction, getCastedSubPanel()
            .getTvFlowsTable(), canUpdate());
        registerPopupActionForComponent(this.flowsTablePasteIAAction, getCastedSubPanel()
            .getTvFlowsTable(), canUpdate());
        // A separator placed just before Remove in the flows popup.
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getTvFlowsTable(),
                                        canUpdate());
        registerPopupActionForComponent(this.flowsTableRemoveAction, getCastedSubPanel().getTvFlowsTable(),
                                        canUpdate());

        registerPopupActionForComponent(this.activationTableAddAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        registerPopupActionForComponent(this.activationTableInsertBAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        registerPopupActionForComponent(this.activationTableInsertAAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        registerPopupActionForComponent(this.activationTableCopyAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());

        registerPopupActionForComponent(this.activationTablePasteAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        registerPopupActionForComponent(this.activationTablePasteAddAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        registerPopupActionForComponent(this.activationTablePasteIBAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        registerPopupActionForComponent(this.activationTablePasteIAAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());
        // Reset period comes before the separator, and Remove after it, in the activation popup.
        registerPopupActionForComponent(this.activationTableResetPeriodAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());

        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getActivationTable(),
                                        canUpdate());

        registerPopupActionForComponent(this.activationTableRemoveAction, getCastedSubPanel()
            .getActivationTable(), canUpdate());

    }

    /**
     * The only preference this panel reacts to is the applicability table type.
     */
    @Override
    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        return new PreferenceKey<?>[] { EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE };

    }

    /**
     * Rebuilds the activation table for a new layout: newValue selects the model exactly as in
     * initPanel, regardless of key. The existing actions keep working because most reach the model
     * through getTableModel.
     */
    @Override
    protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
        if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
            this.specialApplicabilityTableModel = new ActivationCheckBoxesEditableTableModel(
                    getCastedSubPanel().getActivationTable());
        } else {
            this.specialApplicabilityTableModel = new ActivationTableModel(
                    getCastedSubPanel().getActivationTable());

        }

        // The new model goes in first, because fillOrEmptyPanel fills whichever model the table
        // holds.
        getCastedSubPanel().getActivationTable().setModel(this.specialApplicabilityTableModel);
        fillOrEmptyPanel();
        // Widths are applied after setModel, because the columns they address belong to the newly
        // set model.
        adjustColumnWidths();
        // tableListener is attached to the new model so its changes reach the state as before.
        getCastedSubPanel().getActivationTable().getModel().addTableModelListener(tableListener);
        // The new model's editability and the action states are reapplied from the current rights
        // and selection.
        refreshDetailViewState();

    }

}
