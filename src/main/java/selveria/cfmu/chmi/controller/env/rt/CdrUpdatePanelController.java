/*
 * Drives the CDR-update table on the route detail window's track-portions panel. It builds the
 * sortable, filtered table model, creates the table's edit, copy and paste actions, and enables
 * them from the edit rights and the current selection. fillOrEmptyPanel loads rows from the
 * EnRouteState's route portions, and each table edit writes the model's whole content back into
 * that state before reporting the edit. Two filters decide which rows show. One keeps updates that
 * overlap the track portion picked in the portions table; valueChanged stores that portion in
 * selectedPortion, and the filter applies only while the CDR filter box is ticked. The other hides
 * or keeps rows by source and type, driven by three other check boxes, and every box change or
 * portion change re-runs filterAndSort.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableFilter;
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
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * A controller to handle "CdrUpdate" panel for RT detail window.
 */
public class CdrUpdatePanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> implements ListSelectionListener, RouteStateAware, RouteTrackAware {

	/**
	 * Popup actions for the CDR-update table. initCdrUpdateTableActions creates them,
	 * refreshCdrUpdatePanelActionState enables or disables them, and
	 * registerPopupActionsForComponents attaches them to the table.
	 */
	private Action cdrUpdateTableShowDetailAction;
	private Action cdrUpdateTableAddAction;
	private Action cdrUpdateTableInsertBAction; 
	private Action cdrUpdateTableInsertAAction;
	private Action cdrUpdateTableCopyAction;
	private Action cdrUpdateTablePasteAction; 
	private Action cdrUpdateTablePasteAddAction; 
	private Action cdrUpdateTablePasteIBAction; 
	private Action cdrUpdateTablePasteIAAction; 
	private Action cdrUpdateTableRemoveAction;
	
