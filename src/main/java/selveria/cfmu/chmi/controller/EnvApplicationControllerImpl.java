/*
 * Acts as the parent controller for ENV work on the desktop. It owns one edition child, created in
 * the constructor, and forwards every launch and show-results call to it. It also creates query,
 * object-list and NES detail children on demand, always wiring the stub both ways and registering
 * the child before starting it. doSelfStart builds the access manager from the profile, and
 * stateChanged reads that manager, so it relies on doSelfStart having run first. On the
 * NEW-to-RUNNING transition, and only when the profile has some ENV access, stateChanged publishes
 * the query action and warms the browser pool.
 */
package selveria.cfmu.chmi.controller;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.env.EnvObjectListControllerImpl;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.nes.NesBrowserPool;
import selveria.cfmu.chmi.controller.env.nes.NesDetailsControllerImpl;
import selveria.cfmu.chmi.controller.env.process.nes.NesControllerStub;
import selveria.cfmu.chmi.controller.env.query.EnvObjectListControllerStub;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerStub;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.env.common.ShowDetailInDRMatchingTimeTask;
import selveria.cfmu.chmi.task.env.common.ShowDetailInDRsMatchingPeriodTask;
import selveria.cfmu.chmi.task.env.query.ab.AbCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ac.AcCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ad.AdCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.as.AsCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.az.AzCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.fw.FwCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.pt.PtCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.rl.RlCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.rs.RsCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.rt.RtCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.tv.TvCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ut.UtCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.vs.VsCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.MultiStringTableModel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.BooleanStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.ab.AbQueryParameters;
import selveria.cfmu.cua.domain.env.ac.AcQueryParameters;
import selveria.cfmu.cua.domain.env.ad.AdQueryParameters;
import selveria.cfmu.cua.domain.env.as.AsQueryParameters;
import selveria.cfmu.cua.domain.env.az.AzQueryParameters;
import selveria.cfmu.cua.domain.env.fw.FwQueryParameters;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.pt.PtQueryParameters;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;
import selveria.cfmu.cua.domain.env.rs.RsQueryParameters;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.RtQueryParameters;
import selveria.cfmu.cua.domain.env.tv.TvQueryParameters;
import selveria.cfmu.cua.domain.env.ut.UtQueryParameters;
import selveria.cfmu.cua.domain.env.vs.VsQueryParameters;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * ENV Application controller.
 */
public class EnvApplicationControllerImpl extends AbstractApplicationController<EnvApplicationControllerStub> implements EnvApplicationController {

	/**
	 * Built in doSelfStart from the current profile and null before that. startQuery, the
	 * query-completion listener, stateChanged and getAccessManager all read it, so none of them
	 * may run before the start.
	 */
	private EnvAccessManager accessManager;

	/**
	 * The single edition child, created in the constructor. Each launch*, show*Results and
	 * showDetail call is forwarded to it. processChildControllerStateChange sets it to null once
	 * this child reports DISPOSED.
	 */
	private EnvEditionControllerImpl envEditionController;

	/**
	 * The desktop action behind the menu item, toolbar button and F12 key. Its enabled state is
	 * recomputed from the access manager when a query procedure completes or when existing query
	 * windows are brought to front.
	 */
	private Action envQueryAction;

	public EnvApplicationControllerImpl() {

		// The stub is built around the controller and then handed back to it, so each side holds
		// the other. Registering makes it a child of this controller before any forwarded call
		// reaches it.
		envEditionController = new EnvEditionControllerImpl();
		EnvEditionControllerStub stub = EnvEditionControllerStub.Factory.newInstance(envEditionController);
		envEditionController.setControllerStub(stub);
		registerChildController(envEditionController);

		// The action must exist before stateChanged registers it with the desktop and before
		// doSelfShutdown unregisters it. Both use this same instance.
		initQueryAction();

	}

	private void initQueryAction() {
		// The action's only job is to open or refocus the query screen. It is kept in a field so
		// shutdown can unregister the exact object that was registered.
		envQueryAction = new AbstractAction("ENV Query") {
			private static final long serialVersionUID = 4333023064600716274L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				EnvApplicationControllerImpl.this.displayQueryScreen();
			}
		};

