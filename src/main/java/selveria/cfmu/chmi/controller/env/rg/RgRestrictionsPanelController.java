/*
 * Drives the restrictions section of the restriction group detail view. It fills a two-column
 * table from the edited state's restrictions array, keeps that array in step with table edits and
 * enables the row actions. initPanel builds the table model, then initTableActions creates all ten
 * actions over that one model and one TableActionListener, whose tableChanged writes the table
 * content back into the state. Selection changes and refreshDetailViewState both end in
 * refreshTableActionState, which needs the actions to exist already. setRestriction fills a chosen
 * row in place from a picked header.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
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
import selveria.cfmu.chmi.view.env.rg.RgDetailPanel;
import selveria.cfmu.chmi.view.env.rg.RgRestrictionsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller of the restrictions section panel.
 */
public class RgRestrictionsPanelController
        extends EnvObjectPanelController<RestrictionGroup, RestrictionGroupHeader, RestrictionGroupState, UIControllerStub> {

    /**
     * Action to show detail.
     */
    private Action showDetailAction;

    /**
     * Action to add a row at the bottom of the table.
     */
    private Action addAction;

    /**
     * Action to add a row before the selected row in the table.
     */
    private Action insertBAction;

    /**
     * Action to add a row after the selected row in the table.
     */
    private Action insertAAction;

    /**
     * Action to copy the selected rows in the table.
     */
    private Action copyAction;

    /**
     * Action to paste at the selected row.
     */
    private Action pasteAction;

    /**
     * Action to paste at the bottom of the table.
     */
    private Action pasteAddAction;

    /**
     * Action to paste before the selected row in the table.
     */
    private Action pasteIBAction;

    /**
     * Action to paste after the selected row in the table.
     */
    private Action pasteIAAction;

    /**
     * Action to remove the selected rows.
     */
    private Action removeAction;

    /**
     * Order matters: the selection listener calls refreshTableActionState, which dereferences the
     * action fields, so initTableActions must run before any selection event reaches it.
     */
    protected void initPanel(RgEditionControllerImpl ctrl) {

        EnvTable table = getCastedSubPanel().getRestrictionsTable();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshTableActionState();
            }
        });

        // The model receives the table at construction and is the one model that every action
        // below operates on.
        ChmiSortableTableModel<RestrictionHeader> model =
                new RgRestrictionsTableModel(ctrl, table);

        // Add listener
        getCastedSubPanel().getRestrictionsTable().getModel().addTableModelListener(tableListener);
        initTableActions(model);

    }

    /**
     * @return a Restriction header with empty fields instead of <code>null</code> to avoid NPE in lookup.
     */
    private static RestrictionHeader createRestrictionHeader() {
        // Rows added by the add and insert actions start with a blank business ID and UID;
        // setRestriction later overwrites them with a picked restriction's values.
        RestrictionHeader restrictionHeader = new RestrictionHeader();
        restrictionHeader.setBusinessId("");
        restrictionHeader.setUid("");
        return restrictionHeader;
    }

    /**
     * Creates all table actions.
     *
     * @param model table model.
     */
    protected void initTableActions(ChmiSortableTableModel<RestrictionHeader> model) {

        // Shared by every action built below.
        TableActionListener<RestrictionHeader> listener = new TableActionListener<RestrictionHeader>() {

            /**
             * Method called when copy is completed.
             */
            public void elementsCopied() {
                // After a copy, the message is shown and editability and action enablement are
                // applied again.
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void tableChanged(ChmiSortableTableModel<RestrictionHeader> tableModel) {
                // The state's restrictions array is replaced wholesale from the model's original
                // content list, so after two rows and one removal the state holds a one-element
                // array; editionPerformed is then called with false.
                List<RestrictionHeader> list = tableModel.getOriginalContent();
                getEnvObjectState().setRestrictions(list.toArray(new EnvObjectHeader[list.size()]));
                editionPerformed(false);
            }
        };

        showDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = -2770096997896602544L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the detail of the referenced object in the env application, using this
                // controller's base context and data release; getRef comes from ShowDetailAction.
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                        .showDetail(RgRestrictionsPanelController.this.getBaseContext(),
                                RgRestrictionsPanelController.this.getDataRelease(), getRef());
            }
        };
        addAction = new AddAction<RestrictionHeader>(model, listener) {

            private static final long serialVersionUID = 7681407705792209755L;

            @Override
            protected RestrictionHeader createNewElement() {
                return createRestrictionHeader();
            }
        };
        // The third argument true gives the insert-before action and false below gives
        // insert-after, matching the field comments.
        insertBAction = new InsertAction<RestrictionHeader>(model, listener, true) {

            private static final long serialVersionUID = 5951353496751041116L;

            @Override
            protected RestrictionHeader createNewElement() {
                return createRestrictionHeader();
            }
        };
        insertAAction = new InsertAction<RestrictionHeader>(model, listener, false) {

            private static final long serialVersionUID = -4137893800158984772L;

            @Override
            protected RestrictionHeader createNewElement() {
                return createRestrictionHeader();
            }
        };
        copyAction = new CopyAction<RestrictionHeader>(model, listener) {

            private static final long serialVersionUID = -1361410577798071244L;

            protected String getFlavourVisualName() {
                return "Restriction(s)";
            }
        };
        pasteAction = new PasteAction<RestrictionHeader>(model, listener) {

            private static final long serialVersionUID = 1017140600356119038L;

            // All four paste actions accept only the flavours from getAllowedFlavoursInTable,
            // which is EnvObjectHeader alone.
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        pasteAddAction = new PasteAddAction<RestrictionHeader>(model, listener) {

            private static final long serialVersionUID = -8161721495618629204L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        pasteIBAction = new PasteInsertAction<RestrictionHeader>(model, listener, true) {

            private static final long serialVersionUID = 1851072019185373669L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        pasteIAAction = new PasteInsertAction<RestrictionHeader>(model, listener, false) {

            private static final long serialVersionUID = -346460031382168914L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        // RemoveAction is raw-typed but shares the same model and listener as the other actions.
        removeAction = new RemoveAction(model, listener);
    }

    /**
     * @return all flavours allowed by this Table.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // A new list is built on each call, holding only EnvObjectHeader.class, so a caller can
        // change it without affecting later calls.
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(EnvObjectHeader.class);
        return list;
    }

    /**
     * Refresh the state of the actions in relation to the table state.
     */
    protected void refreshTableActionState() {
        // Enablement rules: show detail needs only an active panel. Add and paste-add also need
        // the RESTRICTIONS_TABLE right for the current edition mode. Insert, paste and remove need
        // a selected row as well. Copy needs a selected row and canUpdate instead of that right.
        boolean active = isActive();
        // A negative selected row index counts as no selection.
        boolean rsSelected = ((RgDetailPanel) view).getRestrictionsPanel().getRestrictionsTable().getSelectedRow() >= 0;

        showDetailAction.setEnabled(active);
        addAction.setEnabled(active && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        insertBAction.setEnabled(active && rsSelected && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        insertAAction.setEnabled(active && rsSelected && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        copyAction.setEnabled(active && rsSelected && canUpdate());
        pasteAction.setEnabled(active && rsSelected && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        pasteAddAction.setEnabled(active && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        pasteIBAction
                .setEnabled(active && rsSelected && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        pasteIAAction
                .setEnabled(active && rsSelected && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        removeAction.setEnabled(active && rsSelected && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshDetailViewState() {
        // The model is editable only when the panel is active and the edition mode holds the
        // RESTRICTIONS_TABLE right; the action refresh follows so the two stay consistent.
        boolean active = isActive();
        ((ChmiSortableTableModel<RestrictionHeader>) getCastedSubPanel().getRestrictionsTable().getModel()).setEditable(
                active && RgRights.getRight(RgFieldNames.RESTRICTIONS_TABLE, getEditionMode()));
        refreshTableActionState();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean fillOrEmptyPanel() {
        // Loads the state's restrictions only when the access manager grants env live RG
        // restrictions access; without it the table content is left untouched and false is
        // returned.
        boolean hasAccess = false;
        if (getAccessMgr().hasAccessTo_env_live_rg_restrictions()) {
            hasAccess = true;
            RestrictionGroupState state = getEnvObjectState();
            ((ChmiSortableTableModel<EnvObjectHeader>) getCastedSubPanel().getRestrictionsTable().getModel())
                    .setContent(state.getRestrictions());

        }

        return hasAccess;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Restrictions";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getId() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // Highlights the table only when the error path begins states, objectStateAttributes,
        // restrictions. A path of just states, or of states, objectStateAttributes, category,
        // highlights nothing. True is returned in every case, including an empty path.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") && error.getItems().length > 2
                    && error.getItems()[1].getPropertyName().equals("objectStateAttributes")
                    && error.getItems()[2].getPropertyName().equals("restrictions")) {
                getCastedSubPanel().getRestrictionsTable().highlight();
            }
        }
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The table is mandatory only while editable and when RgRights says so; RgRights maps
        // RESTRICTIONS_TABLE to false, so with that map this yields false.
        getCastedSubPanel().getRestrictionsTable().setMandatory(editable && RgRights.isMandatory("RESTRICTIONS_TABLE"));
    }

    @Override
    protected JPanel getSubPanel() {
        // The controller's view must be an RgDetailPanel, or the cast throws ClassCastException.
        return ((RgDetailPanel) view).getRestrictionsPanel();
    }

    private RgRestrictionsPanel getCastedSubPanel() {
        return (RgRestrictionsPanel) getSubPanel();
    }

    /**
     * Sets the header to display at the given row.
     *
     * @param ref the header to put
     * @param row the row where to put the header
     */
    public void setRestriction(EnvObjectHeader ref, int row) {
        // The existing header at the given visible row is updated in place, not replaced. Its
        // business ID, UID and flight plan processing are copied from ref, which must be a
        // RestrictionHeader for the cast below.
        selveria.cfmu.airspace.iem.EnvObjectHeaderHelper.setBusinessId(
                (EnvObjectHeader) ((RgRestrictionsTableModel) getCastedSubPanel().getRestrictionsTable().getModel())
                        .getObjectAtVisibleRow(row),
                selveria.cfmu.airspace.iem.EnvObjectHeaderHelper.getBusinessId(ref));
        RestrictionHeader rh = (RestrictionHeader) ((RgRestrictionsTableModel) getCastedSubPanel().getRestrictionsTable()
                .getModel()).getObjectAtVisibleRow(row);
        rh.setUid(ref.getUid());
        rh.setFlightPlanProcessing(((RestrictionHeader) ref).getFlightPlanProcessing());
        // When the selection changes, selecting the row notifies the selection listener added in
        // initPanel.
        getCastedSubPanel().getRestrictionsTable().getSelectionModel().setSelectionInterval(row, row);
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // Show detail is registered unconditionally; every other action and the separator depend
        // on canUpdate.
        registerPopupActionForComponent(showDetailAction, getCastedSubPanel().getRestrictionsTable(),
                true);
        registerPopupActionForComponent(addAction, getCastedSubPanel().getRestrictionsTable(), canUpdate());
        // Add is also registered for the focused window through PopupHelper.
        PopupHelper.registerPopupActionForFocusedWindow(addAction, getCastedSubPanel().getRestrictionsTable());
        registerPopupActionForComponent(insertBAction, getCastedSubPanel().getRestrictionsTable(),
                canUpdate());
        registerPopupActionForComponent(insertAAction, getCastedSubPanel().getRestrictionsTable(),
                canUpdate());
        registerPopupActionForComponent(copyAction, getCastedSubPanel().getRestrictionsTable(), canUpdate());
        registerPopupActionForComponent(pasteAction, getCastedSubPanel().getRestrictionsTable(), canUpdate());
        registerPopupActionForComponent(pasteAddAction, getCastedSubPanel().getRestrictionsTable(),
                canUpdate());
        registerPopupActionForComponent(pasteIBAction, getCastedSubPanel().getRestrictionsTable(),
                canUpdate());
        registerPopupActionForComponent(pasteIAAction, getCastedSubPanel().getRestrictionsTable(),
                canUpdate());
        // In registration order, the separator sits between paste-after and remove.
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getRestrictionsTable(),
                canUpdate());
        registerPopupActionForComponent(removeAction, getCastedSubPanel().getRestrictionsTable(), canUpdate());
    }
}
