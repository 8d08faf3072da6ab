/*
 * Drives a Swing sub-panel that shows a flow's upstream and downstream location elements in two
 * editable tables. initPanel gives each table a FlowLocationElementTableModel, a selection
 * listener and its own set of add, insert, copy, paste, remove and show-detail actions. Each set
 * shares one TableActionListener that copies the table's content back into the matching FlowState
 * array and calls editionPerformed(false). fillOrEmptyPanel loads those arrays into the models,
 * and the refresh methods enable editing and actions from isActive(), the FwRights entry for the
 * table and the current row selection. initPanel must run before any refresh or popup
 * registration, because those read the action fields and the actions are only created there.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlowHeader;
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
import selveria.cfmu.chmi.view.env.fw.FlowElementsPanel;
import selveria.cfmu.chmi.view.env.fw.FwDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowLocationElement;
import selveria.cfmu.cua.domain.env.fw.FlowState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Specialises the generic panel controller for Flow objects, with FlowHeader as header, FlowState
 * as the edited state and UIControllerStub as controller type.
 */
public class FlowElementsPanelController extends
		EnvObjectPanelController<Flow, FlowHeader, FlowState, UIControllerStub> {

	// Actions for Upstream table
	private Action upstreamTableShowDetailAction;
	private Action upstreamTableAddAction;
	/**
	 * Built with the insert flag set to true; the A variant below passes false.
	 */
	private Action upstreamTableInsertBAction;
	private Action upstreamTableInsertAAction;
	
	/**
	 * Copy and the four paste variants share the upstream model and listener, so a paste reaches
	 * the FlowState through the same tableChanged path as a manual edit.
	 */
	private Action upstreamTableCopyAction;
	private Action upstreamTablePasteAction;
	private Action upstreamTablePasteAddAction;
	/**
	 * IB and IA paste variants differ only in the true/false flag passed to PasteInsertAction,
	 * mirroring the two insert actions.
	 */
	private Action upstreamTablePasteIBAction;
	private Action upstreamTablePasteIAAction;
	
	/**
	 * Built from the raw RemoveAction type, unlike the generic actions above.
	 */
	private Action upstreamTableRemoveAction;

	// Actions for Downstream table
	private Action downstreamTableShowDetailAction;
	/**
	 * Downstream actions are exact counterparts of the upstream ones, bound to the downstream
	 * model and a separate listener that writes setDownStream.
	 */
	private Action downstreamTableAddAction;
	private Action downstreamTableInsertBAction;
	private Action downstreamTableInsertAAction;

	private Action downstreamTableCopyAction;
	private Action downstreamTablePasteAction;
	private Action downstreamTablePasteAddAction;
	private Action downstreamTablePasteIBAction;
	private Action downstreamTablePasteIAAction;
	
	private Action downstreamTableRemoveAction;

	/**
	 * Fw specific : rights depends on edition mode.
	 */
	@Override
	public void refreshDetailViewState() {
		// Read once so both tables are judged against the same activity state; a table is editable
		// only when the panel is active and the edition mode grants the table's right.
		boolean active = isActive();
		// pe_detail_ui. UPSTREAM Table.
		((FlowLocationElementTableModel) getCastedSubPanel().getUpstreamTable().getModel()).setEditable(active && FwRights.getRight("UPSTREAM", getEditionMode()));
		// Action states are refreshed right after editability so menu items never stay enabled on
		// a table that has just become read-only.
		refreshUpstreamTableActionState();
		// pe_detail_ui. DOWNSTREAM Table.
		((FlowLocationElementTableModel) getCastedSubPanel().getDownstreamTable().getModel()).setEditable(active && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		refreshDownstreamTableActionState();
	}

	/**
	 * The flow state part is conditioned by the access to the pe_detail_Fw live element service.
	 * @return boolean
	 */
	@Override
	protected boolean fillOrEmptyPanel() {
		// Without live-element access neither model is touched, so the tables keep whatever they
		// last held, and false is returned for the caller to decide how to present the empty
		// panel.
		boolean hasAccess = getAccessMgr().hasAccessTo_env_live_fw_elements();
		// pe_detail_ui. UPSTREAM Table.
		EnvTable table = getCastedSubPanel().getUpstreamTable();
		if (hasAccess) {
			// The state is re-read and cast for each table rather than shared; both reads go to
			// the same getEnvObjectState().
			FlowState flowState = (FlowState) getEnvObjectState();
			((FlowLocationElementTableModel) table.getModel()).setContent(flowState.getUpStream());
		} 
		// pe_detail_ui. DOWNSTREAM Table.
		EnvTable downTable = getCastedSubPanel().getDownstreamTable();
		if (hasAccess) {
			FlowState flowState = (FlowState) getEnvObjectState();
			((FlowLocationElementTableModel) downTable.getModel()).setContent(flowState.getDownStream());
		} 
		// The result reports only the access check, not whether either array held any rows.
		return hasAccess;
	}

	/**
	 * The ctrl argument is passed only to the two table model constructors; the ICAO/IATA selector
	 * is reset to its first entry first, so both models start from that default display.
	 */
	protected void initPanel(FwEditionControllerImpl ctrl) {
		// apply default preference.
		getCastedSubPanel().getIcaoIataPanel().setSelected(0);

		// pe_detail_ui. Upstream location table.
		// -------------------------------------
        EnvTable table = getCastedSubPanel().getUpstreamTable();
        // Selection changes re-evaluate the upstream actions, since most of them need a selected
        // row.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        	@Override
        	public void valueChanged(ListSelectionEvent e) {
        		refreshUpstreamTableActionState();
        	}
		});
        // The model shares the ICAO/IATA panel's model with the downstream table, so one selector
        // drives how both tables render locations.
        FlowLocationElementTableModel upstreamModel =
            new FlowLocationElementTableModel(ctrl, table, "Upstream table",
            		getCastedSubPanel().getIcaoIataPanel().getModel());
		// The shared tableListener is attached to whatever model the table holds once the new
		// model has been built; other methods cast that model to FlowLocationElementTableModel.
		table.getModel().addTableModelListener(tableListener);
		// The actions are built from the model instance created here, not from table.getModel().
		initUpstreamTableActions(upstreamModel);

		// pe_detail_ui. Downstream location table.
		// ---------------------------------------
        table = getCastedSubPanel().getDownstreamTable();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        	@Override
        	public void valueChanged(ListSelectionEvent e) {
        		refreshDownstreamTableActionState();
        	}
		});
        FlowLocationElementTableModel downstreamModel =
            new FlowLocationElementTableModel(ctrl, table, "Downstream table",
            		getCastedSubPanel().getIcaoIataPanel().getModel());
		table.getModel().addTableModelListener(tableListener);
		initDownstreamTableActions(downstreamModel);
	}
	
    /**
     * Builds every upstream action and the single listener they report to; must finish before
     * refreshUpstreamTableActionState is first called.
     */
    private void initUpstreamTableActions(FlowLocationElementTableModel model) {
		// One listener instance is shared by all upstream actions so every change takes the same
		// write-back path.
		TableActionListener<FlowLocationElement> listener = new TableActionListener<FlowLocationElement>() {
			public void elementsCopied() {
				// A successful copy triggers a full refresh so paste actions can re-evaluate their
				// enabled state.
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			@Override
            @SuppressWarnings("synthetic-access")
			public void tableChanged(
					ChmiSortableTableModel<FlowLocationElement> tableModel) {
				// The full original content is converted to a new array of exactly list.size()
				// elements and replaces the upstream array in the state; an empty table yields a
				// zero-length array.
				List<FlowLocationElement> list = tableModel.getOriginalContent();
				((FlowState) getEnvObjectState()).setUpStream(list.toArray(new FlowLocationElement[list
						.size()]));
				// Pour generer l'update de l'object
				editionPerformed(false);
			}
		};
		// Each add or insert action creates its new row through the shared factory, so new
		// elements start from the same defaults.
		upstreamTableAddAction = new AddAction<FlowLocationElement>(model, listener) {
            private static final long serialVersionUID = 5293444998235976109L;
            @Override
            protected FlowLocationElement createNewElement() {
				return ComplexModelObjectFactory.createFlowLocationElement();
			}
		};
		// Passing true here and false in the next action is the only difference between InsertB
		// and InsertA.
		upstreamTableInsertBAction = new InsertAction<FlowLocationElement>(model, listener, true) {
            private static final long serialVersionUID = -6042646473252043906L;
            @Override
            protected FlowLocationElement createNewElement() {
				return ComplexModelObjectFactory.createFlowLocationElement();
			}
		};
		upstreamTableInsertAAction = new InsertAction<FlowLocationElement>(model, listener, false) {
            private static final long serialVersionUID = -8323049966414308570L;
            @Override
            protected FlowLocationElement createNewElement() {
				return ComplexModelObjectFactory.createFlowLocationElement();
			}
		};

		// The visual name labels the copied content as "Flow Element(s)".
		upstreamTableCopyAction = new CopyAction<FlowLocationElement>(
				model, listener) {
            private static final long serialVersionUID = 9047853547998163521L;
            protected String getFlavourVisualName() {
				return "Flow Element(s)";
			}
		};
		// Each paste variant defers to getAllowedFlavoursInTable through the outer instance, so an
		// override there changes every paste action at once.
		upstreamTablePasteAction = new PasteAction<FlowLocationElement>(
				model, listener) {
            private static final long serialVersionUID = 8470142197929787101L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		upstreamTablePasteAddAction = new PasteAddAction<FlowLocationElement>(
				model, listener) {
            private static final long serialVersionUID = 7199108740733195340L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		upstreamTablePasteIBAction = new PasteInsertAction<FlowLocationElement>(
				model, listener, true) {
            private static final long serialVersionUID = 58079923063100956L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		upstreamTablePasteIAAction = new PasteInsertAction<FlowLocationElement>(
				model, listener, false) {
            private static final long serialVersionUID = -5670099707121345567L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};		

		// Remove reports through the same listener, so deleting rows also rewrites the upstream
		// array and calls editionPerformed.
		upstreamTableRemoveAction = new RemoveAction(model, listener);
		// pe_detail_ui. Red arrow, show detail
		// ------------------------------------
		upstreamTableShowDetailAction = new ShowDetailAction() {
            private static final long serialVersionUID = -789382397494670860L;
            @Override
			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
						showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
	}
	
    /**
     * Downstream counterpart of initUpstreamTableActions; the only behavioural difference is that
     * its listener writes setDownStream.
     */
    private void initDownstreamTableActions(FlowLocationElementTableModel model) {
		TableActionListener<FlowLocationElement> listener = new TableActionListener<FlowLocationElement>() {
			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			@Override
            @SuppressWarnings("synthetic-access")
			public void tableChanged(
					ChmiSortableTableModel<FlowLocationElement> tableModel) {
				// The downstream array is replaced wholesale on every table change, so ordering in
				// the state always follows the model's original content.
				List<FlowLocationElement> list = tableModel.getOriginalContent();
				((FlowState) getEnvObjectState()).setDownStream(list.toArray(new FlowLocationElement[list
						.size()]));
				// Pour generer l'update de l'object
				editionPerformed(false);
			}
		};

		downstreamTableAddAction = new AddAction<FlowLocationElement>(model, listener) {
            private static final long serialVersionUID = -6863307602349388402L;
            @Override
            protected FlowLocationElement createNewElement() {
				return ComplexModelObjectFactory.createFlowLocationElement();
			}
		};
		downstreamTableInsertBAction = new InsertAction<FlowLocationElement>(model, listener, true) {
            private static final long serialVersionUID = -8549378897259069348L;
            @Override
            protected FlowLocationElement createNewElement() {
				return ComplexModelObjectFactory.createFlowLocationElement();
			}
		};
		downstreamTableInsertAAction = new InsertAction<FlowLocationElement>(model, listener, false) {
            private static final long serialVersionUID = 4647229935537913106L;
            @Override
            protected FlowLocationElement createNewElement() {
				return ComplexModelObjectFactory.createFlowLocationElement();
			}
		};

		downstreamTableCopyAction = new CopyAction<FlowLocationElement>(
				model, listener) {
            private static final long serialVersionUID = 4880134280456137888L;
            protected String getFlavourVisualName() {
				return "Flow Element(s)";
			}
		};
		downstreamTablePasteAction = new PasteAction<FlowLocationElement>(
				model, listener) {
            private static final long serialVersionUID = 27610598871212389L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		downstreamTablePasteAddAction = new PasteAddAction<FlowLocationElement>(
				model, listener) {
            private static final long serialVersionUID = 1590133212750577853L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		downstreamTablePasteIBAction = new PasteInsertAction<FlowLocationElement>(
				model, listener, true) {
            private static final long serialVersionUID = 1540625753913511784L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		downstreamTablePasteIAAction = new PasteInsertAction<FlowLocationElement>(
				model, listener, false) {
            private static final long serialVersionUID = -4224359122408165832L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return FlowElementsPanelController.this.getAllowedFlavoursInTable();
			}
		};
		

		downstreamTableRemoveAction = new RemoveAction(model, listener);
		// pe_detail_ui. Red arrow, show detail
		// ------------------------------------
		downstreamTableShowDetailAction = new ShowDetailAction() {
            private static final long serialVersionUID = -7013781852719334692L;
            @Override
			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(getBaseContext(), getDataRelease(), getRef());
			}
		};
	}


	/**
	 * Object types that may be pasted into the flow element tables.
	 * @return the allowed flavours
	 */
	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// A new list is built on each call with exactly one allowed class, FlowLocationElement, so
		// callers may change the returned list without affecting later calls.
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(FlowLocationElement.class);
		return list;
	}

	/**
	 * Rules: show detail needs only an active panel and a selection; add and paste-add need the
	 * UPSTREAM right but no selection; insert, paste, paste-insert and remove need both; copy uses
	 * canUpdate() instead of the right. Example: active, right granted, no row selected gives
	 * flowSelected false, so only add and paste-add are enabled.
	 */
	private void refreshUpstreamTableActionState() {
		boolean active = isActive();
		// A negative selected row, as with nothing selected, makes flowSelected false.
		boolean flowSelected = getCastedSubPanel().getUpstreamTable().getSelectedRow() >= 0;
		upstreamTableShowDetailAction.setEnabled(active && flowSelected);
		upstreamTableAddAction.setEnabled(active && FwRights.getRight("UPSTREAM", getEditionMode()));
		upstreamTableInsertBAction.setEnabled(active && flowSelected && FwRights.getRight("UPSTREAM", getEditionMode()));
		upstreamTableInsertAAction.setEnabled(active && flowSelected && FwRights.getRight("UPSTREAM", getEditionMode()));
		
		upstreamTableCopyAction.setEnabled(active && flowSelected && canUpdate());
		upstreamTablePasteAction.setEnabled(active && flowSelected && FwRights.getRight("UPSTREAM", getEditionMode()));
		upstreamTablePasteAddAction.setEnabled(active && FwRights.getRight("UPSTREAM", getEditionMode()));
		upstreamTablePasteIBAction.setEnabled(active && flowSelected && FwRights.getRight("UPSTREAM", getEditionMode()));
		upstreamTablePasteIAAction.setEnabled(active && flowSelected && FwRights.getRight("UPSTREAM", getEditionMode()));
		
		upstreamTableRemoveAction.setEnabled(active && flowSelected && FwRights.getRight("UPSTREAM", getEditionMode()));
	}
	
	/**
	 * Same rules as the upstream method, checked against the DOWNSTREAM right and the downstream
	 * table's selection.
	 */
	private void refreshDownstreamTableActionState() {
		boolean active = isActive();
		boolean flowSelected = getCastedSubPanel().getDownstreamTable().getSelectedRow() >= 0;
		downstreamTableShowDetailAction.setEnabled(active && flowSelected);
		downstreamTableAddAction.setEnabled(active && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		downstreamTableInsertBAction.setEnabled(active && flowSelected && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		downstreamTableInsertAAction.setEnabled(active && flowSelected && FwRights.getRight("DOWNSTREAM", getEditionMode()));

		downstreamTableCopyAction.setEnabled(active && flowSelected && canUpdate());
		downstreamTablePasteAction.setEnabled(active && flowSelected && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		downstreamTablePasteAddAction.setEnabled(active && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		downstreamTablePasteIBAction.setEnabled(active && flowSelected && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		downstreamTablePasteIAAction.setEnabled(active && flowSelected && FwRights.getRight("DOWNSTREAM", getEditionMode()));
		
		downstreamTableRemoveAction.setEnabled(active && flowSelected && FwRights.getRight("DOWNSTREAM", getEditionMode()));
	}

	@Override
	public String getName() {
		return "Flow elements";
	}

	@Override
	public int getId() {
		return 1;
	}

	/**
	 * This is called when the ESC returns.
	 * @param error ValidationContext
	 * @return true always...
	 */
	@Override
	public boolean highlight(ValidationContext error) {
		// An empty item array skips all checks. When the first property is "states", items 1 and 2
		// are read directly, so such a context must hold at least three items; the third decides
		// which table is highlighted.
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states")) {
				if (error.getItems()[1].getPropertyName().equals(FwEscErrors.EscPnObjectStatesAttributes)) {
					if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnUpstreamLocation)) {
						getCastedSubPanel().getUpstreamTable().highlight();
					} else if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnDownstreamLocation)) {
						getCastedSubPanel().getDownstreamTable().highlight();
					}
				}
			}
		}
		// The result is true for every input, whether or not a table was highlighted.
		return true;
	}	
	
	/**
	 * Marks the upstream and downstream tables as mandatory or optional.
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		// A table is flagged mandatory only while editable and only if FwRights marks its key as
		// mandatory.
		getCastedSubPanel().getUpstreamTable().setMandatory(editable && FwRights.isMandatory("UPSTREAM"));
		getCastedSubPanel().getDownstreamTable().setMandatory(editable && FwRights.isMandatory("DOWNSTREAM"));
	}

	@Override
	protected JPanel getSubPanel() {
		// Assumes the view is an FwDetailPanel; any other view type makes this cast fail.
		return (JPanel) ((FwDetailPanel) view).getFlowElementsPanel();
	}

	private FlowElementsPanel getCastedSubPanel() {
		return (FlowElementsPanel) getSubPanel();
	}

	/**
	 * The row is a visible row index, resolved through getObjectAtVisibleRow, so it can differ
	 * from the element's position in the state array when the table is sorted. The element's id is
	 * set in place and that row is then selected alone.
	 */
	void updateElementAt(boolean isDownStream, EnvObjectHeader newRef, int row) {
		if (isDownStream) {
			((FlowLocationElement) ((FlowLocationElementTableModel) getCastedSubPanel()
					.getDownstreamTable().getModel()).getObjectAtVisibleRow(row)).setFlowElemId(newRef);
			getCastedSubPanel().getDownstreamTable().getSelectionModel().setSelectionInterval(row, row);
		} else {
			((FlowLocationElement) ((FlowLocationElementTableModel) getCastedSubPanel().getUpstreamTable().getModel())
					.getObjectAtVisibleRow(row)).setFlowElemId(newRef);
			getCastedSubPanel().getUpstreamTable().getSelectionModel().setSelectionInterval(row, row);
		}
	}

	@Override
	protected void registerPopupActionsForComponents() {
		// Show detail is registered with true for both tables, while every editing action,
		// including copy and the separator before remove, depends on canUpdate(). Each table gets
		// its own new TActionSeparator instance.
		registerPopupActionForComponent(upstreamTableShowDetailAction, getCastedSubPanel().getUpstreamTable(), true);
		registerPopupActionForComponent(upstreamTableAddAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(upstreamTableInsertBAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(upstreamTableInsertAAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		
		registerPopupActionForComponent(upstreamTableCopyAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(upstreamTablePasteAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(upstreamTablePasteAddAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(upstreamTablePasteIBAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(upstreamTablePasteIAAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getUpstreamTable(),	canUpdate());
		
		registerPopupActionForComponent(upstreamTableRemoveAction, getCastedSubPanel().getUpstreamTable(), canUpdate());
		
		registerPopupActionForComponent(downstreamTableShowDetailAction, getCastedSubPanel().getDownstreamTable(), true);
		registerPopupActionForComponent(downstreamTableAddAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(downstreamTableInsertBAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(downstreamTableInsertAAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		
		registerPopupActionForComponent(downstreamTableCopyAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(downstreamTablePasteAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(downstreamTablePasteAddAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(downstreamTablePasteIBAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(downstreamTablePasteIAAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getDownstreamTable(), canUpdate());
		
		registerPopupActionForComponent(downstreamTableRemoveAction, getCastedSubPanel().getDownstreamTable(), canUpdate());
	}
	
}
