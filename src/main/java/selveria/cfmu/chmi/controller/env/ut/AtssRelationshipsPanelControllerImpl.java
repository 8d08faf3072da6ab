/*
 * Binds the relationships sub-panel of a unit detail view to the current unit state. It fills four
 * tables (interfacing entry nodes, comprising ATC units, servicing tower units and
 * passes-messages-to relations) and three airspace reference fields (AOR, AOI, AOP), but only when
 * the state is an AtsState and access is granted. initPanel installs the table models, selection
 * listeners and field controllers, and creates every popup action. refreshDetailViewState then
 * enables editing and actions from isActive, the edition mode and UtRights checks. Table edits
 * flow back through a TableActionListener, which copies the model's original content into the
 * state array and calls editionPerformed. initPanel must run before refreshDetailViewState or
 * registerPopupActionsForComponents, because both dereference the action fields that initPanel
 * creates.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.query.ut.AtssRelationshipsPanelController;
import selveria.cfmu.chmi.controller.env.query.ut.AtssRelationshipsPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.ut.LoadAtcUnitsTask;
import selveria.cfmu.chmi.task.env.ut.LoadTwrUnitsTask;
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
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ut.AtssRelationshipsPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as both the query-side controller and its own stub type, so the generic stub parameter of
 * EnvObjectPanelController is this same class's interface.
 */
