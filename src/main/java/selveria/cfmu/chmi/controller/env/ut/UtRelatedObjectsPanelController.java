/*
 * Drives the related-data panel of a unit's detail view, which holds tables for related airspaces,
 * related aerodromes, delay delegations, related routes, delegated airspaces and the applicability
 * of the selected delegation. initPanel builds each table model with its popup actions.
 * fillOrEmptyPanel loads the tables from the current unit state when the access check allows it.
 * refreshDetailViewState sets editability, action enablement and which panels show, based on the
 * state's type. Each table's TableActionListener writes edited rows back into the matching state
 * array and reports the change through editionPerformed(false).
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.as.CdrTableModel;
import selveria.cfmu.chmi.controller.env.common.AerodromeTableModel;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.common.WeeklyDayActivationCheckBoxesEditableTableModel;
import selveria.cfmu.chmi.controller.env.common.WeeklyDayActivationTableModel;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.util.PopupHelper;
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
import selveria.cfmu.chmi.view.env.ut.UtRelatedObjectsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.AoaState;
import selveria.cfmu.cua.domain.env.ut.DelayDelegation;
import selveria.cfmu.cua.domain.env.ut.DpioState;
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
import selveria.cfmu.cua.domain.env.ut.NonCoUnitState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Controller for {@link UtRelatedObjectsPanel}.
 * 
 */
