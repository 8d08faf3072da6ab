/*
 * Drives the routing-points part of a restriction detail view: two tables of RoutingSequence rows
 * taken from the FlowRouting of a FraDctLimitRestrictionState, one filtered on strings containing
 * "RoutingElementPoint_I" and one on other "RoutingElementPoint" strings. initPanel must run
 * first, because it stores the edition controller, builds both table models, hides columns and
 * creates the actions that the refresh and popup-registration methods use. Edits made through a
 * table's actions come back through a TableActionListener, which writes that model's whole list
 * into the state's routing and notifies this controller and the parent controller. Action
 * enablement is recomputed from the active flag, the row selection, RsRights for "FRA_POINTS" and
 * the state's flow condition type.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.task.env.query.rs.AlignPointUsageTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableFilter;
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
import selveria.cfmu.chmi.view.env.rs.DCTFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.FRAPointsPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Panel controller for restriction objects; the generic arguments fix the header, object, state
 * and update types so getEnvObjectState() returns an AbstractRestrictionState that the methods
 * below downcast as needed.
 */
@SuppressWarnings("unchecked")
public class FRARoutingsPanelController
    extends EnvObjectPanelController<AbstractRestriction,
                                     RestrictionHeader,
                                     AbstractRestrictionState,
                                     EnvObjectEditionControllerStub<RestrictionHeader,
                                                     AbstractRestriction,
                                                     AbstractRestrictionUpdate,
                                                     AbstractRestrictionState>> {

  /**
   * Actions of the intermediate-points table, all assigned in initElementsTableActions; the
   * refresh methods call setEnabled on them, so initPanel must have run before any refresh.
   */
  private Action       fraIntermediatePointsTableShowDetailAction;
  private Action       fraIntermediatePointsTableAddAction;
  /**
   * Built with InsertAction's flag set to true; the A variant below passes false.
   */
  private Action       fraIntermediatePointsTableInsertBAction;
  private Action       fraIntermediatePointsTableInsertAAction;
  private Action       fraIntermediatePointsTableCopyAction;
  private Action       fraIntermediatePointsTablePasteAction;
  private Action       fraIntermediatePointsTablePasteAddAction;
  /**
   * Built with PasteInsertAction's flag set to true; the IA variant below passes false.
   */
  private Action       fraIntermediatePointsTablePasteIBAction;
  private Action       fraIntermediatePointsTablePasteIAAction;
  private Action       fraIntermediatePointsTableRemoveAction;

  /**
   * Actions of the entry/exit-points table, built the same way as the intermediate ones but
   * creating entry/exit sequences and using the entry/exit listener.
   */
  private Action       fraEntryExitPointsTableShowDetailAction;
  private Action       fraEntryExitPointsTableAddAction;
  private Action       fraEntryExitPointsTableInsertBAction;
  private Action       fraEntryExitPointsTableInsertAAction;
  private Action       fraEntryExitPointsTableCopyAction;
  private Action       fraEntryExitPointsTablePasteAction;
  private Action       fraEntryExitPointsTablePasteAddAction;
  private Action       fraEntryExitPointsTablePasteIBAction;
  private Action       fraEntryExitPointsTablePasteIAAction;
  private Action       fraEntryExitPointsTableRemoveAction;
  /**
   * Both generate actions run alignPointUsage; they differ only in label and in the flow condition
   * that enables them.
   */
  private Action       generateFraEntryExitPointsAction;
  private Action       generateFraIntermediatePointsAction;


  /**
   * Creation context handed to AlignPointUsageTask when a generate action runs.
   */
  private UsageContext context = new UsageContext(EnvContext.Create);
  /**
   * Parent edition controller, set by initPanel; used to launch tasks, to reach the DCT segment
   * and flow condition controllers, and to report edits.
   */
  private RsEditionControllerImpl ctrl;
  /**
   * Row filters passed to the two table models; they are kept disjoint by the "_I" test so a
   * string never matches both.
   */
  private TableFilter<String> routingIntermediatePointFilter;
  private TableFilter<String> routingEntryExitPointFilter;
  /**
   * Set through setCreateFrom; together with isCrossingAS it empties and locks the entry/exit
   * table and disables its Add action. It only takes effect at the next refreshDetailViewState.
   */
  private boolean createFrom = false;

  @Override
  public void refreshDetailViewState() {
    // Read once so every editability and enablement decision in this pass uses the same value.
    boolean active = isActive();

    /*
     * FRA Intermediate Points
     */
    ((FRAPointsTableModel)
        getCastedSubPanel().getFRAIntermediatePointsTable().getModel()).setEditable(active
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));

    // Recomputes intermediate action enablement and sets the intermediate model's editability
    // again, this time also requiring intermediatePointsValidation.
    refreshIntermediateElementsTableActionState();

    /*
     * FRA Entry/Exit Points
     */
    FRAPointsTableModel fraPointsTableModel = (FRAPointsTableModel)
        getCastedSubPanel().getFRAEntryExitPointsTable().getModel();

    if ( createFrom && isCrossingAS()) { // Entry/Exit points are emptied and locked in create-from mode on Crossing AS
      // An empty array rather than null leaves the model with zero rows.
      fraPointsTableModel.setContent(new RoutingSequence[0]);
      fraPointsTableModel.setEditable(false);
    } else {
      // Reloads both tables from the state when access is granted; its boolean result is not used
      // here.
      fillOrEmptyPanel();
      fraPointsTableModel.setEditable(active
          && RsRights.getRight("FRA_POINTS",
              getEditionMode()));
    }
    
    // Recomputes entry/exit action enablement and sets the entry/exit model's editability again
    // from its own conditions.
    refreshEntryExitElementsTableActionState();

    /*
     * Generate actions
     */
    refreshGenerateActions();
    
    /*
     * Column and table visibility depending on the flow condition
     */
    checkFieldsVisibility();
  }

  /**
   * Copies the routing sequences of a FraDctLimitRestrictionState into both tables and returns
   * whether it did so. For any other state, or without FRA-points access, the tables are left as
   * they are and false is returned. Both models receive the same sequence array; the selected row
   * of each table is remembered before the content is replaced and restored afterwards.
   */
  @SuppressWarnings("deprecation")
  @Override
  protected boolean fillOrEmptyPanel() {

    boolean hasAccess = false;
    // The access check is made only for a FraDctLimitRestrictionState, so any other state type
    // returns false without consulting the access manager.
    if ( getEnvObjectState() instanceof FraDctLimitRestrictionState) {
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_fra_points();
    }

    if ( hasAccess) {

      AbstractRestrictionState rsState = getEnvObjectState();

      EnvTable intermediateTable = getCastedSubPanel().getFRAIntermediatePointsTable();

      // Remembered before setContent so the same row index can be reselected after the content is
      // replaced.
      int intermediateIndex = intermediateTable.getSelectedRow();

      if ( rsState instanceof FraDctLimitRestrictionState) {

        FlowRouting routing = ((FraDctLimitRestrictionState) rsState).getRouting();

        // A missing routing and a routing with zero sequences are both shown as an empty table, so
        // the model never receives null.
        if ( (routing == null) || (routing.getSequences().length == 0)) {
          ((FRAPointsTableModel) intermediateTable.getModel()).setContent(new RoutingSequence[0]);
        } else {
          ((FRAPointsTableModel) intermediateTable.getModel()).setContent(
              routing.getSequences());
        }
      }

      // -1 means nothing was selected. Otherwise the same index is reselected, which may now be a
      // different sequence if the rows changed.
      if ( intermediateIndex != -1) {
        intermediateTable.getSelectionModel().setSelectionInterval(intermediateIndex,
            intermediateIndex);
      }

      EnvTable entryExitTable = getCastedSubPanel().getFRAEntryExitPointsTable();

      // Same remember-and-restore of the selection as for the intermediate table.
      int entryExitIndex = entryExitTable.getSelectedRow();

      if ( rsState instanceof FraDctLimitRestrictionState) {

        FlowRouting routing = ((FraDctLimitRestrictionState) rsState).getRouting();

        if ( (routing == null) || (routing.getSequences().length == 0)) {
          ((FRAPointsTableModel) entryExitTable.getModel()).setContent(new RoutingSequence[0]);
        } else {
          ((FRAPointsTableModel) entryExitTable.getModel()).setContent(routing.getSequences());
        }
      }

      if ( entryExitIndex != -1) {
        entryExitTable.getSelectionModel().setSelectionInterval(entryExitIndex, entryExitIndex);
      }

    }

    // True only when the state is a FraDctLimitRestrictionState and access was granted, in which
    // case both tables were refilled.
    return hasAccess;
  }

  /**
   * adding listener to send back events
   */
  protected void initPanel(RsEditionControllerImpl ctrl) {
    // Stored before anything else because the table models, the validation methods and the actions
    // all use ctrl.
    this.ctrl = ctrl;
    /* FRA Intermediate Points */
    EnvTable intermediatePointsTable = getCastedSubPanel().getFRAIntermediatePointsTable();
    // Every selection change re-evaluates the intermediate actions, since most of them require a
    // selected row.
    intermediatePointsTable.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {

          @Override
          public void valueChanged(ListSelectionEvent e) {
            refreshIntermediateElementsTableActionState();
          }
        });

    // Accepts any string containing "RoutingElementPoint_I": for example "RoutingElementPoint_I"
    // is accepted and "RoutingElementPoint" is rejected.
    routingIntermediatePointFilter = new TableFilter<String>() {

      public boolean accept(String object) {
        return object.contains("RoutingElementPoint_I");
      }
    };

    FRAPointsTableModel intermediatePointsModel = new FRAPointsTableModel(intermediatePointsTable,
        ctrl,
        "FRA Points Intermediate",
        routingIntermediatePointFilter);

    // The inherited tableListener is registered on whatever model the table holds after the
    // FRAPointsTableModel has been constructed.
    intermediatePointsTable.getModel().addTableModelListener(tableListener);

    TableColumn supportIntCol = null;
    TableColumn intermediateCol = null;

    // Columns are matched by model index, not by view position, because the view order can differ
    // from the model order.
    for ( int i = 0; i < intermediatePointsTable.getColumnModel().getColumnCount(); i++) {

      if ( intermediatePointsTable.getColumnModel().getColumn(i).getModelIndex() == 2) {
        supportIntCol = intermediatePointsTable.getColumnModel().getColumn(i);
      }

      if ( intermediatePointsTable.getColumnModel().getColumn(i).getModelIndex() == 1) {
        intermediateCol = intermediatePointsTable.getColumnModel().getColumn(i);
      }
    }

    // JTable.removeColumn only drops the column from the view; the model keeps its data. The null
    // checks cover a table that does not show that column.
    if ( supportIntCol != null) {
      intermediatePointsTable.removeColumn(supportIntCol);
    }

    if ( intermediateCol != null) {
      intermediatePointsTable.removeColumn(intermediateCol);
    }

    /*Entry Exit Points*/
    EnvTable entryExitPointsTable = getCastedSubPanel().getFRAEntryExitPointsTable();
    // Same selection hook as the intermediate table, driving the entry/exit action state.
    entryExitPointsTable.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {

          @Override
          public void valueChanged(ListSelectionEvent e) {
            refreshEntryExitElementsTableActionState();
          }
        });

    // Accepts strings containing "RoutingElementPoint" but not "RoutingElementPoint_I":
    // "RoutingElementPoint" passes, "RoutingElementPoint_I" fails, so no string matches both
    // filters.
    routingEntryExitPointFilter = new TableFilter<String>() {

      public boolean accept(String object) {
        return object.contains("RoutingElementPoint") && !object.contains("RoutingElementPoint_I");
      }
    };


    FRAPointsTableModel entryExitPointsModel = new FRAPointsTableModel(entryExitPointsTable, ctrl,
        "FRA Points Entry/Exit", routingEntryExitPointFilter);

    entryExitPointsTable.getModel().addTableModelListener(tableListener);

    // Only model column 2 is hidden here; model column 1 stays in the view and its width is set by
    // checkFieldsVisibility.
    TableColumn supportEECol = null;

    for ( int i = 0; i < entryExitPointsTable.getColumnModel().getColumnCount(); i++) {

      if ( entryExitPointsTable.getColumnModel().getColumn(i).getModelIndex() == 2) {
        supportEECol = entryExitPointsTable.getColumnModel().getColumn(i);
      }
    }

    if ( supportEECol != null) {
      entryExitPointsTable.removeColumn(supportEECol);
    }

    // The actions need both models, so they are built only after the models exist.
    initElementsTableActions(intermediatePointsModel, entryExitPointsModel);
  }

  /**
   * Creates the ten actions for each table plus the two generate actions. Each table gets its own
   * TableActionListener that writes edits back into the state. The add and insert actions create
   * new rows through newRoutingSequence with true for the intermediate table and false for the
   * entry/exit table. Every paste action accepts only RoutingSequence flavours.
   */
  private void initElementsTableActions(FRAPointsTableModel intPointsModel,
      FRAPointsTableModel entryExitPointModel) {

    // Bridge from the table actions back to the domain state: tableChanged is called with the
    // model after an edit.
    TableActionListener<RoutingSequence> intermediateListener = new TableActionListener<RoutingSequence>(){

      // Called after a copy; shows a confirmation and refreshes so paste actions can re-evaluate
      // their state.
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }

      @Override
      public void tableChanged(ChmiSortableTableModel<RoutingSequence> tableModel) {
        // The model's full original list, not just the rows on screen, is what gets written back.
        List<RoutingSequence> list = tableModel.getOriginalContent();

        // The casts assume the state is a FraDctLimitRestrictionState. A routing is created on
        // first use so that adding to an empty table has a FlowRouting to write into.
        if ( ((FraDctLimitRestrictionState) getEnvObjectState()).getRouting() == null) {
          ((FraDctLimitRestrictionState) getEnvObjectState()).setRouting(ComplexModelObjectFactory.createFlowRouting());
        }

        ((FraDctLimitRestrictionState) getEnvObjectState()).getRouting().setSequences(list.toArray(new RoutingSequence[list.size()]));
        // This controller is notified with false first, then the parent controller with true; the
        // order is kept as written.
        editionPerformed(false);
        ctrl.editionPerformed(true);

      }
    };

    // Add needs no selection; it creates a sequence holding one intermediate routing element.
    fraIntermediatePointsTableAddAction = new AddAction<RoutingSequence>(intPointsModel, intermediateListener) {
      private static final long serialVersionUID = 3799580292464414555L;

      @Override
      protected RoutingSequence createNewElement() {
        return newRoutingSequence(true);
      }
    };

    // Insert variants create the same element as Add and differ only in the flag passed to
    // InsertAction.
    fraIntermediatePointsTableInsertBAction = new InsertAction<RoutingSequence>(intPointsModel, intermediateListener, true) {
      private static final long serialVersionUID = 8045873405959453018L;

      @Override
      protected RoutingSequence createNewElement() {
        return newRoutingSequence(true);
      }
    };

    fraIntermediatePointsTableInsertAAction = new InsertAction<RoutingSequence>(intPointsModel, intermediateListener, false) {
      private static final long serialVersionUID = 8391504675271985556L;

      @Override
      protected RoutingSequence createNewElement() {
        return newRoutingSequence(true);
      }
    };

    // Copy offers the selected rows under the visible name "Point(s)".
    fraIntermediatePointsTableCopyAction = new CopyAction<RoutingSequence>(intPointsModel, intermediateListener) {
      private static final long serialVersionUID = 6057825437582878331L;

      protected String getFlavourVisualName() {
        return "Point(s)";
      }
    };

    // Paste is limited to the flavours from getAllowedFlavoursInTable, so only RoutingSequence
    // data is accepted.
    fraIntermediatePointsTablePasteAction = new PasteAction<RoutingSequence>(intPointsModel, intermediateListener) {
      private static final long serialVersionUID = -9183543905503361624L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraIntermediatePointsTablePasteAddAction = new PasteAddAction<RoutingSequence>(intPointsModel, intermediateListener) {
      private static final long serialVersionUID = 6904551969689333019L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraIntermediatePointsTablePasteIBAction = new PasteInsertAction<RoutingSequence>(intPointsModel,
        intermediateListener,
        true) {
      private static final long serialVersionUID = -890486079031233131L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraIntermediatePointsTablePasteIAAction = new PasteInsertAction<RoutingSequence>(intPointsModel,
        intermediateListener,
        false) {
      private static final long serialVersionUID = 9099985264876879851L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    // Remove writes the shortened list back through the same listener.
    fraIntermediatePointsTableRemoveAction = new RemoveAction(intPointsModel, intermediateListener);

    // Shows details of the points referenced by the selected row's first routing element.
    fraIntermediatePointsTableShowDetailAction = new FraPointsShowDetailAction(ctrl, intPointsModel);

    /* Entry Exit Points */
    TableActionListener<RoutingSequence> entryExitListener = new TableActionListener<RoutingSequence>(){

      // Same behaviour as the intermediate listener, including routing creation on first use and
      // the two editionPerformed calls.
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }

      @Override
      public void tableChanged(ChmiSortableTableModel<RoutingSequence> tableModel) {
        List<RoutingSequence> list = tableModel.getOriginalContent();

        if ( ((FraDctLimitRestrictionState) getEnvObjectState()).getRouting() == null) {
          ((FraDctLimitRestrictionState) getEnvObjectState()).setRouting(ComplexModelObjectFactory.createFlowRouting());
        }

        ((FraDctLimitRestrictionState) getEnvObjectState()).getRouting().setSequences(list.toArray(new RoutingSequence[list.size()]));
        editionPerformed(false);
        ctrl.editionPerformed(true);
      }
    };

    // Entry/exit rows are created with a RoutingElementPoint of FRA type EE.
    fraEntryExitPointsTableAddAction = new AddAction<RoutingSequence>(entryExitPointModel, entryExitListener) {
      private static final long serialVersionUID = -15237838152640399L;

      @Override
      protected RoutingSequence createNewElement() {
        return newRoutingSequence(false);
      }
    };

    fraEntryExitPointsTableInsertBAction = new InsertAction<RoutingSequence>(entryExitPointModel, entryExitListener, true) {
      private static final long serialVersionUID = -1945236913564971108L;

      @Override
      protected RoutingSequence createNewElement() {
        return newRoutingSequence(false);
      }
    };

    fraEntryExitPointsTableInsertAAction = new InsertAction<RoutingSequence>(entryExitPointModel, entryExitListener, false) {
      private static final long serialVersionUID = -7944053852531211956L;

      @Override
      protected RoutingSequence createNewElement() {
        return newRoutingSequence(false);
      }
    };

    fraEntryExitPointsTableCopyAction = new CopyAction<RoutingSequence>(entryExitPointModel, entryExitListener) {
      private static final long serialVersionUID = -2077057585345128757L;

      protected String getFlavourVisualName() {
        return "Point(s)";
      }
    };

    // Entry/exit paste actions share the RoutingSequence-only flavour list.
    fraEntryExitPointsTablePasteAction = new PasteAction<RoutingSequence>(entryExitPointModel, entryExitListener) {
      private static final long serialVersionUID = -1485781567921229746L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraEntryExitPointsTablePasteAddAction = new PasteAddAction<RoutingSequence>(entryExitPointModel, entryExitListener) {
      private static final long serialVersionUID = 399570897941966022L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraEntryExitPointsTablePasteIBAction = new PasteInsertAction<RoutingSequence>(entryExitPointModel,
        entryExitListener,
        true) {
      private static final long serialVersionUID = 2281343146838994310L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraEntryExitPointsTablePasteIAAction = new PasteInsertAction<RoutingSequence>(entryExitPointModel,
        entryExitListener,
        false) {
      private static final long serialVersionUID = -1965221030406316384L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    fraEntryExitPointsTableRemoveAction = new RemoveAction(entryExitPointModel, entryExitListener);

    // Uses the entry/exit model, so details follow that table's selection.
    fraEntryExitPointsTableShowDetailAction = new FraPointsShowDetailAction(ctrl, entryExitPointModel);

    // Created here so that refreshGenerateActions and popup registration find them non-null.
    generateFraIntermediatePointsAction = new GenerateFraIntermediatePointsAction();

    generateFraEntryExitPointsAction = new GenerateFraEntryExitPointsAction();

  }

  /**
   * Builds a new single-entry list on each call, containing RoutingSequence.class.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(RoutingSequence.class);
    return list;
  }

  /**
   * Sets the intermediate model's editability and the enablement of every intermediate action.
   * Editing actions need the active flag, a true intermediatePointsValidation and the FRA_POINTS
   * right in the current edition mode; most also need a selected row.
   */
  private void refreshIntermediateElementsTableActionState() {
    boolean active = isActive();

    /*Intermediate Points*/
    FRAPointsTableModel elementsModel = ((FRAPointsTableModel) ((RsDetailPanel) view).getFRAPointsPanel()
                                                                                     .getFRAIntermediatePointsTable()
                                                                                     .getModel());
    // getSelectedRow returns -1 when nothing is selected, so this is false for an empty selection.
    boolean seqSelected = elementsModel.getTable().getSelectedRow() >= 0;
    boolean enableActions = intermediatePointsValidation();

    elementsModel.setEditable(active && enableActions
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));

    // Showing details needs neither the validation nor the edit right, only an active panel and a
    // selected row.
    fraIntermediatePointsTableShowDetailAction.setEnabled(active && seqSelected);
    // Add does not require a selection, so a first row can be added to an empty table.
    fraIntermediatePointsTableAddAction.setEnabled(active && enableActions
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraIntermediatePointsTableInsertBAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraIntermediatePointsTableInsertAAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    // copy does not depend on the point validation
    fraIntermediatePointsTableCopyAction.setEnabled(active && seqSelected && canUpdate());
    fraIntermediatePointsTablePasteAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraIntermediatePointsTablePasteAddAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraIntermediatePointsTablePasteIBAction.setEnabled(active && enableActions
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraIntermediatePointsTablePasteIAAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraIntermediatePointsTableRemoveAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
  }

  /**
   * Both branches give the same outcome: the result is true exactly when the state is a
   * FraDctLimitRestrictionState whose condition is a RestrictionDctFlowConditionCrossing, whatever
   * isNotAllowed holds. For example isNotAllowed=true with a crossing condition gives true, and
   * isNotAllowed=false with another condition gives false.
   */
  private boolean intermediatePointsValidation() {
    boolean enableActions = false;
    boolean isNotAllowed = ctrl.getDCTSegmentsController().getRoutingController().getRestrictionType();
    // Evaluates to false for any state that is not a FraDctLimitRestrictionState, so the cast on
    // the next line is only reached after the instanceof test.
    boolean isCrossing = getEnvObjectState() instanceof FraDctLimitRestrictionState &&
        ((FraDctLimitRestrictionState) getEnvObjectState()).getCondition() instanceof RestrictionDctFlowConditionCrossing;

    if ( isNotAllowed) { // notAllowed
      if (!isCrossing) {
        enableActions = false;
      } else if (isCrossing) {
        enableActions = true;
      }
    } else if (!isNotAllowed) {
      if (isCrossing) {
        enableActions = true;
      } else if (!isCrossing) {
        enableActions = false;
      }
    }
    return enableActions;
  }

  /**
   * Entry/exit counterpart of the intermediate refresh, using entryExitPointsValidation, plus an
   * extra create-from rule on Add.
   */
  private void refreshEntryExitElementsTableActionState() {
    boolean active = isActive();

  /*Entry Exit Points*/
    FRAPointsTableModel elementsModel = ((FRAPointsTableModel) ((RsDetailPanel) view).getFRAPointsPanel()
                                                 .getFRAEntryExitPointsTable()
                                                 .getModel());

    boolean seqSelected = elementsModel.getTable().getSelectedRow() >= 0;
    boolean enableActions = entryExitPointsValidation();

    elementsModel.setEditable(active && enableActions
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));

    fraEntryExitPointsTableShowDetailAction.setEnabled(active && seqSelected);
    // Add is also disabled while createFrom is set and the flow condition type reads "Crossing
    // AS", matching the emptied and locked table from refreshDetailViewState.
    fraEntryExitPointsTableAddAction.setEnabled(active && (!createFrom || !isCrossingAS())
        && enableActions
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraEntryExitPointsTableInsertBAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraEntryExitPointsTableInsertAAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    // copy does not depend on the point validation
    fraEntryExitPointsTableCopyAction.setEnabled(active && seqSelected && canUpdate());
    fraEntryExitPointsTablePasteAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraEntryExitPointsTablePasteAddAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraEntryExitPointsTablePasteIBAction.setEnabled(active && enableActions
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraEntryExitPointsTablePasteIAAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
    fraEntryExitPointsTableRemoveAction.setEnabled(active && enableActions && seqSelected
        && RsRights.getRight("FRA_POINTS",
            getEditionMode()));
  }
  
  /**
   * False when there is no data release; otherwise true only at the PREPARATION level.
   */
  private boolean preparation() {
    return (getDataRelease() != null) && (getDataRelease().getCuaDataRelease().getLevel() == DataReleaseType.PREPARATION);
  }

  /**
   * Enabled only in NOT_EDITABLE mode, for a DctLimitRestrictionState with a
   * RestrictionDctFlowConditionCrossing condition, with generate access, and at the preparation
   * level.
   */
  private boolean showGenerateIntermediateAction() {
    return (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE) && 
        (getEnvObjectState() != null) &&
        (getEnvObjectState() instanceof DctLimitRestrictionState) && 
        (((DctLimitRestrictionState) getEnvObjectState()).getCondition() instanceof RestrictionDctFlowConditionCrossing) &&
        getAccessMgr().hasAccessTo_env_live_rs_generate() &&
        preparation(); 
  }

  /**
   * Same conditions as the intermediate variant except that the condition must be a
   * RestrictionDctFlowConditionCrossingBorder.
   */
  private boolean showGenerateEntryExitAction() {
    return (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE) && 
        (getEnvObjectState() != null) &&
        (getEnvObjectState() instanceof DctLimitRestrictionState) && 
        (((DctLimitRestrictionState) getEnvObjectState()).getCondition() instanceof RestrictionDctFlowConditionCrossingBorder) &&
        getAccessMgr().hasAccessTo_env_live_rs_generate() &&
        preparation(); 
  }

  /**
   * Generate actions ignore selection and rights, depending only on the active flag and the
   * show-conditions above.
   */
  private void refreshGenerateActions() {
    boolean active = isActive();
    generateFraIntermediatePointsAction.setEnabled(active && showGenerateIntermediateAction());
    generateFraEntryExitPointsAction.setEnabled(active && showGenerateEntryExitAction());
  }

  /**
   * True only when isNotAllowed is false and the state is a FraDctLimitRestrictionState with a
   * RestrictionDctFlowConditionCrossingBorder condition. For example isNotAllowed=false with a
   * crossing-border condition gives true, while isNotAllowed=true always gives false.
   */
  private boolean entryExitPointsValidation() {
    boolean enableActions = false;

    boolean isNotAllowed = ctrl.getDCTSegmentsController().getRoutingController().getRestrictionType();
    boolean isCrossingBorder = getEnvObjectState() instanceof FraDctLimitRestrictionState &&
        ((FraDctLimitRestrictionState) getEnvObjectState()).getCondition() instanceof RestrictionDctFlowConditionCrossingBorder;

    if (isNotAllowed) {
      enableActions = false;
    } else if (!isNotAllowed) {
      if (isCrossingBorder) {
        enableActions = true;
      } else if (!isCrossingBorder) {
        enableActions = false;
      }
    }
    return enableActions;
  }

  /**
   * Every new sequence holds exactly one element, which updateFRAPointAt and the show-detail task
   * rely on when they read getElements()[0]. The intermediate element comes from
   * RoutingElementHelper with FlightPlanProcessing.F; the entry/exit element is a
   * RoutingElementPoint with a fresh POINT reference and FraPointType.EE.
   */
  private static RoutingSequence newRoutingSequence(boolean isIntermediatePointsTable) {
    final RoutingSequence element = new RoutingSequence();

    if (isIntermediatePointsTable) {
      RoutingElement[] elements = new RoutingElement[] {
          RoutingElementHelper.newRoutingElement(FlightPlanProcessing.F) };
      element.setElements(elements);
    } else {
      RoutingElement routingElement = new RoutingElementPoint();
      ((RoutingElementPoint) routingElement).setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
      ((RoutingElementPoint) routingElement).setFraType(FraPointType.EE);
      RoutingElement[] elements = new RoutingElement[] {routingElement};
      element.setElements(elements);
    }

    return element;
  }

  /**
   * Highlights the intermediate table only when the error path starts with "states", then the
   * object-state attributes name, then the flow-routing name. The length test must come first:
   * with exactly 3 items, index 2 is valid, while 2 items would fail at [2]. The method returns
   * true in every case.
   */
  @Override
  public boolean highlight(ValidationContext error) {
    if ((error.getItems().length > 2) &&
        error.getItems()[0].getPropertyName().equals("states") &&
        error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes) &&
        error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowRouting)) {
      getCastedSubPanel().getFRAIntermediatePointsTable().highlight();
    }
    return true;
  }

  /**
   * Assumes the view is an RsDetailPanel; any other view type throws ClassCastException.
   */
  @Override
  protected JPanel getSubPanel() {
    return ((RsDetailPanel) view).getFRAPointsPanel();
  }

  private FRAPointsPanel getCastedSubPanel() {
    return (FRAPointsPanel) getSubPanel();
  }
  
  /**
   * Reads the type combo of the flow-condition panel. Comparing from the literal side makes a null
   * selection yield false, and a missing flow-condition controller also gives false.
   */
  private boolean isCrossingAS() {
    if (ctrl.getDCTFlowConditionController() != null) {
      DCTFlowConditionPanel flowConditionPanel = (DCTFlowConditionPanel) ctrl.getDCTFlowConditionController().getSubPanel();
      String locationType = (String) flowConditionPanel.getTypeComboBox().getSelectedItem();
      return "Crossing AS".equals(locationType);
    }
    
    return false;
  }

  /**
   * Fills each table's popup: show detail, add, the two inserts, copy, the four pastes, a
   * separator, remove, then both generate actions. Show detail is registered with true, the
   * editing actions with canUpdate(), and the generate actions with false.
   */
  @Override
  protected void registerPopupActionsForComponents() {
    /*FRA Intermediate Points*/
    registerPopupActionForComponent(fraIntermediatePointsTableShowDetailAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        true);
    registerPopupActionForComponent(fraIntermediatePointsTableAddAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTableInsertBAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTableInsertAAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTableCopyAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTablePasteAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTablePasteAddAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTablePasteIBAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTablePasteIAAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    // A fresh separator per table, so each popup has its own instance placed before Remove.
    registerPopupActionForComponent(new TActionSeparator(),
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraIntermediatePointsTableRemoveAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
        canUpdate());

    // Both generate actions are registered on the intermediate table as well as on the entry/exit
    // table below.
    registerPopupActionForComponent(generateFraIntermediatePointsAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
                          false);
    registerPopupActionForComponent(generateFraEntryExitPointsAction,
        getCastedSubPanel().getFRAIntermediatePointsTable(),
                          false);

    /*FRA Entry Exit Points*/
    registerPopupActionForComponent(fraEntryExitPointsTableShowDetailAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        true);
    registerPopupActionForComponent(fraEntryExitPointsTableAddAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTableInsertBAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTableInsertAAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTableCopyAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTablePasteAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTablePasteAddAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTablePasteIBAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTablePasteIAAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(new TActionSeparator(),
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());
    registerPopupActionForComponent(fraEntryExitPointsTableRemoveAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
        canUpdate());

    registerPopupActionForComponent(generateFraIntermediatePointsAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
                          false);
    registerPopupActionForComponent(generateFraEntryExitPointsAction,
        getCastedSubPanel().getFRAEntryExitPointsTable(),
                          false);
  }

  /**
   * Sets the point reference of the first element of the sequence shown at a visible row, then
   * selects that row and gives the table focus. The row is a view index resolved through
   * getObjectAtVisibleRow, and the first element must be a RoutingElementPoint or the cast throws.
   * The state is changed directly, without going through the table listener.
   */
  protected void updateFRAPointAt(EnvObjectHeader newRef, int row, boolean isIntermediate) {
    if (isIntermediate) {
      ((RoutingElementPoint) ((RoutingSequence) ((FRAPointsTableModel) getCastedSubPanel()
          .getFRAIntermediatePointsTable()
          .getModel()).getObjectAtVisibleRow(row)).getElements()[0]).setId(newRef);
      // Reselecting and focusing keeps the edited row visible as the current one.
      getCastedSubPanel().getFRAIntermediatePointsTable().getSelectionModel().setSelectionInterval(row,
          row);

      getCastedSubPanel().getFRAIntermediatePointsTable().requestFocusInWindow();
    } else {
      ((RoutingElementPoint) ((RoutingSequence) ((FRAPointsTableModel) getCastedSubPanel()
          .getFRAEntryExitPointsTable()
          .getModel()).getObjectAtVisibleRow(row)).getElements()[0]).setId(newRef);
      getCastedSubPanel().getFRAEntryExitPointsTable().getSelectionModel().setSelectionInterval(row,
          row);

      getCastedSubPanel().getFRAEntryExitPointsTable().requestFocusInWindow();
    }

  }

  /**
   * Opens detail views for the valid point references of the selected sequence's first routing
   * element, using the model it was built with.
   */
  private class FraPointsShowDetailAction extends AbstractShowDetailAction {
    private static final long         serialVersionUID = 3046840894406956342L;
    /**
     * Package-private copies; this ctrl hides the outer field of the same name.
     */
    FRAPointsTableModel       model;
    RsEditionControllerImpl ctrl;

    public FraPointsShowDetailAction(RsEditionControllerImpl ctrl,
                          FRAPointsTableModel model) {
      this.model = model;
      this.ctrl = ctrl;
    }

    public void actionPerformed(ActionEvent e) {

      // Runs the detail task in the foreground, in a display context derived from this
      // controller's base context.
      ctrl.launchTaskInForeground(new ShowDetailFromEnvObjectListTask<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState, RsEditionControllerStub>(ChmiControllerAccess.getChmiControllerImplInstance()
                                                                                          .getEnvApplication(),
          FRARoutingsPanelController.this.getBaseContext().append(EnvContext.Display)) {
            public List<EnvObjectHeader> getList() {

              // With no selection the first visible row is used instead of failing on -1.
              int sel = model.getTable().getSelectedRow();

              List<RoutingSequence> original = model.getOriginalContent();

              // Maps the visible row back to its position in the original list with indexOf, which
              // returns the first equal element.
              int selectedOriginalIndex = original.indexOf(model.getObjectAtVisibleRow((sel == -1)
                 ? 0
                 : sel));

              // Only the first element is inspected, in line with newRoutingSequence creating one
              // element per sequence.
              RoutingElement elementToProcess = original.get(selectedOriginalIndex).getElements()[0];

              List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();

              // adding object if it is valid
              int fields = RoutingElementHelper.getElementCount(elementToProcess);

              // Collects the element's references from index 0 up to getElementCount.
              for ( int i = 0; i < fields; i++) {
                EnvObjectHeader elementToBeAdded =
                   RoutingElementHelper.getNthIdFromRoutingElementForPrinting(i,
                                                                              elementToProcess);

                if (FRARoutingsPanelController.this.isEnvObjectRefValid(elementToBeAdded)) {
                  envRefList.add(elementToBeAdded); // only
                                                    // adding
                                                    // valid
                                                    // references
                }
              }

              return envRefList;
            }
          });

    }
  }
  
  
  /**
   * Adjusts the layout to the flow condition of a FraDctLimitRestrictionState and does nothing for
   * other states. With a crossing condition the entry/exit type column (model index 1) is pinned
   * to 80 pixels, the intermediate table is shown and the split pane is divided evenly. Otherwise
   * the column is collapsed to 0 width, the intermediate table is hidden and the divider is pushed
   * to 0 and locked.
   */
  private void checkFieldsVisibility() {
    if ((getEnvObjectState() == null) || !(getEnvObjectState() instanceof FraDctLimitRestrictionState))    return;

    EnvTable entryExitPointsTable = getCastedSubPanel().getFRAEntryExitPointsTable();
    TableColumn pointTypeCol = null;

    for (int i = 0; i < entryExitPointsTable.getColumnModel().getColumnCount(); i++) {

      if (entryExitPointsTable.getColumnModel().getColumn(i).getModelIndex() == 1) {
        pointTypeCol = entryExitPointsTable.getColumnModel().getColumn(i);
      }
    }

    if (((FraDctLimitRestrictionState) getEnvObjectState()).getCondition() instanceof RestrictionDctFlowConditionCrossing) {
      if (pointTypeCol != null) {
        // Setting the minimum and maximum to the same value pins the width so the user cannot
        // resize the column.
        pointTypeCol.setWidth(80);
        pointTypeCol.setMinWidth(80);
        pointTypeCol.setMaxWidth(80);
      }
      getCastedSubPanel().getFRAIntermediatePointsScrollPane().setVisible(true);
      // A resize weight of 0.5 shares extra space equally; the proportional divider location only
      // takes effect once the split pane has a size.
      getCastedSubPanel().getTablesSplitPane().setResizeWeight(0.5);
      getCastedSubPanel().getTablesSplitPane().setDividerLocation(0.5);
      getCastedSubPanel().getTablesSplitPane().setEnabled(true);
    } else {
      if (pointTypeCol != null) {
        // A zero width hides the column while it stays in the column model, so it can be restored
        // in the crossing case.
        pointTypeCol.setWidth(0);
        pointTypeCol.setMinWidth(0);
        pointTypeCol.setMaxWidth(0);
      }
      getCastedSubPanel().getFRAIntermediatePointsScrollPane().setVisible(false);
      // A divider at 0 with the pane disabled leaves the whole area to the entry/exit table and
      // stops the user dragging it open.
      getCastedSubPanel().getTablesSplitPane().setResizeWeight(0);
      getCastedSubPanel().getTablesSplitPane().setDividerLocation(0);
      getCastedSubPanel().getTablesSplitPane().setEnabled(false);
    }
  }

  /**
   * Stored only; callers need a refreshDetailViewState afterwards for the table and Add action to
   * reflect it.
   */
  public void setCreateFrom(boolean createFrom) {
    this.createFrom = createFrom;
  }
  
  /**
   * Launches an AlignPointUsageTask in the foreground for this object's reference, using the
   * creation context.
   */
  private void alignPointUsage() {
    ctrl.launchTaskInForeground(new AlignPointUsageTask(context,
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
        getObjectRef()));
  }

  /**
   * Labelled for entry/exit points; enabled by refreshGenerateActions for crossing-border
   * conditions.
   */
  private class GenerateFraEntryExitPointsAction extends AbstractAction {
    private static final long serialVersionUID = -6665040621080428933L;

    public GenerateFraEntryExitPointsAction() {
      super("Generate FRA Entry/Exit Points");
    }

    public void actionPerformed(ActionEvent e) {
      alignPointUsage();
    }
  }
  
  /**
   * Labelled for intermediate points; enabled by refreshGenerateActions for crossing conditions,
   * and runs the same task as the entry/exit action.
   */
  private class GenerateFraIntermediatePointsAction extends AbstractAction {
    private static final long serialVersionUID = 8016763856763190866L;

    public GenerateFraIntermediatePointsAction() {
      super("Generate FRA Intermediate Points");
    }

    public void actionPerformed(ActionEvent e) {
      alignPointUsage();
    }
  }
}
