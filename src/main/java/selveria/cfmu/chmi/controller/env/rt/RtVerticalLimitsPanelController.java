/*
 * Drives a two-table editor for a route's vertical-limit portions: the upper table lists track
 * portions, and the lower table lists the applicability rows of the single portion selected above.
 * initPanel builds the table models, selection listeners and popup actions, and it must run before
 * the other methods because they read the action fields and the dialog that it fills. Every edit
 * made through an action, or through a From or To point cell, is converted back and written onto
 * the RouteState with setVlPortions, then reported with editionPerformed(false). A separate
 * non-modal, read-only dialog is rebuilt from the current RouteState whenever the panel is filled
 * or its action state is refreshed, and it is disposed when the controller reaches DISPOSED.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DstPeriodComboBox;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.env.rt.ChmiTrackPortionWithVerticalLimits;
import selveria.cfmu.chmi.model.env.rt.ChmiVerticalLimitPortion;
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
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtVerticalLimitsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteState;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The controller passes itself to the table models it builds. The public methods near the end
 * (getSequenceNumber, getTrackPortionPoints, getEnvObjectState, getStatePeriod) all read the
 * current EnvObjectState, and most of them cast it to RouteState, so they assume a route state is
 * loaded.
 */
public class RtVerticalLimitsPanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub>
  implements RouteTrackAware, RouteStateAware, StateProvider {
  // Track portions table
  private Action trackPortionTableAddAction;
  /**
   * Each of these portion-table action fields stays null until initPanelActions assigns it.
   * refreshPanelActionState and registerPopupActionsForComponents dereference every one of them,
   * so neither method may run before initPanel.
   */
  private Action trackPortionTableInsertBAction;
  private Action trackPortionTableInsertAAction;
  private Action trackPortionTableCopyAction;
  private Action trackPortionTablePasteAction;
  private Action trackPortionTablePasteAddAction;
  private Action trackPortionTablePasteIBAction;
  private Action trackPortionTablePasteIAAction;
  private Action trackPortionTableRemoveAction;
  private Action trackPortionTableShowDetailAction;
  private Action trackPortionTableResetPeriodAction;

  // Applicability table
  private Action applicabilityTableAddAction;
  /**
   * These applicability-table actions are assigned in initApplicabilityPanelActions. Their
   * listener writes into whichever portion is selected in the upper table, so they only make sense
   * while exactly one portion is selected.
   */
  private Action applicabilityTableInsertBAction;
  private Action applicabilityTableInsertAAction;
  private Action applicabilityTableCopyAction;
  private Action applicabilityTablePasteAction;
  private Action applicabilityTablePasteAddAction;
  private Action applicabilityTablePasteIBAction;
  private Action applicabilityTablePasteIAAction;
  private Action applicabilityTableRemoveAction;
  private Action applicabilityTableResetPeriodAction;

  // Route Vertical Limits Dialog
  private JDialog verticalLimitsDialog;

  // Controller
  private RtEditionControllerImpl ctrl;

  /**
   * @param ctrl
   */
  protected void initPanel(RtEditionControllerImpl ctrl) {
    // Keeps the edition controller so that buildRouteVerticalLimitsDialog can hand it to the
    // summary model every time the dialog is rebuilt.
    this.ctrl = ctrl;
    // getCastedSubPanel casts the view's vertical-limits panel, so the view must be an
    // RtDetailPanel for any of this setup to work.
    final RtVerticalLimitsPanel panel = getCastedSubPanel();
    // Set the default position for the Divider Location for the Main Split Pane
    panel.getMainSplitPane().setDividerLocation(200);

    // Get the two tables
    final EnvTable applicabilityTable = panel.getVlApplicabilityTable();
    final EnvTable portionsTable = panel.getVlPortionsTable();

    // Prepare the table models
    VerticalLimitsApplicabilityTableModel applicabilityModel = new VerticalLimitsApplicabilityTableModel(ctrl, this, "RT Vertical Limits From", "RT Vertical Limits To", panel.getVlApplicabilityTable(), ComplexModelObjectFactory
        .createPeriod(), this);
    // Each model also sets itself on its table when built, so the listeners below read portionsModel.
    panel.getVlApplicabilityTable().setModel(applicabilityModel);
    // The inherited tableListener is registered on the applicability model here, and on the
    // portion table's model below, so changes in both tables reach the same handler.
    applicabilityModel.addTableModelListener(tableListener);

    // Both models receive the identifier strings "RT Vertical Limits From" and "RT Vertical Limits
    // To". completeEdition compares its modelId argument against these exact strings to decide
    // whether the first or the last point was edited, so the literals must stay identical in both
    // places.
    final VerticalLimitsTrackPortionTableModel portionsModel = new VerticalLimitsTrackPortionTableModel(ctrl, this, "RT Vertical Limits From", "RT Vertical Limits To", portionsTable);
    // All the portion listeners go through portionsTable.getModel(). Each one re-reads the table's
    // current model on every event instead of capturing the local portionsModel.
    portionsTable.getModel().addTableModelListener(tableListener);
    portionsTable.getModel().addTableModelListener(new TableModelListener() {

      public void tableChanged(TableModelEvent e) {
        // This listener reacts only to UPDATE events that cover a single row, such as one cell
        // edited in row 3, which gives first = last = 3. Inserts, deletes, and events spanning
        // several rows are ignored here; the selection listeners handle those.
        if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()) {
          @SuppressWarnings("unchecked")
          VerticalLimitsTrackPortionTableModel model = (VerticalLimitsTrackPortionTableModel) portionsTable.getModel();
          // getSelectedRows returns view indices. getObjectAtVisibleRow maps such an index to the
          // element shown there, so the mapping still holds when the table is sorted.
          int[] indices = model.getTable().getSelectedRows();
          if (indices.length == 1) {
            // While a refresh is in progress, the applicability table is not refilled for a single
            // selected row. With zero or several rows selected, the else branch still clears the
            // table, even during a refresh.
            if (!isRefreshing()) {
              fillApplicability(model.getObjectAtVisibleRow(indices[0]));
            }
          } else {
            // If we can't show the relevant data, simply remove the existing one
            fillApplicability(null);
          }
          // The enabled flags depend on both selections, so they are recomputed after every
          // qualifying update, not only when the applicability table changes.
          refreshPanelActionState();
        }
      }
    });

    // This applies the same rule on every selection change. If exactly one portion is selected,
    // its applicability rows are loaded. If zero or several are selected, the lower table is
    // emptied, because it can only show one portion at a time.
    portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        @SuppressWarnings("unchecked")
        VerticalLimitsTrackPortionTableModel model = (VerticalLimitsTrackPortionTableModel) portionsTable.getModel();
        int[] indices = model.getTable().getSelectedRows();
        if (indices.length == 1) {
          if (!isRefreshing()) {
            fillApplicability(model.getObjectAtVisibleRow(indices[0]));
          }
        } else {
          // If we can't show the relevant data, simply remove the existing one
          fillApplicability(null);
        }
        refreshPanelActionState();
      }
    });

    // Keeps at least one portion selected whenever the table has rows. For example, if a removal
    // leaves a three-row table with no selection, row 0 is selected again, which fires every
    // selection listener a second time and so loads that row's applicabilities.
    portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (portionsTable.getSelectedRow() == -1 && portionsTable.getRowCount() > 0) {
          portionsTable.getSelectionModel().addSelectionInterval(0, 0);
        }
      }
    });

    // The action fields must exist before refreshPanelActionState runs. The listeners registered
    // above only call it on later events, so creating the actions at this point is early enough.
    initPanelActions(portionsModel);
    // getColumn throws if the index is out of range, so these widths assume the applicability
    // model has at least ten columns. The same width sequence (40, 40, 160, 30, 70, then 30s) is
    // reused, shifted two columns to the right, in the summary dialog.
    applicabilityTable.getColumnModel().getColumn(0).setMaxWidth(40);
    applicabilityTable.getColumnModel().getColumn(0).setPreferredWidth(40);
    applicabilityTable.getColumnModel().getColumn(1).setMaxWidth(40);
    applicabilityTable.getColumnModel().getColumn(1).setWidth(40);
    applicabilityTable.getColumnModel().getColumn(2).setMaxWidth(160);
    applicabilityTable.getColumnModel().getColumn(2).setPreferredWidth(160);
    applicabilityTable.getColumnModel().getColumn(3).setMaxWidth(30);
    applicabilityTable.getColumnModel().getColumn(3).setWidth(30);
    applicabilityTable.getColumnModel().getColumn(4).setMaxWidth(70);
    applicabilityTable.getColumnModel().getColumn(4).setPreferredWidth(70);
    applicabilityTable.getColumnModel().getColumn(5).setMaxWidth(30);
    applicabilityTable.getColumnModel().getColumn(5).setWidth(30);
    applicabilityTable.getColumnModel().getColumn(6).setMaxWidth(30);
    applicabilityTable.getColumnModel().getColumn(6).setWidth(30);
    applicabilityTable.getColumnModel().getColumn(7).setMaxWidth(30);
    applicabilityTable.getColumnModel().getColumn(7).setWidth(30);
    applicabilityTable.getColumnModel().getColumn(8).setMaxWidth(30);
    applicabilityTable.getColumnModel().getColumn(8).setWidth(30);
    applicabilityTable.getColumnModel().getColumn(9).setMaxWidth(30);
    applicabilityTable.getColumnModel().getColumn(9).setWidth(30);
    // The applicability actions need both models because their listener stores the edited rows
    // inside the portion selected in listenedModel.
    initApplicabilityPanelActions(applicabilityModel, portionsModel);

    // A change in the applicability selection only affects which applicability actions are
    // enabled. The portion data is left untouched.
    applicabilityTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        refreshPanelActionState();
      }
    });

    portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        refreshPanelActionState();
      }
    });

    // DesktopManager.getInstance() is called only as a probe; an IllegalStateException means no
    // desktop exists. When a desktop does exist, the dialog is owned by the desktop frame.
    boolean setOwner;
    try {
      DesktopManager.getInstance();
      setOwner = true;
    } catch (IllegalStateException ise) {
      // No desktop available: the dialog gets no owner
      setOwner = false;
    }
    if (setOwner) {
      verticalLimitsDialog = new JDialog(DesktopManager.getInstance().getDesktopFrame());
    } else {
      // The null is typed as Frame so that the call resolves to the JDialog(Frame) constructor. A
      // bare null literal would be ambiguous among JDialog's Frame, Dialog and Window overloads.
      Frame frame = null;
      verticalLimitsDialog = new JDialog(frame);
    }
  }

  @Override
  public void refreshDetailViewState() {
    // Editability is recomputed from the active flag together with the RT_VERTICAL_LIMITS_PORTIONS
    // right for the current edition mode. The same check gates most of the actions in
    // refreshPanelActionState.
    boolean active = isActive();
    RtVerticalLimitsPanel panel = getCastedSubPanel();

    // Portions are only editable if there are relevant rights
    ((VerticalLimitsTrackPortionTableModel) panel.getVlPortionsTable().getModel()).setEditable(active && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    // Any selected portion counts here: getSelectedRow is at least 0 even when several rows are
    // selected.
    boolean portionSelected = ((VerticalLimitsTrackPortionTableModel) panel.getVlPortionsTable().getModel()).getTable().getSelectedRow() >= 0;

    // Applicabilities are only editable when a portion is selected AND there are relevant rights
    @SuppressWarnings("unchecked")
    ChmiSortableTableModel<ChmiVerticalLimitPortion> model = (VerticalLimitsApplicabilityTableModel) panel.getVlApplicabilityTable().getModel();
    // The null check keeps this method usable when the applicability table has no model. Without a
    // model, only the portion editability and the action flags are updated.
    if (null != model) {
      model.setEditable(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    }
    // Action flags are refreshed last, so they see the editability just set and the current
    // selections.
    refreshPanelActionState();
  }

  @Override
  protected boolean fillOrEmptyPanel() {
    RtVerticalLimitsPanel panel = getCastedSubPanel();
    EnvTable portionsTable = panel.getVlPortionsTable();
    EnvTable applicTable = panel.getVlApplicabilityTable();
    boolean hasAccess = false;
    // Access is chosen first by the state's type and then by the route's subtype. Any other
    // combination, such as a TerminalProcedureRouteState whose route is none of the three listed
    // kinds, leaves hasAccess false, and the tables are not filled.
    if (getEnvObjectState() instanceof AirRouteState) {
      // This tab is applicable for Airways too
      hasAccess = getAccessMgr().hasAccessTo_env_live_rt_ar_vlimits();
    } else if (getEnvObjectState() instanceof TerminalProcedureRouteState) {
      // This tab is applicable for Sids, Stars and Iaps
      if (getObject() instanceof SidRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_sid_vlimits();
      } else if (getObject() instanceof StarRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_star_vlimits();
      } else if (getObject() instanceof IapRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_iap_vlimits();
      }
    } else if (getEnvObjectState() instanceof EnRouteState) {
      // Applicable for SSTs and PTSs
      if (getObject() instanceof SstRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_sst_vlimits();
      } else if (getObject() instanceof PtsRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_pts_vlimits();
      }
    }

    /*
     * Besides the access, also check that the state is a route state
     */
    boolean hasAccessAndValidState = hasAccess && (getEnvObjectState() != null && getEnvObjectState() instanceof RouteState);
    // The stored CUA portions are converted to CHMI rows for display. Each CHMI row carries its
    // own array of applicability portions, which the lower table shows.
    if (hasAccessAndValidState) {
      ((VerticalLimitsTrackPortionTableModel) portionsTable.getModel()).setContent(VerticalLimitPortionConversionHelper.toChmi(((RouteState) getEnvObjectState()).getVlPortions()));

      // Selecting row 0 fires the portion selection listeners, which load that portion's
      // applicabilities (unless a refresh is running). That loading happens before the
      // applicability table's own first row is selected below.
      int index = portionsTable.getRowCount() > 0 ? 0 : -1;
      portionsTable.getSelectionModel().setSelectionInterval(index, index);

      int indexPortions = portionsTable.getRowCount() > 0 ? 0 : -1;
      portionsTable.getSelectionModel().setSelectionInterval(indexPortions, indexPortions);

      // The applicability table is read only after the portion selection above, so its row count
      // reflects the portion just loaded.
      int indexAppl = applicTable.getRowCount() > 0 ? 0 : -1;
      applicTable.getSelectionModel().setSelectionInterval(indexAppl, indexAppl);
    }

    // The summary dialog is rebuilt whether or not the tables were filled.
    // buildRouteVerticalLimitsDialog itself returns without change when the state is not a
    // RouteState.
    buildRouteVerticalLimitsDialog();
    return hasAccessAndValidState;
  }

  private void initPanelActions(final VerticalLimitsTrackPortionTableModel portionsModel) {
    // Every portion action reports through this listener. tableChanged writes the model's whole
    // original content back to the RouteState, not just the visible rows, so sorting the view does
    // not reorder what is stored.
    TableActionListener<ChmiTrackPortionWithVerticalLimits> portionsListener = new TableActionListener<ChmiTrackPortionWithVerticalLimits>() {
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }

      public void tableChanged(ChmiSortableTableModel<ChmiTrackPortionWithVerticalLimits> tableModel) {
        List<ChmiTrackPortionWithVerticalLimits> list = tableModel.getOriginalContent();
        ((RouteState) getEnvObjectState()).setVlPortions(VerticalLimitPortionConversionHelper.toCua(list));
        editionPerformed(false);
      }
    };

    // A new portion is created for the period of the current state, which is the same value that
    // getStatePeriod returns.
    trackPortionTableAddAction = new AddAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener) {
      private static final long serialVersionUID = -4618370536154406708L;

      @Override
      protected ChmiTrackPortionWithVerticalLimits createNewElement() {
        return ComplexModelObjectFactory.createChmiTrackPortionWithVerticalLimits(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };

    // This uses the same factory as Add. The only difference from the action below is the boolean
    // passed to InsertAction.
    trackPortionTableInsertBAction = new InsertAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener, true) {
      private static final long serialVersionUID = 1437414108450099837L;

      @Override
      protected ChmiTrackPortionWithVerticalLimits createNewElement() {
        return ComplexModelObjectFactory.createChmiTrackPortionWithVerticalLimits(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };

    trackPortionTableInsertAAction = new InsertAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener, false) {
      private static final long serialVersionUID = -4201123671463708539L;

      @Override
      protected ChmiTrackPortionWithVerticalLimits createNewElement() {
        return ComplexModelObjectFactory.createChmiTrackPortionWithVerticalLimits(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };

    // The flavour name labels what was copied. elementsCopied then shows a confirmation message
    // and refreshes editability and action state.
    trackPortionTableCopyAction = new CopyAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener) {
      private static final long serialVersionUID = -6667614633624611236L;

      @Override
      protected String getFlavourVisualName() {
        return "Track Portion(s)";
      }
    };

    // This table accepts only pasted ChmiTrackPortionWithVerticalLimits objects. Applicability
    // rows copied from the lower table do not match this flavour list.
    trackPortionTablePasteAction = new PasteAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener) {
      private static final long serialVersionUID = -4765966836100234770L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTableVerticalLimitPortion();
      }
    };
    trackPortionTablePasteAddAction = new PasteAddAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener) {
      private static final long serialVersionUID = -3746149177820105461L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTableVerticalLimitPortion();
      }
    };
    trackPortionTablePasteIBAction = new PasteInsertAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener, true) {
      private static final long serialVersionUID = -9194475499997259642L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTableVerticalLimitPortion();
      }
    };
    trackPortionTablePasteIAAction = new PasteInsertAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener, false) {
      private static final long serialVersionUID = 6723691476190216582L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTableVerticalLimitPortion();
      }
    };
    // Removal goes through the same listener, so the RouteState is rewritten from the remaining
    // rows.
    trackPortionTableRemoveAction = new RemoveAction(portionsModel, portionsListener);

    // Opens the detail view through the environment application, using this controller's base
    // context and data release. The action is enabled whenever the panel is active, independent of
    // rights or selection.
    trackPortionTableShowDetailAction = new ShowDetailAction() {
      private static final long serialVersionUID = 6840964564878546229L;

      @Override
      public void actionPerformed(ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(RtVerticalLimitsPanelController.this.getBaseContext(), RtVerticalLimitsPanelController.this.getDataRelease(), getRef());
      }
    };

    // Resets each applicability in the portion to the state period. Portions are scanned in order,
    // and SUMMER or WINTER time frames are skipped and keep their time frame.
    trackPortionTableResetPeriodAction = new ResetPeriodAction<ChmiTrackPortionWithVerticalLimits>(portionsModel, portionsListener) {
      private static final long serialVersionUID = 3662733970943162936L;

      @Override
      protected void resetPeriod(ChmiTrackPortionWithVerticalLimits element) {
        for (ChmiVerticalLimitPortion portion : element.getChmiVerticalLimitPortion()) {
          // For example, a portion whose applicabilities have time frames SUMMER, a custom period,
          // and WINTER ends up with only the middle one set to the state period.
          if (DstPeriodComboBox.SUMMER.equals(portion.getApplicability().getTimeFrame()) || DstPeriodComboBox.WINTER.equals(portion.getApplicability().getTimeFrame())) {
            continue;
          }
          portion.getApplicability().setTimeFrame(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
        }
      }
    };
  }

  /**
   * listenedModel is the portion table's model. Applicability edits are stored inside its selected
   * element and then written to the RouteState along with all the other portions.
   */
  private void initApplicabilityPanelActions(final VerticalLimitsApplicabilityTableModel model, final VerticalLimitsTrackPortionTableModel listenedModel) {

    TableActionListener<ChmiVerticalLimitPortion> applListener = new TableActionListener<ChmiVerticalLimitPortion>() {
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }

      public void tableChanged(ChmiSortableTableModel<ChmiVerticalLimitPortion> applicabilityTableModel) {
        // The target portion is the one selected in the upper table. refreshPanelActionState
        // enables these actions only when exactly one portion is selected, so there is one
        // well-defined target.
        ChmiTrackPortionWithVerticalLimits rd = (ChmiTrackPortionWithVerticalLimits) listenedModel.getObjectAtVisibleRow(listenedModel.getTable().getSelectedRow());
        List<ChmiVerticalLimitPortion> list = model.getOriginalContent();
        // The portion's array is replaced by the applicability model's full content. The entire
        // portion list is then converted, so the RouteState receives both tables' state in a
        // single write.
        rd.setChmiVerticalLimitPortion(list.toArray(new ChmiVerticalLimitPortion[list.size()]));
        ((RouteState) getEnvObjectState()).setVlPortions(VerticalLimitPortionConversionHelper.toCua(listenedModel.getOriginalContent()));
        editionPerformed(false);
      }
    };

    // New applicability rows start with the current state's period, just as new portions do.
    applicabilityTableAddAction = new AddAction<ChmiVerticalLimitPortion>(model, applListener) {
      private static final long serialVersionUID = -3873606455082638169L;

      @Override
      protected ChmiVerticalLimitPortion createNewElement() {
        return ComplexModelObjectFactory.createChmiVerticalLimitPortion(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };

    applicabilityTableInsertBAction = new InsertAction<ChmiVerticalLimitPortion>(model, applListener, true) {
      private static final long serialVersionUID = 2396131612221190655L;

      @Override
      protected ChmiVerticalLimitPortion createNewElement() {
        return ComplexModelObjectFactory.createChmiVerticalLimitPortion(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };

    applicabilityTableInsertAAction = new InsertAction<ChmiVerticalLimitPortion>(model, applListener, false) {
      private static final long serialVersionUID = -6809615626910920021L;

      @Override
      protected ChmiVerticalLimitPortion createNewElement() {
        return ComplexModelObjectFactory.createChmiVerticalLimitPortion(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };

    applicabilityTableCopyAction = new CopyAction<ChmiVerticalLimitPortion>(model, applListener) {
      private static final long serialVersionUID = 6457633417759671357L;

      @Override
      protected String getFlavourVisualName() {
        return "Applicability";
      }

    };
    // Only ChmiVerticalLimitPortion objects may be pasted here. Whole track portions copied from
    // the upper table are rejected by the flavour list.
    applicabilityTablePasteAction = new PasteAction<ChmiVerticalLimitPortion>(model, applListener) {
      private static final long serialVersionUID = 6651726926022480505L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInApplicabilityTable();
      }
    };
    applicabilityTablePasteAddAction = new PasteAddAction<ChmiVerticalLimitPortion>(model, applListener) {
      private static final long serialVersionUID = 6627046965428969152L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInApplicabilityTable();
      }
    };
    applicabilityTablePasteIBAction = new PasteInsertAction<ChmiVerticalLimitPortion>(model, applListener, true) {
      private static final long serialVersionUID = 243064566607615099L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInApplicabilityTable();
      }
    };
    applicabilityTablePasteIAAction = new PasteInsertAction<ChmiVerticalLimitPortion>(model, applListener, false) {
      private static final long serialVersionUID = -2367119481269693166L;

      @Override
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInApplicabilityTable();
      }
    };
    applicabilityTableRemoveAction = new RemoveAction(model, applListener);

    applicabilityTableResetPeriodAction = new ResetPeriodAction<ChmiVerticalLimitPortion>(model, applListener) {
      private static final long serialVersionUID = 8001467728218856942L;

      @Override
      protected void resetPeriod(ChmiVerticalLimitPortion element) {
        // A single applicability follows the same rule as the portion reset: a SUMMER or WINTER
        // time frame is kept, and any other time frame becomes the state period.
        if (DstPeriodComboBox.SUMMER.equals(element.getApplicability().getTimeFrame()) || DstPeriodComboBox.WINTER.equals(element.getApplicability().getTimeFrame())) {
          return;
        }
        element.getApplicability().setTimeFrame(RtVerticalLimitsPanelController.this.getEnvObjectState().getPeriod());
      }
    };
  }

  /**
   * A new list is built on every call, so a caller may change it without affecting later calls.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInApplicabilityTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(ChmiVerticalLimitPortion.class);
    return list;
  }

  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableVerticalLimitPortion() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(ChmiTrackPortionWithVerticalLimits.class);
    return list;
  }

  /**
   * Portion actions that need a row accept any selection, but applicability actions require
   * exactly one selected portion. For example, with two portions selected, portion Remove is
   * enabled while applicability Add is disabled. Add and PasteAdd need no selected row in their
   * own table, and Copy checks canUpdate instead of the vertical-limit right.
   */
  private void refreshPanelActionState() {
    boolean active = isActive();
    boolean singlePortionSelected = getCastedSubPanel().getVlPortionsTable().getSelectedRowCount() == 1;
    boolean portionSelected = getCastedSubPanel().getVlPortionsTable().getSelectedRow() >= 0;
    boolean applicabilitySelected = getCastedSubPanel().getVlApplicabilityTable().getSelectedRow() >= 0;
    trackPortionTableShowDetailAction.setEnabled(isActive());
    trackPortionTableAddAction.setEnabled(active && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTableInsertBAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTableInsertAAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTableCopyAction.setEnabled(active && portionSelected && canUpdate());
    trackPortionTablePasteAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTablePasteAddAction.setEnabled(active && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTablePasteIBAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTablePasteIAAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTableRemoveAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    trackPortionTableResetPeriodAction.setEnabled(active && portionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));

    applicabilityTableAddAction.setEnabled(active && singlePortionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTableInsertBAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTableInsertAAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTableCopyAction.setEnabled(active && singlePortionSelected && applicabilitySelected && canUpdate());
    applicabilityTablePasteAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTablePasteAddAction.setEnabled(active && singlePortionSelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTablePasteIBAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTablePasteIAAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTableRemoveAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));
    applicabilityTableResetPeriodAction.setEnabled(active && singlePortionSelected && applicabilitySelected && RtRights.getRight("RT_VERTICAL_LIMITS_PORTIONS", getEditionMode()));

    // The dialog is rebuilt on every action-state refresh, so after each selection change or edit
    // it shows the RouteState's current portions.
    buildRouteVerticalLimitsDialog();
  }

  @Override
  protected JPanel getSubPanel() {
    // The sub-panel comes from the view. The cast fails if the view is not an RtDetailPanel.
    return (((RtDetailPanel) view).getVerticalLimitsPanel());
  }

  private RtVerticalLimitsPanel getCastedSubPanel() {
    return (RtVerticalLimitsPanel) getSubPanel();
  }

  /**
   * Registration order sets the order of the popup menu entries. In both tables, Remove comes
   * last, after a separator.
   */
  @Override
  protected void registerPopupActionsForComponents() {
    // Register right-click actions for the tables
    registerPopupActionForComponent(trackPortionTableShowDetailAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTableAddAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTableInsertBAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTableInsertAAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTableCopyAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTablePasteAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTablePasteAddAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTablePasteIBAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTablePasteIAAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTableResetPeriodAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getVlPortionsTable(), canUpdate());
    registerPopupActionForComponent(trackPortionTableRemoveAction, getCastedSubPanel().getVlPortionsTable(), canUpdate());

    registerPopupActionForComponent(applicabilityTableAddAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTableInsertBAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTableInsertAAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTableCopyAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTablePasteAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTablePasteAddAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTablePasteIBAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTablePasteIAAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTableResetPeriodAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
    registerPopupActionForComponent(applicabilityTableRemoveAction, getCastedSubPanel().getVlApplicabilityTable(), canUpdate());
  }

  @Override
  public String getName() {
    return ("Vertical Limits");
  }

  @Override
  public int getId() {
    return (8);
  }

  /**
   * Shows the window with the Route Vertical Limits as table
   */
  public void showVerticalLimitsDialog(boolean visible) {
    // Only EnRoute and TerminalProcedureRoute objects have this dialog. Any other route gets an
    // info message when showing is requested, and a request to hide is ignored without a message.
    if (getObject() instanceof EnRoute || getObject() instanceof TerminalProcedureRoute) {
      verticalLimitsDialog.setVisible(visible);
    } else {
      if (visible) {
        notifyMessage(MessageLevel.INFO, "Info", "", "Function unavailable for OTS Routes.", PromptOptions.OK);
      }
    }
  }

  private void buildRouteVerticalLimitsDialog() {
    if (getEnvObjectState() != null && getEnvObjectState() instanceof RouteState) {
      // The same 960 by 250 size is used both as the scroll pane's preferred size and as the
      // dialog's preferred size, so pack gives the dialog that size.
      Dimension dialogDim = new Dimension(960, 250);
      JScrollPane scrollPane = new JScrollPane();
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

      // A fresh panel is built on every call. Its right split component is removed and its
      // applicability table is hidden, so only the read-only summary table is shown.
      RtVerticalLimitsPanel vlPanel = new RtVerticalLimitsPanel();
      vlPanel.getMainSplitPane().setRightComponent(null);
      // Prepare the table models
      VerticalLimitsSummaryTableModel portionsModel = new VerticalLimitsSummaryTableModel(ctrl, this, "RT Vertical Limits From", "RT Vertical Limits To", vlPanel.getVlPortionsTable(), this);

      vlPanel.getVlPortionsTable().setModel(portionsModel);
      ((VerticalLimitsSummaryTableModel) vlPanel.getVlPortionsTable().getModel()).setContent(((RouteState) getEnvObjectState()).getVlPortions());
      ((VerticalLimitsSummaryTableModel) vlPanel.getVlPortionsTable().getModel()).setEditable(false);

      // Columns 2 through 11 get the same width sequence that initPanel applies to applicability
      // columns 0 through 9: 40, 40, 160, 30, 70, and then 30s.
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(2).setMaxWidth(40);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(2).setPreferredWidth(40);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(3).setMaxWidth(40);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(3).setWidth(40);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(4).setMaxWidth(160);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(4).setPreferredWidth(160);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(5).setMaxWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(5).setWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(6).setMaxWidth(70);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(6).setPreferredWidth(70);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(7).setMaxWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(7).setWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(8).setMaxWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(8).setWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(9).setMaxWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(9).setWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(10).setMaxWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(10).setWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(11).setMaxWidth(30);
      vlPanel.getVlPortionsTable().getColumnModel().getColumn(11).setWidth(30);
      scrollPane.setViewportView(vlPanel);
      scrollPane.setPreferredSize(dialogDim);
      // Replacing the content pane swaps in the rebuilt table. Whether the dialog is visible is
      // left unchanged.
      verticalLimitsDialog.setContentPane(scrollPane);
      vlPanel.getVlApplicabilityTable().setVisible(false);
      // DISPOSE_ON_CLOSE releases the window when the user closes it, but the object is kept. A
      // later setVisible(true) from showVerticalLimitsDialog can show it again.
      verticalLimitsDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      verticalLimitsDialog.setModal(false);
      verticalLimitsDialog.setResizable(true);
      verticalLimitsDialog.setPreferredSize(dialogDim);

      // The title id is chosen with fallbacks. An EnRoute uses its Bid, or else its IcaoId. A
      // TerminalProcedureRoute uses its Bid, then its IcaoId, then its NonIcaoId. Any other route
      // uses only its Bid. For example, a terminal route with only a NonIcaoId of ABC gets the
      // title RT:ABC Vertical Limits.
      String routeId = null;

      if (getObject() instanceof EnRoute) {
        routeId = (((EnRoute) getObject()).getBid() != null ? ((EnRoute) getObject()).getBid() : ((EnRoute) getObject()).getIcaoId());
      } else if (getObject() instanceof TerminalProcedureRoute) {
        if (((TerminalProcedureRoute) getObject()).getBid() != null) {
          routeId = ((TerminalProcedureRoute) getObject()).getBid();
        } else {
          routeId = ((TerminalProcedureRoute) getObject()).getIcaoId() != null ? ((TerminalProcedureRoute) getObject()).getIcaoId() : ((TerminalProcedureRoute) getObject()).getNonIcaoId();
        }
      } else {
        routeId = getObject().getBid();
      }
      if (routeId != null) {
        verticalLimitsDialog.setTitle("RT:" + routeId + " Vertical Limits");
      } else {
        verticalLimitsDialog.setTitle("Route Vertical Limits");
      }
      verticalLimitsDialog.pack();
    } else {
      // No route state available
      return;
    }
  }

  /**
   * getTrackPortionPoints treats a negative result as a point that is not in the complete track.
   */
  public int getSequenceNumber(EnvObjectHeader id) {
    return RouteHelper.getSequenceInTrack(id, ((RouteState) getEnvObjectState()).getCompleteTrack());
  }

  /**
   * Returns the complete-track points from the portion's first point to its last, inclusive, in
   * the portion's direction. For example, first at index 5 and last at index 2 gives track[5],
   * [4], [3], [2]. If either point is not found, an empty array is returned. The argument is a
   * visible row of the portion table.
   */
  public RoutePointRef[] getTrackPortionPoints(int positionInVisibleModel) {
    @SuppressWarnings("unchecked")
    ChmiTrackPortionWithVerticalLimits portion = (ChmiTrackPortionWithVerticalLimits) ((VerticalLimitsTrackPortionTableModel) getCastedSubPanel().getVlPortionsTable().getModel())
        .getObjectAtVisibleRow(positionInVisibleModel);
    int firstIndex = getSequenceNumber(portion.getFirstPoint());
    int lastIndex = getSequenceNumber(portion.getLastPoint());
    List<RoutePointRef> refs = new ArrayList<RoutePointRef>();
    if (firstIndex >= 0 && lastIndex >= 0) {
      if (firstIndex > lastIndex) {
        for (int i = firstIndex; i >= lastIndex; i--) {
          if (i != -1) {
            refs.add(((RouteState) getEnvObjectState()).getCompleteTrack()[i]);
          }
        }
      } else {
        for (int i = firstIndex; i <= lastIndex; i++) {
          if (i != -1) {
            refs.add(((RouteState) getEnvObjectState()).getCompleteTrack()[i]);
          }
        }
      }
    }
    return refs.toArray(new RoutePointRef[refs.size()]);
  }

  @Override
  public EnvObjectState getEnvObjectState() {
    return super.getEnvObjectState();
  }

  /**
   * row is a visible row of the portion table. A null newRef changes nothing. A modelId matching
   * neither identifier still writes the unchanged portion list back to the RouteState.
   */
  protected void completeEdition(String modelId, int row, int column, EnvObjectHeader newRef) {
    // Set the new first or last point of the edited track portion
    if (newRef != null) {
      @SuppressWarnings("unchecked")
      VerticalLimitsTrackPortionTableModel model = (VerticalLimitsTrackPortionTableModel) getCastedSubPanel().getVlPortionsTable().getModel();
      if (modelId.equals("RT Vertical Limits From")) {
        ((ChmiTrackPortionWithVerticalLimits) model.getObjectAtVisibleRow(row)).setFirstPoint(newRef);
        // Reselecting the edited row fires the selection listeners, which reload that portion's
        // applicabilities and refresh the actions.
        getCastedSubPanel().getVlPortionsTable().getSelectionModel().setSelectionInterval(row, row);
        editionPerformed(false);
      } else if (modelId.equals("RT Vertical Limits To")) {
        ((ChmiTrackPortionWithVerticalLimits) model.getObjectAtVisibleRow(row)).setLastPoint(newRef);
        getCastedSubPanel().getVlPortionsTable().getSelectionModel().setSelectionInterval(row, row);
        editionPerformed(false);
      }
      // Set back the content in the cached object: use the raw conversion to CUA here
      List<ChmiTrackPortionWithVerticalLimits> list = model.getOriginalContent();
      ((RouteState) getEnvObjectState()).setVlPortions(VerticalLimitPortionConversionHelper.toCua(list));
    }
  }

  @Override
  protected void doStateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
    super.doStateChanged(previousUIState, newUIState, previousState, newState);
    // After disposal the field is null. showVerticalLimitsDialog and
    // buildRouteVerticalLimitsDialog dereference it, so neither may run after this point.
    if (newState == ControllerState.DISPOSED) {
      // Dispose and drop the dialog
      this.verticalLimitsDialog.dispose();
      this.verticalLimitsDialog = null;
    }
  }

  @SuppressWarnings("unchecked")
  private void fillApplicability(ChmiTrackPortionWithVerticalLimits portion) {
    // The caller's refreshing flag is saved and restored instead of being reset to false. A call
    // made while a refresh is already running therefore leaves the flag true, and listeners fired
    // by the selection below see refreshing as true.
    boolean refreshing = isRefreshing();
    setRefreshing(true);
    RtVerticalLimitsPanel panel = getCastedSubPanel();
    EnvTable applicabilityTable = panel.getVlApplicabilityTable();
    ((VerticalLimitsApplicabilityTableModel) applicabilityTable.getModel()).setContent(portion != null ? portion.getChmiVerticalLimitPortion() : new ChmiVerticalLimitPortion[0]);
    int index = applicabilityTable.getRowCount() > 0 ? 0 : -1;
    // A null portion loads an empty array, which clears the table. In that case no first row
    // exists to select.
    applicabilityTable.getSelectionModel().setSelectionInterval(index, index);
    setRefreshing(refreshing);
  }

  /**
   * Only an error path of the form states, then object state attributes, then vertical-limit
   * portions is handled; any other path leaves both tables untouched. The method returns true in
   * every case.
   */
  public boolean highlight(ValidationContext error) {
    RtVerticalLimitsPanel panel = getCastedSubPanel();
    if (error.getItems().length > 0) {
      String firstProperty = error.getItems()[0].getPropertyName();
      if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)
          && error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnVlPortions)) {
        // Locate the involved portion and highlight it
        int involvedPortion = error.getItems()[2].getRank();
        // A rank of -1 marks an error on the attribute as a whole, so both tables are highlighted
        // without selecting a row.
        if (involvedPortion == -1) { // The error is at attribute level
          panel.getVlPortionsTable().highlight();
          panel.getVlApplicabilityTable().highlight();
        } else { // case where the rank is concerned

          int currentLocationForPortion = -1;
          // The rank indexes the stored CUA portions. The matching CHMI row is the last row whose
          // first point equals that portion's first point.
          EnvObjectHeader fromPoint = ((RouteState) getEnvObjectState()).getVlPortions()[involvedPortion].getFirstPoint();
          ChmiTrackPortionWithVerticalLimits[] resultOfConversion = VerticalLimitPortionConversionHelper.toChmi(((RouteState) getEnvObjectState()).getVlPortions());
          for (int i = 0; i < resultOfConversion.length; i++) {
            if (resultOfConversion[i].getFirstPoint().equals(fromPoint)) {
              currentLocationForPortion = i;
            }
          }
          // Selecting the matched row fires the selection listeners, which load that row's
          // applicabilities before one of them is highlighted.
          panel.getVlPortionsTable().getSelectionModel().setSelectionInterval(currentLocationForPortion, currentLocationForPortion);

          // Subtracting the applicability counts of earlier rows turns the rank into a row of the
          // lower table. For example, with CHMI rows holding 2 and 3 applicabilities and a rank of
          // 3 matching row 1, applicability row 3 - 2 = 1 is highlighted.
          int howManyToSubtract = 0;
          for (int i = 0; i < currentLocationForPortion; i++) {
            howManyToSubtract += resultOfConversion[i].getChmiVerticalLimitPortion().length;
          }
          panel.getVlApplicabilityTable().highlight(new int[] {involvedPortion - howManyToSubtract});
        }
      }
    }
    return true;
  }

  /**
   * Returns the period of the current state, which is the same value the add, insert and reset
   * actions give to new or reset rows.
   */
  public Period getStatePeriod() {
    return getEnvObjectState().getPeriod();
  }
}
