/*
 * Backs the airspace detail tab that lists the FUA restrictions attached to an RSA, fetching them
 * with a foreground task and showing them in a read-only tree table. initPanel builds the
 * show-detail popup action and the table model, and registers a change listener on the detail view
 * so that switching tabs can start a load. fillOrEmptyPanel starts the same load, but only for
 * ERSA and CRSA airspaces. loadFuaRsForRsa clears the cached array, records the period start and
 * launches GetFuaRestrictionsForRsaTask. fillFuaRestrictionsForRsa stores a received array and
 * pushes it into the table. The cached array and periodStart together decide whether a new fetch
 * is needed.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.as.FuaRsPanelController;
import selveria.cfmu.chmi.controller.env.query.as.FuaRsPanelControllerStub;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.as.GetFuaRestrictionsForRsaTask;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.as.AsFuaRsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;
import selveria.cfmu.cua.domain.env.as.Rsa;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FuaRsPanelControllerImpl extends
		EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, FuaRsPanelControllerStub>
		implements FuaRsPanelController, FuaRsPanelControllerStub {

	/**
	 * Start of the period the cached restrictions were requested for; it is compared by identity
	 * with the current state's period start to skip repeated fetches.
	 */
	private DateTime periodStart;
	/**
	 * Cached restrictions: null before any load, an empty array while a fetch is pending, then the
	 * array handed to fillFuaRestrictionsForRsa.
	 */
	private FuaRestrictionForRsa[] fuaRsForRsa;
	/**
	 * Popup action on the table; refreshFuaRsPanelActionState enables it only while the controller
	 * is active.
	 */
	private Action fuaRsTableShowDetailAction;

	protected void initPanel(final AsEditionControllerImpl ctrl) {
		fuaRsTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -8439770346384286113L;

			public void actionPerformed(ActionEvent e) {
				// Opens the detail view of the selected row's reference, using this controller's
				// base context and data release.
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(
						FuaRsPanelControllerImpl.this.getBaseContext(),
						FuaRsPanelControllerImpl.this.getDataRelease(), getRef());

			}

		};
		EnvTable table = getCastedSubPanel().getFuaRsTable();
		// Single selection gives the show-detail action exactly one row to act on.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		FuaRsTableModel model = new FuaRsTableModel(ctrl, table, "AB table");
		table.getModel().addTableModelListener(super.tableListener);
		// fuaRsForRsa may still be null here, because loading only happens later through the
		// change listener or fillOrEmptyPanel.
		model.setContent(fuaRsForRsa);

		((AsDetailPanel) view).addChangeListener(new ChangeListener() {

			// Fires on any change of the detail view; loadFuaRsForRsa itself does nothing unless
			// the FUA tab is the selected one.
			public void stateChanged(ChangeEvent e) {
				loadFuaRsForRsa();
			}

		});

	}

	public FuaRestrictionForRsa[] getFuaRsForRsa() {
		return fuaRsForRsa;
	}

	protected void refreshFuaRsPanelActionState() {
		boolean active = isActive();
		fuaRsTableShowDetailAction.setEnabled(active);
	}

	/**
	 * Re-pushes the cached array into the table before updating the action's enabled state, so the
	 * view and the action match the same data.
	 */
	public void refreshDetailViewState() {
		((FuaRsTableModel) getCastedSubPanel().getFuaRsTable().getModel()).setContent(fuaRsForRsa);
		refreshFuaRsPanelActionState();
	}

	protected boolean fillOrEmptyPanel() {
		// Only ERSA and CRSA airspaces carry these restrictions; for them the load starts and true
		// is returned, and every other type returns false without loading.
		switch (getObjectRef().getAirspaceType()) {
		case ERSA:
		case CRSA:
			loadFuaRsForRsa();
			return true;
		default: {
		}
		}
		return false;

	}

	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		// Rsa is the only object class accepted in this panel's table.
		list.add(Rsa.class);

		return list;
	}

	public String getName() {
		return "FUA RS/RSG (*)";
	}

	public int getId() {
		return 11;
	}

	protected JPanel getSubPanel() {
		return ((AsDetailPanel) view).getFuaRsPanel();
	}

	private AsFuaRsPanel getCastedSubPanel() {
		return (AsFuaRsPanel) getSubPanel();
	}

	protected void registerPopupActionsForComponents() {
		registerPopupActionForComponent(fuaRsTableShowDetailAction, getCastedSubPanel()
				.getFuaRsTable(), true);

	}

	/**
	 * Each guard is a reason to skip the fetch: the object is still being created, there is no
	 * state, there is no period, or the cache already belongs to the same period start.
	 */
	private void loadFuaRsForRsa() {
		if (isCreating())
			return;
		if (getEnvObjectState() == null)
			return;
		if (getEnvObjectState().getPeriod() == null)
			return;
		if ((fuaRsForRsa != null)
				&& (periodStart == getEnvObjectState().getPeriod().getStart()))
			return;

		AsDetailPanel detailPanel = (AsDetailPanel) view;
		// Fetches only when the FUA tab is the visible component, so the hidden tab never starts a
		// task.
		if (detailPanel.getSelectedComponent().equals(detailPanel.getFuaRsPanel())) {
			// Setting an empty array and the period start before launching makes a repeated call
			// for the same start return early instead of starting a second task.
			fuaRsForRsa = new FuaRestrictionForRsa[0];
			periodStart = getEnvObjectState().getPeriod().getStart();
			launchForegroundTask(new GetFuaRestrictionsForRsaTask(getBaseContext(),
					getDataRelease(), periodStart, getObject().getUid()));
		}
	}

	public void fillFuaRestrictionsForRsa(FuaRestrictionForRsa[] result) {
		// Replaces the cache; periodStart keeps the value set when the fetch was launched.
		fuaRsForRsa = result;
		((FuaRsTableModel) getCastedSubPanel().getFuaRsTable().getModel()).setContent(fuaRsForRsa);

	}

}
