/*
 * Leaf controller for the restriction part of the route summary tab, working on the RtSummaryPanel
 * inside an RtDetailPanel view. fillOrEmptyPanel checks access from the route state and subclass,
 * clears the restriction table and sets the ICAO id and route type labels. The Load RS button
 * launches a foreground LoadRestrictionForSummaryTask. loadRestrictionsForSummary fills the table
 * with restriction headers. The table is kept read-only, and a show-detail action is offered on
 * its popup.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.task.env.rt.LoadRestrictionForSummaryTask;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtSummaryPanel;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SummaryRestrictionPanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

	private Action summaryRestrictionTableShowDetailAction;


	/**
	 * The table is made non-editable on every refresh, whatever the edition mode.
	 */
	@Override
	public void refreshDetailViewState() {
		((EnvObjectTableModel<?>) getCastedSubPanel().getRsTable().getModel()).setEditable(false);
		refreshRsTableActionState();
		// The load button is enabled only while this controller is active and the "LOAD_RS" right
		// allows the current edition mode.
		getCastedSubPanel().getLoadRsButton().setEnabled(isActive() && RtRights.getRight("LOAD_RS", getEditionMode()));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean fillOrEmptyPanel() {
		// Same access rules as the parent summary controller: state first, then route subclass,
		// and false for any pairing not listed.
		boolean hasAccess = false;
		if (this.getEnvObjectState() instanceof AirRouteState) {
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_ar_summary();
		} else if (this.getEnvObjectState() instanceof TerminalProcedureRouteState) {
			if (this.getObject() instanceof SidRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_sid_summary();
			} else if (this.getObject() instanceof StarRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_star_summary();
			} else if (this.getObject() instanceof IapRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_iap_summary();
			}
		} else if (this.getEnvObjectState() instanceof EnRouteState) {
			if (this.getObject() instanceof SstRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_sst_summary();
			} else if (this.getObject() instanceof PtsRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_pts_summary();
			}
		}

		final EnvTable rsTable = getCastedSubPanel().getRsTable();
		// With access, the table is emptied, so restrictions from a previous route are not shown
		// until Load RS is pressed again.
		if (hasAccess) {
			((EnvObjectTableModel<EnvObjectHeader>) rsTable.getModel()).setContent(new EnvObjectHeader[0]);
		}

		// The ICAO label is set only for the route classes listed; otherwise it keeps its previous
		// text.
		if (hasAccess && (this.getEnvObjectState() instanceof EnRouteState)) {
			if (this.getObject() instanceof PtsRoute) {
				getCastedSubPanel().getIcaoLabel().setText(((PtsRoute) this.getObject()).getIcaoId());
			} else if (this.getObject() instanceof SstRoute) {
				getCastedSubPanel().getIcaoLabel().setText(((SstRoute) this.getObject()).getIcaoId());
			} else if (this.getObject() instanceof AirRoute) {
				getCastedSubPanel().getIcaoLabel().setText(((AirRoute) this.getObject()).getIcaoId());
			}
		} else if (this.getEnvObjectState() instanceof TerminalProcedureRouteState) {
			if (this.getObject() instanceof SidRoute) {
				getCastedSubPanel().getIcaoLabel().setText(((SidRoute) this.getObject()).getIcaoId());
			} else if (this.getObject() instanceof StarRoute) {
				getCastedSubPanel().getIcaoLabel().setText(((StarRoute) this.getObject()).getIcaoId());
			} else if (this.getObject() instanceof IapRoute) {
				getCastedSubPanel().getIcaoLabel().setText(((IapRoute) this.getObject()).getIcaoId());
			}
		}
		// The type label is always set from the route's class via RouteHelper.
		getCastedSubPanel().getTypeLabel().setText(RouteHelper.getVisibleRouteType(this.getObject().getClass()));
		return hasAccess;
	}

	/**
	 * Called once by the parent after the view is set, because it adds listeners to the panel's
	 * table and button.
	 */
	protected void initPanel(RtEditionControllerImpl ctrl) {

		EnvTable rsTable = getCastedSubPanel().getRsTable();

		rsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshRsTableActionState();
			}
		});
		EnvObjectTableModel<EnvObjectHeader> rsModel = new EnvObjectTableModel<EnvObjectHeader>((EnvObjectRefEditorInterface) ctrl, "Restriction Id", rsTable, "Summary Rs Table", ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.RESTRICTION);
		// The inherited tableListener is added to the model the table holds.
		rsTable.getModel().addTableModelListener(tableListener);
		initRsTableActions(rsModel);

		getCastedSubPanel().getLoadRsButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The task gets the auto-complete context, the data release, the period of the
				// current state, this route's header and its visible id. It runs in the foreground
				// through the edition controller.
				ctrl.launchTaskInForeground(new LoadRestrictionForSummaryTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(), getEnvObjectState().getPeriod(), (RouteHeader) getObjectRef(), RouteHelper.getVisibleRouteId(getObject())));
			}
		});
	}

	private void initRsTableActions(EnvObjectTableModel<EnvObjectHeader> model) {
		this.summaryRestrictionTableShowDetailAction = new ShowDetailAction() {

			private static final long serialVersionUID = -2414357701224435458L;

			public void actionPerformed(ActionEvent e) {
				// Opens the detail view of the restriction referenced by the action, in this
				// controller's base context and data release.
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(SummaryRestrictionPanelController.this.getBaseContext(), SummaryRestrictionPanelController.this.getDataRelease(), this.getRef());
			}
		};

	}

	private void refreshRsTableActionState() {
		// The show-detail action follows only whether the controller is active, not whether a row
		// is selected.
		summaryRestrictionTableShowDetailAction.setEnabled(isActive());
	}

	@SuppressWarnings("unchecked")
	public void loadRestrictionsForSummary(List<EnvObjectHeader> restrictions) {
		EnvTable rsTable = getCastedSubPanel().getRsTable();
		((EnvObjectTableModel<EnvObjectHeader>) rsTable.getModel()).setContent(restrictions);
	}

	@Override
	protected JPanel getSubPanel() {
		// The view must be an RtDetailPanel, or this cast throws ClassCastException.
		return ((RtDetailPanel) view).getRtSummaryPanel();
	}

	private RtSummaryPanel getCastedSubPanel() {
		return (RtSummaryPanel) getSubPanel();
	}

	/** @return the restrictions */
	@SuppressWarnings("unchecked")
	protected List<EnvObjectHeader> getRestrictions() {
		// Returns the model's original content rather than the rows shown in the table.
		return ((EnvObjectTableModel<EnvObjectHeader>) getCastedSubPanel().getRsTable().getModel()).getOriginalContent();
	}

	@Override
	protected void registerPopupActionsForComponents() {
		// Adds the show-detail action to the restriction table's popup.
		registerPopupActionForComponent(this.summaryRestrictionTableShowDetailAction, getCastedSubPanel().getRsTable(), true);
	}
}
