/*
 * Runs the "CDR Info" tab of an airspace detail view, which holds three tables of CdrInfo rows
 * (nearby, offload and excluded), each with its own set of ten popup actions. initPanel builds a
 * CdrTableModel for each table and hooks up selection listeners, then calls initCdrPanelActions to
 * create the actions; all of them share one TableActionListener. That listener writes each edited
 * table back into the matching array of the RsaState or RsagState returned by getEnvObjectState.
 * fillOrEmptyPanel loads those arrays into the table models, refreshDetailViewState sets
 * editability from activity and rights, and every selection change re-runs
 * refreshCdrPanelActionState. The action fields stay null until initPanel has run, so the refresh
 * and popup-registration methods depend on it running first.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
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
import selveria.cfmu.chmi.view.env.as.AsCdrInfoPanel;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Binds the generic base controller to Airspace objects, their AirspaceHeader and AirspaceState;
 * the state actually handled here is narrowed at run time to RsaState or RsagState.
 */
public class CdrInfoPanelController extends EnvObjectPanelController<Airspace,AirspaceHeader,AirspaceState,UIControllerStub>
{

	/**
	 * Actions for the offload table. They are assigned only in initCdrPanelActions and read by
	 * refreshCdrPanelActionState and registerPopupActionsForComponents.
	 */
	private Action offCdrTableShowDetailAction;
	private Action offCdrTableAddAction;
	private Action offCdrTableInsertBAction;
	private Action offCdrTableInsertAAction;
	private Action offCdrTableCopyAction;
	private Action offCdrTablePasteAction;
	private Action offCdrTablePasteAddAction;
	private Action offCdrTablePasteIBAction;
	private Action offCdrTablePasteIAAction;
	private Action offCdrTableRemoveAction;

	/**
	 * Actions for the nearby table, laid out the same way as the offload group: show detail, add,
	 * the B and A insert variants, copy, paste, paste-add, the B and A paste-insert variants, and
	 * remove.
	 */
	private Action nrbCdrTableShowDetailAction;
	private Action nrbCdrTableAddAction;
	private Action nrbCdrTableInsertBAction;
	private Action nrbCdrTableInsertAAction;
	private Action nrbCdrTableCopyAction;
	private Action nrbCdrTablePasteAction;
	private Action nrbCdrTablePasteAddAction;
	private Action nrbCdrTablePasteIBAction;
	private Action nrbCdrTablePasteIAAction;
	private Action nrbCdrTableRemoveAction;

	/**
	 * Actions for the excluded table, in the same layout as the other two groups.
	 */
	private Action excCdrTableShowDetailAction;
	private Action excCdrTableAddAction;
	private Action excCdrTableInsertBAction;
	private Action excCdrTableInsertAAction;
	private Action excCdrTableCopyAction;
	private Action excCdrTablePasteAction;
	private Action excCdrTablePasteAddAction;
	private Action excCdrTablePasteIBAction;
	private Action excCdrTablePasteIAAction;
	private Action excCdrTableRemoveAction;


	// ======================================================================
	// ACTIONS 
	// ======================================================================