	/**
	 * Portion selected in the track-portions table, or null when none is selected; CdrUpdateFilter
	 * reads it, and null makes that filter accept every row.
	 */
	private RouteTrackPortion selectedPortion;
	/**
	 * Wires the CDR-update table: selection listener, model with its two filters, default sort,
	 * actions, and one listener per filter check box. The remove, insert and paste actions need
	 * the model created here, so it is built before initCdrUpdateTableActions runs.
	 */
	protected void initPanel(RtEditionControllerImpl ctrl) {

		EnvTable table = getCastedSubPanel().getCdrUpdateTable();
		// Any selection change in the CDR-update table re-evaluates which actions are enabled,
		// since most of them depend on a row being selected and on the source of the selected
		// rows.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				refreshCdrUpdatePanelActionState();
			}			
		});

		// The model receives both filters. The rest of the class casts the table's model to
		// CdrUpdateTableModel and calls filterAndSort on it, so this model is expected to be the
		// one the table holds.
		final CdrUpdateTableModel model = new CdrUpdateTableModel(ctrl,this,
		table
		, "CdrUpdate Table From", "CdrUpdate Table To"
		, new CdrUpdateFilter(), new SourceTypeFilter());
		
		getCastedSubPanel().getCdrUpdateTable().getModel().addTableModelListener(tableListener);
		// Rows start sorted on model column 6 in descending order.
		model.setSorting(6, ChmiSortableTableModel.SortingOrder.DEC);

		initCdrUpdateTableActions(model);
		// Each of the four filter boxes only re-runs filterAndSort; the filters themselves read
		// the box states at accept time, so no state is stored here.
		getCastedSubPanel().getCdrFilterCheckBox().addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
					((ChmiSortableTableModel<?>)getCastedSubPanel().getCdrUpdateTable().getModel()).filterAndSort();
				}
		});
		
		getCastedSubPanel().getNotamCloseFilterCheckBox().addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				((ChmiSortableTableModel<?>)getCastedSubPanel().getCdrUpdateTable().getModel()).filterAndSort();
			}
	    });
		
		// Ticked here before the listener is attached, so no filtering pass runs during setup. A
		// ticked UUP re-open box hides UUP RE_OPEN rows, so those rows start hidden.
		getCastedSubPanel().getUupReOpenFilterCheckBox().setSelected(true);
		getCastedSubPanel().getUupReOpenFilterCheckBox().addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				((ChmiSortableTableModel<?>)getCastedSubPanel().getCdrUpdateTable().getModel()).filterAndSort();
			}
	    });

		// Same as the re-open box: starts ticked without firing, so UUP RE_CLOSE rows start
		// hidden.
		getCastedSubPanel().getUupReCloseFilterCheckBox().setSelected(true);
		getCastedSubPanel().getUupReCloseFilterCheckBox().addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				((ChmiSortableTableModel<?>)getCastedSubPanel().getCdrUpdateTable().getModel()).filterAndSort();
			}
	    });

	    table.getColumnModel().getColumn(6).setPreferredWidth(200);
 	    
	}

	/**
	 * Init all actions for the "CdrUpdate" table.
	 * @param model {@link CdrUpdateTableModel}
	 */
	private void initCdrUpdateTableActions(final CdrUpdateTableModel model)
	{		
		// Shared by every table action. tableChanged writes the model's full content, not just the
		// visible rows, into the state as route portions, so fillOrEmptyPanel later reloads what
		// the user edited. editionPerformed(false) then reports the change.
		TableActionListener<RouteCdrUpdate> listener = new TableActionListener<RouteCdrUpdate>() {
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			public void tableChanged(ChmiSortableTableModel<RouteCdrUpdate> tableModel) {
				List<RouteCdrUpdate> list = tableModel.getOriginalContent();
				((EnRouteState)getEnvObjectState()).setRoutePortions(list.toArray(new RouteCdrUpdate[list.size()]));					
				editionPerformed(false);
			}
		};
		
		//Show detail
		cdrUpdateTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = 468794129016147849L;

			// Opens the detail of the reference the action holds, in this controller's base
			// context and data release.
			public void actionPerformed(ActionEvent e){
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(
						getBaseContext(),
						getDataRelease(),
						getRef());
			}
		};

		//Add
		cdrUpdateTableAddAction = new AddAction<RouteCdrUpdate>(model,listener) {
			private static final long serialVersionUID = 2427129740770114657L;

			@Override
			protected RouteCdrUpdate createNewElement(){
				// New rows are seeded from the route's complete track; the insert actions below do
				// the same.
				return ComplexModelObjectFactory
					.createRouteCdrUpdate(((EnRouteState)(getEnvObjectState())).getCompleteTrack());			
			}			
		};

		//InsertBefore
		cdrUpdateTableInsertBAction = new InsertAction<RouteCdrUpdate>(model,listener,true) {
			private static final long serialVersionUID = -6300758807818941394L;

			@Override
			protected RouteCdrUpdate createNewElement(){
				return ComplexModelObjectFactory
					.createRouteCdrUpdate(((EnRouteState)(getEnvObjectState())).getCompleteTrack());
			}
		};

		//InsertAfter
		cdrUpdateTableInsertAAction = new InsertAction<RouteCdrUpdate>(model,listener,false) {
			private static final long serialVersionUID = -6541070838325902179L;

			@Override
			protected RouteCdrUpdate createNewElement(){
				return ComplexModelObjectFactory
				.createRouteCdrUpdate(((EnRouteState)(getEnvObjectState())).getCompleteTrack());
			}
		};

		//Copy
		cdrUpdateTableCopyAction = new CopyAction<RouteCdrUpdate>(model,listener) {
			private static final long serialVersionUID = 1202010648203686021L;
			// Copies only when every selected row is a NOTAM CLOSE update; if any other row is
			// selected, the action does nothing and shows no message. An empty selection passes
			// the loop and reaches the default copy.
			protected void doActionPerformed(ActionEvent e) {
				boolean allowed = true;
				List<RouteCdrUpdate> selectedRows = model.getSelection();
				
        		for(int i=0;i<selectedRows.size();i++){
        			RouteCdrUpdate selectedRow = (RouteCdrUpdate)selectedRows.get(i);
        			CdrUpdateSourceType source = selectedRow.getSource();
        			RouteCdrUpdateType type = selectedRow.getType();

        			if(!(source == CdrUpdateSourceType.NOTAM && type == RouteCdrUpdateType.CLOSE)){
 
        				allowed = false;
        				break;
        			}
        		}
       		
        		if(allowed)
        			super.doActionPerformed(e); // call the default action
			}
			protected String getFlavourVisualName() {
				return "Cdr Update Data";
			}		
		};

		//Paste
		cdrUpdateTablePasteAction = new PasteAction<RouteCdrUpdate>(model,listener) {
			private static final long serialVersionUID = -5154511073904537524L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}

		};
		
		//PasteAdd
		cdrUpdateTablePasteAddAction = new PasteAddAction<RouteCdrUpdate>(model,listener) {			
			private static final long serialVersionUID = -3084912521249866230L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};
		
		//PasteIB
		cdrUpdateTablePasteIBAction = new PasteInsertAction<RouteCdrUpdate>(model,listener,true){
			private static final long serialVersionUID = 2466427549865771597L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}

		};
		
		//PasteIA
		cdrUpdateTablePasteIAAction = new PasteInsertAction<RouteCdrUpdate>(model,listener,false){
			private static final long serialVersionUID = 7529527918050241892L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};
		
		//Remove
		cdrUpdateTableRemoveAction = new RemoveAction<RouteCdrUpdate>(model,listener) {			
			private static final long serialVersionUID = -2377532191587014652L;
			
			// Same NOTAM CLOSE check as copy: a single row of any other source or type cancels the
			// whole removal without feedback.
			protected void doActionPerformed(ActionEvent e) {
				boolean allowed = true;
				List<RouteCdrUpdate> selectedRows = model.getSelection();
				
        		for(int i=0;i<selectedRows.size();i++){
        			RouteCdrUpdate selectedRow = (RouteCdrUpdate)selectedRows.get(i);
        			CdrUpdateSourceType source = selectedRow.getSource();
        			RouteCdrUpdateType type = selectedRow.getType();

        			if(!(source == CdrUpdateSourceType.NOTAM && type == RouteCdrUpdateType.CLOSE)){
        				allowed = false;
        				break;
        			}
        		}
       		
        		if(allowed)
        			super.doActionPerformed(e); // call the default action				
 			}

			// Also disabled while any UUP or AUP row is selected, on top of the enabling done in
			// refreshCdrUpdatePanelActionState.
			public boolean isEnabled(){
				return super.isEnabled() && !isAtLeastOneCdrUpdateSelected();
			}
		};		
	}

	/**
	 * Return the allowed flavour (only cdr update for this panel).
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// A new single-entry list on every call, so the paste actions only accept RouteCdrUpdate
		// objects.
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(RouteCdrUpdate.class);
		return list;
	}

	/**
	 * True as soon as one selected row has source UUP or AUP; false for an empty selection or for
	 * rows of any other source.
	 */
	private boolean isAtLeastOneCdrUpdateSelected(){
		boolean atLeastOneCdrUpdateSelected = false;
		List<RouteCdrUpdate> selectedRows = ((CdrUpdateTableModel)getCastedSubPanel().getCdrUpdateTable().getModel()).getSelection();		
		for(int i=0;i<selectedRows.size();i++){
			RouteCdrUpdate selectedRow = (RouteCdrUpdate)selectedRows.get(i);
			CdrUpdateSourceType source = selectedRow.getSource();

			if(source == CdrUpdateSourceType.UUP
					|| source == CdrUpdateSourceType.AUP){

				atLeastOneCdrUpdateSelected = true;
				break;
			}
		}
		return atLeastOneCdrUpdateSelected;
	}
	
	/**
	 * Enables the actions from the panel being active, a selected row, and the CDR_UPDATE right
	 * for the current edition mode. Show detail needs only an active panel; add and paste-add need
	 * no selected row. Copy is gated by canUpdate() rather than the CDR_UPDATE right. Copy and
	 * remove are disabled when a UUP or AUP row is selected.
	 */
	private void refreshCdrUpdatePanelActionState(){

		boolean active = isActive();
		boolean rowSelected = ((RtDetailPanel)view).getRtTrackPortionsPanel().getCdrUpdateTable().getSelectedRow()>=0;

		cdrUpdateTableShowDetailAction.setEnabled(active);		
		cdrUpdateTableAddAction.setEnabled(active && RtRights.getRight("CDR_UPDATE",getEditionMode() ));		
		cdrUpdateTableInsertBAction.setEnabled(active && rowSelected && RtRights.getRight("CDR_UPDATE",getEditionMode() ));
		cdrUpdateTableInsertAAction.setEnabled(active && rowSelected && RtRights.getRight("CDR_UPDATE",getEditionMode() ));			
		cdrUpdateTableCopyAction.setEnabled(active && rowSelected && !isAtLeastOneCdrUpdateSelected() && canUpdate() );			
		cdrUpdateTablePasteAction.setEnabled(active && rowSelected && RtRights.getRight("CDR_UPDATE",getEditionMode() ));
		cdrUpdateTablePasteAddAction.setEnabled(active && RtRights.getRight("CDR_UPDATE",getEditionMode() ));
		cdrUpdateTablePasteIBAction.setEnabled(active && rowSelected && RtRights.getRight("CDR_UPDATE",getEditionMode() ));
		cdrUpdateTablePasteIAAction.setEnabled(active && rowSelected && RtRights.getRight("CDR_UPDATE",getEditionMode() ));
		cdrUpdateTableRemoveAction.setEnabled(active && rowSelected && !isAtLeastOneCdrUpdateSelected() && RtRights.getRight("CDR_UPDATE",getEditionMode() ));			
	}

	/**
	 * Called after a copy completes and whenever the view state must follow rights. Cells stay
	 * editable only while the panel is active and the CDR_UPDATE right holds.
	 */
	public void refreshDetailViewState(){

		boolean active = isActive(); 

		RtTrackPortionsPanel cdrUpdatePanel = ((RtDetailPanel)view).getRtTrackPortionsPanel();   
		((CdrUpdateTableModel)cdrUpdatePanel.getCdrUpdateTable().getModel()).setEditable(active && RtRights.getRight("CDR_UPDATE",getEditionMode() ));
		refreshCdrUpdatePanelActionState();
	}
	
	
	/**
	 * Returns false and leaves the table untouched when the state is not an EnRouteState.
	 */
	protected boolean fillOrEmptyPanel() {
		if(getEnvObjectState() instanceof EnRouteState){
			EnRouteState compState=(EnRouteState)getEnvObjectState();
			
			((CdrUpdateTableModel)getCastedSubPanel().getCdrUpdateTable().getModel()).setContent(compState.getRoutePortions());	
			
			//hide the columns used only for filtering
    		EnvTable cdrUpdateTable = getCastedSubPanel().getCdrUpdateTable(); 
    		// Columns with model indexes 7 and 8 are removed from the view only, so the model
    		// still holds their values. Because they are found by model index and null-checked, a
    		// second call finds nothing and removes nothing.
    		TableColumn lowFlCol = null;
    		TableColumn sourceTypeCol = null;
    		
			for( int i=0; i<cdrUpdateTable.getColumnModel().getColumnCount(); i++ ){
				if( cdrUpdateTable.getColumnModel().getColumn(i).getModelIndex()==7 ){
					lowFlCol = cdrUpdateTable.getColumnModel().getColumn(i);
				}
				else if( cdrUpdateTable.getColumnModel().getColumn(i).getModelIndex()==8 ){
					sourceTypeCol = cdrUpdateTable.getColumnModel().getColumn(i);
				}
			}
			if(lowFlCol!=null){
				cdrUpdateTable.removeColumn(lowFlCol);
			}
			if(sourceTypeCol!=null){
				cdrUpdateTable.removeColumn(sourceTypeCol);			
			}
    		
			return true;
		}
		return false;
	}

	/**
	 * Reacts to selection in the lower track-portions table. The visible row index is mapped
	 * through the model, so sorting or filtering of that table does not pick the wrong portion. -1
	 * clears the portion, which lifts the portion filter on the next filterAndSort.
	 */
	public void valueChanged(ListSelectionEvent e) {
		TrackPortionTableModel model = (TrackPortionTableModel)getCastedSubPanel()
		.getDownPortionsPanel().getPortionsTable().getModel();
		int index = model.getTable().getSelectedRow();
		if( index != -1 ){
			selectedPortion = (RouteTrackPortion) ((TrackPortionTableModel)getCastedSubPanel()
			.getDownPortionsPanel().getPortionsTable().getModel()).getObjectAtVisibleRow(index);			
		
		}else selectedPortion = null;
		((ChmiSortableTableModel<?>)getCastedSubPanel().getCdrUpdateTable().getModel()).filterAndSort();
	}
	
	/**
	 * A filter based on the track portion selected in the above table.
	 */
	private class CdrUpdateFilter implements TableFilter<String>{
		/**
		 * The value is split on commas: the first token is the update's first point and the second
		 * its last point; a third token is read and ignored.
		 */
		public boolean accept(String pointsToAccept) {
			if( selectedPortion ==  null )
				return true;
			StringTokenizer tokenizer = new StringTokenizer(pointsToAccept, ",");
			String firstPoint = "";
			String lastPoint = "";
			if(tokenizer.hasMoreElements()){
				firstPoint = tokenizer.nextToken();
			}
			if(tokenizer.hasMoreElements()){
				lastPoint = tokenizer.nextToken();
			}
			if(tokenizer.hasMoreElements()){
				tokenizer.nextToken();
			}
			boolean cdrPortionVote;
			// With the CDR filter box unticked, every row passes even when a portion is selected.
			if(getCastedSubPanel().getCdrFilterCheckBox().isSelected()){
				
				RoutePointRef[] completeRouteTrackArray = 
					((EnRouteState)(getEnvObjectState())).getCompleteTrack();	
				String[] completeRouteTrackArrayString = convertToStringArray(completeRouteTrackArray);
				// Needed to have the method indexOf
				List<String> completeRouteTrackList = Arrays.asList(completeRouteTrackArrayString);
					
				// Positions of the selected portion's ends in the complete track, compared by
				// business id.
				int firstPointIndex = completeRouteTrackList.indexOf((EnvObjectHeaderHelper.getBusinessId((selectedPortion.getFirstPoint()))));
				int lastPointIndex = completeRouteTrackList.indexOf(EnvObjectHeaderHelper.getBusinessId(selectedPortion.getLastPoint()));
				
				// A row passes when its first point lies in [first, last) of the portion or its
				// last point lies in (first, last]. With track A,B,C,D,E and portion B..D (1..3):
				// "C,E" passes (C is 2). "D,E" fails (D is 3, E is 4). "A,B" fails (A is 0, B is
				// 1), so touching at an end is not enough.
				if( completeRouteTrackList.indexOf( firstPoint ) < lastPointIndex && completeRouteTrackList.indexOf( firstPoint ) >= firstPointIndex ){	
					cdrPortionVote = true;						
				}
				
				else if( completeRouteTrackList.indexOf( lastPoint ) <= lastPointIndex && completeRouteTrackList.indexOf( lastPoint ) > firstPointIndex ){	
					cdrPortionVote = true;					
				}				
				else{
					cdrPortionVote = false;
				}
														
			}else
				cdrPortionVote = true;
			return cdrPortionVote;						
		}
	}

	/**
	 * A filter based on the source and type of each cdr update,
	 * driven by the UUP re-open, UUP re-close and NOTAM close check boxes.
	 */
	private class SourceTypeFilter implements TableFilter<String>{
		/**
		 * The value holds the source as the first comma token and the type as the second. Missing
		 * tokens stay empty and match none of the tests.
		 */
		public boolean accept(String pointsToAccept) {
			
			StringTokenizer tokenizer = new StringTokenizer(pointsToAccept, ",");
			String source="", type="";
			if(tokenizer.hasMoreElements()){
				source = tokenizer.nextToken();
			}
			if(tokenizer.hasMoreElements()){
				type = tokenizer.nextToken();
			}
			
			// Hiding wins over the NOTAM box. With the defaults (both UUP boxes ticked, NOTAM box
			// unticked), "UUP,RE_OPEN" is rejected and "AUP,CLOSE" is accepted. Ticking the NOTAM
			// box then leaves only "NOTAM,CLOSE" rows.
			if( (getCastedSubPanel().getUupReOpenFilterCheckBox().isSelected() && type.equals("RE_OPEN") && source.equals("UUP")) 
					|| (getCastedSubPanel().getUupReCloseFilterCheckBox().isSelected() && type.equals("RE_CLOSE") && source.equals("UUP"))){
				return false;								
			}
			else if(getCastedSubPanel().getNotamCloseFilterCheckBox().isSelected()){
				return (source.equals("NOTAM") && type.equals("CLOSE"));		
			}
			else
				return true;
		}
	}
	
	/**
	 * Maps each track point to the business id of its uid, keeping order, so index positions match
	 * the complete track. A null array gives null.
	 */
	private static String[] convertToStringArray(RoutePointRef[] source){

		if(source == null)
			return null;

		String[] dest = new String[source.length];
		for(int i=0; i<source.length; i++){
			dest[i] = EnvObjectHeaderHelper.getBusinessId(source[i].getUid());
		}

		return dest;
	}
	
	@Override
	public boolean highlight(ValidationContext error) {
		// Items are read only when the error holds at least three of them. Every path returns
		// true.
		if( error.getItems().length > 2 ){
			// A match needs the first three item property names to be exactly states, then the
			// state-attributes name, then the CDR-updates name from RtEscErrors; only then is the
			// table highlighted.
			String firstProperty = error.getItems()[0].getPropertyName();
			if( firstProperty.equals("states") &&  error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)
					&& error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnRouteCdrUpdates)){
				getCastedSubPanel().getCdrUpdateTable().highlight();
				return true;
			}
		}
		return true;
	}
	

	@Override
	public EnvObjectState getEnvObjectState() {
		return super.getEnvObjectState();
	}
	

	@Override
	protected JPanel getSubPanel() {
		// The CDR-update table lives in the RtDetailPanel's track-portions panel;
		// getCastedSubPanel relies on this cast.
		return ((RtDetailPanel)view).getRtTrackPortionsPanel();
	}

	private RtTrackPortionsPanel getCastedSubPanel() {
		return ((RtTrackPortionsPanel)getSubPanel());
	}

	/**
	 * Update the From or To of a {@link RouteCdrUpdate} at the specified row.
	 * If the {@link RouteCdrUpdate} does not come from a NOTAM,
	 * this modification has no effect.
	 * @param isFrom true if we must set the first point, false if it is the last point
	 * @param newRef the new {@link EnvObjectHeader} to set
	 * @param row The row to modify
	 */
	void updateCdrAt(boolean isFrom, EnvObjectHeader newRef, int row){				
		// row is a visible row, resolved through the model's sorting and filtering. Only NOTAM
		// rows take the new point, but selection and scrolling happen for every row.
		RouteCdrUpdate portion = (RouteCdrUpdate)((CdrUpdateTableModel)getCastedSubPanel().getCdrUpdateTable().getModel()).getObjectAtVisibleRow(row);
		if(portion.getSource() == CdrUpdateSourceType.NOTAM){
			if(isFrom){
				portion.setFirstPoint(newRef);				
			}
			else{
				portion.setLastPoint(newRef);
			}
		}
		getCastedSubPanel().getCdrUpdateTable().getSelectionModel().setSelectionInterval(row, row);
		scrollToVisible(getCastedSubPanel().getCdrUpdateTable(), row, 0);
	}
	
    /**
     * Scrolls the table so that the given cell becomes visible.
	 * @param table the table to scroll
	 * @param rowIndex the row of the cell
	 * @param vColIndex the column of the cell
	 */
	 protected void scrollToVisible(JTable table, int rowIndex, int vColIndex) {
	    // Casts the parents to a viewport and a scroll pane, so the table must sit directly in a
	    // JScrollPane.
	    Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
	    // The location of the view relative to the table
	    JViewport viewport = (JViewport)(table.getParent());
	    JScrollPane scrollPane = (JScrollPane)(viewport.getParent());
	    JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
	    // Enters this branch when the scroll bar is at its end (value >= maximum - extent) and the
	    // maximum is not 0; then the cell is scrolled just into view. Otherwise the view jumps so
	    // the row's top sits at the top. With maximum 1000 and extent 200, a value of 800 scrolls
	    // minimally, while 100 jumps to rect.y.
	    if(!(	   (scrollBar.getValue()<(scrollBar.getMaximum()-scrollBar.getModel().getExtent()))
	    		|| (scrollBar.getMaximum()==0))){
	    	table.scrollRectToVisible(rect);
	    }else
	    	viewport.setViewPosition(new Point(0, rect.y));
	 }

	@Override
	protected void registerPopupActionsForComponents(){
		// Show detail is always registered; every other action and the separator before remove are
		// registered only when canUpdate() holds.
		registerPopupActionForComponent(cdrUpdateTableShowDetailAction,getCastedSubPanel().getCdrUpdateTable(),true);
		registerPopupActionForComponent(cdrUpdateTableAddAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());		
		registerPopupActionForComponent(cdrUpdateTableInsertBAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());				
		registerPopupActionForComponent(cdrUpdateTableInsertAAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());		
		registerPopupActionForComponent(cdrUpdateTableCopyAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());		
		registerPopupActionForComponent(cdrUpdateTablePasteAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());		
		registerPopupActionForComponent(cdrUpdateTablePasteAddAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());
		registerPopupActionForComponent(cdrUpdateTablePasteIBAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());
		registerPopupActionForComponent(cdrUpdateTablePasteIAAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());			
		registerPopupActionForComponent(new TActionSeparator(),getCastedSubPanel().getCdrUpdateTable(),canUpdate());
		registerPopupActionForComponent(cdrUpdateTableRemoveAction,getCastedSubPanel().getCdrUpdateTable(),canUpdate());
	}
				
	public int getSequenceNumber(EnvObjectHeader id) {
		// Position of the point in the complete track. The loops in getTrackPortionPoints treat -1
		// as a possible result and skip it.
		return RouteHelper.getSequenceInTrack(id, ((RouteState)getEnvObjectState()).getCompleteTrack());
	}

	/**
	 * Collects the track points between the update's first and last point, both included, in the
	 * update's own direction.
	 */
	public RoutePointRef[] getTrackPortionPoints(int positionInVisibleModel){
		
		RouteCdrUpdate portion = (RouteCdrUpdate) ((CdrUpdateTableModel) getCastedSubPanel().getCdrUpdateTable().getModel()).getObjectAtVisibleRow(positionInVisibleModel);
		int firstIndex = getSequenceNumber(portion.getFirstPoint());
		int lastIndex = getSequenceNumber(portion.getLastPoint());
			
		List<RoutePointRef> refs = new java.util.ArrayList<RoutePointRef>();
		
		// Counts down when first lies after last. Indexes 4 and 1 give track[4],[3],[2],[1], and 1
		// and 3 give [1],[2],[3]. A first of 3 with a last of -1 gives [3]..[0], with -1 skipped.
		// A first of 0 with a last of -1 takes the upward loop and returns an empty array.
		if (firstIndex > lastIndex && firstIndex > 0)
			for (int i = firstIndex ; i >= lastIndex ;i--) {
				if (i!=-1)
					refs.add(((RouteState)getEnvObjectState()).getCompleteTrack()[i]);
			}
		else
			for (int i = firstIndex; i <= lastIndex ;i++) {
				if (i!=-1)
					refs.add(((RouteState)getEnvObjectState()).getCompleteTrack()[i]);
			}			
		
		return (RoutePointRef[])refs.toArray(new RoutePointRef[refs.size()]);
	}
	
}
