/*
 * Drives the exit-destinations table inside the flow-condition sub-panel of a restriction detail
 * view. It works only when the edited state is an SsrRestrictionState and the user has
 * ssr-condition access. fillOrEmptyPanel loads the condition's exit destinations into the table
 * model. Every table action shares one listener that writes the edited list back into the state's
 * condition and reports an edit. Which actions are enabled depends on whether the controller is
 * active, whether a row is selected and whether the RS_SSR_EXIT_DESTINATIONS right is granted.
 * initPanel must run before refreshElementsTableActionState or registerPopupActionsForComponents,
 * because both use the action fields it assigns.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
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
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.rs.ExitDestinationsPanel;
import selveria.cfmu.chmi.view.env.rs.HSPTFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller for the restriction Exit destinations table panel.
 * (can only be accessed when the re object state is an ssr object state)
 * 
 */
public class SsrExitDestinationsPanelController extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader,AbstractRestrictionState, UIControllerStub> {

	/**
	 * Makes the table model editable only when the controller is active and the current edition
	 * mode grants RS_SSR_EXIT_DESTINATIONS. The cast assumes the table's model is an
	 * ExitDestinationsTableModel.
	 */
	@Override
	public void refreshDetailViewState() {
		// insure UI consistency, if possible
		boolean active = isActive();

		((ExitDestinationsTableModel)getCurrentPanel().getExitOnlyToTable().getModel()).
		setEditable(active && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));

