/*
 * Controls the relationships tab of a unit editor. It binds the four tables in
 * UtRelationshipsPanel (passes messages to, parent, child and get message from) to table models
 * and popup actions, fills them from the unit's state and writes table edits back into that state.
 * initPanel wires the models, the selection listeners and the two load buttons, and creates every
 * action field through the init*Actions methods. fillOrEmptyPanel checks access by unit kind,
 * loads the parent and passes-messages tables from a ReducedUnitState and always clears the child
 * and get-message tables. Those two are filled on demand by foreground tasks, and loadChildUnits
 * and loadGetMessageFromUnits store the lists. The refresh methods read isActive, UtRights and the
 * table selection, so initPanel must run before them, or the action fields are still null.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.task.env.ut.LoadChildUnitsTask;
import selveria.cfmu.chmi.task.env.ut.LoadGetMessageFromUnitsTask;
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
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.chmi.view.env.ut.UtRelationshipsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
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
 * The object type is Unit with a UnitState, and the code narrows that state at runtime to
 * ReducedUnitState (editable relationships) or AnspState (read-only, empty relationships); any
 * other state kind leaves the tables as they are.
 */
public class UtRelationshipsPanelController extends EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {
	/**
	 * Actions of the passes-messages table, created in initUnitPMTableActions, enabled by
	 * refreshUnitPMTableActionState and all forced off for an AnspState in refreshDetailViewState.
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
	private Action passesMessagesToTableResetPeriodAction;


	/**
	 * Actions of the parent table; unlike the passes-messages table there is no reset-period
	 * action, because parent rows are plain unit headers without their own applicability.
	 */
	private Action parentTableShowDetailAction;
	private Action parentTableAddAction;
	private Action parentTableInsertBAction;
	private Action parentTableInsertAAction;
	private Action parentTableCopyAction;
	private Action parentTablePasteAction;
	private Action parentTablePasteAddAction;
	private Action parentTablePasteIBAction;
	private Action parentTablePasteIAAction;
	private Action parentTableRemoveAction;

	/**
	 * The child and get-message tables only get a show-detail action, since refreshDetailViewState
	 * never makes their models editable.
	 */
	private Action childTableShowDetailAction;
	private Action getMessageFromTableShowDetailAction;


	/**
	 * Owning edition controller; it supplies the base context, the data release and
	 * launchTaskInForeground for the load buttons, and it is passed to every table model.
	 */
	private UtEditionControllerImpl ctrl;

	/**
	 * Only stores the owning controller; all table and action wiring happens later in initPanel.
	 */
	public UtRelationshipsPanelController(UtEditionControllerImpl ctrl) {
		super();
		this.ctrl = ctrl;
	}

	/**
	 * Each table is wired in the same order: selection listener, then model, then tableListener on
	 * table.getModel(), then actions. Later methods read the model back through getModel() and
	 * cast it, so this relies on each model constructor installing itself on the table it is
	 * given. The tableListener is added after the model is built so it lands on the new model and
	 * not on the old one.
	 */
	protected void initPanel() {

		// passes messages to table
		EnvTable pmTable = getCastedSubPanel().getPassesMessagesToTable();
		// add selection listener
		pmTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { // Add a row selection listener
					public void valueChanged(ListSelectionEvent e) { // When selection changes,
						UtRelationshipsPanelController.this.refreshUnitPMTableActionState();
					} // refresh the table actions
				});
		// This model is a UnitPMTableModel rather than the generic header model, because rows are
		// UnitPM elements with their own applicability period.
		UnitPMTableModel pmModel = new UnitPMTableModel(pmTable, ctrl, "Passes Messages To");
        pmTable.getModel().addTableModelListener(tableListener);
		// The actions need the model, so they can only be created once it exists.
		initUnitPMTableActions(pmModel);