public class AtssRelationshipsPanelControllerImpl extends
      EnvObjectPanelController<Unit, UnitHeader, UnitState, AtssRelationshipsPanelControllerStub> implements
      AtssRelationshipsPanelController, AtssRelationshipsPanelControllerStub {

   /**
    * Actions for the interfacing entry-node table, built in initInterfacingTableActions. The B
    * variants pass true and the A variants pass false as the third argument of InsertAction and
    * PasteInsertAction.
    */
   private Action interfacingTableShowDetailAction;
   private Action interfacingTableAddAction;
   private Action interfacingTableInsertBAction;
   private Action interfacingTableInsertAAction;
   private Action interfacingTableCopyAction;
   private Action interfacingTablePasteAction;
   private Action interfacingTablePasteAddAction;
   private Action interfacingTablePasteIBAction;
   private Action interfacingTablePasteIAAction;
   private Action interfacingTableRemoveAction;
   /**
    * The comprising and servicing tables only get a show-detail action, because their content is
    * read-only here.
    */
   private Action comprisingTableShowDetailAction;
   private Action servicingTableShowDetailAction;
   /**
    * Show-detail actions for the three airspace fields. Each overrides isEnabled so it is only
    * enabled when its stored reference is valid.
    */
   private Action aorFieldShowDetailAction;
   private Action aoiFieldShowDetailAction;
   private Action aopFieldShowDetailAction;
   /**
    * Actions for the passes-messages-to table, built in initUnitPMTableActions and enabled in
    * refreshUnitPMTableActionState.
    */
   private Action passesMessagesToTableShowDetailAction;
   private Action passesMessagesToTableAddAction;
   private Action passesMessagesToTableInsertBAction;
   private Action passesMessagesToTableInsertAAction;
   private Action passesMessagesToTableCopyAction;
   private Action passesMessagesToTablePasteAction;
   private Action passesMessagesToTablePasteAddAction;
   private Action passesMessagesToTablePasteIBAction;
   private Action passesMessagesToTablePasteIAAction;
   private Action passesMessagesToTableRemoveAction;
   /**
    * Resets the applicability of the selected UnitPM rows to the period of the current unit state.
    */
   private Action passesMessagesToTableResetPeriodAction;

   /**
    * Edition controller shared by everything in this class. It is cast to
    * EnvObjectRefEditorInterface for the table models, supplies the base context and data release,
    * and is handed to the field controllers and UnitPMTableModel.
    */
   private UtEditionControllerImpl ctrl;

   /**
    * Only stores the edition controller; no view exists yet, so all wiring waits for initPanel.
    */
   public AtssRelationshipsPanelControllerImpl(UtEditionControllerImpl ctrl) {
      super();
      this.ctrl = ctrl;
   }

   /**
    * Wires each table in turn: a selection listener for action state, a model, the inherited
    * tableListener, then the actions bound to that model. It ends by creating the three field
    * show-detail actions, which refreshDetailViewState and popup registration need.
    */
   protected void initPanel() {
      // Passes Messages To Table:
      EnvTable pmTable = getCastedSubPanel().getPassesMessagesToTable();
      // Re-evaluates the selection-dependent actions whenever the selected row changes, so Insert,
      // Paste and Remove follow the current selection.
      pmTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            refreshUnitPMTableActionState();
         }
      });
      // Later code reads this model back by casting pmTable.getModel() to UnitPMTableModel, so
      // that table must end up holding it.
      final UnitPMTableModel pmModel = new UnitPMTableModel(pmTable, ctrl, "ATSS Passes Messages To");
      // The listener is attached to whatever getModel returns after the model above has been
      // constructed.
      pmTable.getModel().addTableModelListener(tableListener);
      initUnitPMTableActions(pmModel);

      // Interfacing Table:
      EnvTable interfacingTable = getCastedSubPanel().getInterfacingTable();
      interfacingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            refreshInterfacingTableActionState();
         }
      });
      // The cast of ctrl throws ClassCastException if the edition controller does not implement
      // EnvObjectRefEditorInterface. Entries are UNIT references looked up in the base context
      // extended with AutoComplete.
      final EnvObjectTableModel<EnvObjectHeader> interfacingModel = new EnvObjectTableModel<EnvObjectHeader>(
            (EnvObjectRefEditorInterface) ctrl, "Entry Node Id", interfacingTable, "Atss Relationships EN", ctrl
                  .getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.UNIT, true);
      interfacingTable.getModel().addTableModelListener(tableListener);
      initInterfacingTableActions(interfacingModel);

      // Comprising Table:
      EnvTable comprisingTable = getCastedSubPanel().getComprisingTable();
      comprisingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            refreshComprisingTableActionState();
         }
      });
      // Built like the interfacing model, but refreshDetailViewState forces this table to be
      // non-editable, so it is only filled by fillOrEmptyPanel and displayAtcUnits.
      final EnvObjectTableModel<EnvObjectHeader> comprisingModel = new EnvObjectTableModel<EnvObjectHeader>(
            (EnvObjectRefEditorInterface) ctrl, "ATC Unit Id", comprisingTable, "Atss Relationships ATC", ctrl
                  .getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.UNIT, true);
      comprisingTable.getModel().addTableModelListener(tableListener);
      initComprisingTableActions(comprisingModel);

      // Servicing Table:
      EnvTable servicingTable = getCastedSubPanel().getServicingTable();
      servicingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            refreshServicingTableActionState();
         }
      });
      // Filled by fillOrEmptyPanel from the child units and by displayServicingTowers. It is never
      // made editable in this class.
      final EnvObjectTableModel<EnvObjectHeader> servicingModel = new EnvObjectTableModel<EnvObjectHeader>(
            (EnvObjectRefEditorInterface) ctrl, "TWR Unit Id", servicingTable, "Atss Relationships ATC", ctrl
                  .getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.UNIT, true);
      servicingTable.getModel().addTableModelListener(tableListener);
      initServicingTableActions(servicingModel);

      // Aor Text Field:
      getCastedSubPanel().getAorTextField().setController(
            new EnvAutoCompletableStdTextFieldController<UnitHeader, Unit, UnitUpdate, UnitState>(getCastedSubPanel()
                  .getAorTextField(), ctrl, EnvObjectType.AIRSPACE, new AirspaceType[] { AirspaceType.AUAG },
                  "AOR Query") {

               @SuppressWarnings("synthetic-access")
               @Override
               public EnvObjectHeader getStoredValue() {
                  // Casts the state to AtsState, so this throws ClassCastException if a non-ATS
                  // state is loaded while the field is queried.
                  return ((AtsState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getAorId();
               }

               @SuppressWarnings("synthetic-access")
               @Override
               public UsageContext getContext() {
                  // Uses this panel's own base context rather than ctrl's, extended with
                  // AutoComplete like the table models.
                  return AtssRelationshipsPanelControllerImpl.this.getBaseContext().append(EnvContext.AutoComplete);
               }

               @SuppressWarnings("synthetic-access")
               @Override
               public ChmiDataRelease getDataRelease() {
                  return AtssRelationshipsPanelControllerImpl.this.getDataRelease();
               }
               
               @SuppressWarnings("synthetic-access")
               @Override
               public Period getQueryPeriod() {
                  // Restricts autocompletion queries to the period of the unit state being edited.
                  return ((UnitState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getPeriod();
               }
               
               
            });
      // Aoi Text Field:
      getCastedSubPanel().getAoiTextField().setController(
            new EnvAutoCompletableStdTextFieldController<UnitHeader, Unit, UnitUpdate, UnitState>(getCastedSubPanel()
                  .getAoiTextField(), ctrl, EnvObjectType.AIRSPACE, new AirspaceType[] { AirspaceType.AOI },
                  "AOI Query") {

               @SuppressWarnings("synthetic-access")
               @Override
               public EnvObjectHeader getStoredValue() {
                  // Same pattern as the AOR field, but for AOI airspaces and the AOI reference of
                  // the state.
                  return ((AtsState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getAoiId();
               }

               @SuppressWarnings("synthetic-access")
               @Override
               public UsageContext getContext() {
                  return AtssRelationshipsPanelControllerImpl.this.getBaseContext().append(EnvContext.AutoComplete);
               }

               @SuppressWarnings("synthetic-access")
               @Override
               public ChmiDataRelease getDataRelease() {
                  return AtssRelationshipsPanelControllerImpl.this.getDataRelease();
               }
               
               @SuppressWarnings("synthetic-access")
               @Override
               public Period getQueryPeriod() {
                  return ((UnitState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getPeriod();
               }


            });
      // Aop Text Field:
      getCastedSubPanel().getAopTextField().setController(
            new EnvAutoCompletableStdTextFieldController<UnitHeader, Unit, UnitUpdate, UnitState>(getCastedSubPanel()
                  .getAopTextField(), ctrl, EnvObjectType.AIRSPACE, new AirspaceType[] { AirspaceType.AOP },
                  "AOP Query") {

               @SuppressWarnings("synthetic-access")
               @Override
               public EnvObjectHeader getStoredValue() {
                  // Same pattern again, for AOP airspaces and the AOP reference.
                  return ((AtsState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getAopId();
               }

               @SuppressWarnings("synthetic-access")
               @Override
               public UsageContext getContext() {
                  return AtssRelationshipsPanelControllerImpl.this.getBaseContext().append(EnvContext.AutoComplete);
               }

               @SuppressWarnings("synthetic-access")
               @Override
               public ChmiDataRelease getDataRelease() {
                  return AtssRelationshipsPanelControllerImpl.this.getDataRelease();
               }
               
               @SuppressWarnings("synthetic-access")
               @Override
               public Period getQueryPeriod() {
                  return ((UnitState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getPeriod();
               }


            });

      // Initial placeholder text. fillOrEmptyPanel restores it on each refill and displayAtcUnits
      // replaces it once a list is shown.
      getCastedSubPanel().getComprisingTextPane().setText("ATC Units Not Loaded!");
      getCastedSubPanel().getComprisingTextPane().setEditable(false);
      // Launches LoadAtcUnitsTask for the current object reference, using the state's period and
      // ctrl's data release. displayAtcUnits is the method here that shows such a list.
      getCastedSubPanel().getComprisingButton().addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            // The state is cast to UnitState at click time, so the period is taken from whatever
            // state is current when the button is pressed.
            launchForegroundTask((AbstractTask) new LoadAtcUnitsTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl
                  .getDataRelease(), ((UnitState) getEnvObjectState()).getPeriod(), (UnitHeader) getObjectRef()));
         }
      });
      // Same placeholder and on-demand loading for tower units, using LoadTwrUnitsTask;
      // displayServicingTowers is the method here that shows the result.
      getCastedSubPanel().getServicingTextPane().setText("Tower Units Not Loaded!");
      getCastedSubPanel().getServicingTextPane().setEditable(false);
      getCastedSubPanel().getServicingButton().addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            launchForegroundTask((AbstractTask) new LoadTwrUnitsTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl
                  .getDataRelease(), ((UnitState) getEnvObjectState()).getPeriod(), (UnitHeader) getObjectRef()));

         }
      });

      // Created last. Both refreshDetailViewState and registerPopupActionsForComponents
      // dereference these fields, so they must exist before either is called.
      initAorTextFieldAction();
      initAoiTextFieldAction();
      initAopTextFieldAction();

   }

   /**
    * Recomputes editability and action enablement. Each editable part needs the panel to be active
    * and the matching UtRights right for the current edition mode; for example, ATSS_AOR controls
    * the AOR field.
    */
   @Override
   public void refreshDetailViewState() {
      boolean active = isActive();

      // Interfacing Table:
      ((EnvObjectTableModel<EnvObjectHeader>) getCastedSubPanel().getInterfacingTable().getModel())
            .setEditable(active && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      // Called after setEditable so that the table actions are recomputed with the new state.
      refreshInterfacingTableActionState();

      // Comprising Table:
      ((EnvObjectTableModel<EnvObjectHeader>) getCastedSubPanel().getComprisingTable().getModel())
            .setEditable(false);
      // The comprising table is read-only whatever the rights or mode, so only its show-detail
      // action is refreshed.
      refreshComprisingTableActionState();

      // Passes Messages To Table:
      ((UnitPMTableModel) getCastedSubPanel().getPassesMessagesToTable().getModel())
            .setEditable(active && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      refreshUnitPMTableActionState();
      // The load buttons are only enabled when the edition mode is NOT_EDITABLE. This also
      // re-enables them after displayAtcUnits or displayServicingTowers has disabled them.
      getCastedSubPanel().getComprisingButton().setEnabled(
            getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE);
      getCastedSubPanel().getServicingButton().setEnabled(
            getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE);

      // Aor Field:
      getCastedSubPanel().getAorTextField()
            .setEditable(active && UtRights.getRight("ATSS_AOR", getEditionMode()));

      // Aoi
      getCastedSubPanel().getAoiTextField()
            .setEditable(active && UtRights.getRight("ATSS_AOI", getEditionMode()));

      // Aop
      getCastedSubPanel().getAopTextField()
            .setEditable(active && UtRights.getRight("ATSS_AOP", getEditionMode()));

      // Field Actions:
      this.aorFieldShowDetailAction.setEnabled(active);
      // setEnabled only sets the base flag; the overridden isEnabled also requires a valid
      // reference, so an empty field keeps its action disabled even when the panel is active.
      this.aoiFieldShowDetailAction.setEnabled(active);
      this.aopFieldShowDetailAction.setEnabled(active);
   }

   /**
    * Returns true only when the state is an AtsState and the user has access to ATSS
    * relationships; otherwise it returns false and leaves the widgets untouched. On success every
    * table and field is rewritten from the state, and the load status texts go back to their "Not
    * Loaded" placeholders.
    */
   @Override
   protected boolean fillOrEmptyPanel() {

      // Access check specific to the live ATSS relationships data; without it nothing is shown
      // even for an AtsState.
      boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ut_atss_rels();

      // Both conditions must hold; a unit state of another subtype fails the instanceof test and
      // yields false.
      if (getEnvObjectState() instanceof AtsState && hasAccess) {

         // Interfacing Table:
         EnvTable interfacingTable = getCastedSubPanel().getInterfacingTable();
         ((EnvObjectTableModel) interfacingTable.getModel()).setContent(((AtsState) getEnvObjectState()).getNodes());

         // Comprising Table:
         EnvTable comprisingTable = getCastedSubPanel().getComprisingTable();
         ((EnvObjectTableModel) comprisingTable.getModel())
               .setContent(((AtsState) getEnvObjectState()).getAtcUnits());

         // Servicing Table:
         EnvTable servicingTable = getCastedSubPanel().getServicingTable();
         ((EnvObjectTableModel) servicingTable.getModel())
               .setContent(((AtsState) getEnvObjectState()).getChildUnits());

         // Passes Messages To Table:
         EnvTable pmTable = getCastedSubPanel().getPassesMessagesToTable();
         ((UnitPMTableModel) pmTable.getModel()).setContent(((AtsState) getEnvObjectState())
               .getPassMessageToUnits());

         // Aor Text Field:
         getCastedSubPanel().getAorTextField().setText(
               ((AtsState) getEnvObjectState()).getAorId() == null ? "" : EnvObjectHeaderHelper
                     .getBusinessId(((AtsState) getEnvObjectState()).getAorId()));

         // Aoi Text Field:
         getCastedSubPanel().getAoiTextField().setText(
               ((AtsState) getEnvObjectState()).getAoiId() == null ? "" : EnvObjectHeaderHelper
                     .getBusinessId(((AtsState) getEnvObjectState()).getAoiId()));

         // Aop Text Field:
         getCastedSubPanel().getAopTextField().setText(
               ((AtsState) getEnvObjectState()).getAopId() == null ? "" : EnvObjectHeaderHelper
                     .getBusinessId(((AtsState) getEnvObjectState()).getAopId()));

         // Comprising Text Pane:
         getCastedSubPanel().getComprisingTextPane().setText("ATC Units Not Loaded!");

         // Servicing Text Pane:
         getCastedSubPanel().getServicingTextPane().setText("Tower Units Not Loaded!");
         // The success result tells the caller that the panel now shows the state's data.
         return true;
      }
      // Reached for a non-ATS state or when access is denied.
      return false;
   }

   /**
    * Builds the passes-messages-to actions around one shared listener. Every edit action reports
    * changes through that listener, which writes the table content back into the state.
    */
   private void initUnitPMTableActions(final UnitPMTableModel model) {
      // Attaching Listener to Nested Table Model:
      final TableActionListener<UnitPM> listener = new TableActionListener<UnitPM>() {

         // After a copy, refreshDetailViewState re-evaluates enablement across the whole panel,
         // not just this table.
         public void elementsCopied() {
            showMessage("OK, copy completed");
            refreshDetailViewState();
         }

         @Override
         public void tableChanged(ChmiSortableTableModel<UnitPM> tableModel) {
            // The whole original content list replaces the state's array, so the state always
            // mirrors the table rather than receiving per-row changes.
            List<UnitPM> list = tableModel.getOriginalContent();
            // The write-back requires only ReducedUnitState, not AtsState. If the state is of
            // neither kind the change stays in the table but editionPerformed is still called.
            if (getEnvObjectState() instanceof ReducedUnitState) {
               ((ReducedUnitState) getEnvObjectState()).setPassMessageToUnits(list.toArray(new UnitPM[list.size()]));
            }
            // Signals an edit to the enclosing edition controller after each table change.
            editionPerformed(false);
         }
      };

      // Opens the detail view for the reference returned by getRef of ShowDetailAction, in this
      // panel's context and data release.
      this.passesMessagesToTableShowDetailAction = new ShowDetailAction() {

         private static final long serialVersionUID = -307617618374020115L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(), getRef());
         }
      };

      // New rows are UnitPM objects whose applicability is the period of the unit state being
      // edited.
      this.passesMessagesToTableAddAction = new AddAction<UnitPM>(model, listener) {
         private static final long serialVersionUID = -9164926684891835328L;

         @SuppressWarnings("synthetic-access")
         @Override
         protected UnitPM createNewElement() {
            return ComplexModelObjectFactory.createUnitPM(((UnitState) AtssRelationshipsPanelControllerImpl.this
                  .getEnvObjectState()).getPeriod());
         }
      };

      // Passes true as the third InsertAction argument; otherwise it creates elements exactly like
      // the add action.
      this.passesMessagesToTableInsertBAction = new InsertAction<UnitPM>(model, listener, true) {
         private static final long serialVersionUID = -6415709356434443420L;

         @SuppressWarnings("synthetic-access")
         @Override
         protected UnitPM createNewElement() {
            return ComplexModelObjectFactory.createUnitPM(((UnitState) AtssRelationshipsPanelControllerImpl.this
                  .getEnvObjectState()).getPeriod());
         }
      };

      // Passes false as the third InsertAction argument.
      this.passesMessagesToTableInsertAAction = new InsertAction<UnitPM>(model, listener, false) {
         private static final long serialVersionUID = 1175129951391301130L;

         @SuppressWarnings("synthetic-access")
         @Override
         protected UnitPM createNewElement() {
            return ComplexModelObjectFactory.createUnitPM(((UnitState) AtssRelationshipsPanelControllerImpl.this
                  .getEnvObjectState()).getPeriod());
         }
      };

      // The label shown for copied data is "Unit relation(s)".
      this.passesMessagesToTableCopyAction = new CopyAction<UnitPM>(model, listener) {

         private static final long serialVersionUID = 5331197659663609752L;

         protected String getFlavourVisualName() {
            return "Unit relation(s)";
         }
      };

      // Pasting accepts only flavours listed by getAllowedFlavoursInTableUnitPM, which is UnitPM
      // alone.
      this.passesMessagesToTablePasteAction = new PasteAction<UnitPM>(model, listener) {
         private static final long serialVersionUID = 4552613043409711099L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTableUnitPM();
         }
      };

      // Paste-add needs no selected row, matching its enablement in refreshUnitPMTableActionState.
      this.passesMessagesToTablePasteAddAction = new PasteAddAction<UnitPM>(model, listener) {
         private static final long serialVersionUID = -3172676549978224893L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTableUnitPM();
         }
      };

      // The paste-insert variants pass true and false as the third argument, mirroring the two
      // insert actions.
      this.passesMessagesToTablePasteIBAction = new PasteInsertAction<UnitPM>(model, listener, true) {
         private static final long serialVersionUID = 6371230261754200796L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTableUnitPM();
         }
      };

      this.passesMessagesToTablePasteIAAction = new PasteInsertAction<UnitPM>(model, listener, false) {
         private static final long serialVersionUID = -3268534042855257685L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTableUnitPM();
         }
      };

      // Uses RemoveAction unchanged, since removal needs no element factory.
      this.passesMessagesToTableRemoveAction = new RemoveAction(model, listener);

      // Resets each element's applicability to the current state's period, the same period used
      // when add or insert creates a row.
      this.passesMessagesToTableResetPeriodAction = new ResetPeriodAction<UnitPM>(model, listener) {
         private static final long serialVersionUID = 6257619462486279122L;

         @SuppressWarnings("synthetic-access")
         @Override
         protected void resetPeriod(UnitPM element) {
            element.setApplicability(((UnitState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState())
                  .getPeriod());
         }
      };
   }

   /**
    * Builds a new single-element list on each call, so callers can change it without affecting
    * later pastes.
    */
   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableUnitPM() {
      List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
      list.add(UnitPM.class);
      return list;
   }

   /**
    * Label of this sub-panel.
    */
   @Override
   public String getName() {
      return "Relationships";
   }

   /**
    * Fixed identifier 10 for this sub-panel.
    */
   @Override
   public int getId() {
      return 10;
   }

   /**
    * Three rules apply. Show-detail needs only an active panel. Add and paste-add also need the
    * PASSES_MSGS_TO right but no selection. The other edit actions need the right and a selected
    * row, and copy needs a selection plus canUpdate. Example: active panel, no row selected
    * (getSelectedRow is -1), right granted: add and paste-add are enabled, while insert, paste,
    * paste-insert, remove and reset-period are disabled.
    */
   private void refreshUnitPMTableActionState() {
      boolean active = isActive();
      // The table is reached through the view's ATSS relationships panel rather than
      // getCastedSubPanel; both return the same panel, as getSubPanel shows.
      boolean unitPMSelected = ((UtDetailPanel) this.view).getAtssRelationshipsPanel().getPassesMessagesToTable()
            .getSelectedRow() >= 0;

      this.passesMessagesToTableShowDetailAction.setEnabled(active);
      this.passesMessagesToTableAddAction.setEnabled(active
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTableInsertBAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTableInsertAAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      // Copy checks canUpdate instead of the PASSES_MSGS_TO right, so its rule differs from the
      // other edit actions.
      this.passesMessagesToTableCopyAction.setEnabled(active && unitPMSelected && canUpdate());
      this.passesMessagesToTablePasteAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTablePasteAddAction.setEnabled(active
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTablePasteIBAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTablePasteIAAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTableRemoveAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
      this.passesMessagesToTableResetPeriodAction.setEnabled(active && unitPMSelected
            && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
   }

   /**
    * Highlights a passes-messages-to row only when the error path is states, then the state
    * attributes marker, then the passes-messages-to marker, and the rank of the third item gives
    * the row. Example: items [states, EscPnObjectStatesAttributes, EscPnPassesMsgTo with rank 2]
    * highlight row 2. Any other error is ignored, and the method returns true in all cases.
    */
   @Override
   public boolean highlight(ValidationContext error) {
      if (error.getItems().length > 0) {
         String firstProperty = error.getItems()[0].getPropertyName();
         // The length test runs before indexes 1 and 2 are read, so shorter paths never reach
         // them.
         if (firstProperty.equals("states") && error.getItems().length > 2
               && error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)
               && error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnPassesMsgTo)) {
            getCastedSubPanel().getPassesMessagesToTable().highlight(new int[] { error.getItems()[2].getRank() });
         }
      }
      return true;
   }

   /**
    * A field is marked mandatory only when editable is true and UtRights declares it mandatory for
    * the unit type derived from the edited object's class. With editable false every marker is
    * cleared.
    */
   @Override
   protected void setFieldsAsOptionalOrMandatory(boolean editable) {
      getCastedSubPanel().getPassesMessagesToTable().setMandatory(
            editable
                  && UtRights.isMandatory("PASSES_MSGS_TO", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
      getCastedSubPanel().getInterfacingTable().setMandatory(
            editable
                  && UtRights.isMandatory("ATSS_INTERFACING", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
      getCastedSubPanel().getComprisingTable().setMandatory(
            editable
                  && UtRights.isMandatory("ATSS_COMPRISING", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
      ((MandatoryCapable) getCastedSubPanel().getAorTextField()).setMandatory(editable
            && UtRights.isMandatory("ATSS_AOR", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
      ((MandatoryCapable) getCastedSubPanel().getAoiTextField()).setMandatory(editable
            && UtRights.isMandatory("ATSS_AOI", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
      ((MandatoryCapable) getCastedSubPanel().getAopTextField()).setMandatory(editable
            && UtRights.isMandatory("ATSS_AOP", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
   }

   /**
    * The sub-panel comes from the UtDetailPanel view, so this only works when the view is of that
    * type.
    */
   @Override
   protected JPanel getSubPanel() {
      return ((UtDetailPanel) this.view).getAtssRelationshipsPanel();
   }

   /**
    * Narrows the sub-panel to AtssRelationshipsPanel so its typed accessors can be used.
    */
   private AtssRelationshipsPanel getCastedSubPanel() {
      return (AtssRelationshipsPanel) getSubPanel();
   }

   /**
    * The row index is a visible row. The business id and uid of newRef are copied into the unitId
    * header of the UnitPM already at that row, changing it in place, and then that row alone is
    * selected.
    */
   void updatePmAt(EnvObjectHeader newRef, int row) {
      EnvObjectHeaderHelper.setBusinessId(((UnitPM) ((UnitPMTableModel) getCastedSubPanel()
            .getPassesMessagesToTable().getModel()).getObjectAtVisibleRow(row)).getUnitId(),
            EnvObjectHeaderHelper.getBusinessId(newRef));
      ((UnitPM) ((UnitPMTableModel) getCastedSubPanel().getPassesMessagesToTable().getModel())
            .getObjectAtVisibleRow(row)).getUnitId().setUid(newRef.getUid());
      // Selecting the row also fires the selection listener, which refreshes the
      // passes-messages-to actions.
      getCastedSubPanel().getPassesMessagesToTable().getSelectionModel().setSelectionInterval(row, row);
   }

   /**
    * Any finished foreground task resets all three airspace fields, whatever its id or status.
    */
   @Override
   protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String detailMessage) {
      getCastedSubPanel().getAopTextField().reset();
      getCastedSubPanel().getAorTextField().reset();
      getCastedSubPanel().getAoiTextField().reset();

   }

   /**
    * Show-detail for the AOR reference. It opens the current AOR id through the env application in
    * this panel's context and data release.
    */
   private void initAorTextFieldAction() {
      this.aorFieldShowDetailAction = new AbstractShowDetailAction() {

         private static final long serialVersionUID = 4522631810135115492L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(),
                        ((AtsState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getAorId());
         }

         // Ties enablement to isEnvObjectRefValid on the current AOR id, so a null or invalid
         // reference keeps the action disabled even after setEnabled(true).
         @SuppressWarnings("synthetic-access")
         @Override
         public boolean isEnabled() {
            return super.isEnabled()
                  && AtssRelationshipsPanelControllerImpl.this.isEnvObjectRefValid(((AtsState) AtssRelationshipsPanelControllerImpl.this
                        .getEnvObjectState()).getAorId());
         }
      };
   }

   /**
    * Same pattern as the AOR action, for the AOI reference.
    */
   private void initAoiTextFieldAction() {
      this.aoiFieldShowDetailAction = new AbstractShowDetailAction() {

         private static final long serialVersionUID = 2447309878433357073L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(),
                        ((AtsState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getAoiId());
         }

         @SuppressWarnings("synthetic-access")
         @Override
         public boolean isEnabled() {
            return super.isEnabled()
                  && AtssRelationshipsPanelControllerImpl.this.isEnvObjectRefValid(((AtsState) AtssRelationshipsPanelControllerImpl.this
                        .getEnvObjectState()).getAoiId());
         }
      };
   }

   /**
    * Same pattern, for the AOP reference.
    */
   private void initAopTextFieldAction() {
      this.aopFieldShowDetailAction = new AbstractShowDetailAction() {

         private static final long serialVersionUID = 5654557596911560369L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(),
                        ((AtsState) AtssRelationshipsPanelControllerImpl.this.getEnvObjectState()).getAopId());
         }

         @SuppressWarnings("synthetic-access")
         @Override
         public boolean isEnabled() {
            return super.isEnabled()
                  && AtssRelationshipsPanelControllerImpl.this.isEnvObjectRefValid(((AtsState) AtssRelationshipsPanelControllerImpl.this
                        .getEnvObjectState()).getAopId());
         }
      };
   }

   /**
    * The model parameter is not used, because the comprising table gets a show-detail action only.
    */
   private void initComprisingTableActions(@SuppressWarnings("unused") final EnvObjectTableModel<EnvObjectHeader> model) {
      this.comprisingTableShowDetailAction = new ShowDetailAction() {

         private static final long serialVersionUID = 3752215765868605924L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(), getRef());
         }
      };
   }

   /**
    * As with the comprising table, only show-detail is created and the model is not used.
    */
   private void initServicingTableActions(@SuppressWarnings("unused") final EnvObjectTableModel<EnvObjectHeader> model) {
      this.servicingTableShowDetailAction = new ShowDetailAction() {

         private static final long serialVersionUID = -560977076201406248L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(), getRef());
         }
      };
   }

   /**
    * Builds the interfacing-table actions around one shared listener, like the passes-messages-to
    * table but writing to the state's nodes.
    */
   private void initInterfacingTableActions(final EnvObjectTableModel<EnvObjectHeader> model) {
      final TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

         public void elementsCopied() {
            showMessage("OK, copy completed");
            refreshDetailViewState();
         }

         @Override
         public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
            List<EnvObjectHeader> list = tableModel.getOriginalContent();
            // The write-back needs an AtsState here, unlike the passes-messages-to listener, which
            // accepts any ReducedUnitState.
            if (getEnvObjectState() instanceof AtsState) {
               ((AtsState) getEnvObjectState()).setNodes(list.toArray(new EnvObjectHeader[list.size()]));
            }
            editionPerformed(false);
         }
      };

      this.interfacingTableShowDetailAction = new ShowDetailAction() {

         private static final long serialVersionUID = 5823320265439716491L;

         @Override
         public void actionPerformed(ActionEvent e) {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                  .showDetail(AtssRelationshipsPanelControllerImpl.this.getBaseContext(),
                        AtssRelationshipsPanelControllerImpl.this.getDataRelease(), getRef());
         }
      };

      // New rows are empty UNIT references from the factory, to be filled in through the reference
      // editor.
      this.interfacingTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {
         private static final long serialVersionUID = -98148021669054464L;

         @Override
         protected EnvObjectHeader createNewElement() {
            return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT);
         }
      };

      this.interfacingTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true) {
         private static final long serialVersionUID = 4575585398412309081L;

         @Override
         protected EnvObjectHeader createNewElement() {
            return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT);
         }
      };

      this.interfacingTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false) {
         private static final long serialVersionUID = 8561227403525479839L;

         @Override
         protected EnvObjectHeader createNewElement() {
            return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT);
         }
      };

      // The label shown for copied data is "Interfacing Entry Node(s)".
      this.interfacingTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {

         private static final long serialVersionUID = 8981912709132639538L;

         protected String getFlavourVisualName() {
            return "Interfacing Entry Node(s)";
         }
      };

      // Pasting accepts only EnvObjectHeader, as listed by getAllowedFlavoursInTable.
      this.interfacingTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener) {
         private static final long serialVersionUID = -5801376220487978971L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTable();
         }
      };

      this.interfacingTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener) {
         private static final long serialVersionUID = 2306362724785423467L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTable();
         }
      };

      this.interfacingTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true) {
         private static final long serialVersionUID = -7941123341879931542L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTable();
         }
      };

      this.interfacingTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false) {
         private static final long serialVersionUID = 7945432402558031682L;

         @SuppressWarnings("synthetic-access")
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
            return AtssRelationshipsPanelControllerImpl.this.getAllowedFlavoursInTable();
         }
      };

      // This table has no reset-period action, because its rows are plain references without an
      // applicability period.
      this.interfacingTableRemoveAction = new RemoveAction(model, listener);
   }

   /**
    * Builds a new single-element list on each call.
    */
   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
      List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
      list.add(EnvObjectHeader.class);
      return list;
   }

   /**
    * Same rules as refreshUnitPMTableActionState, but using the ATSS_INTERFACING right. Copy again
    * depends on canUpdate rather than that right.
    */
   private void refreshInterfacingTableActionState() {
      boolean active = isActive();
      boolean adSelected = ((UtDetailPanel) this.view).getAtssRelationshipsPanel().getInterfacingTable()
            .getSelectedRow() >= 0;

      this.interfacingTableShowDetailAction.setEnabled(active);
      this.interfacingTableAddAction.setEnabled(active
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTableInsertBAction.setEnabled(active && adSelected
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTableInsertAAction.setEnabled(active && adSelected
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTableCopyAction.setEnabled(active && adSelected && canUpdate());
      this.interfacingTablePasteAction.setEnabled(active && adSelected
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTablePasteAddAction.setEnabled(active
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTablePasteIBAction.setEnabled(active && adSelected
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTablePasteIAAction.setEnabled(active && adSelected
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
      this.interfacingTableRemoveAction.setEnabled(active && adSelected
            && UtRights.getRight("ATSS_INTERFACING", getEditionMode()));
   }

   /**
    * Only show-detail exists for this table, so activity alone decides its enablement.
    */
   private void refreshComprisingTableActionState() {
      boolean active = isActive();
      this.comprisingTableShowDetailAction.setEnabled(active);

   }

   /**
    * Same as the comprising table.
    */
   private void refreshServicingTableActionState() {
      boolean active = isActive();
      this.servicingTableShowDetailAction.setEnabled(active);
   }

   /**
    * Writes the AOR reference into the state. The cast throws ClassCastException if the state is
    * not an AtsState.
    */
   protected void setAor(final EnvObjectHeader businessObject) {
      ((AtsState) getEnvObjectState()).setAorId(businessObject);
   }

   /**
    * Same as setAor, for the AOP reference.
    */
   protected void setAop(final EnvObjectHeader businessObject) {
      ((AtsState) getEnvObjectState()).setAopId(businessObject);
   }

   /**
    * Same as setAor, for the AOI reference.
    */
   protected void setAoi(final EnvObjectHeader businessObject) {
      ((AtsState) getEnvObjectState()).setAoiId(businessObject);
   }

   /**
    * Shows the loaded ATC units, disables the load button and updates the status text. It then
    * stores the list as an array in the state, so a later fillOrEmptyPanel shows the same units.
    */
   public void displayAtcUnits(List<EnvObjectHeader> units) {
      EnvTable childTable = getCastedSubPanel().getComprisingTable();
      ((EnvObjectTableModel) childTable.getModel()).setContent(units);
      getCastedSubPanel().getComprisingButton().setEnabled(false);
      getCastedSubPanel().getComprisingTextPane().setText("ATC Units Loaded!");
      ((AtsState) getEnvObjectState()).setAtcUnits(units.toArray(new EnvObjectHeader[units.size()]));

   }

   /**
    * Same flow as displayAtcUnits, storing the towers as the state's child units.
    */
   public void displayServicingTowers(List<EnvObjectHeader> units) {
      EnvTable childTable = getCastedSubPanel().getServicingTable();
      ((EnvObjectTableModel) childTable.getModel()).setContent(units);
      getCastedSubPanel().getServicingButton().setEnabled(false);
      getCastedSubPanel().getServicingTextPane().setText("Tower Units Loaded!");
      ((AtsState) getEnvObjectState()).setChildUnits(units.toArray(new EnvObjectHeader[units.size()]));
   }

   /**
    * Same in-place update as updatePmAt, but on the interfacing table, where each row is itself
    * the reference header. It ends by selecting the row.
    */
   void updateRelationshipAt(EnvObjectHeader newRef, int row) {
      EnvObjectHeaderHelper.setBusinessId(
            ((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel().getInterfacingTable()
                  .getModel()).getObjectAtVisibleRow(row)),
            EnvObjectHeaderHelper.getBusinessId(newRef));
      ((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel().getInterfacingTable()
            .getModel()).getObjectAtVisibleRow(row)).setUid(newRef.getUid());
      getCastedSubPanel().getInterfacingTable().getSelectionModel().setSelectionInterval(row, row);
   }

   /**
    * Attaches popup actions to their components in the order listed. Show-detail actions pass
    * true, and every editing action and separator passes canUpdate(). The separator comes before
    * Remove in both editable tables.
    */
   @Override
   protected void registerPopupActionsForComponents() {
      // Associate each popup action to its invoker:
      // Passes Messages To Table:
      registerPopupActionForComponent(this.passesMessagesToTableShowDetailAction, getCastedSubPanel()
            .getPassesMessagesToTable(), true);
      registerPopupActionForComponent(this.passesMessagesToTableAddAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTableInsertBAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTableInsertAAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTableCopyAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTablePasteAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTablePasteAddAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTablePasteIBAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTablePasteIAAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTableResetPeriodAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      // The separator is created anew for each table and sits between the other actions and
      // Remove.
      registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());
      registerPopupActionForComponent(this.passesMessagesToTableRemoveAction, getCastedSubPanel()
            .getPassesMessagesToTable(), canUpdate());

      // Aor Popup Action:
      registerPopupActionForComponent(this.aorFieldShowDetailAction, getCastedSubPanel()
            .getAorTextField(), true);

      // Aoi Popup Action:
      registerPopupActionForComponent(this.aoiFieldShowDetailAction, getCastedSubPanel()
            .getAoiTextField(), true);
      // Aop Popup Action:
      registerPopupActionForComponent(this.aopFieldShowDetailAction, getCastedSubPanel()
            .getAopTextField(), true);

      // The read-only tables get only their show-detail entry.
      registerPopupActionForComponent(this.comprisingTableShowDetailAction, getCastedSubPanel()
            .getComprisingTable(), true);

      registerPopupActionForComponent(this.servicingTableShowDetailAction, getCastedSubPanel()
            .getServicingTable(), true);

      // Interfacing popup, built in the same order as the passes-messages-to popup but without
      // reset-period.
      registerPopupActionForComponent(this.interfacingTableShowDetailAction, getCastedSubPanel()
            .getInterfacingTable(), true);
      registerPopupActionForComponent(this.interfacingTableAddAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTableInsertBAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTableInsertAAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTableCopyAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTablePasteAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTablePasteAddAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTablePasteIBAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(this.interfacingTablePasteIAAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
      registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getInterfacingTable(),
            canUpdate());
      registerPopupActionForComponent(this.interfacingTableRemoveAction, getCastedSubPanel()
            .getInterfacingTable(), canUpdate());
   }

}
