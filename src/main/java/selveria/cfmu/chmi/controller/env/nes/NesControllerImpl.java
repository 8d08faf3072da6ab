/*
 * Shows a web page from the configured base URL inside a workspace frame, using a browser borrowed
 * from the shared pool and wrapped in a Swing view. Navigation goes through loadUrl. When the page
 * already exposes nesInterface on the same host and port, loadUrl pushes a path into the page's
 * own history; otherwise it loads the full URL. On the move from NEW to RUNNING the frame is
 * opened and sized. On DISPOSED the page's chmiInterface is removed and the browser goes back to
 * the pool.
 */
package selveria.cfmu.chmi.controller.env.nes;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.js.JsObject;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.env.process.minor.CreateMinorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.nes.NesController;
import selveria.cfmu.chmi.controller.env.process.nes.NesControllerStub;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.PeriodHelper;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class NesControllerImpl extends AbstractUIController<NesControllerStub> implements NesController {
	
	public static final String PROJECT_RELATIVE_URL = "/airspace/project/embeddable";
	public static final String CASTAR_RELATIVE_URL  = "/airspace/castar/embeddable";

	private final static String NAME = "NES";

	private String title;

	private Browser browser;

	private BrowserView view;

	private DMRSignature selectedDMR;

	private RefreshAction refreshAction;

	/**
	 * The title starts empty so that stateChanged has a value to apply even when setTitle was
	 * never called.
	 */
	public NesControllerImpl() {
		title = "";
		initialize();
	}

	private void initialize() {
		initializeBrowser();
		initializeActions();
	}

	/**
	 * Borrowing creates a new browser when all pooled ones are in use, and this controller holds
	 * the browser until disposal releases it.
	 */
	private void initializeBrowser() {
		this.browser = NesBrowserPool.getInstance().get();
		this.view = BrowserView.newInstance(this.browser);
	}

	private void initializeActions() {
		this.refreshAction = new RefreshAction();
		registerPopupActionForComponent(this.refreshAction, getBrowserView(), true);
	}

	// Part of Controller implementation
	
	@Override
	public void setTitle(String title) {
		// Before the frame exists the title is only stored; stateChanged applies it once the frame
		// is launched, as "NES - " followed by the title.
		this.title = title;
		if (getFrameAdapter() != null) {
			getFrameAdapter().setTitle(NAME + " - " + title);
		}
	}

	/**
	 * A full load is forced only in two cases: the browser already shows a URL whose host or port
	 * differs from the base URL, or either URL cannot be parsed. An empty current URL leaves
	 * forceLoad false. Ports are compared as java.net.URL reports them, so a URL with no explicit
	 * port gives -1 and differs from the same host written with :80.
	 */
	public void loadUrl(final String relativeUrl) {
		String baseUrl = EnvPreferences.getNesUrl();

		boolean forceLoad = false;

		if (this.browser.url() != null && !this.browser.url().isEmpty()) {
			try {
				URL browserUrlObj = new URL(this.browser.url());
				URL baseUrlObj = new URL(baseUrl);

				if (!browserUrlObj.getHost().equals(baseUrlObj.getHost()) ||
					browserUrlObj.getPort() != baseUrlObj.getPort()) {
					forceLoad = true;
				}
			} catch (MalformedURLException e) {
				forceLoad = true;
			}
		}


		// A non-null result is taken to mean the current page exposes nesInterface and can switch
		// paths without a reload.
		Object window = ((Frame)this.browser.frames().get(0)).executeJavaScript("window.nesInterface");

		if (window != null && !forceLoad) {
			NesBrowserPool.consoleLog("Push URL: " + relativeUrl);

			// The path is escaped before it goes inside the double-quoted literal, so a quote or
			// backslash in it cannot end the string.
			Runnable r = new Runnable() {
				public void run() {
					((Frame)NesControllerImpl.this.browser.frames().get(0)).executeJavaScript("window.nesInterface.history.push(\"" + escapeJavaScriptString(relativeUrl) + "\")");
				}	
			};

			new Thread(r).start();
		} else {
			NesBrowserPool.consoleLog("Load URL: " + baseUrl + relativeUrl);
			this.browser.navigation().loadUrl(baseUrl + relativeUrl);
		}
	}

	// Escapes a value so it can be embedded in a double-quoted JavaScript string literal
	private static String escapeJavaScriptString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, because doing it after the other replacements would
		// double the backslashes they add. Example: a"b becomes a\"b and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	protected BrowserView getBrowserView() {
		return this.view;
	}

	@Override
	public List<Action> getActions() {
		List<Action> actions = new ArrayList<Action>();

		actions.add(this.refreshAction);

		return actions;
	}

	@Override
	protected boolean canAttemptShutdown() {
		return true;
	}

	@Override
	public JComponent getView() {
		return this.view;
	}

	@Override
	protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		// Runs when the controller first starts. The frame is launched before the title, actions
		// and size are applied, since those all go through the frame adapter.
		if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
			launchInFrame(WorkspaceComponentOwner.ENV);
			setTitle(title);

			getFrameAdapter().setResizable(true);
			getFrameAdapter().setVisible(true);
			getFrameAdapter().setActions(getActions());
			getFrameAdapter().setSize(900, 800);
		}

		// The property is removed before the browser returns to the pool; the pool's load listener
		// adds a new one on the next finished load.
		if (newState == ControllerState.DISPOSED) {
			
			final JsObject window = (JsObject) ((Frame) this.browser.frames().get(0)).executeJavaScript("window");
			window.removeProperty("chmiInterface");
			NesBrowserPool.getInstance().release(browser);
		}
	}

	/**
	 * Performs preparation for change of CHMI Data Release
	 * 
	 * @param currentDr The current Data Release
	 * @param nextDr The next Data Release
	 */
	@Override
	public void doPrepareDRChange(final ChmiDataRelease currentDr, final ChmiDataRelease nextDr) {
		// Shutdown happens only after a successful preparation, and the success status is reported
		// before shutting down. Any other status is passed on and no shutdown is done.
		prepareShutdown(new IProcedureStatusListener() {

			@Override
			public void procedureCompleted(ProcedureStatus status) {
				if (status == ProcedureStatus.SUCCESS) {
					notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
					shutdown();
				} else {
					notifyDRChangePreparationStatus(status);
				}
			}

		});
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected void processTaskStatusChanged(final boolean foreground, final long taskId, final TaskStatus status, final String message) {
		super.processTaskStatusChanged(foreground, taskId, status, message);
	}

	
	@Override
	public DMRSignature selectMajorDataRelease(final UsageContext context, final List<DMRSignature> majorDrList, boolean canCancel) {
		// The chosen release is kept in selectedDMR as well as returned; canCancel is passed on
		// unchanged.
		this.selectedDMR = CreateMinorDRControllerImpl.selectMajorDataRelease(majorDrList, canCancel);
		
		return selectedDMR;
	}

	@Override
	public void completeEdition(final String tableId, final int row, final int column, final EnvObjectHeader newRef) {
		
	}

	private final class RefreshAction extends AbstractAction {
		private static final long serialVersionUID = 8109540532249469494L;

		public RefreshAction() {
			this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
			this.putValue(MNEMONIC_KEY, new Integer('R'));
			this.putValue(NAME, "Refresh");
			this.putValue(SHORT_DESCRIPTION, "Refresh (F5)");
			this.putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_refresh_16.gif"));
			this.putValue("Desktop Menu", DesktopMenu.ACTION);
			this.putValue("Action Publication Destination", ActionPublicationDestination.MENU_AND_TOOLBAR);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			NesControllerImpl.this.browser.navigation().reload();
		}
	}
	
	@Override
	public ChmiDataRelease getDataRelease() {
		return ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
	}

	@Override
	public Period getCurrentPeriod() {
		// The period is open-ended: it starts at the release date of the current data release's
		// MDR and runs to DateHelper.ETERNITY.
		return PeriodHelper.createPeriod(DateHelper.createDateTime(getDataRelease().getMdr().getReleaseId().getReleaseDate().getTime()), DateHelper.ETERNITY);
	}

	@Override
	public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
		return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
	}
}