		// The icon is loaded from a classpath resource through ChmiIconManager and shown as the
		// action's small icon.
		ImageIcon icon = ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/env.gif");
		envQueryAction.putValue(Action.SMALL_ICON, icon);
		// These string-keyed properties carry an ActionPublicationDestination and a DesktopMenu
		// value next to the standard Swing keys. They place the action in both menu and toolbar,
		// under the application menu.
		envQueryAction.putValue("Action Publication Destination", ActionPublicationDestination.MENU_AND_TOOLBAR);
		envQueryAction.putValue("Desktop Menu", DesktopMenu.APPLICATION);
		envQueryAction.putValue(Action.SHORT_DESCRIPTION, "Environment query");
		// F12 with no modifier triggers the action wherever its accelerator is installed. Q is the
		// menu mnemonic, boxed as an Integer as the MNEMONIC_KEY property expects.
		envQueryAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
		envQueryAction.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_Q));

	}

	/**
	 * Starts a query in a new query controller, unless the current workspace
	 * already holds query controllers, which are then brought to front.
	 * 
	 * @return the new running query controller, or null if no data release is
	 *         available or existing query controllers were brought to front.
	 */
	public EnvQueryControllerImpl startQuery() {
		// Only query controllers whose frame lies in the current workspace count. A query open in
		// another workspace therefore does not stop a new one from being started here.
		List<EnvQueryControllerImpl> ctrls = getQueryControllersForCurrentWorkspace();
		if (ctrls.size() == 0) {

			ChmiControllerImpl chmiControllerImpl = ChmiControllerAccess.getChmiControllerImplInstance();
			// This is checked before any child is created, so a missing data release shows an
			// error and leaves no half-registered controller behind.
			if (chmiControllerImpl.getCurrentDataRelease() == null)
			{
				notifyMessage(MessageLevel.ERROR, "Error", "No Data Release Available", "", PromptOptions.OK);
				return null;
			}

			// This follows the same create, wire stub, register, start order as the other children
			// in this class.
			EnvQueryControllerImpl queryController = new EnvQueryControllerImpl();
			EnvQueryControllerStub stub = EnvQueryControllerStub.Factory.newInstance(queryController);
			queryController.setControllerStub(stub);
			registerChildController(queryController);
			// The listener ignores the status it receives. Whatever the outcome, it recomputes the
			// action's enabled state from the access manager.
			queryController.start(new IProcedureStatusListener() {
				public void procedureCompleted(ProcedureStatus status) {
					envQueryAction.setEnabled(EnvApplicationControllerImpl.this.accessManager.hasAnyAccessToEnv());
				}
			});
			// The controller is returned as soon as start has been called, not when its procedure
			// completes.
			return queryController;
		} else {
			// Existing queries in this workspace: the action state is refreshed, each window is
			// brought to front, and null is returned because nothing new was started.
			envQueryAction.setEnabled(accessManager.hasAnyAccessToEnv());
			for (EnvQueryControllerImpl queryController : ctrls) {
				// A controller's frame adapter can be null. Such controllers are skipped rather
				// than dereferenced.
				if (queryController.getFrameAdapter() != null) {
					queryController.getFrameAdapter().toFront();
				}
			}
			return null;
		}
	}

	/**
	 * Scans every child controller and keeps the EnvQueryControllerImpl instances whose frame
	 * DesktopManager reports as lying in the current workspace. For example, with queries in
	 * workspaces A and B and A current, only the A query is returned. An empty result makes
	 * startQuery create a new query.
	 */
	private List<EnvQueryControllerImpl> getQueryControllersForCurrentWorkspace() {
		List<EnvQueryControllerImpl> ctrls = new ArrayList<EnvQueryControllerImpl>();
		String currentWorkspace = DesktopManager.getInstance().getCurrentWorkspace();
		for (final AbstractController<? extends ControllerStub> ctrl : getChildsControllers()) {
			if (ctrl instanceof EnvQueryControllerImpl) {
				// A frame with no containing workspace gives a null name, and the check below
				// drops it.
				String workspaceContainer = DesktopManager.getInstance().getWorkspaceContainingFrame(((EnvQueryControllerImpl) ctrl).getFrameAdapter());
				// equals is called on the container name only after that name has been checked for
				// null. A null current workspace then simply matches nothing.
				if (workspaceContainer != null && workspaceContainer.equals(currentWorkspace)) {
					ctrls.add((EnvQueryControllerImpl) ctrl);
				}
			}
		}
		return ctrls;
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#selectDmr(selveria.cfmu.chmi.model.UsageContext,
	 *      List)
	 */
	public DMRSignature selectDmr(UsageContext context, List<DMRSignature> dmrs) {
		// A final list acts as a one-slot holder, because the OK action inside the anonymous class
		// cannot assign a local variable. The method reads the holder after the modal dialog has
		// closed.
		final List<DMRSignature> selection = new ArrayList<DMRSignature>();

		Frame owner = DesktopManager.getInstance().getDesktopFrame();
		// No owner is passed to the constructor. The desktop frame is used only to centre the
		// dialog in setLocationRelativeTo.
		final JDialog dlg = new JDialog();
		// Modal, so setVisible(true) at the end blocks until OK, Cancel, Escape or the close box
		// disposes the dialog. The return value below depends on that blocking.
		dlg.setModal(true);
		dlg.getContentPane().setLayout(new BorderLayout());

		EnvTable table = new EnvTable();

		// Two string columns, Identifier and Description. The table is handed to the model, which
		// is what lets OK use getTable and getObjectAtVisibleRow.
		final ChmiSortableTableModel<DMRSignature> model = new MultiStringTableModel<DMRSignature>(new String[] { "Identifier", "Description" }, table, true) {
			private static final long serialVersionUID = 2368493538365529097L;

			@Override
			protected <F> F getValueAt(final DMRSignature rowObject, final int column, final Class<F> columnClass) {
				// Column 0 maps to the DMR data id and column 1 to its description. Any other
				// index throws IndexOutOfBoundsException with the column number as message.
				if (column == 0) {
					return (F) rowObject.getData().getId();
				} else if (column == 1) {
					return (F) rowObject.getData().getDescription();
				} else {
					throw new IndexOutOfBoundsException(Integer.toString(column));
				}
			}
		};
		// The identifier column is capped at 150 pixels, leaving the rest of the 600-pixel-wide
		// dialog to the description.
		table.getColumnModel().getColumn(0).setMaxWidth(150);
		table.getColumnModel().getColumn(0).setPreferredWidth(150);
		model.setContent(dmrs);
		// The first row is preselected so OK works at once. With an empty list the interval is -1
		// to -1, nothing is selected, and OK falls into the prompt branch.
		int rowToSelect = (table.getRowCount() > 0) ? 0 : -1;
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().setSelectionInterval(rowToSelect, rowToSelect);

		JScrollPane pane = new JScrollPane();
		pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Horizontal scrolling is disabled, so the columns are fitted into the dialog width.
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setViewportView(table);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// The OK action is defined before the Enter handler below, which clicks this same button.
		final JButton okButton = new JButton(new AbstractAction("OK") {
			private static final long serialVersionUID = -2733568084648806177L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				int index = model.getTable().getSelectedRow();
				// A negative index means no row is selected. The dialog then stays open and shows
				// an info prompt instead of returning.
				if (index < 0) {
					notifyMessage(MessageLevel.INFO, "List Data Modification Request", "", "Please make a selection before selecting OK", PromptOptions.OK);
				} else {
					// The visible row index is resolved to its DMRSignature through the model. It
					// is stored before dispose so the value is in place when setVisible returns.
					selection.add(model.getObjectAtVisibleRow(index));
					dlg.dispose();
				}
			}
		});
		buttonPanel.add(okButton);
		okButton.requestFocusInWindow();

		// Cancel disposes without adding anything, so the method returns null.
		final JButton cancelButton = new JButton(new AbstractAction("Cancel") {
			private static final long serialVersionUID = -1068340105234182370L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				dlg.dispose();
			}
		});
		buttonPanel.add(cancelButton);

		// Enter on the table is routed through the OK button and then consumed. Consuming it stops
		// JTable's own Enter key binding from also running.
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
					okButton.doClick();
					evt.consume();
				}
			}
		});

		// This action's name serves as the key in both the input map and the action map below.
		Action cancelAction = new AbstractAction("ESC Button") {
			private static final long serialVersionUID = 4625334090576949786L;

			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		};

		// The true flag binds the Escape key release rather than the press. WHEN_IN_FOCUSED_WINDOW
		// makes the binding work whichever component in the dialog has focus.
		table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), cancelAction.getValue(Action.NAME));
		table.getActionMap().put(cancelAction.getValue(Action.NAME), cancelAction);

		// Closing through the title bar also disposes. Like Cancel, it leaves the holder empty, so
		// null is returned.
		dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dlg.setTitle("List Data Modification Request");
		dlg.getContentPane().add(pane, BorderLayout.CENTER);
		dlg.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		dlg.setSize(600, 200);
		dlg.setLocationRelativeTo(owner);
		// Blocks here until the dialog is disposed.
		dlg.setVisible(true);

		// Only OK adds to the holder, and OK disposes the dialog right after adding. A non-empty
		// holder therefore means exactly one choice was made; otherwise null is returned.
		return (selection.size() > 0) ? selection.get(0) : null;
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#getCurrentDmr(UsageContext)
	 */
	public DMRSignature getCurrentDmr(UsageContext context) {
		// The context is passed through unchanged to the ENV process application held by the main
		// controller.
		return ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getCurrentDmr(context);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#displayWhereUsedQueryResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader, java.util.List)
	 */
	public void displayWhereUsedQueryResults(UsageContext context, ChmiDataRelease dr, EnvObjectHeader queriedObject, List<EnvObjectHeader> results) {
		// Each call opens its own list controller. The false flag is the same constructor argument
		// that displayPredefinedQueryResults sets to true only for traffic volume sets.
		EnvObjectListControllerImpl ctrl = new EnvObjectListControllerImpl(false);
		EnvObjectListControllerStub stub = EnvObjectListControllerStub.Factory.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		registerChildController(ctrl);
		// The results are handed over before start(null), and start is given no status listener.
		ctrl.initWhereUsedQueryResults(queriedObject, dr, results);
		ctrl.start(null);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#displayPredefinedQueryResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease,
	 *      selveria.cfmu.cua.domain.DateTime,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader, java.util.List)
	 */
	public void displayPredefinedQueryResults(UsageContext context, ChmiDataRelease dr, DateTime refDate, EnvObjectHeader queriedObject,
											  List<EnvObjectHeader> results) {
		// The constructor flag and the init method chosen below both follow the same type test, so
		// they stay in step. A TRAFFIC_VOLUME_SET header gets true and
		// initTvPredefinedQueryResults; any other type gets false and initPredefinedQueryResults.
		EnvObjectListControllerImpl ctrl = new EnvObjectListControllerImpl(EnvObjectHeaderHelper.getType(queriedObject) == EnvObjectType.TRAFFIC_VOLUME_SET);
		EnvObjectListControllerStub stub = EnvObjectListControllerStub.Factory.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		registerChildController(ctrl);
		if (EnvObjectHeaderHelper.getType(queriedObject) == EnvObjectType.TRAFFIC_VOLUME_SET) {
			ctrl.initTvPredefinedQueryResults(queriedObject, dr, refDate, results);
		} else {
			ctrl.initPredefinedQueryResults(queriedObject, dr, refDate, results);
		}
		// Started without a status listener, like the where-used list.
		ctrl.start(null);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.AbstractController#getName()
	 */
	public String getName() {
		return "ENV application";
	}

	/**
	 * @see selveria.cfmu.chmi.controller.AbstractController#doSelfStart()
	 */
	@Override
	protected void doSelfStart() {

		// The access manager is built once per start from the profile that ChmiAccess returns at
		// that moment.
		accessManager = new EnvAccessManager(ChmiAccess.getProfile());

		// ENV preferences are registered only for users with some ENV access.
		if (accessManager.hasAnyAccessToEnv()) {
			PreferenceService.registerPreferences(EnvPreferences.getPreferences());
		}

		// Start is reported as successful even without ENV access. In that case stateChanged
		// simply never publishes the action.
		notifyStartProcedureStatus(ProcedureStatus.SUCCESS);

	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#getAccessManager(selveria.cfmu.chmi.model.UsageContext)
	 */
	public EnvAccessManager getAccessManager(UsageContext context) {
		// Returns null if called before doSelfStart. The context argument is ignored.
		return accessManager;
	}

	/**
	 * @see selveria.cfmu.chmi.controller.AbstractController#doSelfShutdown()
	 */
	@Override
	protected void doSelfShutdown() {
		// Unregisters in every case, including when stateChanged never registered the action
		// because the user had no access.
		DesktopManager.getInstance().unregisterAction(envQueryAction);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.AbstractController#stateChanged(ControllerState,
	 *      ControllerState)
	 */
	@Override
	protected void stateChanged(ControllerState previousState, ControllerState newState) {

		// Only the NEW-to-RUNNING transition is handled, so publishing the action and warming the
		// pool happen once per start and not on later state changes.
		if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
			if (accessManager.hasAnyAccessToEnv()) {
				DesktopManager.getInstance().registerAction(envQueryAction);
				initNesBrowserPool();
			}
		}

	}

	/**
	 * The pool singleton is obtained on a new background thread, so the work of the first
	 * getInstance call does not block the calling thread. The returned instance is discarded.
	 */
	private static void initNesBrowserPool() {
		// prepare embedded map
		new Thread(new Runnable() {
			public void run() {
				NesBrowserPool.getInstance();
			}
		}).start();
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#launchCreation(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.lang.String,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader,
	 *      selveria.cfmu.cua.domain.env.EnvObject)
	 */
	public void launchCreation(UsageContext context, ChmiDataRelease dr, String dmr, EnvObjectHeader ref, EnvObject obj) {
		// Forwarded unchanged to the edition child, which reads the release, the DMR name, the
		// reference and the object.
		envEditionController.launchCreation(context, dr, dmr, ref, obj);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#launchEdition(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.lang.String,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader)
	 */
	public void launchEdition(UsageContext context, ChmiDataRelease dr, String dmr, EnvObjectHeader ref) {
		envEditionController.launchEdition(context, dr, dmr, ref);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showABResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showABResults(UsageContext context, ChmiDataRelease dr, List<AirblockHeader> results, DateTime queryDate) {
		// This method and the show*Results methods that follow each forward their typed header
		// list and query date to the matching method of the edition child, with no filtering here.
		envEditionController.showABResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showACResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showACResults(UsageContext context, ChmiDataRelease dr, List<AircraftHeader> results, DateTime queryDate) {
		envEditionController.showACResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showADResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showADResults(UsageContext context, ChmiDataRelease dr, List<AerodromeHeader> results, DateTime queryDate) {
		envEditionController.showADResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showASResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showASResults(UsageContext context, ChmiDataRelease dr, List<AirspaceHeader> results, DateTime queryDate) {
		envEditionController.showASResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showAZResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showAZResults(UsageContext context, ChmiDataRelease dr, List<AerodromeSetHeader> results, DateTime queryDate) {
		envEditionController.showAZResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showFWResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showFWResults(UsageContext context, ChmiDataRelease dr, List<FlowHeader> results, DateTime queryDate) {
		envEditionController.showFWResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showPTResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showPTResults(UsageContext context, ChmiDataRelease dr, List<PointHeader> results, DateTime queryDate) {
		envEditionController.showPTResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showRLResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showRLResults(UsageContext context, ChmiDataRelease dr, List<ReferenceLocationHeader> results, DateTime queryDate) {
		envEditionController.showRLResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showRSResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showRSResults(UsageContext context, ChmiDataRelease dr, List<RestrictionHeader> results, DateTime queryDate) {
		envEditionController.showRSResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showRGResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showRGResults(UsageContext context, ChmiDataRelease dr, List<RestrictionGroupHeader> results, DateTime queryDate) {
		envEditionController.showRGResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showRTResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showRTResults(UsageContext context, ChmiDataRelease dr, List<RouteHeader> results, DateTime queryDate) {
		envEditionController.showRTResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showTVResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showTVResults(UsageContext context, ChmiDataRelease dr, List<TrafficVolumeHeader> results, DateTime queryDate) {
		envEditionController.showTVResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showUTResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showUTResults(UsageContext context, ChmiDataRelease dr, List<UnitHeader> results, DateTime queryDate) {
		envEditionController.showUTResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showVSResults(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.util.List,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public void showVSResults(UsageContext context, ChmiDataRelease dr, List<TrafficVolumeSetHeader> results, DateTime queryDate) {
		envEditionController.showVSResults(context, dr, results, queryDate);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#launchOtsEdition(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease, java.lang.String,
	 *      selveria.cfmu.airspace.iem.OtsRouteHeader,
	 *      selveria.cfmu.cua.domain.env.rt.OtsRoute, java.util.List)
	 */
	public void launchOtsEdition(UsageContext context, ChmiDataRelease dr, String dmr, OtsRouteHeader ref, OtsRoute editedOtsRoute, List<OtsRoute> summary) {
		// Forwards both the route being edited and the summary list of OTS routes.
		envEditionController.launchOtsEdition(context, dr, dmr, ref, editedOtsRoute, summary);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showDetailInCurrentDR(UsageContext,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader,
	 *      selveria.cfmu.cua.domain.DateTime, Object)
	 */
	public BooleanStatus showDetailInCurrentDR(UsageContext context, EnvObjectHeader ref, DateTime time, Object detailInfo) {
		// The reference period starts at the current release's date and is open-ended, ending at
		// DateHelper.ETERNITY. The time argument is not used on this path.
		ChmiDataRelease dr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
		BooleanStatus status = new BooleanStatus();
		Period newPeriod = ComplexModelObjectFactory.createPeriod();
		newPeriod.setStart(dr.getMdr().getReleaseId().getReleaseDate());
		newPeriod.setEnd(DateHelper.ETERNITY);
		// An invalid reference is reported through the returned status with a fixed description,
		// not through an exception. For a valid reference, true is set before any work starts, so
		// it signals acceptance of the reference, not the outcome of the query.
		if (EnvUtilities.isEnvObjectRefValid(ref)) {
			status.setStatus(true);
			// With the embedding preference on, aerodromes, points and units open a
			// NesDetailsControllerImpl and return at once. Every other type drops through the
			// empty default to the criteria query below.
			if (EnvPreferences.useNesEmbeddeding()) {
				switch (EnvObjectHeaderHelper.getType(ref)) {
				case AERODROME:
				case POINT:
				case UNIT:
					// perform showDetailInCurrentDR using NES
					NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(ref);
					NesControllerStub stub = NesControllerStub.Factory.newInstance(ctrl);
					ctrl.setControllerStub(stub);
					registerChildController(ctrl);
					ctrl.start(null);
					return status;
				default:

				}
			}
			// perform a criteria query in the current DR
			switch (EnvObjectHeaderHelper.getType(ref)) {
			case AERODROME: {
				AdQueryParameters params = new AdQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIcaoIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				// Aerodrome, point and unit tasks also receive the embedding preference. For these
				// types, reaching this point means the branch above did not return, so the
				// preference read here is false when it gives the same answer as before.
				launch(new AdCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false, EnvPreferences.useNesEmbeddeding()));
				break;
			}
			case POINT: {
				PtQueryParameters params = new PtQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setBidPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				// For points, a String detailInfo is passed on as the old point id. A null or
				// non-String value is ignored.
				if (detailInfo != null && detailInfo instanceof String) {
					params.setOldDbePointId((String) detailInfo);
				}
				launch(new PtCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false, EnvPreferences.useNesEmbeddeding()));
				break;
			}
			case UNIT: {
				UtQueryParameters params = new UtQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new UtCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false, EnvPreferences.useNesEmbeddeding()));
				break;
			}
			case AIRBLOCK: {
				AbQueryParameters params = new AbQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setBidPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new AbCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case AIRCRAFT: {
				AcQueryParameters params = new AcQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIcaoIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new AcCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case AIRSPACE: {
				AsQueryParameters params = new AsQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new AsCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case AERODROME_SET: {
				AzQueryParameters params = new AzQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new AzCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case FLOW: {
				FwQueryParameters params = new FwQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new FwCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case REFERENCE_LOCATION: {
				RlQueryParameters params = new RlQueryParameters();
				params.setReferencePeriod(newPeriod);
				// Reference locations are the one case where the business id first goes through
				// EnvUtilities.extractReferenceLocationId before it is used as the pattern.
				params.setIdPattern(EnvUtilities.extractReferenceLocationId(EnvObjectHeaderHelper.getBusinessId(ref)));
				launch(new RlCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case RESTRICTION: {
				RsQueryParameters params = new RsQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new RsCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case ROUTE: {
				RtQueryParameters params = new RtQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setBusinessIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new RtCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case TRAFFIC_VOLUME: {
				TvQueryParameters params = new TvQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new TvCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			case TRAFFIC_VOLUME_SET: {
				VsQueryParameters params = new VsQueryParameters();
				params.setReferencePeriod(newPeriod);
				params.setBusinessIdPattern(EnvObjectHeaderHelper.getBusinessId(ref));
				launch(new VsCriteriaQueryTask(context, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, true, false));
				break;
			}
			}
		} else {
			status.setStatus(false);
			status.setDescription("The passed ENV reference is invalid.");
		}
		// Reached after a criteria query is launched, after an invalid reference, or for a valid
		// type that matches no case.
		return status;

	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showDetailInCurrentDR(UsageContext,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public BooleanStatus showDetailInCurrentDR(UsageContext context, EnvObjectHeader ref, DateTime time) {
		// Overload with no detail info, so point queries started through it never set an old point
		// id.
		return showDetailInCurrentDR(context, ref, time, null);
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showDetail(selveria.cfmu.chmi.model.UsageContext,
	 *      selveria.cfmu.chmi.model.ChmiDataRelease,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader)
	 */
	public BooleanStatus showDetail(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref) {
		BooleanStatus status = new BooleanStatus();
		// The display is requested before the reference is validated, so displayObject is called
		// whatever the check below decides. A null dr falls back to the current data release.
		envEditionController.displayObject(context, dr == null ? ChmiAccess.getChmiControllerInstance().getCurrentDataRelease() : dr, ref);

		if (EnvUtilities.isEnvObjectRefValid(ref)) {
			status.setStatus(true);
		} else {
			status.setStatus(false);
			status.setDescription("The passed ENV reference is invalid.");
		}
		return status;

	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showDetailInDRMatchingTime(UsageContext,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader,
	 *      selveria.cfmu.cua.domain.DateTime)
	 */
	public BooleanStatus showDetailInDRMatchingTime(UsageContext context, EnvObjectHeader ref, DateTime time) {
		BooleanStatus status = new BooleanStatus();
		// Same validation pattern as the other show methods. Unlike showDetailInCurrentDR, the
		// time is passed on to the task.
		if (EnvUtilities.isEnvObjectRefValid(ref)) {
			status.setStatus(true);
			launch(new ShowDetailInDRMatchingTimeTask(context, ref, time));
		} else {
			status.setStatus(false);
			status.setDescription("The passed ENV reference is invalid.");
		}
		return status;
	}

	/**
	 * @see selveria.cfmu.chmi.controller.EnvApplicationController#showDetailInDRsMatchingPeriod(UsageContext,
	 *      selveria.cfmu.airspace.iem.EnvObjectHeader,
	 *      selveria.cfmu.cua.domain.Period)
	 */
	public BooleanStatus showDetailInDRsMatchingPeriod(UsageContext context, EnvObjectHeader ref, Period period) {
		BooleanStatus status = new BooleanStatus();
		// The reference and period go to ShowDetailInDRsMatchingPeriodTask. The returned status
		// reflects only the validation, not the task's outcome.
		if (EnvUtilities.isEnvObjectRefValid(ref)) {
			status.setStatus(true);
			launch(new ShowDetailInDRsMatchingPeriodTask(context, ref, period));
		} else {
			status.setStatus(false);
			status.setDescription("The passed ENV reference is invalid.");
		}
		return status;
	}

	/** Displays ENV query screen. */
	public void displayQueryScreen() {
		// Target of envQueryAction. The controller that startQuery returns, or null, is discarded.
		startQuery();
	}

	@Override
	protected void processChildControllerStateChange(AbstractController<?> controller, ControllerState previousState, ControllerState newState) {
		// Only the edition child is tracked. When it is disposed the field is cleared, while
		// query, list and detail children are not tracked here.
		if (newState == ControllerState.DISPOSED && controller == envEditionController) {
			envEditionController = null;
		}
	}

}