public class UtRelatedObjectsPanelController extends
		EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {

	/**
	 * Popup actions for the related-airspace table, created in initAsTableActions, enabled in
	 * refreshAsTableActionState and registered in registerPopupActionsForComponents. The refresh
	 * methods call setEnabled on them, so initPanel must have run before any refresh.
	 */
	private Action asTableShowDetailAction;
	private Action asTableAddAction;
	private Action asTableInsertBAction;
	private Action asTableInsertAAction;
	private Action asTableCopyAction;
	private Action asTablePasteAction;
	private Action asTablePasteAddAction;
	private Action asTablePasteIBAction;
	private Action asTablePasteIAAction;

	/**
	 * Kept apart from the other airspace actions because the popup lists it after a separator.
	 */
	private Action asTableRemoveAction;

	/**
	 * Actions for the related-aerodrome table, with the same lifecycle as the airspace actions:
	 * built in initAdTableActions, enabled in refreshAdTableActionState.
	 */
	private Action adTableShowDetailAction;
	private Action adTableAddAction;
	private Action adTableInsertBAction;
	private Action adTableInsertAAction;
	private Action adTableCopyAction;
	private Action adTablePasteAction;
	private Action adTablePasteAddAction;
	private Action adTablePasteIBAction;
	private Action adTablePasteIAAction;
	private Action adTableRemoveAction;
	
	/**
	 * Actions for the delay-delegation table, built in initDdTableActions and enabled in
	 * refreshDdTableActionState.
	 */
	private Action ddTableShowDetailAction;
	private Action ddTableAddAction;
	private Action ddTableInsertBAction;
	private Action ddTableInsertAAction;
	private Action ddTableCopyAction;
	private Action ddTablePasteAction;
	private Action ddTablePasteAddAction;
	private Action ddTablePasteIBAction;
	private Action ddTablePasteIAAction;
	private Action ddTableRemoveAction;
	
	/**
	 * Actions for the related-route table, built in initRtTableActions after two columns are
	 * removed from its view.
	 */
	private Action rtTableShowDetailAction;
	private Action rtTableAddAction;
	private Action rtTableInsertBAction;
	private Action rtTableInsertAAction;
	private Action rtTableCopyAction;
	private Action rtTablePasteAction;
	private Action rtTablePasteAddAction;
	private Action rtTablePasteIBAction;
	private Action rtTablePasteIAAction;
	private Action rtTableRemoveAction;
	
	/**
	 * Actions for the delegated-airspace table; changing the selection they act on also reloads
	 * the applicability table.
	 */
	private Action asDelegationTableShowDetailAction;
	private Action asDelegationTableAddAction;
	private Action asDelegationTableInsertBAction;
	private Action asDelegationTableInsertAAction;
	private Action asDelegationTableCopyAction;
	private Action asDelegationTablePasteAction;
	private Action asDelegationTablePasteAddAction;
	private Action asDelegationTablePasteIBAction;
	private Action asDelegationTablePasteIAAction;
	private Action asDelegationTableRemoveAction;
	
	/**
	 * Actions for the applicability table of the selected delegation. The default add action is
	 * not registered in any popup; it is only invoked from the delegation add action. The reset
	 * action sets a row's time frame to the unit state's period.
	 */
	private Action asDelegationApplicabilityTableAddAction;
	private Action asDelegationApplicabilityTableDefaultAddAction;
	private Action asDelegationApplicabilityTableInsertBAction;
	private Action asDelegationApplicabilityTableInsertAAction;
	private Action asDelegationApplicabilityTableCopyAction;
	private Action asDelegationApplicabilityTablePasteAction;
	private Action asDelegationApplicabilityTablePasteAddAction;
	private Action asDelegationApplicabilityTablePasteIBAction;
	private Action asDelegationApplicabilityTablePasteIAAction;
	private Action asDelegationApplicabilityTableRemoveAction;
	private Action asDelegationApplicabilityTableResetPeriodAction;


	/**
	 * Preference value that selects the checkbox model for the applicability table. It is compared
	 * as CHECKBOX_TABLE_TYPE.equals(value), so a null preference falls through to the other model
	 * instead of throwing.
	 */
	private static final String CHECKBOX_TABLE_TYPE = "Checkbox";

	/**
	 * Edition controller for the unit. It is passed to every table model as the reference editor,
	 * and its base context, extended with AutoComplete, is given to the models that edit
	 * references.
	 */
	private UtEditionControllerImpl ctrl;
	
	/**
	 * New panel controller.
	 * 
	 * @param ctrl
	 *            edition controller.
	 */
	public UtRelatedObjectsPanelController(UtEditionControllerImpl ctrl) {
		// Only stores the controller. Models, listeners and actions are built later in initPanel,
		// so the action fields are unset until then.
		this.ctrl = ctrl;
	}

	/**
	 * Wires the tables in a fixed order. For each table it adds a selection listener that
	 * refreshes that table's action enablement, builds the model around the table, attaches the
	 * shared tableListener to the table's model and then creates the actions from that model.
	 * Actions and table therefore operate on the same rows.
	 */
	protected void initPanel() {
		// Airspaces
		EnvTable asTable = getCastedSubPanel().getAsTable();
		
		// Any selection change on the airspace table re-evaluates which of its actions need a
		// selected row.
		asTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						refreshAsTableActionState();
					}
				});
		// The model is given the table in its constructor, and later code casts asTable.getModel()
		// back to EnvObjectTableModel. The listener is therefore attached through the table once
		// construction has finished.
		EnvObjectTableModel<EnvObjectHeader> asModel = new EnvObjectTableModel<EnvObjectHeader>(
				(EnvObjectRefEditorInterface) ctrl, "Airspace Id",
				asTable,
				"Related AS", ctrl.getBaseContext().append(
						EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true);
		// tableListener is inherited. Attaching it to every model lets the base controller observe
		// edits in any of the six tables.
		asTable.getModel().addTableModelListener(tableListener);
		// Passing the same model instance keeps add, insert, paste and remove working on the rows
		// the table displays.
		initAsTableActions(asModel);

		// Aerodromes
		EnvTable adTable = getCastedSubPanel().getAdTable();
		adTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						refreshAdTableActionState();
					}
				});

		// Besides the table and context, the aerodrome model receives the model of the panel's
		// IcaoIata sub-panel; the delay delegation model below receives the same one.
		AerodromeTableModel adModel = new AerodromeTableModel(ctrl,
				"Aerodrome (*)", adTable, "Related AD", ctrl
						.getBaseContext().append(EnvContext.AutoComplete), 
						getCastedSubPanel().getIcaoIataPanel().getModel());
		adTable.getModel().addTableModelListener(tableListener);
		initAdTableActions(adModel);
		
		// Delay Delegations
		EnvTable ddTable = getCastedSubPanel().getDdTable();
		ddTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						refreshDdTableActionState();
					}
				});

		// Built with the edition controller, title and auto-complete context in the same way as
		// the aerodrome model, so its cells edit aerodrome references.
		DelayDelegationTableModel ddModel = new DelayDelegationTableModel(ctrl,
				ddTable, "Delay Delegations", ctrl.getBaseContext().append(
						EnvContext.AutoComplete), 
						getCastedSubPanel().getIcaoIataPanel().getModel());
		ddTable.getModel().addTableModelListener(tableListener);
		initDdTableActions(ddModel);

		// Cdr
		EnvTable rtTable = getCastedSubPanel().getRtTable();
		rtTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						refreshRtTableActionState();
					}
				});
		// The route model's actions are created only at the end of initPanel, after two of its
		// columns have been removed from the view.
		CdrTableModel rtModel = new CdrTableModel(ctrl, rtTable,
				"Related RT");
		rtTable.getModel().addTableModelListener(tableListener);

		// AS delegations

		EnvTable asDelegationTable = getCastedSubPanel().getAsDelegationTable();
		// Built before the selection listener below, because that listener captures both this
		// model and the table to find the delegation behind the selected row.
		AirspaceDelegationTableModel asDelegationModel = new AirspaceDelegationTableModel((EnvObjectRefEditorInterface)ctrl,
				"Airspace Id", asDelegationTable, "Delegated Airspaces",
				ctrl.getBaseContext().append(
						EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true);
		
		// Selecting a delegation changes which applicability rows are shown. Both action sets are
		// therefore refreshed on every event, because the applicability actions depend on whether
		// a delegation is selected.
		asDelegationTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						refreshAsDelegationTableActionState();
						refreshAsDelegationApplicabilityTableActionState();
						// Content is reloaded only once the selection settles. Without this guard,
						// a mouse drag would replace the applicability rows on every intermediate
						// event.
						if (!e.getValueIsAdjusting()){
							EnvTable table = getCastedSubPanel().getAsDelegationApplicabilityTable();
							ChmiSortableTableModel<WeeklyDayTimeTable> model = (ChmiSortableTableModel<WeeklyDayTimeTable>)table.getModel();
							// getSelectedRow gives a view row, and getObjectAtVisibleRow maps it
							// to the delegation under sorting. For example, with no selection the
							// row is -1, so the else branch empties the applicability table.
							if (asDelegationTable.getSelectedRow()>=0){
								model.setContent(asDelegationModel.getObjectAtVisibleRow(asDelegationTable.getSelectedRow()).getApplicability());
							}else{
								// The cast tells the compiler which setContent overload to use
								// when passing null, and the table ends up with no rows.
								model.setContent((WeeklyDayTimeTable[])null);
							}
							
						}
					}
				});
		asDelegationTable.getModel().addTableModelListener(tableListener);
		initAsDelegationTableActions(asDelegationModel);
		
		// AS delegation applicability
		ChmiSortableTableModel<WeeklyDayTimeTable> asDelegationApplicabilityModel;
		
		// The same preference is read again in adjustColumnWidthsAsDelegationApplicability, so
		// both places choose the same layout.
		String tableType = (String)PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
		EnvTable asDelegationApplicabilityTable = getCastedSubPanel().getAsDelegationApplicabilityTable();
		// Applicability selection affects only the applicability actions. The delegation actions
		// do not look at it.
		asDelegationApplicabilityTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						refreshAsDelegationApplicabilityTableActionState();						
					}
				});
		
		// Either model is handled afterwards only as a ChmiSortableTableModel of
		// WeeklyDayTimeTable. The rest of the class does not depend on which one was chosen.
		if (CHECKBOX_TABLE_TYPE.equals(tableType)){
			asDelegationApplicabilityModel = new WeeklyDayActivationCheckBoxesEditableTableModel(asDelegationApplicabilityTable);
		}else{
			asDelegationApplicabilityModel = new WeeklyDayActivationTableModel(asDelegationApplicabilityTable);
		}
		
		// Unlike the other tables, this model is installed explicitly with setModel. Because of
		// that, the listener can be added to the model directly before it is installed.
		asDelegationApplicabilityModel.addTableModelListener(tableListener);
		asDelegationApplicabilityTable.setModel(asDelegationApplicabilityModel);
		// Column widths are set after setModel, because the columns to size come from the model
		// that was just installed.
		adjustColumnWidthsAsDelegationApplicability();
		initAsDelegatedApplicabilityTableActions(asDelegationApplicabilityModel);
		
		
		// Finds the view columns whose model index is 3 or 4 and then hides them. They are
		// collected first and removed after the loop, because removing a column inside the loop
		// would shift the view indices and shrink the count being iterated.
		TableColumn lowFlCol = null;
		TableColumn upFlCol = null;
	    for(int i=0;i<rtTable.getColumnModel().getColumnCount();i++){
	    	if(rtTable.getColumnModel().getColumn(i).getModelIndex() == 3)
	    		lowFlCol = rtTable.getColumnModel().getColumn(i);
	    	
	    	if(rtTable.getColumnModel().getColumn(i).getModelIndex() == 4)
	    		upFlCol = rtTable.getColumnModel().getColumn(i);
	    }
	    
	    // A column that is not in the view leaves its variable null and is simply skipped. Removal
	    // affects only the view, so the model still holds that data.
	    if(lowFlCol != null)
	    	rtTable.removeColumn(lowFlCol); 
	    
	    if(upFlCol != null)
	    	rtTable.removeColumn(upFlCol); 
	    
	    // The route actions get the model after the view columns are trimmed. The model itself was
	    // not changed by the trimming.
	    initRtTableActions(rtModel);
		
	}
	
	/**
	 * Fixes the applicability columns for the chosen layout, leaving column 0 free. In the
	 * checkbox layout, columns 1 to 5 get a maximum and current width of 30. Otherwise only column
	 * 1 is set, to 100. The maximum is set first so the following setWidth is not clamped by an
	 * earlier limit.
	 */
	private void adjustColumnWidthsAsDelegationApplicability(){
		EnvTable table = getCastedSubPanel().getAsDelegationApplicabilityTable();
		String tableType = (String)PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
		if (CHECKBOX_TABLE_TYPE.equals(tableType)){
			table.getColumnModel().getColumn(1).setMaxWidth(30);			
			table.getColumnModel().getColumn(1).setWidth(30);
			
			table.getColumnModel().getColumn(2).setMaxWidth(30);			
			table.getColumnModel().getColumn(2).setWidth(30);
			
			table.getColumnModel().getColumn(3).setMaxWidth(30);			
			table.getColumnModel().getColumn(3).setWidth(30);
			
			table.getColumnModel().getColumn(4).setMaxWidth(30);			
			table.getColumnModel().getColumn(4).setWidth(30);
			
			table.getColumnModel().getColumn(5).setMaxWidth(30);			
			table.getColumnModel().getColumn(5).setWidth(30);
		}else{
			table.getColumnModel().getColumn(1).setMaxWidth(100);			
			table.getColumnModel().getColumn(1).setWidth(100);			
		}
	}
	
	/**
	 * Recomputes the whole panel from the current state. It makes each model editable only when
	 * the panel is active and the edition mode grants that table's rights key, refreshes the
	 * matching actions, and then picks the visible panels by the state's class.
	 */
	@Override
	public void refreshDetailViewState() {
		// active is read before the null check, but it is only used once a state exists.
		boolean active = isActive();

		// Components
		final UtRelatedObjectsPanel infoPanel = ((UtDetailPanel) view)
				.getRelatedObjectsPanel();
		
		// With no state loaded, nothing changes: editability, action enablement and panel
		// visibility keep their previous values.
		if(getEnvObjectState() == null)
			return;

		((EnvObjectTableModel<EnvObjectHeader>) infoPanel.getAsTable()
				.getModel()).setEditable(active && UtRights.getRight("REDUCED_ASS",	getEditionMode()));
		// Each table uses the same rights key here as in its refresh method, for example
		// REDUCED_ASS for airspaces. Changing a key means changing it in both places.
		refreshAsTableActionState();

		((AerodromeTableModel) infoPanel.getAdTable().getModel())
				.setEditable(active && UtRights.getRight("REDUCED_ADS", getEditionMode()));
		refreshAdTableActionState();

		((DelayDelegationTableModel) infoPanel.getDdTable().getModel())
				.setEditable(active && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()));
		refreshDdTableActionState();

		((CdrTableModel) infoPanel.getRtTable().getModel())
				.setEditable(active && UtRights.getRight("RELATED_ROUTES", getEditionMode()));
		refreshRtTableActionState();
		
		((AirspaceDelegationTableModel) infoPanel.getAsDelegationTable().getModel())
		.setEditable(active && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()));
		refreshAsDelegationTableActionState();		
		
		((ChmiSortableTableModel<WeeklyDayTimeTable>) infoPanel.getAsDelegationApplicabilityTable().getModel())
		.setEditable(active && UtRights.getRight("DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		refreshAsDelegationApplicabilityTableActionState();

		// Prepare layout depending on type and state
		infoPanel.getAsTablePanel().setVisible(true);
		// The defaults show the airspace and aerodrome panels and hide the others, and the
		// instanceof checks below then adjust them independently. For example, an AoaState ends
		// with airspaces shown, aerodromes hidden and delay delegations shown.
		infoPanel.getAdTablePanel().setVisible(true);
		infoPanel.getDdTablePanel().setVisible(false);
		infoPanel.getRtTablePanel().setVisible(false);
		infoPanel.getAsDelegationPanel().setVisible(false);

		// A DpioState hides the airspace panel, even though fillOrEmptyPanel still loads that
		// table for this state.
		if (getEnvObjectState() instanceof DpioState) {
			infoPanel.getAsTablePanel().setVisible(false);
		}
		if (getEnvObjectState() instanceof AoaState) {
			infoPanel.getAdTablePanel().setVisible(false);
			infoPanel.getDdTablePanel().setVisible(true);
		}
		// Only an AmcState shows the related-route and delegated-airspace panels.
		if (getEnvObjectState() instanceof AmcState) {
			infoPanel.getRtTablePanel().setVisible(true);
			infoPanel.getAsDelegationPanel().setVisible(true);
		}

	}

	/**
	 * First decides access from the unit's kind, then loads only the tables whose state type
	 * matches and only when access was granted. It returns that access flag to the caller.
	 */
	@Override
	protected boolean fillOrEmptyPanel() {
		final Unit obj = (Unit) getObject();
		boolean hasAccess = false;
		
		// A NonCoUnit goes on to the inner switch and a Co unit is denied. This outer switch has
		// no default, so any other value leaves hasAccess false.
		switch(Unit.discriminator(obj)){
			case _env_ut_NonCoUnit:
				// Each NonCoUnit kind maps to its own access-manager query. Ansp, Ats and Fsao are
				// denied explicitly, and any kind without a case keeps the initial false.
				switch(NonCoUnit.discriminator((NonCoUnit)NonCoUnit.class.cast(obj))){				
					case _env_ut_Acc:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_acc_asad();
						break;
					case _env_ut_Amc:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_amc_asad();
						break;			
					case _env_ut_Aisu:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aisu_asad();
						break;
					case _env_ut_En:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_en_asad();
						break;			
					case _env_ut_Cfpu:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_cfpu_asad();
						break;					
					case _env_ut_Ceu:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ceu_asad();
						break;
					case _env_ut_Ifpu:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ifpu_asad();
						break;
					case _env_ut_App:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_app_asad();
						break;
					case _env_ut_Twr:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_twr_asad();
						break;
					case _env_ut_Aro:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aro_asad();
						break;
					case _env_ut_Aoro:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoro_asad();
						break;
					case _env_ut_Ro:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ro_asad();
						break;
					case _env_ut_Fic:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_asad();
						break;
					case _env_ut_Fmp:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmp_asad();
						break;						
					case _env_ut_Aocu:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocu_asad();
						break;
					case _env_ut_Uac:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_uac_asad();
						break;
					case _env_ut_Dpio:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_dpio_asad();
						break;
					case _env_ut_Aoa:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoa_asad();
						break;
					case _env_ut_Oac:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_asad();
						break;
					case _env_ut_Fmu:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmu_asad();
						break;
					case _env_ut_Hdla:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_hdla_asad();
						break;
					case _env_ut_Aocc:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocc_asad();
						break;
					case _env_ut_Rcc:
						hasAccess = getAccessMgr().hasAccessTo_env_live_ut_rcc_asad();
						break;
					case _env_ut_Ansp:
						hasAccess = false;
						break;					
					case _env_ut_Ats:
						hasAccess = false;
						break;
					case _env_ut_Fsao:
						hasAccess = false;
						break;
				}
				break;
			case _env_ut_Co:
				hasAccess = false;
				break;
		}

		// When access is denied or the state type does not match, nothing is loaded here. The
		// tables keep whatever content they already had.
		if ((getEnvObjectState() instanceof ReducedUnitState) && hasAccess) {

			EnvTable asTable = getCastedSubPanel().getAsTable();
			((EnvObjectTableModel<EnvObjectHeader>) asTable.getModel())
					.setContent(((ReducedUnitState) getEnvObjectState())
							.getAirspaceUnits());

			EnvTable adTable = getCastedSubPanel().getAdTable();
			((AerodromeTableModel) adTable.getModel())
					.setContent(((ReducedUnitState) getEnvObjectState())
							.getAerodromeUnits());
		}
		// A DpioState fills the same two tables as a ReducedUnitState, using its own getters.
		if ((getEnvObjectState() instanceof DpioState) && hasAccess) {

			EnvTable asTable = getCastedSubPanel().getAsTable();
			((EnvObjectTableModel<EnvObjectHeader>) asTable.getModel())
					.setContent(((DpioState) getEnvObjectState())
							.getAirspaceUnits());

			EnvTable adTable = getCastedSubPanel().getAdTable();
			((AerodromeTableModel) adTable.getModel())
					.setContent(((DpioState) getEnvObjectState())
							.getAerodromeUnits());
		}
		// For an AmcState, both the route table and the delegation table are loaded from the
		// state.
		if ((getEnvObjectState() instanceof AmcState) && hasAccess) {

			EnvTable rtTable = getCastedSubPanel().getRtTable();
			((CdrTableModel) rtTable.getModel()).setContent((((AmcState) getEnvObjectState())
							.getRelatedRoutes()));

			EnvTable asDelegationTable = getCastedSubPanel().getAsDelegationTable();
			AirspaceDelegation[] airspaceDelegations = ((AmcState) getEnvObjectState()).getDelegatedAirspaces();
			((AirspaceDelegationTableModel)asDelegationTable.getModel()).setContent(airspaceDelegations);
			// Selecting the first delegation fires the delegation table's selection listener,
			// which loads that delegation's applicability. With a null or empty array no row is
			// selected, and the applicability table is left as it was.
			if (airspaceDelegations!=null && airspaceDelegations.length!=0){
				asDelegationTable.getSelectionModel().setSelectionInterval(0, 0);
			}
		}
		// The delay-delegation table is filled only for an AoaState, the same type that
		// refreshDetailViewState uses to show its panel.
		if ((getEnvObjectState() instanceof AoaState) && hasAccess) {

			EnvTable ddTable = getCastedSubPanel().getDdTable();
			((DelayDelegationTableModel) ddTable.getModel())
					.setContent(((AoaState) getEnvObjectState()).getDelayDelegation());

		}

		// The caller receives this flag, which is computed independently of whether any table was
		// actually filled.
		return hasAccess;
	}
	

	/**
	 * Creates the airspace table's actions around one listener. Every action that edits rows
	 * reports through that listener, which copies the table's list back into the state.
	 */
	private void initAsTableActions(
			EnvObjectTableModel<EnvObjectHeader> model) {

		// listener

		TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

			// After a copy, the full panel refresh recomputes editability and every table's action
			// enablement, not only this table's.
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			// Writes the whole list, not just the changed row, back into the state. It replaces
			// the airspace array of a ReducedUnitState or a DpioState.
			@Override
			public void tableChanged(
					ChmiSortableTableModel<EnvObjectHeader> tableModel) {

				// getOriginalContent supplies the list to store, and toArray sizes the new array
				// to it exactly. For example, 3 rows become a 3-element EnvObjectHeader array.
				List<EnvObjectHeader> list = tableModel.getOriginalContent();

				if (getEnvObjectState() instanceof ReducedUnitState) {
					((ReducedUnitState) getEnvObjectState())
							.setAirspaceUnits(list
									.toArray(new EnvObjectHeader[list.size()]));
				}

				if (getEnvObjectState() instanceof DpioState) {
					((DpioState) getEnvObjectState())
							.setAirspaceUnits(list
									.toArray(new EnvObjectHeader[list.size()]));
				}

				// Reported even when the state matched neither type, so an edit is signalled
				// whenever the listener runs.
				editionPerformed(false);
			}
		};

		// show detail action

		asTableShowDetailAction = new ShowDetailAction() {

			private static final long serialVersionUID = 4696963979137776995L;

			// Opens the referenced object in the environment application's detail view, using this
			// controller's base context and data release and the reference that getRef supplies.
			@Override
			public void actionPerformed(ActionEvent e) {
				// set selected object to detail view
				ChmiControllerAccess
					.getChmiControllerImplInstance().getEnvApplication()
					.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};

		// Add

		asTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {

			private static final long serialVersionUID = 2113194424566812900L;

			// Each new row is a fresh airspace reference from the factory, so added rows never
			// share an instance.
			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
			}
		};
		// The two insert variants are identical apart from the boolean passed to InsertAction, and
		// both create the same kind of element.
		asTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener,
				true) {

			private static final long serialVersionUID = 2885212895757574531L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
			}
		};
		asTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener,
				false) {

			private static final long serialVersionUID = 6350575198363208083L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
			}
		};
		// This only sets the label shown for copied content; what gets copied is decided in
		// CopyAction.
		asTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {

			private static final long serialVersionUID = 133600713785038920L;

			protected String getFlavourVisualName() {
				return "Airspace(s)";
			}
		};
		// All four paste variants accept only the classes returned by getAllowedFlavoursInAsTable,
		// which is just EnvObjectHeader.
		asTablePasteAction = new PasteAction<EnvObjectHeader>(model,
				listener) {

			private static final long serialVersionUID = 3974618702488995591L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsTable();
			}
		};
		asTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model,
				listener) {

			private static final long serialVersionUID = 6069080189720776390L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsTable();
			}
		};
		asTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model,
				listener, true) {

			private static final long serialVersionUID = 4906261680241359017L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsTable();
			}
		};
		asTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model,
				listener, false) {

			private static final long serialVersionUID = -2952259790646301605L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsTable();
			}
		};
		
		// remove action
		asTableRemoveAction = new RemoveAction(model, listener);

	}

	/**
	 * Mirrors the airspace setup for the aerodrome table. Rows are aerodrome references, and edits
	 * are written to the aerodrome array of a ReducedUnitState or a DpioState.
	 */
	private void initAdTableActions(AerodromeTableModel model) {

		// listener

		TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

			// Runs the full refresh after a copy, like the other tables.
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			// Replaces the aerodrome array with the table's complete list on every change.
			@Override
			public void tableChanged(
					ChmiSortableTableModel<EnvObjectHeader> tableModel) {

				List<EnvObjectHeader> list = tableModel.getOriginalContent();

				if (getEnvObjectState() instanceof ReducedUnitState) {
					((ReducedUnitState) getEnvObjectState())
							.setAerodromeUnits(list.toArray(new EnvObjectHeader[list
									.size()]));
				}
				
				// Both instanceof checks run independently, so a state that matched both would
				// receive the list twice.
				if (getEnvObjectState() instanceof DpioState) {
					((DpioState) getEnvObjectState())
							.setAerodromeUnits(list.toArray(new EnvObjectHeader[list
									.size()]));
				}

				// The edit is reported whatever the state's type.
				editionPerformed(false);
			}
		};

		// show detail action

		adTableShowDetailAction = new ShowDetailAction() {

			private static final long serialVersionUID = -2271853443128708724L;

			// Same detail navigation as the other tables: base context, data release and the
			// reference that getRef supplies.
			@Override
			public void actionPerformed(ActionEvent e) {
				// set selected object to detail view
				ChmiControllerAccess
						.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};

		// Add

		adTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {

			private static final long serialVersionUID = -6348684992065655689L;

			// New rows are fresh aerodrome references, the same element type that updateAdAt later
			// rewrites.
			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME);
			}
		};
		// This insert variant and the next one differ only in the boolean flag passed to
		// InsertAction.
		adTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener,
				true) {

			private static final long serialVersionUID = 2502727837444963284L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME);
			}
		};
		adTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener,
				false) {

			private static final long serialVersionUID = 8506656897614849109L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME);
			}
		};
		// The label names aerodromes; the allowed paste classes are listed in
		// getAllowedFlavoursInAdTable.
		adTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {

			private static final long serialVersionUID = -1024954319725340105L;

			protected String getFlavourVisualName() {
				return "Aerodrome(s)";
			}
		};
		// Pasting accepts EnvObjectHeader content only.
		adTablePasteAction = new PasteAction<EnvObjectHeader>(model,
				listener) {

			private static final long serialVersionUID = 2559596200537320107L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAdTable();
			}
		};
		adTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model,
				listener) {

			private static final long serialVersionUID = 8197584746709584857L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAdTable();
			}
		};
		adTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model,
				listener, true) {

			private static final long serialVersionUID = 2847192543679649986L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAdTable();
			}
		};
		adTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model,
				listener, false) {

			private static final long serialVersionUID = 1439560167560615299L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAdTable();
			}
		};
		// remove action
		adTableRemoveAction = new RemoveAction(model, listener);

	}

	/**
	 * Sets up the delay-delegation table. Its edits are stored only on an AoaState, which is also
	 * the only state type for which this table is loaded and shown.
	 */
	private void initDdTableActions(
			DelayDelegationTableModel model) {

		// listener
		TableActionListener<DelayDelegation> listener = new TableActionListener<DelayDelegation>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			@Override
			public void tableChanged(
					ChmiSortableTableModel<DelayDelegation> tableModel) {
				// The table's full list replaces the state's delay delegations.
				List<DelayDelegation> list = tableModel.getOriginalContent();
				// For any state that is not an AoaState, the list is dropped and only the edit
				// notification below is sent.
				if (getEnvObjectState() instanceof AoaState) {
					((AoaState) getEnvObjectState()).setDelayDelegation(list
							.toArray(new DelayDelegation[list.size()]));
				}
				editionPerformed(false);
			}
		};

		// show detail action

		ddTableShowDetailAction = new ShowDetailAction() {

			private static final long serialVersionUID = 7343256416733388857L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// set selected object to detail view
				ChmiControllerAccess
						.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};

		// Add
		ddTableAddAction = new AddAction<DelayDelegation>(model, listener) {

			private static final long serialVersionUID = -5456885684381593645L;

			// A new delay delegation starts with a fresh aerodrome reference, which updateDdAt
			// rewrites later, and an EobtTobtUpdAccuracy of 15. The add and both insert actions
			// build identical elements, so a change to the defaults must be made in all three.
			@Override
			protected DelayDelegation createNewElement() {
				DelayDelegation dd = new DelayDelegation();
				dd.setCdmAerodrome(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				dd.setEobtTobtUpdAccuracy(15);
				return dd;
			}
		};
		ddTableInsertBAction = new InsertAction<DelayDelegation>(model, listener,
				true) {

			private static final long serialVersionUID = 6853247811078877970L;

			@Override
			protected DelayDelegation createNewElement() {
				DelayDelegation dd = new DelayDelegation();
				dd.setCdmAerodrome(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				dd.setEobtTobtUpdAccuracy(15);
				return dd;
			}
		};
		ddTableInsertAAction = new InsertAction<DelayDelegation>(model, listener,
				false) {

			private static final long serialVersionUID = 6241886475935704197L;

			@Override
			protected DelayDelegation createNewElement() {
				DelayDelegation dd = new DelayDelegation();
				dd.setCdmAerodrome(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				dd.setEobtTobtUpdAccuracy(15);
				return dd;
			}
		};
		// Labels copied delay delegations; pasting accepts only the DelayDelegation class.
		ddTableCopyAction = new CopyAction<DelayDelegation>(model, listener) {

			private static final long serialVersionUID = -2146992665022894066L;

			protected String getFlavourVisualName() {
				return "Delay Delegation(s)";
			}
		};
		// The four paste variants share getAllowedFlavoursInDdTable.
		ddTablePasteAction = new PasteAction<DelayDelegation>(model,
				listener) {

			private static final long serialVersionUID = -5736926598362248807L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInDdTable();
			}
		};
		ddTablePasteAddAction = new PasteAddAction<DelayDelegation>(model,
				listener) {

			private static final long serialVersionUID = -935005547768167931L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInDdTable();
			}
		};
		ddTablePasteIBAction = new PasteInsertAction<DelayDelegation>(model,
				listener, true) {

			private static final long serialVersionUID = 3583237428364231439L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInDdTable();
			}
		};
		ddTablePasteIAAction = new PasteInsertAction<DelayDelegation>(model,
				listener, false) {

			private static final long serialVersionUID = -99358008582873825L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInDdTable();
			}
		};
		
		// remove action
		ddTableRemoveAction = new RemoveAction(model, listener);
	}
	
	/**
	 * Sets up the related-route table with CdrInfo rows. Edits are stored on any NonCoUnitState, a
	 * broader check than the AmcState test used when loading.
	 */
	private void initRtTableActions(
			CdrTableModel model) {

		// listener
		TableActionListener<CdrInfo> listener = new TableActionListener<CdrInfo>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			@Override
			public void tableChanged(
					ChmiSortableTableModel<CdrInfo> tableModel) {
				// The whole list becomes the state's related routes, sized exactly to the list.
				List<CdrInfo> list = tableModel.getOriginalContent();
				if (getEnvObjectState() instanceof NonCoUnitState) {
					((NonCoUnitState) getEnvObjectState()).setRelatedRoutes(list
							.toArray(new CdrInfo[list.size()]));
				}
				editionPerformed(false);
			}
		};

		// show detail action

		rtTableShowDetailAction = new ShowDetailAction() {

			private static final long serialVersionUID = -3735684417127059213L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// set selected object to detail view
				ChmiControllerAccess
						.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};

		// Add
		rtTableAddAction = new AddAction<CdrInfo>(model, listener) {

			private static final long serialVersionUID = -5449545839444133418L;

			// Route rows come from the factory's createCdrInfo. Their route, from-point and
			// to-point references are later set by updateRtAt.
			@Override
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		rtTableInsertBAction = new InsertAction<CdrInfo>(model, listener,
				true) {

			private static final long serialVersionUID = 4593877194691496142L;

			@Override
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		rtTableInsertAAction = new InsertAction<CdrInfo>(model, listener,
				false) {

			private static final long serialVersionUID = -5745830358193763091L;

			@Override
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		// Labels copied routes; the paste actions accept only CdrInfo.
		rtTableCopyAction = new CopyAction<CdrInfo>(model, listener) {

			private static final long serialVersionUID = 6963908399349688255L;

			protected String getFlavourVisualName() {
				return "CDR Info";
			}
		};
		// Every route paste variant checks clipboard content against getAllowedFlavoursInRtTable.
		rtTablePasteAction = new PasteAction<CdrInfo>(model, listener) {

			private static final long serialVersionUID = -4641431422979235346L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInRtTable();
			}
		};
		rtTablePasteAddAction = new PasteAddAction<CdrInfo>(model, listener) {

			private static final long serialVersionUID = 8450377347572664366L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInRtTable();
			}
		};
		rtTablePasteIBAction = new PasteInsertAction<CdrInfo>(model, listener,
				true) {

			private static final long serialVersionUID = 2140832188855286878L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInRtTable();
			}
		};
		rtTablePasteIAAction = new PasteInsertAction<CdrInfo>(model, listener,
				false) {

			private static final long serialVersionUID = -2672059590080786897L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInRtTable();
			}
		};
		
		// remove action
		rtTableRemoveAction = new RemoveAction(model, listener);
	}
	
	/**
	 * Sets up the delegated-airspace table. Its add action also seeds applicability rows, and its
	 * remove action is the only one built with the two extra boolean arguments.
	 */
	private void initAsDelegationTableActions(AirspaceDelegationTableModel model) {

		// listener
		TableActionListener<AirspaceDelegation> listener = new TableActionListener<AirspaceDelegation>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			@Override
			public void tableChanged(ChmiSortableTableModel<AirspaceDelegation> tableModel) {
				// The list is stored as the delegated airspaces of an AmcState. Other state types
				// only get the edit notification.
				List<AirspaceDelegation> list = tableModel.getOriginalContent();
				if (getEnvObjectState() instanceof AmcState) {
					((AmcState)getEnvObjectState()).setDelegatedAirspaces(
							list.toArray(new AirspaceDelegation[list.size()]));
				}
				editionPerformed(false);
			}
		};

		// show detail action
		asDelegationTableShowDetailAction = new ShowDetailAction() {

			private static final long serialVersionUID = 742563351899748389L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// set selected object to detail view
				ChmiControllerAccess
						.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};

		// Add
		asDelegationTableAddAction = new AddAction<AirspaceDelegation>(model, listener) {

			private static final long serialVersionUID = -6967065616162053390L;

			@Override
			protected AirspaceDelegation createNewElement() {
				return ComplexModelObjectFactory.createAirspaceDelegation();
			}
			
			// Adding a delegation also adds two applicability rows, through the default add
			// action, right after the base add.
			@Override
			protected void doActionPerformed(ActionEvent e) {
				super.doActionPerformed(e);
				// The two calls go through createNewElement on the default add action. If the
				// applicability table is empty at the first call, the first row gets
				// createPeriod(1,2) with start true. If that call leaves one row, the second gets
				// createPeriod(2,3) with start false.
				asDelegationApplicabilityTableDefaultAddAction.actionPerformed(e);
				asDelegationApplicabilityTableDefaultAddAction.actionPerformed(e);
			}
		};
		asDelegationTableInsertBAction = new InsertAction<AirspaceDelegation>(model, listener,
				true) {

			private static final long serialVersionUID = -5051544216367656444L;

			@Override
			protected AirspaceDelegation createNewElement() {
				return ComplexModelObjectFactory.createAirspaceDelegation();
			}
		};
		asDelegationTableInsertAAction = new InsertAction<AirspaceDelegation>(model, listener,
				false) {

			private static final long serialVersionUID = 1737737540725833196L;

			@Override
			protected AirspaceDelegation createNewElement() {
				return ComplexModelObjectFactory.createAirspaceDelegation();
			}
		};
		// Copied delegations are labelled like airspaces, but pasting accepts only
		// AirspaceDelegation.
		asDelegationTableCopyAction = new CopyAction<AirspaceDelegation>(model, listener) {

			private static final long serialVersionUID = 3614790324828601432L;

			protected String getFlavourVisualName() {
				return "Airspace(s)";
			}
		};
		// The paste variants share getAllowedFlavoursInAsDelegationTable.
		asDelegationTablePasteAction = new PasteAction<AirspaceDelegation>(model, listener) {

			private static final long serialVersionUID = -6212947950227665001L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationTable();
			}
		};
		asDelegationTablePasteAddAction = new PasteAddAction<AirspaceDelegation>(model, listener) {

			private static final long serialVersionUID = -4935987156159870042L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationTable();
			}
		};
		asDelegationTablePasteIBAction = new PasteInsertAction<AirspaceDelegation>(model, listener,
				true) {

			private static final long serialVersionUID = -4596724000926919953L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationTable();
			}
		};
		asDelegationTablePasteIAAction = new PasteInsertAction<AirspaceDelegation>(model, listener,
				false) {

			private static final long serialVersionUID = -7309207780541050462L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationTable();
			}
		};

		
		// remove action
		asDelegationTableRemoveAction = new RemoveAction(model, listener, true, true);
	}
	
	/**
	 * Sets up the applicability table. Its rows belong to whichever delegation is selected in the
	 * delegation table, so every edit is written into that delegation.
	 */
	private void initAsDelegatedApplicabilityTableActions(ChmiSortableTableModel<WeeklyDayTimeTable> model) {

		// listener
		TableActionListener<WeeklyDayTimeTable> listener = new TableActionListener<WeeklyDayTimeTable>() {

			// Runs the same full refresh after a copy as the other tables.
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}
			
			@Override
			public void tableChanged(ChmiSortableTableModel<WeeklyDayTimeTable> tableModel) {
				
				// The target delegation is found through the delegation table's current selection,
				// not through anything this table stores.
				EnvTable table = 
					getCastedSubPanel().getAsDelegationTable();
				List<WeeklyDayTimeTable> list = tableModel.getOriginalContent();
				// The list is stored only when the state is an AmcState and a delegation is
				// selected. Otherwise the edit is reported but not kept in any delegation.
				if (getEnvObjectState() instanceof AmcState && table.getSelectedRow() >= 0) {
					// The selected view row is mapped to its delegation by getObjectAtVisibleRow,
					// so sorting the delegation table does not misdirect the write.
					AirspaceDelegation asDelegation = (AirspaceDelegation)
						((AirspaceDelegationTableModel) table.getModel()).getObjectAtVisibleRow(table.getSelectedRow());
					// The zero-length array argument lets toArray allocate an array of the right
					// size.
					asDelegation.setApplicability(
							list.toArray(new WeeklyDayTimeTable[0]));
				}
				editionPerformed(false);
			}
		};

		
		// Used only programmatically, by the delegation add action. The rows it creates depend on
		// whether the applicability table is empty at that moment.
		asDelegationApplicabilityTableDefaultAddAction = new AddAction<WeeklyDayTimeTable>(model, listener) {

			private static final long serialVersionUID = -5129563288424924417L;
			@Override
			protected WeeklyDayTimeTable createNewElement() {
				// start is true only when the table has no rows. It selects both the period and
				// the start flag passed to createPartialWeeklyDayTimeTable.
				boolean start = getCastedSubPanel().getAsDelegationApplicabilityTable().getRowCount()==0;
				Period period = start ? ComplexModelObjectFactory.createPeriod(1,2) : ComplexModelObjectFactory.createPeriod(2,3);
				return ComplexModelObjectFactory.createPartialWeeklyDayTimeTable(period, start);
			}
		};
		
		// The user-facing add always builds a full weekly time table with createPeriod(1,2),
		// whatever rows already exist.
		asDelegationApplicabilityTableAddAction = new AddAction<WeeklyDayTimeTable>(model, listener) {

			private static final long serialVersionUID = 5941570199959771308L;

			@Override
			protected WeeklyDayTimeTable createNewElement() {
				return ComplexModelObjectFactory.createWeeklyDayTimeTable(ComplexModelObjectFactory.createPeriod(1,2));
			}
		};
		
		// Both insert variants create the same element as the plain add and differ only in the
		// flag passed to InsertAction.
		asDelegationApplicabilityTableInsertBAction = new InsertAction<WeeklyDayTimeTable>(model, listener,
				true) {

			private static final long serialVersionUID = 390063020218402942L;

			@Override
			protected WeeklyDayTimeTable createNewElement() {
				return ComplexModelObjectFactory.createWeeklyDayTimeTable(ComplexModelObjectFactory.createPeriod(1,2));
			}
		};
		asDelegationApplicabilityTableInsertAAction = new InsertAction<WeeklyDayTimeTable>(model, listener,
				false) {

			private static final long serialVersionUID = 5768885025758553582L;

			@Override
			protected WeeklyDayTimeTable createNewElement() {
				return ComplexModelObjectFactory.createWeeklyDayTimeTable(ComplexModelObjectFactory.createPeriod(1, 2));
			}
		};
		// Copies from the applicability model captured from this method's parameter, and labels
		// the content as applicability.
		asDelegationApplicabilityTableCopyAction = new CopyAction<WeeklyDayTimeTable>(model, listener) {

			private static final long serialVersionUID = -405478033811398750L;

			protected ChmiSortableTableModel<WeeklyDayTimeTable> getTableModel(){
				return model;
			}
			
			protected String getFlavourVisualName() {
				return "Applicability";
			}
		};
		// The paste variants accept only WeeklyDayTimeTable.
		asDelegationApplicabilityTablePasteAction = new PasteAction<WeeklyDayTimeTable>(model, listener) {

			private static final long serialVersionUID = -2028253792343625188L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationApplicabilityTable();
			}
		};
		asDelegationApplicabilityTablePasteAddAction = new PasteAddAction<WeeklyDayTimeTable>(model, listener) {

			private static final long serialVersionUID = -1385135918212709007L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationApplicabilityTable();
			}
		};
		asDelegationApplicabilityTablePasteIBAction = new PasteInsertAction<WeeklyDayTimeTable>(model, listener,
				true) {

			private static final long serialVersionUID = -522266069331817679L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationApplicabilityTable();
			}
		};
		asDelegationApplicabilityTablePasteIAAction = new PasteInsertAction<WeeklyDayTimeTable>(model, listener,
				false) {

			private static final long serialVersionUID = -2497798442355799817L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInAsDelegationApplicabilityTable();
			}
		};
		// remove action
		asDelegationApplicabilityTableRemoveAction = new RemoveAction(model, listener);
		
		// Resetting gives the row the unit state's own period as its time frame.
		asDelegationApplicabilityTableResetPeriodAction = new ResetPeriodAction<WeeklyDayTimeTable>(model, listener) {

			private static final long serialVersionUID = -961271206737539906L;

			@Override
			protected void resetPeriod(WeeklyDayTimeTable element) {
				// Casts the current state to UnitState before reading its period.
				element.setTimeFrame(((UnitState)getEnvObjectState()).getPeriod());
			}
		};
	}

	/** Allowed flavours for as table. */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInAsTable() {
		// Returns a new list on each call, so the paste actions that call it never share a mutable
		// list.
		List<Class<? extends ComplexModelObject>> list = 
			new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(EnvObjectHeader.class);
		return list;
	}
	
	/** Allowed flavours for ad table. */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInAdTable() {
		// The aerodrome table accepts the same single class as the airspace table.
		List<Class<? extends ComplexModelObject>> list = 
			new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(EnvObjectHeader.class);
		return list;
	}

	/** Allowed flavours for dd table. */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInDdTable() {
		// Delay-delegation paste accepts only DelayDelegation.
		List<Class<? extends ComplexModelObject>> list = 
			new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(DelayDelegation.class);
		return list;
	}
	
	/** Allowed flavours for rt table. */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInRtTable() {
		// Route paste accepts only CdrInfo.
		List<Class<? extends ComplexModelObject>> list = 
			new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(CdrInfo.class);
		return list;
	}
	
	/** Allowed flavours for as delegation table. */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInAsDelegationTable() {
		// Delegation paste accepts only AirspaceDelegation.
		List<Class<? extends ComplexModelObject>> list = 
			new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(AirspaceDelegation.class);
		return list;
	}
	
	/** Allowed flavours for as delegation applicability table. */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInAsDelegationApplicabilityTable() {
		// Applicability paste accepts only WeeklyDayTimeTable.
		List<Class<? extends ComplexModelObject>> list = 
			new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(WeeklyDayTimeTable.class);
		return list;
	}
	
	/**
	 * Panel name.
	 * 
	 * @return panel name.
	 */
	@Override
	public String getName() {
		// Fixed display name of this panel.
		return "Related Data";
	}

	/**
	 * Panel id.
	 * 
	 * @return panel id.
	 */
	@Override
	public int getId() {
		// Fixed numeric id of this panel, returned unchanged on every call.
		return 7;
	}

	/**
	 * Every table applies the same pattern. Show-detail needs only an active panel, and copy needs
	 * a selection plus canUpdate. Add and paste-add need the rights key and the per-unit-kind
	 * permission but no selection. The other actions need all of these plus a selected row.
	 */
	private void refreshAsTableActionState() {

		boolean active = isActive();
		boolean asSelected = ((UtDetailPanel) view)
				.getRelatedObjectsPanel().getAsTable().getSelectedRow() >= 0;
		asTableShowDetailAction.setEnabled(active);
		// The && chain short-circuits, so isAsEditionPermitted and its switch run only when the
		// panel is active and the rights key is granted.
		asTableAddAction.setEnabled(active && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		asTableInsertBAction
				.setEnabled(active && asSelected && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		asTableInsertAAction
				.setEnabled(active && asSelected && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		// Copy is governed by canUpdate instead of the rights key, so it does not depend on
		// whether the unit kind may edit airspaces.
		asTableCopyAction.setEnabled(active && asSelected && canUpdate());
		asTablePasteAction.setEnabled(active && asSelected && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		asTablePasteAddAction.setEnabled(active && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		asTablePasteIBAction.setEnabled(active && asSelected && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		asTablePasteIAAction.setEnabled(active && asSelected && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());
		asTableRemoveAction.setEnabled(active && asSelected && UtRights.getRight("REDUCED_ASS", getEditionMode()) && this.isAsEditionPermitted());

	}

	/**
	 * Applies the same rules to the aerodrome table, with key REDUCED_ADS and
	 * isAdEditionPermitted.
	 */
	private void refreshAdTableActionState() {

		boolean active = isActive();
		boolean adSelected = ((UtDetailPanel) view)
				.getRelatedObjectsPanel().getAdTable().getSelectedRow() >= 0;
		adTableShowDetailAction.setEnabled(active);
		adTableAddAction.setEnabled(active && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTableInsertBAction
				.setEnabled(active && adSelected && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTableInsertAAction
				.setEnabled(active && adSelected && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTableCopyAction.setEnabled(active && adSelected && canUpdate());
		adTablePasteAction.setEnabled(active && adSelected && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTablePasteAddAction.setEnabled(active && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTablePasteIBAction.setEnabled(active && adSelected && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTablePasteIAAction.setEnabled(active && adSelected && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());
		adTableRemoveAction.setEnabled(active && adSelected && UtRights.getRight("REDUCED_ADS", getEditionMode()) && this.isAdEditionPermitted());

	}
	
	/**
	 * Applies the same rules to the delay-delegation table, with key DELAY_DELEGATIONS and
	 * isDdEditionPermitted.
	 */
	private void refreshDdTableActionState() {

		boolean active = isActive();
		boolean ddSelected = ((UtDetailPanel) view)
				.getRelatedObjectsPanel().getDdTable().getSelectedRow() >= 0;
		ddTableShowDetailAction.setEnabled(active);
		ddTableAddAction.setEnabled(active && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTableInsertBAction
				.setEnabled(active && ddSelected && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTableInsertAAction
				.setEnabled(active && ddSelected && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTableCopyAction.setEnabled(active && ddSelected && canUpdate());
		ddTablePasteAction.setEnabled(active && ddSelected && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTablePasteAddAction.setEnabled(active && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTablePasteIBAction.setEnabled(active && ddSelected && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTablePasteIAAction.setEnabled(active && ddSelected && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		ddTableRemoveAction.setEnabled(active && ddSelected && UtRights.getRight("DELAY_DELEGATIONS", getEditionMode()) && this.isDdEditionPermitted());
		
	}
	
	/**
	 * Applies the same rules to the route table, with key RELATED_ROUTES and isRtEditionPermitted.
	 */
	private void refreshRtTableActionState() {

		boolean active = isActive();
		boolean rtSelected = ((UtDetailPanel) view)
				.getRelatedObjectsPanel().getRtTable().getSelectedRow() >= 0;
		rtTableShowDetailAction.setEnabled(active);
		rtTableAddAction.setEnabled(active && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTableInsertBAction.setEnabled(active && rtSelected && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTableInsertAAction.setEnabled(active && rtSelected && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTableCopyAction.setEnabled(active && rtSelected && canUpdate());
		rtTablePasteAction.setEnabled(active && rtSelected && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTablePasteAddAction.setEnabled(active && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTablePasteIBAction.setEnabled(active && rtSelected && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTablePasteIAAction.setEnabled(active && rtSelected && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		rtTableRemoveAction.setEnabled(active && rtSelected && UtRights.getRight("RELATED_ROUTES", getEditionMode()) && this.isRtEditionPermitted());
		
	}

	/**
	 * Applies the same rules to the delegation table, with key DELEGATED_AIRSPACES and
	 * isAsDelegationEditionPermitted.
	 */
	private void refreshAsDelegationTableActionState() {

		boolean active = isActive();
		boolean asDelegationSelected = ((UtDetailPanel) view)
				.getRelatedObjectsPanel().getAsDelegationTable().getSelectedRow() >= 0;
		asDelegationTableShowDetailAction.setEnabled(active);
		asDelegationTableAddAction.setEnabled(active && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTableInsertBAction.setEnabled(active && asDelegationSelected && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTableInsertAAction.setEnabled(active && asDelegationSelected && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTableCopyAction.setEnabled(active && asDelegationSelected && canUpdate());
		asDelegationTablePasteAction.setEnabled(active && asDelegationSelected && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTablePasteAddAction.setEnabled(active && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTablePasteIBAction.setEnabled(active && asDelegationSelected && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTablePasteIAAction.setEnabled(active && asDelegationSelected && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		asDelegationTableRemoveAction.setEnabled(active && asDelegationSelected && UtRights.getRight("DELEGATED_AIRSPACES", getEditionMode()) && this.isAsDelegationEditionPermitted());
		
	}

	/**
	 * Every applicability action needs an active panel and a selected delegation, because edits
	 * are written into that delegation. No per-unit-kind permission is checked here.
	 */
	private void refreshAsDelegationApplicabilityTableActionState() {
	
		boolean active = isActive();
		boolean asDelegationSelected = ((UtDetailPanel) view)
				.getRelatedObjectsPanel().getAsDelegationTable().getSelectedRow() >= 0;
		boolean applicabilitySelected = getCastedSubPanel()
				.getAsDelegationApplicabilityTable().getSelectedRow() >= 0;
		// Add and paste-add need no applicability selection. The insert, copy, paste, remove and
		// reset actions also need a selected applicability row.
		asDelegationApplicabilityTableAddAction.setEnabled(active 
				&& asDelegationSelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTableInsertBAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTableInsertAAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		// Copy uses canUpdate instead of the applicability rights key, as the other tables do.
		asDelegationApplicabilityTableCopyAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && canUpdate());
		asDelegationApplicabilityTablePasteAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTablePasteAddAction.setEnabled(active 
				&& asDelegationSelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTablePasteIBAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTablePasteIAAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTableRemoveAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));
		asDelegationApplicabilityTableResetPeriodAction.setEnabled(active 
				&& asDelegationSelected && applicabilitySelected && UtRights.getRight(
					"DELEGATED_AIRSPACES_APPLICABILITY", getEditionMode()));		
	}


	/**
	 * Marks the table named by a validation error's path. The first path item must be "states" and
	 * the second EscPnObjectStatesAttributes; the third names the table. Errors about other
	 * properties highlight nothing, and the method returns true in every case.
	 */
	@Override
	public boolean highlight(ValidationContext error) {
		if (error.getItems().length > 0) {

			String firstProperty = error.getItems()[0].getPropertyName();

			// Item 1 is read only when item 0 is "states", because && short-circuits.
			if (firstProperty.equals("states") &&
				(error.getItems()[1].getPropertyName()).equals(UtEscErrors.EscPnObjectStatesAttributes)) {

				// The comparisons run on the third item in order, and the first match wins. A
				// value with no match highlights no table.
				if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnRelatedAerodromes))
					getCastedSubPanel().getAdTable().highlight();				
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnDelayDelegations))
					getCastedSubPanel().getDdTable().highlight();			
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnRelatedAirspaces))
					getCastedSubPanel().getAsTable().highlight();
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnRelatedRoutes))
					getCastedSubPanel().getRtTable().highlight();
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnDelegatedAirspaces))
					getCastedSubPanel().getAsDelegationTable().highlight();
			}

		}
		return true;
	}

	/**
	 * Set fields as optional or mandatory according to context and access
	 * rights.
	 * 
	 * @param editable
	 *            true if panel is editable
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {

		// A table is marked mandatory only when the panel is editable and the rights table marks
		// that key mandatory for this unit type. The route and applicability tables are not set
		// here.
		getCastedSubPanel().getAsTable().setMandatory(
				editable && UtRights.isMandatory("REDUCED_ASS", UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getAdTable().setMandatory(
				editable && UtRights.isMandatory("REDUCED_ADS", UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getDdTable().setMandatory(
				editable && UtRights.isMandatory("DELAY_DELEGATIONS", UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getAsDelegationTable().setMandatory(
				editable && UtRights.isMandatory("DELEGATED_AIRSPACES", UnitTypeHelper.getUnitType(getObject().getClass())));
	}

	/**
	 * The sub-panel is always the related-objects panel of the UtDetailPanel view, so
	 * getCastedSubPanel's cast holds.
	 */
	@Override
	protected JPanel getSubPanel() {
		return ((UtDetailPanel) view)
				.getRelatedObjectsPanel();
	}

	/**
	 * Every table accessor in this class goes through this cast.
	 */
	private UtRelatedObjectsPanel getCastedSubPanel() {
		return (UtRelatedObjectsPanel) getSubPanel();
	}

	/**
	 * Package-private. It rewrites the airspace reference at the given visible row in place,
	 * copying the business id and uid of newRef instead of replacing the object, and then selects
	 * that row.
	 */
	void updateAsAt(EnvObjectHeader newRef, int row) {

		EnvObjectHeaderHelper.setBusinessId(((EnvObjectTableModel<EnvObjectHeader>) getCastedSubPanel().getAsTable()
				.getModel()).getObjectAtVisibleRow(row),
				EnvObjectHeaderHelper.getBusinessId(newRef));

		((EnvObjectTableModel<EnvObjectHeader>) getCastedSubPanel().getAsTable()
				.getModel()).getObjectAtVisibleRow(row)
				.setUid(newRef.getUid());
		
		// Selecting the row fires the airspace table's selection listener, which refreshes its
		// action enablement.
		getCastedSubPanel().getAsTable().getSelectionModel()
				.setSelectionInterval(row, row);
	}

	/**
	 * Does the same for the aerodrome table, updating the reference object at the visible row in
	 * place.
	 */
	void updateAdAt(EnvObjectHeader newRef, int row) {

		EnvObjectHeaderHelper.setBusinessId(((ChmiSortableTableModel<EnvObjectHeader>) getCastedSubPanel().getAdTable()
				.getModel()).getObjectAtVisibleRow(row), EnvObjectHeaderHelper.getBusinessId(newRef));
		
		((ChmiSortableTableModel<EnvObjectHeader>) getCastedSubPanel().getAdTable()
				.getModel()).getObjectAtVisibleRow(row).setUid(newRef.getUid());
		getCastedSubPanel().getAdTable().getSelectionModel()
				.setSelectionInterval(row, row);
	}

	/**
	 * For a delay delegation the row's CDM aerodrome reference is rewritten, not the delegation
	 * itself. The business id is set first, then the uid.
	 */
	void updateDdAt(EnvObjectHeader newRef, int row) {

		EnvObjectHeaderHelper.setBusinessId(((DelayDelegation)((ChmiSortableTableModel<DelayDelegation>) getCastedSubPanel().getDdTable()
				.getModel()).getObjectAtVisibleRow(row)).getCdmAerodrome(), EnvObjectHeaderHelper.getBusinessId(newRef));
		
		((DelayDelegation)((ChmiSortableTableModel<DelayDelegation>) getCastedSubPanel().getDdTable().getModel()).getObjectAtVisibleRow(row)).getCdmAerodrome().setUid(newRef.getUid());
				
		getCastedSubPanel().getDdTable().getSelectionModel().setSelectionInterval(row, row);
	}
	
	/**
	 * The target column chooses which reference of the route row receives eoRef: 0 the route, 1
	 * the from point, 2 the to point. For example, column 1 at row 4 sets the from point of the
	 * route shown at view row 4. Any other column throws IndexOutOfBoundsException carrying the
	 * column number.
	 */
	void updateRtAt(EnvObjectHeader eoRef, int row, int column) {

		CdrTableModel cdrModel = ((CdrTableModel) getCastedSubPanel().getRtTable()
				.getModel());
		
		switch(column){
		case 0:
			cdrModel.getObjectAtVisibleRow(row).setRouteId(eoRef);		
			break;
		case 1:
			cdrModel.getObjectAtVisibleRow(row).setFromPointId(eoRef);
			break;
		case 2:
			cdrModel.getObjectAtVisibleRow(row).setToPointId(eoRef);
			break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		
		// The row is selected only after a successful update, because the default branch throws
		// first.
		getCastedSubPanel().getRtTable().getSelectionModel().setSelectionInterval(row, row);
	}

	/**
	 * Rewrites the airspace reference inside the delegation at the visible row and selects that
	 * row. The selection then reloads its applicability through the delegation table listener.
	 */
	void updateAsDelegationAt(EnvObjectHeader newRef, int row) {
		EnvObjectHeaderHelper.setBusinessId(((AirspaceDelegation)((AirspaceDelegationTableModel) getCastedSubPanel()
				.getAsDelegationTable().getModel()).getObjectAtVisibleRow(row)).getAirspaceId(), EnvObjectHeaderHelper.getBusinessId(newRef));
		
		((AirspaceDelegation)((AirspaceDelegationTableModel)getCastedSubPanel().getAsDelegationTable().getModel()).getObjectAtVisibleRow(row)).getAirspaceId().setUid(newRef.getUid());
				
		getCastedSubPanel().getAsDelegationTable().getSelectionModel().setSelectionInterval(row, row);
	}

	/**
	 * Decides by unit kind whether airspaces may be edited. Acc, Amc, Aisu, En, App, Twr, Fic,
	 * Fmp, Uac, Ats, Oac and Rcc may. The other listed kinds and Co may not. A kind with no case
	 * reaches a default and throws IllegalArgumentException naming the object's class.
	 */
	private boolean isAsEditionPermitted(){
		switch(Unit.discriminator(getObject())){
			case _env_ut_NonCoUnit:
				switch(NonCoUnit.discriminator((NonCoUnit)NonCoUnit.class.cast(getObject()))){				
					case _env_ut_Acc:						
						return true;
					case _env_ut_Amc:
						return true;			
					case _env_ut_Aisu:
						return true;
					case _env_ut_En:
						return true;				
					case _env_ut_Cfpu:
						return false;	
					case _env_ut_Ceu:
						return false;
					case _env_ut_Ifpu:
						return false;
					case _env_ut_App:
						return true;
					case _env_ut_Twr:
						return true;
					case _env_ut_Aro:
						return false;
					case _env_ut_Aoro:
						return false;
					case _env_ut_Ro:
						return false;
					case _env_ut_Fic:
						return true;
					case _env_ut_Fmp:
						return true;
					case _env_ut_Uac:
						return true;
					case _env_ut_Ats:
						return true;
					case _env_ut_Dpio:
						return false;
					case _env_ut_Aoa:
						return false;
					case _env_ut_Oac:
						return true;
					case _env_ut_Aocu:
						return false;
					case _env_ut_Fmu:
						return false;
					case _env_ut_Hdla:
						return false;
					case _env_ut_Aocc:
						return false;
					case _env_ut_Rcc:
						return true;
					case _env_ut_Ansp:
						return false;
					default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
				}
			case _env_ut_Co:
				return false;
			default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
		}
	}
	
	/**
	 * Aerodromes may be edited for Aisu, App, Twr, Aro, Fic, Fmp, Dpio, Aocu, Hdla and Aocc. The
	 * other listed kinds and Co may not, and an unlisted kind throws IllegalArgumentException.
	 */
	private boolean isAdEditionPermitted(){
		switch(Unit.discriminator(getObject())){
			case _env_ut_NonCoUnit:
				switch(NonCoUnit.discriminator((NonCoUnit)NonCoUnit.class.cast(getObject()))){				
					case _env_ut_Acc:						
						return false;
					case _env_ut_Amc:
						return false;			
					case _env_ut_Aisu:
						return true;
					case _env_ut_En:
						return false;			
					case _env_ut_Cfpu:
						return false;			
					case _env_ut_Ceu:
						return false;
					case _env_ut_Ifpu:
						return false;
					case _env_ut_App:
						return true;
					case _env_ut_Twr:
						return true;
					case _env_ut_Aro:
						return true;
					case _env_ut_Aoro:
						return false;
					case _env_ut_Ro:
						return false;
					case _env_ut_Fic:
						return true;
					case _env_ut_Fmp:
						return true;
					case _env_ut_Uac:
						return false;
					case _env_ut_Ats:
						return false;
					case _env_ut_Dpio:
						return true;
					case _env_ut_Aoa:
						return false;
					case _env_ut_Oac:
						return false;
					case _env_ut_Aocu:
						return true;
					case _env_ut_Fmu:
						return false;
					case _env_ut_Hdla:
						return true;
					case _env_ut_Aocc:
						return true;
					case _env_ut_Rcc:
						return false;
					case _env_ut_Ansp:
						return false;
					default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
				}
			case _env_ut_Co:
				return false;
			default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
		}
	}
	
	/**
	 * Of all listed kinds, only Aoa may edit delay delegations. An unlisted kind throws
	 * IllegalArgumentException.
	 */
	private boolean isDdEditionPermitted(){
		switch(Unit.discriminator(getObject())){
			case _env_ut_NonCoUnit:
				switch(NonCoUnit.discriminator((NonCoUnit)NonCoUnit.class.cast(getObject()))){				
					case _env_ut_Acc:						
						return false;
					case _env_ut_Amc:
						return false;			
					case _env_ut_Aisu:
						return false;
					case _env_ut_En:
						return false;		
					case _env_ut_Cfpu:
						return false;
					case _env_ut_Ceu:
						return false;
					case _env_ut_Ifpu:
						return false;
					case _env_ut_App:
						return false;
					case _env_ut_Twr:
						return false;
					case _env_ut_Aro:
						return false;
					case _env_ut_Aoro:
						return false;
					case _env_ut_Ro:
						return false;
					case _env_ut_Fic:
						return false;
					case _env_ut_Fmp:
						return false;
					case _env_ut_Uac:
						return false;
					case _env_ut_Ats:
						return false;
					case _env_ut_Dpio:
						return false;
					case _env_ut_Aoa:
						return true;
					case _env_ut_Oac:
						return false;
					case _env_ut_Aocu:
						return false;
					case _env_ut_Fmu:
						return false;
					case _env_ut_Hdla:
						return false;
					case _env_ut_Aocc:
						return false;
					case _env_ut_Rcc:
						return false;
					case _env_ut_Ansp:
						return false;
					default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
				}
			case _env_ut_Co:
				return false;
			default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
		}
	}
	
	/**
	 * Of all listed kinds, only Amc may edit related routes.
	 */
	private boolean isRtEditionPermitted(){
		switch(Unit.discriminator(getObject())){
			case _env_ut_NonCoUnit:
				switch(NonCoUnit.discriminator((NonCoUnit)NonCoUnit.class.cast(getObject()))){				
					case _env_ut_Acc:						
						return false;
					case _env_ut_Amc:
						return true;			
					case _env_ut_Aisu:
						return false;
					case _env_ut_En:
						return false;		
					case _env_ut_Cfpu:
						return false;
					case _env_ut_Ceu:
						return false;
					case _env_ut_Ifpu:
						return false;
					case _env_ut_App:
						return false;
					case _env_ut_Twr:
						return false;
					case _env_ut_Aro:
						return false;
					case _env_ut_Aoro:
						return false;
					case _env_ut_Ro:
						return false;
					case _env_ut_Fic:
						return false;
					case _env_ut_Fmp:
						return false;
					case _env_ut_Uac:
						return false;
					case _env_ut_Ats:
						return false;
					case _env_ut_Dpio:
						return false;
					case _env_ut_Aoa:
						return false;
					case _env_ut_Oac:
						return false;
					case _env_ut_Aocu:
						return false;
					case _env_ut_Fmu:
						return false;
					case _env_ut_Hdla:
						return false;
					case _env_ut_Aocc:
						return false;
					case _env_ut_Rcc:
						return false;
					case _env_ut_Ansp:
						return false;
					default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
				}
			case _env_ut_Co:
				return false;
			default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
		}
	}
	
	/**
	 * Of all listed kinds, only Amc may edit delegated airspaces, matching the AmcState checks
	 * used for loading and storing delegations.
	 */
	private boolean isAsDelegationEditionPermitted(){
		switch(Unit.discriminator(getObject())){			
			case _env_ut_NonCoUnit:
				switch(NonCoUnit.discriminator((NonCoUnit)NonCoUnit.class.cast(getObject()))){				
					case _env_ut_Acc:						
						return false;
					case _env_ut_Amc:
						return true;			
					case _env_ut_Aisu:
						return false;
					case _env_ut_En:
						return false;		
					case _env_ut_Cfpu:
						return false;
					case _env_ut_Ceu:
						return false;
					case _env_ut_Ifpu:
						return false;
					case _env_ut_App:
						return false;
					case _env_ut_Twr:
						return false;
					case _env_ut_Aro:
						return false;
					case _env_ut_Aoro:
						return false;
					case _env_ut_Ro:
						return false;
					case _env_ut_Fic:
						return false;
					case _env_ut_Fmp:
						return false;
					case _env_ut_Uac:
						return false;
					case _env_ut_Ats:
						return false;
					case _env_ut_Dpio:
						return false;
					case _env_ut_Aoa:
						return false;
					case _env_ut_Oac:
						return false;
					case _env_ut_Aocu:
						return false;
					case _env_ut_Fmu:
						return false;
					case _env_ut_Hdla:
						return false;
					case _env_ut_Aocc:
						return false;
					case _env_ut_Rcc:
						return false;
					case _env_ut_Ansp:
						return false;
					default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
				}
			case _env_ut_Co:
				return false;
			default: throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
		}
	}
	
	/**
	 * Builds each table's popup in display order, ending with a separator and then remove.
	 * Show-detail is registered as always active, and every other entry follows canUpdate. The
	 * applicability table has no show-detail entry, and its default add action is not registered.
	 */
	@Override
	protected void registerPopupActionsForComponents() {
		// As
		registerPopupActionForComponent(asTableShowDetailAction,
				getCastedSubPanel().getAsTable(), true /* always active */);
		registerPopupActionForComponent(asTableAddAction, 
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTableInsertBAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTableInsertAAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTableCopyAction, 
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTablePasteAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTablePasteAddAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTablePasteIBAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTablePasteIAAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		// A fresh separator instance is created for each table, so no single component is shared
		// between popups.
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAsTable(), canUpdate());
		registerPopupActionForComponent(asTableRemoveAction,
				getCastedSubPanel().getAsTable(), canUpdate());
		// Ad
		registerPopupActionForComponent(adTableShowDetailAction,
				getCastedSubPanel().getAdTable(), true /* always active */);
		registerPopupActionForComponent(adTableAddAction, 
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTableInsertBAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTableInsertAAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTableCopyAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTablePasteAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTablePasteAddAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTablePasteIBAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTablePasteIAAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAdTable(), canUpdate());
		registerPopupActionForComponent(adTableRemoveAction,
				getCastedSubPanel().getAdTable(), canUpdate());
		
		// Dd
		registerPopupActionForComponent(ddTableShowDetailAction,
				getCastedSubPanel().getDdTable(), true /* always active */);
		registerPopupActionForComponent(ddTableAddAction, 
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTableInsertBAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTableInsertAAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTableCopyAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTablePasteAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTablePasteAddAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTablePasteIBAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTablePasteIAAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getDdTable(), canUpdate());
		registerPopupActionForComponent(ddTableRemoveAction,
				getCastedSubPanel().getDdTable(), canUpdate());
		
		// Rt
		registerPopupActionForComponent(rtTableShowDetailAction,
				getCastedSubPanel().getRtTable(), true /* always active */);
		registerPopupActionForComponent(rtTableAddAction, 
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTableInsertBAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTableInsertAAction,
				getCastedSubPanel().getRtTable(), canUpdate());		
		registerPopupActionForComponent(rtTableCopyAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTablePasteAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTablePasteAddAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTablePasteIBAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTablePasteIAAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getRtTable(), canUpdate());
		registerPopupActionForComponent(rtTableRemoveAction,
				getCastedSubPanel().getRtTable(), canUpdate());
		
		// AsDelegation
		registerPopupActionForComponent(asDelegationTableShowDetailAction,
				getCastedSubPanel().getAsDelegationTable(), true /* always active */);
		registerPopupActionForComponent(asDelegationTableAddAction, 
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTableInsertBAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTableInsertAAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTableCopyAction, 
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTablePasteAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTablePasteAddAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTablePasteIBAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTablePasteIAAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAsDelegationTable(), canUpdate());
		registerPopupActionForComponent(asDelegationTableRemoveAction,
				getCastedSubPanel().getAsDelegationTable(), canUpdate());
		
		// As delegation applicability
		registerPopupActionForComponent(asDelegationApplicabilityTableAddAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		// The applicability add action is also registered for the focused window through
		// PopupHelper, in addition to the table popup registration above.
		PopupHelper.registerPopupActionForFocusedWindow(asDelegationApplicabilityTableAddAction, getCastedSubPanel().getAsDelegationApplicabilityTable());		
		registerPopupActionForComponent(asDelegationApplicabilityTableInsertBAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTableInsertAAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTableCopyAction, 
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTablePasteAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTablePasteAddAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTablePasteIBAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTablePasteIAAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTableResetPeriodAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
		registerPopupActionForComponent(asDelegationApplicabilityTableRemoveAction,
				getCastedSubPanel().getAsDelegationApplicabilityTable(), canUpdate());
	}
}
