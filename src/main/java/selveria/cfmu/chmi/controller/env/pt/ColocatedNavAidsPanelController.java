/*
 * Drives the collocated navigation aids table of the point detail view. It builds the table model,
 * a selection listener and nine table actions that share one listener. Rows are loaded only for
 * navigation-aid point states that have collocated aids and the matching access right. Each table
 * edit is written back to the NvaPointState as an array and reported through editionPerformed.
 * Action enablement is recomputed on every selection change and in refreshDetailViewState.
 * initPanel must run first, because the action fields and the model it installs are used
 * everywhere else.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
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
import selveria.cfmu.chmi.view.env.pt.ColocatedNavAidPanel;
import selveria.cfmu.chmi.view.env.pt.PtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.pt.CollocatedNavigationAid;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ColocatedNavAidsPanelController
        extends
        EnvObjectPanelController<Point, PointHeader, PointState, UIControllerStub> {

	/**
	 * The action fields are assigned only in initTableActions, which initPanel calls, so they stay
	 * null until initPanel runs.
	 */
	private Action addAction;

	/**
	 * Built with the insert flag set to true; insertAAction uses false.
	 */
	private Action insertBAction;

	private Action insertAAction;

	private Action copyAction;

	private Action pasteAction;

	private Action pasteAddAction;

	/**
	 * Paste-insert built with the flag true; pasteIAAction uses false.
	 */
	private Action pasteIBAction;

	private Action pasteIAAction;

	private Action removeAction;

    /**
     * Package-private entry point called with the edition controller that the model and its
     * editors need.
     */
    void initPanel(final PtEditionControllerImpl ctrl) {
		final EnvTable table = this.getCastedSubPanel().getNavAidsTable();

		// Most actions depend on a selected row, so every selection change re-evaluates their
		// enabled state.
		table.getSelectionModel().addListSelectionListener(
		        new ListSelectionListener() {
			        @Override
			        public void valueChanged(final ListSelectionEvent e) {
						ColocatedNavAidsPanelController.this
						                                    .refreshTableActionState();
					}
				});

        // Later methods cast table.getModel() to ColocatedNavAidsTableModel, so the table's model
        // must be of this type for those casts to succeed.
        final ColocatedNavAidsTableModel model = new ColocatedNavAidsTableModel(table, ctrl);

		table.getModel().addTableModelListener(this.tableListener);
		// The actions must exist before any selection event or refresh calls
		// refreshTableActionState.
		initTableActions(model);
	}

	@Override
	public void refreshDetailViewState() {
		final boolean active = isActive();

        final ColocatedNavAidsTableModel model = (ColocatedNavAidsTableModel) this.getCastedSubPanel().getNavAidsTable()
		        .getModel();

        // The table is editable only when the panel is active and the edition mode grants the
        // right; an active panel in a mode without the right gives a read-only table.
        model.setEditable(active && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		refreshTableActionState();
	}

	@Override
	protected boolean fillOrEmptyPanel() {
		// Access stays false for any other state class, for a navaid without collocated aids, or
		// when the right is missing. In those cases the model content is left unchanged and false
		// is returned.
		boolean hasAccess = false;
		if (this.getEnvObjectState() instanceof NvaPointState
		        && PointHelper.hasColocatedNavAids(((NvaPointState) this
		                .getEnvObjectState()).getNavigationAid())) {
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_nva_collocated();
		}

        final EnvTable table = this.getCastedSubPanel().getNavAidsTable();

        final ColocatedNavAidsTableModel model = (ColocatedNavAidsTableModel) table.getModel();

		if (hasAccess) {
			model.setContent(((NvaPointState) this.getEnvObjectState())
			        .getCollocatedAidPoints());
		}
		return hasAccess;
	}

    private void initTableActions(final ColocatedNavAidsTableModel model) {
        // One listener serves every action. A copy shows a message and refreshes action states.
        // Any other change copies the model's list into the state and marks the object as edited.
        final TableActionListener<CollocatedNavigationAid> listener = new TableActionListener<CollocatedNavigationAid>() {
			public void elementsCopied() {
				ColocatedNavAidsPanelController.this.showMessage("OK, copy completed");
				ColocatedNavAidsPanelController.this.refreshDetailViewState();
			}

            @Override
            public void tableChanged(final ChmiSortableTableModel<CollocatedNavigationAid> tableModel) {
                final List<CollocatedNavigationAid> list = tableModel.getOriginalContent();
                ((NvaPointState) ColocatedNavAidsPanelController.this.getEnvObjectState()).setCollocatedAidPoints(list.toArray(new CollocatedNavigationAid[list.size()]));
				ColocatedNavAidsPanelController.this.editionPerformed(false);
			}
		};

        // The add and both insert actions each create a fresh element from the factory rather than
        // reusing one.
        this.addAction = new AddAction<CollocatedNavigationAid>(model, listener) {
            private static final long serialVersionUID = 7896083443518922141L;

            @Override
			protected CollocatedNavigationAid createNewElement() {
				return ComplexModelObjectFactory.createCollocatedNavigationAid();
			}
		};

        this.insertBAction = new InsertAction<CollocatedNavigationAid>(model, listener, true) {
            private static final long serialVersionUID = -6057096011217619080L;

            @Override
			protected CollocatedNavigationAid createNewElement() {
				return ComplexModelObjectFactory.createCollocatedNavigationAid();
			}
		};

        this.insertAAction = new InsertAction<CollocatedNavigationAid>(model, listener, false) {
            private static final long serialVersionUID = 7022922103828235203L;

            @Override
			protected CollocatedNavigationAid createNewElement() {
				return ComplexModelObjectFactory.createCollocatedNavigationAid();
			}
		};

        this.copyAction = new CopyAction<CollocatedNavigationAid>(model, listener) {
            private static final long serialVersionUID = -5384062074279690553L;

			// Visual name attached to copied rows.
			protected String getFlavourVisualName() {
                return "Collocated NavAids(s)";
			}
		};

        this.pasteAction = new PasteAction<CollocatedNavigationAid>(model, listener) {
            private static final long serialVersionUID = 2854482209638891646L;

			// Each paste variant accepts only the flavours from getAllowedFlavoursInTable.
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return ColocatedNavAidsPanelController.this
				                                           .getAllowedFlavoursInTable();
			}
		};

        this.pasteAddAction = new PasteAddAction<CollocatedNavigationAid>(model, listener) {
            private static final long serialVersionUID = 4288126478696626094L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return ColocatedNavAidsPanelController.this
				                                           .getAllowedFlavoursInTable();
			}
		};

        this.pasteIBAction = new PasteInsertAction<CollocatedNavigationAid>(model, listener, true) {
            private static final long serialVersionUID = -297423466752701799L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return ColocatedNavAidsPanelController.this
				                                           .getAllowedFlavoursInTable();
			}
		};

        this.pasteIAAction = new PasteInsertAction<CollocatedNavigationAid>(model, listener, false) {
            private static final long serialVersionUID = -6317282798350831750L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return ColocatedNavAidsPanelController.this
				                                           .getAllowedFlavoursInTable();
			}
		};

		// Remove needs neither an element factory nor a flavour list.
		this.removeAction = new RemoveAction(model, listener);
	}

	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// A new list is built on each call, holding only CollocatedNavigationAid, so callers can
		// modify it without affecting others.
		final List<Class<? extends ComplexModelObject>> result = new ArrayList<Class<? extends ComplexModelObject>>();
        result.add(CollocatedNavigationAid.class);
		return result;
	}

	/**
	 * Refresh the action states
	 */
	private void refreshTableActionState() {
		// Add and paste-add need no selection. Copy checks canUpdate instead of the right. Every
		// other action needs a selected row and the right. For example, when the panel is active,
		// the right is granted and no row is selected, only add and paste-add are enabled.
		final boolean active = isActive();
		// JTable.getSelectedRow returns -1 when nothing is selected.
		final boolean selected = this.getCastedSubPanel().getNavAidsTable().getSelectedRow() >= 0;
		this.addAction.setEnabled(active
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.insertBAction.setEnabled(active && selected
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.insertAAction.setEnabled(active && selected
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.copyAction.setEnabled(active && selected && canUpdate());

		this.pasteAction.setEnabled(active && selected
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.pasteAddAction.setEnabled(active
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.pasteIBAction.setEnabled(active && selected
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.pasteIAAction.setEnabled(active && selected
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));

		this.removeAction.setEnabled(active && selected
		        && PtRights.getRight("COLOCATED_NAV_AIDS", this.getEditionMode()));
	}

	@Override
	public String getName() {
		return "Collocated NavAids";
	}

	@Override
	public int getId() {
		return 4;
	}

	/**
	 * Returns true whether or not the error matched this table.
	 */
	@Override
	public boolean highlight(final ValidationContext error) {
		// Only a path of states, then object state attributes, then collocated navaids highlights
		// the table. A path shorter than three items highlights nothing.
		if (error.getItems().length > 2) {
			// Extra items beyond the third do not prevent highlighting; only the first three
			// property names are compared.
			final String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states")
			        && error.getItems()[1].getPropertyName().equals(
			                PtEscErrors.EscPnObjectStatesAttributes)
			        && error.getItems()[2].getPropertyName().equals(
			                PtEscErrors.EscPnColocatedNavAids)) {
				this.getCastedSubPanel().getNavAidsTable().highlight();
			}
		}
		return true;
	}

	@Override
	protected void setFieldsAsOptionalOrMandatory(final boolean editable) {
		// The table is mandatory only when it is editable and PtRights marks the right as
		// mandatory for the point's concrete type, which PointHelper derives from the object's
		// class.
		this.getCastedSubPanel().getNavAidsTable().setMandatory(editable
		        && PtRights
		                .isMandatory(
		                        "COLOCATED_NAV_AIDS",
		                        PointHelper
		                                .getPointType(((Point) this.getObject())
		                                        .getClass())));
	}

	@Override
	protected JPanel getSubPanel() {
		// Assumes the view is a PtDetailPanel.
		return ((PtDetailPanel) this.view).getColocatedNavAidPanel();
	}

	private ColocatedNavAidPanel getCastedSubPanel() {
		return (ColocatedNavAidPanel) this.getSubPanel();
	}

	@Override
	protected void registerPopupActionsForComponents() {
		// Every action is registered on the table's popup with the same canUpdate flag.
		registerPopupActionForComponent(this.addAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		// Only the add action is also registered with PopupHelper for the focused window.
		PopupHelper.registerPopupActionForFocusedWindow(addAction,
				this.getCastedSubPanel().getNavAidsTable());
		registerPopupActionForComponent(this.insertBAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.insertAAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.copyAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.pasteAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.pasteAddAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.pasteIBAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.pasteIAAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		// The separator sets remove apart from the add, insert, copy and paste entries.
		registerPopupActionForComponent(new TActionSeparator(),
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
		registerPopupActionForComponent(this.removeAction,
		                                this.getCastedSubPanel().getNavAidsTable(),
		                                this.canUpdate());
	}
}
