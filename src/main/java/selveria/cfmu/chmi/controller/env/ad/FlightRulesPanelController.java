/*
 * Drives the Flight Rules sub-panel of the aerodrome detail view as a master/detail editor: the
 * master table lists the aerodrome's flight rules, and the detail table lists the applicability
 * rows of the single selected rule. Selecting a master row fills the detail table. Edits made
 * through the add, insert, copy, paste and remove actions are written back into the shared
 * AerodromeState and reported with editionPerformed. Enabling of every action is recomputed from
 * the active flag, the edition rights and the current selections. initPanel must run before any
 * refresh or popup registration, because it creates the actions and the controller those methods
 * use.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DualTimeOfDayExRangeTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.ExtendedPeriodTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTableModel;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.rs.RsGenerateFromAdTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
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
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.ad.FlightRulesPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.FlightRule;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FlightRulesPanelController extends
    EnvObjectPanelController<Aerodrome, AerodromeHeader, AerodromeState, EnvObjectEditionControllerStub<AerodromeHeader, Aerodrome, AerodromeUpdate, AerodromeState>> implements
    StateProvider {
   private Action masterTableAddAction;
   private Action masterTableInsertBAction;
   private Action masterTableInsertAAction;
   private Action masterTableCopyAction;
   private Action masterTablePasteAction;
   private Action masterTablePasteAddAction;
   private Action masterTablePasteIBAction;
   private Action masterTablePasteIAAction;
   private Action masterTableRemoveAction;
   private Action detailTableAddAction;
   private Action detailTableInsertBAction;
   private Action detailTableInsertAAction;
   private Action detailTableCopyAction;
   private Action detailTablePasteAction;
   private Action detailTablePasteAddAction;
   private Action detailTablePasteIBAction;
   private Action detailTablePasteIAAction;
   private Action detailTableRemoveAction;

   /**
    * Snapshot of the flight rules in the last state passed to setEnvObjectState. Table edits
    * replace the state's array but never touch this list, so rules added since then are not in it;
    * restriction generation is only offered for rules found here.
    */
   private final Collection<AerodromeFlightRule> existingFlightRules = new ArrayList<AerodromeFlightRule>();
   private Action generateRestrictionAction;
   private AdEditionControllerImpl ctrl;
   /**
    * Passed unchanged to every restriction generation task this panel launches.
    */
   private UsageContext context = new UsageContext(EnvContext.Create);

   public String getName() {
      return "Flight Rules";
   }

   public int getId() {
      return 4;
   }

   /**
    * Both tables become editable only while the panel is active and AdRights grants the matching
    * right (master or detail) for the current edition mode; each table's action states are then
    * recomputed.
    */
   public void refreshDetailViewState() {
      final boolean active = isActive();
      ((FlightRulesMasterTableModel) getCastedSubPanel().getMasterTable().getModel())
          .setEditable(active && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      refreshMasterTableActionState();
      ((SpecialDaysAvailabilityTableModel) getCastedSubPanel().getDetailTable().getModel())
          .setEditable(active && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      refreshDetailTableActionState();
   }

   @Override
   protected boolean fillOrEmptyPanel() {
      final boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ad_flightrules();
      if (hasAccess) {
         final EnvTable table = getCastedSubPanel().getMasterTable();
         final AerodromeState adState = getEnvObjectState();
         ((FlightRulesMasterTableModel) table.getModel()).setContent(adState.getAerodromeFlightRules());
      }
      return hasAccess;
   }

   /**
    * Stores the edition controller used later to launch generation tasks, then wires both tables.
    * The common action is created first, and the master and detail actions are created here too,
    * so the refresh methods, which dereference every action field, can only run safely after this
    * method.
    */
   protected void initPanel(final AdEditionControllerImpl ctrl) {
      this.ctrl = ctrl;
      initCommonActions();

      // master table
      final EnvTable masterTable = getCastedSubPanel().getMasterTable();

      // Keeps the detail table in step with the master selection. With exactly one row selected,
      // that rule's applicability is shown unless a refresh is under way; with zero or several
      // rows selected, the detail table is emptied. Detail rights are then re-evaluated, and a
      // first row is selected when nothing is.
      masterTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(final ListSelectionEvent e) {
            refreshMasterTableActionState();
            final FlightRulesMasterTableModel model = (FlightRulesMasterTableModel) masterTable.getModel();
            final int[] indices = model.getTable().getSelectedRows();
            if (indices.length == 1) {
               // While refreshing, a single-row selection is not loaded into the detail table, so
               // programmatic content changes do not overwrite the detail view.
               if (!isRefreshing()) {
                  fillDetailTable((AerodromeFlightRule) model.getObjectAtVisibleRow(indices[0]));
               }
            } else {
               fillDetailTable(null);
            }
            refreshDetailViewState();
            // Selecting row 0 from inside this listener fires it again; that nested call sees one
            // selected row and fills the detail table for it.
            selectDefaultRow();
         }
      });
      final FlightRulesMasterTableModel flightRulesMasterTableModel = new FlightRulesMasterTableModel(masterTable);
      // Later code casts this table's model to FlightRulesMasterTableModel, so the model is
      // attached to the inherited table listener only after the model has been constructed above.
      masterTable.getModel().addTableModelListener(tableListener);
      flightRulesMasterTableModel.addTableModelListener(new TableModelListener() {
         public void tableChanged(final TableModelEvent e) {
            selectDefaultRow();
         }
      });
      // The master actions are built around the same model instance that the selection and change
      // listeners query.
      initMasterTableActions(flightRulesMasterTableModel);

      // detail table
      final EnvTable detailTable = getCastedSubPanel().getDetailTable();
      detailTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(final ListSelectionEvent e) {
            refreshDetailTableActionState();
         }
      });

      final SpecialDaysAvailabilityTableModel flightRulesDetailTableModel = new SpecialDaysAvailabilityTableModel(
          detailTable, ExtendedPeriodTableCellEditorPermissions.BOTH,
          DualTimeOfDayExRangeTableCellEditorPermissions.ALLOW);

      detailTable.getModel().addTableModelListener(tableListener);
      initDetailTableActions(flightRulesDetailTableModel);
      // Assumes the detail table has at least eight columns; getColumn throws for a missing index.
      // Columns 1 to 5 are capped at 40 px, column 6 is kept between 60 and 80 px, and column 7 is
      // at least 200 px wide.
      detailTable.getColumnModel().getColumn(0).setMinWidth(120);
      detailTable.getColumnModel().getColumn(1).setMaxWidth(40);
      detailTable.getColumnModel().getColumn(2).setMaxWidth(40);
      detailTable.getColumnModel().getColumn(3).setMaxWidth(40);
      detailTable.getColumnModel().getColumn(4).setMaxWidth(40);
      detailTable.getColumnModel().getColumn(5).setMaxWidth(40);
      detailTable.getColumnModel().getColumn(6).setMinWidth(60);
      detailTable.getColumnModel().getColumn(6).setMaxWidth(80);
      detailTable.getColumnModel().getColumn(7).setMinWidth(200);
   }

   /**
    * Selects the first master row when the selection model has no lead index and the table has
    * rows. Example: after content with three rules is loaded into an unselected table, row 0
    * becomes selected; with an empty table nothing happens.
    */
   private void selectDefaultRow() {
      final EnvTable masterTable = getCastedSubPanel().getMasterTable();
      if ((masterTable.getSelectionModel().getLeadSelectionIndex() == -1) && (masterTable.getRowCount() > 0)) {
         masterTable.getSelectionModel().addSelectionInterval(0, 0);
      }
   }

   private FlightRulesPanel getCastedSubPanel() {
      return (FlightRulesPanel) getSubPanel();
   }

   @Override
   protected JPanel getSubPanel() {
      return ((AdDetailPanel) view).getFlightRulesPanel();
   }

   @Override
   protected void setEnvObjectState(final AerodromeState state) {
      // The snapshot is rebuilt before the superclass stores the new state. A null state, or a
      // state with no rule array, leaves the snapshot empty, which disables generation for every
      // row.
      existingFlightRules.clear();
      if (state != null && state.getAerodromeFlightRules() != null) {
         existingFlightRules.addAll(Arrays.<AerodromeFlightRule> asList(state.getAerodromeFlightRules()));
      }
      super.setEnvObjectState(state);
   }

   /**
    * master table actions
    */

   /**
    * Refresh 'Flight Rules' master table actions state
    */
   private void refreshMasterTableActionState() {
      // An action that needs a target row requires at least one selected master row. Add and
      // paste-add only need the panel to be active and the FLIGHT_RULES_MASTER right, because they
      // append without a position.
      final boolean active = isActive();
      final boolean itemSelected = getCastedSubPanel().getMasterTable().getSelectedRow() >= 0;

      masterTableAddAction.setEnabled(active && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      masterTableInsertBAction.setEnabled(active && itemSelected
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      masterTableInsertAAction.setEnabled(active && itemSelected
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      // Copy leaves the data unchanged, so it is gated by canUpdate() instead of the edition
      // right.
      masterTableCopyAction.setEnabled(active && itemSelected && canUpdate());
      masterTablePasteAction.setEnabled(active && itemSelected
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      masterTablePasteAddAction.setEnabled(active
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      masterTablePasteIBAction.setEnabled(active && itemSelected
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      masterTablePasteIAAction.setEnabled(active && itemSelected
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));
      masterTableRemoveAction.setEnabled(active && itemSelected
          && AdRights.getRight("FLIGHT_RULES_MASTER", getEditionMode()));

      final List<AerodromeFlightRule> selection = ((FlightRulesMasterTableModel) getCastedSubPanel().getMasterTable()
          .getModel()).getSelection();
      // Generation is allowed only outside creation mode, with expand access, for exactly one
      // selected rule that is VFR and that is also present in the saved snapshot. A rule just
      // added with createAerodromeFlightRule starts as IFR, so it never qualifies straight away.
      final boolean enableGenerate = !isCreating()
          && getAccessMgr().hasAccessTo_env_live_rs_expand()
          && selection.size() == 1
          && selection.get(0).getFlightRule() == FlightRule.VFR
          && existingFlightRules.contains(selection.get(0));

      generateRestrictionAction.setEnabled(enableGenerate);
   }

   private void generateRestriction() {
      // The task works from the saved aerodrome reference, so unsaved edits would be ignored. When
      // there are such edits the user is asked first: a NO answer aborts, and any other result,
      // including YES, continues.
      if (isEditing() && isChanged()) {
         final PromptChoices promptChoices = ((EnvObjectEditionControllerStub<?, ?, ?, ?>) getControllerStub())
             .notifyMessage(
                 MessageLevel.QUESTION,
                 "Generate Restriction",
                 "Please be aware that the restriction will be generated using the saved aerodrome data only.\nDo you wish to continue?",
                 null, PromptOptions.YES_NO);
         if (promptChoices == PromptChoices.NO) {
            return;
         }
      }
      // Relies on ctrl having been set by initPanel. The task receives the creation usage context,
      // the application's environment and this object's reference.
      ctrl.launchTaskInForeground(new RsGenerateFromAdTask(context, ChmiControllerAccess
          .getChmiControllerImplInstance().getEnvApplication(), getObjectRef()));
   }

   /**
    * detail table actions
    */

   /**
    * Refresh 'Special Day Seasonality' detail table actions state
    */
   private void refreshDetailTableActionState() {
      final boolean active = isActive();
      // Every detail action needs exactly one master row selected, since edits are written into
      // that single rule. Add and paste-add need no detail row, because they append.
      final boolean flightRuleSelected = getCastedSubPanel().getMasterTable().getSelectedRowCount() == 1;
      final boolean itemSelected = getCastedSubPanel().getDetailTable().getSelectedRow() >= 0;

      detailTableAddAction.setEnabled(active && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      detailTableInsertBAction.setEnabled(active && itemSelected && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      detailTableInsertAAction.setEnabled(active && itemSelected && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      // As in the master table, copy is gated by canUpdate() rather than by the
      // FLIGHT_RULES_DETAIL right.
      detailTableCopyAction.setEnabled(active && itemSelected && flightRuleSelected && canUpdate());
      detailTablePasteAction.setEnabled(active && itemSelected && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      detailTablePasteAddAction.setEnabled(active && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      detailTablePasteIBAction.setEnabled(active && itemSelected && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      detailTablePasteIAAction.setEnabled(active && itemSelected && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
      detailTableRemoveAction.setEnabled(active && itemSelected && flightRuleSelected
          && AdRights.getRight("FLIGHT_RULES_DETAIL", getEditionMode()));
   }

   /**
    * Fill the detail table with the applicability of the given flight rule, or empty it when null
    * 
    * @param aerodromeFlightRule
    */
   @SuppressWarnings("unchecked")
   private void fillDetailTable(final AerodromeFlightRule aerodromeFlightRule) {
      // Marks the controller as refreshing while the detail content is replaced, then restores the
      // previous flag instead of clearing it, so a caller that was already refreshing stays in
      // that mode. A null rule loads an empty array rather than null.
      final boolean refreshing = isRefreshing();
      setRefreshing(true);
      if (aerodromeFlightRule == null) {
         ((SpecialDaysAvailabilityTableModel) getCastedSubPanel().getDetailTable().getModel())
             .setContent(new ExtSpecialDayTimeTable[0]);
      } else {
         ((SpecialDaysAvailabilityTableModel) getCastedSubPanel().getDetailTable().getModel())
             .setContent(aerodromeFlightRule.getApplicability());
      }
      setRefreshing(refreshing);
      getCastedSubPanel().repaint();
   }

   /**
    * Register Popup Menu Actions
    */
   @Override
   protected void registerPopupActionsForComponents() {
      // Registration order sets the popup menu order. Separators split the insert and paste group
      // from remove, and remove from generation; the generation action appears on both tables.
      registerPopupActionForComponent(masterTableAddAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTableInsertBAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTableInsertAAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTableCopyAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTablePasteAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTablePasteAddAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTablePasteIBAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTablePasteIAAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(masterTableRemoveAction, getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getMasterTable(), canUpdate());
      registerPopupActionForComponent(generateRestrictionAction, getCastedSubPanel().getMasterTable(), canUpdate());

      registerPopupActionForComponent(detailTableAddAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTableInsertBAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTableInsertAAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTableCopyAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTablePasteAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTablePasteAddAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTablePasteIBAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTablePasteIAAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(detailTableRemoveAction, getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getDetailTable(), canUpdate());
      registerPopupActionForComponent(generateRestrictionAction, getCastedSubPanel().getDetailTable(), canUpdate());
   }

   /**
    * A new rule defaults to IFR and gets an empty, non-null applicability array, so it can be
    * shown at once in the detail table.
    */
   private static AerodromeFlightRule createAerodromeFlightRule() {
      final AerodromeFlightRule aerodromeFlightRule = new AerodromeFlightRule();
      aerodromeFlightRule.setFlightRule(FlightRule.IFR);
      aerodromeFlightRule.setApplicability(new ExtSpecialDayTimeTable[0]);
      return aerodromeFlightRule;
   }

   private void initCommonActions() {
      generateRestrictionAction = new GenerateRestrictionAction();
   }

   /**
    * Popup entry that delegates to generateRestriction; when it is enabled is decided only in
    * refreshMasterTableActionState.
    */
   private class GenerateRestrictionAction extends AbstractAction {
      private static final long serialVersionUID = -6665040621080428933L;

      public GenerateRestrictionAction() {
         super("Create Aerodrome VFR Restriction");
      }

      public void actionPerformed(final ActionEvent e) {
         generateRestriction();
      }
   }

   // *******************************************************************************************************************
   // 
   // ADD - INSERT (Before and After) - COPY - PASTE buttons
   //
   // *******************************************************************************************************************

   /**
    * Initialize 'Flight Rules' master table actions 
    */
   private void initMasterTableActions(final FlightRulesMasterTableModel model) {
      // Shared by all master actions. After any structural change, the model's original (unsorted)
      // content is written back into the state as a new array, so the stored order follows the
      // model rather than the visible sort order.
      final TableActionListener<AerodromeFlightRule> listener = new TableActionListener<AerodromeFlightRule>() {
         public void elementsCopied() {
            showMessage("OK, copy completed");
            refreshDetailViewState();
         }

         public void tableChanged(final ChmiSortableTableModel<AerodromeFlightRule> tableModel) {
            final List<AerodromeFlightRule> list = tableModel.getOriginalContent();
            final AerodromeState adState = getEnvObjectState();
            adState.setAerodromeFlightRules(list.toArray(new AerodromeFlightRule[list.size()]));
            editionPerformed(false);
         }
      };

      masterTableAddAction = new AddAction<AerodromeFlightRule>(model, listener) {
         private static final long serialVersionUID = -927358598119291795L;

         protected AerodromeFlightRule createNewElement() {
            return createAerodromeFlightRule();
         }
      };

      // The boolean chooses the insertion side; this action and the following one differ only in
      // that flag.
      masterTableInsertBAction = new InsertAction<AerodromeFlightRule>(model, listener, true) {
         private static final long serialVersionUID = 1462120310370173288L;

         protected AerodromeFlightRule createNewElement() {
            return createAerodromeFlightRule();
         }
      };

      masterTableInsertAAction = new InsertAction<AerodromeFlightRule>(model, listener, false) {
         private static final long serialVersionUID = -5384058796321470383L;

         protected AerodromeFlightRule createNewElement() {
            return createAerodromeFlightRule();
         }
      };

      masterTableCopyAction = new CopyAction<AerodromeFlightRule>(model, listener) {
         private static final long serialVersionUID = -6172204663844064045L;

         @Override
         protected String getFlavourVisualName() {
            return "Routing Sequence(s)";
         }
      };

      masterTablePasteAction = new PasteAction<AerodromeFlightRule>(model, listener) {
         private static final long serialVersionUID = 8441932121407619194L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInMasterTable();
         }
      };

      masterTablePasteAddAction = new PasteAddAction<AerodromeFlightRule>(model, listener) {
         private static final long serialVersionUID = -5113543861790158516L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInMasterTable();
         }
      };

      masterTablePasteIBAction = new PasteInsertAction<AerodromeFlightRule>(model, listener, true) {
         private static final long serialVersionUID = -7818673656004386269L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInMasterTable();
         }
      };

      masterTablePasteIAAction = new PasteInsertAction<AerodromeFlightRule>(model, listener, false) {
         private static final long serialVersionUID = -5346201615298947186L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInMasterTable();
         }
      };

      // Unlike the detail removal, master removal passes two extra flags to RemoveAction.
      masterTableRemoveAction = new RemoveAction<AerodromeFlightRule>(model, listener, true, true);
   }

   /**
    * Returns a new list on each call; master paste actions accept only AerodromeFlightRule
    * content.
    */
   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInMasterTable() {
      final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
      list.add(AerodromeFlightRule.class);
      return list;
   }

   /**
    * Detail paste actions accept only ExtSpecialDayTimeTable content.
    */
   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInDetailTable() {
      final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
      list.add(ExtSpecialDayTimeTable.class);
      return list;
   }

   /**
    * Detail table actions
    */

   /**
    * Create a new ExtSpecialDayTimeTable
    * 
    * @return a new object ExtSpecialDayTimeTable
    */
   private ExtSpecialDayTimeTable createExtSpecialDayTimeTable() {
      // New applicability rows are built from the current state's period, which is also the value
      // getStatePeriod returns.
      return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
   }

   /**
    * Initialize 'Special Day Seasonality' detail table actions
    */
   private void initDetailTableActions(final SpecialDaysAvailabilityTableModel model) {

      // Shared by all detail actions. A change is written into the rule at the first selected
      // master row, mapped from its visible position. This relies on a master row being selected,
      // which the detail enabling rules require.
      final TableActionListener<ExtSpecialDayTimeTable> listener = new TableActionListener<ExtSpecialDayTimeTable>() {
         public void elementsCopied() {
            showMessage("OK, copy completed");
            refreshDetailViewState();
         }

         public void tableChanged(final ChmiSortableTableModel<ExtSpecialDayTimeTable> tableModel) {
            final FlightRulesMasterTableModel seqTableModel = (FlightRulesMasterTableModel) getCastedSubPanel()
                .getMasterTable().getModel();
            final AerodromeFlightRule rs = (AerodromeFlightRule) seqTableModel.getObjectAtVisibleRow(seqTableModel
                .getTable().getSelectedRow());
            final List<ExtSpecialDayTimeTable> list = tableModel.getOriginalContent();
            // Replaces the rule's whole applicability array with the model's original content, and
            // then flags the edition.
            rs.setApplicability(list.toArray(new ExtSpecialDayTimeTable[list.size()]));
            editionPerformed(false);
         }
      };

      detailTableAddAction = new AddAction<ExtSpecialDayTimeTable>(model, listener) {
         private static final long serialVersionUID = 4242617528648738483L;

         protected ExtSpecialDayTimeTable createNewElement() {
            return createExtSpecialDayTimeTable();
         }
      };

      detailTableInsertBAction = new InsertAction<ExtSpecialDayTimeTable>(model, listener, true) {
         private static final long serialVersionUID = -5377991293531550724L;

         protected ExtSpecialDayTimeTable createNewElement() {
            return createExtSpecialDayTimeTable();
         }
      };

      detailTableInsertAAction = new InsertAction<ExtSpecialDayTimeTable>(model, listener, false) {
         private static final long serialVersionUID = -5150860548027689427L;

         protected ExtSpecialDayTimeTable createNewElement() {
            return createExtSpecialDayTimeTable();
         }
      };

      detailTableCopyAction = new CopyAction<ExtSpecialDayTimeTable>(model, listener) {
         private static final long serialVersionUID = 771546670531739244L;

         @Override
         protected String getFlavourVisualName() {
            return "Applicability";
         }
      };

      detailTablePasteAction = new PasteAction<ExtSpecialDayTimeTable>(model, listener) {
         private static final long serialVersionUID = -6458291477282502502L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInDetailTable();
         }
      };

      detailTablePasteAddAction = new PasteAddAction<ExtSpecialDayTimeTable>(model, listener) {
         private static final long serialVersionUID = 331547462949831022L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInDetailTable();
         }

         // The enabled state is re-checked on every query, so paste-add stays disabled unless
         // exactly one master row is selected at that moment, even if no refresh has run since the
         // selection changed.
         @Override
         public boolean isEnabled() {
            return super.isEnabled()
                && ((FlightRulesMasterTableModel) getCastedSubPanel().getMasterTable().getModel()).getTable()
                    .getSelectedRowCount() == 1;
         }
      };

      detailTablePasteIBAction = new PasteInsertAction<ExtSpecialDayTimeTable>(model, listener, true) {
         private static final long serialVersionUID = -3643777282348529691L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInDetailTable();
         }
      };

      detailTablePasteIAAction = new PasteInsertAction<ExtSpecialDayTimeTable>(model, listener, false) {
         private static final long serialVersionUID = 9002180461262731212L;

         @Override
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return getAllowedFlavoursInDetailTable();
         }
      };

      detailTableRemoveAction = new RemoveAction<ExtSpecialDayTimeTable>(model, listener);
   }

   /**
    * Exposes the period of the current state through StateProvider. It is read from the state on
    * each call, so it follows any later setEnvObjectState.
    */
   public Period getStatePeriod() {
      return getEnvObjectState().getPeriod();
   }
}
