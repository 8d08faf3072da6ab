/*
 * Edits the general information of one terminal procedure route (SID, STAR or IAP) in the route
 * detail view: identifiers, note, synonyms, connected aerodrome, runways, connecting points,
 * category and auto DST. initPanel must run first, because it stores the edition controller,
 * creates every action and wires each widget so that a user change goes straight into the route
 * object or its current state. fillOrEmptyPanel copies that state back into the widgets, but only
 * when the user has access to the route's subtype. refreshDetailViewState sets what is editable or
 * visible from the panel's active flag and the per-field rights for the edition mode. Choosing an
 * aerodrome splices it into the complete track and starts foreground tasks;
 * extractRunwayDirectionsFromAerodrome turns the loaded aerodrome's runway directions into the
 * route's runway list.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvCommonUtils;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.rt.LoadRunwayForAerodromeTask;
import selveria.cfmu.chmi.task.env.rt.RefreshRouteTrackTask;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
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
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.TerminalProcedureRouteInfoPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RunwayType;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RunwayInfo;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureIapRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureStarRouteState;
import selveria.cfmu.cua.domain.env.update.rt.RouteUpdate;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * This PanelController deals with Route Info panel in the RT Detail View of CHMI.
 */
public class TerminalProcedureRouteInfoPanelController extends
        EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> implements
        InitialApproachFixListener {

    /**
     * Edition controller given to initPanel. It serves as the lookup source of the aerodrome
     * auto-completion, and setAerodrome uses it for the base context and to launch foreground
     * tasks.
     */
    private RtEditionControllerImpl ctrl;

    // --- Actions ---
    private Action synonymTableAddAction;
    /**
     * These synonym table actions, and the add action above, stay null until
     * initSynonymTableActions runs from initPanel. refreshSynonymTableActionState and
     * registerPopupActionsForComponents use all of them.
     */
    private Action synonymTableInsertBAction;
    private Action synonymTableInsertAAction;
    private Action synonymTableCopyAction;
    private Action synonymTablePasteAction;
    private Action synonymTablePasteAddAction;
    private Action synonymTablePasteIBAction;
    private Action synonymTablePasteIAAction;
    private Action synonymTableRemoveAction;

    /**
     * Created in initAerodromeTextFieldAction and added to the popup of the aerodrome field. Its
     * own isEnabled also needs a valid aerodrome reference, so the active flag set in
     * refreshDetailViewState is not the only condition.
     */
    private Action aerodromeShowDetailAction;

    /**
     * Stores the controller and binds each widget to its setter, so edits reach the state at once
     * and need no separate save step. It builds the synonym actions before
     * refreshSynonymTableActionState can be triggered by a selection, and it builds the aerodrome
     * action last. Call it once, before the first refresh.
     */
    protected void initPanel(RtEditionControllerImpl controller) {
        this.ctrl = controller;

        getCastedSubPanel().getIdTextField().getDocument()
            .addDocumentListener(new DocListener(getCastedSubPanel().getIdTextField()) {
                @Override
                protected void doChanged() {
                    // Runs on every change to the id field's text, so setId sees each intermediate
                    // value as the user types.
                    setId(getCastedSubPanel().getIdTextField().getText());
                }
            });

        getCastedSubPanel().getNoteTextArea().getDocument()
            .addDocumentListener(new DocListener(getCastedSubPanel().getNoteTextArea()) {
                @Override
                protected void doChanged() {
                    setNote(getCastedSubPanel().getNoteTextArea().getText());
                }
            });

        getCastedSubPanel().getNonIcaoIdTextField().getDocument()
            .addDocumentListener(new DocListener(getCastedSubPanel().getNonIcaoIdTextField()) {
                @Override
                protected void doChanged() {
                    setNonIcaoId(getCastedSubPanel().getNonIcaoIdTextField().getText());
                }
            });

        getCastedSubPanel().getVirtualLengthTextField().getDocument()
            .addDocumentListener(new DocListener(getCastedSubPanel().getVirtualLengthTextField()) {
                @Override
                protected void doChanged() {
                    // The text is parsed only when it is not blank. Clearing the field therefore
                    // leaves the last stored virtual length as it was. refreshDetailViewState
                    // never makes this field editable, so its text normally comes from
                    // fillOrEmptyPanel.
                    String txt = getCastedSubPanel().getVirtualLengthTextField().getText();
                    if (txt.trim().length() > 0) {
                        setVirtualLength(Integer.parseInt(txt));
                    }
                }
            });

        getCastedSubPanel().getAircraftTypeRestrictionCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // The caller's refreshing flag is saved and forced to true for the state update,
                // then restored. Anything that checks isRefreshing during the write sees true, and
                // the outer value is back afterwards.
                boolean refreshing = isRefreshing();
                setRefreshing(true);
                setAircraftTypeRestriction(getCastedSubPanel().getAircraftTypeRestrictionCheckBox().isSelected());
                setRefreshing(refreshing);
            }
        });

        // Completion for the connected aerodrome searches aerodromes in the panel's data release,
        // within the current state's period. It shows the state's stored aerodrome as its current
        // value and uses the ICAO/IATA option model to pick the identifier style.
        getCastedSubPanel().getConnectsToAdTextField().setController(
            new EnvAutoCompletableStdTextFieldController<RouteHeader, Route, RouteUpdate, EnvObjectState>(
                getCastedSubPanel().getConnectsToAdTextField(), ctrl, EnvObjectType.AERODROME,
                "Terminal Procedure AD", getCastedSubPanel().getIcaoIataOptionPanel().getModel()) {

                @Override
                public EnvObjectHeader getStoredValue() {
                    return ((TerminalProcedureRouteState) TerminalProcedureRouteInfoPanelController.this.getEnvObjectState())
                        .getAerodrome();
                }

                @Override
                public UsageContext getContext() {
                    return TerminalProcedureRouteInfoPanelController.this.getBaseContext().append(EnvContext.AutoComplete);
                }

                @Override
                public ChmiDataRelease getDataRelease() {
                    return TerminalProcedureRouteInfoPanelController.this.getDataRelease();
                }

                @Override
                public Period getQueryPeriod() {
                    return TerminalProcedureRouteInfoPanelController.this.getEnvObjectState().getPeriod();
                }
            });

        // A selected option means specific runways, so setSpecificRunway stores the inverse as
        // connected-to-all-runways.
        getCastedSubPanel().getSpecificOptionPanel().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setSpecificRunway(getCastedSubPanel().getSpecificOptionPanel().getSelected());
            }
        });

        EnvTable synTable = getCastedSubPanel().getSynonymTable();
        // Insert, copy, paste and remove need a selected synonym row, so their enabled state is
        // worked out again on every selection change.
        synTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                refreshSynonymTableActionState();
            }
        });

        // This model is not passed to setModel here. The inherited tableListener is attached to
        // whatever synTable.getModel() returns, and the actions below act on synModel.
        SynonymTableModel synModel = new SynonymTableModel(this, synTable,
                (TerminalProcedureRouteState) getEnvObjectState());
        synTable.getModel().addTableModelListener(tableListener);

        initSynonymTableActions(synModel);

        EnvTable runTable = getCastedSubPanel().getRunwayTable();
        // The supplier is read each time it is used, not once. After setEnvObjectState swaps the
        // state, the runway model still knows whether the current route is an IAP.
        ConnectRunwaysTableModel runModel = new ConnectRunwaysTableModel(runTable, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return getEnvObjectState() instanceof TerminalProcedureIapRouteState;
            }
        });
        runTable.setModel(runModel);

        runTable.getModel().addTableModelListener(tableListener);
        // Any change to the runway table works the specific-runway option out again from the
        // connected flags. A cell edit can therefore switch the state between all runways and
        // specific runways.
        runTable.getModel().addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                updateSpecificOptionPanel();
            }
        });

        // The complete list holds RoutePointRef entries taken from the track, while the connecting
        // list holds EnvObjectHeader entries. The one renderer below can show either type.
        DefaultListModel<RoutePointRef> completeModel = new DefaultListModel<>();
        DefaultListModel<EnvObjectHeader> connectingModel = new DefaultListModel<>();

        getCastedSubPanel().getCompleteList().setModel(completeModel);
        getCastedSubPanel().getConnectingList().setModel(connectingModel);

        MyCellRenderer renderer = new MyCellRenderer();
        getCastedSubPanel().getCompleteList().setCellRenderer(renderer);
        getCastedSubPanel().getConnectingList().setCellRenderer(renderer);

        // Adds the selected complete-track points to the connecting list, skipping any already
        // there with the same uid and business id. Example: with P1 already connected and P1 and
        // P2 selected, only P2 is added. The whole list is then written to the state.
        getCastedSubPanel().getAddButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                DefaultListModel<EnvObjectHeader> connectingListModel = (DefaultListModel<EnvObjectHeader>) getCastedSubPanel()
                    .getConnectingList().getModel();
                List<RoutePointRef> values = getCastedSubPanel().getCompleteList().getSelectedValuesList();

                for (RoutePointRef value : values) {
                    if (!isPointContainedInList(value, connectingListModel)) {
                        // A new header of the point's own type is built, and the point's business
                        // id and inner uid are copied in. The connecting list thus holds header
                        // objects, not the track's RoutePointRef instances.
                        EnvObjectHeader toAdd = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper
                            .getType(value.getUid()));
                        EnvObjectHeaderHelper.setBusinessId(toAdd,
                            EnvObjectHeaderHelper.getBusinessId(value.getUid()));
                        toAdd.setUid(value.getUid().getUid());
                        connectingListModel.addElement(toAdd);
                    }
                }
                setConnectingPoints(connectingListModel);
            }
        });

        // Takes the selected headers out of the connecting list by equality; removeElement drops
        // only the first matching entry for each. The list that remains is written to the state.
        getCastedSubPanel().getRemoveButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DefaultListModel<EnvObjectHeader> connectingListModel = (DefaultListModel<EnvObjectHeader>) getCastedSubPanel()
                    .getConnectingList().getModel();
                List<EnvObjectHeader> values = getCastedSubPanel().getConnectingList().getSelectedValuesList();
                for (EnvObjectHeader value : values) {
                    connectingListModel.removeElement(value);
                }
                setConnectingPoints(connectingListModel);
            }
        });

        // Same save, force and restore of the refreshing flag as for the aircraft type restriction
        // checkbox.
        getCastedSubPanel().getAutoDstCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                boolean refreshing = isRefreshing();
                setRefreshing(true);
                setAutoDst(getCastedSubPanel().getAutoDstCheckBox().isSelected());
                setRefreshing(refreshing);
            }
        });

        getCastedSubPanel().getCategoryCombo().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                updateCategory();
            }
        });

        initAerodromeTextFieldAction();
    }

    /**
     * Maps the combo's display label through EnumFormats.STRING_TO_IAP and stores the result as
     * the category. The cast means this only runs correctly while the state is an IAP state.
     * fillOrEmptyPanel also calls it to store the combo's current label when the state has no
     * category.
     */
    private void updateCategory() {
        String comboItem = getCastedSubPanel().getCategoryCombo().getSelectedItem().toString();
        String category = EnumFormats.STRING_TO_IAP.get(comboItem);
        ((TerminalProcedureIapRouteState) getEnvObjectState()).setCategory(category);
    }

    /**
     * After each foreground task, whether it succeeded or failed, the aerodrome completion field
     * is reset. This covers the track refresh and runway load tasks started by setAerodrome.
     */
    @Override
    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
        // in either OK or KO case.
        getCastedSubPanel().getConnectsToAdTextField().reset();
    }

    private void setAutoDst(boolean selected) {
        getEnvObjectState().setAutoDSTChangeEnabled(selected);
    }

    /**
     * Derives the specific-runway option from the runway list. Example: flags [true, false] leave
     * allSelected false, so setSpecificRunway(true) stores connected-to-all-runways false. A null
     * or empty list leaves allSelected true, which means connected to all runways.
     */
    private void updateSpecificOptionPanel() {
        boolean allSelected = true;
        RunwayInfo[] infos = ((TerminalProcedureRouteState) getEnvObjectState()).getAerodromeRunways();

        for (int i = 0; infos != null && i < infos.length; i++) {
            if (!infos[i].getConnected()) {
                allSelected = false;
                break;
            }
        }
        setSpecificRunway(!allSelected);
    }

    /**
     * Tells whether the list already holds the point. Elements may be EnvObjectHeader or
     * RoutePointRef; a match needs both the inner uid and the business id to be equal. Elements of
     * other types are skipped, and an empty list gives false.
     */
    private static boolean isPointContainedInList(RoutePointRef point, ListModel<?> list) {
        for (int i = 0; i < list.getSize(); i++) {
            if (list.getElementAt(i) instanceof EnvObjectHeader) {
                if (((EnvObjectHeader) list.getElementAt(i)).getUid().equals(point.getUid().getUid()) &&
                    EnvObjectHeaderHelper.getBusinessId(((EnvObjectHeader) list.getElementAt(i)))
                        .equals(EnvObjectHeaderHelper.getBusinessId(point.getUid()))) {
                    return true;
                }
            } else if (list.getElementAt(i) instanceof RoutePointRef) {
                if (((RoutePointRef) list.getElementAt(i)).getUid().getUid().equals(point.getUid().getUid()) &&
                    EnvObjectHeaderHelper.getBusinessId(((RoutePointRef) list.getElementAt(i)).getUid())
                        .equals(EnvObjectHeaderHelper.getBusinessId(point.getUid()))) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see
     * selveria.cfmu.chmi.controller.env.EnvObjectPanelController#refreshDetailViewState
     * ()
     */
    @Override
    public void refreshDetailViewState() {
        // Each editable widget needs the panel to be active and the RtRights entry for its key
        // under the current edition mode. Length, type, virtual length, aircraft type restriction
        // and IAF are always read-only here. Which widgets are visible depends on the state's
        // subtype.
        boolean active = isActive();

        // Rights are checked per field through RtRights.
        TerminalProcedureRouteInfoPanel infoPanel = ((RtDetailPanel) view).getTerminalProcedureRouteInfoPanel();

        infoPanel.getIdTextField().setEditable(active && RtRights.getRight("TP_ID", getEditionMode()));
        infoPanel.getNoteTextArea().setEditable(active && RtRights.getRight("TP_NOTE", getEditionMode()));

        // Length and type are display-only; fillOrEmptyPanel fills them from the state and the
        // route class.
        infoPanel.getLengthTextField().setEditable(false);
        infoPanel.getTypeTextField().setEditable(false);

        infoPanel.getNonIcaoIdTextField()
            .setEditable(active && RtRights.getRight("TP_NON_ICAO_ID", getEditionMode()));

        // Synonym Table
        ((SynonymTableModel) infoPanel.getSynonymTable().getModel()).setEditable(active &&
            RtRights.getRight("TP_SYNONYM", getEditionMode()));
        // The synonym actions depend on the same right as the synonym table, so they are
        // recomputed with it.
        refreshSynonymTableActionState();

        // Reference to the Aerodrome object
        infoPanel.getConnectsToAdTextField().setEditable(active &&
            RtRights.getRight("TP_CONNECTS_TO_AD", getEditionMode()));

        infoPanel.getVirtualLengthTextField().setEditable(false);

        infoPanel.getAircraftTypeRestrictionCheckBox().setEnabled(false);

        infoPanel.getSpecificOptionPanel().setEditable(active &&
            RtRights.getRight("TP_RUNWAYS", getEditionMode()));

        // IAP states hide the specific-runway option; their runways come with only the first one
        // connected by default, as set in extractRunwayDirectionsFromAerodrome.
        infoPanel.getSpecificOptionPanel().setVisible(
            !(getEnvObjectState() instanceof TerminalProcedureIapRouteState));

        // Connect runways table
        ((ConnectRunwaysTableModel) infoPanel.getRunwayTable().getModel()).setEditable(active &&
            RtRights.getRight("TP_RUNWAYS", getEditionMode()));

        // Connecting list
        infoPanel.getCompleteList().setEnabled(active &&
            RtRights.getRight("TP_CONNECTING_LIST", getEditionMode()));

        infoPanel.getConnectingList().setEnabled(active &&
            RtRights.getRight("TP_CONNECTING_LIST", getEditionMode()));

        infoPanel.getAddButton().setEnabled(active &&
            RtRights.getRight("TP_CONNECTING_LIST", getEditionMode()));

        infoPanel.getRemoveButton().setEnabled(active &&
            RtRights.getRight("TP_CONNECTING_LIST", getEditionMode()));

        // The ICAO/IATA choice follows only the aerodrome right, not the active flag, so it can
        // stay visible while the field is read-only.
        infoPanel.getIcaoIataOptionPanel().setVisible(
            RtRights.getRight("TP_CONNECTS_TO_AD", getEditionMode()));

        // The IAF field and label appear only for STAR and IAP states. The field is read-only, and
        // its text comes from fillOrEmptyPanel or initialApproachFixChanged.
        infoPanel.getIafTextField().setVisible(
            getEnvObjectState() instanceof TerminalProcedureStarRouteState ||
                getEnvObjectState() instanceof TerminalProcedureIapRouteState);
        infoPanel.getIafLabel().setVisible(
            getEnvObjectState() instanceof TerminalProcedureStarRouteState ||
                getEnvObjectState() instanceof TerminalProcedureIapRouteState);

        infoPanel.getCategoryCombo().setVisible(
            getEnvObjectState() instanceof TerminalProcedureIapRouteState);
        infoPanel.getCategoryLabel().setVisible(
            getEnvObjectState() instanceof TerminalProcedureIapRouteState);

        infoPanel.getIafTextField().setEditable(false);

        // Category
        infoPanel.getCategoryCombo().setEnabled(active &&
            RtRights.getRight("TP_CATEGORY", getEditionMode()));

        infoPanel.getAutoDstCheckBox().setEnabled(active &&
            RtRights.getRight("AUTO_DST_CHANGE", getEditionMode()));

        // Only the active part is set here; the action's own isEnabled adds the check that the
        // aerodrome reference is valid.
        aerodromeShowDetailAction.setEnabled(active);
    }

    /**
     * Empty text becomes null. The value goes to the route's bid, the business id of its header
     * reference, and the ICAO id on SID, STAR and IAP routes. Other route classes get only the bid
     * and the header.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
        if (getObject() instanceof SidRoute) {
            ((SidRoute) getObject()).setIcaoId(txt);
        } else if (getObject() instanceof StarRoute) {
            ((StarRoute) getObject()).setIcaoId(txt);
        } else if (getObject() instanceof IapRoute) {
            ((IapRoute) getObject()).setIcaoId(txt);
        }
    }

    private void setNote(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        ((TerminalProcedureRouteState) getEnvObjectState()).setNote(txt);
    }

    /**
     * Empty text becomes null. For IAP states the value is stored as the state's NM id, which
     * matches the "NM Id" label set in fillOrEmptyPanel. For other routes it goes to the route
     * object's non-ICAO id.
     */
    private void setNonIcaoId(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        if (getEnvObjectState() instanceof TerminalProcedureIapRouteState) {
            ((TerminalProcedureIapRouteState) getEnvObjectState()).setNmId(txt);
        } else {
            ((TerminalProcedureRoute) getObject()).setNonIcaoId(txt);
        }
    }

    private void setVirtualLength(int val) {
        ((TerminalProcedureRouteState) getEnvObjectState()).setVirtualLength(val);
    }

    private void setAircraftTypeRestriction(boolean selected) {
        ((TerminalProcedureRouteState) getEnvObjectState()).setAircraftTypeRestricted(selected);
    }

    /**
     * Keeps the option widget and the state in step as inverses: selected true stores
     * connected-to-all-runways false. It is called both from the option's listener and from
     * updateSpecificOptionPanel.
     */
    private void setSpecificRunway(boolean selected) {
        getCastedSubPanel().getSpecificOptionPanel().setSelected(selected);
        ((TerminalProcedureRouteState) getEnvObjectState()).setConnectedToAllRunways(!selected);
    }

    /**
     * Copies the list model into an array in display order, replaces the state's connecting points
     * with it, then reports the edit through editionPerformed(false).
     */
    private void setConnectingPoints(DefaultListModel<EnvObjectHeader> model) {

        EnvObjectHeader[] points = new EnvObjectHeader[model.getSize()];
        for (int i = 0; i < model.getSize(); i++) {
            points[i] = (EnvObjectHeader) model.get(i);
        }

        ((TerminalProcedureRouteState) getEnvObjectState()).setConnectingPoints(points);
        editionPerformed(false);
    }

    /**
     * Narrows the inherited state. It returns null when the state is missing or is not a route
     * state, and fillOrEmptyPanel depends on that null.
     */
    @Override
    protected AbstractRouteState getEnvObjectState() {
        if (super.getEnvObjectState() instanceof AbstractRouteState) {
            return (AbstractRouteState) super.getEnvObjectState();
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * selveria.cfmu.chmi.controller.env.EnvObjectPanelController#fillOrEmptyPanel()
     */
    @Override
    protected boolean fillOrEmptyPanel() {

        // Copies the current route and state into the widgets and returns whether the user may see
        // this route subtype. When access is denied, or the state is null, no widget is touched.
        Route obj = getObject();
        AbstractRouteState state = getEnvObjectState();

        if (state == null) {
            return false;
        }

        boolean hasAccess = false;

        // Access is checked per route subtype, and only for terminal procedure states. Any other
        // combination leaves hasAccess false.
        if (state instanceof TerminalProcedureRouteState) {
            if (obj instanceof SidRoute) {
                hasAccess = getAccessMgr().hasAccessTo_env_live_rt_sid_info();
            } else if (obj instanceof StarRoute) {
                hasAccess = getAccessMgr().hasAccessTo_env_live_rt_star_info();
            } else if (obj instanceof IapRoute) {
                hasAccess = getAccessMgr().hasAccessTo_env_live_rt_iap_info();
            }
        }

        if (hasAccess) {
            if (state instanceof TerminalProcedureRouteState) {
                if (obj instanceof SidRoute) {
                    setTextIfDifferent(getCastedSubPanel().getIdTextField(),
                        ((SidRoute) obj).getIcaoId());
                    setTextIfDifferent(getCastedSubPanel().getNonIcaoIdTextField(),
                        ((SidRoute) obj).getNonIcaoId());
                } else if (obj instanceof StarRoute) {
                    setTextIfDifferent(getCastedSubPanel().getIdTextField(), ((StarRoute) obj).getIcaoId());
                    setTextIfDifferent(getCastedSubPanel().getNonIcaoIdTextField(),
                        ((StarRoute) obj).getNonIcaoId());

                    // STAR routes show the business id of their initial approach fix, or an empty
                    // field when there is none.
                    if (((TerminalProcedureStarRouteState) getEnvObjectState()).getInitialApproachFix() != null) {
                        setTextIfDifferent(
                            getCastedSubPanel().getIafTextField(),
                            EnvObjectHeaderHelper
                                .getBusinessId(((TerminalProcedureStarRouteState) getEnvObjectState())
                                    .getInitialApproachFix()));
                    } else {
                        getCastedSubPanel().getIafTextField().setText("");
                    }

                } else if (obj instanceof IapRoute) {

                    // IAP routes relabel the two id fields, and the second one shows the state's
                    // NM id rather than the route's non-ICAO id.
                    getCastedSubPanel().getIdLabel().setText("Id");
                    getCastedSubPanel().getNonIcaoIdLabel().setText("NM Id");
                    setTextIfDifferent(getCastedSubPanel().getIdTextField(),
                        ((IapRoute) obj).getIcaoId());
                    setTextIfDifferent(getCastedSubPanel().getNonIcaoIdTextField(),
                        ((TerminalProcedureIapRouteState) getEnvObjectState()).getNmId());

                    if (((TerminalProcedureIapRouteState) getEnvObjectState()).getInitialApproachFix() != null) {
                        setTextIfDifferent(
                            getCastedSubPanel().getIafTextField(),
                            EnvObjectHeaderHelper
                                .getBusinessId(((TerminalProcedureIapRouteState) getEnvObjectState())
                                    .getInitialApproachFix()));
                    } else {
                        getCastedSubPanel().getIafTextField().setText("");
                    }

                    // A stored category selects its display label in the combo. Without one,
                    // updateCategory stores the combo's current label, so an IAP state always has
                    // a category after it is filled.
                    if (((TerminalProcedureIapRouteState) getEnvObjectState()).getCategory() != null) {
                        String comboItem = EnumFormats.IAP_TO_STRING.get(
                            ((TerminalProcedureIapRouteState) getEnvObjectState()).getCategory());
                        getCastedSubPanel().getCategoryCombo().setSelectedItem(comboItem);
                    } else {
                        updateCategory();
                    }
                }

                // A null length shows as an empty string, otherwise as the number; the leading
                // empty string turns both branches into text.
                setTextIfDifferent(getCastedSubPanel().getLengthTextField(),
                    "" + (((TerminalProcedureRouteState) state).isLengthNull() ? "" : Integer.valueOf(((TerminalProcedureRouteState) state).getLength())));
                setTextIfDifferent(getCastedSubPanel().getNoteTextArea(),
                    ((TerminalProcedureRouteState) state).getNote());
                setTextIfDifferent(getCastedSubPanel().getTypeTextField(),
                    RouteHelper.getVisibleRouteType(((Route) getObject()).getClass()));

                EnvTable synonymTable = getCastedSubPanel().getSynonymTable();
                // The editing row is taken as a model index before setContent replaces the
                // synonyms. Afterwards it is selected again only if it still falls within the
                // table's row count.
                int editingRow = synonymTable.convertRowIndexToModel(synonymTable.getEditingRow());
                ((SynonymTableModel) synonymTable.getModel())
                    .setContent(EnvCommonUtils
                        .convertStringArrayToComplexModelObject(((TerminalProcedureRouteState) state)
                            .getSynonyms()));
                if (editingRow != -1 && editingRow < synonymTable.getRowCount()) {
                    // table model may contain less rows than the table view
                    synonymTable.getSelectionModel().setSelectionInterval(editingRow, editingRow);
                }

                // The aerodrome field uses plain setText, not setTextIfDifferent. It shows the
                // business id, or an empty string when no aerodrome is set.
                getCastedSubPanel().getConnectsToAdTextField().setText(
                    ((TerminalProcedureRouteState) state).getAerodrome() == null
                        ? ""
                        : EnvObjectHeaderHelper.getBusinessId(((TerminalProcedureRouteState) state)
                            .getAerodrome()));

                getCastedSubPanel().getVirtualLengthTextField().setText(
                    "" + (((TerminalProcedureRouteState) state).isVirtualLengthNull() ? ""
                        : Integer.valueOf(((TerminalProcedureRouteState) state).getVirtualLength())));

                // A null restriction flag shows as unchecked, and so does a null auto DST flag
                // below.
                getCastedSubPanel().getAircraftTypeRestrictionCheckBox().setSelected(
                    ((TerminalProcedureRouteState) state).isAircraftTypeRestrictedNull() ? false
                        : ((TerminalProcedureRouteState) state).getAircraftTypeRestricted());

                // Select auto dst checkbox
                getCastedSubPanel().getAutoDstCheckBox().setSelected(
                    getEnvObjectState().isAutoDSTChangeEnabledNull() ? false
                        : getEnvObjectState().getAutoDSTChangeEnabled());

                ((ConnectRunwaysTableModel) getCastedSubPanel().getRunwayTable().getModel())
                    .setContent(((TerminalProcedureRouteState) state).getAerodromeRunways());

                ((DefaultListModel<?>) getCastedSubPanel().getCompleteList().getModel())
                    .removeAllElements();
                ((DefaultListModel<?>) getCastedSubPanel().getConnectingList().getModel())
                    .removeAllElements();

                // Both lists are cleared and rebuilt. Only POINT entries of the complete track are
                // offered, so the aerodrome entry that setAerodrome puts in the track never shows
                // in the complete list.
                if (((TerminalProcedureRouteState) state).getCompleteTrack() != null) {
                    for (int i = 0; i < ((TerminalProcedureRouteState) state).getCompleteTrack().length; i++) {
                        if (EnvObjectHeaderHelper.getType(((TerminalProcedureRouteState) state).getCompleteTrack()[i].getUid())
                            == EnvObjectType.POINT)
                            ((DefaultListModel<RoutePointRef>) getCastedSubPanel().getCompleteList().getModel())
                                .addElement(((TerminalProcedureRouteState) state).getCompleteTrack()[i]);
                    }
                }
                // Connecting points are added as stored, in array order.
                if (((TerminalProcedureRouteState) state).getConnectingPoints() != null) {
                    for (int i = 0; i < ((TerminalProcedureRouteState) state).getConnectingPoints().length; i++) {
                        ((DefaultListModel<EnvObjectHeader>) getCastedSubPanel().getConnectingList().getModel())
                            .addElement(((TerminalProcedureRouteState) state).getConnectingPoints()[i]);
                    }
                }

            }
        }

        return hasAccess;
    }

    /**
     * The detail action opens the aerodrome that the current state refers to, in the panel's own
     * context and data release. It reads the aerodrome when it runs, not when it is built.
     */
    private void initAerodromeTextFieldAction() {
        aerodromeShowDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = -2566009617042927559L;

            @Override
            public void actionPerformed(ActionEvent e) {

                ChmiControllerAccess
                    .getChmiControllerImplInstance()
                    .getEnvApplication()
                    .showDetail(
                        getBaseContext(),
                        getDataRelease(),
                        ((TerminalProcedureRouteState) getEnvObjectState())
                            .getAerodrome());
            }

            @Override
            public boolean isEnabled() {
                // Enabled only if the action's own flag is set and the current aerodrome reference
                // passes isEnvObjectRefValid.
                return super.isEnabled() && isEnvObjectRefValid(((TerminalProcedureRouteState) getEnvObjectState()).getAerodrome());
            }
        };
    }

    /**
     * Every synonym action shares one listener. After any change it writes the whole table content
     * back to the state as a string array and reports the edit. After a copy it shows a message
     * and refreshes the view state.
     */
    private void initSynonymTableActions(SynonymTableModel model) {

        // Synonyms Table Actions
        TableActionListener<StringComplexModelObject> listener =
            new TableActionListener<StringComplexModelObject>() {

                public void tableChanged(ChmiSortableTableModel<StringComplexModelObject> tableModel) {
                    // The content taken from getOriginalContent is what reaches the state,
                    // converted element by element to strings.
                    List<StringComplexModelObject> list = tableModel.getOriginalContent();

                    ((TerminalProcedureRouteState) getEnvObjectState())
                        .setSynonyms(EnvCommonUtils.convertComplexModelObjectToStringArray(list
                            .toArray(new StringComplexModelObject[list.size()])));
                    editionPerformed(false);
                }

                public void elementsCopied() {
                    showMessage("OK, copy completed");
                    refreshDetailViewState();
                }
            };

        synonymTableAddAction =
            new AddAction<StringComplexModelObject>(model, listener) {
                private static final long serialVersionUID = -8473797479146397385L;

                protected StringComplexModelObject createNewElement() {
                    return ComplexModelObjectFactory.createStringComplexModelObject();
                }
            };

        // The two insert actions differ only in the boolean passed to InsertAction, as do the two
        // paste-insert actions below. Each inserts a new empty string object from the factory.
        synonymTableInsertBAction = new InsertAction<StringComplexModelObject>(model, listener, true) {

            private static final long serialVersionUID = 3026109883323314941L;

            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory.createStringComplexModelObject();
            }
        };

        synonymTableInsertAAction = new InsertAction<StringComplexModelObject>(model, listener, false) {

            private static final long serialVersionUID = -2850095263325905445L;

            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory.createStringComplexModelObject();
            }
        };

        synonymTableCopyAction = new CopyAction<StringComplexModelObject>(model, listener) {
            private static final long serialVersionUID = -9052000159838735388L;

            protected String getFlavourVisualName() {
                return "Synonym(s)";
            }
        };

        // All four paste variants accept the same flavour list from getAllowedFlavoursInTable.
        synonymTablePasteAction = new PasteAction<StringComplexModelObject>(model, listener) {

            private static final long serialVersionUID = -693245328184196147L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        synonymTablePasteAddAction = new PasteAddAction<StringComplexModelObject>(model, listener) {

            private static final long serialVersionUID = 2580976739417622520L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        synonymTablePasteIBAction = new PasteInsertAction<StringComplexModelObject>(model, listener, true) {

            private static final long serialVersionUID = 3686822090265963723L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        synonymTablePasteIAAction = new PasteInsertAction<StringComplexModelObject>(model, listener, false) {

            private static final long serialVersionUID = 8711114693687180597L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        synonymTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * In case the copy/paste actions are used for the synonyms.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {

        // A new one-element list is built on each call, so callers may change it without touching
        // other pastes.
        List<Class<? extends ComplexModelObject>> list = new ArrayList<>();

        list.add(selveria.cfmu.chmi.model.env.common.StringComplexModelObject.class);

        return list;
    }

    /**
     * Add and paste-add need no selected row, but insert, paste and the paste-insert variants do.
     * Copy depends on canUpdate instead of the synonym right. Remove is also allowed in
     * CREATING_LIVE mode when the synonym right is missing.
     */
    protected void refreshSynonymTableActionState() {
        boolean active = isActive();
        boolean synSelected = getCastedSubPanel().getSynonymTable().getSelectedRow() >= 0;

        synonymTableAddAction
            .setEnabled(active && RtRights.getRight("TP_SYNONYM", getEditionMode()));
        synonymTableInsertBAction
            .setEnabled(active && synSelected && RtRights.getRight("TP_SYNONYM", getEditionMode()));
        synonymTableInsertAAction
            .setEnabled(active && synSelected && RtRights.getRight("TP_SYNONYM", getEditionMode()));

        synonymTableCopyAction.setEnabled(active && synSelected && canUpdate());

        synonymTablePasteAction
            .setEnabled(active && synSelected && RtRights.getRight("TP_SYNONYM", getEditionMode()));
        synonymTablePasteAddAction
            .setEnabled(active && RtRights.getRight("TP_SYNONYM", getEditionMode()));
        synonymTablePasteIBAction
            .setEnabled(active && synSelected && RtRights.getRight("TP_SYNONYM", getEditionMode()));
        synonymTablePasteIAAction
            .setEnabled(active && synSelected && RtRights.getRight("TP_SYNONYM", getEditionMode()));

        synonymTableRemoveAction.setEnabled(active && synSelected &&
            (RtRights.getRight("TP_SYNONYM", getEditionMode()) ||
                getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE));

    }

    /*
     * @see
     * selveria.cfmu.chmi.controller.env.EnvObjectPanelController#getName()
     */
    @Override
    public String getName() {
        return "Info";
    }

    /*
     * (non-Javadoc)
     * @see
     * selveria.cfmu.chmi.controller.env.EnvObjectPanelController#getId()
     */
    @Override
    public int getId() {
        return 1;
    }

    /**
     * Stores the aerodrome. A null reference stops there, leaving the track and runways as they
     * were. Otherwise the track's first aerodrome entry is repointed, or one is spliced in, then a
     * track refresh and a runway load are started in the foreground.
     */
    protected void setAerodrome(EnvObjectHeader ref) {
        ((TerminalProcedureRouteState) getEnvObjectState()).setAerodrome(ref);

        if (ref != null) {
            int adRefIndex = getAerodromeIndexInTrack();

            if (adRefIndex == -1) {
                updateRouteTrackWithAerodrome(ref);
            } else {
                ((TerminalProcedureRouteState) getEnvObjectState()).getCompleteTrack()[adRefIndex].setUid(ref);
            }

            ctrl.launchTaskInForeground((AbstractTask)
                    new RefreshRouteTrackTask(ctrl.getBaseContext().append(EnvContext.AutoComplete)));

            // The runway task gets a new AerodromeHeader carrying the same business id and uid as
            // the chosen reference.
            AerodromeHeader adRef = new AerodromeHeader();
            EnvObjectHeaderHelper.setBusinessId(adRef, EnvObjectHeaderHelper.getBusinessId(ref));
            adRef.setUid(ref.getUid());
            ctrl.launchTaskInForeground((AbstractTask)
                    new LoadRunwayForAerodromeTask(ctrl.getBaseContext().append(EnvContext.AutoComplete),
                            getDataRelease(), adRef));
        }
    }

    /**
     * Returns the index of the first AERODROME entry in the complete track, or -1 when none is
     * present.
     */
    private int getAerodromeIndexInTrack() {
        RoutePointRef[] trackArray = ((TerminalProcedureRouteState) getEnvObjectState()).getCompleteTrack();

        for (int i = 0; i < trackArray.length; i++) {
            if (EnvObjectHeaderHelper.getType(trackArray[i].getUid()) == EnvObjectType.AERODROME) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Puts the aerodrome where the route touches it. STAR and IAP tracks get it at the end, SID
     * tracks at the start. Example: track [P1, P2] becomes [P1, P2, AD] for a STAR and [AD, P1,
     * P2] for a SID. Any other route type throws IllegalStateException.
     */
    private void updateRouteTrackWithAerodrome(EnvObjectHeader ref) {
        RoutePointRef[] trackArray = ((TerminalProcedureRouteState) getEnvObjectState()).getCompleteTrack();

        List<RoutePointRef> trackList = new ArrayList<>();
        RoutePointRef adRef = new RoutePointRef();
        adRef.setUid(ref);

        if (RouteHelper.getRouteType(getObject().getClass()) == RouteType.STAR ||
            RouteHelper.getRouteType(getObject().getClass()) == RouteType.IAP) {
            for (RoutePointRef point : trackArray) {
                trackList.add(point);
            }
            trackList.add(adRef);
        } else if (RouteHelper.getRouteType(getObject().getClass()) == RouteType.SID) {
            trackList.add(adRef);
            for (RoutePointRef point : trackArray) {
                trackList.add(point);
            }
        } else {
            throw new IllegalStateException();
        }

        ((TerminalProcedureRouteState) getEnvObjectState()).setCompleteTrack(trackList.toArray(new RoutePointRef[trackList.size()]));
    }

    @Override
    protected void setEnvObjectState(EnvObjectState state) {
        // The superclass stores the new state first. The synonym model is then pointed at it, when
        // both exist, so that later table edits work on the current state.
        super.setEnvObjectState(state);

        TableModel tableModel =
            ((RtDetailPanel) view).getTerminalProcedureRouteInfoPanel().getSynonymTable().getModel();
        if (tableModel != null && state instanceof TerminalProcedureRouteState) {
            ((SynonymTableModel) tableModel).setEnvObjectState(((TerminalProcedureRouteState) state));
        }
    }

    /**
     * One JLabel is reused for every cell, so each call sets again the text, colours, enabled
     * flag, font and opacity. A value left over from another cell would otherwise show.
     */
    class MyCellRenderer extends JLabel implements ListCellRenderer<Object> {
        private static final long serialVersionUID = 2089995871921808069L;

        public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            String renderingValue = "";

            // Both element types show their business id; any other value shows as an empty label.
            if (value instanceof RoutePointRef) {
                renderingValue = EnvObjectHeaderHelper.getBusinessId(((RoutePointRef) value).getUid());
            }

            if (value instanceof EnvObjectHeader) {
                renderingValue = EnvObjectHeaderHelper.getBusinessId(((EnvObjectHeader) value));
            }

            this.setText(renderingValue);
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            // JLabel is not opaque by default, so without this the selection background would not
            // be painted.
            setOpaque(true);

            return this;
        }
    }

    /**
     * @see AbstractPanelController#highlight(ValidationContext)
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // Assumes that error items describe a property path. The additional attributes branch
        // reads item 1 without a length check.
        if (error.getItems().length > 0) {
            // The first item of the property path picks the branch. Example: items [states, object
            // states attributes, note] reach the third check and highlight the note area. A
            // "states" path needs more than two items before item 2 is read. A
            // connected-to-all-runways match highlights nothing.
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(RtEscErrors.EscPnUid)) {
                getCastedSubPanel().getIdTextField().highlight();
            } else if (firstProperty.equals(RtEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnIcaoId)) {
                    getCastedSubPanel().getIdTextField().highlight();
                } else if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnNonIcaoId)) {
                    getCastedSubPanel().getNonIcaoIdTextField().highlight();
                } else if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnType)) {
                    getCastedSubPanel().getTypeTextField().highlight();
                }
            } else if (firstProperty.equals("states") && error.getItems().length > 2 &&
                error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)) {
                if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnNote)) {
                    getCastedSubPanel().getNoteTextArea().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnLength)) {
                    getCastedSubPanel().getLengthTextField().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnVirtualLength)) {
                    getCastedSubPanel().getVirtualLengthTextField().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(
                    RtEscErrors.EscPnConnectingAerodrome)) {
                    getCastedSubPanel().getConnectsToAdTextField().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(
                    RtEscErrors.EscPnIsConnectedToAllRunways)) {
                } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnSynonyms)) {
                    getCastedSubPanel().getSynonymTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnAerodromeRunways)) {
                    getCastedSubPanel().getRunwayTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals("autoDST")) {
                    getCastedSubPanel().getAutoDstCheckBox().highlight();
                }
            }
        }
        // Returns true whether or not any widget was highlighted.
        return true;
    }

    /**
     * A field is marked mandatory only while editable and when RtRights lists its key as mandatory
     * for this route's type, so read-only panels show no mandatory marks.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {

        // Identifier
        ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable &&
            RtRights.isMandatory("TP_ID", RouteHelper.getRouteType(getObject().getClass())));

        // Note
        ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable &&
            RtRights.isMandatory("TP_NOTE", RouteHelper.getRouteType(getObject().getClass())));

        // Length
        ((MandatoryCapable) getCastedSubPanel().getLengthTextField()).setMandatory(editable &&
            RtRights.isMandatory("TP_LENGTH", RouteHelper.getRouteType(getObject().getClass())));

        // Type
        ((MandatoryCapable) getCastedSubPanel().getTypeTextField()).setMandatory(editable &&
            RtRights.isMandatory("TP_TYPE", RouteHelper.getRouteType(getObject().getClass())));

        // Non ICAO Id
        ((MandatoryCapable) getCastedSubPanel().getNonIcaoIdTextField()).setMandatory(editable &&
            RtRights.isMandatory("TP_NON_ICAO_ID", RouteHelper.getRouteType(getObject().getClass())));

        // Synonyms
        getCastedSubPanel().getSynonymTable().setMandatory(editable &&
            RtRights.isMandatory("TP_SYNONYM", RouteHelper.getRouteType(getObject().getClass())));

        // Connected to Aerodrome
        ((MandatoryCapable) getCastedSubPanel().getConnectsToAdTextField()).setMandatory(editable &&
            RtRights.isMandatory("TP_CONNECTS_TO_AD", RouteHelper.getRouteType(getObject().getClass())));

        // Virtual Length
        ((MandatoryCapable) getCastedSubPanel().getVirtualLengthTextField()).setMandatory(editable &&
            RtRights.isMandatory("TP_VIR_LENGTH", RouteHelper.getRouteType(getObject().getClass())));

        // Aircraft Type Restriction
        getCastedSubPanel().getAircraftTypeRestrictionCheckBox().setMandatory(editable &&
            RtRights.isMandatory("TP_AC_TYPE_RS", RouteHelper.getRouteType(getObject().getClass())));

        // Connecting List
        getCastedSubPanel().getRunwayTable().setMandatory(editable &&
            RtRights.isMandatory("TP_CONNECTING_LIST", RouteHelper.getRouteType(getObject().getClass())));

        // Auto DST
        getCastedSubPanel().getAutoDstCheckBox().setMandatory(editable &&
        RtRights.isMandatory("AUTO_DST_CHANGE", RouteHelper.getRouteType(getObject().getClass())));
    }

    /**
     * Builds a runway id from a direction. HELI directions use the type's text, all others use the
     * direction id's text, and null gives an empty string.
     */
    private static String buildId(RunwayDirection rwDir) {

        StringBuffer id = new StringBuffer("");
        if (rwDir != null) {
            if (rwDir.getType() == RunwayType.HELI) {
                id.append(rwDir.getType().toString());
            } else {
                id.append(rwDir.getId().toString());
            }
        }
        return id.toString();
    }

    /**
     * Picks the aerodrome state valid at the start of this route state's period and makes one
     * RunwayInfo per runway direction, in order. It then stores the list and fills the panel
     * again. A null aerodrome changes nothing.
     */
    public void extractRunwayDirectionsFromAerodrome(Aerodrome aerodrome) {
        if (aerodrome != null) {
            AerodromeState state =
                (AerodromeState) EnvUtilities.getEnvObjectStateValidAt(getEnvObjectState().getPeriod()
                    .getStart(), aerodrome.getStates());

            List<RunwayInfo> runwayInfoList =
                new ArrayList<>();
            for (int i = 0; i < state.getRunwayInfo().getRunwayDirections().length; i++) {
                RunwayInfo rtInfo = new RunwayInfo();

                RunwayDirection adDirection = state.getRunwayInfo().getRunwayDirections()[i];
                rtInfo.setId(buildId(adDirection));
                // Non-IAP routes connect every runway. IAP routes connect only the first. Example:
                // three directions on an IAP give [true, false, false], and on a SID [true, true,
                // true].
                rtInfo.setConnected(i == 0 || !(getEnvObjectState() instanceof TerminalProcedureIapRouteState));
                runwayInfoList.add(rtInfo);
            }
            ((TerminalProcedureRouteState) getEnvObjectState()).setAerodromeRunways(runwayInfoList
                .toArray(new RunwayInfo[runwayInfoList.size()]));

            fillOrEmptyPanel();
        }
    }

    @Override
    protected JPanel getSubPanel() {
        // The info panel is always the one held by the route detail view; getCastedSubPanel
        // narrows it for the typed getters used throughout.
        return (JPanel) ((RtDetailPanel) view).getTerminalProcedureRouteInfoPanel();
    }

    private TerminalProcedureRouteInfoPanel getCastedSubPanel() {
        return (TerminalProcedureRouteInfoPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // The aerodrome action is always added to the popup, and its own isEnabled decides whether
        // it can run. The synonym actions follow canUpdate, and the separator goes just before
        // remove.
        registerPopupActionForComponent(aerodromeShowDetailAction, getCastedSubPanel().getConnectsToAdTextField(), true);

        registerPopupActionForComponent(synonymTableAddAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTableInsertBAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTableInsertAAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTableCopyAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTablePasteAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTablePasteAddAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTablePasteIBAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTablePasteIAAction, getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getSynonymTable(), canUpdate());
        registerPopupActionForComponent(synonymTableRemoveAction, getCastedSubPanel().getSynonymTable(), canUpdate());


    }

    @Override
    public void initialApproachFixChanged(EnvObjectHeader newType) {
        // Shows the new fix's business id in the read-only IAF field; nothing is written to the
        // state here.
        getCastedSubPanel().getIafTextField().setText(EnvObjectHeaderHelper.getBusinessId(newType));
    }
}
