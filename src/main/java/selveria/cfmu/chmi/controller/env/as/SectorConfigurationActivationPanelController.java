/*
 * Edits the sector configuration activations of an airspace state that is either an AuaState or a
 * ClusterState, using two tables: the state's sector configurations and the activation periods
 * built from them. fillOrEmptyPanel and configurationsChanged load the state's configuration array
 * into both table models. Every change to the activation table goes back through
 * updateActivations, which rebuilds the state's configuration array with SectorActivationHelper
 * and reports the edit with editionPerformed. initPanel must run first, because it creates the
 * models and all the action fields that refreshScActivPanelActionState and
 * registerPopupActionsForComponents later dereference.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.task.env.as.SectorActivationPeriod;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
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
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.as.AsSectorConfigurationActivationPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.ClusterState;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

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

/**
 * Any state that is not an AuaState is cast to ClusterState throughout, so the edited state must
 * be one of the two kinds.
 */
public class SectorConfigurationActivationPanelController extends EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, UIControllerStub>
                                                          implements ConfigurationListener
{
	// Sector conf activation /////////////////////////////////////////////////
	private Action scActivTableAddAction;
	/**
	 * The two insert actions differ only in the boolean given to InsertAction, true for this one
	 * and false for the A variant; the IB and IA paste actions follow the same split.
	 */
	private Action scActivTableInsertBAction;
	private Action scActivTableInsertAAction;
	private Action scActivTableCopyAction;
	private Action scActivTablePasteAction;
	private Action scActivTablePasteAddAction;
	private Action scActivTablePasteIBAction;
	private Action scActivTablePasteIAAction;
	private Action scActivTableRemoveAction;
	private Action scActivTableResetPeriodAction;

	/**
	 * Actions for the read-only configurations table; unlike the activation actions they never
	 * change the state.
	 */
	private Action scActivScTableCopyAction;
	private Action scActivScTablePlotAction;
	private Action scActivScTableUnplotAction;

	/**
	 * Receives the plot and unplot requests from the configurations table's map actions.
	 */
	private AsEditionControllerImpl asEditionController;

	public SectorConfigurationActivationPanelController(AsEditionControllerImpl asEditionController)
	{
		this.asEditionController = asEditionController;
	}

	/**
	 * Builds every action field from the two models created in initPanel. The activation actions
	 * share asListener, so any add, insert, paste, remove or period reset ends in
	 * updateActivations.
	 */
	protected void initScActivPanelActions( final ChmiSortableTableModel<SectorConfiguration> scModel,
	                                        final SectorConfActivationTableModel activModel)
	{
		// tableChanged does nothing here because the configuration actions only copy and never
		// modify that table.
		final TableActionListener<SectorConfiguration> scListener = new TableActionListener<SectorConfiguration>()
		{
			public void elementsCopied()
			{
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			public void tableChanged(ChmiSortableTableModel<SectorConfiguration> tablemodel) {}
		};

		scActivScTableCopyAction = new CopyAction<SectorConfiguration>(scModel, scListener)
		{
			private static final long serialVersionUID = 4703838557231640354L;

			protected String getFlavourVisualName()
			{
				return "Configuration(s)";
			}
		};

		scActivScTablePlotAction = new AbstractAction("Display Configuration on the map")
		{
			private static final long serialVersionUID = 7147900842856048881L;

			public void actionPerformed(ActionEvent e)
			{
				// Only one table row is read, so with several rows selected only the lead selected
				// row is plotted; the action is enabled only while a row is selected, so the row
				// is not -1.
				final ChmiSortableTableModel<SectorConfiguration> model =
						(ChmiSortableTableModel<SectorConfiguration>) ((AsDetailPanel) view).getSectorConfActivationPanel().getConfigurationsTable().getModel();
				final SectorConfiguration sc = model.getObjectAtVisibleRow(model.getTable().getSelectedRow());
				//we take the index in the original model to be sure that we get the right sector world model from the controller
				final int sectorIdx = model.getOriginalContent().indexOf(sc);
				asEditionController.plotConfiguration(sectorIdx);
			}
		};

		scActivScTableUnplotAction = new AbstractAction("Remove Configuration from the map")
		{
			private static final long serialVersionUID = 5181070621966265402L;

			public void actionPerformed(ActionEvent e)
			{
				asEditionController.unplotConfiguration();
			}
		};

		// Listener for the activation actions; tableChanged writes the edited rows back into the
		// state.
		final TableActionListener<SectorActivationPeriod> asListener = new TableActionListener<SectorActivationPeriod>()
		{
			public void elementsCopied()
			{
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			public void tableChanged(ChmiSortableTableModel<SectorActivationPeriod> tablemodel)
			{
				updateActivations(tablemodel);
			}
		};

		scActivTableAddAction = new AddAction<SectorActivationPeriod>(activModel, asListener)
		{
			private static final long serialVersionUID = 5887382670200442007L;

			@Override
			protected SectorActivationPeriod createNewElement()
			{
				// New rows get no owner, so they default to the state's first configuration id.
				return newSectorActivationPeriod(null);
			}
		};

		scActivTableInsertBAction = new InsertAction<SectorActivationPeriod>(activModel, asListener, true)
		{
			private static final long serialVersionUID = 6578686753339103255L;

			@Override
			protected SectorActivationPeriod createNewElement()
			{
				return newSectorActivationPeriod(null);
			}
		};

		scActivTableInsertAAction = new InsertAction<SectorActivationPeriod>(activModel, asListener, false)
		{
			private static final long serialVersionUID = 5353863615761901810L;

			@Override
			protected SectorActivationPeriod createNewElement()
			{
				return newSectorActivationPeriod(null);
			}
		};

		scActivTableCopyAction = new CopyAction<SectorActivationPeriod>(activModel, asListener)
		{
			private static final long serialVersionUID = -4688952095494488394L;

			protected String getFlavourVisualName()
			{
				return "SC Activation(s)";
			}
		};

		scActivTablePasteAction = new PasteAction<SectorActivationPeriod>(activModel, asListener)
		{
			private static final long serialVersionUID = 6185163838905087128L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
			{
				return getAllowedFlavoursInTable();
			}
		};

		scActivTablePasteAddAction = new PasteAddAction<SectorActivationPeriod>(activModel, asListener)
		{
			private static final long serialVersionUID = 1055810679517910306L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
			{
				return getAllowedFlavoursInTable();
			}
		};

		scActivTablePasteIBAction = new PasteInsertAction<SectorActivationPeriod>(activModel, asListener, true)
		{
			private static final long serialVersionUID = 2549228442989568548L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
			{
				return getAllowedFlavoursInTable();
			}
		};

		scActivTablePasteIAAction = new PasteInsertAction<SectorActivationPeriod>(activModel, asListener, false)
		{
			private static final long serialVersionUID = 3609101681314682575L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
			{
				return getAllowedFlavoursInTable();
			}
		};

		// Remove needs no configuration present, only an activation row selected (see
		// refreshScActivPanelActionState).
		scActivTableRemoveAction = new RemoveAction(activModel, asListener);

		scActivTableResetPeriodAction = new ResetPeriodAction<SectorActivationPeriod>(activModel, asListener)
		{
			private static final long serialVersionUID = 5135150781132948444L;

			@Override
			protected void resetPeriod(SectorActivationPeriod element)
			{
				// Resets the row's validity period to the whole period of the current state, the
				// same bounds used when a new row is created.
				element.getPeriod().setValidityPeriod(getEnvObjectState().getPeriod());
			}
		};
	}

	/**
	 * A new list is built on each call and holds only SectorActivationPeriod, so the paste actions
	 * accept only copied activations, not copied configurations.
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable()
	{
		final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(SectorActivationPeriod.class);
		return list;
	}

	/**
	 * Recomputes enabled flags from four inputs: panel active, an activation row selected, the
	 * configurations table non-empty, and a configuration row selected. For example, active with
	 * configurations present and no activation row selected enables Add and PasteAdd but disables
	 * Insert, Paste, Copy and Reset. Most activation actions also need the SECTOR_CONF_ACTIVATION
	 * right for the edition mode; the copy actions use canUpdate instead.
	 */
	private void refreshScActivPanelActionState()
	{
		final boolean active = isActive();
		final boolean actSelected = ((AsDetailPanel) view).getSectorConfActivationPanel().getActivationTable().getSelectedRow() >= 0;
		final boolean confPresent = ((AsDetailPanel) view).getSectorConfActivationPanel().getConfigurationsTable().getModel().getRowCount() > 0;
		final boolean confSelected = ((AsDetailPanel) view).getSectorConfActivationPanel().getConfigurationsTable().getSelectedRow() >= 0;
		scActivTableAddAction.setEnabled(active && confPresent && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTableInsertBAction.setEnabled(active && confPresent && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTableInsertAAction.setEnabled(active && confPresent && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTableCopyAction.setEnabled(active && confPresent && actSelected && canUpdate());
		scActivTablePasteAction.setEnabled(active && confPresent && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTablePasteAddAction.setEnabled(active && confPresent && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTablePasteIBAction.setEnabled(active && confPresent && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTablePasteIAAction.setEnabled(active && confPresent && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTableRemoveAction.setEnabled(active && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivTableResetPeriodAction.setEnabled(active && confPresent && actSelected && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));
		scActivScTableCopyAction.setEnabled(active && confSelected && canUpdate());
		// Plotting and unplotting check no edit right, only an active panel and a selected
		// configuration.
		scActivScTablePlotAction.setEnabled(active && confSelected);
		scActivScTableUnplotAction.setEnabled(active && confSelected);
	}

	/**
	 * Creates both table models, wires selection and model listeners, sets column widths and
	 * finally builds the actions, so it must run before any method that uses the action fields.
	 */
	protected void initPanel()
	{
		final EnvTable confTable = getCastedSubPanel().getConfigurationsTable();
		final EnvTable activTable = getCastedSubPanel().getActivationTable();

		// Sector Configurations Table
		final ChmiSortableTableModel<SectorConfiguration> confModel =
				new ChmiSortableTableModel<SectorConfiguration>(new TableColumnConfigurator[]{
						new DefaultTableColumnConfigurator("Configuration", String.class, null, true, false)
				}, confTable)
				{
					private static final long serialVersionUID = -4569162360123060536L;

					@Override
					protected <F> F getValueAt(SectorConfiguration rowObject, int column, Class<F> columnClass)
					{
						// The table has a single column, the configuration id; any other column
						// index throws.
						if (column == 0)
						{
							return (F) rowObject.getId();
						}
						else
							throw new IndexOutOfBoundsException(Integer.toString(column));
					}

					// Left empty so configuration cells cannot be changed through this model even
					// when it is made editable.
					@Override
					protected <F> void setValueAt(SectorConfiguration rowObject, F aValue, int column)
					{
					}
				};
		confTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				refreshScActivPanelActionState();
			}
		});

		// Starts with an empty configuration list; fillOrEmptyPanel or configurationsChanged
		// supplies the real one.
		final SectorConfActivationTableModel activModel = new SectorConfActivationTableModel(activTable, new SectorConfiguration[0]);
		// Later code casts activTable.getModel() to SectorConfActivationTableModel, so this table
		// must be backed by the model built above.
		activTable.getModel().addTableModelListener(tableListener);
		activTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{
					public void valueChanged(ListSelectionEvent e)
					{
						refreshScActivPanelActionState();
					}
				});
		// Every model event, not only those from the actions, writes the activation rows back into
		// the state.
		activTable.getModel().addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				updateActivations((SectorConfActivationTableModel) activTable.getModel());
			}
		});
		// Sizes the second and third columns, so the activation model must provide at least three
		// columns.
		activTable.getColumnModel().getColumn(1).setMaxWidth(80);
		activTable.getColumnModel().getColumn(1).setPreferredWidth(80);
		activTable.getColumnModel().getColumn(2).setMaxWidth(100);
		activTable.getColumnModel().getColumn(2).setPreferredWidth(100);

		// Panel actions
		initScActivPanelActions(confModel, activModel);
	}

	/**
	 * Makes both models editable only when the panel is active and the edition mode grants
	 * SECTOR_CONF_ACTIVATION, then refreshes the action states; it also runs after each copy.
	 */
	public void refreshDetailViewState()
	{
		final boolean active = isActive();

		final ChmiSortableTableModel<?> scModel = (ChmiSortableTableModel<?>) getCastedSubPanel().getConfigurationsTable().getModel();
		scModel.setEditable(active && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));

		((SectorConfActivationTableModel) getCastedSubPanel().getActivationTable().getModel()).setEditable(active && AsRights.getRight("SECTOR_CONF_ACTIVATION", getEditionMode()));

		refreshScActivPanelActionState();
	}

	/**
	 * With a null owner the configuration id is the first entry of the state's configuration
	 * array, or the empty string when that array is null or empty. The period comes from
	 * ComplexModelObjectFactory, constrained by the state's period.
	 */
	private SectorActivationPeriod newSectorActivationPeriod(SectorConfiguration owner)
	{
		String defaultConf = "";
		if(owner == null)
		{
			if(getEnvObjectState() instanceof AuaState)
			{
				if(((AuaState) getEnvObjectState()).getSectorConfigurations() != null && ((AuaState) getEnvObjectState()).getSectorConfigurations().length > 0)
					defaultConf = ((AuaState) getEnvObjectState()).getSectorConfigurations()[0].getId();
			}
			else if(getEnvObjectState() instanceof ClusterState)
			{
				if(((ClusterState) getEnvObjectState()).getSectorConfigurations() != null && ((ClusterState) getEnvObjectState()).getSectorConfigurations().length > 0)
					defaultConf = ((ClusterState) getEnvObjectState()).getSectorConfigurations()[0].getId();
			}
		}

		return new SectorActivationPeriod(
				ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(getEnvObjectState().getPeriod()),
				owner == null ? defaultConf : owner.getId());
	}

	/**
	 * Fills the tables only when the access manager grants the activation right matching the
	 * state's kind; otherwise the tables are left as they are and false is returned.
	 */
	public boolean fillOrEmptyPanel()
	{
		boolean hasAccess = false;

		if (getEnvObjectState() instanceof AuaState && getAccessMgr().hasAccessTo_env_live_as_aua_scactivs())
			hasAccess = true;
		else if (getEnvObjectState() instanceof ClusterState && getAccessMgr().hasAccessTo_env_live_as_cluster_scactivs())
			hasAccess = true;

		if (hasAccess)
		{
			SectorConfiguration[] configs = ((getEnvObjectState() instanceof AuaState) ? (((AuaState) getEnvObjectState()).getSectorConfigurations())
			                                                                           : (((ClusterState) getEnvObjectState()).getSectorConfigurations()));
			// A null array is replaced by an empty one so both models always receive a non-null
			// list.
			if(configs == null)
			{
				configs = new SectorConfiguration[0];
			}
			((ChmiSortableTableModel<SectorConfiguration>) getCastedSubPanel().getConfigurationsTable().getModel()).setContent(configs);

			// Filling of Activation panel
			final SectorConfActivationTableModel actModel = (SectorConfActivationTableModel) getCastedSubPanel().getActivationTable().getModel();
			// The configuration list is set before the content so the activation rows are built
			// against the current configurations.
			actModel.setConfigList(configs);
			actModel.setContent(SectorActivationHelper.createSectorActivationPeriods(configs));
		}

		return hasAccess;
	}

	public String getName()
	{
		return "Sector Configuration Activations";
	}

	/**
	 * Fixed identifier of this panel, returned as 6.
	 */
	public int getId()
	{
		return 6;
	}

	/**
	 * Reads the error's property path: "states", then the object states attributes entry, then
	 * either the sector config ids entry followed by the activation entry, or the activation entry
	 * directly. For example, a path of states, attributes, activation with rank 4 highlights
	 * activation row 4, while rank -1 highlights the whole activation table. Paths of other shapes
	 * highlight nothing, and true is returned in every case.
	 */
	public boolean highlight(ValidationContext error)
	{
		if (error.getItems().length > 0)
		{
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states") && error.getItems().length > 2)
			{
				if (error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnObjectStatesAttributes))
				{
					if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSectorConfigIds))
					{
						// In this branch the activation entry sits at index 3, so the path needs
						// more than three items.
						if (error.getItems().length > 3 && error.getItems()[3].getPropertyName().equals(AsEscErrors.EscPnActivation))
						{
							if (error.getItems()[3].getRank() == -1)
								getCastedSubPanel().getActivationTable().highlight();
							else
								getCastedSubPanel().getActivationTable().highlight(new int[]{error.getItems()[3].getRank()});
						}
					}
					else if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnActivation))
					{
						if (error.getItems()[2].getRank() == -1)
							getCastedSubPanel().getActivationTable().highlight();
						else
							getCastedSubPanel().getActivationTable().highlight(new int[]{error.getItems()[2].getRank()});
					}
				}
			}
		}

		return true;
	}

	/**
	 * Both tables are marked mandatory together, and only while editable and the airspace type
	 * requires SECTOR_CONF_ACTIVATION.
	 */
	protected void setFieldsAsOptionalOrMandatory(boolean editable)
	{
		getCastedSubPanel().getConfigurationsTable().setMandatory(editable && AsRights.isMandatory("SECTOR_CONF_ACTIVATION", AirspaceTypeHelper.getType(getObject())));
		getCastedSubPanel().getActivationTable().setMandatory(editable && AsRights.isMandatory("SECTOR_CONF_ACTIVATION", AirspaceTypeHelper.getType(getObject())));
	}

	/**
	 * Unlike fillOrEmptyPanel, this checks no access and does not rebuild the activation rows from
	 * the configurations. It keeps the current rows, sets the new configuration list and writes
	 * the rows back into the state through updateActivations, which also marks the object as
	 * edited.
	 */
	public void configurationsChanged()
	{
		SectorConfiguration[] configs = ((getEnvObjectState() instanceof AuaState) ? (((AuaState) getEnvObjectState()).getSectorConfigurations())
		                                                                           : (((ClusterState) getEnvObjectState()).getSectorConfigurations()));
		if(configs == null)
		{
			configs = new SectorConfiguration[0];
		}
		((ChmiSortableTableModel<SectorConfiguration>) getCastedSubPanel().getConfigurationsTable().getModel()).setContent(configs);

		// Filling of Activation panel
		final SectorConfActivationTableModel actModel = (SectorConfActivationTableModel) getCastedSubPanel().getActivationTable().getModel();
		actModel.setConfigList(configs);
		updateActivations((SectorConfActivationTableModel) getCastedSubPanel().getActivationTable().getModel());

	}

	/**
	 * The cast requires the view to be an AsDetailPanel.
	 */
	protected JPanel getSubPanel()
	{
		return ((AsDetailPanel) view).getSectorConfActivationPanel();
	}

	private AsSectorConfigurationActivationPanel getCastedSubPanel()
	{
		return (AsSectorConfigurationActivationPanel) getSubPanel();
	}

	/**
	 * Activation actions are shown in popups only when canUpdate allows, with a separator before
	 * Remove. Add is also registered for the focused window, and plot and unplot are always
	 * registered.
	 */
	protected void registerPopupActionsForComponents()
	{
		registerPopupActionForComponent(scActivTableAddAction, getCastedSubPanel().getActivationTable(), canUpdate());
		PopupHelper.registerPopupActionForFocusedWindow(scActivTableAddAction, getCastedSubPanel().getActivationTable());
		registerPopupActionForComponent(scActivTableInsertBAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTableInsertAAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTableCopyAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTablePasteAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTablePasteAddAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTablePasteIBAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTablePasteIAAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTableResetPeriodAction, getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getActivationTable(), canUpdate());
		registerPopupActionForComponent(scActivTableRemoveAction, getCastedSubPanel().getActivationTable(), canUpdate());

		registerPopupActionForComponent(scActivScTableCopyAction, getCastedSubPanel().getConfigurationsTable(), canUpdate());
		registerPopupActionForComponent(scActivScTablePlotAction, getCastedSubPanel().getConfigurationsTable(), true);
		registerPopupActionForComponent(scActivScTableUnplotAction, getCastedSubPanel().getConfigurationsTable(), true);
	}

	/**
	 * Checks the unsorted activation rows against the unsorted configuration list; the result
	 * decides whether prevalidation passes.
	 */
	public boolean prevalidate()
	{
		List<SectorActivationPeriod> list = ((SectorConfActivationTableModel) getCastedSubPanel().getActivationTable().getModel()).getOriginalContent();
		List<SectorConfiguration> confModel = ((ChmiSortableTableModel<SectorConfiguration>) ((AsDetailPanel) view).getSectorConfActivationPanel().getConfigurationsTable().getModel()).getOriginalContent();
		return SectorActivationHelper.prevalidate(list, confModel);
	}

	/**
	 * Merges the unsorted activation rows into the configuration list and stores the resulting
	 * array in the AUA or cluster state, then reports the edit so the object is marked as
	 * modified.
	 */
	private void updateActivations(ChmiSortableTableModel<SectorActivationPeriod> tableModel)
	{
		final List<SectorConfiguration> confModel = ((ChmiSortableTableModel<SectorConfiguration>) ((AsDetailPanel) view).getSectorConfActivationPanel().getConfigurationsTable().getModel()).getOriginalContent();
		if (getEnvObjectState() instanceof AuaState)
			((AuaState) getEnvObjectState()).setSectorConfigurations(SectorActivationHelper.updateModelFromTableModel(confModel, tableModel.getOriginalContent()));
		else
			((ClusterState) getEnvObjectState()).setSectorConfigurations(SectorActivationHelper.updateModelFromTableModel(confModel, tableModel.getOriginalContent()));

		editionPerformed(true);
	}

}
