/*
 * Drives the flow-routing part of a restriction detail view: a table of routing sequences and,
 * below it, a table of the routing elements of the one selected sequence. initPanel must run
 * first, because it stores the edition controller, wires the selection listeners, builds both
 * table models and creates every action that the refresh methods later enable or disable.
 * fillOrEmptyPanel loads the sequences from the restriction state's FlowRouting, and selecting
 * exactly one sequence loads its elements into the second table. Edits flow the other way through
 * the table action listeners, which write each model's original content back into the state, then
 * refresh the summary and report the edit. Action enabled states are recomputed from the active
 * flag, both selections and the edition-mode rights whenever a selection or the detail view state
 * changes.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.task.env.rs.RefreshFlowRoutingSummaryTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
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
import selveria.cfmu.chmi.view.env.rs.FlowRoutingPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPointList;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.RoutingElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * <p>The controller for the Flow Routing Sequence Panel</p>
 *
 */
public class FlowRoutingSequencePanelController extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {

    /**
     * Actions on the routing sequence table: all are created in initSequencesTableActions, enabled
     * or disabled in refreshSequencesTableActionState and added to the table's popup in
     * registerPopupActionsForComponents.
     */
    private Action seqNoTableAddAction;

    /**
     * Built as an InsertAction with the flag true, while seqNoTableInsertAAction passes false; the
     * PasteIB and PasteIA fields follow the same true/false pairing.
     */
    private Action seqNoTableInsertBAction;

    private Action seqNoTableInsertAAction;

    private Action seqNoTableCopyAction;

    private Action seqNoTablePasteAction;

    private Action seqNoTablePasteAddAction;

    private Action seqNoTablePasteIBAction;

    private Action seqNoTablePasteIAAction;

    private Action seqNoTableRemoveAction;

    /**
     * Actions on the routing elements table, created in initElementsTableActions; each is enabled
     * only while exactly one sequence is selected, because the elements table always shows a
     * single sequence.
     */
    private Action flowRoutingElementsTableAddAction;

    private Action flowRoutingElementsTableInsertBAction;

    private Action flowRoutingElementsTableInsertAAction;

    private Action flowRoutingElementsTableCopyAction;

    private Action flowRoutingElementsTablePasteAction;

    private Action flowRoutingElementsTablePasteAddAction;

    private Action flowRoutingElementsTablePasteIBAction;

    private Action flowRoutingElementsTablePasteIAAction;

    private Action flowRoutingElementsTableRemoveAction;

    /**
     * Lists the environment objects referenced by the selected routing element; unlike the other
     * element actions it is enabled without any edition right.
     */
    private Action flowRoutingElementsTableShowDetailMultiAction;

    /**
     * Edition controller handed to initPanel; refreshSummary and the show-detail action launch
     * their tasks through it, so neither may run before initPanel.
     */
    private RsEditionControllerImpl ctrl;

    /**
     * Recomputes editability from the active flag combined with one edition-mode right per part:
     * FLOW_ROUTINGS_SEQ for the sequence table, FLOW_ROUTINGS for the elements table and RS_TYPE
     * for the type combo, so each part can be locked independently.
     */
    @Override
	public void refreshDetailViewState() {
        @SuppressWarnings("unchecked")
		boolean active = isActive();
        ((RoutingSequenceTableModel) getCastedSubPanel().getSequenceTable()
                .getModel()).setEditable(active
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));

        // The action fields are dereferenced by this call, so refreshDetailViewState must not run
        // before initPanel has created them.
        this.refreshSequencesTableActionState();

