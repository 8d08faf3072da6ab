/*
 * Drives a panel that edits the sector configurations of the current AuaState or ClusterState. The
 * panel has a configurations table, id, name and note fields for the one selected configuration,
 * and a composition table holding that configuration's EnvObjectHeader references.
 * fillOrEmptyPanel loads the state's array into the configurations table and selects row 0.
 * Selection listeners then copy the selected configuration into the detail fields through
 * fillSectorConfFields. Edits flow back the other way: the fields and the composition actions
 * write into the selected SectorConfiguration, and list changes replace the state's whole array.
 * initPanel assigns every action field, so it must run before refreshScPanelActionState or
 * registerPopupActionsForComponents, which call methods on those fields.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.RestrictiveTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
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
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.as.AsSectorConfigurationPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.ClusterState;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.as.SectorConfigurationArrayUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SectorConfigurationPanelController extends
		EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, UIControllerStub> {
	
	/**
	 * The scAs actions work on the composition table through asModel, and the scSc actions work on
	 * the configurations table through scModel. All are assigned in initScPanelActions and enabled
	 * or disabled in refreshScPanelActionState.
	 */
	private Action scAsTableShowDetailAction;
	private Action scAsTableAddAction;
	private Action scAsTableInsertBAction;
	private Action scAsTableInsertAAction;
	private Action scAsTableCopyAction;
	private Action scAsTablePasteAction;
	private Action scAsTablePasteAddAction;
	private Action scAsTablePasteIBAction;
	private Action scAsTablePasteIAAction;
	private Action scAsTableRemoveAction;
	private Action scScTableAddAction;
	private Action scScTableInsertBAction;
	private Action scScTableInsertAAction;
	private Action scScTableCopyAction;
	private Action scScTablePasteAction;
	private Action scScTablePasteAddAction;
	private Action scScTablePasteIBAction;
	private Action scScTablePasteIAAction;
	private Action scScTableRemoveAction;
	/**
	 * Plot and unplot are plain AbstractActions that hand the work to asEditionController instead
	 * of changing a table model.
	 */
	private Action scScTablePlotAction;
	private Action scScTableUnplotAction;
	
	/**
	 * Used only by the plot and unplot actions; initPanel receives its own controller argument for
	 * the composition model.
	 */
	private AsEditionControllerImpl asEditionController;
	
	/**
	 * Notified by fireConfigurationsChanged on every change to the configurations table model and
	 * on every list change reported through scListener. The ArrayList keeps duplicates, so a
	 * listener added twice is called twice, and removeConfigurationListener removes only one
	 * occurrence.
	 */
	private List<ConfigurationListener> listeners = new ArrayList<ConfigurationListener>();
	
	public SectorConfigurationPanelController(AsEditionControllerImpl asEditionController) {
		super();
		this.asEditionController = asEditionController;
	}
	
	/**
	 * Builds both table models and hooks listeners onto the tables, selection models and text
	 * documents, then creates the actions. Everything later in the class reaches the models only
	 * through the tables' getModel(), cast back to these types.
	 */
	protected void initPanel(AsEditionControllerImpl ctrl) {
		//we list all the components using a table model and add the listeners to them
		EnvTable confTable = getCastedSubPanel().getConfigurationsTable();
		EnvTable asTable = getCastedSubPanel().getAsCompositionTable();
				  
		// One-column model whose only cell is the configuration id. Editing that cell is the only
		// way the id changes, because refreshDetailViewState keeps the id text field read-only.
		ChmiSortableTableModel<SectorConfiguration> confModel = new ChmiSortableTableModel<SectorConfiguration>(
                new TableColumnConfigurator[] {
                        new RestrictiveTextConfigurator("Configuration",
                      		  new EnvStdTextField(16, 2)) },
                confTable) {
			private static final long serialVersionUID = -6002539626918659094L;
        	
			@Override
			protected <F> F getValueAt(SectorConfiguration rowObject, int column,
					Class<F> columnClass) {
				// Column 0 is the only column; any other index throws IndexOutOfBoundsException
				// with the index as its message, so column 1 gives "1".
				if (column == 0) {
					return (F) rowObject.getId();
				}
				throw new IndexOutOfBoundsException(Integer.toString(column));
			}

			@Override
			protected <F> void setValueAt(SectorConfiguration rowObject, F aValue,
					int column) {
				// Writes the edited text straight into the row's SectorConfiguration, with no
				// copy, so the change reaches the object held by the table content.
				if (column == 0) {
					rowObject.setId((String)aValue);
					return;
				}
				throw new IndexOutOfBoundsException(Integer.toString(column));
			}
        };
        
        confTable.getModel().addTableModelListener(tableListener);
        // Notifies configuration listeners on every model event, then reloads the detail fields
        // only for a single-row UPDATE. An id edit in row 3 (first = last = 3) qualifies. A
        // whole-table data change is an UPDATE from row 0 to Integer.MAX_VALUE in Swing, so it
        // notifies listeners and refreshes nothing else.
        confTable.getModel().addTableModelListener(new TableModelListener(){

			@SuppressWarnings("unchecked")
			public void tableChanged(TableModelEvent e) {
				fireConfigurationsChanged();
				if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()) {
					ChmiSortableTableModel<SectorConfiguration> model = ((ChmiSortableTableModel<SectorConfiguration>)((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getModel());
					int[] indices = model.getTable().getSelectedRows();
					if (indices.length == 1) {
						// While fillSectorConfFields is already filling the fields, the refreshing
						// flag stops a nested reload of the same configuration. The clearing
						// branch below runs whatever the flag is.
						if (!isRefreshing()) {
							fillSectorConfFields((SectorConfiguration)model.getObjectAtVisibleRow(indices[0]));
						}
					} else {
						fillSectorConfFields(null);
					}
					// Only the action state is refreshed here, whereas the selection listener
					// below also recomputes field editability through refreshDetailViewState.
					refreshScPanelActionState();
				}
			}
        });
        // With exactly one selected row, the detail shows that configuration; with none or
        // several, the fields and the composition table are emptied. Editability and action state
        // are then recomputed for the new selection.
        confTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@SuppressWarnings("unchecked")
			public void valueChanged(ListSelectionEvent e) {
				ChmiSortableTableModel<SectorConfiguration> model = ((ChmiSortableTableModel<SectorConfiguration>)((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getModel());
				int[] indices = model.getTable().getSelectedRows();
				if (indices.length == 1) {
					if (!isRefreshing()) {
						// The selected indices are view rows of the JTable, so the object is
						// fetched by visible row rather than by position in the original content.
						fillSectorConfFields((SectorConfiguration)model.getObjectAtVisibleRow(indices[0]));
					}
				} else {
					fillSectorConfFields(null);
				}
				refreshDetailViewState();
			}
        });
        
      //create the table model and add the listener to them
		EnvObjectTableModel<EnvObjectHeader> asModel = new EnvObjectTableModel<EnvObjectHeader>(
					(EnvObjectRefEditorInterface) ctrl, "Airspace Id", 
					asTable, 
					"Sector conf AS table", ctrl.getBaseContext().append(EnvContext.AutoComplete), 
					EnvObjectType.AIRSPACE, true);
		getCastedSubPanel().getAsCompositionTable().getModel().addTableModelListener(tableListener);
		// A selection in the composition table changes only which actions are enabled, through the
		// asSelected test in refreshScPanelActionState.
		asTable.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					refreshScPanelActionState();
				}
	
		});
		// Replaces the column header that was given to the constructor.
		asModel.setColumnName(0,"Airspace Id (*)");
		
		// Each document change writes the whole field text into the configuration at the selected
		// visible row and reports the edit with editionPerformed(false). Changes to the
		// configuration list pass true instead.
		getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(new DocListener(
				getCastedSubPanel().getNameTextField()) {
			@SuppressWarnings("unchecked")
			@Override
			protected void doChanged() {
				ChmiSortableTableModel<SectorConfiguration> model = ((ChmiSortableTableModel<SectorConfiguration>)((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getModel());
				SectorConfiguration conf = model.getObjectAtVisibleRow(model.getTable().getSelectedRow());
				conf.setName(getCastedSubPanel().getNameTextField().getText());
				editionPerformed(false);
			}
		});
		// Same pattern as the name field, writing the note of the selected configuration.
		getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener(
				getCastedSubPanel().getNoteTextArea()) {
			@SuppressWarnings("unchecked")
			@Override
			protected void doChanged() {
				ChmiSortableTableModel<SectorConfiguration> model = ((ChmiSortableTableModel<SectorConfiguration>)((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getModel());
				SectorConfiguration conf = model.getObjectAtVisibleRow(model.getTable().getSelectedRow());
				conf.setNote(getCastedSubPanel().getNoteTextArea().getText());
				editionPerformed(false);
			}
		});
		
		// Actions are built last because each one is constructed around one of the two models
		// created above.
		initScPanelActions(confModel, asModel);
	}

	/**
	 * Creates the table actions and the two listeners that carry their results back into the
	 * domain objects.
	 */
	private void initScPanelActions(
			ChmiSortableTableModel<SectorConfiguration> scModel, 
			EnvObjectTableModel<EnvObjectHeader> asModel) {
		// After any list action, the whole original content, in unsorted order, replaces the
		// state's configuration array. For example, Add on a list of two stores a new array of
		// three. A state that is neither AuaState nor ClusterState is left unchanged, yet
		// listeners are still notified and editionPerformed(true) is still called.
		TableActionListener<SectorConfiguration> scListener = new TableActionListener<SectorConfiguration>() {
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}
			public void tableChanged(ChmiSortableTableModel<SectorConfiguration> tableModel) {
				List<SectorConfiguration> list = tableModel.getOriginalContent();
				if (getEnvObjectState() instanceof AuaState) {
					((AuaState)getEnvObjectState())
					.setSectorConfigurations(list.toArray(new SectorConfiguration[list.size()]));
				} else if (getEnvObjectState() instanceof ClusterState) {
					((ClusterState)getEnvObjectState())
					.setSectorConfigurations(list.toArray(new SectorConfiguration[list.size()]));
				}
				fireConfigurationsChanged();
				editionPerformed(true);
			}};
		// The Add and both Insert variants build a fresh configuration from
		// ComplexModelObjectFactory; the Insert variants differ only in their boolean flag.
		scScTableAddAction = new AddAction<SectorConfiguration>(scModel, scListener) {
			private static final long serialVersionUID = -8366329132887095943L;

			@Override
			protected SectorConfiguration createNewElement() {
				return ComplexModelObjectFactory.createSectorConfiguration();
			}};
		scScTableInsertBAction = new InsertAction<SectorConfiguration>(scModel, scListener, true) {
			private static final long serialVersionUID = -8582304798637828726L;

			@Override
			protected SectorConfiguration createNewElement() {
				return ComplexModelObjectFactory.createSectorConfiguration();
			}};
		scScTableInsertAAction = new InsertAction<SectorConfiguration>(scModel, scListener, false) {
			private static final long serialVersionUID = -2946960819856421835L;

			@Override
			protected SectorConfiguration createNewElement() {
				return ComplexModelObjectFactory.createSectorConfiguration();
			}};
		scScTableCopyAction = new CopyAction<SectorConfiguration>(scModel, scListener) {
			private static final long serialVersionUID = -6170293067511568595L;

			protected String getFlavourVisualName() {
				return "Configuration(s)";
			}};
		// All four paste variants accept only SectorConfiguration content, through
		// getAllowedFlavoursInTableSectorConfiguration.
		scScTablePasteAction = new PasteAction<SectorConfiguration>(scModel, scListener) {
			private static final long serialVersionUID = -2916408605224911264L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableSectorConfiguration();
			}};
		scScTablePasteAddAction = new PasteAddAction<SectorConfiguration>(scModel, scListener) {
			private static final long serialVersionUID = -3529631215265670525L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableSectorConfiguration();
			}};
		scScTablePasteIBAction = new PasteInsertAction<SectorConfiguration>(scModel, scListener, true) {
			private static final long serialVersionUID = -8780704531402907951L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableSectorConfiguration();
			}};
		scScTablePasteIAAction = new PasteInsertAction<SectorConfiguration>(scModel, scListener, false) {
			private static final long serialVersionUID = 5893404971224802745L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableSectorConfiguration();
			}};
		scScTableRemoveAction = new RemoveAction(scModel, scListener, true, true);
		// Maps the selected visible row to its index in the original content, which is also its
		// index in the array that scListener stores in the state. If sorting shows original row 2
		// first, selecting the top row plots index 2. indexOf uses equals and returns the first
		// match.
		scScTablePlotAction = new AbstractAction("Display Configuration on the map") {
			private static final long serialVersionUID = 6227800708283208233L;

			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent e) {
				ChmiSortableTableModel<SectorConfiguration> model = ((ChmiSortableTableModel<SectorConfiguration>)((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getModel());
				SectorConfiguration sc = model.getObjectAtVisibleRow(model.getTable().getSelectedRow());
				int sectorIdx = model.getOriginalContent().indexOf(sc);
				asEditionController.plotConfiguration(sectorIdx);
			}};
		// Takes no index, so it does not depend on which configuration is selected.
		scScTableUnplotAction = new AbstractAction("Remove Configuration from the map") {
			private static final long serialVersionUID = 3712632659927196712L;

			public void actionPerformed(ActionEvent e) {
				asEditionController.unplotConfiguration();
			}};
		// Composition changes are written into the configuration currently selected in the
		// configurations table, not into the state. Unlike scListener, this listener fires no
		// configuration listeners and reports editionPerformed(false).
		TableActionListener<EnvObjectHeader> asListener = new TableActionListener<EnvObjectHeader>() {
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}
			@SuppressWarnings("unchecked")
			public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
				ChmiSortableTableModel<SectorConfiguration> scTableModel = ((ChmiSortableTableModel<SectorConfiguration>)((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getModel());
				SectorConfiguration sc = scTableModel.getObjectAtVisibleRow(scTableModel.getTable().getSelectedRow());
				List<EnvObjectHeader> list = tableModel.getOriginalContent();
				sc.setCompositions(list.toArray(new EnvObjectHeader[list.size()]));
				editionPerformed(false);
			}};
		// Opens the detail of the referenced object through the environment application, using
		// this controller's base context and data release.
		scAsTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -8181219790104053688L;

			@Override
			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
		// New composition rows are AIRSPACE references from ComplexModelObjectFactory, for Add and
		// both Insert variants.
		scAsTableAddAction = new AddAction<EnvObjectHeader>(asModel, asListener) {
			private static final long serialVersionUID = 807831574351650563L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
			}};
		scAsTableInsertBAction = new InsertAction<EnvObjectHeader>(asModel, asListener, true) {
			private static final long serialVersionUID = 5032191201215230005L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
			}};
		scAsTableInsertAAction = new InsertAction<EnvObjectHeader>(asModel, asListener, false) {
			private static final long serialVersionUID = 7120112617621483606L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
			}};
		scAsTableCopyAction = new CopyAction<EnvObjectHeader>(asModel, asListener) {
			private static final long serialVersionUID = -6474087734920895313L;

			protected String getFlavourVisualName() {
				return "SC Activation(s)";
			}};
		// All four composition paste variants accept only EnvObjectHeader content.
		scAsTablePasteAction = new PasteAction<EnvObjectHeader>(asModel, asListener) {
			private static final long serialVersionUID = -5154800507872330066L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}};
		scAsTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(asModel, asListener) {
			private static final long serialVersionUID = 60903206378788796L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}};
		scAsTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(asModel, asListener, true) {
			private static final long serialVersionUID = 2072705067245449485L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}};
		scAsTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(asModel, asListener, false) {
			private static final long serialVersionUID = -7901443699209742757L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTableEnvObjectRef();
			}};
		// Unlike the configuration RemoveAction, this one is built without the two extra flags.
		scAsTableRemoveAction = new RemoveAction(asModel, asListener);
	}
	
	/**
	 * Returns a new single-entry list on each call, so a caller may change it without touching
	 * other actions.
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableEnvObjectRef() {
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(EnvObjectHeader.class);
		return list;
	}

	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableSectorConfiguration() {
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(SectorConfiguration.class);
		return list;
	}
	
	/**
	 * Composition-table actions need exactly one selected configuration, which also makes
	 * confSelected true; editing actions also need the composition right for the current edition
	 * mode. Add and PasteAdd need no composition row selected; Insert, Paste and Remove do; Copy
	 * needs no right. With two configurations selected, every composition action is disabled while
	 * configuration Copy stays enabled.
	 */
	@SuppressWarnings("unchecked")
	private void refreshScPanelActionState() {
		boolean active = isActive();
		boolean asSelected = ((AsDetailPanel)view).getSectorConfPanel().getAsCompositionTable().getSelectedRow() >= 0;
		boolean confSelected = ((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getSelectedRow() >= 0;
		boolean confUniquelySelected = ((AsDetailPanel)view).getSectorConfPanel().getConfigurationsTable().getSelectedRowCount() == 1;
		
		scAsTableShowDetailAction.setEnabled(confUniquelySelected && active);
		scAsTableAddAction.setEnabled(active && confUniquelySelected && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTableInsertBAction.setEnabled(active && confUniquelySelected && confSelected && asSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTableInsertAAction.setEnabled(active && confUniquelySelected && confSelected && asSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTableCopyAction.setEnabled(active && confUniquelySelected && confSelected && asSelected);
		scAsTablePasteAction.setEnabled(active && confUniquelySelected && confSelected && asSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTablePasteAddAction.setEnabled(active && confUniquelySelected && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTablePasteIBAction.setEnabled(active && confUniquelySelected && confSelected && asSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTablePasteIAAction.setEnabled(active && confUniquelySelected && confSelected && asSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		scAsTableRemoveAction.setEnabled(active && confUniquelySelected && confSelected && asSelected && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()));
		
		// Configuration-table Add and PasteAdd need no selection, and the other actions need at
		// least one selected row. Copy, Plot and Unplot are enabled without the configuration
		// right.
		scScTableAddAction.setEnabled(active && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTableInsertBAction.setEnabled(active && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTableInsertAAction.setEnabled(active && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTableCopyAction.setEnabled(active && confSelected);
		scScTablePasteAction.setEnabled(active && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTablePasteAddAction.setEnabled(active && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTablePasteIBAction.setEnabled(active && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTablePasteIAAction.setEnabled(active && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTableRemoveAction.setEnabled(active && confSelected && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		scScTablePlotAction.setEnabled(active && confSelected);
		scScTableUnplotAction.setEnabled(active && confSelected);
	}
	
	/**
	 * Here confSelected means exactly one selected row, which is stricter than the name of the
	 * same variable in refreshScPanelActionState. The id text field is always read-only; the id is
	 * edited only through the table cell.
	 */
	public void refreshDetailViewState() {
		boolean active = isActive();
		@SuppressWarnings("unchecked")
		ChmiSortableTableModel<SectorConfiguration> scModel = (ChmiSortableTableModel<SectorConfiguration>)getCastedSubPanel().getConfigurationsTable().getModel();
		scModel.setEditable(active && AsRights.getRight("PRIMARY_SECTOR_CONF", getEditionMode()));
		boolean confSelected = scModel.getTable().getSelectedRowCount() == 1;
		getCastedSubPanel().getConfigurationIdTextField().setEditable(false);
		getCastedSubPanel().getNameTextField().setEditable(active && AsRights.getRight("PRIMARY_SECTOR_CONF_NAME", getEditionMode()) && confSelected);
		getCastedSubPanel().getNoteTextArea().setEditable(active && AsRights.getRight("PRIMARY_SECTOR_CONF_NOTE", getEditionMode()) && confSelected);
		((EnvObjectTableModel<EnvObjectHeader>)getCastedSubPanel().getAsCompositionTable().getModel()).setEditable(active && AsRights.getRight("PRIMARY_SECTOR_CONF_AS_COMPOSITION", getEditionMode()) && confSelected);
		refreshScPanelActionState();
	}
	
	/**
	 * Saves the refreshing flag, sets it while filling, and restores the saved value instead of
	 * false, so a call made during an outer refresh leaves that refresh flagged. A null
	 * configuration clears the three fields and loads an empty composition array.
	 */
	@SuppressWarnings("unchecked")
	private void fillSectorConfFields(SectorConfiguration conf) {
		boolean refreshing = isRefreshing();
		setRefreshing(true);
		setTextIfDifferent(getCastedSubPanel().getConfigurationIdTextField(), conf != null ? conf.getId() : "");
		setTextIfDifferent(getCastedSubPanel().getNameTextField(), conf != null ? conf.getName() : "");
		setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), conf != null ? conf.getNote() : "");
		((EnvObjectTableModel<EnvObjectHeader>)getCastedSubPanel().getAsCompositionTable().getModel()).setContent(conf != null ? conf.getCompositions() : new EnvObjectHeader[] {});
		setRefreshing(refreshing);
	}
	
	/**
	 * Fills the configurations table with the sector configurations of the current
	 * AUA or cluster state, if the user has access to them, and selects the first row.
	 * @return true if the user has access to the sector configurations of the state, false otherwise
	 */
	@SuppressWarnings("unchecked")
	protected boolean fillOrEmptyPanel() {
		// The two state checks are independent. If neither matches, or access is denied, the table
		// is left as it was and false is returned. Selecting row 0 fires the selection listener,
		// which loads that configuration into the detail fields; an empty table gives index -1.
		boolean hasAccess = false;
		if (getEnvObjectState() instanceof AuaState 
				&& getAccessMgr().hasAccessTo_env_live_as_aua_sc()) {
			hasAccess = true;
			((ChmiSortableTableModel<SectorConfiguration>)getCastedSubPanel().getConfigurationsTable().getModel()).setContent(((AuaState)getEnvObjectState()).getSectorConfigurations());
			int index = getCastedSubPanel().getConfigurationsTable().getRowCount() > 0 ? 0 : -1;
			getCastedSubPanel().getConfigurationsTable().getSelectionModel().setSelectionInterval(index, index);
		} 
		if (getEnvObjectState() instanceof ClusterState 
				&& getAccessMgr().hasAccessTo_env_live_as_cluster_sc()) {
			hasAccess = true;
			((ChmiSortableTableModel<SectorConfiguration>)getCastedSubPanel().getConfigurationsTable().getModel()).setContent(((ClusterState)getEnvObjectState()).getSectorConfigurations());
			int index = getCastedSubPanel().getConfigurationsTable().getRowCount() > 0 ? 0 : -1;
			getCastedSubPanel().getConfigurationsTable().getSelectionModel().setSelectionInterval(index, index);
		}
		return hasAccess;				
	}
	
		/**
		 * Wraps the given array in a SectorConfigurationArrayUpdate as its value.
		 */
		protected SectorConfigurationArrayUpdate getSectorConfUpdate(
				SectorConfiguration[] confs) {
			SectorConfigurationArrayUpdate update = new SectorConfigurationArrayUpdate();
			update.setValue(confs);
			return update;
		}

	@Override
	public String getName() {
		return "Sector Configuration";
	}

	@Override
	public int getId() {
		return 5;
	}

	/**
	 * Matches error paths of the form [states, any, EscPnSectorConfigIds, field]. Item 3 picks the
	 * id field, name field, note area or composition table; a missing or unknown item 3 highlights
	 * the configurations table. For example [states, x, EscPnSectorConfigIds, EscPnName]
	 * highlights the name field. Every error returns true, even one that highlights nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean highlight(ValidationContext error) {
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states") 
					&& error.getItems().length > 2
					&& error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSectorConfigIds)) {
				if (error.getItems().length > 3 
						&& error.getItems()[3].getPropertyName().equals(
								AsEscErrors.EscPnId))
					((Highlightable)getCastedSubPanel().getConfigurationIdTextField()).highlight();
				else if (error.getItems().length > 3
						&& error.getItems()[3].getPropertyName().equals(
								AsEscErrors.EscPnName)) {
					((Highlightable)getCastedSubPanel().getNameTextField()).highlight();
				} else if (error.getItems().length > 3
						&& error.getItems()[3].getPropertyName().equals(
								AsEscErrors.EscPnNote)) {
					((Highlightable)getCastedSubPanel().getNoteTextArea()).highlight();
				} else if (error.getItems().length > 3
						&& error.getItems()[3].getPropertyName().equals(
								AsEscErrors.EscPnComposition)) {
					getCastedSubPanel().getAsCompositionTable().highlight();
				} else
					getCastedSubPanel().getConfigurationsTable().highlight();
			}
		}
		return true;
	}

	/**
	 * Each mark depends both on the editable argument and on the mandatory rule for the airspace
	 * type of the current object.
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		getCastedSubPanel().getConfigurationsTable().setMandatory(editable && AsRights.isMandatory("PRIMARY_SECTOR_CONF", AirspaceTypeHelper.getType(getObject())));
		((MandatoryCapable)getCastedSubPanel().getNameTextField()).setMandatory(editable && AsRights.isMandatory("PRIMARY_SECTOR_CONF_NAME", AirspaceTypeHelper.getType(getObject())));
		((MandatoryCapable)getCastedSubPanel().getNoteTextArea()).setMandatory(editable && AsRights.isMandatory("PRIMARY_SECTOR_CONF_NOTE", AirspaceTypeHelper.getType(getObject())));
		getCastedSubPanel().getAsCompositionTable().setMandatory(editable && AsRights.isMandatory("PRIMARY_SECTOR_CONF_AS_COMPOSITION", AirspaceTypeHelper.getType(getObject())));
	}
	
	public void addConfigurationListener(ConfigurationListener listener) {
		listeners.add(listener);
	}

	public void removeConfigurationListener(ConfigurationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Iterates the ArrayList directly, so a listener must not add or remove listeners during its
	 * callback; the fail-fast iterator would throw ConcurrentModificationException.
	 */
	private void fireConfigurationsChanged() {
		for (ConfigurationListener listener: listeners) {
			listener.configurationsChanged();
		}
	}

	/**
	 * Assumes view is an AsDetailPanel; any other view fails with ClassCastException.
	 */
	@Override
	protected JPanel getSubPanel() {
		return ((AsDetailPanel)view).getSectorConfPanel();
	}
	private AsSectorConfigurationPanel getCastedSubPanel() {
		return (AsSectorConfigurationPanel)getSubPanel();
	}

	/**
	 * Changes the reference at the given visible row in place, copying its business id, uid and
	 * type from newRef. This method fires no table event itself.
	 */
	void updateSectorConfAt(EnvObjectHeader newRef, int row) {
		@SuppressWarnings("unchecked")
		EnvObjectHeader ref = ((EnvObjectTableModel<EnvObjectHeader>)getCastedSubPanel().getAsCompositionTable().getModel()).getObjectAtVisibleRow(row);
		EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(newRef));
		ref.setUid(newRef.getUid());
		EnvObjectHeaderHelper.setType(ref, EnvObjectHeaderHelper.getType(newRef));
	}

	/**
	 * Most actions receive canUpdate() as their third argument, but ShowDetail and Unplot always
	 * receive true. Each table's menu places a separator just before Remove.
	 */
	@Override
	protected void registerPopupActionsForComponents() {
		registerPopupActionForComponent(scAsTableShowDetailAction, getCastedSubPanel().getAsCompositionTable(), true);
		registerPopupActionForComponent(scAsTableAddAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTableInsertBAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTableInsertAAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTableCopyAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTablePasteAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTablePasteAddAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTablePasteIBAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTablePasteIAAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAsCompositionTable(), canUpdate());
        registerPopupActionForComponent(scAsTableRemoveAction, getCastedSubPanel().getAsCompositionTable(), canUpdate());

        registerPopupActionForComponent(scScTableAddAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTableInsertBAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTableInsertAAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTableCopyAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTablePasteAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTablePasteAddAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTablePasteIBAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTablePasteIAAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTablePlotAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTableUnplotAction, getCastedSubPanel().getConfigurationsTable(), true);
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getConfigurationsTable(), canUpdate());
        registerPopupActionForComponent(scScTableRemoveAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
	}
	
}
