/*
 * Builds the nine table actions for a list of IfpsErrorGroup rows and keeps their enabled state in
 * step with the panel. A subclass must call initIfpsErrorGroupTableActions with the table's model
 * before it calls refreshIfpsErrorGroupTableActionState or registerPopupActionsForEnvTable,
 * because both read the action fields that only init fills. Every action shares one listener,
 * which writes the edited rows back through the abstract setIfpsErrorGroup and then reports the
 * edit. Enabling depends on whether the panel is active, on the row selection in the reduced info
 * panel's table, and on UtRights for "REDUCED_IFPS_ERROR_GROUP" in the current edition mode.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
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
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * This class manages all actions in relation with the IFPS error group table
 */
public abstract class IfpsErrorGroupActionsController
extends EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {
	
	//*************************************************************************
	// Private attributes
	//*************************************************************************
	
	/** ifpsErrorGroupTableAddAction */
	private Action ifpsErrorGroupTableAddAction;
	
	/** ifpsErrorGroupTableInsertBAction */
	private Action ifpsErrorGroupTableInsertBAction;
	
	/** ifpsErrorGroupTableInsertAAction */
	private Action ifpsErrorGroupTableInsertAAction;
	
	/** ifpsErrorGroupTableCopyAction */
	private Action ifpsErrorGroupTableCopyAction;
	
	/** ifpsErrorGroupTablePasteAction */
	private Action ifpsErrorGroupTablePasteAction;

	/** ifpsErrorGroupTablePasteAddAction */
	private Action ifpsErrorGroupTablePasteAddAction;
	
	/** ifpsErrorGroupTablePasteIBAction */
	private Action ifpsErrorGroupTablePasteIBAction;
	
	/** ifpsErrorGroupTablePasteIAAction */
	private Action ifpsErrorGroupTablePasteIAAction;
	
	/** ifpsErrorGroupTableRemoveAction */
	private Action ifpsErrorGroupTableRemoveAction;
	
	
	//*************************************************************************
	// Default constructor for the abstract bean
	//*************************************************************************
	
	/** Constructor */
	public IfpsErrorGroupActionsController() {
		// The action fields stay null until initIfpsErrorGroupTableActions runs.
		super();
	}
	
	
	//*************************************************************************
	// Methods used by the constructor
	//*************************************************************************
	
	/**
	 * Manages all actions related to a IfpsErrorGroup table
	 * @param model the model for the table
	 */
	protected void initIfpsErrorGroupTableActions(
			final ChmiSortableTableModel<IfpsErrorGroup> model) {
		
		//
		// <ediv> and <content> are not yet known. How to set the <enableTable> parameter to the listener?
		//
		final TableActionListener<IfpsErrorGroup> listener = new TableActionListener<IfpsErrorGroup>() {
			// Runs after a copy; it shows a short message, then refreshes the detail view state so
			// the action states are recomputed.
			public void elementsCopied() {
				// TBD IS this specific informative message useful?
				showMessage("OK, copy completed");
				// Refreshing here lets the paste actions react to the new copy at once.
				refreshDetailViewState();
			}
			// Runs after any change to the table made by these actions, whether add, insert, paste
			// or remove.
			public void tableChanged(ChmiSortableTableModel<IfpsErrorGroup> tableModel) {
				// do not use existing 'getAllFlavourWeightings()'
				// -> we need a refresh of this table when e.g. adding an element !
				// TBD improve through 'getFlavourWeightings()' method on SortableTableModel?
				final List<IfpsErrorGroup> list = tableModel.getOriginalContent();				
				// Copies the model's original content into an array of the same size, so the
				// edited object gets every row; after adding a fourth row to three, it receives
				// four groups.
				setIfpsErrorGroup(list.toArray(new IfpsErrorGroup[list.size()]));
				// Called after the setter, so the edit is reported only once the new groups are
				// stored.
				editionPerformed(false);
			}
		};
		
		// Add
		this.ifpsErrorGroupTableAddAction = new AddAction<IfpsErrorGroup>(model, listener) {
			// Add takes its new row from the factory below.
			private static final long serialVersionUID = -8345143307678313176L;
			
			@Override
			protected IfpsErrorGroup createNewElement() {
				// Add and both inserts use this same factory, so every new row starts with the
				// same default values.
				return ComplexModelObjectFactory.createIfpsErrorGroup();
			}
		};
		
		// Insert B
		this.ifpsErrorGroupTableInsertBAction = new InsertAction<IfpsErrorGroup>(model, listener, true) {
			// Insert B differs from Insert A only by the true flag given to InsertAction.
			private static final long serialVersionUID = -4053758639352953380L;
			
			@Override
			protected IfpsErrorGroup createNewElement() {
				return ComplexModelObjectFactory.createIfpsErrorGroup();
			}
		};
		
		// Insert A
		this.ifpsErrorGroupTableInsertAAction = new InsertAction<IfpsErrorGroup>(model, listener, false) {
			// Insert A passes false where Insert B passes true.
			private static final long serialVersionUID = 6268925369117959426L;
			
			@Override
			protected IfpsErrorGroup createNewElement() {
				return ComplexModelObjectFactory.createIfpsErrorGroup();
			}
		};
		
		// Copy
		this.ifpsErrorGroupTableCopyAction = 
			new CopyAction<IfpsErrorGroup>(model, listener) {
			// Copy needs only a display name for what is being copied.
			private static final long serialVersionUID = 4489609635129512771L;
			
			@Override
			protected String getFlavourVisualName() {
				// Label shown to the user for the copied IFPS error groups.
				return "IFPS Error Group(s)";
			}
		};
		
		// Paste
		this.ifpsErrorGroupTablePasteAction = new PasteAction<IfpsErrorGroup>(model, listener) {
			private static final long serialVersionUID = -3967097039068384927L;
			
			@Override
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				// All four paste actions ask this method, so an override in a subclass changes the
				// accepted classes for each of them at once.
				return getAllowedFlavoursInTable();
			}
		};

		// Paste and Add
		this.ifpsErrorGroupTablePasteAddAction = new PasteAddAction<IfpsErrorGroup>(model, listener) {
			private static final long serialVersionUID = 4889123733844794075L;
			
			@Override
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				// Same accepted classes as plain paste.
				return getAllowedFlavoursInTable();
			}
		};
		
		// Paste Insert B
		this.ifpsErrorGroupTablePasteIBAction = new PasteInsertAction<IfpsErrorGroup>(model, listener, true) {
			// Paste Insert B mirrors Insert B by passing true.
			private static final long serialVersionUID = 6953391140896600196L;
			
			@Override
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};
		
		// Paste Insert A
		this.ifpsErrorGroupTablePasteIAAction = new PasteInsertAction<IfpsErrorGroup>(model, listener, false) {
			// Paste Insert A mirrors Insert A by passing false.
			private static final long serialVersionUID = 517973906493623382L;
			
			@Override
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};
		
		// Remove
		this.ifpsErrorGroupTableRemoveAction = new RemoveAction(model, listener);
	}	
	
	/**
	 * Specifies the allowed Flavour elements for copy paste funtion
	 * @return the list of allowed classes
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// Builds a new list on every call, so a caller that changes it affects no other action.
		final List<Class<? extends ComplexModelObject>> list = new ArrayList
			<Class<? extends ComplexModelObject>>();
		// Only IfpsErrorGroup objects may be pasted into this table.
		list.add(IfpsErrorGroup.class);
		return list;
	}
	
	//*************************************************************************
	// InitPanel() related method
	//*************************************************************************
	
	/** sets the action to the IFPS Error Group table */
	protected void refreshIfpsErrorGroupTableActionState() {
		// Computed once and reused by every action below.
		final boolean active = this.isActive();
		// Reads the selection from the reduced info panel's table in the view, not from the model
		// given at init; with no row selected the index is -1, so this is false.
		final boolean ifpsSelected = ((UtDetailPanel) this.view).getReducedInfoPanel().
			getIfpsErrorGroupTable().getSelectedRow() >= 0;
		
		// Add needs no selection, since it does not depend on a selected row.
		this.ifpsErrorGroupTableAddAction.setEnabled(active && UtRights.
				getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
		
		// Insert B
		this.ifpsErrorGroupTableInsertBAction.setEnabled(active && ifpsSelected &&
				UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
		
		// Both inserts need a selected row as well as the right.
		this.ifpsErrorGroupTableInsertAAction.
			setEnabled(active && ifpsSelected && UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
		
		// Copy only reads the rows, so it checks canUpdate() and not the UtRights right for this
		// table.
		this.ifpsErrorGroupTableCopyAction.setEnabled(active && ifpsSelected && canUpdate());
		
		// Paste needs a selected row, while Paste Add below does not.
		this.ifpsErrorGroupTablePasteAction.setEnabled(active && ifpsSelected &&
				UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));

		// Like Add, Paste Add is enabled without any selection.
		this.ifpsErrorGroupTablePasteAddAction.setEnabled(active &&
				UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
		
		this.ifpsErrorGroupTablePasteIBAction.setEnabled(active && ifpsSelected &&
				UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
		
		this.ifpsErrorGroupTablePasteIAAction.setEnabled(active && ifpsSelected &&
				UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
		
		// Remove needs a selected row to act on.
		this.ifpsErrorGroupTableRemoveAction.setEnabled(active && ifpsSelected &&
				UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", getEditionMode()));
	}
	
	/**
	 * Registers the actions to the pop-up menu
	 * @param envTable the EnvTable to subscribe to
	 */
	protected void registerPopupActionsForEnvTable(EnvTable envTable) {
		// All ten entries go to the same table with the same canUpdate() flag; the order of calls
		// gives the order of the popup menu.
		registerPopupActionForComponent(this.ifpsErrorGroupTableAddAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTableInsertBAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTableInsertAAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTableCopyAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTablePasteAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTablePasteAddAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTablePasteIBAction, envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTablePasteIAAction, envTable, canUpdate());
		// A separator sets Remove apart from the entries that add or copy rows.
		registerPopupActionForComponent(new TActionSeparator(), envTable, canUpdate());
		registerPopupActionForComponent(this.ifpsErrorGroupTableRemoveAction, envTable, canUpdate());
	}
	
	/**
	 * setIfpsErrorGroup
	 * @param ifpsErrorGroups
	 */
	protected abstract void setIfpsErrorGroup(IfpsErrorGroup[] ifpsErrorGroups);
	
	/**
	 * getIfpsErrorGroup
	 * @return
	 */
	protected abstract IfpsErrorGroup[] getIfpsErrorGroup();
}
