/*
 * Controls the table of manufacturer and model names in the aircraft type detail view. initPanel
 * builds a ManufacturerModelsTableModel on the current state, then creates the add, insert, copy,
 * paste and remove actions around that model. All of these actions share one listener, which
 * writes the table's full content back into the state's names and reports the edit.
 * fillOrEmptyPanel loads the names into the table only when the access manager grants access.
 * refreshManufacturerModelsPanelActionState enables each action from activity, row selection and
 * the MANUFACTURER right. The action fields stay null until initPanel has run, so both the refresh
 * and the pop-up registration depend on it running first.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvCommonUtils;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.util.PopupHelper;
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
import selveria.cfmu.chmi.view.env.ac.AcDetailPanel;
import selveria.cfmu.chmi.view.env.ac.ManufacturerModelsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * The sub-panel class containing all controller code for the aircraft model panel 
 * of the Aircraft Type service
 * 
 */
public class ManufacturerModelsPanelController
		extends EnvObjectPanelController<AircraftType,AircraftHeader,AircraftTypeState, UIControllerStub> {
	
	/**
	 * These fields are filled by initManufacturerModelsPanelActions. The "B" and "A" insert and
	 * paste-insert variants differ only in the boolean they pass to their constructors: true for
	 * B, false for A.
	 */
	private Action manTableAddAction;
	private Action manTableInsertBAction;	
	private Action manTableInsertAAction;	
	private Action manTableCopyAction;
	private Action manTablePasteAction;
	private Action manTablePasteAddAction;
	private Action manTablePasteIBAction;
	private Action manTablePasteIAAction;
	private Action manTableRemoveAction;

	
	/**
	 * The constructor is package-private, so only classes in this package can create the
	 * controller.
	 */
	ManufacturerModelsPanelController() {}
	
	
	/**
	 * Prepare and bind the Manufacturer/Model panel actions 
	 */
	private void initManufacturerModelsPanelActions(ManufacturerModelsTableModel model) {
		
		// This single listener is shared by every table action, so any add, insert, paste or
		// remove ends up in tableChanged.
		TableActionListener<StringComplexModelObject> listener = new TableActionListener<StringComplexModelObject>() {

			public void elementsCopied() {
				// A copy leaves the state unchanged, so it only reports success and recomputes
				// what is enabled.
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			public void tableChanged(ChmiSortableTableModel<StringComplexModelObject> tableModel) {
				// The whole unsorted content replaces the names array; for example, rows "A320"
				// and "A321" become a two-element names array, whatever order the view shows.
				List<StringComplexModelObject> list = tableModel.getOriginalContent();
				getEnvObjectState().setNames(EnvCommonUtils.convertComplexModelObjectToStringArray(
															list.toArray(new StringComplexModelObject[list.size()])));
				editionPerformed(false);
			}
		};
		
		
		// Add and both inserts create a blank string element from the factory; the user then types
		// the name into the new row.
		manTableAddAction = new AddAction<StringComplexModelObject>(model, listener) {
			private static final long serialVersionUID = 7495514706317945242L;

			@Override
			protected StringComplexModelObject createNewElement(){
				return ComplexModelObjectFactory.createStringComplexModelObject();
		}};
		manTableInsertBAction = new InsertAction<StringComplexModelObject>(model, listener, true) {
			private static final long serialVersionUID = 4800685869272919950L;

			@Override
			protected StringComplexModelObject createNewElement(){
				return ComplexModelObjectFactory.createStringComplexModelObject();
		}};
		manTableInsertAAction = new InsertAction<StringComplexModelObject>(model, listener, false) {
			private static final long serialVersionUID = -2130792263885734841L;

			@Override
			protected StringComplexModelObject createNewElement(){
				return ComplexModelObjectFactory.createStringComplexModelObject();
		}};
		// The copy flavour is labelled "Name(s)".
		manTableCopyAction = new CopyAction<StringComplexModelObject>(model, listener){
			private static final long serialVersionUID = 402147603711150239L;

			protected String getFlavourVisualName(){
				return "Name(s)";
		}};
	
		// Every paste variant accepts only the classes returned by getAllowedFlavoursInTable.
		manTablePasteAction = new PasteAction<StringComplexModelObject>(model, listener){
			private static final long serialVersionUID = 1065165004561332016L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours(){
				return getAllowedFlavoursInTable();
		}};
		manTablePasteAddAction = new PasteAddAction<StringComplexModelObject>(model, listener){
			private static final long serialVersionUID = -5684629432233023300L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours(){
				return getAllowedFlavoursInTable();
		}};
		manTablePasteIBAction = new PasteInsertAction<StringComplexModelObject>(model, listener, true){
			private static final long serialVersionUID = 2750832649875826918L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours(){
				return getAllowedFlavoursInTable();
			}	
		};
		manTablePasteIAAction = new PasteInsertAction<StringComplexModelObject>(model, listener, false){
			private static final long serialVersionUID = 5212102419594032659L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours(){
				return getAllowedFlavoursInTable();
			}
		};

		manTableRemoveAction = new RemoveAction(model, listener);
	}
	
	/**
	 * Element classes that may be pasted into the table
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		
		// A new list is built on each call and holds only StringComplexModelObject, so only string
		// elements can be pasted into this table.
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>> ();
		list.add(StringComplexModelObject.class);
		return list;
	}
			
	/**
	 * {@inheritDoc}
	 */
    protected void initPanel() {

		EnvTable table = getCastedSubPanel().getManufacturerModelsTable();
		// Most actions need a selected row, so every selection change recomputes their enabled
		// state.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshManufacturerModelsPanelActionState();
			}
		});

		// The model is passed to the actions rather than kept in a field; later code reads it back
		// through the table's getModel() with a cast.
		ManufacturerModelsTableModel model = new ManufacturerModelsTableModel(this, table, getEnvObjectState());
		table.getModel().addTableModelListener(tableListener);

		initManufacturerModelsPanelActions(model);
		
	}

	protected void refreshManufacturerModelsPanelActionState() {
		boolean active = isActive();
		// getSelectedRow returns -1 when nothing is selected, so abSelected is false for an empty
		// selection.
		boolean abSelected = (((AcDetailPanel)view).getManufacturerModelsPanel().getManufacturerModelsTable().getSelectedRow() >= 0);
		
		// Add and paste-add need no selection. Copy depends on canUpdate instead of the
		// MANUFACTURER right, and all the others need a selected row and that right.
		manTableAddAction.setEnabled(active && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTableInsertBAction.setEnabled(active && abSelected && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTableInsertAAction.setEnabled(active && abSelected && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTableCopyAction.setEnabled(active && abSelected && canUpdate());
		manTablePasteAction.setEnabled(active && abSelected && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTablePasteAddAction.setEnabled(active && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTablePasteIBAction.setEnabled(active && abSelected && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTablePasteIAAction.setEnabled(active && abSelected && AcRights.getRight("MANUFACTURER", getEditionMode()));
		manTableRemoveAction.setEnabled(active && abSelected && AcRights.getRight("MANUFACTURER", getEditionMode()));	
	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void refreshDetailViewState( ) {
		((ManufacturerModelsTableModel)
			this.getCastedSubPanel().getManufacturerModelsTable().getModel())
				.setEditable(isActive() && AcRights.getRight("MANUFACTURER", getEditionMode()));

		// The model's editability is set first, then the action states, so both follow the same
		// activity and right.
		refreshManufacturerModelsPanelActionState();
	}


	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected boolean fillOrEmptyPanel() {
		// Without access the table is left untouched and false is returned.
		boolean hasAccess = false;
		hasAccess = getAccessMgr().hasAccessTo_env_live_ac_models();
		
		if(hasAccess) {

			EnvTable manufacturerModelTable = getCastedSubPanel().getManufacturerModelsTable();
			// The editing row is read before setContent replaces the rows. For example, if row 3
			// was being edited and the state now holds 5 names, row 3 is selected again; with 3
			// names it is not.
			int editingRow = manufacturerModelTable.convertRowIndexToModel(manufacturerModelTable.getEditingRow());	

			AircraftTypeState acState = getEnvObjectState();
			((ManufacturerModelsTableModel)manufacturerModelTable.getModel()).setContent(
					EnvCommonUtils.convertStringArrayToComplexModelObject(acState.getNames()));

			// restore the selection if the edited row still exists
			if (editingRow != -1 && editingRow < manufacturerModelTable.getRowCount())
				manufacturerModelTable.getSelectionModel().setSelectionInterval(editingRow, editingRow);	
		}
		return hasAccess;
	}

	/**
	 * {@inheritDoc} 
	 */
	public String getName() {
		return "Manufacturer Model(s)";
	}	

	/**
	 * {@inheritDoc} 
	 */
	public int getId() {
		return 1;
	}
	
	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected void setEnvObjectState(AircraftTypeState state) {
		
		// After the base class stores the state, the same state is handed to the table model, so
		// later table edits write into the new state. A table with no model yet is skipped.
		super.setEnvObjectState(state);
		TableModel tm = ((AcDetailPanel)view).getManufacturerModelsPanel().getManufacturerModelsTable().getModel();
			
		if (tm != null)
			((ManufacturerModelsTableModel)tm).setEnvObjectState(state);
	}

	@Override
	public boolean highlight(ValidationContext error) {
		if(error.getItems().length > 2) {
			String firstProperty =  error.getItems()[0].getPropertyName();
			
			// The three-item length check above makes reading items 1 and 2 within bounds.
			if (firstProperty.equals("states") && 
					error.getItems()[1].getPropertyName().equals("objectStateAttributes") &&
					error.getItems()[2].getPropertyName().equals("names"))
				this.getCastedSubPanel().getManufacturerModelsTable().highlight();
		}
		// This always returns true. Only a "states / objectStateAttributes / names" path
		// highlights the table. Paths of fewer than three items highlight nothing.
		return true;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		// The table is mandatory only when editable is true and the MANUFACTURER rule marks it
		// mandatory.
		this.getCastedSubPanel().getManufacturerModelsTable().setMandatory(editable && AcRights.isMandatory("MANUFACTURER") );
			}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected JPanel getSubPanel() { 
		return ((AcDetailPanel)this.view).getManufacturerModelsPanel(); 
	}

	private ManufacturerModelsPanel getCastedSubPanel() { 
		return (ManufacturerModelsPanel)getSubPanel(); 
	}

	/** 
	 * {@inheritDoc}
	 * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#registerPopupActionsForComponents()
	 */
	@Override
	protected void registerPopupActionsForComponents() {

		// Only the add action is also registered for the focused window through PopupHelper; all
		// entries use the same canUpdate() flag.
		registerPopupActionForComponent(manTableAddAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		PopupHelper.registerPopupActionForFocusedWindow(manTableAddAction,getCastedSubPanel().getManufacturerModelsTable());
		
		registerPopupActionForComponent(manTableInsertBAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTableInsertAAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTableCopyAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTablePasteAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTablePasteAddAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTablePasteIBAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTablePasteIAAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		// The separator sets remove apart from the add, insert, copy and paste entries in the
		// pop-up menu.
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
		registerPopupActionForComponent(manTableRemoveAction, getCastedSubPanel().getManufacturerModelsTable(), canUpdate());
	}

}
