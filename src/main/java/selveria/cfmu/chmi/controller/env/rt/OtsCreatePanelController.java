/*
 * Drives the "Info" sub-panel of a route detail view. It has a display card that lists an OTS
 * route's infos by period and an edit card with a complete route track table, a summary preview
 * and create/stop buttons. initPanel wires the table listeners, buttons and actions and must run
 * first, since every task is launched through the ctrl it stores. fillOrEmptyPanel then fills
 * whichever card the edition mode selects, using the NAT signal period held statically by
 * RtQueryControllerImpl. The refresh methods enable actions from rights and selection. Every track
 * edit is written back into the route info matching that period and reported through
 * editionPerformed(false). On disposal the dialogs' listeners are released.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.query.RtQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.ots.DeleteOtsTask;
import selveria.cfmu.chmi.task.env.ots.OtsValidateAllTask;
import selveria.cfmu.chmi.task.env.ots.QueryForOtsPointsTask;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.task.env.query.ots.OtsUpdateTask;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.env.ots.OtsCompleteRouteTrackDialog;
import selveria.cfmu.chmi.view.env.ots.OtsCreateInfoPanel;
import selveria.cfmu.chmi.view.env.ots.OtsDeleteActivationDialog;
import selveria.cfmu.chmi.view.env.ots.OtsIcaoIdDialog;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.update.rt.RouteUpdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel controller for the OTS info tab, which getName and getId identify as "Info" and 6. Its
 * behaviour depends on isDisplayMode and on the static NAT signal period. Most actions are fields
 * so that the refresh methods and popup registration can reach the same instances.
 */
