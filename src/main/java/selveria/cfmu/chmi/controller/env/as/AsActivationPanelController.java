/*
 * Drives the activation sub-panel of the airspace detail view, which has a table of RsaActivation
 * rows and a second table showing the FUA restriction activations of the selected row. initPanel
 * builds both table models, wires the selection listener and creates every action, so it must run
 * before any refresh method uses those fields. fillOrEmptyPanel loads the activations from the
 * current RsaState or RsagState and selects a default row. Table actions report edits through a
 * shared listener, which writes the whole list back into the state and calls editionPerformed.
 * New, pasted or reloaded activations get their FUA restrictions from a foreground
 * GetFuaRestrictionActivationsTask.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.query.as.AsActivationPanelControllerStub;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.as.GetFuaRestrictionActivationsTask;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiIconManager;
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
import selveria.cfmu.chmi.view.action.TableEditionAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.as.AsActivationPanel;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionActivation;
import selveria.cfmu.cua.domain.env.as.RsaActivation;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Implements both the query controller interface and the stub interface it is parameterised with,
 * so the controller acts as its own stub.
 */
public class AsActivationPanelController extends
                                        EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, AsActivationPanelControllerStub>
        implements selveria.cfmu.chmi.controller.env.query.as.AsActivationPanelController,
        AsActivationPanelControllerStub {

    /** Actions manager */
    private Action activTableAddAction;

    /**
     * The B and A variants differ only by the boolean passed to InsertAction: true for B, false
     * for A.
     */
    private Action activTableInsertBAction;

    private Action activTableInsertAAction;

    private Action activTableCopyAction;

    private Action activTablePasteAction;

    private Action activTablePasteAddAction;

    /**
     * As with inserts, IB passes true and IA passes false to PasteInsertAction.
     */
    private Action activTablePasteIBAction;

    private Action activTablePasteIAAction;

    private Action activTableRemoveAction;

    /**
     * Sets the applicability of the selected activations back to the period of the current state.
     */
    private Action activTableResetPeriodAction;

    private Action reloadFuaRestrictionsAction;

    /**
     * Acts on the FUA restriction table, not on the activation table.
     */
    private Action fuaRsTableShowDetailAction;

    /**
     * Created in initPanel; refreshFuaRsTable and fillOrEmptyPanel read rows through it, so it
     * must be set before the first selection event.
     */
    private ChmiSortableTableModel<RsaActivation> specialApplicabilityTableModel;

    /**
     * Its editability follows the FUA_RESTRICTIONS right, separately from the ACTIVATION right
     * used for the activation table.
     */
    private FuaRsActivationTableModel fuaRsActivationTableModel;

    /**
     * Cannot be null.
     * 
     * @param tableModel The table contening the activation to populate.
     * @pre none.
     * @post activation table actions are initialised.
     */
    private void initActivationPanelActions(ChmiSortableTableModel<RsaActivation> tableModel,
            final FuaRsActivationTableModel fuaRsActivationTableModel) {

        // Action's listener creation
        TableActionListener<RsaActivation> tableActionListener = new TableActionListener<RsaActivation>() {
            // Writes the full original content back as a new array, not the sorted visible order.
            // Only RsaState and RsagState are updated; for any other state the content is dropped
            // but editionPerformed(false) is still called.
            public void tableChanged(ChmiSortableTableModel<RsaActivation> tableModel) {
                List<RsaActivation> newActivations = tableModel.getOriginalContent();
                if (getEnvObjectState() instanceof RsaState) {
                    RsaState rsaState = (RsaState) getEnvObjectState();
                    rsaState.setActivation(newActivations.toArray(new RsaActivation[newActivations.size()]));
                } else if (getEnvObjectState() instanceof RsagState) {
                    RsagState rsagState = (RsagState) getEnvObjectState();
                    rsagState.setActivation(newActivations.toArray(new RsaActivation[newActivations.size()]));
                }
                editionPerformed(false);
            }

            // After a copy, recomputes editability and action states through
            // refreshDetailViewState.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }
        };

        // Events spanning all columns, as Swing fires for whole-table or row-level changes, are
        // ignored, so only single-column cell updates mark the object as edited.
        fuaRsActivationTableModel.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent ev) {
                if (ev.getColumn() == TableModelEvent.ALL_COLUMNS) {
                    return;
                }
                editionPerformed(false);
            }
        });

        // Actions creation
        activTableAddAction = new AddAction<RsaActivation>(tableModel, tableActionListener) {
            private static final long serialVersionUID = 2382687405200052887L;

            // A new activation covers the whole period of the current state and has its FUA
            // restrictions loaded before it is returned to the action. The cast assumes the state
            // is an AirspaceState.
            protected RsaActivation createNewElement() {
                RsaActivation activation =
                        ComplexModelObjectFactory.createRsaActivation(((AirspaceState) getEnvObjectState()).getPeriod());
                loadFuaRestrictions(activation);
                return activation;
            }
        };

        // Same element creation as the add action; true is the insert-position flag.
        activTableInsertBAction = new InsertAction<RsaActivation>(tableModel, tableActionListener, true) {
            private static final long serialVersionUID = -8305900330695644082L;

            protected RsaActivation createNewElement() {
                RsaActivation activation =
                        ComplexModelObjectFactory.createRsaActivation(((AirspaceState) getEnvObjectState()).getPeriod());
                loadFuaRestrictions(activation);
                return activation;
            }
        };

        // Identical to the previous insert action except for the false flag.
        activTableInsertAAction = new InsertAction<RsaActivation>(tableModel, tableActionListener, false) {
            private static final long serialVersionUID = -203162111981735867L;

            protected RsaActivation createNewElement() {
                RsaActivation activation =
                        ComplexModelObjectFactory.createRsaActivation(((AirspaceState) getEnvObjectState()).getPeriod());
                loadFuaRestrictions(activation);
                return activation;
            }
        };

        activTableCopyAction = new CopyAction<RsaActivation>(tableModel, tableActionListener) {
            private static final long serialVersionUID = -4498387883322094606L;

            // Each copied activation has its FUA restriction activations emptied, so the clipboard
            // carries only the activation itself; the paste actions reload the restrictions.
            @Override
            protected void processItemToCopy(RsaActivation column) {
                column.setFuaRestrictionActivations(new FuaRestrictionActivation[0]);
            }

            // Name shown to the user for this clipboard flavour.
            protected String getFlavourVisualName() {
                return "Activation";
            }
        };

        activTablePasteAction = new PasteAction<RsaActivation>(tableModel, tableActionListener) {
            private static final long serialVersionUID = 5305729068776490326L;

            @Override
            protected RsaActivation[] getComplexModelObjectsInClipboard() {
                // The clipboard content is cast to RsaActivation[], and its FUA restrictions are
                // loaded again for the current state before insertion.
                RsaActivation[] activations = (RsaActivation[]) getComplexModelObjectsInClipboard(RsaActivation.class);
                loadFuaRestrictions(activations);
                return activations;
            }

            // Only RsaActivation content is accepted for pasting into this table.
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        activTablePasteAddAction = new PasteAddAction<RsaActivation>(tableModel, tableActionListener) {
            private static final long serialVersionUID = -5502488887577747311L;

            @Override
            protected RsaActivation[] getComplexModelObjectsInClipboard() {
                RsaActivation[] activations = (RsaActivation[]) getComplexModelObjectsInClipboard(RsaActivation.class);
                loadFuaRestrictions(activations);
                return activations;
            }

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        activTablePasteIBAction = new PasteInsertAction<RsaActivation>(tableModel, tableActionListener, true) {
            private static final long serialVersionUID = 4306245885646546558L;

            @Override
            protected RsaActivation[] getComplexModelObjectsInClipboard() {
                RsaActivation[] activations = (RsaActivation[]) getComplexModelObjectsInClipboard(RsaActivation.class);
                loadFuaRestrictions(activations);
                return activations;
            }

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        activTablePasteIAAction = new PasteInsertAction<RsaActivation>(tableModel, tableActionListener, false) {
            private static final long serialVersionUID = -4765175282596241995L;

            @Override
            protected RsaActivation[] getComplexModelObjectsInClipboard() {
                RsaActivation[] activations = (RsaActivation[]) getComplexModelObjectsInClipboard(RsaActivation.class);
                loadFuaRestrictions(activations);
                return activations;
            }

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        // Removal needs no per-row hook, so the plain action is used.
        activTableRemoveAction = new RemoveAction(tableModel, tableActionListener);

        activTableResetPeriodAction = new ResetPeriodAction<RsaActivation>(tableModel, tableActionListener) {

            private static final long serialVersionUID = 2723828094288617422L;

            // The whole state period is assigned, replacing any narrower applicability the
            // activation had.
            protected void resetPeriod(RsaActivation activation) {
                activation.setApplicability(((AirspaceState) getEnvObjectState()).getPeriod());
            }
        };
        reloadFuaRestrictionsAction = new ReloadFuaRestrictionsAction(tableModel, tableActionListener);

        // Opens the detail view for the reference held by this action, using the same base context
        // and data release as this panel.
        fuaRsTableShowDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = -3434926203425065228L;

            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                    getDataRelease(),
                    getRef());
            }

        };

    }

    /**
     * Every given activation goes into one foreground task, together with the start of the state
     * period (not each activation's own start) and the airspace uid. An empty array still launches
     * a task.
     */
    private void loadFuaRestrictions(RsaActivation... activations) {
        launchForegroundTask((AbstractTask) new GetFuaRestrictionActivationsTask(getBaseContext(), getDataRelease(),
            getEnvObjectState().getPeriod().getStart(), getObject().getUid(), activations));
    }

    /**
     * Cannot be null
     * 
     * @post Actions are updated according to panel rights/selection/ ...
     */
    private void refreshActivationPanelActionState() {

        // Every action below is disabled when the panel is not active.
        boolean active = isActive();

        // getSelectedRow returns -1 when no row is selected, so this is false with an empty
        // selection.
        boolean actSelected = (((AsDetailPanel) view).getActivationPanel().getActivationTable().getSelectedRow() >= 0);
        // Table actions
        activTableAddAction.setEnabled(active && AsRights.getRight("ACTIVATION", getEditionMode()));
        // Insert, paste, paste-insert, remove, reset and reload need a selected row; add and
        // paste-add need only the right, so they work on an empty table.
        activTableInsertBAction.setEnabled(active && actSelected && AsRights.getRight("ACTIVATION", getEditionMode()));
        activTableInsertAAction.setEnabled(active && actSelected && AsRights.getRight("ACTIVATION", getEditionMode()));
        // Copy is gated by canUpdate rather than by the ACTIVATION right.
        activTableCopyAction.setEnabled(active && actSelected && canUpdate());
        activTablePasteAction.setEnabled(active && actSelected && AsRights.getRight("ACTIVATION", getEditionMode()));
        activTablePasteAddAction.setEnabled(active && AsRights.getRight("ACTIVATION", getEditionMode()));
        activTablePasteIBAction.setEnabled(active && actSelected && AsRights.getRight("ACTIVATION", getEditionMode()));
        activTablePasteIAAction.setEnabled(active && actSelected && AsRights.getRight("ACTIVATION", getEditionMode()));
        activTableRemoveAction.setEnabled(active && actSelected && AsRights.getRight("ACTIVATION", getEditionMode()));
        activTableResetPeriodAction.setEnabled(active && actSelected
                && AsRights.getRight("ACTIVATION", getEditionMode()));

        // Table actions 2
        reloadFuaRestrictionsAction.setEnabled(active && actSelected
                && AsRights.getRight("ACTIVATION", getEditionMode()));

        // Show detail needs only a selected FUA restriction row and no edition right, since it
        // only reads.
        boolean fuaRsSelected = (((AsDetailPanel) view).getActivationPanel().getFuaRsTable().getSelectedRow() >= 0);
        fuaRsTableShowDetailAction.setEnabled(active && fuaRsSelected);

        // Cell editing in the FUA table is switched here, from the FUA_RESTRICTIONS right.
        fuaRsActivationTableModel.setEditable(active && AsRights.getRight("FUA_RESTRICTIONS", getEditionMode()));
    }

    /**
     * return a list of authorized flavours for the activation table.
     * 
     * @return a non null list of authorized flavours.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // A new list is built on each call, so callers may modify it.
        List<Class<? extends ComplexModelObject>> flavours = new ArrayList<Class<? extends ComplexModelObject>>();
        flavours.add(RsaActivation.class);
        return flavours;
    }

    public void refreshDetailViewState() {

        boolean active = isActive();

        // This local variable hides the field and reads the model actually assigned to the
        // activation table.
        ChmiSortableTableModel<RsaActivation> specialApplicabilityTableModel =
                (ChmiSortableTableModel<RsaActivation>) getCastedSubPanel().getActivationTable().getModel();
        specialApplicabilityTableModel.setEditable(active && AsRights.getRight("ACTIVATION", getEditionMode()));

        // Actions are refreshed after editability, then the FUA table is refilled for the current
        // selection.
        refreshActivationPanelActionState();

        refreshFuaRsTable();
    }

    public void refreshFuaRsTable() {

        EnvTable activationTable = getCastedSubPanel().getActivationTable();

        EnvTable fuaRsTable = getCastedSubPanel().getFuaRsTable();

        // With no selection the FUA table is cleared with null. Otherwise the selected view index
        // is mapped through getObjectAtVisibleRow, so the right activation is shown even when the
        // table is sorted.
        if (activationTable.getSelectedRow() < 0) {
            ((FuaRsActivationTableModel) fuaRsTable.getModel()).setContent((FuaRestrictionActivation[]) null);
        } else {

            ((FuaRsActivationTableModel) fuaRsTable.getModel()).setContent(specialApplicabilityTableModel.getObjectAtVisibleRow(
                activationTable.getSelectedRow()).getFuaRestrictionActivations());
        }

    }

    protected void initPanel() {

        EnvTable activationTable = getCastedSubPanel().getActivationTable();

        EnvTable fuaRsTable = getCastedSubPanel().getFuaRsTable();

        // Both models are created before the actions, because initActivationPanelActions registers
        // its listener on the FUA model and wraps the activation model in each action.
        this.specialApplicabilityTableModel = new RsaActivationTableModel(activationTable);

        fuaRsActivationTableModel = new FuaRsActivationTableModel(fuaRsTable);

        // Add selection listener on table
        activationTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            // Each selection change recomputes action enablement, since most actions depend on a
            // selected row, and refills the FUA table.
            public void valueChanged(ListSelectionEvent e) {
                refreshActivationPanelActionState();
                refreshFuaRsTable();
            }
        });

        // Assign the table model to the table
        activationTable.setModel(this.specialApplicabilityTableModel);

        // Also forwards activation table changes to the superclass listener.
        activationTable.getModel().addTableModelListener(this.tableListener);

        // Initialise panel actions
        initActivationPanelActions(this.specialApplicabilityTableModel, fuaRsActivationTableModel);

        // The FUA model is assigned only after its edit listener was registered above.
        fuaRsTable.setModel(fuaRsActivationTableModel);

        // Runs after both setModel calls, because assigning a model rebuilds the table's columns
        // and would discard earlier widths.
        adjustColumnWidths();
    }

    /**
     * Update view with object's data with cache data
     * 
     * @return boolean
     */
    protected boolean fillOrEmptyPanel() {

        // Stays false when the state is neither RsaState nor RsagState or when the matching access
        // right is missing; the activation table is then not refilled here.
        boolean hasAccess = false;

        if (getEnvObjectState() instanceof RsaState && getAccessMgr().hasAccessTo_env_live_as_ersa_applicability()) {

            hasAccess = true;
            ((ChmiSortableTableModel<RsaActivation>) getCastedSubPanel().getActivationTable().getModel()).setContent(((RsaState) getEnvObjectState()).getActivation());

        } else if (getEnvObjectState() instanceof RsagState && getAccessMgr().hasAccessTo_env_live_as_crsa_applicability()) {

            hasAccess = true;
            ((ChmiSortableTableModel<RsaActivation>) getCastedSubPanel().getActivationTable().getModel()).setContent(((RsagState) getEnvObjectState()).getActivation());

        }

        // Select default activation
        if (getCastedSubPanel().getActivationTable().getModel().getRowCount() > 0) {
            // By default row 0 is selected; the loop below moves the selection to the activation
            // with the earliest start that is still in the future.
            List<RsaActivation> allActivations = specialApplicabilityTableModel.getVisibleContent();

            int selectedRow = 0;

            long now = new Date().getTime();

            // Zero is used to mean that no future start has been found yet.
            long minDate = 0;

            for (int i = 0; i < allActivations.size(); i++) {

                DateTime activationStart = allActivations.get(i).getApplicability().getStart();

                // Null start times are skipped. Example: now 1000 and starts 500, 2000, 1500: i=1
                // sets minDate 2000, i=2 lowers it to 1500, so row 2 is selected. If every start
                // is in the past, row 0 stays selected.
                if (!activationStart.isTimeNull() && activationStart.getTime() > now &&
                        (minDate == 0 || minDate > activationStart.getTime())) {
                    // Special cases: default selected row = next activation (i.e.
                    // activation starting after now)
                    minDate = activationStart.getTime();
                    selectedRow = i;
                }

            }

            // Setting the selection fires the selection listener, which refreshes the actions and
            // the FUA table.
            getCastedSubPanel().getActivationTable().getSelectionModel().setSelectionInterval(
                selectedRow,
                selectedRow);
        }

        // Tells the caller whether activation content was loaded for the current state.
        return hasAccess;

    }

    /**
     * Return the panel name. Cannot be null.
     * 
     * @return the pane name.
     * @pre none
     * @post result != null
     */
    public String getName() {

        return "Activation";
    }

    public int getId() {
        return 9;
    }

    // Used to adjust column widths of the activation and FUA RS tables
    private void adjustColumnWidths() {
        // The first two activation columns are capped at 100 pixels, leaving the extra width to
        // the other columns.
        EnvTable activationTb = getCastedSubPanel().getActivationTable();

        activationTb.getColumnModel().getColumn(0).setMaxWidth(100);
        activationTb.getColumnModel().getColumn(0).setWidth(100);
        activationTb.getColumnModel().getColumn(1).setMaxWidth(100);
        activationTb.getColumnModel().getColumn(1).setWidth(100);

        EnvTable spResTb = getCastedSubPanel().getFuaRsTable();

        // In the FUA table the second column is capped at 80 pixels.
        spResTb.getColumnModel().getColumn(0).setMaxWidth(100);
        spResTb.getColumnModel().getColumn(0).setWidth(100);
        spResTb.getColumnModel().getColumn(1).setMaxWidth(80);
        spResTb.getColumnModel().getColumn(1).setWidth(80);
    }

    /**
     * Highlights the activation table only when the error path has at least three items: "states",
     * then objectStateAttributes, then activation. Any other path is ignored, and the method
     * returns true in every case.
     */
    public boolean highlight(ValidationContext error) {
        if (error.getItems().length > 0) {
            String pnObjectDataChange = error.getItems()[0].getPropertyName();

            if (pnObjectDataChange.equals("states") && error.getItems().length > 2 &&
                    error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnObjectStatesAttributes) &&
                    error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnActivation)) {

                getCastedSubPanel().getActivationTable().highlight();
            }
        }
        return true;
    }

    /**
     * Set fields mandatory according to AS right table
     */
    protected void setFieldsAsOptionalOrMandatory(boolean activate) {

        // The table is marked mandatory only when activate is true and the rights table marks
        // ACTIVATION mandatory for this airspace's type.
        getCastedSubPanel().getActivationTable().setMandatory(activate &&
                AsRights.isMandatory("ACTIVATION", AirspaceTypeHelper.getType(getObject())));
    }

    protected JPanel getSubPanel() {
        // Assumes the view is an AsDetailPanel.
        return ((AsDetailPanel) view).getActivationPanel();
    }

    private AsActivationPanel getCastedSubPanel() {
        // Assumes the sub-panel is an AsActivationPanel.
        return (AsActivationPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {

        // The order of registration sets the order of the popup menu entries; the separators split
        // edition entries, removal and reload.
        registerPopupActionForComponent(activTableAddAction, getCastedSubPanel().getActivationTable(), canUpdate());
        // The add action is also registered for the focused window, so it stays reachable even
        // when the table is empty.
        PopupHelper.registerPopupActionForFocusedWindow(activTableAddAction, getCastedSubPanel().getActivationTable());
        registerPopupActionForComponent(
            activTableInsertBAction,
            getCastedSubPanel().getActivationTable(),
            canUpdate());
        registerPopupActionForComponent(
            activTableInsertAAction,
            getCastedSubPanel().getActivationTable(),
            canUpdate());
        registerPopupActionForComponent(activTableCopyAction, getCastedSubPanel().getActivationTable(), canUpdate());
        registerPopupActionForComponent(activTablePasteAction, getCastedSubPanel().getActivationTable(), canUpdate());
        registerPopupActionForComponent(
            activTablePasteAddAction,
            getCastedSubPanel().getActivationTable(),
            canUpdate());
        registerPopupActionForComponent(activTablePasteIBAction, getCastedSubPanel().getActivationTable(), canUpdate());
        registerPopupActionForComponent(activTablePasteIAAction, getCastedSubPanel().getActivationTable(), canUpdate());
        registerPopupActionForComponent(
            activTableResetPeriodAction,
            getCastedSubPanel().getActivationTable(),
            canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getActivationTable(), canUpdate());
        registerPopupActionForComponent(activTableRemoveAction, getCastedSubPanel().getActivationTable(), canUpdate());

        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getActivationTable(), canUpdate());

        registerPopupActionForComponent(
            reloadFuaRestrictionsAction,
            getCastedSubPanel().getActivationTable(),
            canUpdate());

        // Show detail is always registered on the FUA table, whatever the update right.
        registerPopupActionForComponent(fuaRsTableShowDetailAction, getCastedSubPanel().getFuaRsTable(), true);

    }

    /**
     * Declared as an inner class so it can call the enclosing controller's loadFuaRestrictions.
     */
    public class ReloadFuaRestrictionsAction extends TableEditionAction<RsaActivation> {

        private static final long serialVersionUID = -2359060679273902685L;

        public ReloadFuaRestrictionsAction(ChmiSortableTableModel<RsaActivation> tableModel,
                TableActionListener<RsaActivation> tableActionListener) {
            super(tableModel, tableActionListener);
            putValue(Action.SHORT_DESCRIPTION, "Reload FUA restrictions");
            putValue(Action.SMALL_ICON,
                ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_refresh_16.gif"));
            putValue(Action.NAME, "Reload FUA restrictions");
        }

        /**
         * Maps each selected view row to its activation and reloads their FUA restrictions in one
         * task; with no selected rows an empty array is passed.
         */
        protected void doActionPerformed(ActionEvent ev) {

            // Retrieve selected rows from table
            int[] rows = getTableModel().getTable().getSelectedRows();

            List<RsaActivation> selection = new ArrayList<RsaActivation>();
            for (int i = 0; i < rows.length; i++) {

                selection.add(getTableModel().getObjectAtVisibleRow(rows[i]));
            }

            loadFuaRestrictions(selection.toArray(new RsaActivation[0]));
        }
    }

}