	protected void initCdrPanelActions(CdrTableModel nrbModel, CdrTableModel offModel, CdrTableModel excModel)
	{
		// This action listener is called for all 3 tables, and dispatches the new content
		// to the state attribute matching the changed table.
		TableActionListener<CdrInfo> listener =
			new TableActionListener<CdrInfo>() {

				// After a copy, refreshDetailViewState recomputes table editability and the
				// enabled flags of all thirty actions from the current selection and rights.
				public void elementsCopied() {
					showMessage("OK, copy completed");
					refreshDetailViewState();
				}

				// Works out which table changed by comparing model references with ==, not equals,
				// against the models currently set on the three panel tables. If the state is
				// neither RsaState nor RsagState, or the model matches no table, nothing is
				// stored. editionPerformed(false) is still called in both cases.
				public void tableChanged(ChmiSortableTableModel<CdrInfo> tableModel) {
					List<CdrInfo> list = tableModel.getOriginalContent();
					// Takes a snapshot of the model's getOriginalContent list as an array, because
					// the state setters take CdrInfo[]. An empty table yields a zero-length array,
					// not null.
					CdrInfo[] cdrs = (CdrInfo[]) list.toArray(new CdrInfo[list.size()]);
					if (getEnvObjectState () instanceof RsaState) {
						// The nearby, offload and excluded tables feed setNearbyCDRs,
						// setOffloadCDRs and setNotAffectedCdrs respectively, the same pairing
						// fillOrEmptyPanel uses when it reads the arrays back.
						if (tableModel == ((AsDetailPanel) view).getCdrInfoPanel().getNearbyTable().getModel()) {
							((RsaState) getEnvObjectState ()).setNearbyCDRs(cdrs);
						}
						else if (tableModel == ((AsDetailPanel) view).getCdrInfoPanel().getOffloadTable().getModel()) {
							((RsaState) getEnvObjectState ()).setOffloadCDRs(cdrs);
						}
						else if (tableModel == ((AsDetailPanel) view).getCdrInfoPanel().getExcludedTable().getModel()) {
							((RsaState) getEnvObjectState ()).setNotAffectedCdrs(cdrs);
						}
					}
					else if (getEnvObjectState () instanceof RsagState) {
						// Same dispatch as the RsaState branch, written separately because
						// RsagState has its own setters, which need their own cast.
						if (tableModel == ((AsDetailPanel) view).getCdrInfoPanel().getNearbyTable().getModel()) {
							((RsagState) getEnvObjectState ()).setNearbyCDRs(cdrs);
						}
						else if (tableModel == ((AsDetailPanel) view).getCdrInfoPanel().getOffloadTable().getModel()) {
							((RsagState) getEnvObjectState ()).setOffloadCDRs(cdrs);
						}
						else if (tableModel == ((AsDetailPanel) view).getCdrInfoPanel().getExcludedTable().getModel()) {
							((RsagState) getEnvObjectState ()).setNotAffectedCdrs(cdrs);
						}
					}
					// Runs once after any table edit, whether or not a state attribute was
					// written.
					editionPerformed(false);
				}
			};

		// For the nearby table, the reference from getRef goes straight to showDetail along with
		// the base context and data release.
		nrbCdrTableShowDetailAction = new ShowDetailAction() { 
			private static final long serialVersionUID = -7589120584661053451L;
			public void actionPerformed(ActionEvent e)
			{
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
		// Add creates a fresh CdrInfo through ComplexModelObjectFactory and hands it to the nearby
		// model. The shared listener then stores the whole updated list.
		nrbCdrTableAddAction = new AddAction<CdrInfo>(nrbModel, listener) {
			private static final long serialVersionUID = -1019299426000232898L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		// The boolean constructor argument picks between the two insert variants: true for the B
		// action, false for the A action. Both need a selected row, as refreshCdrPanelActionState
		// shows.
		nrbCdrTableInsertBAction = new InsertAction<CdrInfo>(nrbModel, listener, true) {
			private static final long serialVersionUID = -3651238431509576306L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		nrbCdrTableInsertAAction = new InsertAction<CdrInfo>(nrbModel, listener, false) {
			private static final long serialVersionUID = 7693750973517815386L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		// The copy action only supplies the display name "CDR Info" for what it copies.
		nrbCdrTableCopyAction = new CopyAction<CdrInfo>(nrbModel, listener) {
			private static final long serialVersionUID = 9136726905649072659L;
			protected String getFlavourVisualName() {
				return "CDR Info";
			}
		};
		// Each paste variant limits what it will accept to the list from
		// getAllowedFlavoursInTable, so only CdrInfo objects qualify.
		nrbCdrTablePasteAction = new PasteAction<CdrInfo>(nrbModel, listener) {
			private static final long serialVersionUID = 7876817969235073543L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		nrbCdrTablePasteAddAction = new PasteAddAction<CdrInfo>(nrbModel, listener) {
			private static final long serialVersionUID = 1959814379037593601L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		// Same true/false pairing as the insert actions: true here for the B paste-insert variant,
		// false for A.
		nrbCdrTablePasteIBAction = new PasteInsertAction<CdrInfo>(nrbModel, listener,true) {
			private static final long serialVersionUID = 2809957635739451295L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		nrbCdrTablePasteIAAction = new PasteInsertAction<CdrInfo>(nrbModel, listener,false) {
			private static final long serialVersionUID = 7169571976025586395L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		// Remove needs no subclass hook; it only needs the model and the shared listener.
		nrbCdrTableRemoveAction = new RemoveAction(nrbModel, listener);

		// The offload and excluded detail actions first check the reference with
		// EnvUtilities.isEnvObjectRefValid. If it fails, they show an OK-only error prompt instead
		// of opening a detail view.
		offCdrTableShowDetailAction = new ShowDetailAction() {	
			private static final long serialVersionUID = 3647073335700917693L;
			public void actionPerformed(ActionEvent e)
			{
				if (EnvUtilities.isEnvObjectRefValid(getRef())) {
					ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), getRef());
				}
				else {
					notifyMessage(MessageLevel.ERROR, "Error", "", "Invalid Reference, impossible to show details", PromptOptions.OK);
				}
			}
		};
		// Offload actions repeat the nearby set, bound to offModel. Each anonymous subclass keeps
		// its own serialVersionUID.
		offCdrTableAddAction = new AddAction<CdrInfo>(offModel, listener) {
			private static final long serialVersionUID = -7791538766126539320L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		offCdrTableInsertBAction = new InsertAction<CdrInfo>(offModel, listener, true) {
			private static final long serialVersionUID = 262650971584920395L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		offCdrTableInsertAAction = new InsertAction<CdrInfo>(offModel, listener, false) {
			private static final long serialVersionUID = 7664368750506609356L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		offCdrTableCopyAction = new CopyAction<CdrInfo>(offModel, listener) {
			private static final long serialVersionUID = -8107491677013876066L;
			protected String getFlavourVisualName() {
				return "CDR Info";
			}
		};
		offCdrTablePasteAction = new PasteAction<CdrInfo>(offModel, listener) {
			private static final long serialVersionUID = -7196915401244351821L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		offCdrTablePasteAddAction = new PasteAddAction<CdrInfo>(offModel, listener) {
			private static final long serialVersionUID = 1854286580804988652L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		offCdrTablePasteIBAction = new PasteInsertAction<CdrInfo>(offModel, listener,true) {
			private static final long serialVersionUID = -8933549163295653307L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		offCdrTablePasteIAAction = new PasteInsertAction<CdrInfo>(offModel, listener,false) {
			private static final long serialVersionUID = -39343192832682550L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		offCdrTableRemoveAction = new RemoveAction(offModel, listener);

		excCdrTableShowDetailAction = new ShowDetailAction() { 
			private static final long serialVersionUID = 2369003917546202151L;
			public void actionPerformed(ActionEvent e)
			{
				if (EnvUtilities.isEnvObjectRefValid(getRef())) {
					ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), getRef());
				}
				else {
					notifyMessage(MessageLevel.ERROR, "Error", "", "Invalid Reference, impossible to show details", PromptOptions.OK);
				}
			}
		};
		// Excluded actions repeat the set once more, bound to excModel.
		excCdrTableAddAction = new AddAction<CdrInfo>(excModel, listener) {
			private static final long serialVersionUID = -2327607237306165088L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		excCdrTableInsertBAction = new InsertAction<CdrInfo>(excModel, listener, true) {
			private static final long serialVersionUID = 5579337101714719522L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		excCdrTableInsertAAction = new InsertAction<CdrInfo>(excModel, listener, false) {
			private static final long serialVersionUID = 4781911678563106520L;
			protected CdrInfo createNewElement() {
				return ComplexModelObjectFactory.createCdrInfo();
			}
		};
		excCdrTableCopyAction = new CopyAction<CdrInfo>(excModel, listener) {
			private static final long serialVersionUID = -6597851851392739837L;
			protected String getFlavourVisualName() {
				return "CDR Info";
			}
		};
		excCdrTablePasteAction = new PasteAction<CdrInfo>(excModel, listener) {
			private static final long serialVersionUID = -1334560196886779100L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		excCdrTablePasteAddAction = new PasteAddAction<CdrInfo>(excModel, listener) {
			private static final long serialVersionUID = 9151521999020923376L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		excCdrTablePasteIBAction = new PasteInsertAction<CdrInfo>(excModel, listener,true) {
			private static final long serialVersionUID = 5702240183112396404L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		excCdrTablePasteIAAction = new PasteInsertAction<CdrInfo>(excModel, listener,false) {
			private static final long serialVersionUID = 5706154940730621762L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            } };
		excCdrTableRemoveAction = new RemoveAction(excModel, listener);
	}

	/**
	 * Builds a new single-element list on every call. Each paste action gets its own list, so a
	 * change to one list cannot affect another action.
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(CdrInfo.class);
		return list;
	}

	// ======================================================================
	// INIT TABLES 
	// ======================================================================

	protected void initPanel(AsEditionControllerImpl ctrl) 
	{
		// Nearby CDR Table.
		EnvTable nrbTable = getCastedSubPanel().getNearbyTable();
		// Any selection change in this table recomputes the enabled state of all thirty actions,
		// not only this table's.
		nrbTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshCdrPanelActionState();
			} } );
		// The label passed to each CdrTableModel tells the three models apart. The models are
		// later reached again through each table's getModel.
		CdrTableModel nrbModel = new CdrTableModel(ctrl, nrbTable, "NB CDR table");

		// Offload CDR Table.
		EnvTable offTable = getCastedSubPanel().getOffloadTable();
		offTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshCdrPanelActionState();
			} } );
		CdrTableModel offModel = new CdrTableModel(ctrl, offTable, "OFF CDR table");

		// Excluded CDR Table.
		EnvTable excTable = getCastedSubPanel().getExcludedTable();
		excTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshCdrPanelActionState();
			} } );
		CdrTableModel excModel = new CdrTableModel(ctrl, excTable, "EXC CDR table");

		// tableListener is an inherited field that is attached to all three models, so the base
		// controller is notified of changes in any table.
		nrbTable.getModel().addTableModelListener(tableListener);
		offTable.getModel().addTableModelListener(tableListener);
		excTable.getModel().addTableModelListener(tableListener);

		
		// excluded table does not show the lower and upper flight level columns (model indexes 3 and 4)
		TableColumn lowFlCol = null;
		TableColumn upFlCol = null;
		// Columns are only collected inside the loop and removed after it. Removing them during
		// the scan would shift the column indexes while the loop is still using them.
		for (int i = 0; i < excTable.getColumnModel().getColumnCount(); i++) {
			if (excTable.getColumnModel().getColumn(i).getModelIndex() == 3) 
			    lowFlCol = excTable.getColumnModel().getColumn(i);
			if (excTable.getColumnModel().getColumn(i).getModelIndex() == 4) 
			    upFlCol = excTable.getColumnModel().getColumn(i);
		}
		// The null checks cover a column model that lacks either index; in that case there is
		// nothing to remove.
		if (lowFlCol != null) excTable.removeColumn(lowFlCol);
		if (upFlCol != null) excTable.removeColumn(upFlCol);

		// Actions are created last and only here. A selection event firing before this call would
		// make refreshCdrPanelActionState dereference null action fields.
		initCdrPanelActions(nrbModel, offModel, excModel);
	}
	
	/**
	 * Rules applied to each table: show detail needs only an active controller, add and paste-add
	 * need the table's right, and insert, paste, paste-insert and remove need both a selected row
	 * and the right. Copy needs a selection plus canUpdate() instead of the per-table right. For
	 * example, with the controller active, the offload right granted and no offload row selected,
	 * only offload show detail, Add and PasteAdd are enabled.
	 */
	private void refreshCdrPanelActionState()
	{
		boolean active = this.isActive();
		// getSelectedRow returns -1 when no row is selected, so ">= 0" means at least one row is
		// selected.
		boolean nrbCdrSelected = ((AsDetailPanel) view).getCdrInfoPanel().getNearbyTable().getSelectedRow() >= 0;
		boolean offCdrSelected = ((AsDetailPanel) view).getCdrInfoPanel().getOffloadTable().getSelectedRow() >= 0;
		boolean excCdrSelected = ((AsDetailPanel) view).getCdrInfoPanel().getExcludedTable().getSelectedRow() >= 0;

		nrbCdrTableShowDetailAction.setEnabled(active);
		nrbCdrTableAddAction.setEnabled(active               && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTableInsertBAction.setEnabled(active && nrbCdrSelected && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTableInsertAAction.setEnabled(active && nrbCdrSelected && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTableCopyAction.setEnabled(active    && nrbCdrSelected && canUpdate());
		nrbCdrTablePasteAction.setEnabled(active && nrbCdrSelected && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTablePasteAddAction.setEnabled(active          && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTablePasteIBAction.setEnabled(active && nrbCdrSelected && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTablePasteIAAction.setEnabled(active && nrbCdrSelected && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		nrbCdrTableRemoveAction.setEnabled(active && nrbCdrSelected && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));

		offCdrTableShowDetailAction.setEnabled(active);
		offCdrTableAddAction.setEnabled(active               && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTableInsertBAction.setEnabled(active && offCdrSelected && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTableInsertAAction.setEnabled(active && offCdrSelected && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTableCopyAction.setEnabled(active    && offCdrSelected && canUpdate());
		offCdrTablePasteAction.setEnabled(active && offCdrSelected && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTablePasteAddAction.setEnabled(active          && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTablePasteIBAction.setEnabled(active && offCdrSelected && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTablePasteIAAction.setEnabled(active && offCdrSelected && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		offCdrTableRemoveAction.setEnabled(active && offCdrSelected && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));

		excCdrTableShowDetailAction.setEnabled(active); 
		excCdrTableAddAction.setEnabled(active               && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTableInsertBAction.setEnabled(active && excCdrSelected && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTableInsertAAction.setEnabled(active && excCdrSelected && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTableCopyAction.setEnabled(active    && excCdrSelected && canUpdate());
		excCdrTablePasteAction.setEnabled(active && excCdrSelected && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTablePasteAddAction.setEnabled(active          && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTablePasteIBAction.setEnabled(active && excCdrSelected && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTablePasteIAAction.setEnabled(active && excCdrSelected && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
		excCdrTableRemoveAction.setEnabled(active && excCdrSelected && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));
	}

	/**
	 * Table editability uses the same activity check and per-table right keys as the action rules.
	 * The actions are then refreshed so that both stay in step.
	 */
	public void refreshDetailViewState()
	{
		boolean active = this.isActive();

		((CdrTableModel) getCastedSubPanel().getNearbyTable().getModel()).setEditable(active && AsRights.getRight("CDR_INFO_NEARBY", this.getEditionMode()));
		((CdrTableModel) getCastedSubPanel().getOffloadTable().getModel()).setEditable(active && AsRights.getRight("CDR_INFO_OFFLOAD", this.getEditionMode()));
		((CdrTableModel) getCastedSubPanel().getExcludedTable().getModel()).setEditable(active && AsRights.getRight("CDR_INFO_EXCLUDED", this.getEditionMode()));

		// Called last so the action flags reflect the current selection, once editability has been
		// set.
		refreshCdrPanelActionState();
	}
	
	/**
	 * Returns true only for an RsaState with ersa CDR-info access or an RsagState with crsa
	 * CDR-info access; only then are the three models filled from the state arrays. In every other
	 * case the tables are left as they are and the method returns false.
	 */
	protected boolean fillOrEmptyPanel() 
	{
		boolean hasAccess = false;
		if (getEnvObjectState () instanceof RsaState && getAccessMgr().hasAccessTo_env_live_as_ersa_cdrinfo()) {
			hasAccess = true;
			((CdrTableModel) getCastedSubPanel().getNearbyTable().getModel()).setContent(((RsaState) getEnvObjectState ()).getNearbyCDRs()); 
			((CdrTableModel) getCastedSubPanel().getOffloadTable().getModel()).setContent(((RsaState) getEnvObjectState ()).getOffloadCDRs());
			((CdrTableModel) getCastedSubPanel().getExcludedTable().getModel()).setContent(((RsaState) getEnvObjectState ()).getNotAffectedCdrs()); 
		}
		else if (getEnvObjectState () instanceof RsagState && getAccessMgr().hasAccessTo_env_live_as_crsa_cdrinfo()) {
			hasAccess = true;
			((CdrTableModel) getCastedSubPanel().getNearbyTable().getModel()).setContent(((RsagState) getEnvObjectState ()).getNearbyCDRs()); 
			((CdrTableModel) getCastedSubPanel().getOffloadTable().getModel()).setContent(((RsagState) getEnvObjectState ()).getOffloadCDRs());
			((CdrTableModel) getCastedSubPanel().getExcludedTable().getModel()).setContent(((RsagState) getEnvObjectState ()).getNotAffectedCdrs()); 
		}
		return hasAccess;
	}
	
	public String getName()
	{
		return "CDR Info";
	}

	public int getId()
	{
		return 10;
	}

	/**
	 * Inspects the error's property path. It needs more than two items, with "states" first and
	 * the states-attributes constant second; the third item then selects the nearby, offload or
	 * not-affected table to highlight. For example, the path "states",
	 * EscPnObjectStatesAttributes, EscPnOffload highlights the offload table. The method returns
	 * true whether or not anything matched.
	 */
	public boolean highlight(ValidationContext error)
	{
		// The empty-items guard comes before the read of element 0, and the length > 2 check comes
		// before elements 1 and 2 are read, so short paths never index out of range.
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (error.getItems().length > 2 && firstProperty.equals("states") &&
			    error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnObjectStatesAttributes)) {
				if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnNearby)) {
					getCastedSubPanel().getNearbyTable().highlight();
				}
				else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOffload)) {
					getCastedSubPanel().getOffloadTable().highlight();
				}
				else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnNotAffected)) {
					getCastedSubPanel().getExcludedTable().highlight();
				}
			}
		}
		return true;
	}

	/**
	 * Set Mandatory Attribute for the Fields ; taking into account the Editable Attribute.
	 */
	protected void setFieldsAsOptionalOrMandatory(boolean editable)
	{
		// A table is marked mandatory only when it is editable and AsRights reports the attribute
		// as mandatory for this object's airspace type. A non-editable table is never marked
		// mandatory.
		getCastedSubPanel().getNearbyTable().setMandatory(editable && AsRights.isMandatory("CDR_INFO_NEARBY", AirspaceTypeHelper.getType(getObject())));
		getCastedSubPanel().getOffloadTable().setMandatory(editable && AsRights.isMandatory("CDR_INFO_OFFLOAD", AirspaceTypeHelper.getType(getObject())));
		getCastedSubPanel().getExcludedTable().setMandatory(editable && AsRights.isMandatory("CDR_INFO_EXCLUDED", AirspaceTypeHelper.getType(getObject())));
		return;
	}
	
	/**
	 * Reads the CDR info panel from the inherited view field, which must be an AsDetailPanel for
	 * this cast to succeed.
	 */
	protected JPanel getSubPanel() 
	{
		return ((AsDetailPanel) view).getCdrInfoPanel();
	}

	/**
	 * Narrows the sub-panel to AsCdrInfoPanel, which gives access to the three tables by role.
	 */
	private AsCdrInfoPanel getCastedSubPanel() 
	{
		return (AsCdrInfoPanel) getSubPanel();
	}


	// ======================================================================
	// Reference updates of a CDR row (column 0: route, 1: from point, 2: to point)
	// ======================================================================

	void updateCdrNearby(EnvObjectHeader eoRef, int row, int column)
	{
		// The row is a visible row index and is mapped to its CdrInfo through
		// getObjectAtVisibleRow. Column 0 sets the route, 1 the from point and 2 the to point; any
		// other value throws IndexOutOfBoundsException carrying the column number. For example,
		// column 1 with row 3 sets the from point of the object shown on row 3. The object is
		// changed directly, and the shared TableActionListener is not called from here.
		CdrTableModel cdrModel = ((CdrTableModel) getCastedSubPanel().getNearbyTable().getModel()); 
		switch (column) {
			case 0 : cdrModel.getObjectAtVisibleRow(row).setRouteId(eoRef); break;
			case 1 : cdrModel.getObjectAtVisibleRow(row).setFromPointId(eoRef); break;
			case 2 : cdrModel.getObjectAtVisibleRow(row).setToPointId(eoRef); break;
			default : throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		// Reselects the edited row. When the selection actually changes, the selection listener
		// re-runs refreshCdrPanelActionState.
		getCastedSubPanel().getNearbyTable().getSelectionModel().setSelectionInterval(row, row);
	}

	/**
	 * Same column mapping and reselection as updateCdrNearby, applied to the offload table.
	 */
	void updateCdrOffload(EnvObjectHeader eoRef, int row, int column)
	{
		CdrTableModel cdrModel = ((CdrTableModel) getCastedSubPanel().getOffloadTable().getModel()); 
		switch (column) {
			case 0 : cdrModel.getObjectAtVisibleRow(row).setRouteId(eoRef); break;
			case 1 : cdrModel.getObjectAtVisibleRow(row).setFromPointId(eoRef); break;
			case 2 : cdrModel.getObjectAtVisibleRow(row).setToPointId(eoRef); break;
			default : throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		getCastedSubPanel().getOffloadTable().getSelectionModel().setSelectionInterval(row, row);
	}

	/**
	 * Same column mapping and reselection as updateCdrNearby, applied to the excluded table.
	 */
	void updateCdrExcluded(EnvObjectHeader eoRef, int row, int column)
	{
		CdrTableModel cdrModel = ((CdrTableModel) getCastedSubPanel().getExcludedTable().getModel()); 
		switch (column) {
			case 0 : cdrModel.getObjectAtVisibleRow(row).setRouteId(eoRef); break;
			case 1 : cdrModel.getObjectAtVisibleRow(row).setFromPointId(eoRef); break;
			case 2 : cdrModel.getObjectAtVisibleRow(row).setToPointId(eoRef); break;
			default : throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		getCastedSubPanel().getExcludedTable().getSelectionModel().setSelectionInterval(row, row);
	}
	
	/**
	 * Registers each table's actions on that table in menu order. The third argument is true for
	 * show detail and canUpdate() for every other action. That value is computed once here, at
	 * registration, while refreshCdrPanelActionState later sets the enabled flags.
	 */
	protected void registerPopupActionsForComponents()
	{
		registerPopupActionForComponent(nrbCdrTableShowDetailAction, getCastedSubPanel().getNearbyTable(), true);  
		registerPopupActionForComponent(nrbCdrTableAddAction       , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTableInsertBAction   , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTableInsertAAction   , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTableCopyAction      , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTablePasteAction     , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTablePasteAddAction  , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTablePasteIBAction   , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTablePasteIAAction   , getCastedSubPanel().getNearbyTable(), canUpdate());
		// Each table gets its own new separator instance, placed just before Remove.
		registerPopupActionForComponent(new TActionSeparator()     , getCastedSubPanel().getNearbyTable(), canUpdate());
		registerPopupActionForComponent(nrbCdrTableRemoveAction    , getCastedSubPanel().getNearbyTable(), canUpdate());

		registerPopupActionForComponent(offCdrTableShowDetailAction, getCastedSubPanel().getOffloadTable(), true);  
		registerPopupActionForComponent(offCdrTableAddAction       , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTableInsertBAction   , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTableInsertAAction   , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTableCopyAction      , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTablePasteAction     , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTablePasteAddAction  , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTablePasteIBAction   , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTablePasteIAAction   , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator()     , getCastedSubPanel().getOffloadTable(), canUpdate());
		registerPopupActionForComponent(offCdrTableRemoveAction    , getCastedSubPanel().getOffloadTable(), canUpdate());

		registerPopupActionForComponent(excCdrTableShowDetailAction, getCastedSubPanel().getExcludedTable(), true);  
		registerPopupActionForComponent(excCdrTableAddAction       , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTableInsertBAction   , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTableInsertAAction   , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTableCopyAction      , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTablePasteAction     , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTablePasteAddAction  , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTablePasteIBAction   , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTablePasteIAAction   , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator()     , getCastedSubPanel().getExcludedTable(), canUpdate());
		registerPopupActionForComponent(excCdrTableRemoveAction    , getCastedSubPanel().getExcludedTable(), canUpdate());

		return;
	}

}