public class OtsCreatePanelController
    extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {
  
  // Completed Route Point panel
  private Action              trackTableShowDetailAction;
  
  /**
   * The track-table actions are created in initCompleteTrackTableAction and enabled or disabled
   * only in refreshCompleteTrackTableActionState.
   */
  private Action              trackTableAddAction;
  
  /**
   * Built with the InsertAction flag set to true; trackTableInsertAAction uses false. Both need a
   * selected row to be enabled.
   */
  private Action              trackTableInsertBAction;
  
  private Action              trackTableInsertAAction;
  
  private Action              trackTableRemoveAction;
  
  /**
   * Opens the copy/paste dialog, but only outside display mode.
   */
  private Action              trackTableCopyPasteAction;
  
  /**
   * validateTrackAction and validateAllTrackAction are installed as the actions of the copy/paste
   * dialog's two buttons.
   */
  private Action              validateTrackAction;
  
  private Action              validateAllTrackAction;
  
  // Preview panel
  private Action              showDetailMultiTableAction;
  
  /**
   * Enabled only when the object is not editable and the data release has a minor id; see
   * refreshDisplayModeActionState.
   */
  private Action              deleteDailyActivationAction;
  
  private Action              plotForPreviewForSummaryAction;
  
  /**
   * Set in initPanel. Every task in this class is launched through it, so no action may fire
   * before initPanel has run.
   */
  private RtEditionControllerImpl      ctrl;
  
  /**
   * Passed unchanged to OtsUpdateTask when the create/update button is pressed.
   */
  private EnvObjectListEditionControllerStub parent;
  
  /**
   * Created once per initCompleteTrackTableAction call and set to null when the controller is
   * disposed.
   */
  private OtsCompleteRouteTrackDialog  otsCompleteRouteTrackDialog;
  
  /**
   * Rebuilt each time the delete action fires. getDailyActivationToBeDeleted reads its selection,
   * so it is null until that action has been used at least once.
   */
  private OtsDeleteActivationDialog    dialog;
  
  private OtsSummaryTableModel         otsSummaryTableModel;
  
  /**
   * One name used in three places: the ESC key binding in the input map, the action map entry, and
   * its removal on disposal. All three must stay identical.
   */
  private final String        cancelActionName = "ESC Button";
  
  /**
   * Starts true. The only assignment in this class sets it to false, in fillOrEmptyPanel when the
   * edition mode is EDITING_LIVE.
   */
  private boolean             isDisplayMode    = true;
  
  /**
   * Wires the edit card (the track table, the create/update and stop buttons, the summary table)
   * and builds the display-card actions. It then shows card "0", the display card.
   * fillOrEmptyPanel switches to card "1" for live editing.
   */
  protected void initPanel(RtEditionControllerImpl ctrl) {
    
    this.ctrl = ctrl;
    
    // Complete Route Track
    EnvTable table = getCastedSubPanel().getCompleteRouteTrackTable();
    
    // A selection change alters pointSelected, which gates the insert and remove actions, so their
    // state is recomputed on every change.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      
      public void valueChanged(ListSelectionEvent e) {
        refreshCompleteTrackTableActionState();
      }
    });
    
    // This model is handed to the track actions as their target. The listener on the next
    // statement goes on whatever model the table reports and uses the inherited tableListener.
    RoutePointRefTableModel<RoutePointRef> model =
        new RoutePointRefTableModel<RoutePointRef>(
            (EnvObjectRefEditorInterface) ctrl,
            "Id",
            table,
            "Ots Points",
            ctrl.getBaseContext().append(EnvContext.AutoComplete),
            EnvObjectType.POINT);
    table.getModel().addTableModelListener(tableListener);
    initCompleteTrackTableAction(model);
    
    // Create/update starts the OTS creation task using the current NAT signal period and the
    // parent controller.
    getCastedSubPanel().getCreateUpdateButton().addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        
        proceedWithOtsCreation();
      }
    });
    
    getCastedSubPanel().getStopButton().addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        
        // Only acts while editing or creating. It launches the unlock task in the foreground and
        // then collapses the split pane back to its non-editing layout.
        if (isEditingOrCreating()) {
          ctrl.launchTaskInForeground(ctrl.getUnlockTask(true, false, false));
          adjustWidthOfSplitPaneAccordingToContext();
        }
      }
    });
    
    // Preview
    otsSummaryTableModel = new OtsSummaryTableModel(getCastedSubPanel().getSummaryTable());
    getCastedSubPanel().getSummaryTable().setModel(otsSummaryTableModel);
    // Caps the first summary column at 100 pixels so that it cannot take the table's spare width.
    getCastedSubPanel().getSummaryTable().getColumnModel().getColumn(0).setMaxWidth(100);
    getCastedSubPanel().getSummaryTable().getColumnModel().getColumn(0).setWidth(100);
    initSummaryAction(otsSummaryTableModel);
    initDisplayPanelActions();
    getCastedSubPanel().getEditionModeCardLayout().show(
        getCastedSubPanel().getOtsCreatePanel(),
        "0");
  }
  
  /**
   * Gives each side of the edition/summary split pane half the space while editing or creating.
   * Otherwise the divider moves to 0.0, which gives the first component no space.
   */
  private void adjustWidthOfSplitPaneAccordingToContext() {
    OtsCreateInfoPanel infoPanel = ((RtDetailPanel) view).getOtsCreateInfoPanel();
    if (isEditingOrCreating()) {
      infoPanel.getEditionSummarySplitPane().setDividerLocation(0.5);
    } else {
      infoPanel.getEditionSummarySplitPane().setDividerLocation((double) 0.0);
    }
  }
  
  /**
   * In edit mode this applies rights to the track table and the buttons. The direction, period and
   * ICAO fields are always read-only here, because those values come from the query and the
   * creation context. In display mode only the delete action is refreshed.
   */
  public void refreshDetailViewState() {
    if (!isDisplayMode) {
      OtsCreateInfoPanel infoPanel = ((RtDetailPanel) view).getOtsCreateInfoPanel();
      ((RoutePointRefTableModel) infoPanel.getCompleteRouteTrackTable().getModel())
          .setEditable(isActive()
              && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
      refreshCompleteTrackTableActionState();
      refreshOtsSummaryActionState();
      infoPanel.getDirectionComboBox().setEnabled(false);
      infoPanel.getNatSignalPeriodTextField().setEditable(false);
      infoPanel.getIdCreateIcaoTextField().setEditable(false);
      boolean createUpdateEnabled = RtRights.getRight(
          "CREATE_UPDATE_BUTTON",
          getEditionMode());
      infoPanel.getCreateUpdateButton().setEnabled(createUpdateEnabled);
      // Focus is requested only when the button is enabled, since a disabled button cannot take
      // focus usefully.
      if (createUpdateEnabled) {
        infoPanel.getCreateUpdateButton().requestFocusInWindow();
      }
      infoPanel.getStopButton().setEnabled(isEditingOrCreating());
      adjustWidthOfSplitPaneAccordingToContext();
    } else {
      refreshDisplayModeActionState();
    }
  }
  
  /**
   * Every editing action requires the panel to be active and the CREATE_COMPLETE_TRACK right for
   * the current edition mode. Show detail needs only activity; insert and remove also need a
   * selected row; copy/paste also needs canUpdate.
   */
  public void refreshCompleteTrackTableActionState() {
    boolean active = isActive();
    // getSelectedRow returns -1 when nothing is selected, so pointSelected is false for an empty
    // selection.
    boolean pointSelected =
        ((RtDetailPanel) view).getOtsCreateInfoPanel()
            .getCompleteRouteTrackTable()
            .getSelectedRow() >= 0;
    trackTableShowDetailAction.setEnabled(active);
    trackTableAddAction.setEnabled(active
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
    trackTableInsertBAction.setEnabled(active
        && pointSelected
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
    trackTableInsertAAction.setEnabled(active
        && pointSelected
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
    trackTableRemoveAction.setEnabled(active
        && pointSelected
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
    trackTableCopyPasteAction.setEnabled(active
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode())
        && canUpdate());
    validateTrackAction.setEnabled(active
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
    validateAllTrackAction.setEnabled(active
        && RtRights.getRight("CREATE_COMPLETE_TRACK", getEditionMode()));
  }
  
  /**
   * Show detail needs exactly one selected summary entry, so 0 or 2 selected entries disable it.
   * Plot needs the summary table to have at least one row.
   */
  public void refreshOtsSummaryActionState() {
    boolean active = isActive();
    showDetailMultiTableAction.setEnabled(active
        && otsSummaryTableModel.getSelection().size() == 1);
    plotForPreviewForSummaryAction.setEnabled(active
        && ((RtDetailPanel) view).getOtsCreateInfoPanel().getSummaryTable().getRowCount() > 0);
  }
  
  /**
   * The action is null until initPanel has called initDisplayPanelActions, hence the null check.
   */
  public void refreshDisplayModeActionState() {
    boolean active = isActive();
    if (deleteDailyActivationAction != null) {
      deleteDailyActivationAction.setEnabled(active
          && getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE
          && getDataRelease().getMinorDRId() != null);
    }
  }
  
  /**
   * Summary Action
   * 
   * Summary action is redirect to ShowDetailFromEnvObjectListTask in order to use this kind of
   * display detail and not ShowDetailTask.
   */
  public void initSummaryAction(final OtsSummaryTableModel model) {
    // Shows details of the points in a summary route's track, rather than of the route itself.
    // getList picks the selected visible row, or row 0 when nothing is selected. It maps that row
    // back to the unsorted content, takes the last element of the route's states array and the
    // last info within that state, and returns the uid header of every point in that info's
    // complete route track.
    showDetailMultiTableAction = new AbstractShowDetailAction() {
      
      private static final long serialVersionUID = 5855496597635074408L;
      
      @Override
      public void actionPerformed(ActionEvent e) {
        ctrl.launchTaskInForeground(new ShowDetailFromEnvObjectListTask<RouteHeader, Route, RouteUpdate, EnvObjectState, RtEditionControllerStub>(ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            getBaseContext().append(EnvContext.Display)) {
              
              public List<EnvObjectHeader> getList() {
                int selectedIndex = model.getTable().getSelectedRow();
                List<OtsRoute> original = model.getOriginalContent();
                // Visible rows follow the table's sort order, so the object is looked up in the
                // original content instead of using the row number directly. For example, visible
                // row 2 may be original index 0.
                int selectedOriginalIndex =
                    original.indexOf(model.getObjectAtVisibleRow(selectedIndex == -1 ? 0
                        : selectedIndex));
                OtsRoute routeToProcess = original.get(selectedOriginalIndex);
                // For a route with 3 states this is index 2; the same rule picks the last info of
                // that state.
                int stateNumber = routeToProcess.getStates().length - 1;
                int infoNumber =
                    routeToProcess.getStates()[stateNumber].getOtsRouteInfo().length - 1;
                List<RoutePointRef> routeRefList =
                    Arrays.asList(routeToProcess.getStates()[stateNumber].getOtsRouteInfo()[infoNumber].getCompleteRouteTrack());
                List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();
                for (int i = 0; i < routeRefList.size(); i++) {
                  envRefList.add(routeRefList.get(i).getUid());
                }
                return envRefList;
              }
            });
      }
    };
    
    // Delegates to ctrl, which plots from its own summary data.
    plotForPreviewForSummaryAction = new PlorForPreviewForSummaryAction() {
      
      private static final long serialVersionUID = 7364844166055759407L;
      
      public void actionPerformed(ActionEvent e) {
        ctrl.plotForPreviewForSummary();
      }
    };
  }
  
  /**
   * Adds two popup actions to one display-mode track field. The first shows details of the points
   * in the captured track array, in array order. The second is a PlotAction bound to the info's
   * CDR applicability period. fillOrEmptyPanel calls this once for each info it shows.
   */
  private void initTrackFieldAction(JTextField field, final RoutePointRef[] track, Period period) {
    Action showDetailMultiFieldAction = new AbstractShowDetailAction() {
      
      private static final long serialVersionUID = -574444513280620798L;
      
      public void actionPerformed(ActionEvent e) {
        ctrl.launchTaskInForeground(new ShowDetailFromEnvObjectListTask<RouteHeader, Route, RouteUpdate, EnvObjectState, RtEditionControllerStub>(ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            getBaseContext().append(EnvContext.Display)) {
              
              public List<EnvObjectHeader> getList() {
                List<RoutePointRef> routeRefList = Arrays.asList(track);
                List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();
                for (int i = 0; i < routeRefList.size(); i++) {
                  envRefList.add(routeRefList.get(i).getUid());
                }
                return envRefList;
              }
            });
      }
      
    };
    Action plotTrackAction = new PlotAction(period);
    registerPopupActionForComponent(showDetailMultiFieldAction, field, true);
    registerPopupActionForComponent(plotTrackAction, field, true);
  }
  
  /**
   * The delete action builds a fresh modal dialog listing the current state's route infos. OK
   * launches DeleteOtsTask with the current DMR id and the object reference, then hides the
   * dialog; Stop only hides it. Because the dialog is modal, setVisible(true) returns only after
   * either button hides it.
   */
  private void initDisplayPanelActions() {
    deleteDailyActivationAction = new DeleteDailyActivationAction() {
      
      private static final long serialVersionUID = 8603737489066637483L;
      
      public void actionPerformed(ActionEvent e) {
        dialog =
            new OtsDeleteActivationDialog(DesktopManager.getInstance().getDesktopFrame());
        final EnvTable table = dialog.getDailyActivationTable();
        dialog.getOkButton().addActionListener(new ActionListener() {
          
          public void actionPerformed(ActionEvent e) {
            ctrl.launchTaskInForeground((AbstractTask) new DeleteOtsTask(getBaseContext().append(
                EnvContext.Delete),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                getDataRelease(),
                ChmiControllerAccess.getChmiControllerImplInstance()
                    .getEnvApplication()
                    .getCurrentDmr(getBaseContext().append(EnvContext.Delete))
                    .getDmrId(),
                getObjectRef()));
            dialog.setVisible(false);
          }
        });
        dialog.getStopButton().addActionListener(new ActionListener() {
          
          public void actionPerformed(ActionEvent e) {
            dialog.setVisible(false);
          }
        });
        OtsRouteInfoTableModel model = new OtsRouteInfoTableModel(table);
        model.setContent(((OtsRouteState) getEnvObjectState()).getOtsRouteInfo());
        // Single selection ensures getDailyActivationToBeDeleted resolves to at most one period.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first row when rows exist, so OK always has a period unless the list is
        // empty.
        if (table.getRowCount() > 0) {
          table.getSelectionModel().setSelectionInterval(0, 0);
        }
        dialog.setTitle("ROUTE/" + ((OtsRoute) getObject()).getIcaoId());
        dialog.setModal(true);
        dialog.setVisible(true);
      }
    };
  }
  
  /**
   * Builds every track-table action around a shared listener. Add, insert, remove and the validate
   * action all go through that listener. After any change it copies the table's unsorted content
   * into the route info that matches the NAT signal period, then reports the edit with
   * editionPerformed(false).
   */
  public void initCompleteTrackTableAction(final RoutePointRefTableModel<RoutePointRef> model) {
    final TableActionListener<RoutePointRef> listener = new TableActionListener<RoutePointRef>() {
      
      public void elementsCopied() {}
      
      public void tableChanged(ChmiSortableTableModel<RoutePointRef> tableModel) {
        List<RoutePointRef> list = tableModel.getOriginalContent();
        // The array follows the original content order, not the sorted view. For example, a table
        // of 3 points yields an array of length 3 replacing the info's previous track.
        OtsRouteHelper.getOrAdaptMatchingOtsRouteInfoFromPeriod(
            getDataRelease(),
            (OtsRoute) getObject(),
            getNatSignalDateRequestedByUser())
            .setCompleteRouteTrack(list.toArray(new RoutePointRef[list.size()]));
        editionPerformed(false);
      }
    };
    trackTableShowDetailAction = new ShowDetailAction() {
      
      private static final long serialVersionUID = 8001362807966627870L;
      
      public void actionPerformed(ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
            getDataRelease(), getRef());
      }
    };
    trackTableAddAction = new AddAction<RoutePointRef>(model, listener) {
      
      private static final long serialVersionUID = -1804064036762741474L;
      
      // Each new row starts as a blank point reference that the user then fills through the
      // table's autocomplete.
      protected RoutePointRef createNewElement() {
        return ComplexModelObjectFactory.createRoutePointRef();
      }
    };
    
    trackTableInsertBAction = new InsertAction<RoutePointRef>(model, listener, true) {
      
      private static final long serialVersionUID = 1552817908224260519L;
      
      protected RoutePointRef createNewElement() {
        return ComplexModelObjectFactory.createRoutePointRef();
      }
    };
    trackTableInsertAAction = new InsertAction<RoutePointRef>(model, listener, false) {
      
      private static final long serialVersionUID = -8168398721654420729L;
      
      protected RoutePointRef createNewElement() {
        return ComplexModelObjectFactory.createRoutePointRef();
      }
    };
    trackTableRemoveAction = new RemoveAction(model, listener);
    trackTableCopyPasteAction = new CopyPasteAction();
    
    // Copy/Paste of complete route track
    try {
      // If the desktop frame cannot be obtained and IllegalStateException is thrown, the dialog is
      // created without an owner instead.
      otsCompleteRouteTrackDialog =
          new OtsCompleteRouteTrackDialog(DesktopManager.getInstance().getDesktopFrame());
    } catch (IllegalStateException ise) {
      otsCompleteRouteTrackDialog = new OtsCompleteRouteTrackDialog(null);
    }
    final Action cancelAction = new AbstractAction(cancelActionName) {
      
      private static final long serialVersionUID = 713871918231801658L;
      
      public void actionPerformed(ActionEvent e) {
        otsCompleteRouteTrackDialog.dispose();
      }
    };
    // The third KeyStroke argument true binds ESC on key release. Together with the action-map
    // entry on the next statement, releasing ESC anywhere in the dialog's focused window disposes
    // the dialog.
    otsCompleteRouteTrackDialog.getEditorPane()
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), cancelAction.getValue(Action.NAME));
    otsCompleteRouteTrackDialog.getEditorPane()
        .getActionMap()
        .put(cancelAction.getValue(Action.NAME), cancelAction);
    validateTrackAction = new ValidateTrackAction(model, listener) {
      
      private static final long serialVersionUID = 3182597052855681384L;
      
      public void actionPerformed(ActionEvent e) {
        // Works on one token per press; a null or empty token does nothing.
        String nextToken = otsCompleteRouteTrackDialog.extractToken();
        if (nextToken != null && !nextToken.equals("")) {
          List<RoutePointRef> original = getTableModel().getOriginalContent();
          RoutePointRef newElement = ComplexModelObjectFactory.createRoutePointRef();
          // The order matters. A blank row is appended, the content is reset, and the row's
          // visible index is selected, so that getSelectedRow below names the new row. Notifying
          // the listener first stores the blank point in the route info before the point query
          // runs.
          original.add(newElement);
          getTableModel().setContent(original);
          int index = getTableModel().getVisibleRowIndexOfObject(newElement);
          getTableModel().getTable().getSelectionModel().setSelectionInterval(index, index);
          getTableListener().tableChanged(getTableModel());
          // The query receives the new row's visible index and the token.
          ctrl.launchTaskInForeground((AbstractTask) new QueryForOtsPointsTask(ctrl.getBaseContext()
              .append(EnvContext.AutoComplete),
              ctrl.getDataRelease(),
              "Ots Points",
              getTableModel().getTable().getSelectedRow(),
              0,
              nextToken));
        }
      }
    };
    validateAllTrackAction = new ValidateAllTrackAction() {
      
      private static final long serialVersionUID = -4790217334324398412L;
      
      // Sends the whole editor text in one OtsValidateAllTask; blank text does nothing.
      public void actionPerformed(ActionEvent e) {
        String queryText = otsCompleteRouteTrackDialog.getEditorPane().getText();
        if (queryText != null && !queryText.equals("")) {
          ctrl.launchTaskInForeground((AbstractTask) new OtsValidateAllTask(ctrl.getBaseContext()
              .append(EnvContext.AutoComplete),
              ctrl.getDataRelease(),
              queryText));
        }
      }
    };
    // setAction makes each button take the action's name, description and mnemonic and fire it on
    // click.
    otsCompleteRouteTrackDialog.getValidateButton().setAction(validateTrackAction);
    otsCompleteRouteTrackDialog.getValidateAllButton().setAction(validateAllTrackAction);
  }
  
  /**
   * Returns false, leaving the panel unfilled, unless the user has the OTS predefined-query access
   * right and the current state is an OtsRouteState. Live editing switches to card "1" and leaves
   * display mode before filling. Display mode shows one row per route info starting at or after
   * the NAT signal period start. Edit mode fills the direction, ICAO id, period, track table and
   * summary from the info matching that period.
   */
  protected boolean fillOrEmptyPanel() {
    OtsCreateInfoPanel infoPanel = ((RtDetailPanel) view).getOtsCreateInfoPanel();
    boolean hasAccess = getAccessMgr().hasAccessTo_live_env_rt_ots_predefq();
    if (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE) {
      infoPanel.getEditionModeCardLayout().show(infoPanel.getOtsCreatePanel(), "1");
      isDisplayMode = false;
    }
    if (hasAccess && getEnvObjectState() instanceof OtsRouteState) {
      OtsRoute obj = (OtsRoute) getObject();
      OtsRouteState state = (OtsRouteState) getEnvObjectState();
      if (isDisplayMode) {
        int currentTrackIndex = 0;
        // The panel is built with exactly as many rows as the loop below fills, because both use
        // the same start-time filter. For example, infos starting at 1, 5 and 9 against a query
        // start of 5 give 2 rows, filled from infos 1 and 2.
        infoPanel.build(getValidOtsRouteInfoCount(state.getOtsRouteInfo()));
        for (int i = 0; state.getOtsRouteInfo() != null && i < state.getOtsRouteInfo().length; i++) {
          if (state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getStart().getTime() >= getNatSignalDateRequestedByUser().getStart()
              .getTime()) {
            String visualizableCompleteTrack =
                OtsRouteHelper.getVisualizableCompleteTrack(state.getOtsRouteInfo()[i].getCompleteRouteTrack());
            infoPanel.getCompleteRouteTrackTextField(currentTrackIndex)
                .setText(visualizableCompleteTrack);
            infoPanel.getNatSignalPeriodTextField(currentTrackIndex)
                .setValue(state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod());
            infoPanel.getActivationPeriodTextField(currentTrackIndex)
                .setValue(state.getOtsRouteInfo()[i].getActivationPeriod());
            initTrackFieldAction(
                infoPanel.getCompleteRouteTrackTextField(currentTrackIndex),
                state.getOtsRouteInfo()[i].getCompleteRouteTrack(),
                state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod());
            currentTrackIndex++;
          }
        }
        setTextIfDifferent(infoPanel.getIdIcaoTextField(), obj.getIcaoId());
        infoPanel.getDirectionTextField().setText(state.getOtsDirection().toString());
      } else {
        // getOrAdaptMatchingOrNewOtsRouteState returns a state even when none matches, so a
        // direction is always selected.
        infoPanel.getDirectionComboBox()
            .setSelectedItem(
                OtsRouteHelper.getOrAdaptMatchingOrNewOtsRouteState(
                    getDataRelease(),
                    (OtsRoute) getObject(),
                    getNatSignalDateRequestedByUser()).getOtsDirection());
        infoPanel.getIdCreateIcaoTextField().setText(((OtsRoute) getObject()).getIcaoId());
        infoPanel.getNatSignalPeriodTextField().setValue(getNatSignalDateRequestedByUser());
        RoutePointRefTableModel<RoutePointRef> model =
            (RoutePointRefTableModel) infoPanel.getCompleteRouteTrackTable()
                .getModel();
        model.setContent(OtsRouteHelper.getOrAdaptMatchingOtsRouteInfoFromPeriod(getDataRelease(),
            (OtsRoute) getObject(),
            getNatSignalDateRequestedByUser()).getCompleteRouteTrack());
        // The summary comes from the entries ctrl has saved, not from this object's states.
        otsSummaryTableModel.setContent(ctrl.getSavedSummaryEntries());
        // Selects the first summary row when there is one and passes -1 otherwise.
        int index = infoPanel.getSummaryTable().getRowCount() > 0 ? 0 : -1;
        infoPanel.getSummaryTable().getSelectionModel().setSelectionInterval(index, index);
      }
      infoPanel.revalidate();
      return true;
    }
    return false;
  }
  
  /**
   * Counts the infos whose CDR applicability start is at or after the NAT signal period start. A
   * null or empty array gives 0.
   */
  private static int getValidOtsRouteInfoCount(OtsRouteInfo[] allInfo) {
    int count = 0;
    if (allInfo != null && allInfo.length > 0) {
      for (int i = 0; i < allInfo.length; i++) {
        if (allInfo[i].getCdrApplicabilityPeriod().getStart().getTime() >= getNatSignalDateRequestedByUser().getStart()
            .getTime()) {
          count++;
        }
      }
    }
    return count;
  }
  
  public String getName() {
    return "Info";
  }
  
  public int getId() {
    return 6;
  }
  
  /**
   * Static and read from RtQueryControllerImpl, so every instance uses the same period.
   */
  private static Period getNatSignalDateRequestedByUser() {
    return RtQueryControllerImpl.getQueryNatSignalPeriod();
  }
  
  /**
   * Shows a modal ICAO id dialog and returns the field's text once it is hidden. OK keeps the text
   * as typed; Stop clears it first, so cancelling returns an empty string.
   */
  public String getNatId() {
    final OtsIcaoIdDialog icaoDialog =
        new OtsIcaoIdDialog(DesktopManager.getInstance().getDesktopFrame());
    icaoDialog.getOkButton().addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        icaoDialog.setVisible(false);
      }
    });
    icaoDialog.getStopButton().addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        icaoDialog.getIcaoIdTextField().setText("");
        icaoDialog.setVisible(false);
      }
    });
    icaoDialog.setVisible(true);
    return icaoDialog.getIcaoIdTextField().getText();
  }
  
  /**
   * Builds a header carrying only the previous route's uid and business id. It then asks the
   * environment application to open OTS edition in a CreateFrom context on the current data
   * release, passing the previous route and the summary along.
   */
  public void displayOtsRouteCreation(
      final OtsRoute previous,
      final String dmrId,
      List<OtsRoute> summary) {
    OtsRouteHeader ref = new OtsRouteHeader();
    ref.setUid(previous.getUid());
    ref.setBusinessId(previous.getBid());
    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().launchOtsEdition(
        getBaseContext().append(EnvContext.CreateFrom),
        ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease(),
        dmrId,
        ref,
        previous,
        summary);
  }
  
  public void setParentController(EnvObjectListEditionControllerStub parent) {
    this.parent = parent;
  }
  
  // Manage focus and errors
  public boolean highlight(ValidationContext error) {
    if (error.getItems().length > 0) {
      String firstProperty = error.getItems()[0].getPropertyName();
      if (firstProperty.equals("states")
          && error.getItems()[1].getPropertyName()
              .equals(RtEscErrors.EscPnObjectStatesAttributes)) {
        if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnOtsDirection)) {
          getCastedSubPanel().getDirectionComboBox().highlight();
          ((Highlightable) getCastedSubPanel().getDirectionTextField()).highlight();
        } else if (error.getItems()[2].getPropertyName()
            .equals(RtEscErrors.EscPnActivations_ActivationPeriod)) {
          ((Highlightable) getCastedSubPanel().getNatSignalPeriodTextField()).highlight();
        }
      }
    }
    return true;
  }
  
  /**
   * Uses the Create context and the current NAT signal period. parent must have been set through
   * setParentController for the task to receive it.
   */
  public void proceedWithOtsCreation() {
    ctrl.launchTaskInForeground((AbstractTask) new OtsUpdateTask(
        getBaseContext().append(EnvContext.Create),
        "OTS Create",
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
        parent,
        getNatSignalDateRequestedByUser()));
  }
  
  /**
   * Returns the CDR applicability period of the info selected in the delete dialog, or null when
   * no row is selected. It is only usable after the delete action has built that dialog.
   */
  public Period getDailyActivationToBeDeleted() {
    Period returnValue = null;
    EnvTable table = dialog.getDailyActivationTable();
    OtsRouteInfoTableModel model = (OtsRouteInfoTableModel) table.getModel();
    if (table.getSelectedRow() != -1) {
      returnValue =
          ((OtsRouteInfo) model.getObjectAtVisibleRow(table.getSelectedRow())).getCdrApplicabilityPeriod();
    }
    return returnValue;
  }
  
  /**
   * Plots the route for the period, then moves the map's time to the period start so that the
   * display matches the plotted period.
   */
  public void plotOtsRoute(Period period) {
    ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plot(
        getBaseContext(),
        getObjectRef(),
        getDataRelease(),
        period);
    ChmiControllerAccess.getChmiControllerImplInstance()
        .getMapApplication()
        .getMapComponent(getBaseContext())
        .setTime(period.getStart(), period);
  }
  
  /**
   * Abstract so that initDisplayPanelActions can supply actionPerformed. The constructor sets the
   * name, icon and the desktop keys that place the action in both the menu and the toolbar.
   */
  private abstract class DeleteDailyActivationAction extends AbstractAction {
    
    private static final long serialVersionUID = -3542373938913847050L;
    
    public DeleteDailyActivationAction() {
      putValue(Action.NAME, "Delete OTS Route");
      putValue(Action.SHORT_DESCRIPTION, "Delete");
      putValue(
          Action.SMALL_ICON,
          ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_delete_trans_16.gif"));
      putValue("Desktop Menu", DesktopMenu.ACTION);
      putValue("Action Publication Destination",
          ActionPublicationDestination.MENU_AND_TOOLBAR);
    }
  }
  
  /**
   * Same presentation pattern as the delete action; the subclass supplies the behaviour.
   */
  private abstract class PlorForPreviewForSummaryAction extends AbstractAction {
    
    private static final long serialVersionUID = -3411398486916495554L;
    
    public PlorForPreviewForSummaryAction() {
      putValue(Action.NAME, "Plot for preview for summary");
      putValue(Action.SHORT_DESCRIPTION, "Plot for preview for summary");
      putValue(
          Action.SMALL_ICON,
          ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_env_plot_for_preview_16.gif"));
      putValue("Desktop Menu", DesktopMenu.ACTION);
      putValue("Action Publication Destination",
          ActionPublicationDestination.MENU_AND_TOOLBAR);
    }
  }
  
  /**
   * Plots the period captured at construction (Ctrl+Alt+L). isEnabled also returns false during a
   * live update session, whatever setEnabled was given.
   */
  private final class PlotAction extends AbstractAction {
    
    private static final long serialVersionUID = 5573851721852219157L;
    
    private Period            period;
    
    public PlotAction(Period period) {
      this.period = period;
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.ALT_DOWN_MASK
          | KeyEvent.CTRL_MASK, false));
      putValue(Action.NAME, "Plot Track");
      putValue(Action.SHORT_DESCRIPTION, "Plot Track (Ctrl+Alt+L)");
      putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_env_plot_16.gif"));
      putValue("Desktop Menu", DesktopMenu.ACTION);
      putValue("Action Publication Destination",
          ActionPublicationDestination.MENU_AND_TOOLBAR);
    }
    
    public void actionPerformed(ActionEvent e) {
      plotOtsRoute(this.period);
    }
    
    public boolean isEnabled() {
      return super.isEnabled() && !isInLiveUpdateSession();
    }
  }
  
  /**
   * Keeps the track model and the shared listener so that the subclass in
   * initCompleteTrackTableAction can append a row and report it. The mnemonic is V.
   */
  private abstract class ValidateTrackAction extends AbstractAction {
    
    private static final long                serialVersionUID = -5324739550081112623L;
    
    private final ChmiSortableTableModel<RoutePointRef> tableModel;
    
    private final TableActionListener<RoutePointRef>    listener;
    
    public ValidateTrackAction(
        ChmiSortableTableModel<RoutePointRef> trackModel,
        TableActionListener<RoutePointRef> listener) {
      this.tableModel = trackModel;
      this.listener = listener;
      putValue(Action.SHORT_DESCRIPTION, "Validate");
      putValue(Action.NAME, "Validate");
      putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
    }
    
    protected final ChmiSortableTableModel<RoutePointRef> getTableModel() {
      return this.tableModel;
    }
    
    protected final TableActionListener<RoutePointRef> getTableListener() {
      return this.listener;
    }
  }
  
  /**
   * Only presentation values with mnemonic A; the subclass supplies the behaviour.
   */
  private abstract class ValidateAllTrackAction extends AbstractAction {
    
    private static final long serialVersionUID = 2586461249197838358L;
    
    public ValidateAllTrackAction() {
      putValue(Action.SHORT_DESCRIPTION, "Validate All");
      putValue(Action.NAME, "Validate All");
      putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    }
  }
  
  /**
   * Ctrl+Alt+X opens the copy/paste dialog. In display mode the action does nothing, even when
   * enabled.
   */
  private class CopyPasteAction extends AbstractAction {
    
    private static final long serialVersionUID = 6331602038539900655L;
    
    public CopyPasteAction() {
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_DOWN_MASK
          | KeyEvent.CTRL_MASK, false));
      putValue(
          Action.SMALL_ICON,
          ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_16.gif"));
      putValue(Action.SHORT_DESCRIPTION, "Copy Paste (Ctrl+Alt+X)");
      putValue(Action.NAME, "Copy Paste Complete Route Track");
      putValue("Desktop Menu", DesktopMenu.ACTION);
      putValue("Action Publication Destination",
          ActionPublicationDestination.MENU_AND_TOOLBAR);
    }
    
    public void actionPerformed(ActionEvent e) {
      if (!isDisplayMode) {
        otsCompleteRouteTrackDialog.setVisible(true);
      }
    }
  }
  
  /**
   * Each recognised header becomes a new row with that uid. After each row the whole track is
   * rewritten into the matching route info and editionPerformed(false) is called, so 3 entries
   * make 3 calls. Unrecognised entries trigger an error naming the first one and are left in the
   * editor, each followed by a space (["A","B"] gives "A B "), so they can be corrected. With none
   * left, the editor is cleared and the dialog hidden.
   */
  public void handleValidateAllResults(
      List<EnvObjectHeader> entries,
      List<String> notRecognisedEntries) {
    if (entries.size() > 0) {
      EnvTable table = ((RtDetailPanel) view).getOtsCreateInfoPanel().getCompleteRouteTrackTable();
      RoutePointRefTableModel<RoutePointRef> tableModel =
          (RoutePointRefTableModel) table.getModel();
      for (int i = 0; i < entries.size(); i++) {
        // Re-read on every pass because setContent on the previous pass replaced the model's
        // content.
        List<RoutePointRef> original = tableModel.getOriginalContent();
        RoutePointRef newElement = ComplexModelObjectFactory.createRoutePointRef();
        newElement.setUid(entries.get(i));
        original.add(newElement);
        tableModel.setContent(original);
        OtsRouteHelper.getOrAdaptMatchingOtsRouteInfoFromPeriod(getDataRelease(),
            (OtsRoute) getObject(),
            getNatSignalDateRequestedByUser())
            .setCompleteRouteTrack(original.toArray(new RoutePointRef[original.size()]));
        editionPerformed(false);
      }
    }
    if (notRecognisedEntries.size() > 0) {
      notifyMessage(
          MessageLevel.ERROR,
          "Complete Route Track",
          "The following entry has not been recognized",
          notRecognisedEntries.get(0),
          PromptOptions.OK);
      StringBuffer unrecogString = new StringBuffer();
      for (int i = 0; i < notRecognisedEntries.size(); i++) {
        unrecogString.append(notRecognisedEntries.get(i) + " ");
      }
      otsCompleteRouteTrackDialog.getEditorPane().setText(unrecogString.toString());
    } else {
      otsCompleteRouteTrackDialog.getEditorPane().setText("");
      otsCompleteRouteTrackDialog.setVisible(false);
    }
  }
  
  protected JPanel getSubPanel() {
    return ((RtDetailPanel) view).getOtsCreateInfoPanel();
  }
  
  private OtsCreateInfoPanel getCastedSubPanel() {
    return (OtsCreateInfoPanel) getSubPanel();
  }
  
  /**
   * row is a visible row index. The existing header object of that row's point is updated in
   * place, taking the new reference's business id and then its uid, and the row is then selected.
   */
  void updateOtsPointAt(EnvObjectHeader newRef, int row) {
    EnvObjectHeaderHelper.setBusinessId(((RoutePointRef) ((RoutePointRefTableModel) getCastedSubPanel()
        .getCompleteRouteTrackTable()
        .getModel()).getObjectAtVisibleRow(row)).getUid(), EnvObjectHeaderHelper.getBusinessId(newRef));
    ((RoutePointRef) ((RoutePointRefTableModel) getCastedSubPanel()
        .getCompleteRouteTrackTable()
        .getModel()).getObjectAtVisibleRow(row)).getUid().setUid(newRef.getUid());
    getCastedSubPanel().getCompleteRouteTrackTable()
        .getSelectionModel()
        .setSelectionInterval(row, row);
  }
  
  /**
   * Runs the inherited handling first. On DISPOSED it removes every listener from the dialogs'
   * buttons and the ESC action-map entry, and drops both dialogs, so the dialogs no longer hold
   * references to this controller.
   */
  protected void doStateChanged(
      UIControllerState previousUIState,
      UIControllerState newUIState,
      ControllerState previousState,
      ControllerState newState) {
    super.doStateChanged(previousUIState, newUIState, previousState, newState);
    
    if (newState == ControllerState.DISPOSED) {
      /*
       * Free listeners (action from actionMap of the UI associated to the controller)
       * Avoid any reference to the controller that may cause a memory leak.
       */
      if (otsCompleteRouteTrackDialog != null) {
        for (ActionListener l : otsCompleteRouteTrackDialog.getValidateButton().getActionListeners()) {
          otsCompleteRouteTrackDialog.getValidateButton().removeActionListener(l);
        }
        for (ActionListener l : otsCompleteRouteTrackDialog.getValidateAllButton().getActionListeners()) {
          otsCompleteRouteTrackDialog.getValidateAllButton().removeActionListener(l);
        }
        otsCompleteRouteTrackDialog.getEditorPane().getActionMap().remove(cancelActionName);
        otsCompleteRouteTrackDialog = null;
      }
      if (dialog != null) {
        for (ActionListener l : dialog.getOkButton().getActionListeners()) {
          dialog.getOkButton().removeActionListener(l);
        }
        for (ActionListener l : dialog.getStopButton().getActionListeners()) {
          dialog.getStopButton().removeActionListener(l);
        }
        dialog = null;
      }
    }
  }
  
  /**
   * Read-only actions (show detail) are registered with true; editing actions use canUpdate(). The
   * add action is also registered for the focused window of the track table. The separator is
   * registered just before remove, which keeps remove apart from the other entries in the popup.
   */
  protected void registerPopupActionsForComponents() {
    // Preview panel
    registerPopupActionForComponent(
        showDetailMultiTableAction,
        getCastedSubPanel().getSummaryTable(),
        true);
    registerPopupActionForComponent(
        plotForPreviewForSummaryAction,
        getCastedSubPanel().getSummaryTable(),
        canUpdate());
    OtsCreateInfoPanel infoPanel = ((RtDetailPanel) view).getOtsCreateInfoPanel();
    
    // OtsRoute Information panel -> Display Mode
    registerPopupActionForComponent(
        deleteDailyActivationAction,
        infoPanel.getDisplayModePanel(),
        canUpdate());
    
    // Complete Route Point panel -> Editing Mode.
    registerPopupActionForComponent(
        trackTableShowDetailAction,
        getCastedSubPanel().getCompleteRouteTrackTable(),
        true);
    registerPopupActionForComponent(
        trackTableAddAction,
        getCastedSubPanel().getCompleteRouteTrackTable(),
        canUpdate());
    PopupHelper.registerPopupActionForFocusedWindow(
        trackTableAddAction,
        getCastedSubPanel().getCompleteRouteTrackTable());
    registerPopupActionForComponent(
        trackTableInsertBAction,
        getCastedSubPanel().getCompleteRouteTrackTable(),
        canUpdate());
    registerPopupActionForComponent(
        trackTableInsertAAction,
        getCastedSubPanel().getCompleteRouteTrackTable(),
        canUpdate());
    registerPopupActionForComponent(
        trackTableCopyPasteAction,
        getCastedSubPanel().getCompleteRouteTrackTable(),
        canUpdate());
    registerPopupActionForComponent(
        new TActionSeparator(),
        getCastedSubPanel().getCompleteRouteTrackTable(),
        canUpdate());
    registerPopupActionForComponent(
        trackTableRemoveAction,
        getCastedSubPanel().getCompleteRouteTrackTable(),
        canUpdate());
  }
  
  /**
   * Get the applicability period of the latest OTS route info
   * 
   * @return null in editing mode
   */
  public Period getPeriodForPlotting() {
    if (isDisplayMode) {
      DateTime latestTime = DateHelper.createDateTime(0L);
      int latestIndex = -1;
      OtsRouteState state = (OtsRouteState) getEnvObjectState();
      for (int i = 0; state.getOtsRouteInfo() != null && i < state.getOtsRouteInfo().length; i++) {
        if (state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getStart().getTime() > latestTime.getTime()) {
          latestTime = state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getStart();
          latestIndex = i;
        }
      }
      return state.getOtsRouteInfo()[latestIndex].getCdrApplicabilityPeriod();
    } else {
      return null;
    }
  }
}