		// parent unit table
		EnvTable parentTable = getCastedSubPanel().getParentTable();
		// add selection listener
		parentTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { // Add a row selection listener
					public void valueChanged(ListSelectionEvent e) { // When selection changes,
						UtRelationshipsPanelController.this.refreshParentTableActionState();
					} // refresh the table actions
				});
		// The parent, child and get-message tables share one setup: a header model limited to
		// EnvObjectType.UNIT whose context has AutoComplete added to the base context.
		EnvObjectTableModel<EnvObjectHeader> parentModel = new EnvObjectTableModel<EnvObjectHeader>(ctrl, "ANU Id",
				parentTable, "Relationships parent", ctrl.getBaseContext().append(EnvContext.AutoComplete),
				EnvObjectType.UNIT);
        parentTable.getModel().addTableModelListener(tableListener);
		initParentTableActions(parentModel);


		// child unit table
		EnvTable childTable = getCastedSubPanel().getChildTable();
		// add selection listener
		childTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { // Add a row selection listener
					public void valueChanged(ListSelectionEvent e) { // When selection changes,
						UtRelationshipsPanelController.this.refreshChildTableActionState();
					} // refresh the table actions
				});
		EnvObjectTableModel<EnvObjectHeader> childModel = new EnvObjectTableModel<EnvObjectHeader>(ctrl, "ANU Id",
				childTable, "Relationships child", ctrl.getBaseContext().append(EnvContext.AutoComplete),
				EnvObjectType.UNIT);
        childTable.getModel().addTableModelListener(tableListener);
		initChildTableActions(childModel);


		// get message from unit table
		EnvTable getMessageFromTable = getCastedSubPanel().getGetMessageFromTable();
		// add selection listener
		getMessageFromTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { // Add a row selection listener
					public void valueChanged(ListSelectionEvent e) { // When selection changes,
						UtRelationshipsPanelController.this.refreshGetMessageFromTableActionState();
					} // refresh the table actions
				});
		EnvObjectTableModel<EnvObjectHeader> getMessageFromModel = new EnvObjectTableModel<EnvObjectHeader>(ctrl, "ANU Id",
				getMessageFromTable, "Relationships Get Message From", ctrl.getBaseContext().append(EnvContext.AutoComplete),
				EnvObjectType.UNIT);
        getMessageFromTable.getModel().addTableModelListener(tableListener);
		initGetMessagesFromTableActions(getMessageFromModel);


		// button
		getCastedSubPanel().getChildButton().addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ctrl.launchTaskInForeground(new LoadChildUnitsTask(ctrl.getBaseContext().append(EnvContext.AutoComplete),
								ctrl.getDataRelease(), UtRelationshipsPanelController.this.getEnvObjectState().getPeriod(),
								UtRelationshipsPanelController.this.getObjectRef()));
					}
				});

		// Same on-demand fetch for the get-message-from list, stored through
		// loadGetMessageFromUnits.
		getCastedSubPanel().getGetMessageFromButton().addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ctrl.launchTaskInForeground(new LoadGetMessageFromUnitsTask(ctrl.getBaseContext().append(
								EnvContext.AutoComplete), ctrl.getDataRelease(), UtRelationshipsPanelController.this.getEnvObjectState().getPeriod(),
								UtRelationshipsPanelController.this.getObjectRef()));
					}
				});
	}

	/**
	 * Sets editability and action enablement from the state kind. With a null state nothing
	 * changes. Non-null states get the common fields first, then the branch for their kind. The
	 * child table is always read-only. The get-message table is read-only in both kind branches,
	 * so the two text panes and the load buttons are the only editable parts common to all states.
	 */
	public void refreshDetailViewState() {

		boolean active = isActive();

		// common fields
		if (getEnvObjectState() != null){
			((EnvObjectTableModel) getCastedSubPanel().getChildTable().getModel()).setEditable(false);
			// Called right after the child model is made read-only so its show-detail action
			// follows the current isActive value.
			refreshChildTableActionState();
			// The text panes take their own rights keys, GET_MSGS_FROM and CHILD, which are
			// checked against the current edition mode.
			getCastedSubPanel().getGetMessageFromTextPane().setEditable(active && UtRights.getRight("GET_MSGS_FROM", getEditionMode()));
			getCastedSubPanel().getChildTextPane().setEditable(active && UtRights.getRight("CHILD", getEditionMode()));
			// The load buttons need a saved object, so they stay off while creating; after a
			// successful load, loadChildUnits or loadGetMessageFromUnits switches the matching
			// button off again.
			getCastedSubPanel().getGetMessageFromButton().setEnabled(active && !isCreating());
			getCastedSubPanel().getChildButton().setEnabled(active && !isCreating());
		}

		// reduced state fields
		if (getEnvObjectState() instanceof ReducedUnitState) {
			((EnvObjectTableModel) getCastedSubPanel().getParentTable().getModel()).setEditable(active && UtRights.getRight("PARENT", getEditionMode()));
			refreshParentTableActionState();
			((UnitPMTableModel) getCastedSubPanel().getPassesMessagesToTable().getModel()).setEditable(active  && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
			refreshUnitPMTableActionState();
			((EnvObjectTableModel) getCastedSubPanel().getGetMessageFromTable().getModel()).setEditable(false);
			refreshGetMessageFromTableActionState();
		}

		// ANSP state : 2 topics
		if (getEnvObjectState() instanceof AnspState) {
			((EnvObjectTableModel) getCastedSubPanel().getParentTable().getModel()).setEditable(false);
			refreshParentTableActionState();
			((UnitPMTableModel) getCastedSubPanel().getPassesMessagesToTable().getModel()).setEditable(false);
			refreshUnitPMTableActionState();
			((EnvObjectTableModel) getCastedSubPanel().getGetMessageFromTable().getModel()).setEditable(false);
			refreshGetMessageFromTableActionState();

			// These explicit disables must come after refreshUnitPMTableActionState above: that
			// method enables show-detail whenever the panel is active and other actions by rights,
			// so calling it afterwards would switch them back on for an ANSP unit.
			passesMessagesToTableShowDetailAction.setEnabled(false);
			passesMessagesToTableAddAction.setEnabled(false);
			passesMessagesToTableInsertBAction.setEnabled(false);
			passesMessagesToTableInsertAAction.setEnabled(false);
			passesMessagesToTableCopyAction.setEnabled(false);
			passesMessagesToTablePasteAction.setEnabled(false);
			passesMessagesToTablePasteAddAction.setEnabled(false);
			passesMessagesToTablePasteIBAction.setEnabled(false);
			passesMessagesToTablePasteIAAction.setEnabled(false);
			passesMessagesToTableRemoveAction.setEnabled(false);
			passesMessagesToTableResetPeriodAction.setEnabled(false);
		}
	}

	/**
	 * Returns whether the user may see this unit's relationships and fills the tables to match.
	 * Example: an Acc unit holding a ReducedUnitState, where the access manager grants Acc
	 * relationships, gets its parent and passes-messages lists loaded and returns true. A Co unit
	 * returns false and those two tables are not touched.
	 */
	protected boolean fillOrEmptyPanel(){

		// Get access
        Unit obj = getObject();
        // Starts as false, so any discriminator value not matched by a case below denies access.
        boolean hasAccess = false;
        
        // Outer switch on the sealed unit kind: a Co unit never has access, and every other kind
        // goes through the NonCoUnit switch.
        switch (Unit.discriminator(obj)) {
			// sealed type
			case _env_ut_Co: {
		        hasAccess = false;
				break;
		    }//end case _env_ut_Co

			// sealed type
			case _env_ut_NonCoUnit: {

				// non-closed type, only analyze actual subclasses
		        switch (NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(obj))) {
		            case _env_ut_Acc:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_acc_rels();
		                break;
		            case _env_ut_Aisu:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aisu_rels();
		                break;
		            case _env_ut_Amc:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_amc_rels();
		                break;
		            // ANSP units are granted without a rights check, which pairs with the
		            // read-only, empty display set up elsewhere for AnspState.
		            case _env_ut_Ansp:
	    				hasAccess = true;
	    				break;
		            case _env_ut_Aoa:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoa_rels();
		                break;
		            case _env_ut_Aocc:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocc_rels();
		                break;
		            case _env_ut_Aocu:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocu_rels();
		                break;
		            case _env_ut_Aoro:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoro_rels();
		                break;
		            case _env_ut_App:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_app_rels();
		                break;
		            case _env_ut_Aro:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aro_rels();
		                break;
		            case _env_ut_Ats:
		                hasAccess = false;
		                break;
		            case _env_ut_Ceu:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ceu_rels();
		                break;
		            case _env_ut_Cfpu:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_cfpu_rels();
		                break;
		            case _env_ut_Dpio:
		                hasAccess = false;
		                break;
		            case _env_ut_En:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_en_rels();
		                break;
		            case _env_ut_Fic:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_rels();
		                break;
		            case _env_ut_Fmp:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmp_rels();
		                break;
		            case _env_ut_Fmu:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmu_rels();
		                break;
		            case _env_ut_Fsao:
		                hasAccess = false;
		                break;
		            case _env_ut_Hdla:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_hdla_rels();
		                break;
		            case _env_ut_Ifpu:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ifpu_rels();
		                break;
		            case _env_ut_Oac:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_rels();
		                break;
		            case _env_ut_Rcc:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_rcc_rels();
		                break;
		            case _env_ut_Ro:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ro_rels();
		                break;
		            case _env_ut_Twr:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_twr_rels();
		                break;
		            case _env_ut_Uac:
		                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_uac_rels();
		                break;
		        }
		        // end switch non-closed
		        break;
		    }//end sealed type
			// end switch sealed
		}

		// Both conditions must hold: without access, or for a state that is not reduced, the
		// parent and passes-messages tables keep whatever content they had.
		if (getEnvObjectState() instanceof ReducedUnitState && hasAccess) {
			EnvTable pmTable = getCastedSubPanel().getPassesMessagesToTable();
			((UnitPMTableModel) pmTable.getModel()).setContent(((ReducedUnitState) getEnvObjectState()).getPassMessageToUnits());

			EnvTable parentTable = getCastedSubPanel().getParentTable();
			((EnvObjectTableModel) parentTable.getModel()).setContent(((ReducedUnitState) getEnvObjectState()).getParentUnits());
		}

		// An ANSP unit has no relationship data, so both tables are set to empty arrays rather
		// than left with the previous unit's rows.
		if (getEnvObjectState() instanceof AnspState && hasAccess) {
			EnvTable pmTable = getCastedSubPanel().getPassesMessagesToTable();
			((UnitPMTableModel) pmTable.getModel()).setContent(new UnitPM[0]);

			EnvTable parentTable = getCastedSubPanel().getParentTable();
			((EnvObjectTableModel) parentTable.getModel()).setContent(new EnvObjectHeader[0]);
		}

		// The child and get-message tables are always emptied here, whatever the access, because
		// their data only arrives through the load buttons.
		EnvTable childTable = getCastedSubPanel().getChildTable();
		((EnvObjectTableModel) childTable.getModel()).setContent(new EnvObjectHeader[0]);

		EnvTable getMessagesFromTable = getCastedSubPanel().getGetMessageFromTable();
		((EnvObjectTableModel) getMessagesFromTable.getModel()).setContent(new EnvObjectHeader[0]);
		// reset the 2 text areas
		if (isEditing() || getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE) {
			getCastedSubPanel().getGetMessageFromTextPane().setText("Get Message From Not Loaded!");
			getCastedSubPanel().getChildTextPane().setText("Child Units Not Loaded!");
		}
		else {
			if (isCreating()) {
				getCastedSubPanel().getGetMessageFromTextPane().setText("Not applicable");
				getCastedSubPanel().getChildTextPane().setText("Not applicable");
			}
		}// end if editing or not editable
		return hasAccess;
	}

	/**
	 * Only the show-detail action exists for this table; it opens a detail view through the
	 * application-wide controller for the reference returned by getRef().
	 */
	private void initGetMessagesFromTableActions(final EnvObjectTableModel<EnvObjectHeader> model) {
		getMessageFromTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -122318355207446061L;

			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
	}

	/**
	 * Same single show-detail action as the get-message table, for child units.
	 */
	private void initChildTableActions(final EnvObjectTableModel<EnvObjectHeader> model) {
		childTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = 3341121268240188619L;

			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
	}


	/**
	 * Builds the passes-messages actions around one shared listener, so add, insert, paste, remove
	 * and reset-period all report changes the same way.
	 */
	private void initUnitPMTableActions(final UnitPMTableModel model) {

	    TableActionListener<UnitPM> listener = new TableActionListener<UnitPM>() {
            // After a copy the user gets a confirmation and the whole detail view state is
            // recomputed.
            public void elementsCopied() {
            	showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            // Copies the model's full original content into the state as a new array. Only a
            // ReducedUnitState receives it, but editionPerformed(false) is called for every state
            // kind so the editor registers the change.
            public void tableChanged(ChmiSortableTableModel<UnitPM> tableModel) {
            	List<UnitPM> list =  tableModel.getOriginalContent();
            	if (getEnvObjectState() instanceof ReducedUnitState) {
            		((ReducedUnitState) getEnvObjectState()).setPassMessageToUnits(list.toArray(new UnitPM[list.size()]));
            	}
            	editionPerformed(false);            }

        };
		passesMessagesToTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -2186482403469901895L;

			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
		// New rows start with the unit state's own period as applicability, so an added relation
		// covers the same span as the state holding it.
		passesMessagesToTableAddAction = new AddAction<UnitPM>(model, listener) {
			private static final long serialVersionUID = -4985681052473126708L;

			protected UnitPM createNewElement() {
			    return ComplexModelObjectFactory.createUnitPM(getEnvObjectState().getPeriod());
			}
		};
		// InsertAction is built with true here and false in the next action; both create the same
		// element and only that flag differs.
		passesMessagesToTableInsertBAction = new InsertAction<UnitPM>(model, listener, true) {
			private static final long serialVersionUID = 6586394917470612744L;

			protected UnitPM createNewElement() {
			    return ComplexModelObjectFactory.createUnitPM(getEnvObjectState().getPeriod());
			}
		};
		passesMessagesToTableInsertAAction = new InsertAction<UnitPM>(model, listener, false) {
			private static final long serialVersionUID = 5342945486260007926L;

			protected UnitPM createNewElement() {
	            return ComplexModelObjectFactory.createUnitPM(getEnvObjectState().getPeriod());
			}
		};
		// Copy only sets the name shown for the copied data; the selected rows come from the
		// model.
		passesMessagesToTableCopyAction = new CopyAction<UnitPM>(model, listener) {
			private static final long serialVersionUID = -6715893762398227032L;

			protected String getFlavourVisualName() {
				return "Unit relation(s)";
			}
		};

		// All four paste variants accept only UnitPM data, so unit headers copied from the parent
		// table cannot be pasted here.
		passesMessagesToTablePasteAction = new PasteAction<UnitPM>(model, listener) {
			private static final long serialVersionUID = 5301362852796499757L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableUnitPM();
			}
		};
		passesMessagesToTablePasteAddAction = new PasteAddAction<UnitPM>(model, listener) {
			private static final long serialVersionUID = -6958306738111803131L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableUnitPM();
			}
		};
		passesMessagesToTablePasteIBAction = new PasteInsertAction<UnitPM>(model, listener, true) {
			private static final long serialVersionUID = 9031414444442353499L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableUnitPM();
			}
		};
		passesMessagesToTablePasteIAAction = new PasteInsertAction<UnitPM>(model, listener, false) {
			private static final long serialVersionUID = -5478773471138714021L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableUnitPM();
			}
		};
		// Remove needs no element factory; it is enabled only when a row is selected and the
		// rights allow it.
		passesMessagesToTableRemoveAction = new RemoveAction(model, listener);
		// Resetting sets the selected element's applicability back to the current state's period,
		// the same value new rows get.
		passesMessagesToTableResetPeriodAction = new ResetPeriodAction<UnitPM>(model, listener) {
			private static final long serialVersionUID = -6565486416701264036L;

			protected void resetPeriod(UnitPM element) {
				element.setApplicability(getEnvObjectState().getPeriod());
			}
		};
	}

	/**
	 * Mirrors initUnitPMTableActions for the parent table, with unit headers as elements and no
	 * reset-period action.
	 */
	private void initParentTableActions(final EnvObjectTableModel<EnvObjectHeader> model) {
		TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			// Writes the full original content back as the parent list, but only into a
			// ReducedUnitState; editionPerformed(false) still runs for any state.
			public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
	            List<EnvObjectHeader> list =  tableModel.getOriginalContent();
	            if (getEnvObjectState() instanceof ReducedUnitState) {
	        		((ReducedUnitState) getEnvObjectState()).setParentUnits(list.toArray(new EnvObjectHeader[list.size()]));
	        	}
            	editionPerformed(false);
			}
		};


		parentTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -1349927613825320346L;

			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
		// New parent rows are empty unit references, to be filled later through updateParentAt or
		// the autocomplete context.
		parentTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = 8306572022681439806L;

			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT);
			}
		};

		parentTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true) {
			private static final long serialVersionUID = 3339300053216506045L;

			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT);
			}
		};
		parentTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false) {
			private static final long serialVersionUID = 8335907989312259884L;

			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT);
			}
		};
		parentTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = -5569229398549799876L;

			protected String getFlavourVisualName() {
				return "Unit(s)";
			}
		};

		// Paste accepts only EnvObjectHeader data, so passes-messages rows cannot be pasted into
		// the parent table.
		parentTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = -7907421499548767860L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}
		};
		parentTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = -8259460548969884133L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}
		};
		parentTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true) {
			private static final long serialVersionUID = 2885565387485542908L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}
		};
		parentTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false) {
			private static final long serialVersionUID = -2733476576353103408L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}
		};

		parentTableRemoveAction = new RemoveAction(model, listener);
	}

	/**
	 * Builds a new single-element list on each call, so no paste action can change what another
	 * receives.
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableEnvObjectRef() {
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(EnvObjectHeader.class);
		return list;
	}

	/**
	 * Same as the header version, but the only accepted class is UnitPM.
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableUnitPM() {
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(UnitPM.class);
		return list;
	}

	/**
	 * Title of this detail panel.
	 */
	public String getName() {
		return "Relationships";
	}

	public int getId() {
		return 8;
	}

	/**
	 * Show-detail needs only an active panel. Add and paste-add also need the PASSES_MSGS_TO right
	 * but no selection. Every other action also needs a selected row, and copy uses canUpdate
	 * instead of the rights key. Example: active, rights granted and no row selected enables
	 * show-detail, add and paste-add and disables the other eight.
	 */
	private void refreshUnitPMTableActionState() {

		boolean active = isActive();
		// getSelectedRow returns -1 when no row is selected, so the test is true for any selected
		// row.
		boolean unitPMSelected = ((UtDetailPanel) view).getRelationshipsPanel().getPassesMessagesToTable()
				.getSelectedRow() >= 0;

		passesMessagesToTableShowDetailAction.setEnabled(active);
		passesMessagesToTableAddAction.setEnabled(active && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTableInsertBAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTableInsertAAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTableCopyAction.setEnabled(active && unitPMSelected && canUpdate());
		passesMessagesToTablePasteAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTablePasteAddAction.setEnabled(active && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTablePasteIBAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTablePasteIAAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTableRemoveAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
		passesMessagesToTableResetPeriodAction.setEnabled(active && unitPMSelected && UtRights.getRight("PASSES_MSGS_TO", getEditionMode()));
	}

	/**
	 * Same rule as the passes-messages table, plus isReduced, so an AnspState or any other state
	 * leaves only show-detail enabled.
	 */
	private void refreshParentTableActionState() {

		boolean active = isActive();
		boolean adSelected = ((UtDetailPanel) view).getRelationshipsPanel().getParentTable()
				.getSelectedRow() >= 0;
		boolean isReduced = getEnvObjectState() != null && getEnvObjectState() instanceof ReducedUnitState;

		parentTableShowDetailAction.setEnabled(active);
		parentTableAddAction.setEnabled(active && isReduced && UtRights.getRight("PARENT", getEditionMode()));
		parentTableInsertBAction.setEnabled(active && isReduced && adSelected && UtRights.getRight("PARENT", getEditionMode()));
		parentTableInsertAAction.setEnabled(active && isReduced && adSelected && UtRights.getRight("PARENT", getEditionMode()));
		parentTableCopyAction.setEnabled(active && isReduced && adSelected && canUpdate());
		parentTablePasteAction.setEnabled(active && isReduced && adSelected && UtRights.getRight("PARENT", getEditionMode()));
		parentTablePasteAddAction.setEnabled(active && isReduced &&  UtRights.getRight("PARENT", getEditionMode()));
		parentTablePasteIBAction.setEnabled(active && isReduced && adSelected && UtRights.getRight("PARENT", getEditionMode()));
		parentTablePasteIAAction.setEnabled(active && isReduced && adSelected && UtRights.getRight("PARENT", getEditionMode()));
		parentTableRemoveAction.setEnabled(active && isReduced && adSelected && UtRights.getRight("PARENT", getEditionMode()));
	}

	/**
	 * The child table only has show-detail, which follows isActive alone.
	 */
	private void refreshChildTableActionState() {
		boolean active = isActive();

		childTableShowDetailAction.setEnabled(active);
	}

	/**
	 * Same as the child table, for the get-message-from table.
	 */
	private void refreshGetMessageFromTableActionState() {
		boolean active = isActive();

		getMessageFromTableShowDetailAction.setEnabled(active);
	}

	/**
	 * Stores a fetched child list: fills the table, switches the button off so it cannot load
	 * twice, updates the text pane and, for a ReducedUnitState, copies the list into the state as
	 * an array. The table is filled for any state, so other state kinds show the list but keep
	 * nothing.
	 */
	public void loadChildUnits(List<EnvObjectHeader> units) {
		EnvTable childTable = getCastedSubPanel().getChildTable();
		((EnvObjectTableModel) childTable.getModel()).setContent(units);

		// disable the button
		getCastedSubPanel().getChildButton().setEnabled(false);
		getCastedSubPanel().getChildTextPane().setText("Child Units Loaded!");

		// stores the Units in the state
		if (getEnvObjectState() instanceof ReducedUnitState) {

			((ReducedUnitState) getEnvObjectState()).setChildUnits(units.toArray(
					new EnvObjectHeader[units.size()]));
		}
	}

	/**
	 * Same steps as loadChildUnits for the get-message-from list, stored with
	 * setGetMessageFromUnits.
	 */
	public void loadGetMessageFromUnits(List<EnvObjectHeader> units) {
		EnvTable getMessagesFromTable = getCastedSubPanel().getGetMessageFromTable();
		((EnvObjectTableModel) getMessagesFromTable.getModel()).setContent(units);

		// disable the button
		getCastedSubPanel().getGetMessageFromButton().setEnabled(false);
		getCastedSubPanel().getGetMessageFromTextPane().setText("Get Message From Loaded!");

		// stores the EO in the state
		if (getEnvObjectState() instanceof ReducedUnitState) {

			((ReducedUnitState) getEnvObjectState()).setGetMessageFromUnits(units.toArray(
					new EnvObjectHeader[units.size()]));
		}
	}

	/**
	 * Matches validation paths of the form states, then the state-attributes entry, then a
	 * relationship property, and highlights the matching table. Only the passes-messages table
	 * highlights a single row, taken from the rank of the third path item; the others highlight
	 * the whole table. Returns true in every case, including when no path matches.
	 */
	public boolean highlight(ValidationContext error){

		if (error.getItems().length > 0){
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(
					UtEscErrors.EscPnObjectStatesAttributes)) {
				// panel states
				if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnParentUnits))
					getCastedSubPanel().getParentTable().highlight();
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnChildUnits))
					getCastedSubPanel().getChildTable().highlight();
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnPassesMsgTo))
					getCastedSubPanel().getPassesMessagesToTable().highlight(new int[]{error.getItems()[2].getRank()});
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnGetMsgFrom))
					getCastedSubPanel().getGetMessageFromTable().highlight();
			}
		}
		return true;
	}

	/**
	 * A table is shown as mandatory only when editable is true and the rules mark that field
	 * mandatory for this unit's type, which is derived from the object's runtime class.
	 */
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {

		getCastedSubPanel().getPassesMessagesToTable().setMandatory(editable && UtRights.isMandatory("PASSES_MSGS_TO",
				UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getParentTable().setMandatory(editable && UtRights.isMandatory("PARENT",
				UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getGetMessageFromTable().setMandatory(editable && UtRights.isMandatory("GET_MSGS_FROM",
				UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getChildTable().setMandatory(editable && UtRights.isMandatory("CHILD",
				UnitTypeHelper.getUnitType(getObject().getClass())));
	}

    /**
     * The relationships panel is reached through the shared detail view, which must be a
     * UtDetailPanel.
     */
    protected JPanel getSubPanel() {
		return ((UtDetailPanel) view).getRelationshipsPanel();
	}

	private UtRelationshipsPanel getCastedSubPanel() {
		return (UtRelationshipsPanel) getSubPanel();
	}

	/**
	 * Copies the business id and uid of newRef into the unit reference of the UnitPM at the given
	 * visible row, then selects that row. The row index is a visible one, so it stays correct when
	 * the table is sorted. The element is changed in place, so the change shows only through
	 * whatever refresh the model does.
	 */
	void updatePmAt(EnvObjectHeader newRef, int row) {
		EnvObjectHeaderHelper.setBusinessId(((UnitPM) ((UnitPMTableModel) getCastedSubPanel().getPassesMessagesToTable().getModel()).getObjectAtVisibleRow(row)).
				getUnitId(), EnvObjectHeaderHelper.getBusinessId(newRef));
		((UnitPM) ((UnitPMTableModel) getCastedSubPanel().getPassesMessagesToTable().getModel()).
				getObjectAtVisibleRow(row)).getUnitId().setUid(newRef.getUid());
		getCastedSubPanel().getPassesMessagesToTable().getSelectionModel().setSelectionInterval(row, row);
	}

	/**
	 * Same in-place update as updatePmAt, but the row object is itself the parent unit header, so
	 * its fields are set directly.
	 */
	void updateParentAt(EnvObjectHeader newRef, int row) {
		EnvObjectHeaderHelper.setBusinessId(((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel().getParentTable().getModel()).getObjectAtVisibleRow(row)),
				EnvObjectHeaderHelper.getBusinessId(newRef));
		((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel().getParentTable().getModel()).
				getObjectAtVisibleRow(row)).setUid(newRef.getUid());
		getCastedSubPanel().getParentTable().getSelectionModel().setSelectionInterval(row, row);
	}

	/**
	 * Show-detail entries are always added to the popups, while every editing entry is added only
	 * when canUpdate is true. A separator puts remove last in both editable tables.
	 */
	protected void registerPopupActionsForComponents() {

		registerPopupActionForComponent(
				getMessageFromTableShowDetailAction, getCastedSubPanel().getGetMessageFromTable(), true);
		registerPopupActionForComponent(
				childTableShowDetailAction, getCastedSubPanel().getChildTable(), true);

		registerPopupActionForComponent(
				passesMessagesToTableShowDetailAction, getCastedSubPanel().getPassesMessagesToTable(), true);
		registerPopupActionForComponent(
				passesMessagesToTableAddAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTableInsertBAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTableInsertAAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTableCopyAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTablePasteAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTablePasteAddAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTablePasteIBAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTablePasteIAAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTableResetPeriodAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
	    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getPassesMessagesToTable(), canUpdate());
		registerPopupActionForComponent(
				passesMessagesToTableRemoveAction, getCastedSubPanel().getPassesMessagesToTable(), canUpdate());

		registerPopupActionForComponent(
				parentTableShowDetailAction, getCastedSubPanel().getParentTable(), true);
		registerPopupActionForComponent(
				parentTableAddAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTableInsertBAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTableInsertAAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTableCopyAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTablePasteAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTablePasteAddAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTablePasteIBAction, getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTablePasteIAAction, getCastedSubPanel().getParentTable(), canUpdate());
	    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getParentTable(), canUpdate());
		registerPopupActionForComponent(
				parentTableRemoveAction, getCastedSubPanel().getParentTable(), canUpdate());
	}
}
