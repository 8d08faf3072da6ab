/*
 * This controller keeps a Swing table of border SSR code time entries in step with the non-CCAMS
 * array of an ATS unit state. initPanel adds a selection listener, builds the table model and then
 * creates the table actions. All the editing actions share one listener, which writes the model's
 * content back to the state and reports an edit. fillOrEmptyPanel loads the array into the model
 * only for an AtsState the user has access to. The refresh methods then set editability and each
 * action's enabled flag from isActive, the "ATSS_BORDER_SSR_CODES" right and the current row
 * selection. initPanel must run before the refresh and popup methods, because they dereference the
 * action fields it assigns.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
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
import selveria.cfmu.chmi.view.env.ut.AtssBorderSsrCodeTimesPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A {@code EnvObjectPanelController} to handle the {@code AtssBorderSsrCodeTimesPanel}.
 */
public class AtssBorderSsrCodeTimesPanelController extends
                                                  EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {
    // data
    private Action borderTableShowDetailAction;
    /**
     * These action fields, like the show-detail one, stay null until initBorderPanelActions runs
     * from initPanel. Each InsertB/InsertA and PasteIB/PasteIA pair differs only in the boolean it
     * passes to its action constructor: true for the first, false for the second.
     */
    private Action borderTableAddAction;
    private Action borderTableInsertBAction;
    private Action borderTableInsertAAction;
    private Action borderTableCopyAction;
    private Action borderTablePasteAction;
    private Action borderTablePasteAddAction;
    private Action borderTablePasteIBAction;
    private Action borderTablePasteIAAction;
    private Action borderTableRemoveAction;
    /**
     * Passed to the table model's constructor in initPanel; that is its only use in this class.
     */
    private UtEditionControllerImpl ctrl;

    /**
     * Creates a new {@code AtssBorderSsrCodeTimesPanelController}.
     */
    public AtssBorderSsrCodeTimesPanelController(UtEditionControllerImpl ctrl) {
        // Only stores the edition controller; the panel model and actions are created later by
        // initPanel.
        this.ctrl = ctrl;
    }

    /**
     * Initialises the actions for the border panel.
     */
    private void initBorderPanelActions(BorderSSRCodeTimesTableModel model) {
        // One listener is shared by every editing action, so each add, insert, paste or remove
        // ends in the same write-back through tableChanged.
        final TableActionListener<BorderSsrCodeTimes> listener = new TableActionListener<BorderSsrCodeTimes>() {

            public void elementsCopied() {
                showMessage("OK, copy completed");
                // Re-evaluates editability and the enabled state of every action after a copy.
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<BorderSsrCodeTimes> tableModel) {
                // The whole list from getOriginalContent replaces the state's non-CCAMS array. An
                // empty list yields a zero-length array, not null.
                List<BorderSsrCodeTimes> list = tableModel.getOriginalContent();
                ((AtsState) (Object) getEnvObjectState()).setNonCcams(list.toArray(new BorderSsrCodeTimes[list.size()]));
                // Reports the edit only after the state holds the new array. The cast through
                // Object assumes an AtsState, the same type fillOrEmptyPanel checks before loading
                // any content.
                editionPerformed(false);
            }
        };

        // Opens the detail view for this controller's own base context, data release and
        // reference, not for the selected row, which is why it needs no selection to be enabled.
        borderTableShowDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = -3350187114515698040L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                                                                                                    getDataRelease(),
                                                                                                    getRef());
            }
        };

        // New rows come from ComplexModelObjectFactory.createBorderSSRCodeTimes; both insert
        // actions below use the same factory call.
        borderTableAddAction = new AddAction<BorderSsrCodeTimes>(model, listener) {

			private static final long serialVersionUID = -2357133421596222531L;

			@Override
            protected BorderSsrCodeTimes createNewElement() {
                return ComplexModelObjectFactory.createBorderSSRCodeTimes();
            }
        };

        borderTableInsertBAction = new InsertAction<BorderSsrCodeTimes>(model, listener, true) {

            private static final long serialVersionUID = 1099635938655578824L;

            @Override
            protected BorderSsrCodeTimes createNewElement() {
                return ComplexModelObjectFactory.createBorderSSRCodeTimes();
            }
        };

        borderTableInsertAAction = new InsertAction<BorderSsrCodeTimes>(model, listener, false) {

			private static final long serialVersionUID = -4787523265734584406L;

			@Override
            protected BorderSsrCodeTimes createNewElement() {
                return ComplexModelObjectFactory.createBorderSSRCodeTimes();
            }
        };

        borderTableCopyAction = new CopyAction<BorderSsrCodeTimes>(model, listener) {

			private static final long serialVersionUID = 871922557007980668L;

            protected String getFlavourVisualName() {
                return "Border SSR Code Time(s)";
            }
        };

        // All four paste actions take their accepted flavours from getAllowedFlavoursInTable, so
        // only BorderSsrCodeTimes content is offered for pasting.
        borderTablePasteAction = new PasteAction<BorderSsrCodeTimes>(model, listener) {

			private static final long serialVersionUID = -3227348900007325528L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        borderTablePasteAddAction = new PasteAddAction<BorderSsrCodeTimes>(model, listener) {

			private static final long serialVersionUID = 5662307172881103943L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        borderTablePasteIBAction = new PasteInsertAction<BorderSsrCodeTimes>(model, listener, true) {

			private static final long serialVersionUID = 1955626909166282042L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        borderTablePasteIAAction = new PasteInsertAction<BorderSsrCodeTimes>(model, listener, false) {

			private static final long serialVersionUID = -2306158762814576104L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        // Built with the same listener, so removing rows also rewrites the state array and reports
        // an edit.
        borderTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Builds a new one-element list on every call, so an action that changes its list does not
     * affect the others.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(BorderSsrCodeTimes.class);
        return list;
    }

    /**
     * Initialises the table listeners, the table model and the actions of the panel.
     */
    protected void initPanel() {
        final EnvTable table = getCastedSubPanel().getSsrCodesTable();
        // Each selection change re-evaluates which actions are enabled, since most of them require
        // a selected row.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshBorderPanelActionState();
            }
        });

        // Later methods cast table.getModel() to BorderSSRCodeTimesTableModel, so the model built
        // here must end up as the table's model.
        BorderSSRCodeTimesTableModel model = new BorderSSRCodeTimesTableModel(table, ctrl,"Table Atss SSR Code");
        // Adds the inherited tableListener to whatever model the table holds at this point.
        table.getModel().addTableModelListener(tableListener);
        // Runs last because the actions need the model built above.
        initBorderPanelActions(model);
    }


    /**
     * Refreshes the active/inactive state of the actions related to the "border" panel.
     */
    protected void refreshBorderPanelActionState() {
        boolean active = isActive();
        // getSelectedRow returns -1 when no row is selected, so any selection makes this true.
        boolean borderSelected = ((UtDetailPanel) view).getAtssBorderSsrCodeTimesPanel().getSsrCodesTable().getSelectedRow() >=
                                 0;
        borderTableShowDetailAction.setEnabled(active);

        // Add and paste-add need only an active panel and the right, because they do not work on a
        // selected row. Insert, paste, paste-insert and remove also need a selection. For example,
        // if the panel is active, the right is granted and no row is selected, show-detail, add
        // and paste-add are enabled and the rest are disabled.
        borderTableAddAction.setEnabled(active && UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        borderTableInsertBAction.setEnabled(active && borderSelected &&
                                            UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        borderTableInsertAAction.setEnabled(active && borderSelected &&
                                            UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        // Copy is gated on canUpdate instead of the ATSS_BORDER_SSR_CODES right, so it can stay
        // enabled when the other actions are off.
        borderTableCopyAction.setEnabled(active && borderSelected && canUpdate());
        borderTablePasteAction.setEnabled(active && borderSelected &&
                                          UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        borderTablePasteAddAction.setEnabled(active && UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        borderTablePasteIBAction.setEnabled(active && borderSelected &&
                                            UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        borderTablePasteIAAction.setEnabled(active && borderSelected &&
                                            UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
        borderTableRemoveAction.setEnabled(active && borderSelected &&
                                           UtRights.getRight("ATSS_BORDER_SSR_CODES", getEditionMode()));
    }

    @Override
    public void refreshDetailViewState() {
        // The table becomes editable only when the panel is active and the right is granted. The
        // action states are refreshed afterwards so the table and its popup menu agree.
        AtssBorderSsrCodeTimesPanel borderPanel = ((UtDetailPanel) view).getAtssBorderSsrCodeTimesPanel();
        ((BorderSSRCodeTimesTableModel) borderPanel.getSsrCodesTable().getModel()).setEditable(isActive() &&
                                                                                               UtRights.getRight("ATSS_BORDER_SSR_CODES",
                                                                                                                 getEditionMode()));
        refreshBorderPanelActionState();
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        // Both checks must pass. Otherwise the method returns false without touching the table
        // model.
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ut_atss_bssr();
        if ((Object) getEnvObjectState() instanceof AtsState && hasAccess) {
            AtsState atsState = (AtsState) (Object) getEnvObjectState();
            ((BorderSSRCodeTimesTableModel) getCastedSubPanel().getSsrCodesTable().getModel()).setContent(atsState.getNonCcams());
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Border SSR Code Times";
    }

    @Override
    public int getId() {
        // Fixed identifier that this controller reports for its panel.
        return 11;
    }

    /**
     * Sets the specific fields, if any, of the specific sub panel as mandatory/optional, according to the specified
     * edition mode.
     *
     * @param editable in edition mode?
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The table is marked mandatory only while editable and only when the rights say so for
        // this unit's type, which is derived from the runtime class of getObject().
        getCastedSubPanel().getSsrCodesTable().setMandatory(editable &&
                                                            UtRights.isMandatory("ATSS_BORDER_SSR_CODES",
                                                                                 UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
    }

    @Override
    protected JPanel getSubPanel() {
        return ((UtDetailPanel) view).getAtssBorderSsrCodeTimesPanel();
    }

    private AtssBorderSsrCodeTimesPanel getCastedSubPanel() {
        return (AtssBorderSsrCodeTimesPanel) getSubPanel();
    }

    void updateBorderSsrAt(EnvObjectHeader newRef, int row) {
        // Row is a visible index, mapped through getObjectAtVisibleRow. The entry's id header
        // takes the business id and uid from newRef, and the same row is then selected, which also
        // triggers refreshBorderPanelActionState through the selection listener.
        EnvObjectHeaderHelper.setBusinessId(((BorderSsrCodeTimes) ((BorderSSRCodeTimesTableModel) getCastedSubPanel().getSsrCodesTable().getModel()).getObjectAtVisibleRow(row)).getId(),
                                            EnvObjectHeaderHelper.getBusinessId(newRef));
        ((BorderSsrCodeTimes) ((BorderSSRCodeTimesTableModel) getCastedSubPanel().getSsrCodesTable().getModel()).getObjectAtVisibleRow(row)).getId().setUid(newRef.getUid());
        getCastedSubPanel().getSsrCodesTable().getSelectionModel().setSelectionInterval(row, row);
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // Show-detail is always registered with true. Every other entry, including the separator
        // placed just before remove, is registered with canUpdate().
        registerPopupActionForComponent(borderTableShowDetailAction, getCastedSubPanel().getSsrCodesTable(), true);
        registerPopupActionForComponent(borderTableAddAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTableInsertBAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTableInsertAAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTableCopyAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTablePasteAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTablePasteAddAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTablePasteIBAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTablePasteIAAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(borderTableRemoveAction, getCastedSubPanel().getSsrCodesTable(), canUpdate());
    }
}