        ((RoutingElementsTableModel) getCastedSubPanel().getFlowRoutingsTable()
                .getModel()).setEditable(active
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));

        this.refreshElementsTableActionState();

        getCastedSubPanel().getRestrictionTypeComboBox().setEnabled(
                active
                        && RsRights.getRight("RS_TYPE", getEditionMode()));

    }

    /**
     * Access is decided by the concrete state class, with one access check for each of the three
     * supported state types; any other state leaves hasAccess false, so nothing is filled and
     * false is returned. With access, the combo, the sequence table, the column layout, the
     * initial selection and the summary are refreshed in that order.
     */
    @Override
	@SuppressWarnings("unchecked")
	protected boolean fillOrEmptyPanel() {
        boolean hasAccess = false;
        if (getEnvObjectState() instanceof HSRestrictionState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_hs_routes();
        }
        else if (getEnvObjectState() instanceof PTRestrictionState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_pt_routes();
        }
        else if (getEnvObjectState() instanceof TpAircraftTypeRestrictionState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ac_routes();
        }
        EnvTable table = getCastedSubPanel().getSequenceTable();
        if (hasAccess) {
            // The combo is brought in line with the state and object before the tables are
            // reloaded.
            InfoPanelController.updateRestrictionTypeComboBox(getCastedSubPanel()
                    .getRestrictionTypeComboBox(), getEnvObjectState(), getObject());

            // Each state type holds its routing separately; a state with no FlowRouting yet gets
            // an empty sequence array instead of a call to getSequences on null.
            AbstractRestrictionState rsState =  getEnvObjectState();
            if (rsState instanceof HSRestrictionState) {
                FlowRouting routing = ((HSRestrictionState)rsState).getRouting();
                if(routing == null ) {
                    ((RoutingSequenceTableModel) table.getModel())
                    .setContent(new RoutingSequence[0]);
                } else {
                    ((RoutingSequenceTableModel) table.getModel())
                            .setContent(routing.getSequences());
                }

            }
            else if (getEnvObjectState() instanceof PTRestrictionState) {
                FlowRouting routing = ((PTRestrictionState)rsState).getRouting();
                if(routing == null ) {
                    ((RoutingSequenceTableModel) table.getModel())
                            .setContent(new RoutingSequence[0]);
                } else {
                    ((RoutingSequenceTableModel) table.getModel())
                            .setContent(((PTRestrictionState) rsState)
                                    .getRouting().getSequences());
                }

            }
            else if (getEnvObjectState() instanceof TpAircraftTypeRestrictionState) {
                FlowRouting routing = ((TpAircraftTypeRestrictionState)rsState).getRouting();
                if(routing == null ) {
                    ((RoutingSequenceTableModel) table.getModel())
                            .setContent(new RoutingSequence[0]);
                } else {
                    ((RoutingSequenceTableModel) table.getModel())
                            .setContent(((TpAircraftTypeRestrictionState) rsState)
                                    .getRouting().getSequences());
                }

            }
            // Restrictions with flight plan processing T: hide the lower and upper flight level columns
            if ((RestrictionTypeHelper.getFlightPlanProcessing(((AbstractRestriction) getObject()).getClass())) == FlightPlanProcessing.T) {
                EnvTable routingTable = getCastedSubPanel().getFlowRoutingsTable();
                TableColumn lowFlCol = null; 
                TableColumn upFlCol = null;
                // Searches the view columns by their model index rather than their position, so a
                // column the user has moved is still found.
                for (int i = 0; i < routingTable.getColumnModel().getColumnCount() ; i++) {
                    if ( routingTable.getColumnModel().getColumn(i).getModelIndex() == 1 ) {
                        lowFlCol = routingTable.getColumnModel().getColumn(i);
                    }
                    if ( routingTable.getColumnModel().getColumn(i).getModelIndex() == 2 ) {
                        upFlCol = routingTable.getColumnModel().getColumn(i);
                    }
                }
                // Both stay null when an earlier fill has already removed these columns, so a
                // repeated fill leaves the column model untouched.
                if (lowFlCol != null) {
                    routingTable.removeColumn(lowFlCol);
                }
                if (upFlCol != null) {
                    routingTable.removeColumn(upFlCol);
                }
            }
            // Selects the first sequence when there is one, which triggers the selection listeners
            // that load its elements and refresh the action states; with 3 sequences the interval
            // is 0..0, with an empty table it is -1..-1.
            int index = table.getRowCount() > 0 ? 0 : -1;
            table.getSelectionModel().setSelectionInterval(index, index);

            // Runs last, once both tables and the selection reflect the newly loaded state.
            refreshSummary();
            
        }
        return hasAccess;
    }

    /**
     * Recomputes the flow-routing summary in a foreground task built from the edition controller's
     * base context; skipped while the controller is in the NEW state. Called after every edit to
     * either table and at the end of each fill that had access.
     */
    private void refreshSummary() {
		if (getState() != ControllerState.NEW) {
		    ctrl.launchTaskInForeground(
		    		new RefreshFlowRoutingSummaryTask(ctrl.getBaseContext()));
		}        
	}

	/**
	 * Parses the combo text together with the flight plan processing derived from the
	 * restriction's class, and stores the parsed value as the state's restriction type.
	 */
	private void setRestrictionType(String cat) {
        getEnvObjectState().setRestrictionType(RestrictionTypeHelper.parse(cat, RestrictionTypeHelper.getFlightPlanProcessing(((AbstractRestriction) getObject()).getClass())));
    }

    /**
     * One-time setup that must precede any refresh: it keeps ctrl, attaches the listeners, builds
     * the two table models, adds the shared tableListener to each table's model and creates all
     * actions.
     */
    protected void initPanel(RsEditionControllerImpl ctrl) {

        this.ctrl = ctrl;

        /*
         * Restriction Type
         */
        getCastedSubPanel()
                .getRestrictionTypeComboBox()
                .addActionListener(
                        new UserActionListener() {
                            @Override
                            protected void doActionPerformed() {
                                String selectedItem = (String) getCastedSubPanel()
                                        .getRestrictionTypeComboBox()
                                        .getSelectedItem();
                                // A null selected item leaves the restriction type unchanged.
                                if (selectedItem != null) {
                                setRestrictionType(selectedItem);
                                }
                            }
                        });

        /*
         * Routing Sequence Table
         */
        final EnvTable sequencesTable = getCastedSubPanel().getSequenceTable();
        // Keeps the sequence actions' enabled state in step with the sequence selection.
        sequencesTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        refreshSequencesTableActionState();
                    }
                });
        // Loads the elements table from the sequence selection: exactly one selected row fills it
        // with that sequence, zero or several rows clear it. The selected view row goes through
        // getObjectAtVisibleRow to reach the model object, since view and model order can differ.
        sequencesTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    @SuppressWarnings("unchecked")
					public void valueChanged(ListSelectionEvent e) {
                        RoutingSequenceTableModel model = (RoutingSequenceTableModel) ((RsDetailPanel) view)
                                .getFlowRoutingsPanel().getSequenceTable()
                                .getModel();
                        int[] indices = model.getTable().getSelectedRows();
                        if (indices.length == 1) {
                            // While a refresh is in progress the single-selection case is skipped
                            // and the current elements stay; the clearing branch below runs
                            // regardless of the refreshing flag.
                            if (!isRefreshing()) {
                                fillRoutingElementsTable((RoutingSequence) model
                                        .getObjectAtVisibleRow(indices[0]));
                            }
                        } else {
                            fillRoutingElementsTable(null);
                        }
                        // Element actions depend on whether exactly one sequence is selected, so
                        // the whole view state is recomputed after every sequence selection
                        // change.
                        refreshDetailViewState();
                    }
                });

        RoutingSequenceTableModel sequenceModel = new RoutingSequenceTableModel(
                sequencesTable);
        // Both tables' models report to the same tableListener inherited from the base controller.
        sequencesTable.getModel().addTableModelListener(tableListener);

        this.initSequencesTableActions(sequenceModel);


        /*
         * Routing Elements Table
         */
        final EnvTable elementsTable = getCastedSubPanel()
                .getFlowRoutingsTable();
        // Tracks only the element selection; the dependence of element actions on the sequence
        // selection is handled by the sequence listener through refreshDetailViewState.
        elementsTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        refreshElementsTableActionState();
                    }
                });

        
        // Unlike the sequence model, the elements model is also given the edition controller.
        RoutingElementsTableModel elementsModel = new RoutingElementsTableModel(
                ctrl, elementsTable);
        elementsTable.getModel().addTableModelListener(tableListener);

        this.initElementsTableActions(elementsModel);
        
        // Caps and sets the widths of the first three view columns to 50, 80 and 80 pixels; this
        // runs once at setup, before fillOrEmptyPanel may remove the model columns 1 and 2.
        elementsTable.getColumnModel().getColumn(0).setMaxWidth(50);
        elementsTable.getColumnModel().getColumn(1).setMaxWidth(80);
        elementsTable.getColumnModel().getColumn(2).setMaxWidth(80);
        
        elementsTable.getColumnModel().getColumn(0).setWidth(50);
        elementsTable.getColumnModel().getColumn(1).setWidth(80);
        elementsTable.getColumnModel().getColumn(2).setWidth(80);
    }

    /*
     * Fills the Routing Elements Table with the Content contained in the Specified Routing Sequence
     */
    @SuppressWarnings("unchecked")
	private void fillRoutingElementsTable(RoutingSequence sequence) {
        // Saves the refreshing flag and forces it on while the model content is swapped, then
        // restores the saved value instead of false, so a caller that was already refreshing stays
        // marked as refreshing.
        boolean refreshing = isRefreshing();
        setRefreshing(true);
        
        RoutingSequence currentSequence = sequence;
        // A null sequence is replaced by an empty one with a zero-length element array, so the
        // model always holds a non-null current sequence; setFlowRoutingId indexes into that
        // sequence's elements by row.
        if (null == sequence) {
        	currentSequence = new RoutingSequence();
        	currentSequence.setElements(new RoutingElement[0]);
        }        
        ((RoutingElementsTableModel) getCastedSubPanel()
                .getFlowRoutingsTable().getModel()).setCurrentSequence(currentSequence);
        ((RoutingElementsTableModel) getCastedSubPanel()
                .getFlowRoutingsTable().getModel()).setContent(currentSequence
                .getElements()); 
        setRefreshing(refreshing);
        
        // The title numbers the sequence from the selected view row plus one, so selecting the
        // first row gives "Routing Elements for Sequence 1"; a null sequence shows the plain
        // title.
        getCastedSubPanel().getRoutingElementsBorder()
                .setTitle(
                        (null != sequence) ? "Routing Elements for Sequence "
                                + (getCastedSubPanel().getSequenceTable()
                                        .getSelectedRow() + 1)
                                : "Routing Elements");
        // Changing a border title does not repaint by itself, so the panel is repainted to show
        // the new title at once.
        getCastedSubPanel().repaint();
    }

    /*
     * Routing Sequence Table Actions
     */
    private void initSequencesTableActions(RoutingSequenceTableModel model) {

        // One listener serves every sequence action. tableChanged copies the model's original
        // content list into the state's FlowRouting as an array, creating an empty FlowRouting
        // first when the state has none, for whichever of the three state types is loaded.
        TableActionListener<RoutingSequence> listener = new TableActionListener<RoutingSequence>() {
            // Called after a copy: confirms it to the user and recomputes action states.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

			@Override
			public void tableChanged(
					ChmiSortableTableModel<RoutingSequence> tableModel) {
                List<RoutingSequence> list = tableModel.getOriginalContent();
                AbstractRestrictionState rsState =  (AbstractRestrictionState) getEnvObjectState();
                if (rsState instanceof HSRestrictionState) {
                    if(((HSRestrictionState)rsState).getRouting() == null )
                        ((HSRestrictionState) rsState)
                        		.setRouting(new FlowRouting());
                    ((HSRestrictionState) rsState).getRouting()
                            .setSequences(
                            		list.toArray(
                            				new RoutingSequence[list.size()]));

                }
                else if (rsState instanceof PTRestrictionState) {
                    if(((PTRestrictionState)rsState).getRouting() == null )
                        ((PTRestrictionState)rsState)
                        		.setRouting(new FlowRouting());
                    ((PTRestrictionState) rsState).getRouting()
                            .setSequences(
                            		list.toArray(
                            				new RoutingSequence[list.size()]));

                }
                else if (rsState instanceof TpAircraftTypeRestrictionState) {
                    if(((TpAircraftTypeRestrictionState)rsState).getRouting() == null )
                        ((TpAircraftTypeRestrictionState)rsState)
                        		.setRouting(new FlowRouting());
                    ((TpAircraftTypeRestrictionState) rsState).getRouting()
                            .setSequences(
                            		list.toArray(
                            				new RoutingSequence[list.size()]));

                }
                // Summary refresh first, then editionPerformed(false); the elements listener uses
                // the same order.
                refreshSummary();
                editionPerformed(false);
            }
		};
        // The add and both insert actions create their new row through newRoutingSequence, so a
        // new sequence starts with one element.
        seqNoTableAddAction = new AddAction<RoutingSequence>(model, listener) {

            private static final long serialVersionUID = 3362302681896801047L;

            @Override
            protected RoutingSequence createNewElement() {
                return newRoutingSequence();
            }
        };

        // Third argument true here and false in the next action; the two paste-insert actions
        // below use the same pair.
        seqNoTableInsertBAction = new InsertAction<RoutingSequence>(model, listener,
                true) {

            private static final long serialVersionUID = 8804998944669094284L;

            @Override
            protected RoutingSequence createNewElement() {
                return newRoutingSequence();
            }
        };

        seqNoTableInsertAAction = new InsertAction<RoutingSequence>(model,
                listener, false) {

            private static final long serialVersionUID = -3162566929833769121L;

            @Override
            protected RoutingSequence createNewElement() {
                return newRoutingSequence();
            }
        };

        // getFlavourVisualName supplies the label for the copied sequence content.
        seqNoTableCopyAction = new CopyAction<RoutingSequence>(model, listener) {

            private static final long serialVersionUID = 1056436593648101027L;

            protected String getFlavourVisualName() {
                return "Routing Sequence(s)";
            }
        };

        // Each sequence paste action restricts the clipboard classes through
        // getAllowedFlavoursInTableRoutingSequence, which lists RoutingSequence alone.
        seqNoTablePasteAction = new PasteAction<RoutingSequence>(model,
                listener) {

            private static final long serialVersionUID = 7250506608536026113L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingSequence();
            }
        };

        seqNoTablePasteAddAction = new PasteAddAction<RoutingSequence>(model,
                listener) {

            private static final long serialVersionUID = -7597021567850667687L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingSequence();
            }
        };

        seqNoTablePasteIBAction = new PasteInsertAction<RoutingSequence>(model,
                listener, true) {

            private static final long serialVersionUID = 7031810708861444890L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingSequence();
            }
        };

        seqNoTablePasteIAAction = new PasteInsertAction<RoutingSequence>(model,
                listener, false) {

            private static final long serialVersionUID = -7251182677036302331L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingSequence();
            }
        };

        // The sequence table uses the four-argument RemoveAction with true, true, while the
        // elements table uses the two-argument form.
        seqNoTableRemoveAction = new RemoveAction(model, listener, true, true);

    }

    /*
     * Routing Element Table Actions
     */
    private void initElementsTableActions(RoutingElementsTableModel model) {

        // tableChanged finds the sequence selected in the sequence table and replaces its whole
        // element array with the elements model's original content; it relies on exactly one
        // sequence being selected, which refreshElementsTableActionState requires for every
        // element action.
        TableActionListener<RoutingElement> listener = new TableActionListener<RoutingElement>() {
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

			@SuppressWarnings("unchecked")
			@Override
			public void tableChanged(
					ChmiSortableTableModel<RoutingElement> tableModel) {
                RoutingSequenceTableModel seqTableModel = 
                	(RoutingSequenceTableModel) ((RsDetailPanel) view)
                			.getFlowRoutingsPanel().getSequenceTable().getModel();
                // getSelectedRow is a view index, so it is mapped through getObjectAtVisibleRow to
                // reach the RoutingSequence object held by the model.
                RoutingSequence rs = (RoutingSequence) seqTableModel
                        .getObjectAtVisibleRow(seqTableModel.getTable()
                                .getSelectedRow());
                List<RoutingElement> list = tableModel.getOriginalContent();
                rs.setElements(list.toArray(new RoutingElement[list.size()]));
                refreshSummary();
                editionPerformed(false);
            }
		};

        // Routing Elements Table
        flowRoutingElementsTableAddAction = new AddAction<RoutingElement>(
                model, listener) {

            private static final long serialVersionUID = 5237289538641387350L;

            @Override
            protected RoutingElement createNewElement() {
                return RoutingElementHelper
                        .newRoutingElement(RestrictionTypeHelper
                                .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                        .getClass()));
            }
        };

        flowRoutingElementsTableInsertBAction = new InsertAction<RoutingElement>(
                model, listener, true) {

            private static final long serialVersionUID = -1843542308810053153L;

            @Override
            protected RoutingElement createNewElement() {
                return RoutingElementHelper
                        .newRoutingElement(RestrictionTypeHelper
                                .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                        .getClass()));
            }
        };

        flowRoutingElementsTableInsertAAction = new InsertAction<RoutingElement>(
                model, listener, false) {

            private static final long serialVersionUID = 2841224729187215010L;

            @Override
            protected RoutingElement createNewElement() {
                return RoutingElementHelper
                        .newRoutingElement(RestrictionTypeHelper
                                .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                        .getClass()));
            }
        };

        flowRoutingElementsTableCopyAction = new CopyAction<RoutingElement>(
                model, listener) {

            private static final long serialVersionUID = -4640791024478577718L;

            protected String getFlavourVisualName() {
                return "Routing Element(s)";
            }
        };

        // All four element paste actions accept the classes from
        // getAllowedFlavoursInTableRoutingElement, including the CrossingLocationElement ones, and
        // pass clipboard contents through convertToRoutingElementIfNeeded so that a RoutingElement
        // array is handed on.
        flowRoutingElementsTablePasteAction = new PasteAction<RoutingElement>(
                model, listener) {

            private static final long serialVersionUID = 2041588080626341651L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingElement();
            }

            @Override
            protected RoutingElement[] getComplexModelObjectsInClipboard() {
                return RoutingElementHelper
                        .convertToRoutingElementIfNeeded(super
                                .getComplexModelObjectsInClipboard());
            }
        };

        flowRoutingElementsTablePasteAddAction = new PasteAddAction<RoutingElement>(
                model, listener) {

            private static final long serialVersionUID = -8248803151383577641L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingElement();
            }

            @Override
            protected RoutingElement[] getComplexModelObjectsInClipboard() {
                return RoutingElementHelper
                        .convertToRoutingElementIfNeeded(super
                                .getComplexModelObjectsInClipboard());
            }
			// Paste-add needs no element selection, but still requires exactly one selected
			// sequence; this override checks it on every isEnabled call, on top of the flag set by
			// refreshElementsTableActionState.
			@SuppressWarnings("unchecked")
			@Override
            public boolean isEnabled() {
                return super.isEnabled()
                        && ((RoutingSequenceTableModel) getCastedSubPanel()
                                .getSequenceTable().getModel()).getTable()
                                .getSelectedRowCount() == 1;
            }
        };

        flowRoutingElementsTablePasteIBAction = new PasteInsertAction<RoutingElement>(
                model, listener, true) {

            private static final long serialVersionUID = 8903721142302554122L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingElement();
            }

            @Override
            protected RoutingElement[] getComplexModelObjectsInClipboard() {
                return RoutingElementHelper
                        .convertToRoutingElementIfNeeded(super
                                .getComplexModelObjectsInClipboard());
            }
        };

        flowRoutingElementsTablePasteIAAction = new PasteInsertAction<RoutingElement>(
                model, listener, false) {

            private static final long serialVersionUID = 6668123001151657309L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableRoutingElement();
            }

            @Override
            protected RoutingElement[] getComplexModelObjectsInClipboard() {
                return RoutingElementHelper
                        .convertToRoutingElementIfNeeded(super
                                .getComplexModelObjectsInClipboard());
            }
        };

        // Two-argument RemoveAction, unlike the four-argument one on the sequence table.
        flowRoutingElementsTableRemoveAction = new RemoveAction(model, listener);

        // Starts a show-detail task through ctrl, using this panel's base context extended with
        // EnvContext.Display; the task asks getList for the objects to show.
        flowRoutingElementsTableShowDetailMultiAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = 4580924878324798520L;

            @Override
            public void actionPerformed(ActionEvent e) {

                ctrl.launchTaskInForeground(new ShowDetailFromEnvObjectListTask<RestrictionHeader,
                        AbstractRestriction,
                        AbstractRestrictionUpdate,
                        AbstractRestrictionState,
                        RsEditionControllerStub>(
                                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                                FlowRoutingSequencePanelController.this.getBaseContext().append(EnvContext.Display)) {
                    @Override
					@SuppressWarnings("unchecked")
                    public List<EnvObjectHeader> getList() {

                        // Uses the selected view row, or row 0 when none is selected, then finds
                        // that element's position in the original content through indexOf.
                        int selectedIndex = model.getTable().getSelectedRow();
                        List<RoutingElement> original = model.getOriginalContent();
                        int selectedOriginalIndex = original.indexOf((RoutingElement) model
                                .getObjectAtVisibleRow(selectedIndex == -1 ? 0
                                        : selectedIndex));

                        RoutingElement elementToProcess = (RoutingElement) original
                                .get(selectedOriginalIndex);

                        // Walks the element's references by position, from 0 up to
                        // getElementCount, and keeps those isEnvObjectRefValid accepts; an element
                        // with three references of which one is invalid yields a two-entry list.
                        List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();
                        int fields = RoutingElementHelper.getElementCount(elementToProcess);
                        int i;
                        for (i = 0; i < fields; i++) {
                            EnvObjectHeader elementToBeAdded = RoutingElementHelper
                                    .getNthIdFromRoutingElementForPrinting(
                                            i, elementToProcess);
                            // Rejected references are simply skipped, so an element with no valid
                            // reference produces an empty list.
                            if (FlowRoutingSequencePanelController.this.isEnvObjectRefValid(elementToBeAdded)) {
                                envRefList.add(elementToBeAdded);
                            }
                        }
                        return envRefList;
                    }
                });
            }
        };
    }

    /*
     * The Classes of objects (ComplexModelObjects) that are allowed to be
     * pasted in a Routing Sequence Table
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableRoutingSequence() {
        List<Class<? extends ComplexModelObject>> list = 
        		new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(RoutingSequence.class);
        return list;
    }

    /*
     * The Classes of objects (ComplexModelObjects) that are allowed to be
     * pasted in a Routing Element Table
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableRoutingElement() {
        List<Class<? extends ComplexModelObject>> list = 
        		new ArrayList<Class<? extends ComplexModelObject>>();
        // RoutingElement, six RoutingElement classes and six CrossingLocationElement classes,
        // thirteen in all; the crossing-location ones go through convertToRoutingElementIfNeeded
        // in the paste actions.
        list.add(RoutingElement.class);
        list.add(RoutingElementAirspace.class);
        list.add(RoutingElementDctSegment.class);
        list.add(RoutingElementPoint.class);
        list.add(RoutingElementPointList.class);
        list.add(RoutingElementRouteIdRelevant.class);
        list.add(RoutingElementTerminalProcedure.class);
        list.add(CrossingLocationElementAirspace.class);
        list.add(CrossingLocationElementDctSegment.class);
        list.add(CrossingLocationElementPoint.class);
        list.add(CrossingLocationElementPointList.class);
        list.add(CrossingLocationElementRouteIdRelevant.class);
        list.add(CrossingLocationElementTerminalProcedure.class);
        return list;
    }

    /*
     * Refreshes the Enabled/Disabled State of all the actions that can be
     * performed with a Routing Sequence Table
     */
    @SuppressWarnings("unchecked")
	private void refreshSequencesTableActionState() {
        // Add and paste-add need no selected sequence; insert, paste, both paste-inserts and
        // remove need one; all of these check the FLOW_ROUTINGS_SEQ right, while copy checks
        // canUpdate instead.
        boolean active = isActive();
        boolean itemSelected = getCastedSubPanel().getSequenceTable()
                .getSelectedRow() >= 0;
        seqNoTableAddAction.setEnabled(active
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTableInsertBAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTableInsertAAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTableCopyAction.setEnabled(active
                && itemSelected
                && canUpdate());
        seqNoTablePasteAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTablePasteAddAction.setEnabled(active
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTablePasteIBAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTablePasteIAAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
        seqNoTableRemoveAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("FLOW_ROUTINGS_SEQ",
                        getEditionMode()));
    }

    /*
     * Refreshes the Enabled/Disabled State of all the actions that can be
     * performed with a Routing Elements Table
     */
    @SuppressWarnings("unchecked")
	private void refreshElementsTableActionState() {
        boolean active = isActive();
        // seqSelected demands exactly one selected sequence, whereas itemSelected only needs some
        // element row selected.
        boolean seqSelected = ((RoutingSequenceTableModel) getCastedSubPanel()
                .getSequenceTable().getModel()).getTable()
                .getSelectedRowCount() == 1;
        boolean itemSelected = getCastedSubPanel().getFlowRoutingsTable()
                .getSelectedRow() >= 0;
        flowRoutingElementsTableAddAction.setEnabled(active
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        flowRoutingElementsTableInsertBAction.setEnabled(active
                && itemSelected
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        flowRoutingElementsTableInsertAAction.setEnabled(active
                && itemSelected
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        // Copy, like the sequence copy, is gated by canUpdate rather than by the FLOW_ROUTINGS
        // right.
        flowRoutingElementsTableCopyAction.setEnabled(active
                && itemSelected
                && seqSelected
                && canUpdate());
        flowRoutingElementsTablePasteAction.setEnabled(active
                && itemSelected
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        flowRoutingElementsTablePasteAddAction.setEnabled(active
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        flowRoutingElementsTablePasteIBAction.setEnabled(active
                && itemSelected
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        flowRoutingElementsTablePasteIAAction.setEnabled(active
                && itemSelected
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        flowRoutingElementsTableRemoveAction.setEnabled(active
                && itemSelected
                && seqSelected
                && RsRights.getRight("FLOW_ROUTINGS",
                        getEditionMode()));
        // Show detail checks no right, so it stays enabled on an active view without the
        // FLOW_ROUTINGS right.
        flowRoutingElementsTableShowDetailMultiAction.setEnabled(active
                && itemSelected && seqSelected);
    }

    @Override
    public String getName() {
        return "Flow Routings";
    }

    @Override
    public int getId() {
        return 1;
    }

    /*
     * Creates a new RoutingSequence holding one new Routing Element
     */
    private RoutingSequence newRoutingSequence() {
        // The new sequence holds one element, built for the restriction's flight plan processing
        // exactly as the element add actions build theirs.
        RoutingSequence element = new RoutingSequence();
        RoutingElement[] elements = new RoutingElement[] 
                {RoutingElementHelper
                 .newRoutingElement(RestrictionTypeHelper
                                    .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                                             .getClass()))};
        element.setElements(elements);
        return element;
    }

    /**
     * Stores a reference for a row of the elements table into the element at that row of the
     * current sequence; column is not read. The model id selects the slot: the first FLOW_ROUTINGS
     * id sets setId or positionedObject1, the second sets positionedObject2 on DCT segments and
     * the route id on route portions, the third sets positionedObject2 on route portions. Kinds
     * without that slot throw IllegalArgumentException; other kinds and ids change nothing.
     */
    protected void setFlowRoutingId(String modelId, int row, int column,
            EnvObjectHeader newRef) {

        RoutingElementsTableModel model = (RoutingElementsTableModel) getCastedSubPanel()
                .getFlowRoutingsTable().getModel();
        // row indexes the current sequence's element array directly, with no visible-row mapping.
        RoutingElement element = model.getCurrentSequence().getElements()[row];
        if (modelId.equals(RsEditionControllerImpl.FLOW_ROUTINGS[0])) {
            switch (RoutingElementHelper.getRoutingElementTypeFromElement(element)) {
            case SIGNIFICANT_POINT:
                ((RoutingElementPoint) element).setId(newRef);
                // Each branch reselects the edited row after storing the reference, so that row
                // stays selected.
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case TERMINAL_PROCEDURE:
                ((RoutingElementTerminalProcedure) element).setId(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case AIRSPACE:
                ((RoutingElementAirspace) element).setId(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case DCT_SEGMENT_AD_PT:
            case DCT_SEGMENT_PT_AD:
            case DCT_SEGMENT_PT_PT:
                ((RoutingElementDctSegment) element).setPositionedObject1(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case RTPORTION_POINTLIST_AD_RT_AD:
            case RTPORTION_POINTLIST_AD_RT_PT:
            case RTPORTION_POINTLIST_PT_RT_AD:
            case RTPORTION_POINTLIST_PT_RT_PT:
                ((RoutingElementPointList) element).setPositionedObject1(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case RTPORTION_IDRELEVANT_AD_RT_AD:
            case RTPORTION_IDRELEVANT_AD_RT_PT:
            case RTPORTION_IDRELEVANT_PT_RT_AD:
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                ((RoutingElementRouteIdRelevant) element).setPositionedObject1(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            default:
                break;
            }

        } else if (modelId.equals(RsEditionControllerImpl.FLOW_ROUTINGS[1])) {
            switch (RoutingElementHelper.getRoutingElementTypeFromElement(element)) {
            case SIGNIFICANT_POINT:
            case TERMINAL_PROCEDURE:
            case AIRSPACE:
                // Point, terminal procedure and airspace elements are only given a reference
                // through the first id, so the second id is refused for them.
                throw new IllegalArgumentException(
                        "Wrong Routing Element subtype");
            case DCT_SEGMENT_AD_PT:
            case DCT_SEGMENT_PT_AD:
            case DCT_SEGMENT_PT_PT:
                ((RoutingElementDctSegment) element).setPositionedObject2(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case RTPORTION_POINTLIST_AD_RT_AD:
            case RTPORTION_POINTLIST_AD_RT_PT:
            case RTPORTION_POINTLIST_PT_RT_AD:
            case RTPORTION_POINTLIST_PT_RT_PT:
                ((RoutingElementPointList) element).setRouteId(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case RTPORTION_IDRELEVANT_AD_RT_AD:
            case RTPORTION_IDRELEVANT_AD_RT_PT:
            case RTPORTION_IDRELEVANT_PT_RT_AD:
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                ((RoutingElementRouteIdRelevant) element).setRouteId(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            default:
                break;
            }

        } else if (modelId.equals(RsEditionControllerImpl.FLOW_ROUTINGS[2])) {
            switch (RoutingElementHelper.getRoutingElementTypeFromElement(element)) {
            case SIGNIFICANT_POINT:
            case TERMINAL_PROCEDURE:
            case AIRSPACE:
            case DCT_SEGMENT_AD_PT:
            case DCT_SEGMENT_PT_AD:
            case DCT_SEGMENT_PT_PT:
                // Only the route-portion kinds take a reference through the third id; every other
                // listed kind is refused.
                throw new IllegalArgumentException(
                        "Wrong Routing Element subtype");
            case RTPORTION_POINTLIST_AD_RT_AD:
            case RTPORTION_POINTLIST_AD_RT_PT:
            case RTPORTION_POINTLIST_PT_RT_AD:
            case RTPORTION_POINTLIST_PT_RT_PT:
                ((RoutingElementPointList) element).setPositionedObject2(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            case RTPORTION_IDRELEVANT_AD_RT_AD:
            case RTPORTION_IDRELEVANT_AD_RT_PT:
            case RTPORTION_IDRELEVANT_PT_RT_AD:
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                ((RoutingElementRouteIdRelevant) element).setPositionedObject2(newRef);
                getCastedSubPanel().getFlowRoutingsTable()
                        .getSelectionModel().setSelectionInterval(row,
                                row);
                break;
            default:
                break;
            }
        }
    }

    @Override
	public boolean highlight(ValidationContext error) {
        // Highlights the elements table when the error path reads "states" followed by the two
        // RsEscErrors names in items 1 and 2; an empty item array skips the check, and true is
        // returned in every case.
        if (error.getItems().length > 0 ) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems()[1].getPropertyName().equals(
                    		RsEscErrors.EscPnObjectStatesAttributes)
                    && error.getItems()[2].getPropertyName().equals(
                    		RsEscErrors.EscPnFlowRouting)) {
                getCastedSubPanel().getFlowRoutingsTable().highlight();
            }
        }
        return true;
    }

    @Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The type combo is mandatory only while editable and when RsRights marks RS_TYPE
        // mandatory for the restriction's flight plan processing.
        getCastedSubPanel().getRestrictionTypeComboBox().setMandatory(
                editable
                        && RsRights.isMandatory("RS_TYPE", RestrictionTypeHelper.getFlightPlanProcessing(((AbstractRestriction) getObject()).getClass())));
    }

    @Override
	protected JPanel getSubPanel() {
        // The view is cast to RsDetailPanel; its flow routings panel is the same object
        // getCastedSubPanel casts to FlowRoutingPanel.
        return ((RsDetailPanel) view).getFlowRoutingsPanel();
    }

    private FlowRoutingPanel getCastedSubPanel() {
        return ((FlowRoutingPanel) getSubPanel());
    }

    /**
     * Popup entries are registered in order: the sequence actions with a separator before remove,
     * then show detail, then the element actions with their own separator before remove. Every
     * entry gets canUpdate() as third argument except show detail, which gets true.
     */
    @Override
	protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(this.seqNoTableAddAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTableInsertBAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTableInsertAAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTableCopyAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTablePasteAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTablePasteAddAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTablePasteIBAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTablePasteIAAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(),
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(this.seqNoTableRemoveAction,
                getCastedSubPanel().getSequenceTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTableShowDetailMultiAction,
                getCastedSubPanel().getFlowRoutingsTable(), true);
        registerPopupActionForComponent(
                this.flowRoutingElementsTableAddAction, getCastedSubPanel()
                        .getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTableInsertBAction,
                getCastedSubPanel().getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTableInsertAAction,
                getCastedSubPanel().getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTableCopyAction, getCastedSubPanel()
                        .getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTablePasteAction, getCastedSubPanel()
                        .getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTablePasteAddAction, getCastedSubPanel()
                        .getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTablePasteIBAction, getCastedSubPanel()
                        .getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTablePasteIAAction, getCastedSubPanel()
                        .getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(),
                getCastedSubPanel().getFlowRoutingsTable(), canUpdate());
        registerPopupActionForComponent(
                this.flowRoutingElementsTableRemoveAction,
                getCastedSubPanel().getFlowRoutingsTable(), canUpdate());
    }
}
