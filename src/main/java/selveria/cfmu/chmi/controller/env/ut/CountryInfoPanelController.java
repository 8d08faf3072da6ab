/*
 * Keeps the country information sub-panel of a unit detail view and the edited unit's CoState in
 * step, in both directions. initPanel attaches a listener to each field that writes every user
 * edit into the state, and fillOrEmptyPanel copies the state back into the widgets when the state
 * is a CoState and the user has access. The ISO and ICAO code tables are edited through popup
 * actions whose shared listener writes the whole list back to the state and then calls
 * editionPerformed. refreshDetailViewState, the action-state refreshers and
 * setFieldsAsOptionalOrMandatory apply the UtRights keys for the current edition mode or unit
 * type, and highlight maps a validation error's property path to a widget. The action fields are
 * only assigned inside initPanel, so the refresh and popup-registration methods depend on it
 * having run first.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvCommonUtils;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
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
import selveria.cfmu.chmi.view.env.ut.UtCountryInfoPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.CountryRole;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Controller for the "Info" tab of a unit of type country. It is typed on the generic Unit,
 * UnitHeader and UnitState, so every country-specific read or write casts the current state to
 * CoState.
 */
public class CountryInfoPanelController extends
        EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {

    /**
     * Popup actions of the ISO code table. They are built in initIsoTableActions, enabled in
     * refreshIsoTableActionState and registered in registerPopupActionsForComponents. The B
     * variants are built with true and the A variants with false.
     */
    private Action isoTableAddAction;

    private Action isoTableInsertBAction;

    private Action isoTableInsertAAction;

    private Action isoTableCopyAction;

    private Action isoTablePasteAction;

    private Action isoTablePasteAddAction;

    private Action isoTablePasteIBAction;

    private Action isoTablePasteIAAction;

    private Action isoTableRemoveAction;

    /**
     * Popup actions of the ICAO code table. They follow the same life cycle and the same
     * true/false split between the B and A variants as the ISO actions above.
     */
    private Action icaoTableAddAction;

    private Action icaoTableInsertBAction;

    private Action icaoTableInsertAAction;

    private Action icaoTableCopyAction;

    private Action icaoTablePasteAction;

    private Action icaoTablePasteAddAction;

    private Action icaoTablePasteIBAction;

    private Action icaoTablePasteIAAction;

    private Action icaoTableRemoveAction;

    /**
     * The only action of the partner table, which is otherwise read-only. It is built and
     * registered in initPartnerTableActions.
     */
    private Action partnerTableShowDetailAction;

    /**
     * Opens the detail of the referenced NAS airspace. It is built in initNasTextFieldAction and
     * registered on the NAS field.
     */
    private Action nasFieldShowDetailAction;

    /**
     * Opens the detail of the delegated country. It is built in
     * initDelegatedCountryTextFieldAction and registered on the responsible-country field.
     */
    private Action delegatedCountryFieldShowDetailAction;

    /**
     * Owning edition controller. It supplies the base usage context, serves as the reference
     * editor of the partner table and backs the two auto-complete fields.
     */
    private UtEditionControllerImpl ctrl;

    /**
     * Stores the owner and nothing more, so no widget wiring happens at construction. That work is
     * deferred to initPanel.
     */
    CountryInfoPanelController(final UtEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
    }

    /**
     * Wires every widget of the panel to the state. Each listener reads the widget again at the
     * time of the change instead of capturing a value, and the tables get their models and popup
     * actions here. The show-detail actions are created last, and refreshDetailViewState needs
     * them.
     */
    @SuppressWarnings("serial")
    protected void initPanel() {

        // Every change to the document sends the whole current text to setId. An emptied field
        // therefore clears the business id instead of storing "".
        getCastedSubPanel().getIdTextField().getDocument()
                .addDocumentListener(
                        new DocListener(getCastedSubPanel().getIdTextField()) {

                            @Override
                            protected void doChanged() {
                                setId(getCastedSubPanel().getIdTextField()
                                        .getText());
                            }

                        });

        // Same pattern as the id field: the full text goes to setName, and empty text becomes
        // null.
        getCastedSubPanel()
                .getNameTextField()
                .getDocument()
                .addDocumentListener(
                        new DocListener(getCastedSubPanel().getNameTextField()) {

                            @Override
                            protected void doChanged() {
                                setName(getCastedSubPanel().getNameTextField()
                                        .getText());
                            }

                        });

        // Same pattern again for the note: the full text goes to setNote, and empty text becomes
        // null.
        getCastedSubPanel()
                .getNoteTextArea()
                .getDocument()
                .addDocumentListener(
                        new DocListener(getCastedSubPanel().getNoteTextArea()) {

                            @Override
                            protected void doChanged() {
                                setNote(getCastedSubPanel().getNoteTextArea()
                                        .getText());
                            }

                        });

        // ECAC STATE

        getCastedSubPanel().getEcacStateComboBox().addActionListener(
                new UserActionListener() {

                    @Override
                    protected void doActionPerformed() {
                        // getSelected may yield null for the unset choice. setEcacState turns that
                        // into the explicit null marker on the state, not into false.
                        setEcacState(getCastedSubPanel().getEcacStateComboBox()
                                .getSelected());
                    }
                });

        // role

        getCastedSubPanel().getRoleComboBox().addActionListener(
                new UserActionListener() {

                    @Override
                    protected void doActionPerformed() {
                        // The selected item is cast straight to CountryRole. A null selection is
                        // passed on unchanged and clears the role.
                        setRole((CountryRole) getCastedSubPanel()
                                .getRoleComboBox().getSelectedItem());
                    }
                });

        // DST Activation

        getCastedSubPanel()
                .getDstActivationFromTextField()
                .getDocument()
                .addDocumentListener(
                        new DocListener(getCastedSubPanel()
                                .getDstActivationFromTextField()) {

                            @Override
                            protected void doChanged() {
                                try {
                                    // The field's own formatter converts the text. While the user
                                    // is still typing, a partial date fails to parse; the
                                    // ParseException is only logged and the state keeps its
                                    // previous start.
                                    setDstActivationFrom((DateTime) getCastedSubPanel()
                                            .getDstActivationFromTextField()
                                            .getFormatter().stringToValue(
                                                    getCastedSubPanel()
                                                            .getDstActivationFromTextField()
                                                            .getText()));
                                } catch (final ParseException e) {
                                    LoggerAccess.getLogger().log(e);
                                }

                            }

                        });

        getCastedSubPanel()
                .getDstActivationToTextField()
                .getDocument()
                .addDocumentListener(
                        new DocListener(getCastedSubPanel()
                                .getDstActivationToTextField()) {

                            @Override
                            protected void doChanged() {
                                try {
                                    // Mirrors the From handler for the end of the period.
                                    // Unparseable text is logged and leaves the stored end as it
                                    // was.
                                    setDstActivationTo((DateTime) getCastedSubPanel()
                                            .getDstActivationToTextField()
                                            .getFormatter().stringToValue(
                                                    getCastedSubPanel()
                                                            .getDstActivationToTextField()
                                                            .getText()));
                                } catch (final ParseException e) {
                                    LoggerAccess.getLogger().log(e);
                                }

                            }

                        });

        getCastedSubPanel().getDstActivationCheckBox().addActionListener(
                new UserActionListener() {

                    @Override
                    protected void doActionPerformed() {
                        // Marks the controller as refreshing while the panel is refilled.
                        // Afterwards it restores the previous flag instead of clearing it, so a
                        // call made during an outer refresh leaves that refresh flagged.
                        final boolean refreshing = isRefreshing();
                        setRefreshing(true);
                        // Unchecking drops the period entirely. Checking creates an empty period
                        // only when none exists yet, so an existing period is kept when the box is
                        // ticked again.
                        if (!getCastedSubPanel().getDstActivationCheckBox()
                                .isSelected()) {
                            setDstActivation(null);
                        } else if (((CoState) getEnvObjectState()).getDstActivation() == null) {
                            setDstActivation(ComplexModelObjectFactory
                                    .createPeriod());
                        }
                        // Refills the widgets so that the From/To fields show the new period, or
                        // EPOCH/ETERNITY when there is none.
                        fillOrEmptyPanel();
                        setRefreshing(refreshing);
                    }
                });

        // ISO CODES

        final EnvTable isoTable = getCastedSubPanel().getIsoTable();
        // Selection changes re-evaluate which ISO actions apply, because insert, copy, paste and
        // remove need a selected row.
        isoTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(final ListSelectionEvent e) {
                        refreshIsoTableActionState();
                    }

                });

        // The model is built over the current state. Later code casts isoTable.getModel() to
        // CountryIsoCodesTableModel, so the table must hold a model of that type from here on.
        final CountryIsoCodesTableModel isoModel = new CountryIsoCodesTableModel(
                this, isoTable, getEnvObjectState());

        // Adds the inherited tableListener to the table's model, in the same way as for the ICAO
        // and partner tables.
        isoTable.getModel().addTableModelListener(tableListener);
        initIsoTableActions(isoModel);

        // ICAO CODES

        final EnvTable icaoTable = getCastedSubPanel().getIcaoTable();
        // Same selection hook as the ISO table, driving refreshIcaoTableActionState.
        icaoTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(final ListSelectionEvent e) {
                        refreshIcaoTableActionState();
                    }

                });

        // The ICAO model is built over the same state object as the ISO model. setEnvObjectState
        // later re-points both models together.
        final CountryIcaoCodesTableModel icaoModel = new CountryIcaoCodesTableModel(
                this, icaoTable, getEnvObjectState());
        icaoTable.getModel().addTableModelListener(tableListener);
        initIcaoTableActions(icaoModel);

        // PARTNER COUNTRIES

        final EnvTable partnerTable = getCastedSubPanel().getPartnerTable();
        // Partner selection changes only refresh the show-detail action, whose enablement depends
        // on isActive alone.
        partnerTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(final ListSelectionEvent e) {
                        refreshPartnerTableActionState();
                    }

                });

        // The partner table lists unit references and gets ctrl cast to
        // EnvObjectRefEditorInterface, so the owner must implement that interface. Queries use the
        // owner's base context extended with AutoComplete.
        final EnvObjectTableModel<EnvObjectHeader> partnerModel = new EnvObjectTableModel<EnvObjectHeader>(
                (EnvObjectRefEditorInterface) ctrl, "Partner Countries", partnerTable,
                "Country partner table", ctrl.getBaseContext().append(
                        EnvContext.AutoComplete), EnvObjectType.UNIT, true);

        partnerTable.getModel().addTableModelListener(tableListener);
        initPartnerTableActions(partnerModel);

        // responsible for nas auto-complete text field

        getCastedSubPanel()
                .getNasCodeTextField()
                .setController(
                        new EnvAutoCompletableStdTextFieldController<UnitHeader, Unit, UnitUpdate, UnitState>(
                                getCastedSubPanel().getNasCodeTextField(),
                                ctrl, EnvObjectType.AIRSPACE,
                                new AirspaceType[] { AirspaceType.NAS }, "Responsible for Nas") {

                            @Override
                            public EnvObjectHeader getStoredValue() {
                                // The value the field compares against is read from the current
                                // state each time, so it follows state swaps.
                                return ((CoState) getEnvObjectState()).getNasCode();
                            }

                            @Override
                            public UsageContext getContext() {
                                return getBaseContext().append(
                                        EnvContext.AutoComplete);
                            }

                            @Override
                            public ChmiDataRelease getDataRelease() {
                                // The qualified this picks the outer controller's data release
                                // rather than any getDataRelease the anonymous controller itself
                                // has.
                                return CountryInfoPanelController.this
                                        .getDataRelease();
                            }

                            @Override
                            public Period getQueryPeriod() {
                                // Candidates are queried for the validity period of the state
                                // being edited.
                                return getEnvObjectState().getPeriod();
                            }

                        });

        // delegated country auto complete text field

        getCastedSubPanel()
                .getResponsibleCountryTextField()
                .setController(
                        new EnvAutoCompletableStdTextFieldController<UnitHeader, Unit, UnitUpdate, UnitState>(
                                getCastedSubPanel()
                                        .getResponsibleCountryTextField(), ctrl,
                                EnvObjectType.UNIT, new UnitType[] { UnitType.CO },
                                "Delegate to Country") {

                            @Override
                            public EnvObjectHeader getStoredValue() {
                                return ((CoState) getEnvObjectState())
                                        .getResponsibleCountry();
                            }

                            @Override
                            public UsageContext getContext() {
                                return getBaseContext().append(
                                        EnvContext.AutoComplete);
                            }

                            @Override
                            public ChmiDataRelease getDataRelease() {
                                return CountryInfoPanelController.this
                                        .getDataRelease();
                            }

                            @Override
                            public Period getQueryPeriod() {
                                return getEnvObjectState().getPeriod();
                            }

                        });

        // Creates the show-detail actions for both reference fields. refreshDetailViewState and
        // registerPopupActionsForComponents dereference them.
        initNasTextFieldAction();
        initDelegatedCountryTextFieldAction();

    }

    /**
     * Resets both auto-complete fields whenever a foreground task ends, whatever its status or
     * message.
     */
    @Override
    protected void foregroundTaskHasFinished(final long taskId,
            final TaskStatus status, final String message) {
        getCastedSubPanel().getNasCodeTextField().reset();
        getCastedSubPanel().getResponsibleCountryTextField().reset();
    }

    @Override
    public void refreshDetailViewState() {
        // Applies editability from isActive and the UtRights key of each widget for the current
        // edition mode. The table models are also told whether they are editable, and the action
        // states are refreshed after each table.
        final boolean active = isActive();
        final UtCountryInfoPanel infoPanel = getCastedSubPanel();
        infoPanel.getIdTextField().setEditable(
                active && UtRights.getRight("COUNTRY_ID", getEditionMode()));
        infoPanel.getNameTextField().setEditable(
                active && UtRights.getRight("COUNTRY_NAME", getEditionMode()));
        ((CountryIsoCodesTableModel) infoPanel.getIsoTable().getModel())
                .setEditable(
                        active
                                && UtRights.getRight("COUNTRY_ISO",
                                        getEditionMode()));
        refreshIsoTableActionState();

        ((CountryIcaoCodesTableModel) infoPanel.getIcaoTable().getModel())
                .setEditable(active
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        refreshIcaoTableActionState();

        ((EnvObjectTableModel<?>) infoPanel.getPartnerTable().getModel())
                .setEditable(false); // never editable
        // Only the show-detail action depends on the partner table, and it is controlled by
        // isActive alone.
        refreshPartnerTableActionState();

        infoPanel.getEcacStateComboBox().setEnabled(
                active && UtRights.getRight("COUNTRY_ECAC", getEditionMode()));

        infoPanel.getRoleComboBox().setEnabled(
                active && UtRights.getRight("COUNTRY_ROLE", getEditionMode()));
        infoPanel.getNasCodeTextField().setEnabled(
                active && UtRights.getRight("COUNTRY_NAS", getEditionMode()));
        infoPanel.getResponsibleCountryTextField().setEnabled(
                active
                        && UtRights.getRight("COUNTRY_DELEGATE",
                                getEditionMode()));

        infoPanel.getDstActivationCheckBox().setEnabled(
                active && UtRights.getRight("DST_ACTIVATION", getEditionMode()));
        // The From/To fields also require the DST checkbox to be ticked, so they grey out as soon
        // as the period is removed.
        infoPanel.getDstActivationFromTextField().setEnabled(
                active
                        && UtRights.getRight("DST_ACTIVATION", getEditionMode())
                        && infoPanel.getDstActivationCheckBox().isSelected());
        infoPanel.getDstActivationToTextField().setEnabled(
                active
                        && UtRights.getRight("DST_ACTIVATION", getEditionMode())
                        && infoPanel.getDstActivationCheckBox().isSelected());

        // Follows only isActive. The actions' own isEnabled overrides add the check that the
        // reference is valid.
        delegatedCountryFieldShowDetailAction.setEnabled(active);
        nasFieldShowDetailAction.setEnabled(active);

    }

    /**
     * Maps empty text to null, e.g. "" becomes null and "FR" stays "FR". The id is written both to
     * the object's bid and to the business id of its header reference, so the two stay equal.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    /**
     * Empty text becomes null, so a cleared name is stored as absent rather than as "".
     */
    private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setName(txt);
    }

    /**
     * Same empty-to-null rule as setName, applied to the note.
     */
    private void setNote(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setNote(txt);
    }

    /**
     * The three combo values map to three states: null calls setEcacStateNull, TRUE stores true
     * and FALSE stores false.
     */
    private void setEcacState(final Boolean choice) {
        if (choice == null) {
            ((CoState) getEnvObjectState()).setEcacStateNull();
        } else {
            ((CoState) getEnvObjectState()).setEcacState(choice.booleanValue());
        }
    }

    private void setRole(final CountryRole choice) {
        ((CoState) getEnvObjectState()).setCountryRole(choice);
    }

    /**
     * Stores the reference directly on the CoState. The field controller is not updated here.
     */
    protected void setResponsibleCountry(final EnvObjectHeader ref) {
        ((CoState) getEnvObjectState()).setResponsibleCountry(ref);
    }

    /**
     * Stores the NAS reference directly on the CoState. As with setResponsibleCountry, the field
     * controller is not updated here.
     */
    protected void setNasCode(final EnvObjectHeader ref) {
        ((CoState) getEnvObjectState()).setNasCode(ref);
    }

    private void setDstActivation(final Period _dstActivation) {
        ((CoState) getEnvObjectState()).setDstActivation(_dstActivation);
    }

    /**
     * Creates an empty period the first time a bound is entered, then sets the start on whichever
     * period is now stored.
     */
    private void setDstActivationFrom(final DateTime _dstActivation) {
        if (((CoState) getEnvObjectState()).getDstActivation() == null) {
            setDstActivation(ComplexModelObjectFactory.createPeriod());
        }
        ((CoState) getEnvObjectState()).getDstActivation().setStart(_dstActivation);
    }

    /**
     * Same lazy creation as setDstActivationFrom, but sets the end.
     */
    private void setDstActivationTo(final DateTime _dstActivation) {
        if (((CoState) getEnvObjectState()).getDstActivation() == null) {
            setDstActivation(ComplexModelObjectFactory.createPeriod());
        }
        ((CoState) getEnvObjectState()).getDstActivation().setEnd(_dstActivation);
    }

    /**
     * Copies the state into the widgets and returns true. It returns false and leaves the widgets
     * alone when the state is not a CoState or the user lacks access to the live country info.
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        final Unit obj = getObject();

        final boolean hasAccess = getAccessMgr()
                .hasAccessTo_env_live_ut_co_info();

        if ((getEnvObjectState() instanceof CoState) && hasAccess) {

            final CoState state = (CoState) getEnvObjectState();

            // setTextIfDifferent is used for the free-text fields, so a field whose text already
            // matches is not rewritten.
            setTextIfDifferent(getCastedSubPanel().getIdTextField(),
                    obj.getBid());
            setTextIfDifferent(getCastedSubPanel().getNameTextField(),
                    state.getName());
            setTextIfDifferent(getCastedSubPanel().getNoteTextArea(),
                    state.getNote());

            final EnvTable isoTable = getCastedSubPanel().getIsoTable();
            // Remembers the row being edited, in model terms, before setContent replaces the rows.
            // getEditingRow gives -1 when no cell is being edited.
            final int isoEditingRow = isoTable.convertRowIndexToModel(isoTable
                    .getEditingRow());
            ((CountryIsoCodesTableModel) isoTable.getModel())
                    .setContent(EnvCommonUtils
                            .convertStringArrayToComplexModelObject(state
                                    .getIsoCountryCodes()));
            // Reselects the remembered row only if it still exists. For example, row 3 is dropped
            // after a refill that leaves 2 rows.
            if (isoEditingRow != -1 && isoEditingRow < isoTable.getRowCount()) {
                // if it was previously in edition mode, force this state to be
                // kept
                isoTable.getSelectionModel().setSelectionInterval(isoEditingRow,
                        isoEditingRow);
            }

            final EnvTable icaoTable = getCastedSubPanel().getIcaoTable();
            // Same preserve-and-reselect handling as the ISO table, for the ICAO codes.
            final int icaoEditingRow = icaoTable
                    .convertRowIndexToModel(icaoTable.getEditingRow());
            ((CountryIcaoCodesTableModel) icaoTable.getModel())
                    .setContent(EnvCommonUtils
                            .convertStringArrayToComplexModelObject(state
                                    .getIcaoCountryCodes()));
            if (icaoEditingRow != -1 && icaoEditingRow < icaoTable.getRowCount()) {
                // if it was previously in edition mode, force this state to be
                // kept
                icaoTable.getSelectionModel().setSelectionInterval(icaoEditingRow,
                        icaoEditingRow);
            }

            // Partner references are loaded as they are, with no edit-row handling, since this
            // table is never editable.
            final EnvTable partnerTable = getCastedSubPanel()
                    .getPartnerTable();
            ((EnvObjectTableModel<EnvObjectHeader>) partnerTable.getModel())
                    .setContent(state.getPartnerCountries());

            // Shows the business id of the reference, or an empty field when the reference is
            // null.
            getCastedSubPanel().getResponsibleCountryTextField().setText(
                    (state.getResponsibleCountry() != null) ? EnvObjectHeaderHelper
                            .getBusinessId(state.getResponsibleCountry())
                            : "");

            getCastedSubPanel().getNasCodeTextField().setText(
                    (state.getNasCode() != null) ? EnvObjectHeaderHelper
                            .getBusinessId(state.getNasCode()) : "");

            // Null on the state selects the empty choice. Otherwise the primitive flag is boxed,
            // e.g. false becomes Boolean.FALSE.
            getCastedSubPanel().getEcacStateComboBox().setSelected(state.isEcacStateNull() ? null : Boolean.valueOf(state.getEcacState()));

            getCastedSubPanel().getRoleComboBox().setSelectedItem(
                    state.getCountryRole());

            // Without a period the checkbox is cleared, and the fields show DateHelper.EPOCH and
            // DateHelper.ETERNITY as placeholders.
            getCastedSubPanel().getDstActivationCheckBox().setSelected(
                    state.getDstActivation() != null);
            getCastedSubPanel().getDstActivationFromTextField().setValue(
                    state.getDstActivation() == null ? DateHelper.EPOCH : state
                            .getDstActivation().getStart());
            getCastedSubPanel()
                    .getDstActivationToTextField()
                    .setValue(
                            state.getDstActivation() == null ? DateHelper.ETERNITY
                                    : state.getDstActivation().getEnd());

            return true;
        }
        return false;

    }

    /**
     * Builds the ISO popup actions around one shared listener. Add and insert create empty string
     * objects, and the paste variants accept only StringComplexModelObject content.
     */
    private void initIsoTableActions(final CountryIsoCodesTableModel model) {
        final TableActionListener<StringComplexModelObject> listener = new TableActionListener<StringComplexModelObject>() {

            // Reports a finished copy and refreshes the view state.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            // Reads the full content from getOriginalContent, converts it to a String array and
            // stores it as the ISO codes. Only then does it call editionPerformed(false), so the
            // state is already updated when that runs.
            public void tableChanged(
                    final ChmiSortableTableModel<StringComplexModelObject> tableModel) {
                final List<StringComplexModelObject> list = tableModel
                        .getOriginalContent();
                ((CoState) getEnvObjectState()).setIsoCountryCodes(
                        EnvCommonUtils
                                .convertComplexModelObjectToStringArray(list
                                        .toArray(new StringComplexModelObject[list
                                                .size()])));
                editionPerformed(false);
            }

        };

        // Add needs no selection. Each new row is a freshly created empty
        // StringComplexModelObject.
        isoTableAddAction = new AddAction<StringComplexModelObject>(model,
                listener) {

            private static final long serialVersionUID = 8869347175183694101L;

            @Override
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory
                        .createStringComplexModelObject();
            }

        };

        // Insert built with true. Like the false variant below, it is only enabled while a row is
        // selected.
        isoTableInsertBAction = new InsertAction<StringComplexModelObject>(
                model, listener, true) {

            private static final long serialVersionUID = 1701580305542645878L;

            @Override
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory
                        .createStringComplexModelObject();
            }

        };
        isoTableInsertAAction = new InsertAction<StringComplexModelObject>(
                model, listener, false) {

            private static final long serialVersionUID = 581119313434937855L;

            @Override
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory
                        .createStringComplexModelObject();
            }

        };

        // The label shown for copied content is "ISO Country Code(s)".
        isoTableCopyAction = new CopyAction<StringComplexModelObject>(model,
                listener) {

            private static final long serialVersionUID = -5339609963573301979L;

            protected String getFlavourVisualName() {
                return "ISO Country Code(s)";
            }

        };

        // The pastes accept only the flavours returned by getAllowedFlavoursInTable, i.e.
        // StringComplexModelObject.
        isoTablePasteAction = new PasteAction<StringComplexModelObject>(model,
                listener) {

            private static final long serialVersionUID = 5818513512132675666L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };

        isoTablePasteAddAction = new PasteAddAction<StringComplexModelObject>(
                model, listener) {

            private static final long serialVersionUID = 8785724768149673540L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };

        isoTablePasteIBAction = new PasteInsertAction<StringComplexModelObject>(
                model, listener, true) {

            private static final long serialVersionUID = 2288815757963310992L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };
        isoTablePasteIAAction = new PasteInsertAction<StringComplexModelObject>(
                model, listener, false) {

            private static final long serialVersionUID = 1016677791577843867L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };

        // Remove shares the listener, so deletions also reach the state through tableChanged.
        isoTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Identical to initIsoTableActions, except that the listener writes setIcaoCountryCodes and
     * the copy label is "ICAO Country Code(s)".
     */
    private void initIcaoTableActions(final CountryIcaoCodesTableModel model) {
        final TableActionListener<StringComplexModelObject> listener = new TableActionListener<StringComplexModelObject>() {

            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            public void tableChanged(
                    final ChmiSortableTableModel<StringComplexModelObject> tableModel) {
                final List<StringComplexModelObject> list = tableModel
                        .getOriginalContent();
                ((CoState) getEnvObjectState()).setIcaoCountryCodes(
                        EnvCommonUtils
                                .convertComplexModelObjectToStringArray(list
                                        .toArray(new StringComplexModelObject[list
                                                .size()])));
                editionPerformed(false);
            }

        };

        icaoTableAddAction = new AddAction<StringComplexModelObject>(model,
                listener) {

            private static final long serialVersionUID = 7092895019128177074L;

            @Override
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory
                        .createStringComplexModelObject();
            }

        };

        icaoTableInsertBAction = new InsertAction<StringComplexModelObject>(
                model, listener, true) {

            private static final long serialVersionUID = -654923356716381738L;

            @Override
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory
                        .createStringComplexModelObject();
            }

        };
        icaoTableInsertAAction = new InsertAction<StringComplexModelObject>(
                model, listener, false) {

            private static final long serialVersionUID = -2068896949350567410L;

            @Override
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory
                        .createStringComplexModelObject();
            }

        };

        icaoTableCopyAction = new CopyAction<StringComplexModelObject>(model,
                listener) {

            private static final long serialVersionUID = 5416709417025112650L;

            protected String getFlavourVisualName() {
                return "ICAO Country Code(s)";
            }

        };

        icaoTablePasteAction = new PasteAction<StringComplexModelObject>(model,
                listener) {

            private static final long serialVersionUID = 5423925312257169921L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };

        icaoTablePasteAddAction = new PasteAddAction<StringComplexModelObject>(
                model, listener) {

            private static final long serialVersionUID = -7267265483061755381L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };

        icaoTablePasteIBAction = new PasteInsertAction<StringComplexModelObject>(
                model, listener, true) {

            private static final long serialVersionUID = 3823747292221805229L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };
        icaoTablePasteIAAction = new PasteInsertAction<StringComplexModelObject>(
                model, listener, false) {

            private static final long serialVersionUID = -2572744465660769861L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };

        icaoTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Returns a new list with a single entry on each call, so callers may change it without
     * affecting other actions.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(StringComplexModelObject.class);
        return list;
    }

    private void initPartnerTableActions(
            final EnvObjectTableModel<EnvObjectHeader> model) {

        // Opens the detail of getRef() in the env application, using this panel's base context and
        // data release.
        partnerTableShowDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = -5741368812070792762L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(), getRef());
            }

        };

        // Registered with true, unlike the code-table actions, which pass canUpdate().
        registerPopupActionForComponent(partnerTableShowDetailAction,
                model.getTable(), true);

    }

    private void initNasTextFieldAction() {

        // Opens the NAS airspace currently stored on the state, not the text shown in the field.
        nasFieldShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = -5670027530366744757L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(),
                                ((CoState) getEnvObjectState()).getNasCode());
            }

            @Override
            public boolean isEnabled() {
                return super.isEnabled()
                        && isEnvObjectRefValid(((CoState) getEnvObjectState()).getNasCode());
            }

        };

    }

    private void initDelegatedCountryTextFieldAction() {

        // Same design as the NAS action, for the responsible country reference.
        delegatedCountryFieldShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = -7556484893025542073L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(),
                                ((CoState) getEnvObjectState()).getResponsibleCountry());
            }

            @Override
            public boolean isEnabled() {
                return super.isEnabled()
                        && isEnvObjectRefValid(((CoState) getEnvObjectState())
                                .getResponsibleCountry());
            }

        };

    }

    /**
     * Fixed tab label of this sub-panel.
     */
    public String getName() {
        return "Info";
    }

    /**
     * Fixed identifier 0 for this sub-panel.
     */
    public int getId() {
        return 0;
    }

    /**
     * Add and Paste-Add need only isActive and the COUNTRY_ISO right. The other actions also need
     * a selected row. Example: active, right granted, no row selected gives only Add and Paste-Add
     * enabled.
     */
    private void refreshIsoTableActionState() {
        final boolean active = isActive();
        final boolean isoSelected = getCastedSubPanel().getIsoTable()
                .getSelectedRow() >= 0;

        isoTableAddAction.setEnabled(active
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        isoTableInsertBAction.setEnabled(active && isoSelected
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        isoTableInsertAAction.setEnabled(active && isoSelected
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        // Copy checks canUpdate() instead of the COUNTRY_ISO right.
        isoTableCopyAction.setEnabled(active && isoSelected && canUpdate());
        isoTablePasteAction.setEnabled(active && isoSelected
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        isoTablePasteAddAction.setEnabled(active
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        isoTablePasteIBAction.setEnabled(active && isoSelected
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        isoTablePasteIAAction.setEnabled(active && isoSelected
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
        isoTableRemoveAction.setEnabled(active && isoSelected
                && UtRights.getRight("COUNTRY_ISO", getEditionMode()));
    }

    /**
     * Same rules as refreshIsoTableActionState, using the ICAO table selection and the
     * COUNTRY_ICAO right.
     */
    private void refreshIcaoTableActionState() {
        final boolean active = isActive();
        final boolean icaoSelected = getCastedSubPanel().getIcaoTable()
                .getSelectedRow() >= 0;

        icaoTableAddAction.setEnabled(active
                && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTableInsertBAction
                .setEnabled(active
                        && icaoSelected
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTableInsertAAction
                .setEnabled(active
                        && icaoSelected
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTableCopyAction.setEnabled(active && icaoSelected && canUpdate());
        icaoTablePasteAction
                .setEnabled(active
                        && icaoSelected
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTablePasteAddAction.setEnabled(active
                && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTablePasteIBAction
                .setEnabled(active
                        && icaoSelected
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTablePasteIAAction
                .setEnabled(active
                        && icaoSelected
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
        icaoTableRemoveAction
                .setEnabled(active
                        && icaoSelected
                        && UtRights.getRight("COUNTRY_ICAO", getEditionMode()));
    }

    /**
     * The partner action ignores selection and rights and depends on isActive alone.
     */
    private void refreshPartnerTableActionState() {
        final boolean active = isActive();
        partnerTableShowDetailAction.setEnabled(active);
    }

    /**
     * After the base class switches the state, both code-table models are re-pointed to it, so
     * later edits go to the new state. A table whose model is null is skipped.
     */
    @Override
    protected void setEnvObjectState(final UnitState state) {
        super.setEnvObjectState(state);
        final TableModel isoTableModel = getCastedSubPanel().getIsoTable()
                .getModel();
        if (isoTableModel != null) {
            ((CountryIsoCodesTableModel) isoTableModel)
                    .setEnvObjectState(state);
        }
        final TableModel icaoTableModel = getCastedSubPanel().getIcaoTable()
                .getModel();
        if (icaoTableModel != null) {
            ((CountryIcaoCodesTableModel) icaoTableModel)
                    .setEnvObjectState(state);
        }
    }

    /**
     * Walks the property path of the first error only. The path must be long enough for each index
     * read, e.g. ["states", EscPnObjectStatesAttributes, EscPnName] highlights the name field.
     */
    @Override
    public boolean highlight(final ValidationContext error) {
        if (error.getItems().length > 0) {
            final String firstProperty = error.getItems()[0].getPropertyName();
            // A uid error and an id error nested under EscPnAdditionalNomTemporalAttributes both
            // point at the id field.
            if (firstProperty.equals(UtEscErrors.EscPnUid)) {
                ((Highlightable) getCastedSubPanel().getIdTextField())
                        .highlight();
            } else if (firstProperty
                    .equals(UtEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
                if (error.getItems()[1].getPropertyName().equals(
                        UtEscErrors.EscPnId)) {
                    ((Highlightable) getCastedSubPanel().getIdTextField())
                            .highlight();
                }
            } else if (firstProperty.equals("states") && error.getItems().length > 2) {
                if (error.getItems()[1]
                        .getPropertyName()
                        .equals(UtEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnNote)) {
                        ((Highlightable) getCastedSubPanel().getNoteTextArea())
                                .highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnName)) {
                        ((Highlightable) getCastedSubPanel().getNameTextField())
                                .highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnIcaoCountryCodes)) {
                        getCastedSubPanel().getIcaoTable().highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnIsoCountryCodes)) {
                        getCastedSubPanel().getIsoTable().highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnIsEcacState)) {
                        getCastedSubPanel().getEcacStateComboBox()
                                .highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnResponsibleCountry)) {
                        ((Highlightable) getCastedSubPanel()
                                .getResponsibleCountryTextField())
                                .highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnNasCode)) {
                        ((Highlightable) getCastedSubPanel().getNasCodeTextField())
                                .highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnPartnerCountries)) {
                        getCastedSubPanel().getPartnerTable().highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(
                            UtEscErrors.EscPnCountryDstActivation)) {
                        ((Highlightable) getCastedSubPanel()
                                .getDstActivationFromTextField()).highlight();
                        ((Highlightable) getCastedSubPanel()
                                .getDstActivationToTextField()).highlight();
                        getCastedSubPanel().getDstActivationCheckBox()
                                .highlight();
                    }
                }
            }

        }
        // Returns true whether or not any widget was highlighted.
        return true;
    }

    /**
     * A widget is mandatory only when editable is true and UtRights.isMandatory accepts its key
     * for the unit type derived from the edited object's class.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(final boolean editable) {
        ((MandatoryCapable) getCastedSubPanel().getIdTextField())
                .setMandatory(editable
                        && UtRights
                                .isMandatory("COUNTRY_ID", UnitTypeHelper
                                        .getUnitType(getObject().getClass())));
        ((MandatoryCapable) getCastedSubPanel().getNameTextField())
                .setMandatory(editable
                        && UtRights.isMandatory("COUNTRY_NAME",
                                UnitTypeHelper.getUnitType(getObject()
                                        .getClass())));
        getCastedSubPanel().getIsoTable()
                .setMandatory(
                        editable
                                && UtRights
                                        .isMandatory("COUNTRY_ISO",
                                                UnitTypeHelper
                                                        .getUnitType(getObject()
                                                                .getClass())));
        getCastedSubPanel().getIcaoTable()
                .setMandatory(
                        editable
                                && UtRights
                                        .isMandatory("COUNTRY_ICAO",
                                                UnitTypeHelper
                                                        .getUnitType(getObject()
                                                                .getClass())));
        getCastedSubPanel().getPartnerTable()
                .setMandatory(
                        editable
                                && UtRights
                                        .isMandatory("COUNTRY_PARTNER",
                                                UnitTypeHelper
                                                        .getUnitType(getObject()
                                                                .getClass())));
        getCastedSubPanel().getEcacStateComboBox()
                .setMandatory(
                        editable
                                && UtRights
                                        .isMandatory("COUNTRY_ECAC",
                                                UnitTypeHelper
                                                        .getUnitType(getObject()
                                                                .getClass())));
        getCastedSubPanel().getRoleComboBox()
                .setMandatory(
                        editable
                                && UtRights
                                        .isMandatory("COUNTRY_ROLE",
                                                UnitTypeHelper
                                                        .getUnitType(getObject()
                                                                .getClass())));
        ((MandatoryCapable) getCastedSubPanel().getNasCodeTextField())
                .setMandatory(editable
                        && UtRights
                                .isMandatory("COUNTRY_NAS", UnitTypeHelper
                                        .getUnitType(getObject().getClass())));
        ((MandatoryCapable) getCastedSubPanel()
                .getResponsibleCountryTextField())
                .setMandatory(editable
                        && UtRights
                                .isMandatory("COUNTRY_DELEGATE",
                                        UnitTypeHelper.getUnitType(getObject()
                                                .getClass())));
        ((MandatoryCapable) getCastedSubPanel()
                .getDstActivationFromTextField())
                .setMandatory(editable
                        && UtRights
                                .isMandatory("DST_ACTIVATION", UnitTypeHelper
                                        .getUnitType(getObject().getClass())));
        ((MandatoryCapable) getCastedSubPanel().getDstActivationToTextField())
                .setMandatory(editable
                        && UtRights
                                .isMandatory("DST_ACTIVATION", UnitTypeHelper
                                        .getUnitType(getObject().getClass())));
        // The checkbox and both bound fields share the DST_ACTIVATION key, so they are always
        // mandatory together.
        getCastedSubPanel().getDstActivationCheckBox().setMandatory(editable
                && UtRights.isMandatory("DST_ACTIVATION",
                        UnitTypeHelper.getUnitType(getObject().getClass())));
    }

    /**
     * Casts the inherited view to UtDetailPanel and returns its country info panel.
     */
    @Override
    protected JPanel getSubPanel() {
        return ((UtDetailPanel) view).getCountryInfoPanel();
    }

    /**
     * Typed access used by every widget lookup in this controller.
     */
    private UtCountryInfoPanel getCastedSubPanel() {
        return (UtCountryInfoPanel) getSubPanel();
    }

    /**
     * Registration order sets the popup order. In each code table a separator comes just before
     * Remove, and every code-table entry passes canUpdate() as the flag.
     */
    @Override
    protected void registerPopupActionsForComponents() {

        registerPopupActionForComponent(isoTableAddAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTableInsertBAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTableInsertAAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTableCopyAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTablePasteAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTablePasteAddAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTablePasteIBAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTablePasteIAAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        // A new separator is created for each table rather than one being shared between them.
        registerPopupActionForComponent(new TActionSeparator(),
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(isoTableRemoveAction,
                getCastedSubPanel().getIsoTable(), canUpdate());
        registerPopupActionForComponent(icaoTableAddAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTableInsertBAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTableInsertAAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTableCopyAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTablePasteAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTablePasteAddAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTablePasteIBAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTablePasteIAAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(),
                getCastedSubPanel().getIcaoTable(), canUpdate());
        registerPopupActionForComponent(icaoTableRemoveAction,
                getCastedSubPanel().getIcaoTable(), canUpdate());

        // The reference fields' show-detail actions pass true, so they are registered whatever
        // canUpdate returns.
        registerPopupActionForComponent(nasFieldShowDetailAction,
                getCastedSubPanel().getNasCodeTextField(), true);
        registerPopupActionForComponent(delegatedCountryFieldShowDetailAction,
                getCastedSubPanel().getResponsibleCountryTextField(), true);
    }

}
