/*
 * Drives the usage tab of a point detail view: a master table of PointUsage rows and a second
 * table with the applicability entries of the one selected usage. initPanel must run first,
 * because it stores the edition controller, builds the master model, wires the selection and model
 * listeners and creates every action that the refresh methods and popup registration later use.
 * Selecting exactly one usage loads its applicability into the second table, and any other
 * selection empties it. Edits in either table come back through the action listeners: master edits
 * replace the point state's usage array, applicability edits replace the selected usage's
 * applicability array, and both then call editionPerformed(false). isActive, PtRights with the
 * edition mode, and canUpdate decide which cells and actions are enabled.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DualTimeOfDayExRangeTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.ExtendedPeriodTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTableModel;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.controller.env.query.pt.PtEditionControllerStub;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.pt.PtDetailPanel;
import selveria.cfmu.chmi.view.env.pt.PtUsagePanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocationMappingType;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPointState;
import selveria.cfmu.cua.domain.env.update.pt.PointUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The generic arguments bind the base panel controller to points, their headers and their states,
 * and getStatePeriod meets the StateProvider contract by returning the displayed state's period.
 */
public class PointUsagePanelController
    extends EnvObjectPanelController<
        selveria.cfmu.cua.domain.env.pt.Point,
        PointHeader,
        PointState, UIControllerStub>
    implements StateProvider {

    public String getName() {
        return "Point Usage";
    }


    public int getId() {
        return 1;
    }


    /**
     * Usage rows are editable under the PT_USAGE right. Applicability rows follow the point
     * USAGE_APPLICABILITY right. Both also require an active panel.
     */
    public void refreshDetailViewState() {
        // Computed once so both tables use the same activity flag; an inactive panel leaves both
        // tables read-only whatever the rights say.
        final boolean active = isActive();

        pointUsageMasterTableModel.setEditable(
                active && PtRights.getRight("PT_USAGE", getEditionMode()));
        // Master action enabling is recomputed right after the editable flag changes, so the
        // actions agree with the table's new state.
        refreshMasterTableActionState();

        ((SpecialDaysAvailabilityTableModel)
                getCastedSubPanel().getApplicabilityTable().getModel())
                        .setEditable(active && PtRights.getRight(
                                "USAGE_APPLICABILITY", getEditionMode()));
        // Applicability actions also depend on the master selection, so they are refreshed last,
        // after both editable flags have been set.
        refreshApplicabilityTableActionState();

    }


    /**
     * Picks the access right from the concrete state class, and the first matching instanceof
     * wins. Only with access is the master table loaded with the state's usages. A false result
     * means the panel was not filled, and this method does not clear the table's previous content.
     */
    protected boolean fillOrEmptyPanel() {
        final boolean hasAccess;

        if (getEnvObjectState() instanceof BdyPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_bdy_usage();
        } else if (getEnvObjectState() instanceof GeoPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_geo_usage();
        } else if (getEnvObjectState() instanceof IcpPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_icp_usage();
        } else if (getEnvObjectState() instanceof NvaPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_nva_usage();
        } else if (getEnvObjectState() instanceof PwpPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_pwp_usage();
        } else if (getEnvObjectState() instanceof RfpPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_rfp_usage();
        } else if (getEnvObjectState() instanceof TerPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_ter_usage();
        } else if (getEnvObjectState() instanceof CorPointState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_pt_crd_usage();
        } else {
            // A state of any class not listed above gets no access, so its usages are never loaded
            // here.
            hasAccess = false;
        }

        if (hasAccess) {
            PointState ptState = (PointState)getEnvObjectState();
            // Edits do not write into this array directly: the master action listener later builds
            // a new array from the model's original content and stores it with setPointUsage.
            pointUsageMasterTableModel.setContent(ptState.getPointUsage());
        }

        return hasAccess;
    }


    /**
     * Restricts the element types the master model offers to those valid for the selected usage's
     * type. The selected row is a view index, so it is looked up in the visible content. The size
     * check skips a stale selection: with row 3 selected and only 2 visible rows, nothing changes.
     * With no selection (-1) the offered types stay as they were.
     */
    private void updateElementTypeCombo() {
        final int row = getCastedSubPanel().getMasterTable().getSelectedRow();

        if (row != -1) {
            final List<PointUsage> visibleContent =
                    pointUsageMasterTableModel.getVisibleContent();

            if (visibleContent.size() > row) {
                final PointUsage pointUsage = visibleContent.get(row);
                pointUsageMasterTableModel.setAvailableElementTypes(
                        PointUsageHelper.getElementTypes(pointUsage.getType()));
            }
        }
    }


    //
    // Implementation details
    //

    protected void initPanel(PtEditionControllerImpl ctrl) {
        // Stored first because showDetailAction, built later in initMasterTableActions, launches
        // its task through ctrl.
        this.ctrl = ctrl;
        EnvTable masterTable = getCastedSubPanel().getMasterTable();

        // The listener body reads pointUsageMasterTableModel only when an event arrives, so it
        // uses the model assigned a few lines below.
        masterTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshMasterTableActionState();

                    int[] indices = pointUsageMasterTableModel.getTable().getSelectedRows();

                    // Exactly one selected usage fills the applicability table, and zero or
                    // several rows empty it, because applicability edits target a single usage.
                    // During a refresh the fill is skipped, leaving the content to the refresh.
                    if (indices.length == 1) {
                        if (!isRefreshing()) {
                            fillApplicabilityTable((PointUsage)
                                    pointUsageMasterTableModel.getObjectAtVisibleRow(indices[0]));
                        }
                    } else {
                        fillApplicabilityTable(null);
                    }

                    // After the fill, the editable flags and actions follow the new selection.
                    // selectDefaultRow may then select row 0, which fires this listener again. For
                    // example, clearing the selection first empties the applicability table, then
                    // row 0 is selected and the re-entered listener fills the table from that
                    // usage.
                    refreshDetailViewState();
                    selectDefaultRow();
                    updateElementTypeCombo();
                }
            }
        );

        // Later code casts getMasterTable().getModel() to PointUsageMasterTableModel, so the table
        // is expected to hold this model once it has been constructed.
        pointUsageMasterTableModel = new PointUsageMasterTableModel(masterTable, ctrl);
        // Attached after the model is built, so tableListener observes the new model rather than
        // the table's initial one.
        masterTable.getModel().addTableModelListener(tableListener);
        // A model change can leave the table without a selection, so a default row is reselected.
        // Element type choices are recomputed only when the usage-type column or the whole row set
        // changed.
        pointUsageMasterTableModel.addTableModelListener(
                new TableModelListener() {
                    public void tableChanged(TableModelEvent e) {
                        selectDefaultRow();

                        // column 1 holds the usage type; -1 means all columns changed
                        if (e.getColumn() == 1 ||
                                e.getColumn() == -1) {
                            updateElementTypeCombo();
                        }
                    }
                }
        );

        // Every master action wraps pointUsageMasterTableModel, so this call must come after the
        // model is created.
        initMasterTableActions();

        // The master model must expose at least six columns, or getColumn throws; columns 0, 4 and
        // 5 get a maximum width, and columns 1 to 3 get a minimum width.
        masterTable.getColumnModel().getColumn(0).setMaxWidth(30);
        masterTable.getColumnModel().getColumn(1).setMinWidth(60);
        masterTable.getColumnModel().getColumn(2).setMinWidth(110);
        masterTable.getColumnModel().getColumn(3).setMinWidth(120);
        masterTable.getColumnModel().getColumn(4).setMaxWidth(50);
        masterTable.getColumnModel().getColumn(5).setMaxWidth(50);

        EnvTable applicabilityTable = getCastedSubPanel().getApplicabilityTable();

        // Applicability actions depend only on selections, so a selection change here refreshes
        // their enabled state and loads no data.
        applicabilityTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        refreshApplicabilityTableActionState();
                    }
                }
        );

        // No field keeps this model: refreshDetailViewState and fillApplicabilityTable reach it
        // through applicabilityTable.getModel() and cast it back, so its constructor is expected
        // to install it on the table.
        SpecialDaysAvailabilityTableModel applicabilityTableModel = new SpecialDaysAvailabilityTableModel(
                applicabilityTable,
                ExtendedPeriodTableCellEditorPermissions.NONE,
                DualTimeOfDayExRangeTableCellEditorPermissions.DISALLOW);
        // As with the master table, tableListener is attached to the model the table now holds.
        applicabilityTable.getModel().addTableModelListener(tableListener);
        initApplicabilityTableActions(applicabilityTableModel);

        // Sizing column 7 requires at least eight columns, and column 5 is left unsized.
        applicabilityTable.getColumnModel().getColumn(0).setMinWidth(100);
        applicabilityTable.getColumnModel().getColumn(0).setPreferredWidth(140);
        applicabilityTable.getColumnModel().getColumn(1).setMaxWidth(30);
        applicabilityTable.getColumnModel().getColumn(2).setMaxWidth(30);
        applicabilityTable.getColumnModel().getColumn(3).setMaxWidth(30);
        applicabilityTable.getColumnModel().getColumn(4).setMaxWidth(30);
        applicabilityTable.getColumnModel().getColumn(6).setMaxWidth(60);
        applicabilityTable.getColumnModel().getColumn(7).setMinWidth(70);
        applicabilityTable.getColumnModel().getColumn(7).setPreferredWidth(90);
    }


    /**
     * Selects the first row only when the selection model has no lead index, so an existing
     * selection is never overridden and an empty table stays unselected. Adding the interval fires
     * the master selection listener, which then fills the applicability table.
     */
    private void selectDefaultRow() {
        final EnvTable masterTable = getCastedSubPanel().getMasterTable();

        if (masterTable.getSelectionModel().getLeadSelectionIndex() == -1) {

            if (masterTable.getRowCount() > 0) {
                masterTable.getSelectionModel().addSelectionInterval(0, 0);
            }
        }
    }


    /**
     * The cast holds because getSubPanel returns the detail panel's usage panel.
     */
    private PtUsagePanel getCastedSubPanel() {
        return (PtUsagePanel)getSubPanel();
    }


    /**
     * The view must be a PtDetailPanel. The usage panel is fetched from it on each call rather
     * than cached.
     */
    protected JPanel getSubPanel() {
        return ((PtDetailPanel)view).getUsagePanel();
    }


    /**
     * Add and paste-add need no selected row, and every other master action needs one. Copy checks
     * canUpdate instead of a PtRights entry, and show-detail needs only an active panel and a
     * selection.
     */
    private void refreshMasterTableActionState() {
        final boolean active = isActive();
        final boolean itemSelected = getCastedSubPanel().getMasterTable().getSelectedRow() >= 0;

        masterTableAddAction.setEnabled(active &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTableInsertBAction.setEnabled(active && itemSelected &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTableInsertAAction.setEnabled(active && itemSelected &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTableCopyAction.setEnabled(active && itemSelected && canUpdate());
        masterTablePasteAction.setEnabled(active && itemSelected &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTablePasteAddAction.setEnabled(active &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTablePasteIBAction.setEnabled(active && itemSelected &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTablePasteIAAction.setEnabled(active && itemSelected &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        masterTableRemoveAction.setEnabled(active && itemSelected &&
                PtRights.getRight("USAGE_MASTER", getEditionMode()));
        showDetailAction.setEnabled(active && itemSelected);
    }


    private void refreshApplicabilityTableActionState() {
        final boolean active = isActive();
        // Exactly one usage must be selected because applicability edits write into that single
        // usage's array, as the listener in initApplicabilityTableActions shows.
        final boolean usageSelected = getCastedSubPanel().getMasterTable().getSelectedRowCount() == 1;
        final boolean applicabilitySelected = getCastedSubPanel().getApplicabilityTable().getSelectedRow() >= 0;

        applicabilityTableAddAction.setEnabled(
                active &&
                usageSelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        applicabilityTableInsertBAction.setEnabled(
                active &&
                usageSelected &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        applicabilityTableInsertAAction.setEnabled(
                active &&
                usageSelected &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        applicabilityTableCopyAction.setEnabled(
                active &&
                usageSelected &&
                applicabilitySelected &&
                canUpdate());
        applicabilityTablePasteAction.setEnabled(active &&
                usageSelected &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        // Paste-add leaves out usageSelected here, and its isEnabled override in
        // initApplicabilityTableActions adds the single-usage check instead.
        applicabilityTablePasteAddAction.setEnabled(
                active &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        applicabilityTablePasteIBAction.setEnabled(active &&
                usageSelected &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        applicabilityTablePasteIAAction.setEnabled(active &&
                usageSelected &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
        applicabilityTableRemoveAction.setEnabled(active &&
                usageSelected &&
                applicabilitySelected &&
                PtRights.getRight("USAGE_APPLICABILITY", getEditionMode()));
    }


    /**
     * Null stands for no single selected usage and loads an empty array. The refreshing flag is
     * raised around setContent, so code that checks isRefreshing, such as the master selection
     * listener, treats the resulting events as part of a refresh. Afterwards the caller's previous
     * value is restored rather than false, so an enclosing refresh stays marked.
     */
    private void fillApplicabilityTable(PointUsage pointUsage) {
        final boolean refreshing = isRefreshing();
        setRefreshing(true);

        if (pointUsage == null) {
            ((SpecialDaysAvailabilityTableModel)getCastedSubPanel()
                .getApplicabilityTable().getModel()).setContent(
                    new ExtSpecialDayTimeTable[0]);
        } else {
            ((SpecialDaysAvailabilityTableModel)getCastedSubPanel()
                .getApplicabilityTable().getModel()).setContent(
                        pointUsage.getApplicability());
        }

        setRefreshing(refreshing);
        getCastedSubPanel().repaint();
    }


    /**
     * Show-detail is registered with true on the master table, while every edit action and both
     * separators pass canUpdate(), so a user without update rights can still reach the detail
     * entry.
     */
    protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(
                showDetailAction, getCastedSubPanel().getMasterTable(), true);

        registerPopupActionForComponent(
                masterTableAddAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTableInsertBAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTableInsertAAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTableCopyAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTablePasteAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTablePasteAddAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTablePasteIBAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTablePasteIAAction, getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                new TActionSeparator(), getCastedSubPanel().getMasterTable(), canUpdate());
        registerPopupActionForComponent(
                masterTableRemoveAction, getCastedSubPanel().getMasterTable(), canUpdate());

        registerPopupActionForComponent(
                applicabilityTableAddAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTableInsertBAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTableInsertAAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTableCopyAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTablePasteAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTablePasteAddAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTablePasteIBAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTablePasteIAAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                new TActionSeparator(), getCastedSubPanel().getApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(
                applicabilityTableRemoveAction, getCastedSubPanel().getApplicabilityTable(), canUpdate());
    }


    /**
     * Replaces one reference of the usage at visible row row with newRef, changing that usage
     * object in place; this method calls neither editionPerformed nor a listener. For FraEntryExit
     * only the first array entry changes: left sets its FRA airspace, otherwise its bordering
     * airspace. FraIntermediate ignores left. Both airspace cases cast newRef to AirspaceHeader,
     * so a header of another kind fails the cast.
     */
    public void updatePointUsage(
            final EnvObjectHeader newRef,
            int row,
            final boolean left) {
        PointUsage pointUsage = (PointUsage)((PointUsageMasterTableModel)getCastedSubPanel()
                .getMasterTable().getModel())
                    .getObjectAtVisibleRow(row);

        PointUsageReferenceLocation pointUsageReferenceLocation =
                pointUsage.getReferenceLocation();
        PointUsageReferenceLocationMappingType type = pointUsageReferenceLocation.getDiscriminant();

        // "left" selects the first of the two references shown for the usage
        switch(type) {
            case FraArrivalDeparture:
                // For example, left true writes slot 0 of the array, and left false writes slot 1.
                pointUsageReferenceLocation.getFraArrivalDeparture()[
                    left ? 0 : 1] = newRef;
                break;
            case FraEntryExit:
                AirspaceHeader airspaceHeader = (AirspaceHeader)newRef;

                if (left) {
                    pointUsageReferenceLocation
                            .getFraEntryExit()[0].setFraAirspace(airspaceHeader);
                } else {
                    pointUsageReferenceLocation
                            .getFraEntryExit()[0].setBorderingAirspace(airspaceHeader);
                }

                break;
            case FraIntermediate:
                airspaceHeader = (AirspaceHeader)newRef;
                pointUsageReferenceLocation.setFraIntermediate(airspaceHeader);
                break;
            // None is rejected with IllegalArgumentException, while any other value not listed
            // falls to default and changes nothing.
            case None:
                throw new IllegalArgumentException();
            default:
                break;
        }
    }


    /**
     * Every new master row, added or inserted, starts as an empty usage of type FraArrival.
     */
    private static PointUsage createPointUsage() {
        final PointUsage pointUsage = PointUsageHelper.getEmptyPointUsage(PointUsageType.FraArrival);
        return pointUsage;
    }


    private void initMasterTableActions() {
        final TableActionListener<PointUsage> listener =
                new TableActionListener<PointUsage>() {
                    // A copy only reports success and refreshes enabling, and nothing in the point
                    // state changes.
                    public void elementsCopied() {
                        showMessage("OK, copy completed");
                        refreshDetailViewState();
                    }


                    public void tableChanged(
                            ChmiSortableTableModel<PointUsage> tableModel) {
                        // The original content is used rather than the visible rows, so rows that
                        // are reordered or not visible still reach the state. The whole usage
                        // array is replaced, then editionPerformed(false) is called.
                        final List<PointUsage> list = tableModel.getOriginalContent();
                        final PointState ptState = (PointState)getEnvObjectState();
                        ptState.setPointUsage(list.toArray(new PointUsage[list.size()]));
                        editionPerformed(false);
                    }
                };

        masterTableAddAction = new AddAction<PointUsage>(
                pointUsageMasterTableModel, listener) {
            private static final long serialVersionUID = -927358598119291795L;

            protected PointUsage createNewElement() {
                return createPointUsage();
            }
        };

        // The two insert actions differ only in the boolean passed to InsertAction, and both build
        // new rows with createPointUsage.
        masterTableInsertBAction = new InsertAction<PointUsage>(
                pointUsageMasterTableModel, listener, true) {
            private static final long serialVersionUID = 1462120310370173288L;

            protected PointUsage createNewElement() {
                return createPointUsage();
            }
        };

        masterTableInsertAAction = new InsertAction<PointUsage>(
                pointUsageMasterTableModel, listener, false) {
            private static final long serialVersionUID = -5384058796321470383L;

            protected PointUsage createNewElement() {
                return createPointUsage();
            }
        };

        masterTableCopyAction = new CopyAction<PointUsage>(
                pointUsageMasterTableModel, listener) {
            private static final long serialVersionUID = -6172204663844064045L;

            // Only the display name of the copied content; the paste actions still accept nothing
            // but PointUsage, through getAllowedFlavoursInMasterTable.
            protected String getFlavourVisualName() {
                return "Routing Sequence(s)";
            }
        };

        masterTablePasteAction = new PasteAction<PointUsage>(
                pointUsageMasterTableModel, listener) {
            private static final long serialVersionUID = 8441932121407619194L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInMasterTable();
            }
        };

        masterTablePasteAddAction = new PasteAddAction<PointUsage>(
                pointUsageMasterTableModel, listener) {
            private static final long serialVersionUID = -5113543861790158516L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInMasterTable();
            }
        };

        masterTablePasteIBAction = new PasteInsertAction<PointUsage>(
                pointUsageMasterTableModel, listener, true) {
            private static final long serialVersionUID = -7818673656004386269L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInMasterTable();
            }
        };

        masterTablePasteIAAction = new PasteInsertAction<PointUsage>(
                pointUsageMasterTableModel, listener, false) {
            private static final long serialVersionUID = -5346201615298947186L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInMasterTable();
            }
        };

        masterTableRemoveAction = new RemoveAction(pointUsageMasterTableModel, listener, true, true);

        // Opens a display of the environment objects referenced by one usage, running the task in
        // the foreground through ctrl with the base context extended by Display.
        showDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = 2496003430921754231L;

            public void actionPerformed(ActionEvent e) {
                ctrl.launchTaskInForeground(
                        new ShowDetailFromEnvObjectListTask<PointHeader, Point, PointUpdate, PointState, PtEditionControllerStub>(
                            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                            getBaseContext().append(EnvContext.Display)) {
                            // The selected visible row is mapped to the original content with
                            // indexOf, so sorting does not change which usage is read, and with no
                            // selection visible row 0 is used. Each of the getElementCount
                            // reference headers is kept only if its uid is non-null and
                            // isEnvObjectRefValid accepts it. For example, two references with one
                            // unset uid give a one-element list.
                            public List<EnvObjectHeader> getList() {
                                int selectedIndex = pointUsageMasterTableModel.getTable()
                                    .getSelectedRow();
                                List<PointUsage> original = pointUsageMasterTableModel.getOriginalContent();
                                int selectedOriginalIndex = original.indexOf(
                                        pointUsageMasterTableModel.getObjectAtVisibleRow(
                                                selectedIndex == -1 ? 0 : selectedIndex));
                                PointUsage pointUsage = original.get(selectedOriginalIndex);
                                List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();
                                int fields = PointUsageHelper.getElementCount(
                                        pointUsage.getReferenceLocation());
                                EnvObjectHeader elementToBeAdded;

                                for (int i = 0; i < fields; i++) {
                                    elementToBeAdded = PointUsageHelper.getNthIdFromPointUsageForPrinting(
                                            i, pointUsage.getReferenceLocation());

                                    if (elementToBeAdded.getUid() != null) {
                                        if (isEnvObjectRefValid(elementToBeAdded)) {
                                            envRefList.add(elementToBeAdded);
                                        }
                                    }
                                }

                                return envRefList;
                            }
                        });
            }
        };
    }


    /**
     * Builds a new single-entry list on each call, so the master paste actions accept only
     * PointUsage content.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInMasterTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(PointUsage.class);
        return list;
    }


    /**
     * Follows the same pattern for the applicability paste actions, admitting only
     * ExtSpecialDayTimeTable.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInapplicabilityTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(ExtSpecialDayTimeTable.class);
        return list;
    }


    /**
     * New applicability rows take the current state's period, so getEnvObjectState() must return a
     * state whenever an add or insert runs.
     */
    private ExtSpecialDayTimeTable createExtSpecialDayTimeTable() {
        return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
    }


    /**
     * Builds the same set of actions as the master table, but over the given applicability model,
     * and every edit is written into the usage selected in the master table.
     */
    private void initApplicabilityTableActions(
            final SpecialDaysAvailabilityTableModel model) {
        final TableActionListener<ExtSpecialDayTimeTable> listener =
                new TableActionListener<ExtSpecialDayTimeTable>() {
                    public void elementsCopied() {
                        showMessage("OK, copy completed");
                        refreshDetailViewState();
                    }


                    public void tableChanged(
                            ChmiSortableTableModel<ExtSpecialDayTimeTable> tableModel) {
                        // Takes the usage at the master table's selected visible row and replaces
                        // its applicability array with the model's original content, then calls
                        // editionPerformed(false). This relies on exactly one master row being
                        // selected, which the enabling rules and the paste-add override require
                        // before an edit can run.
                        final PointUsageMasterTableModel pointUsageMasterTableModel =
                                (PointUsageMasterTableModel)getCastedSubPanel()
                                .getMasterTable().getModel();
                        final PointUsage rs = (PointUsage)pointUsageMasterTableModel.getObjectAtVisibleRow(
                                pointUsageMasterTableModel.getTable().getSelectedRow());
                        final List<ExtSpecialDayTimeTable> list =
                                tableModel.getOriginalContent();
                        rs.setApplicability(
                                list.toArray(new ExtSpecialDayTimeTable[list.size()]));
                        editionPerformed(false);
                    }
                };

        applicabilityTableAddAction = new AddAction<ExtSpecialDayTimeTable>(
                model, listener) {
            private static final long serialVersionUID = 4242617528648738483L;

            protected ExtSpecialDayTimeTable createNewElement() {
                return createExtSpecialDayTimeTable();
            }
        };

        applicabilityTableInsertBAction = new InsertAction<ExtSpecialDayTimeTable>(
                model, listener, true) {
            private static final long serialVersionUID = -5377991293531550724L;

            protected ExtSpecialDayTimeTable createNewElement() {
                return createExtSpecialDayTimeTable();
            }
        };

        applicabilityTableInsertAAction = new InsertAction<ExtSpecialDayTimeTable>(
                model, listener, false) {
            private static final long serialVersionUID = -5150860548027689427L;

            protected ExtSpecialDayTimeTable createNewElement() {
                return createExtSpecialDayTimeTable();
            }
        };

        applicabilityTableCopyAction = new CopyAction<ExtSpecialDayTimeTable>(
                model, listener) {
            private static final long serialVersionUID = 771546670531739244L;

            protected String getFlavourVisualName() {
                return "Applicability";
            }
        };

        applicabilityTablePasteAction = new PasteAction<ExtSpecialDayTimeTable>(
                model, listener) {
            private static final long serialVersionUID = -6458291477282502502L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInapplicabilityTable();
            }
        };

        applicabilityTablePasteAddAction = new PasteAddAction<ExtSpecialDayTimeTable>(
                model, listener) {
            private static final long serialVersionUID = 331547462949831022L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInapplicabilityTable();
            }

            // Adds the single-usage check whenever the action's enabled state is queried, on top
            // of the flag that refreshApplicabilityTableActionState sets for paste-add without
            // that check.
            public boolean isEnabled() {
                return super.isEnabled() &&
                    ((PointUsageMasterTableModel)getCastedSubPanel().getMasterTable()
                        .getModel()).getTable().getSelectedRowCount() == 1;
            }
        };

        applicabilityTablePasteIBAction = new PasteInsertAction<ExtSpecialDayTimeTable>(
                model, listener, true) {
            private static final long serialVersionUID = -3643777282348529691L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInapplicabilityTable();
            }
        };

        applicabilityTablePasteIAAction = new PasteInsertAction<ExtSpecialDayTimeTable>(
                model, listener, false) {
            private static final long serialVersionUID = 9002180461262731212L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInapplicabilityTable();
            }
        };

        applicabilityTableRemoveAction = new RemoveAction(model, listener);
    }


    /**
     * Reads the period of whichever state is currently displayed, so the result follows the panel
     * when it switches to another state.
     */
    public Period getStatePeriod() {
        return getEnvObjectState().getPeriod();
    }


    //
    // Instance fields
    //

    private PointUsageMasterTableModel pointUsageMasterTableModel;

    /**
     * The master table actions are created in initMasterTableActions and stay null until initPanel
     * has run, although the refresh and popup registration methods dereference them.
     */
    private Action masterTableAddAction;
    private Action masterTableInsertBAction;
    private Action masterTableInsertAAction;
    private Action masterTableCopyAction;
    private Action masterTablePasteAction;
    private Action masterTablePasteAddAction;
    private Action masterTablePasteIBAction;
    private Action masterTablePasteIAAction;
    private Action masterTableRemoveAction;

    /**
     * Lists the objects referenced by the selected usage, and is enabled without any edit right.
     */
    private Action showDetailAction;

    /**
     * The applicability actions are created in initApplicabilityTableActions around the model
     * built in initPanel.
     */
    private Action applicabilityTableAddAction;
    private Action applicabilityTableInsertBAction;
    private Action applicabilityTableInsertAAction;
    private Action applicabilityTableCopyAction;
    private Action applicabilityTablePasteAction;
    private Action applicabilityTablePasteAddAction;
    private Action applicabilityTablePasteIBAction;
    private Action applicabilityTablePasteIAAction;
    private Action applicabilityTableRemoveAction;

    /**
     * Stored by initPanel, and used by showDetailAction to launch its task.
     */
    private PtEditionControllerImpl ctrl;
}
