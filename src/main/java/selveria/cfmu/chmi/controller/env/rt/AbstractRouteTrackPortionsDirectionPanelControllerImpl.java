/*
 * Drives a three-level master-detail editor for a route's track portions. The levels are a
 * portions table, a table of CDR definitions for the selected portion, and a table of
 * applicability periods for the selected definition. Selection changes and single-row updates
 * cascade downward through fillCdr and fillApplicability: each reloads its child table, selects
 * the first row and then refreshes which popup actions are enabled. Edits made through those
 * actions flow back upward, because each table's action listener writes the whole table content
 * onto the selected parent object, or through setPortion for the top level, and then reports the
 * edit. The applicability table can use either of two models, chosen by a user preference and
 * swapped at run time. The class also runs the period-selection dialog for route expansion and
 * shows the expansion result dialog.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DstPeriodComboBox;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.controller.env.query.rt.RouteTrackPortionsDirectionPanelController;
import selveria.cfmu.chmi.controller.env.query.rt.RouteTrackPortionsDirectionPanelControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.env.rt.CdrDailyAvailabilityEntry;
import selveria.cfmu.chmi.model.env.rt.CdrWeeklyAvailabilityEntry;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceListener;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.env.rt.ExpandRouteTask;
import selveria.cfmu.chmi.task.env.rt.ExpansionTaskParameters;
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
import selveria.cfmu.chmi.view.env.rt.PeriodAndViewModeSelectionPanel;
import selveria.cfmu.chmi.view.env.rt.RouteExpandResultDialog;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsDirectionPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.CdrExpandResult;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Controller to view & edit the {@link selveria.cfmu.cua.domain.env.rt.RouteTrackPortion}s collection.
 */