		// Action states depend on the same right and on the selection, so they are refreshed
		// together with editability.
		refreshElementsTableActionState();
	}

	/**
	 * Returns true only when the state is an SsrRestrictionState and ssr-condition access is
	 * granted. For any other state the table content is left untouched and false is returned.
	 */
	@Override
	protected boolean fillOrEmptyPanel() {
		boolean hasAccess = false;
		if (getEnvObjectState() instanceof SsrRestrictionState){
			hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ssr_conds();
		}
		EnvTable table = getCurrentPanel().getExitOnlyToTable();
		if (hasAccess){
			SsrRestrictionState rsState = (SsrRestrictionState)getEnvObjectState();
			RestrictionHSPTFlowCondition condition = rsState.getCondition();

			// A state without a condition shows an empty table. The condition itself is created
			// only once the table is edited, in the listener's tableChanged.
			if (condition == null){
				((ExitDestinationsTableModel)table.getModel()).setContent(new EnvObjectHeader[0]);
			}
			else{
				((ExitDestinationsTableModel)table.getModel()).setContent(condition.getExitDestinations());
			}
			// Reapplies the row index that was selected before the content was replaced, so the
			// same visible position stays selected over the new content.
			int index = table.getSelectedRow();
			table.getSelectionModel().setSelectionInterval(index, index);
		}

		return hasAccess;

	}

	/**
	 * Each call adds a new selection listener and a new model listener, so calling it more than
	 * once duplicates notifications. ctrl is handed only to the table model.
	 */
	protected void initPanel(RsEditionControllerImpl ctrl){
		EnvTable elementsTable = getCurrentPanel().getExitOnlyToTable();
		elementsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshElementsTableActionState();
			}
		});
		
		ExitDestinationsTableModel elementsModel = new ExitDestinationsTableModel(elementsTable, ctrl, "Ssr Exit Destinations");
		// tableListener comes from the superclass and is attached to whatever model the table
		// holds after the constructor call above.
		elementsTable.getModel().addTableModelListener(tableListener);

		initElementsTableActions(elementsModel);
		// first column should be minimal size
		elementsTable.getColumnModel().getColumn(0).setMaxWidth(30);
		elementsTable.getColumnModel().getColumn(0).setWidth(30);
	}

	/**
	 * Builds all ten table actions around one shared listener. The add and insert actions each
	 * create a fresh AIRSPACE reference, and the four paste actions accept only the flavours from
	 * getAllowedFlavoursInTable.
	 */
	private void initElementsTableActions(final ExitDestinationsTableModel model) {
		TableActionListener<EnvObjectHeader> exitDestinationsTableActionListener = new TableActionListener<EnvObjectHeader>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

            // Replaces the condition's exit destinations with an array copied from the model's
            // original content. If the state has no condition yet, an empty one is created first.
            // The casts assume the edited state is an SsrRestrictionState.
            public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
                List<EnvObjectHeader> list = tableModel.getOriginalContent();

                if (((SsrRestrictionState)getEnvObjectState()).getCondition() == null) {
                    ((SsrRestrictionState)getEnvObjectState()).setCondition(new RestrictionHSPTFlowCondition());
                    (((SsrRestrictionState)getEnvObjectState())).getCondition().setExitDestinations( new EnvObjectHeader[0] );
                }
                ((SsrRestrictionState)getEnvObjectState()).getCondition().setExitDestinations( list.toArray(new EnvObjectHeader[list.size()]) );
                // Notifies the edition framework that the restriction was modified.
                editionPerformed(false);
            }
        };
		exitDestinationsTableAddAction =
			new AddAction<EnvObjectHeader>(model, exitDestinationsTableActionListener) {
				private static final long serialVersionUID = -8263699212765400550L;

				@Override
				protected EnvObjectHeader createNewElement() {
					return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
				}
			};
		// The boolean passed to InsertAction is the only difference between the InsertB and
		// InsertA variants. Both insert the same kind of new AIRSPACE reference.
		exitDestinationsTableInsertBAction =
			new InsertAction<EnvObjectHeader>(model, exitDestinationsTableActionListener, true) {
				private static final long serialVersionUID = 4672063637288889394L;

				@Override
				protected EnvObjectHeader createNewElement() {
					return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
				}
			};
			exitDestinationsTableInsertAAction =
				new InsertAction<EnvObjectHeader>(model, exitDestinationsTableActionListener, false) {
					private static final long serialVersionUID = -4275330092704168102L;

					@Override
					protected EnvObjectHeader createNewElement() {
						return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
					}
				};
		exitDestinationsTableCopyAction =
			new CopyAction<EnvObjectHeader>(model, exitDestinationsTableActionListener) {
				private static final long serialVersionUID = -69086810833703283L;

				protected String getFlavourVisualName() {
					return "Exit Destination(s)";
				}
			};
		exitDestinationsTablePasteAction =
			new PasteAction<EnvObjectHeader>(model, exitDestinationsTableActionListener) {
			private static final long serialVersionUID = 2797146178235492138L;

			protected java.util.List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
			};
		exitDestinationsTablePasteAddAction =
			new PasteAddAction<EnvObjectHeader>(model, exitDestinationsTableActionListener) {
				private static final long serialVersionUID = 1491377940249759100L;

				protected java.util.List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
					return getAllowedFlavoursInTable();
				}
			};
			exitDestinationsTablePasteIBAction =
				new PasteInsertAction<EnvObjectHeader>(model, exitDestinationsTableActionListener, true) {
				private static final long serialVersionUID = 2010952590274381515L;

				protected java.util.List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
					return getAllowedFlavoursInTable();
				}
				};
			exitDestinationsTablePasteIAAction =
				new PasteInsertAction<EnvObjectHeader>(model, exitDestinationsTableActionListener, false) {
				private static final long serialVersionUID = -6322332119507633120L;

				protected java.util.List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
					return getAllowedFlavoursInTable();
				}
				};
		exitDestinationsTableRemoveAction =
				new RemoveAction(model, exitDestinationsTableActionListener);

		// Opens the detail of the selected reference through the env application, using this
		// controller's base context and data release rather than the action's own.
		exitDestinationsTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -1031672919063526161L;

			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
					.showDetail(SsrExitDestinationsPanelController.this.getBaseContext(),
                                SsrExitDestinationsPanelController.this.getDataRelease(),
								getRef());
			}
		};

	}

	/**
	 * Builds a new single-element list on each call, so only EnvObjectHeader content can be pasted
	 * into this table.
	 */
	protected java.util.List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
	List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
	list.add(EnvObjectHeader.class);
	return list;
	};


	private Action exitDestinationsTableShowDetailAction;

	private Action exitDestinationsTableAddAction;
	private Action exitDestinationsTableInsertBAction;
	private Action exitDestinationsTableInsertAAction;
	private Action exitDestinationsTableCopyAction;
	private Action exitDestinationsTablePasteAction;
	private Action exitDestinationsTablePasteAddAction;
	private Action exitDestinationsTablePasteIBAction;
	private Action exitDestinationsTablePasteIAAction;
	private Action exitDestinationsTableRemoveAction;

	/**
	 * Show-detail needs only an active controller and a selected row. Add and PasteIB need
	 * activity and the right but no selection. Copy uses canUpdate instead of the right. Every
	 * other action needs activity, a selected row and the right. Example: active, right granted,
	 * no row selected gives only Add and PasteIB enabled.
	 */
	private void refreshElementsTableActionState() {
		boolean active = isActive();
		ExitDestinationsTableModel elementsModel = (ExitDestinationsTableModel)getCurrentPanel().getExitOnlyToTable().getModel();
		boolean seqSelected = elementsModel.getTable().getSelectedRow() >= 0;

		exitDestinationsTableShowDetailAction.setEnabled(active && seqSelected);

		exitDestinationsTableAddAction.setEnabled(active && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTableInsertBAction.setEnabled(active && seqSelected && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTableInsertAAction.setEnabled(active && seqSelected && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTableCopyAction.setEnabled(active && seqSelected && canUpdate());
		exitDestinationsTablePasteAction.setEnabled(active && seqSelected && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTablePasteAddAction.setEnabled(active && seqSelected && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTablePasteIBAction.setEnabled(active && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTablePasteIAAction.setEnabled(active && seqSelected && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
		exitDestinationsTableRemoveAction.setEnabled(active && seqSelected && RsRights.getRight("RS_SSR_EXIT_DESTINATIONS", getEditionMode()));
	}



    /**
     * Validation errors are never highlighted here, and true is always returned.
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // validation context is ignored
        return true;
    }

    // may need to be overridden by sub-controllers if there is something to do
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
	}

	/**
	 * Casts view to RsDetailPanel, so this controller only works with that view type.
	 */
	@Override
	protected JPanel getSubPanel() {
		return ((RsDetailPanel)view).getHSPTFlowConditionsPanel();
	}

	private HSPTFlowConditionPanel getCastedSubPanel() {
		return (HSPTFlowConditionPanel)getSubPanel();
	}

	/**
	 * Navigates view to HSPTFlowConditionPanel to ExitDestinationsPanel. A ClassCastException is
	 * thrown if the sub-panel is of another type.
	 */
	protected ExitDestinationsPanel getCurrentPanel(){
		return getCastedSubPanel().getExitDestinationsPanel();
    }

    /**
     * Show-detail is always registered with true. Every other entry, including the separator
     * placed just before Remove, uses canUpdate().
     */
    @Override
    protected void registerPopupActionsForComponents() {
	    	registerPopupActionForComponent(exitDestinationsTableShowDetailAction, getCurrentPanel().getExitOnlyToTable(), true);
	    	registerPopupActionForComponent(exitDestinationsTableAddAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTableInsertBAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTableInsertAAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTableCopyAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTablePasteAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTablePasteAddAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTablePasteIBAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTablePasteIAAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(new TActionSeparator(), getCurrentPanel().getExitOnlyToTable(), canUpdate());
	        registerPopupActionForComponent(exitDestinationsTableRemoveAction, getCurrentPanel().getExitOnlyToTable(), canUpdate());
	}



	/**
	 * Copies newRef's business id and uid into the header already shown at visible row `row`,
	 * changing it in place, then selects that row. The row index is visible, not model, order.
	 */
	public void setExitAirspace(String modelId, int row, int column, EnvObjectHeader newRef) {
	    EnvObjectHeaderHelper.setBusinessId(
		  ((EnvObjectHeader)((ChmiSortableTableModel)getCurrentPanel().getExitOnlyToTable().getModel())
		   .getObjectAtVisibleRow(row)), EnvObjectHeaderHelper.getBusinessId(newRef));
	    ((EnvObjectHeader)((ChmiSortableTableModel)getCurrentPanel().getExitOnlyToTable().getModel())
		     .getObjectAtVisibleRow(row)).setUid(newRef.getUid());
	    getCurrentPanel().getExitOnlyToTable().
		    getSelectionModel().setSelectionInterval(row, row);
	}
}