public abstract class AbstractRouteTrackPortionsDirectionPanelControllerImpl 
                                   extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, RouteTrackPortionsDirectionPanelControllerStub> 
                                   implements RouteTrackPortionsDirectionPanelController, RouteTrackPortionsDirectionPanelControllerStub, RouteStateAware, RouteTrackAware, StateProvider {

	/**
	 * Popup actions for the portions table. They are created in initPanelActions and enabled or
	 * disabled by refreshPanelActionState. The B variants pass true and the A variants pass false
	 * to the insert and paste-insert constructors.
	 */
	private Action trackPortionTableAddAction;
	private Action trackPortionTableInsertBAction;
	private Action trackPortionTableInsertAAction;
	private Action trackPortionTableCopyAction;
	private Action trackPortionTablePasteAction;
	private Action trackPortionTablePasteAddAction;
	private Action trackPortionTablePasteIBAction;
	private Action trackPortionTablePasteIAAction;
	private Action trackPortionTableRemoveAction;
	private Action trackPortionTableShowDetailAction;
	private Action trackPortionTableExpandAction;
	private Action trackPortionTableResetPeriodAction;
	
	/**
	 * Popup actions for the CDR definition table, built in initPanelActions around the CDR model.
	 * Unlike the other two tables, this table has no reset-period action.
	 */
	private Action cdrDefinitionTableAddAction;
	private Action cdrDefinitionTableInsertBAction;
	private Action cdrDefinitionTableInsertAAction;
	private Action cdrDefinitionTableCopyAction;
	private Action cdrDefinitionTablePasteAction;
	private Action cdrDefinitionTablePasteAddAction;
	private Action cdrDefinitionTablePasteIBAction;
	private Action cdrDefinitionTablePasteIAAction;
	private Action cdrDefinitionTableRemoveAction;
	
	/**
	 * Popup actions for the applicability table, built in initApplicabilityPanelActions. Each one
	 * overrides getTableModel to return whichever applicability model is current when it is
	 * called, not only the model it received at construction.
	 */
	private Action cdrApplicabilityTableAddAction;
	private Action cdrApplicabilityTableInsertBAction;
	private Action cdrApplicabilityTableInsertAAction;
	private Action cdrApplicabilityTableCopyAction;
	private Action cdrApplicabilityTablePasteAction;
	private Action cdrApplicabilityTablePasteAddAction;
	private Action cdrApplicabilityTablePasteIBAction;
	private Action cdrApplicabilityTablePasteIAAction;
	private Action cdrApplicabilityTableRemoveAction;
	private Action cdrApplicabilityTableResetPeriodAction;
	
	/**
	    * The content of table associated to the periods of applicability of a given CDR definition.
	    */
	   private ChmiSortableTableModel<CdrApplicability> applicabilityModel;
	   
	   /**
	    * Checkbox-style alternative to applicabilityModel. The two fields are never installed on
	    * the table together, and a field stays null until the preference first selects its type.
	    */
	   private ChmiSortableTableModel<CdrApplicability> applicabilityCheckboxesModel;
	   
	   /**
	    * Preference value that selects the checkbox model. Any other value, including null,
	    * selects applicabilityModel, because the comparison is made on this constant.
	    */
	   private static final String CHECKBOX_TABLE_TYPE = "Checkbox";
	   
	   /**
	    * Defines the different parameters used for the expansion task.
	    */
	   private ExpansionTaskParameters expansionTaskParameters;

	/**
	    * Access to the subpanel hosting the controlled UI.
	    * @return the panel.
	    */
	   protected abstract RtTrackPortionsDirectionPanel getCurrentPanel();

	   /**
	    * Return the portion collection of the controlled Route.
	    * @return the portion collection, possibly empty.
	    */
	   protected abstract RouteTrackPortion[] getPortion();

	   /**
	    * Receives the edited portion array from the portions table listener. The array is built
	    * from the model's original content, so its order does not depend on how the view is
	    * sorted.
	    */
	   protected abstract void setPortion(RouteTrackPortion[] portions);
	   
	   /**
	    * This id and the one from getToPointTableId are passed unchanged to the
	    * TrackPortionTableModel constructor in initPanel.
	    */
	   protected abstract String getFromPointTableId();
	   
	   protected abstract String getToPointTableId();

	   /**
	    * Must run before the other methods: every action field is assigned here (through
	    * initPanelActions and initApplicabilityPanelActions), and refreshPanelActionState
	    * dereferences all of them. The panel, the three tables and their listeners are wired once
	    * per controller.
	    */
	   protected void initPanel(RtEditionControllerImpl ctrl) {
	      RtTrackPortionsDirectionPanel panel = getCurrentPanel();
	      EnvTable applicabilityTable = panel.getApplicabilityTable();
	      // The preference is read once here to choose the applicability model;
	      // handlePreferenceEvent repeats the same branch whenever the preference later changes.
	      String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
	      if (CHECKBOX_TABLE_TYPE.equals(tableType)){
	    	  applicabilityCheckboxesModel = new CdrApplicabilityCheckBoxesTableModel(panel.getApplicabilityTable());
	          panel.getApplicabilityTable().setModel(applicabilityCheckboxesModel);
	          applicabilityCheckboxesModel.addTableModelListener(tableListener);
	      }else{
	    	  applicabilityModel = new CdrApplicabilityTableModel(panel.getApplicabilityTable(), ComplexModelObjectFactory.createPeriod(), this);
		      panel.getApplicabilityTable().setModel(applicabilityModel);
		      applicabilityModel.addTableModelListener(tableListener);   	  
	      }
	      // Widths are applied after setModel, so they affect the columns built for the model that
	      // was just installed.
	      adjustColumnWidths();
	      // Any change in the applicability selection only re-evaluates action enablement; nothing
	      // below that table depends on it.
	      applicabilityTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	         public void valueChanged(ListSelectionEvent e) {
	            refreshPanelActionState();
	         }
	      });
	      
	      EnvTable cdrTable = panel.getCdrInfoTable();
	      cdrTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	         public void valueChanged(ListSelectionEvent e) {
	            refreshPanelActionState();
	         }
	      });
	      // The listener is attached through cdrTable.getModel(), and later code casts that model
	      // to CdrDefinitionTableModel. Both rely on the newly created model being the one the
	      // table holds.
	      CdrDefinitionTableModel cdrModel = new CdrDefinitionTableModel(cdrTable);
	      cdrTable.getModel().addTableModelListener(tableListener);
	      
	      final EnvTable portionsTable = panel.getPortionsTable();
	      portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	         public void valueChanged(ListSelectionEvent e) {
	            refreshPanelActionState();
	         }
	      });
	      // As with the CDR model, the following listeners reach this model through
	      // portionsTable.getModel(), and the casts to TrackPortionTableModel depend on the table
	      // holding it.
	      TrackPortionTableModel portionsModel = new TrackPortionTableModel(ctrl, this, portionsTable, getFromPointTableId(), getToPointTableId());
	      portionsTable.getModel().addTableModelListener(tableListener);
	      // Reacts only to a single-row UPDATE event, that is, an edit to one portion. For
	      // example, an edit to row 3 gives firstRow == lastRow == 3, and the CDR table is
	      // reloaded from the portion currently selected. Inserts, deletes and multi-row updates
	      // are ignored here.
	      portionsTable.getModel().addTableModelListener(new TableModelListener() {
	    	  public void tableChanged(TableModelEvent e) {
                if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()) {
                    TrackPortionTableModel model = (TrackPortionTableModel)portionsTable.getModel();
                    int[] indices = model.getTable().getSelectedRows();
                    if (indices.length == 1) {
             	      // does not fill the dependencies when the refreshing process is ongoing !
           	     	  if (!isRefreshing())
                           	  fillCdr((RouteTrackPortion) model.getObjectAtVisibleRow(indices[0]));
            		} else
                        fillCdr(null);
                    refreshPanelActionState();
                }
			  }
	      });
	      // With exactly one portion selected, the CDR table is reloaded from it, unless a refresh
	      // is in progress. With no rows or several rows selected, the table is emptied through
	      // fillCdr(null), and this also happens during a refresh because the else branch has no
	      // guard.
	      portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
                    TrackPortionTableModel model = (TrackPortionTableModel)portionsTable.getModel();
					int[] indices = model.getTable().getSelectedRows();
					if (indices.length == 1) {              	    	
                           // does not fill the dependencies when the refreshing process is ongoing !
                        	  if (!isRefreshing())
                        		  fillCdr((RouteTrackPortion) model.getObjectAtVisibleRow(indices[0]));
                     		} else
                                fillCdr(null);
					refreshPanelActionState();
				}
	      });
	      // An edit to a single CDR row reloads the applicability table from the selected
	      // definition, so the child rows match the edited definition.
	      cdrTable.getModel().addTableModelListener(new TableModelListener() {
	    	  public void tableChanged(TableModelEvent e) {
	   		   if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()) {                     
		      		   fillApplicability(); 
		      		   refreshPanelActionState();
		      		 }
	   	  	  }
	   	   });
	      // Adjusting events are skipped so that a mouse drag reloads the applicability table
	      // once, when the selection settles, not on every intermediate row.
	      cdrTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    	  public void valueChanged(ListSelectionEvent e) {
	    		   // Ignore part of the events
	    		   if (e.getValueIsAdjusting()) {
	    		      return;
	    		   }
	   			   	    			   
	    		   fillApplicability();
	      		   refreshPanelActionState();
	    	   }
	      });

	      // Keeps a portion selected whenever the table has rows. If an edit or removal leaves
	      // nothing selected, row 0 is selected. That selection fires this chain of listeners
	      // again, including fillCdr for row 0.
	      portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    	  public void valueChanged(ListSelectionEvent e) {
	               // Ignore part of the events
	               if (e.getValueIsAdjusting()) {
	                  return;
	               }
	               // The re-selection fires valueChanged again, but the recursion stops because
	               // getSelectedRow then returns 0 rather than -1.
	               if ((portionsTable.getSelectedRow() == -1) && (portionsTable.getRowCount() > 0))
	               	  portionsTable.getSelectionModel().addSelectionInterval(0, 0);
	    	   }
		   });

	      // Same rule for the CDR table: if a non-empty table ends up with no selection, its first
	      // row is selected, which in turn reloads the applicability table.
	      cdrTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    	  public void valueChanged(ListSelectionEvent e) {
	               // Ignore part of the events
	               if (e.getValueIsAdjusting()) {
	                  return;
	               }
	               if ((cdrTable.getSelectedRow() == -1) && (cdrTable.getRowCount() > 0))
	               	  // If nothing is selected even if the table is not empty, then select the first row
	            	  cdrTable.getSelectionModel().addSelectionInterval(0, 0);
	    	   }
		   });

	      // The actions are built after the table models exist. initApplicabilityPanelActions
	      // reads getCurrentApplicabilityModel, so it needs the applicability model field assigned
	      // at the top of this method.
	      initPanelActions(portionsModel, cdrModel);
	      
	      initApplicabilityPanelActions();
	   }

	   /**
	    * Loads the CDR table for the given portion; a null portion gives an empty table. The prior
	    * refreshing flag is saved and restored instead of being reset to false, so a call nested
	    * inside an outer refresh does not lift the outer freeze.
	    */
	   private void fillCdr(RouteTrackPortion portion) {
           boolean refreshing = isRefreshing();
           // While the flag is set, listeners fired by setContent skip their nested fillCdr and
           // fillApplicability work.
           setRefreshing(true);
            RtTrackPortionsDirectionPanel panel = getCurrentPanel();
            ((CdrDefinitionTableModel)panel.getCdrInfoTable().getModel()).setContent(portion != null 
            		                                                       ? portion.getCdrDefinitions() 
            		                                                       : new CdrDefinition[0]);
            // The flag is restored before the first row is selected, so the selection listeners on
            // the CDR table run normally.
            setRefreshing(refreshing);
            // Select the first element in the Cdr table by default
            int index = panel.getCdrInfoTable().getRowCount() > 0 ? 0 : -1;
	        // An index of -1 turns into setSelectionInterval(-1, -1), which the default Swing
	        // selection model treats as clearing the selection; an empty table therefore ends with
	        // nothing selected.
	        panel.getCdrInfoTable().getSelectionModel().setSelectionInterval(index, index);
	        // Called directly, because choosing a selection equal to the current one fires no
	        // selection event, and the applicability table would otherwise keep stale rows.
	        fillApplicability();
	        // The applicability model is told the portion last, after the CDR content and
	        // selection have been updated.
	        informTableModelAboutPortionChange(portion);
	   }
	   
	   /**
	    * Mirrors the portion listener one level down. With exactly one CDR selected, the
	    * applicability table is filled from it, unless a refresh is in progress, in which case
	    * nothing changes. With zero or several rows selected, the table is emptied.
	    */
	   private void fillApplicability() {
		   CdrDefinitionTableModel model = (CdrDefinitionTableModel)getCurrentPanel().getCdrInfoTable().getModel();
           int[] indices = model.getTable().getSelectedRows();
           if (indices.length == 1) {              	    	
        	  if (!isRefreshing())
                  fillApplicability((CdrDefinition) model.getObjectAtVisibleRow(indices[0]));
         	} else   
              fillApplicability(null);
	   }
	   
	   /**
	    * Loads the applicability rows of the given definition; null gives an empty table. Unlike
	    * fillCdr, this method keeps the refreshing flag set through the selection of the first row
	    * and restores it only afterwards.
	    */
	   private void fillApplicability(CdrDefinition definition) {
	      // Freeze the editor
	      boolean refreshing = isRefreshing();
	      setRefreshing(true);

	      RtTrackPortionsDirectionPanel panel = getCurrentPanel();
	      
	 	  // The model is chosen at call time, so after a preference switch the content goes to the
	 	  // newly installed model.
	 	  getCurrentApplicabilityModel().setContent(definition != null 
		                                                       ? definition.getCdrApplicability() 
		                                                       : new CdrApplicability[0]);
	      // Select the first element in the table (in all cases) by default
	      int index = panel.getApplicabilityTable().getRowCount() > 0 ? 0 : -1;
		  panel.getApplicabilityTable().getSelectionModel().setSelectionInterval(index, index);

	      setRefreshing(refreshing);
	      // The model receives the definition after its rows have been replaced, so both stay in
	      // step.
	      informTableModelAboutDefinitionChange(definition);
	   }

	   @Override
	   public void refreshDetailViewState() {
	      boolean active = isActive();
	      RtTrackPortionsDirectionPanel panel = getCurrentPanel();
	      ((TrackPortionTableModel)panel.getPortionsTable().getModel()).setEditable(active && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      // getSelectedRow returns -1 when nothing is selected, so the test is false for an empty
	      // or unselected table.
	      boolean portionSelected = ((TrackPortionTableModel)panel.getPortionsTable().getModel()).getTable().getSelectedRow() >= 0;
	      ((CdrDefinitionTableModel)panel.getCdrInfoTable().getModel()).setEditable(active && portionSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()));
	      boolean cdrSelected = ((CdrDefinitionTableModel) panel.getCdrInfoTable().getModel()).getTable().getSelectedRow() >= 0;
	      ChmiSortableTableModel<CdrApplicability> model = getCurrentApplicabilityModel();
	      // The current applicability model is null if the preference names a model type that was
	      // never built, so editability is only set when one exists.
	      if(model!=null){
	    	  model.setEditable(active && cdrSelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()));
	      }
	      // The enabled state of the actions is recomputed after the editability flags, using the
	      // same selection and rights.
	      refreshPanelActionState();
	   }

	   @Override
	   @SuppressWarnings("unchecked")
	   protected boolean fillOrEmptyPanel() {
	      RtTrackPortionsDirectionPanel panel = getCurrentPanel();
	      EnvTable portionsTable = panel.getPortionsTable();
	      EnvTable cdrTable = panel.getCdrInfoTable();
	      EnvTable applicTable = panel.getApplicabilityTable();
	      if (getEnvObjectState() != null) {
	         ((TrackPortionTableModel) portionsTable.getModel()).setContent(getPortion());
	         // Select the first element in the table (in all cases) by default
	         int index = portionsTable.getRowCount() > 0 ? 0 : -1;
		     // Selecting row 0 fires the portion selection listeners, which call fillCdr and in
		     // turn fill the applicability table.
		     portionsTable.getSelectionModel().setSelectionInterval(index, index);
		     // For any route other than a TerminalProcedureRoute, the view column whose model
		     // index is 2 is removed, and the CDR model is configured with false; terminal
		     // procedure routes keep that column.
		     if(Route.discriminator(getObject())!=Route.Discriminator._env_rt_TerminalProcedureRoute){
		    	 TableColumn virLengthCol = null;
		    	 // The column is found by model index rather than by view position, because view
		    	 // positions shift when columns move or are removed. After an earlier call has
		    	 // removed it, nothing matches and the null check skips the removal.
		    	 for(int i=0;i<portionsTable.getColumnModel().getColumnCount();i++){
		    		 if(portionsTable.getColumnModel().getColumn(i).getModelIndex()==2){
		    			 virLengthCol = portionsTable.getColumnModel().getColumn(i);
		    		 }
		    	 }
		    	 if(virLengthCol!=null)portionsTable.removeColumn(virLengthCol);
		    	 ((CdrDefinitionTableModel)cdrTable.getModel()).configureTableModelForTerminalProcedure(false);
		     }else{
		    	 ((CdrDefinitionTableModel)cdrTable.getModel()).configureTableModelForTerminalProcedure(true);
		     } 
		     // Select the first element in the cdr table by default
				int indexCdr = cdrTable.getRowCount() > 0 ? 0 : -1;
				// The CDR and applicability selections are set again after the model has been
				// reconfigured, so each table that has rows ends with its first row selected.
				cdrTable.getSelectionModel().setSelectionInterval(indexCdr, indexCdr);
				
				// Select the first element in the applicability table by default
				int indexAppl = applicTable.getRowCount() > 0 ? 0 : -1;
				applicTable.getSelectionModel().setSelectionInterval(indexAppl, indexAppl);
		  }
	      return true;
	   }

	   /**
	    * Builds the portion and CDR actions. Both listeners share one rule: after any change, the
	    * table's full original content replaces the collection on the parent, and
	    * editionPerformed(false) reports the edit.
	    */
	   private void initPanelActions(ChmiSortableTableModel<RouteTrackPortion> portionsModel, CdrDefinitionTableModel permModel) {
	      TableActionListener<RouteTrackPortion> portionsListener = new TableActionListener<RouteTrackPortion>() {
	         public void elementsCopied() {
	            // After a copy, the user sees a confirmation and editability is refreshed; the
	            // data itself is unchanged.
	            showMessage("OK, copy completed");
	            refreshDetailViewState();
	         }

	         public void tableChanged(ChmiSortableTableModel<RouteTrackPortion> tableModel) {
	            List<RouteTrackPortion> list = tableModel.getOriginalContent();
	            // The whole list replaces the route's portion array, so additions, removals and
	            // reorderings all pass through this single call.
	            setPortion(list.toArray(new RouteTrackPortion[list.size()]));
	            editionPerformed(false);
	         }
	      };
	      // New portions take the period of the current state, so getEnvObjectState must be
	      // non-null whenever these actions run.
	      trackPortionTableAddAction = new AddAction<RouteTrackPortion>(portionsModel, portionsListener) {
	         private static final long serialVersionUID = 7894867428408377673L;

	         @Override
	         protected RouteTrackPortion createNewElement() {
	            return ComplexModelObjectFactory.createRouteTrackPortion(getEnvObjectState().getPeriod());
	         }
	      };
	      trackPortionTableInsertBAction = new InsertAction<RouteTrackPortion>(portionsModel, portionsListener, true) {
	         private static final long serialVersionUID = 4889494848795176410L;

	         @Override
	         protected RouteTrackPortion createNewElement() {
	            return ComplexModelObjectFactory.createRouteTrackPortion(getEnvObjectState().getPeriod());
	         }
	      };
	      trackPortionTableInsertAAction = new InsertAction<RouteTrackPortion>(portionsModel, portionsListener, false) {
	         private static final long serialVersionUID = 5494008272372547246L;

	         @Override
	         protected RouteTrackPortion createNewElement() {
	            return ComplexModelObjectFactory.createRouteTrackPortion(getEnvObjectState().getPeriod());
	         }
	      };
	      trackPortionTableCopyAction = new CopyAction<RouteTrackPortion>(portionsModel, portionsListener) {
	         private static final long serialVersionUID = 2093937241563928233L;

	         // Label shown to the user for the copied track portion rows.
	         protected String getFlavourVisualName() {
	            return "Track Portion(s)";
	         }
	      };
	      trackPortionTablePasteAction = new PasteAction<RouteTrackPortion>(portionsModel, portionsListener) {
	         private static final long serialVersionUID = 5718309991772913382L;

	         // Paste into the portions table accepts only the RouteTrackPortion flavour; the list
	         // is rebuilt on every call.
	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableRouteTrackPortion();
	         }
	      };
	      trackPortionTablePasteAddAction = new PasteAddAction<RouteTrackPortion>(portionsModel, portionsListener) {
	         private static final long serialVersionUID = -7256811431436689168L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableRouteTrackPortion();
	         }
	      };
	      trackPortionTablePasteIBAction = new PasteInsertAction<RouteTrackPortion>(portionsModel, portionsListener, true) {
	         private static final long serialVersionUID = -3947508892623896893L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableRouteTrackPortion();
	         }
	      };
	      trackPortionTablePasteIAAction = new PasteInsertAction<RouteTrackPortion>(portionsModel, portionsListener, false) {
	         private static final long serialVersionUID = 7847373666123835899L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableRouteTrackPortion();
	         }
	      };
	      trackPortionTableRemoveAction = new RemoveAction(portionsModel, portionsListener);
	      // Opens the detail view for the reference returned by getRef, within the controller's
	      // base context and data release.
	      trackPortionTableShowDetailAction = new ShowDetailAction() {
	         private static final long serialVersionUID = -9071155849032339291L;

	         public void actionPerformed(ActionEvent e) {
	            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), getRef());
	         }
	      };
	      // Expansion starts a foreground ExpandRouteTask for the selected portion. It uses an
	      // Expand sub-context, the state's vl portions and the route header, and the state must
	      // be an AbstractRouteState or the cast fails.
	      trackPortionTableExpandAction = new ExpandPortionAction(portionsModel) {
	    	  private static final long serialVersionUID = 3943077930133685092L;

	    	  @Override
	    	  public void actionPerformed(ActionEvent e) {
	    		  // getSelectedRow is a view index; getObjectAtVisibleRow maps it to the element
	    		  // as currently sorted.
	    		  int index = getTableModel().getTable().getSelectedRow();
	    		  RouteTrackPortion element = (RouteTrackPortion) getTableModel().getObjectAtVisibleRow(index);
	    		  launchForegroundTask(new ExpandRouteTask(getBaseContext().append(EnvContext.Expand), getDataRelease(), 
	    				                                   element, ((AbstractRouteState) getEnvObjectState()).getVlPortions(), (RouteHeader) getObjectRef()));
	    	  }
	      };
	      // Resetting a portion changes none of the portion's own fields. It applies the outer
	      // resetPeriod to every applicability of every CDR definition in the portion.
	      trackPortionTableResetPeriodAction = new ResetPeriodAction<RouteTrackPortion>(portionsModel, portionsListener) {
	    	  private static final long serialVersionUID = 729654974111105171L;

	    	  @Override
	    	  protected void resetPeriod(RouteTrackPortion element) {
	    		  for(CdrDefinition def : element.getCdrDefinitions()){
	 		    	 for(CdrApplicability appl : def.getCdrApplicability()){
	 		    		 AbstractRouteTrackPortionsDirectionPanelControllerImpl.this.resetPeriod(appl);
		 		     }
	 		     }
	    	  }
	      };
	      // Writes the CDR list back onto the portion selected in the portions table. The add
	      // action is enabled only when exactly one portion is selected, so there is a single
	      // target.
	      TableActionListener<CdrDefinition> asListener = new TableActionListener<CdrDefinition>() {
	         public void elementsCopied() {
	            showMessage("OK, copy completed");
	            refreshDetailViewState();
	         }

	         @SuppressWarnings("unchecked")
	         public void tableChanged(ChmiSortableTableModel<CdrDefinition> tableModel) {
	            ChmiSortableTableModel<RouteTrackPortion> rdTableModel = (ChmiSortableTableModel<RouteTrackPortion>) getCurrentPanel().getPortionsTable().getModel();
	            RouteTrackPortion rd = (RouteTrackPortion) rdTableModel.getObjectAtVisibleRow(rdTableModel.getTable().getSelectedRow());
	            List<CdrDefinition> list = tableModel.getOriginalContent();
	            // The new array replaces the portion's definitions outright, in the model's
	            // original order.
	            rd.setCdrDefinitions(list.toArray(new CdrDefinition[list.size()]));
	            editionPerformed(false);
	         }
	      };
	      // CDR definitions are created with the current state's period, just as new portions are.
	      cdrDefinitionTableAddAction = new AddAction<CdrDefinition>(permModel, asListener) {
	         private static final long serialVersionUID = 7718647046977815919L;

	         @Override
	         protected CdrDefinition createNewElement() {
	            return ComplexModelObjectFactory.createCdrDefinition(getEnvObjectState().getPeriod());
	         }
	      };
	      cdrDefinitionTableInsertBAction = new InsertAction<CdrDefinition>(permModel, asListener, true) {
	         private static final long serialVersionUID = -7901369690005145371L;

	         @Override
	         protected CdrDefinition createNewElement() {
	            return ComplexModelObjectFactory.createCdrDefinition(getEnvObjectState().getPeriod());
	         }
	      };
	      cdrDefinitionTableInsertAAction = new InsertAction<CdrDefinition>(permModel, asListener, false) {
	         private static final long serialVersionUID = 1330345769676883307L;

	         @Override
	         protected CdrDefinition createNewElement() {
	            return ComplexModelObjectFactory.createCdrDefinition(getEnvObjectState().getPeriod());
	         }
	      };
	      cdrDefinitionTableCopyAction = new CopyAction<CdrDefinition>(permModel, asListener) {
	         private static final long serialVersionUID = 6407421197420822133L;

	         protected String getFlavourVisualName() {
	            // Label shown to the user for copied CDR definition rows.
	            return "CDR Data";
	         }
	      };
	      cdrDefinitionTablePasteAction = new PasteAction<CdrDefinition>(permModel, asListener) {
	         private static final long serialVersionUID = -2369291175237215014L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableCdrDefinition();
	         }
	      };
	      cdrDefinitionTablePasteAddAction = new PasteAddAction<CdrDefinition>(permModel, asListener) {
	         private static final long serialVersionUID = 4428110412739187724L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableCdrDefinition();
	         }
	      };
	      cdrDefinitionTablePasteIBAction = new PasteInsertAction<CdrDefinition>(permModel, asListener, true) {
	         private static final long serialVersionUID = -5050252873677379200L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableCdrDefinition();
	         }
	      };
	      cdrDefinitionTablePasteIAAction = new PasteInsertAction<CdrDefinition>(permModel, asListener, false) {
	         private static final long serialVersionUID = -907950955161251517L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            return getAllowedFlavoursInTableCdrDefinition();
	         }
	      };
	      // Remove uses the same listener, so a deletion also writes the shortened list back to
	      // the portion.
	      cdrDefinitionTableRemoveAction = new RemoveAction<CdrDefinition>(permModel, asListener);
	   }

	   /**
	    * Register all Actions (from panel initialisation or from specific event) as popup to EnvTables.
	    */
	   @Override
	   protected void registerPopupActionsForComponents() {
		  // Registers the popup entries for each table in menu order. Every entry passes
		  // canUpdate() as its third argument except the expand action, which passes true.
		  registerPopupActionForComponent(trackPortionTableShowDetailAction, getCurrentPanel().getPortionsTable(), canUpdate());
		  registerPopupActionForComponent(trackPortionTableAddAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTableInsertBAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTableInsertAAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTableCopyAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTablePasteAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTablePasteAddAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTablePasteIBAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTablePasteIAAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTableResetPeriodAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTableExpandAction, getCurrentPanel().getPortionsTable(), true);
	      // A separator is placed before remove in each table's menu, setting it apart from the
	      // other actions.
	      registerPopupActionForComponent(new TActionSeparator(), getCurrentPanel().getPortionsTable(), canUpdate());
	      registerPopupActionForComponent(trackPortionTableRemoveAction, getCurrentPanel().getPortionsTable(), canUpdate());
	      
	      // The CDR table menu has the same layout as the portions menu, without show-detail,
	      // reset-period or expand entries.
	      registerPopupActionForComponent(cdrDefinitionTableAddAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTableInsertBAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTableInsertAAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTableCopyAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTablePasteAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTablePasteAddAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTablePasteIBAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTablePasteIAAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(new TActionSeparator(), getCurrentPanel().getCdrInfoTable(), canUpdate());
	      registerPopupActionForComponent(cdrDefinitionTableRemoveAction, getCurrentPanel().getCdrInfoTable(), canUpdate());
	      
	      // The applicability menu has the portions layout apart from show-detail and expand: it
	      // keeps reset-period and has no detail or expand entry.
	      registerPopupActionForComponent(cdrApplicabilityTableAddAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTableInsertBAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTableInsertAAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTableCopyAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTablePasteAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTablePasteAddAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTablePasteIBAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTablePasteIAAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTableResetPeriodAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(new TActionSeparator(), getCurrentPanel().getApplicabilityTable(), canUpdate());
	      registerPopupActionForComponent(cdrApplicabilityTableRemoveAction, getCurrentPanel().getApplicabilityTable(), canUpdate());
	   }

	   /**
	    * Builds the applicability actions. The listener writes the applicability list back onto
	    * the CDR definition selected in the CDR table, then reports the edit.
	    */
	   private void initApplicabilityPanelActions() {
	      TableActionListener<CdrApplicability> applListener = new TableActionListener<CdrApplicability>() {
	         public void elementsCopied() {
	            showMessage("OK, copy completed");
	            refreshDetailViewState();
	         }

	         @SuppressWarnings("unchecked")
	         public void tableChanged(ChmiSortableTableModel<CdrApplicability> tableModel) {
	            ChmiSortableTableModel<CdrDefinition> rdTableModel = (ChmiSortableTableModel<CdrDefinition>) getCurrentPanel().getCdrInfoTable().getModel();
	            CdrDefinition rd = (CdrDefinition) rdTableModel.getObjectAtVisibleRow(rdTableModel.getTable().getSelectedRow());
	            List<CdrApplicability> appsList = tableModel.getOriginalContent();
	            // The whole array replaces the selected definition's applicability, so removals
	            // and reorderings are kept.
	            rd.setCdrApplicability(appsList.toArray(new CdrApplicability[appsList.size()]));
	            editionPerformed(false);
	         }
	      };
	      // The constructor gets the model that is current now, while the getTableModel override
	      // returns the model current at each call, so the action follows a later preference
	      // switch.
	      cdrApplicabilityTableAddAction = new AddAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener) {
	         private static final long serialVersionUID = 2389549190606381033L;

	         @Override
	         protected CdrApplicability createNewElement() {
	            // New applicability entries take the current state's period.
	            return ComplexModelObjectFactory.createCdrApplicability(getEnvObjectState().getPeriod());
	         }
	         
	         protected ChmiSortableTableModel<CdrApplicability> getTableModel(){
	        	 return getCurrentApplicabilityModel();
	         }
	      };
	      cdrApplicabilityTableInsertBAction = new InsertAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener, true) {
	         private static final long serialVersionUID = 6800992186574547712L;

	         @Override
	         protected CdrApplicability createNewElement() {
	            return ComplexModelObjectFactory.createCdrApplicability(getEnvObjectState().getPeriod());
	         }
	         
	         protected ChmiSortableTableModel<CdrApplicability> getTableModel(){
	        	 return getCurrentApplicabilityModel();
	         }
	        
	      };
	      cdrApplicabilityTableInsertAAction = new InsertAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener, false) {
		     private static final long serialVersionUID = -1823606922443625293L;

		     @Override
	         protected CdrApplicability createNewElement() {
	            return ComplexModelObjectFactory.createCdrApplicability(getEnvObjectState().getPeriod());
	         }
	         
	         protected ChmiSortableTableModel<CdrApplicability> getTableModel(){
	        	 return getCurrentApplicabilityModel();
	         }
	      };
	      cdrApplicabilityTableCopyAction = new CopyAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener) {
		     private static final long serialVersionUID = -6508255430517364192L;

	         protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
					return getCurrentApplicabilityModel();
			 }
		     
	         protected String getFlavourVisualName() {
					// Label shown to the user for copied applicability rows.
					return "Applicability";
			 }
	      };
	      cdrApplicabilityTablePasteAction = new PasteAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener) {
		     private static final long serialVersionUID = 6117478190093845853L;

	         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
	            // Paste into the applicability table accepts only the CdrApplicability flavour.
	            return getAllowedFlavoursInTableCdrApplicability();
	         }
	         
	         protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
				return getCurrentApplicabilityModel();
			 }
	      };
	      cdrApplicabilityTablePasteAddAction = new PasteAddAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener) {
		    private static final long serialVersionUID = 81345071287374640L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableCdrApplicability();
			}
			
			protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
				return getCurrentApplicabilityModel();
			}
	      };
	      cdrApplicabilityTablePasteIBAction = new PasteInsertAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener, true) {
		    private static final long serialVersionUID = -6583323781462805712L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableCdrApplicability();
			}
			
			protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
				return getCurrentApplicabilityModel();
			}
	      };
	      cdrApplicabilityTablePasteIAAction = new PasteInsertAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener, false) {
		    private static final long serialVersionUID = -7039782409919859467L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableCdrApplicability();
			}
			
			protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
				return getCurrentApplicabilityModel();
			}
	      };
	      cdrApplicabilityTableRemoveAction = new RemoveAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener) {
		     private static final long serialVersionUID = 8375345801343081472L;

				protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
					return AbstractRouteTrackPortionsDirectionPanelControllerImpl.this.getCurrentApplicabilityModel();
				}
			};
				// Reset period delegates each element to the outer resetPeriod, so this table and
				// the portions table share one rule.
				cdrApplicabilityTableResetPeriodAction = new ResetPeriodAction<CdrApplicability>(getCurrentApplicabilityModel(), applListener) {
					private static final long serialVersionUID = 9132214541843823734L;

					@Override
					protected void resetPeriod(CdrApplicability element) {
						AbstractRouteTrackPortionsDirectionPanelControllerImpl.this.resetPeriod(element);
					}

					@Override
					protected ChmiSortableTableModel<CdrApplicability> getTableModel() {
						return AbstractRouteTrackPortionsDirectionPanelControllerImpl.this.getCurrentApplicabilityModel();
					}
				};
	   }
	   
	   /**
	    * Replaces an applicability's period with the current state's period, except when it holds
	    * the SUMMER or WINTER value of DstPeriodComboBox. Default entries are checked and set
	    * through getDefaultApplicability; other entries use the time frame of their applicability.
	    * For example, a non-default entry whose time frame equals WINTER is left unchanged, while
	    * any other time frame becomes getEnvObjectState().getPeriod().
	    */
	   protected void resetPeriod(CdrApplicability element){
		   if(element.getIsDefault()){
	   			if((DstPeriodComboBox.SUMMER.equals(element.getDefaultApplicability()))||
	   					(DstPeriodComboBox.WINTER.equals(element.getDefaultApplicability())))return;
	   			element.setDefaultApplicability(getEnvObjectState().getPeriod());
	   		}else{
	   			if((DstPeriodComboBox.SUMMER.equals(element.getApplicability().getTimeFrame()))||
	   					(DstPeriodComboBox.WINTER.equals(element.getApplicability().getTimeFrame())))return;
	   			element.getApplicability().setTimeFrame(getEnvObjectState().getPeriod());
	   		}
	   }
	   
	   /**
	    * Reads the preference on every call and returns the matching field. It may return null
	    * when that type of model was never created.
	    */
	   private ChmiSortableTableModel<CdrApplicability> getCurrentApplicabilityModel(){
		   String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
		   return CHECKBOX_TABLE_TYPE.equals(tableType) ? applicabilityCheckboxesModel : applicabilityModel;
	   }
	   
	   /**
	    * Each of these three methods returns a fresh single-element list with the one class
	    * accepted by paste into its table.
	    */
	   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableCdrApplicability() {
	      List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
	      list.add(CdrApplicability.class);
	      return list;
	   }

	   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableCdrDefinition() {
	      List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
	      list.add(CdrDefinition.class);
	      return list;
	   }
	   
	   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableRouteTrackPortion() {
	      List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
	      list.add(RouteTrackPortion.class);
	      return list;
	   }

	   @SuppressWarnings("unchecked")
	   private void refreshPanelActionState() {
	      boolean active = isActive();
	      boolean singlePortionSelected = getCurrentPanel().getPortionsTable().getSelectedRowCount() == 1;
	      boolean singleCdrSelected = getCurrentPanel().getCdrInfoTable().getSelectedRowCount() == 1;
	      boolean portionSelected = getCurrentPanel().getPortionsTable().getSelectedRow() >= 0;
	      boolean cdrSelected = getCurrentPanel().getCdrInfoTable().getSelectedRow() >= 0;
	      boolean applicabilitySelected = getCurrentPanel().getApplicabilityTable().getSelectedRow() >= 0;
	      // True only for live editing of a TerminalProcedureRoute. In that case every paste
	      // action and both reset-period actions are disabled, while add, insert, copy and remove
	      // still follow the usual rules. The cast to Object lets instanceof compile whatever the
	      // static type of getObject is.
	      boolean opsAndTerminalProcedure = (getEditionMode()==EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE) 
                                     	 && (getObject() != null) && ((Object) getObject() instanceof TerminalProcedureRoute);

	      // Show-detail depends only on isActive, not on any selection or right.
	      trackPortionTableShowDetailAction.setEnabled(isActive());
		  trackPortionTableAddAction.setEnabled(active && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      trackPortionTableInsertBAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      trackPortionTableInsertAAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      trackPortionTableCopyAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      trackPortionTablePasteAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()) && !opsAndTerminalProcedure);
	      trackPortionTablePasteAddAction.setEnabled(active && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()) && !opsAndTerminalProcedure);
	      trackPortionTablePasteIBAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()) && !opsAndTerminalProcedure);
	      trackPortionTablePasteIAAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()) && !opsAndTerminalProcedure);
	      trackPortionTableRemoveAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      // Expansion checks no edition right. It needs only an active controller, a selected
	      // portion and an object that is not being created.
	      trackPortionTableExpandAction.setEnabled(active && portionSelected && !isCreating());
	      trackPortionTableResetPeriodAction.setEnabled(active && portionSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()) && !opsAndTerminalProcedure);
	      
	      // CDR actions test singlePortionSelected (exactly one portion), whereas the portion
	      // actions use portionSelected (at least one).
	      cdrDefinitionTableAddAction.setEnabled(active && singlePortionSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()));
	      cdrDefinitionTableInsertBAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()));
	      cdrDefinitionTableInsertAAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()));
	      // Copy in the CDR table, and likewise in the applicability table, checks the
	      // ROUTE_TRACK_PORTIONS right rather than the table's own right.
	      cdrDefinitionTableCopyAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      cdrDefinitionTablePasteAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrDefinitionTablePasteAddAction.setEnabled(active && singlePortionSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrDefinitionTablePasteIBAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrDefinitionTablePasteIAAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrDefinitionTableRemoveAction.setEnabled(active && singlePortionSelected && cdrSelected && RtRights.getRight("CDR_DEFINITION", getEditionMode()));
	      
	      // Applicability actions need exactly one CDR selected. Actions that act on an existing
	      // row also need an applicability row selected.
	      cdrApplicabilityTableAddAction.setEnabled(active && singleCdrSelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()));
	      cdrApplicabilityTableInsertBAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()));
	      cdrApplicabilityTableInsertAAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()));
	      cdrApplicabilityTableCopyAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("ROUTE_TRACK_PORTIONS", getEditionMode()));
	      cdrApplicabilityTablePasteAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrApplicabilityTablePasteAddAction.setEnabled(active && singleCdrSelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrApplicabilityTablePasteIBAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrApplicabilityTablePasteIAAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()) && !opsAndTerminalProcedure);
	      cdrApplicabilityTableRemoveAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()));
	      cdrApplicabilityTableResetPeriodAction.setEnabled(active && singleCdrSelected && applicabilitySelected && RtRights.getRight("CDR_APPLICABILITY", getEditionMode()) && !opsAndTerminalProcedure);
	   }

		/**
		 * Shows the outcome of a CDR expansion. A failed status produces an error prompt carrying
		 * the status description, or an empty text when there is none. Otherwise a result dialog
		 * is filled with the expanded periods as daily or weekly rows, sorted on a column that is
		 * then hidden from the view.
		 */
		public void displayExpandedApplicability(RouteHeader reference, final Period period, final CdrExpandResult result, boolean dailyExpansionMode,
				RouteTrackPortion portion) {
			if (!result.getStatus().getStatus()) {
				notifyMessage(MessageLevel.ERROR, "Error", "", result.getStatus().getDescription() != null ? result.getStatus().getDescription(): "", PromptOptions.OK);
			} else {
				final EnvDateTimeFormat format = new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");

				final RouteExpandResultDialog dialog = new RouteExpandResultDialog(DesktopManager.getInstance().getDesktopFrame());
				//Allow to listen to preferences changes
				PreferenceListener listener = new PreferenceListener() {
					public <T> void preferenceChanged(PreferenceKey<T> key, T oldValue, T newValue) {
							if (key.equals(EnvPreferences.CUSTOM_STRIPES_IN_TABLE_COLOR)) {
							dialog.repaint();
							}
						}
				};
				// Swing delivers windowClosed after the dialog is disposed, so the preference
				// listener stays registered until then and no longer.
				dialog.addWindowListener(new WindowAdapter() {
				    @Override
					public void windowClosed(WindowEvent e) {
				    	//Remove the listener as we are releasing the dialog
				           PreferenceService.removePreferenceListener(listener);
				    }
				});
				PreferenceService.addPreferenceListener(EnvPreferences.CUSTOM_STRIPES_IN_TABLE_COLOR, listener);
				
				// Opens the detail of the country unit in the result. It reports itself enabled
				// only while that reference is valid, whatever the flag set on the next line.
				Action countryShowDetailAction = new AbstractShowDetailAction() {
					private static final long serialVersionUID = -8903715235757688167L;

					public void actionPerformed(ActionEvent e) {
						ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), result.getCountryUnit());
					}

					public boolean isEnabled() {
						return super.isEnabled() && isEnvObjectRefValid(result.getCountryUnit());
					}
				};
				countryShowDetailAction.setEnabled(true);
				// A popup menu is created on the country field if it has none, then the action is
				// added to it directly and is also registered through
				// registerPopupActionForComponent.
				if (dialog.getCountryTextField().getComponentPopupMenu() == null)
					dialog.getCountryTextField().setComponentPopupMenu(new JPopupMenu());
				dialog.getCountryTextField().getComponentPopupMenu().add(countryShowDetailAction);
				registerPopupActionForComponent(countryShowDetailAction, dialog.getCountryTextField(), true);
				EnvTable table = dialog.getApplicabilityTable();
				// Daily mode gives one row per daily period. The rows are sorted ascending on
				// model column 8, and model columns 8 and 9 are then hidden from the view, so
				// sorting still uses data the user does not see.
				if (dailyExpansionMode) {
					CdrDailyAvailabilityTableModel model = new CdrDailyAvailabilityTableModel(table);
					model.setContent(convertToDaily(result.getCdrDefinitions()));
					model.setSorting(8, ChmiSortableTableModel.SortingOrder.INC);
					// make columns readable
					//Period
					table.getColumnModel().getColumn(0).setMaxWidth(60);
					//Cat
					table.getColumnModel().getColumn(1).setMaxWidth(40);
					//FL
					table.getColumnModel().getColumn(2).setMaxWidth(40);
					//From
					table.getColumnModel().getColumn(4).setMaxWidth(90);
					//From
					table.getColumnModel().getColumn(5).setMaxWidth(60);
					//To
					table.getColumnModel().getColumn(6).setMaxWidth(90);
					//To
					table.getColumnModel().getColumn(7).setMaxWidth(50);
					
					// hide forbidden columns
					TableColumn hiddenCol = null;
					TableColumn hiddenCol2 = null;
					// Columns are located by model index. Both must be present before either is
					// removed, so a table missing one of them keeps both visible.
					for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
						if (table.getColumnModel().getColumn(i).getModelIndex() == 8)
							hiddenCol = table.getColumnModel().getColumn(i);
						if (table.getColumnModel().getColumn(i).getModelIndex() == 9)
							hiddenCol2 = table.getColumnModel().getColumn(i);
					}
					if (hiddenCol != null && hiddenCol2 != null) {
						table.removeColumn(hiddenCol2);
						table.removeColumn(hiddenCol);
					}
				} else {
					// Weekly mode sorts ascending on model column 6 and hides model columns 6 and
					// 7 in the same way.
					CdrWeeklyAvailabilityTableModel model = new CdrWeeklyAvailabilityTableModel(table);
					model.setContent(convertToWeekly(result.getCdrDefinitions()));
					model.setSorting(6, ChmiSortableTableModel.SortingOrder.INC);
					//Period
					table.getColumnModel().getColumn(0).setMaxWidth(60);
					//Cat
					table.getColumnModel().getColumn(1).setMaxWidth(40);
					//FL
					table.getColumnModel().getColumn(2).setMaxWidth(40);
					//From
					table.getColumnModel().getColumn(4).setMaxWidth(60);
					//Time Pattern
					table.getColumnModel().getColumn(5).setPreferredWidth(150);
					table.getColumnModel().getColumn(5).setMaxWidth(150);
					
					// hide forbidden columns
					TableColumn hiddenCol = null;
					TableColumn hiddenCol2 = null;
					for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
						if (table.getColumnModel().getColumn(i).getModelIndex() == 6)
							hiddenCol = table.getColumnModel().getColumn(i);
						if (table.getColumnModel().getColumn(i).getModelIndex() == 7)
							hiddenCol2 = table.getColumnModel().getColumn(i);
					}
					if (hiddenCol != null && hiddenCol2 != null) {
						table.removeColumn(hiddenCol2);
						table.removeColumn(hiddenCol);
					}
				}
				
				// The id label is filled only for EnRoute or TerminalProcedureRoute objects; for
				// any other route it keeps its existing text.
				if ((Object) getObject() instanceof EnRoute) dialog.getIdLabel().setText( ((EnRoute) (Object) getObject()).getIcaoId());
				else if ((Object) getObject() instanceof TerminalProcedureRoute) dialog.getIdLabel().setText( ((TerminalProcedureRoute) (Object) getObject()).getIcaoId());
				// Both ends of the period are printed with the pattern yyyy/MM/dd HH:mm:ss.
				dialog.getPeriodLabel().setText("Start: " + format.format(period.getStart()) + ", End: " + format.format(period.getEnd()));
				dialog.getCountryTextField().setText(EnvObjectHeaderHelper.getBusinessId(result.getCountryUnit()));
				// The from and to labels show the business ids of the portion's first and last
				// points, so portion must be non-null when the status succeeds.
				dialog.getFromLabel().setText(EnvObjectHeaderHelper.getBusinessId(portion.getFirstPoint()));
				dialog.getToLabel().setText(EnvObjectHeaderHelper.getBusinessId(portion.getLastPoint()));
				dialog.setVisible(true);
			}
		}

		/**
	      * Displays the dialog to select the expansion settings (period and mode).
	      * @return the parameters for expanding routes
	    */
		public ExpansionTaskParameters displayExpansionParametersDialog() {
			 // Shows a modal dialog to choose the expansion period and mode, and stores the choice
			 // in expansionTaskParameters for getExpansionMode to read. OK accepts only periods
			 // whose start is strictly before their end. For example, equal start and end times
			 // produce an "Invalid period" error and the dialog stays open. If the window is
			 // closed without a valid OK, no time frame is set on the returned parameters.
			 final ExpansionTaskParameters expansionParameters = new ExpansionTaskParameters();
		     Frame owner = DesktopManager.getInstance().getDesktopFrame();
		     final JDialog dlg = new JDialog(owner);
		     // The default period is derived from the current data release; the Default button
		     // puts it back into the panel.
		     final Period defaultPeriod = RouteHelper.getExpansionDefaultPeriod(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease());
		     final PeriodAndViewModeSelectionPanel panel = new PeriodAndViewModeSelectionPanel();
		     panel.setPeriod(defaultPeriod);
		     JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		     // OK Button
		     btnPanel.add(new JButton(new AbstractAction("OK") {
		    	 private static final long serialVersionUID = -1637347296150229936L;
		         public void actionPerformed(ActionEvent e) {
		            Period selected = panel.getPeriod();
		            if (selected.getStart().getTime() < selected.getEnd().getTime()) {
		               expansionParameters.setTimeFrame(selected);
		               dlg.dispose();
		            } else {
		               notifyMessage(MessageLevel.ERROR, "Error", "", "Invalid period", PromptOptions.OK);
		            }
		            // The mode is copied on every OK press, including a press rejected for an
		            // invalid period.
		            expansionParameters.setExpandAsDaily(panel.getViewAsDailyPeriodsOptionPanel().getSelected());
		         }
		      }));
		      // Default Button
		      btnPanel.add(new JButton(new AbstractAction("Default") {
		         private static final long serialVersionUID = -851377110576220770L;

			     public void actionPerformed(ActionEvent e) {
		            panel.setPeriod(defaultPeriod);
		         }
		      }));
		      // The checkbox starts selected when the stored preference equals "Days". The
		      // preference must therefore hold a non-null String.
		      panel.getViewAsDailyPeriodsOptionPanel().setSelected(((String) PreferenceService.getValue(EnvPreferences.PREFERRED_EXPANSION_METHOD)).equals("Days"));
		         
		      // Each toggle is saved to the preference immediately, as "Days" or "Weeks", even if
		      // the dialog is later closed without OK.
		      panel.getViewAsDailyPeriodsOptionPanel().addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent event) {
					if(panel.getViewAsDailyPeriodsOptionPanel().getSelected())PreferenceService.setValue(EnvPreferences.PREFERRED_EXPANSION_METHOD, "Days");
					else PreferenceService.setValue(EnvPreferences.PREFERRED_EXPANSION_METHOD, "Weeks");
				}
		      });
		      dlg.getContentPane().setLayout(new BorderLayout());
		      dlg.getContentPane().add(panel, BorderLayout.CENTER);
		      dlg.getContentPane().add(btnPanel, BorderLayout.SOUTH);
		      dlg.setLocationRelativeTo(owner);
		      dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		      // Because the dialog is modal, setVisible blocks until it is disposed, so the field
		      // assignment below sees the final choice.
		      dlg.setModal(true);
		      dlg.setSize(520, 120);
		      dlg.setTitle("Select period");
		      dlg.setVisible(true);			
			  expansionTaskParameters = expansionParameters;
			  return expansionParameters;
		}
		
		/**
		 * Reads the mode from the last dialog shown. A dialog must have been shown first, or
		 * expansionTaskParameters is still null.
		 */
		public boolean getExpansionMode(){
			return expansionTaskParameters.getExpandAsDaily();
		}
		
		public Period getExpansionPeriod(){
			// Each call shows the dialog again, so getExpansionMode afterwards returns the mode
			// from this same dialog.
			displayExpansionParametersDialog();
			return expansionTaskParameters.getTimeFrame();
		}
		
		/**
		 * Flattens the definitions into one row per daily period of each definition's expanded
		 * applicability. Each row copies the definition's category and FL range and the period's
		 * time frame and pattern. For example, two definitions with 3 and 1 daily periods give 4
		 * rows. A null array gives an empty array.
		 */
		private static CdrDailyAvailabilityEntry[] convertToDaily(CdrDefinition[] defs) {
			if (defs == null) return new CdrDailyAvailabilityEntry[0];
			List<CdrDailyAvailabilityEntry> entries = new ArrayList<CdrDailyAvailabilityEntry>();
			for (int i = 0; i < defs.length; i++) {
				for (int j = 0; j < defs[i].getExpandedApplicability().getDpApplicability().length; j++) {
					CdrDailyAvailabilityEntry entry = new CdrDailyAvailabilityEntry();
					entry.setCategory(defs[i].getCategory());
					entry.setTimeFrame(defs[i].getExpandedApplicability().getDpApplicability()[j].getTimeFrame());
					entry.setTimePattern(defs[i].getExpandedApplicability().getDpApplicability()[j].getTimePattern());
					entry.setRange(defs[i].getFlRange());
					entries.add(entry);
				}
			}
			CdrDailyAvailabilityEntry[] entriesArray = new CdrDailyAvailabilityEntry[entries.size()];
			entries.toArray(entriesArray);
			return entriesArray;
		}
		
		
		/**
		 * Does the same for weekly periods, drawing the rows from getWpApplicability instead of
		 * getDpApplicability.
		 */
		private static CdrWeeklyAvailabilityEntry[] convertToWeekly(CdrDefinition[] defs) {
			if (defs == null) return new CdrWeeklyAvailabilityEntry[0];
			List<CdrWeeklyAvailabilityEntry> entries = new ArrayList<CdrWeeklyAvailabilityEntry>();
			for (int i = 0; i < defs.length; i++) {
				for (int j = 0; j < defs[i].getExpandedApplicability().getWpApplicability().length; j++) {
					CdrWeeklyAvailabilityEntry entry = new CdrWeeklyAvailabilityEntry();
					entry.setCategory(defs[i].getCategory());
					entry.setTimeFrame(defs[i].getExpandedApplicability().getWpApplicability()[j].getTimeFrame());
					entry.setTimePattern(defs[i].getExpandedApplicability().getWpApplicability()[j].getTimePattern());
					entry.setRange(defs[i].getFlRange());
					entries.add(entry);
				}
			}
			
			CdrWeeklyAvailabilityEntry[] entriesArray = new CdrWeeklyAvailabilityEntry[entries.size()];
			entries.toArray(entriesArray);
			return entriesArray;
		}
		
		/**
		 * The checkbox layout caps view columns 1 to 13 at 30 pixels and leaves column 0
		 * unchanged, so that table needs at least 14 columns. The other layout sets only columns 0
		 * to 7 and leaves any further columns at their defaults.
		 */
		private void adjustColumnWidths(){
			RtTrackPortionsDirectionPanel periodsPanel = getCurrentPanel();
			EnvTable table = periodsPanel.getApplicabilityTable();
			
			String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
			
			if (CHECKBOX_TABLE_TYPE.equals(tableType)){
				for (int i = 1; i < 14; i++) {
					table.getColumnModel().getColumn(i).setMaxWidth(30);
					table.getColumnModel().getColumn(i).setWidth(30);				
				}
			}else{
				//Time Pattern
				table.getColumnModel().getColumn(0).setMaxWidth(160);
				table.getColumnModel().getColumn(0).setPreferredWidth(160);
				//Permanent
				table.getColumnModel().getColumn(1).setMaxWidth(30);
				table.getColumnModel().getColumn(1).setWidth(30);
				//open
				table.getColumnModel().getColumn(2).setMaxWidth(30);
				table.getColumnModel().getColumn(2).setWidth(30);
				//Annual Period
				table.getColumnModel().getColumn(3).setMaxWidth(70);
				table.getColumnModel().getColumn(3).setPreferredWidth(70);
				//Mon
				table.getColumnModel().getColumn(4).setMaxWidth(30);
				table.getColumnModel().getColumn(4).setWidth(30);
				//Tue
				table.getColumnModel().getColumn(5).setMaxWidth(30);
				table.getColumnModel().getColumn(5).setWidth(30);
				//Wed
				table.getColumnModel().getColumn(6).setMaxWidth(30);
				table.getColumnModel().getColumn(6).setWidth(30);
				//Thu
				table.getColumnModel().getColumn(7).setMaxWidth(30);
				table.getColumnModel().getColumn(7).setWidth(30);
				
			}
			
			
		}
		
		/**
		 * Delegates to the inherited state accessor and makes it public on this class.
		 */
		public EnvObjectState getEnvObjectState() {
			return super.getEnvObjectState();
		}
		
		/**
	     * Selects and highlights in the view the rows involved in the given {@link ValidationContext}.
	     * @param error the {@link ValidationContext} to highlight.
	     * @return always <code>true</code>.
	     */
		public boolean highlight(ValidationContext error) {
			RtTrackPortionsDirectionPanel panel = getCurrentPanel();
			if (error.getItems().length > 0) {
				String firstProperty = error.getItems()[0].getPropertyName();
				// The path is expected as states, attributes, then track portion down or up; paths
				// with fewer than three items leave the view untouched.
				if (firstProperty.equals("states")
					&& error.getItems().length > 2
					&& error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)
					&& (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown) 
							|| error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnTrackPortionUp))
				){
					if (error.getItems().length > 3) {
						// The fourth item is compared only with the TrackPortionDown constants,
						// whichever direction the third item named.
						if (error.getItems()[3].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown_CdrDefinitions)) {
							// Select the portion, the cdr and the erroneous applicability
							int involvedPortion = error.getItems()[2].getRank();						
							int involvedCdr = error.getItems()[3].getRank();
							
							panel.getPortionsTable().getSelectionModel().setSelectionInterval(involvedPortion, involvedPortion);
							panel.getCdrInfoTable().getSelectionModel().setSelectionInterval(involvedCdr, involvedCdr);
							
							// With a fifth item naming applicabilities, that applicability row is
							// highlighted. With any other fifth item, or none, the CDR row is
							// highlighted instead.
							if(error.getItems().length>4){
								if(error.getItems()[4].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown_CdrDefinitions_Applicabilities)){							 
									int involvedApplicability = error.getItems()[4].getRank();
									panel.getApplicabilityTable().getSelectionModel().setSelectionInterval(involvedApplicability, involvedApplicability);
									panel.getApplicabilityTable().highlight(new int[] {involvedApplicability});
								}else panel.getCdrInfoTable().highlight(new int[] {involvedCdr});
								
							}else{
								panel.getCdrInfoTable().highlight(new int[] {involvedCdr});
							}
						} else if (error.getItems()[3].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown_EndPoint)) {
							// Highlight the portions table
							panel.getPortionsTable().highlight();
						} else if (error.getItems()[3].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown_StartPoint)) {
                            // Highlight the portions table
                            panel.getPortionsTable().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown_Length)) {
							// Highlight the portions table
							panel.getPortionsTable().highlight();
						} 
					} else {						
						// Select the involved portion if known
						int involvedPortion = error.getItems()[2].getRank();			
						// A rank of -1 means the portion is unknown, so the whole portions table
						// is highlighted instead of a single row.
						if (involvedPortion != -1) {
							panel.getPortionsTable().getSelectionModel().setSelectionInterval(involvedPortion, involvedPortion);
							panel.getPortionsTable().highlight(new int[] {involvedPortion});
						} else {
                            panel.getPortionsTable().highlight();
                        }
					}	
				}				
			}
			return true;
		}

		/**
		 * Replaces the first point (isFrom true) or the last point of the portion at the given
		 * view row. It then selects that row, which runs the portion selection listeners.
		 */
		void updatePointAt(boolean isFrom, EnvObjectHeader newRef, int row) {
			if (isFrom) {
				((RouteTrackPortion)((TrackPortionTableModel) getCurrentPanel().getPortionsTable().getModel()).getObjectAtVisibleRow(row)).setFirstPoint(newRef);
				getCurrentPanel().getPortionsTable().getSelectionModel().setSelectionInterval(row, row);
			} else {
				((RouteTrackPortion)((TrackPortionTableModel) getCurrentPanel().getPortionsTable().getModel()).getObjectAtVisibleRow(row)).setLastPoint(newRef);
				getCurrentPanel().getPortionsTable().getSelectionModel().setSelectionInterval(row, row);
			}
		}
		
		/**
		 * Passes the portion to whichever applicability model is current. A null model matches
		 * neither instanceof test and is skipped.
		 */
		protected void informTableModelAboutPortionChange(RouteTrackPortion portion){
			ChmiSortableTableModel<CdrApplicability> model = getCurrentApplicabilityModel();
			if (model instanceof CdrApplicabilityCheckBoxesTableModel)
				((CdrApplicabilityCheckBoxesTableModel) model).setPortion(portion);
			else if (model instanceof CdrApplicabilityTableModel)
				((CdrApplicabilityTableModel) model).setPortion(portion);
		}
		
		/**
		 * Passes the definition to the current applicability model in the same way, after
		 * fillApplicability has loaded its rows.
		 */
		protected void informTableModelAboutDefinitionChange(CdrDefinition definition){
			ChmiSortableTableModel<CdrApplicability> model = getCurrentApplicabilityModel();
			if (model instanceof CdrApplicabilityCheckBoxesTableModel)
				((CdrApplicabilityCheckBoxesTableModel) model).setDefinition(definition);
			else if (model instanceof CdrApplicabilityTableModel)
				((CdrApplicabilityTableModel) model).setDefinition(definition);
		}
		
		/**
		 * Position of the point in the complete track, as computed by RouteHelper. The state must
		 * be a RouteState for the cast to succeed.
		 */
		public int getSequenceNumber(EnvObjectHeader id){
			return RouteHelper.getSequenceInTrack(id, ((RouteState)getEnvObjectState()).getCompleteTrack());
		}
		
		/**
		 * Returns the complete-track points from the portion's first point to its last, both
		 * included, walking backwards when the first point comes later in the track. For example,
		 * indexes 5 and 2 give track[5], track[4], track[3], track[2]. A negative index for either
		 * point gives an empty array.
		 */
		public RoutePointRef[] getTrackPortionPoints(int positionInVisibleModel) {
			RouteTrackPortion portion = (RouteTrackPortion)((TrackPortionTableModel) getCurrentPanel().getPortionsTable().getModel()).getObjectAtVisibleRow(positionInVisibleModel);
			int firstIndex = getSequenceNumber(portion.getFirstPoint());
			int lastIndex = getSequenceNumber(portion.getLastPoint());
			List<RoutePointRef> refs = new ArrayList<RoutePointRef>();
			if (firstIndex >=0 && lastIndex >=0) {
				if (firstIndex > lastIndex) {
					for(int i = firstIndex; i >= lastIndex; i--) {
						if(i!=-1)refs.add(((RouteState)getEnvObjectState()).getCompleteTrack()[i]);
					}
				} else {
					for(int i = firstIndex; i <= lastIndex; i++) {
						 if(i!=-1)refs.add(((RouteState)getEnvObjectState()).getCompleteTrack()[i]);
					}
				}
			}
			
			return refs.toArray(new RoutePointRef[refs.size()]);
		}
		
	   /**
	    * Only the applicability table type preference is of interest, so handlePreferenceEvent is
	    * expected to see only that key.
	    */
	   protected PreferenceKey<?>[] getPreferencesOfInterest() {
	      return new PreferenceKey<?>[] {EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE};
	   }
		
	   /**
	    * On a change of table type, a new model of the chosen kind is built and installed, the
	    * shared tableListener is attached and the widths are reapplied. fillOrEmptyPanel then
	    * reloads the tables so the new model gets content. The applicability actions follow the
	    * change through their getTableModel overrides.
	    */
	   protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
	      RtTrackPortionsDirectionPanel periodsPanel = getCurrentPanel();
	      if (key.equals(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE)) {
			      if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
			    	 applicabilityCheckboxesModel = new CdrApplicabilityCheckBoxesTableModel(periodsPanel.getApplicabilityTable());
			         periodsPanel.getApplicabilityTable().setModel(applicabilityCheckboxesModel);
			         applicabilityCheckboxesModel.addTableModelListener(tableListener);
			      }else{
			    	 applicabilityModel = new CdrApplicabilityTableModel(periodsPanel.getApplicabilityTable(), ComplexModelObjectFactory.createPeriod(), this);
			         periodsPanel.getApplicabilityTable().setModel(applicabilityModel);
			         applicabilityModel.addTableModelListener(tableListener);
			      }
			      adjustColumnWidths();
			      this.fillOrEmptyPanel();
			}

		}
		
	 /**
	  * Period of the current state; there must be a state, or the call fails on null.
	  */
	 public Period getStatePeriod() {
		return this.getEnvObjectState().getPeriod();
	 }
}
