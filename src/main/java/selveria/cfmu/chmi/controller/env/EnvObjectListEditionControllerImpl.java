/*
 * Shows one or more environment objects from a data release as a sortable list of headers above a
 * detail area, in which a per-type edition controller shows, creates or edits whichever object is
 * selected. A caller picks a mode through displayObject, displayObjects, createObject, editObject
 * or editOtsRoute; each stores the data release and mode and calls start, and on success fills the
 * table and the data-release info panel. Selecting a row drives launchControllerForObject, which
 * asks the running child controller to shut down before building the next one. When the child is
 * disposed after a deletion, processChildControllerStateChange either drops its row or shuts this
 * whole list down, and a data-release change outside a narrow case shuts it down too.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.AbstractComposedUIController;
import selveria.cfmu.chmi.controller.env.ab.AbEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.ac.AcEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.ad.AdEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.as.AsEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.az.AzEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.DetailPanelSelectionListener;
import selveria.cfmu.chmi.controller.env.fw.FwEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.pt.PtEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.query.ab.AbEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.ac.AcEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.ad.AdEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.AsEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.az.AzEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.fw.FwEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.pt.PtEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.rg.RgEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.rl.RlEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.tv.TvEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.ut.UtEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.vs.VsEditionControllerStub;
import selveria.cfmu.chmi.controller.env.rg.RgEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.rl.RlEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.rs.RsEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.rt.RtEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.tv.TvEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.ut.UtEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.vs.VsEditionControllerImpl;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.domain.env.DataReleaseKindHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.MultiStringTableModel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.UiConstants;
import selveria.cfmu.chmi.view.env.DataReleaseUtil;
import selveria.cfmu.chmi.view.env.EnvListDetailPanel;
import selveria.cfmu.chmi.view.env.ExtraInfoExtractor;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.VersionInfo;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implementation of {@link EnvObjectListEditionController}
 */
public final class EnvObjectListEditionControllerImpl
		extends
		AbstractComposedUIController<EnvObjectListEditionControllerStub, EnvObjectEditionControllerImpl<? extends EnvObjectEditionControllerStub<?, ?, ?, ?>, ? extends EnvObjectHeader, ? extends EnvObject, ? extends EnvObjectUpdate, ? extends EnvObjectState>>
		implements EnvObjectListEditionController {

	/**
	 * Panel holding the header table, the data-release info panel, the popup menu and the area in
	 * which the child controller's view is placed.
	 */
	private EnvListDetailPanel view;
	/**
	 * The one child controller whose view fills the detail area; null before the first selection
	 * and after that child reports DISPOSED.
	 */
	private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> currentController;

	/**
	 * Data release passed to every child controller; doSelfStart refuses to start while it is
	 * null.
	 */
	private ChmiDataRelease dr;

	/**
	 * Table model over the headers; the table is sorted, so a visible row index has to go through
	 * this model to find its header.
	 */
	private ChmiSortableTableModel<EnvObjectHeader> refModel;

	/**
	 * Chooses what each newly built child controller is asked to do with its object: show it,
	 * create it or load it for editing.
	 */
	private static enum InitialMode {
		DISPLAY, CREATE, EDIT
	}

	/**
	 * Formats only the release date shown in the data-release info panel.
	 */
	private final EnvDateTimeFormat dateFormat = new EnvDateTimeFormat(
			"yyyy/MM/dd");
	private InitialMode initialMode;
	/**
	 * Object already in memory; in DISPLAY mode a non-null value is shown directly instead of
	 * being loaded from its header.
	 */
	private EnvObject object;
	private String dmrId;
	/**
	 * When non-null, refreshViewState adds a history suffix with its timestamp and user to the
	 * frame title.
	 */
	private VersionInfo versionInfo;
	private DetailPanelSelectionListener detailPanelSelectionListener;
	/**
	 * Detail panel last chosen in a child controller, or -1 for none; it is applied again to each
	 * new child so the same panel stays open while the user moves between objects.
	 */
	private int selectedPanelId = -1;
	/**
	 * Passed to route controllers only; editOtsRoute replaces it before loading.
	 */
	private List<OtsRoute> otsSummary = new ArrayList<OtsRoute>();
	private OtsRoute otsRouteBeingEdited;
	/**
	 * Passed to restriction controllers only.
	 */
	private boolean createFrom = false;

	/**
	 * The object type only decides the preferred size of the panel; the actual child controller is
	 * chosen later from each selected header's own type.
	 */
	public EnvObjectListEditionControllerImpl(
			EnvObjectType envObjectTypeToBeContained) {
		initViewProperties(envObjectTypeToBeContained);
	}

	/**
	 * Runs from the start callbacks: fills the table, colours the border and fills the
	 * data-release info panel from the release and query time.
	 */
	private void refreshViewContent(ChmiDataRelease dr,
			List<EnvObjectHeader> ref, DateTime queryTime) {
		// Row 0 for a non-empty list and -1 for an empty one; selecting row 0 fires the table
		// listener that builds the first child controller.
		int index = ref.size() == 0 ? -1 : 0;
		// createObject and editObject pass null here, so the data release stored in the field is
		// used.
		dr = dr == null ? this.dr : dr;
		refModel.setContent(ref);
		refreshBorder(dr);
		view.getEntityTable().getSelectionModel()
				.setSelectionInterval(index, index);
		view.getDrInfoPanel()
				.getDrTypeTextField()
				.setText(DataReleaseKindHelper.getDescription(dr.getKind()));
		view.getDrInfoPanel().getDrLevelCombobox()
				.setSelectedItem(dr.getMdr().getReleaseStatus());
		view.getDrInfoPanel().getAiracNoTextField()
				.setText(ChmiDataRelease.getDerivedAiracCycleNumber(dr));
		view.getDrInfoPanel()
				.getDrReleaseDateTextField()
				.setText(
						dateFormat.format(dr.getMdr().getReleaseId()
								.getReleaseDate()));
		view.getDrInfoPanel().getQueryDateTextField().setDate(queryTime);
		// The list is only shown when there is a choice to make: with one header, as in every
		// single-object mode, only the detail area is visible.
		view.getEntityPane().setVisible(ref.size() > 1);

	}

	/**
	 * Shows one object, loading it from its header unless obj is already given. A non-null
	 * versionInfo marks the window as a historical view in its title.
	 */
	public void displayObject(ChmiDataRelease dataRelease, EnvObject obj,
			final EnvObjectHeader ref, final DateTime queryTime,
			final VersionInfo versionInfo) {
		this.dr = dataRelease;
		this.object = obj;
		this.versionInfo = versionInfo;
		this.initialMode = InitialMode.DISPLAY;
		// doSelfStart reports SUCCESS right away, so the table is filled as soon as the start
		// completes; a failed or cancelled start leaves the view empty.
		start(new IProcedureStatusListener() {
			@Override
			public void procedureCompleted(ProcedureStatus status) {
				if (status == ProcedureStatus.SUCCESS) {
					List<EnvObjectHeader> refs = new ArrayList<EnvObjectHeader>();
					refs.add(ref);
					refreshViewContent(dr, refs, queryTime);
					refreshViewState();
				}
			}
		});
	}

	/**
	 * Same as the five-argument form with no version info, so no history suffix appears in the
	 * title.
	 */
	public void displayObject(ChmiDataRelease dataRelease, EnvObject obj,
			final EnvObjectHeader ref, final DateTime queryTime) {
		displayObject(dataRelease, obj, ref, queryTime, null);
	}

	/**
	 * Lists several headers in display mode; object is cleared, so each selected object is loaded
	 * from its own header.
	 */
	public void displayObjects(ChmiDataRelease dataRelease,
			final List<EnvObjectHeader> ref, final DateTime queryTime) {
		this.dr = dataRelease;
		this.object = null;
		this.versionInfo = null;
		this.initialMode = InitialMode.DISPLAY;
		start(new IProcedureStatusListener() {
			@Override
			public void procedureCompleted(ProcedureStatus status) {
				if (status == ProcedureStatus.SUCCESS) {
					refreshViewContent(dr, ref, queryTime);
					refreshViewState();
				}
			}
		});
	}

	/**
	 * Opens the detail area in create mode for obj within the given dmr; when that child is
	 * disposed, the whole list shuts down.
	 */
	public void createObject(ChmiDataRelease dataRelease, String dmr,
			EnvObject obj, final EnvObjectHeader ref, final DateTime queryTime) {
		this.dr = dataRelease;
		this.dmrId = dmr;
		this.object = obj;
		this.versionInfo = null;
		this.initialMode = InitialMode.CREATE;
		start(new IProcedureStatusListener() {
			@Override
			public void procedureCompleted(ProcedureStatus status) {
				if (status == ProcedureStatus.SUCCESS) {
					List<EnvObjectHeader> refs = new ArrayList<EnvObjectHeader>();
					refs.add(ref);
					refreshViewContent(null, refs, queryTime);
					refreshViewState();
				}
			}
		});
	}

	/**
	 * Loads the object of ref for editing within the given dmr; object is cleared so nothing stale
	 * from an earlier call is shown.
	 */
	public void editObject(ChmiDataRelease dataRelease, String dmr,
			final EnvObjectHeader ref, final DateTime queryTime) {
		this.dr = dataRelease;
		this.dmrId = dmr;
		this.object = null;
		this.versionInfo = null;
		this.initialMode = InitialMode.EDIT;
		start(new IProcedureStatusListener() {
			@Override
			public void procedureCompleted(ProcedureStatus status) {
				if (status == ProcedureStatus.SUCCESS) {
					List<EnvObjectHeader> refs = new ArrayList<EnvObjectHeader>();
					refs.add(ref);
					refreshViewContent(null, refs, queryTime);
					refreshViewState();
				}
			}
		});

	}

	@Override
	final protected void doSelfStart() {
		// One of the mode setters must have run before start, because they are what set both the
		// data release and the initial mode.
		if (this.dr == null || this.initialMode == null) {
			throw new IllegalStateException("Not correctly initialized");
		}
		notifyStartProcedureStatus(ProcedureStatus.SUCCESS);
	}

	@Override
	protected void doStateChanged(UIControllerState previousUIState,
			UIControllerState newUIState, ControllerState previousState,
			ControllerState newState) {
		// Only the first move from NEW to RUNNING opens the frame in the ENV workspace; later
		// state changes just refresh the frame state.
		if (previousState == ControllerState.NEW
				&& newState == ControllerState.RUNNING) {
			launchInFrame(WorkspaceComponentOwner.ENV);
			this.getFrameAdapter().setDefaultPreferenceKey(
					getDefaultPreferenceKey());
		}
		// state update
		refreshViewState();
	}

	/**
	 * Builds the panel and its table model and wires the listeners; called once from the
	 * constructor, so the view exists before any mode setter runs.
	 */
	private void initViewProperties(
			EnvObjectType envObjectTypeToBeContained) {

		view = new EnvListDetailPanel();
		view.setPreferredSize(getDetailPaneSize(envObjectTypeToBeContained));
		// Keeps a row selected: if a change leaves the table with rows but no selection, row 0 is
		// selected again later on the event thread.
		view.getEntityTable().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent e) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (view.getEntityTable().getSelectedRow() == -1
										&& view.getEntityTable().getRowCount() > 0)
									view.getEntityTable().getSelectionModel()
											.setSelectionInterval(0, 0);
							}
						});

					}
				});
		// The info panel starts visible only when the stored preference value is the string
		// "Visible"; handlePreferenceEvent applies the same rule when it changes.
		view.showDrInfoPanel(((String) PreferenceService
				.getValue(EnvPreferences.ENV_DATA_SET_PANEL_VISIBLE))
				.equals("Visible"));

		// Three string columns: business identifier, type name and the extra information for the
		// header.
		refModel = new MultiStringTableModel<EnvObjectHeader>(new String[] {
				"Identifier", "Type", "Remarks" }, view.getEntityTable(), true) {

			private static final long serialVersionUID = 3971373927338702202L;

			@Override
			protected <F> F getValueAt(EnvObjectHeader rowObject, int column,
					Class<F> columnClass) {

				// The column index selects the value; any index other than 0, 1 or 2 throws.
				switch (column) {

				case 0:
					return (F) EnvObjectHeaderHelper.getBusinessId(rowObject);
				case 1:
					return (F) EnvObjectHeaderHelper.getType(rowObject)
							.toString();
				case 2:
					return (F) ExtraInfoExtractor.getInfo(rowObject);
				default:
					throw new IndexOutOfBoundsException(Integer.toString(column));
				}
			}

		};
		// Sorted ascending by identifier and by remarks; row order in the table can therefore
		// differ from the order of the list given to setContent.
		refModel.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
		refModel.setSorting(2, ChmiSortableTableModel.SortingOrder.INC);

		view.getDrInfoPanel().getQueryDateTextField().setEnabled(false);
		// Opens the popup menu on a popup trigger, or hides it if it is already showing.
		view.addMouseListener(new MouseAdapter() {

			private void handleEvent(MouseEvent e) {
				// Both press and release are checked because, depending on the platform, the popup
				// trigger comes with one or the other.
				if (e.isPopupTrigger()) {
					if (view.getPopupMenu().isVisible())
						view.getPopupMenu().setVisible(false);
					else {
						SwingUtils.clearTooltips(view.getPopupMenu());
						view.getPopupMenu().show(e.getComponent(), e.getX(),
								e.getY());
					}
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				handleEvent(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				handleEvent(e);
			}

		});
		view.getEntityTable().setTabBehaviour(
				EnvTable.TabBehaviour.LEAVE_FOCUSED_COMPONENT);

		// Single selection, so at most one child controller is built for the selection at a time.
		view.getEntityTable().getSelectionModel()
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Main driver: each settled selection change builds or swaps the child controller for the
		// selected header.
		view.getEntityTable().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent e) {
						// Intermediate events during a drag are ignored, so a swap happens only
						// once per selection.
						if (!e.getValueIsAdjusting()) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {

									int selection = view
											.getEntityTable()
											.getSelectedRow();
									// A selection of -1 passes null, which only asks the current
									// child to shut down when it holds a saved object; no new
									// controller is built for null.
									launchControllerForObject(selection >= 0 ? refModel
											.getObjectAtVisibleRow(selection)
											: null);
									if (currentController != null) {
										// Reopens the detail panel remembered from the previous
										// child, as reported through detailPanelSelectionListener.
										if (selectedPanelId != -1)
											currentController
													.triggerPanelSelection(selectedPanelId);
										// With more than one row the focus stays on the list so
										// the user can keep browsing; with one row it goes to the
										// detail panel.
										if (view.getEntityTable().getRowCount() > 1)
											view.getEntityTable()
													.requestFocusInWindow();
										else
											currentController
													.getDetailPanel()
													.requestFocusInWindow();
									}
								}
							});
						}
					}
				});
		// Added to every new child controller so that selectedPanelId follows the panel the user
		// last chose.
		detailPanelSelectionListener = new DetailPanelSelectionListener() {

			@Override
			public void panelSelected(int panelId) {
				selectedPanelId = panelId;
			}
		};
	}

	/**
	 * Maps each supported object type to its preferred detail panel size; any other type throws
	 * IllegalArgumentException from the constructor.
	 */
	private static Dimension getDetailPaneSize(
			EnvObjectType envObjectTypeToBeContained) {
		switch (envObjectTypeToBeContained) {
		case AIRBLOCK:
			return UiConstants.DETAIL_PANEL_AB_DIMENSION;
		case AIRCRAFT:
			return UiConstants.DETAIL_PANEL_AC_DIMENSION;
		case AERODROME:
			return UiConstants.DETAIL_PANEL_AD_DIMENSION;
		case AIRSPACE:
			return UiConstants.DETAIL_PANEL_AS_DIMENSION;
		case AERODROME_SET:
			return UiConstants.DETAIL_PANEL_AZ_DIMENSION;
		case FLOW:
			return UiConstants.DETAIL_PANEL_FW_DIMENSION;
		case POINT:
			return UiConstants.DETAIL_PANEL_PT_DIMENSION;
		case REFERENCE_LOCATION:
			return UiConstants.DETAIL_PANEL_RL_DIMENSION;
		case RESTRICTION:
			return UiConstants.DETAIL_PANEL_RS_DIMENSION;
		case RESTRICTION_GROUP:
			return UiConstants.DETAIL_PANEL_RG_DIMENSION;
		case ROUTE:
			return UiConstants.DETAIL_PANEL_RT_DIMENSION;
		case OTS_ROUTE:
			return UiConstants.DETAIL_PANEL_OTS_DIMENSION;
		case TRAFFIC_VOLUME:
			return UiConstants.DETAIL_PANEL_TV_DIMENSION;
		case UNIT:
			return UiConstants.DETAIL_PANEL_UT_DIMENSION;
		case TRAFFIC_VOLUME_SET:
			return UiConstants.DETAIL_PANEL_VS_DIMENSION;
		default:
			throw new IllegalArgumentException("Wrong EnvObjectType");
		}
	}

	/**
	 * Reacts to a data-release change pushed to this controller while it runs.
	 */
	@Override
	final protected void doSelfDRChange(ChmiDataRelease previousDr,
			ChmiDataRelease newDr) {
		// Only one case keeps a running list open: same major release id, the old release has no
		// minor id and the new one has. Example: moving from a release to a minor release on top
		// of it just updates dr; moving to another release id, or away from a minor release,
		// prepares shutdown.
		if (this.getState() == ControllerState.RUNNING
				&& (!previousDr.getMdr().getDrId().equals(newDr.getMdr()
						.getDrId()) || previousDr.getMinorDRId() != null || newDr
						.getMinorDRId() == null)) {
			this.prepareShutdown(new IProcedureStatusListener() {

				@Override
				public void procedureCompleted(ProcedureStatus status) {
					// Shuts down whatever status the preparation reports.
					shutdown();
				}
			});
		} else {
			setDr(newDr);
		}

	}

	/**
	 * Affects only child controllers built afterwards; the one already running keeps the release
	 * it was given.
	 */
	protected void setDr(ChmiDataRelease dr) {
		this.dr = dr;
	}

	/**
	 * Read only when a restriction controller is built, so it must be set before the row is
	 * selected.
	 */
	public void setCreateFrom(boolean createFrom) {
		this.createFrom = createFrom;
	}

	/**
	 * Updates the frame from the current child controller and the active state; also called before
	 * the frame exists, in which case only the table is updated.
	 */
	protected void refreshViewState() {
		if (getFrameAdapter() != null) {

			// Shows the frame as waiting and disables the table while this controller is not
			// active, which keeps the user from switching rows mid-procedure.
			getFrameAdapter().setWaiting(!this.isActive());
			getFrameAdapter().setDmrId(
					currentController != null ? currentController.getDmrId()
							: null);

			String historySuffix = "";

			// Example: with versionInfo set, the title becomes the child's title followed by " -
			// HISTORY ", the formatted timestamp, a space and the user.
			if (versionInfo != null) {
				historySuffix = " - HISTORY "
						+ new VersionInfoTimestampFormat().format(versionInfo
								.getTimestamp()) + " " + versionInfo.getUser();
			}

			getFrameAdapter().setTitle(
					currentController != null ? currentController.getTitle()
							+ historySuffix : "");
		}
		view.getEntityTable().setEnabled(this.isActive());
		view.repaint();
	}

	/**
	 * Selects the row of the current child's object again after a refused or failed switch, so the
	 * table matches what the detail area shows.
	 */
	private void recoverSelection() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Looks up the visible row by object, because sorting can move the row away from
				// its list index.
				int index = refModel
						.getVisibleRowIndexOfObject(currentController
								.getObjectRef());
				view.getEntityTable().getSelectionModel()
						.setSelectionInterval(index, index);

			}
		});
	}

	/**
	 * Creates a dedicated controller for the given object and shows its view;
	 * a running controller for another object is shut down first.
	 */
	private void launchControllerForObject(final EnvObjectHeader ref) {
		// A current child blocks building a new one: the method returns here and only builds again
		// from the shutdown callback once that child is gone.
		if (currentController != null) {
			// Nothing happens when the same object is selected again or when the current child's
			// object has no uid yet.
			if (currentController.getObjectRef().getUid() != null
					&& (ref == null || !currentController.getObjectRef()
							.getUid().equals(ref.getUid()))) {
				// A running child may veto the switch, for example with unsaved changes; its
				// answer arrives through the callback.
				if (currentController.getState() == ControllerState.RUNNING) {
					currentController
							.prepareShutdown(new IProcedureStatusListener() {

								@Override
								public void procedureCompleted(
										ProcedureStatus status) {
									// Cancellation or failure puts the selection back on the
									// current object; success shuts the old child down and tries
									// ref again.
									switch (status) {
									case CANCELLED:
									case FAILURE:
										recoverSelection();
										break;
									case SUCCESS:
										if (currentController != null)
											currentController.shutdown();
										// This rebuilds only once
										// processChildControllerStateChange has cleared
										// currentController on DISPOSED; until then the recursive
										// call returns at the early exit above.
										launchControllerForObject(ref);
										break;
									default:
										break;
									}

								}
							});
				} else {
					recoverSelection();
				}

			}
			return;
		} else {
			// With no child, anything left in the detail area from a disposed child is removed
			// before a new view is added.
			view.getStateAndDetailPanel().removeAll();
		}
		if (ref != null) {
			// The header's own type picks the controller class; each controller gets a stub made
			// by its factory before being used.
			switch (EnvObjectHeaderHelper.getType(ref)) {
			case AIRBLOCK:
				AbEditionControllerImpl abController = new AbEditionControllerImpl();
				AbEditionControllerStub abStub = AbEditionControllerStub.Factory
						.newInstance(abController);
				abController.setControllerStub(abStub);
				currentController = abController;
				break;
			case AIRCRAFT:
				AcEditionControllerImpl acController = new AcEditionControllerImpl();
				AcEditionControllerStub acStub = AcEditionControllerStub.Factory
						.newInstance(acController);
				acController.setControllerStub(acStub);
				currentController = acController;
				break;
			case AERODROME:
				AdEditionControllerImpl adController = new AdEditionControllerImpl();
				AdEditionControllerStub adStub = AdEditionControllerStub.Factory
						.newInstance(adController);
				adController.setControllerStub(adStub);
				currentController = adController;
				break;
			case AIRSPACE:
				AsEditionControllerImpl asController = new AsEditionControllerImpl();
				AsEditionControllerStub asStub = AsEditionControllerStub.Factory
						.newInstance(asController);
				asController.setControllerStub(asStub);
				currentController = asController;
				break;
			case AERODROME_SET:
				AzEditionControllerImpl azController = new AzEditionControllerImpl();
				AzEditionControllerStub azStub = AzEditionControllerStub.Factory
						.newInstance(azController);
				azController.setControllerStub(azStub);
				currentController = azController;
				break;
			case FLOW:
				FwEditionControllerImpl fwController = new FwEditionControllerImpl();
				FwEditionControllerStub fwStub = FwEditionControllerStub.Factory
						.newInstance(fwController);
				fwController.setControllerStub(fwStub);
				currentController = fwController;
				break;
			case POINT:
				PtEditionControllerImpl ptController = new PtEditionControllerImpl();
				PtEditionControllerStub ptStub = PtEditionControllerStub.Factory
						.newInstance(ptController);
				ptController.setControllerStub(ptStub);
				currentController = ptController;
				break;
			case REFERENCE_LOCATION:
				RlEditionControllerImpl rlController = new RlEditionControllerImpl();
				RlEditionControllerStub rlStub = RlEditionControllerStub.Factory
						.newInstance(rlController);
				rlController.setControllerStub(rlStub);
				currentController = rlController;
				break;
			case RESTRICTION:
				RsEditionControllerImpl rsController = new RsEditionControllerImpl();
				RsEditionControllerStub rsStub = RsEditionControllerStub.Factory
						.newInstance(rsController);
				rsController.setControllerStub(rsStub);
				rsController.setCreateFrom(createFrom);
				currentController = rsController;
				break;
			case RESTRICTION_GROUP:
				RgEditionControllerImpl rgController = new RgEditionControllerImpl();
				RgEditionControllerStub rgStub = RgEditionControllerStub.Factory
						.newInstance(rgController);
				rgController.setControllerStub(rgStub);
				currentController = rgController;
				break;
			case ROUTE:
			// Plain and OTS routes share one controller, which also gets this list's stub plus the
			// OTS summary and the OTS route being replaced.
			case OTS_ROUTE:
				RtEditionControllerImpl rtController = new RtEditionControllerImpl(
						(EnvObjectListEditionControllerStub) getControllerStub());
				RtEditionControllerStub rtStub = RtEditionControllerStub.Factory
						.newInstance(rtController);
				rtController.setControllerStub(rtStub);
				rtController.setSummaryEntries(otsSummary);
				rtController.setPreviousOtsInstance(otsRouteBeingEdited);
				currentController = rtController;
				break;
			case TRAFFIC_VOLUME:
				TvEditionControllerImpl tvController = new TvEditionControllerImpl();
				TvEditionControllerStub tvStub = TvEditionControllerStub.Factory
						.newInstance(tvController);
				tvController.setControllerStub(tvStub);
				currentController = tvController;
				break;
			case UNIT:
				UtEditionControllerImpl utController = new UtEditionControllerImpl();
				UtEditionControllerStub utStub = UtEditionControllerStub.Factory
						.newInstance(utController);
				utController.setControllerStub(utStub);
				currentController = utController;
				break;
			case TRAFFIC_VOLUME_SET:
				VsEditionControllerImpl vsController = new VsEditionControllerImpl();
				VsEditionControllerStub vsStub = VsEditionControllerStub.Factory
						.newInstance(vsController);
				vsController.setControllerStub(vsStub);
				currentController = vsController;
				break;
			default:
				throw new IllegalArgumentException("Unsupported type: "
						+ EnvObjectHeaderHelper.getType(ref).toString());
			}
			// The child's view fills the detail area; it is registered as a child so its state
			// changes reach processChildControllerStateChange.
			view.getStateAndDetailPanel().add(currentController.getView(),
					BorderLayout.CENTER);
			registerChildController(currentController, true);
			currentController
					.setParent((EnvObjectListEditionControllerStub) getControllerStub());
			// Closing after save is allowed only when this list holds exactly one object.
			currentController
					.setClosableAfterSaving(view.getEntityTable().getRowCount() == 1);
			currentController
					.addDetailPanelSelectionListener(detailPanelSelectionListener);
			// The mode chosen by the last setter decides the first call made on every child built
			// from now on, including ones built later by selecting other rows.
			switch (initialMode) {
			case CREATE:
				((EnvObjectEditionControllerImpl) currentController)
						.createNewObject(dr, dmrId, object);
				break;
			case DISPLAY:
				// A given object is shown as is only in DISPLAY mode; with several headers object
				// is null and each row loads its own.
				if (object != null)
					((EnvObjectEditionControllerImpl) currentController)
							.displayObject(dr, object);
				else
					((EnvObjectEditionControllerImpl) currentController)
							.loadAndDisplayObject(dr, ref);
				break;
			case EDIT:
				((EnvObjectEditionControllerImpl) currentController)
						.loadAndEditObject(dr, dmrId, ref);
				break;
			default:
				break;
			}
		}
		// Refreshes title and waiting state and gives the frame the new child's actions, or an
		// empty list when no child exists.
		refreshViewState();
		if (getFrameAdapter() != null) {
			getFrameAdapter().setActions(
					currentController != null ? currentController.getActions()
							: new ArrayList<>());
		}
	}

	/**
	 * Handles disposal of the current child; state changes of a child that is no longer current
	 * are ignored.
	 */
	@Override
	protected void processChildControllerStateChange(
			EnvObjectEditionControllerImpl<? extends EnvObjectEditionControllerStub<?, ?, ?, ?>, ? extends EnvObjectHeader, ? extends EnvObject, ? extends EnvObjectUpdate, ? extends EnvObjectState> controller,
			UIControllerState previousUIState, UIControllerState newUIState,
			ControllerState previousState, ControllerState newState) {
		if (controller == currentController
				&& newState == ControllerState.DISPOSED) {
			// Cleared first, so that a pending launchControllerForObject can build the next child.
			currentController = null;
			// if objects creation mode or current object is the last in the
			// table, shut it down.
			if (getState() != ControllerState.WAITING_FOR_DISPOSAL
					&& (initialMode == InitialMode.CREATE || (controller
							.hasBeenDeleted() && refModel.getOriginalContent()
							.size() == 1))) {
				// Shuts down only when preparation succeeds.
				prepareShutdown(new IProcedureStatusListener() {

					@Override
					public void procedureCompleted(ProcedureStatus status) {
						if (status == ProcedureStatus.SUCCESS)
							shutdown();
					}
				});
			} else if (getState() != ControllerState.WAITING_FOR_DISPOSAL
					&& controller.hasBeenDeleted()) {
				// A deleted object is removed from the original list by uid, and the first row is
				// selected again, which launches a controller for the next remaining object.
				// Example: deleting one of three objects leaves two rows, and row 0 is shown.
				List<EnvObjectHeader> refs = refModel.getOriginalContent();
				Iterator<EnvObjectHeader> it = refs.iterator();
				while (it.hasNext()) {
					if (it.next().getUid()
							.equals(controller.getObjectRef().getUid())) {
						it.remove();
						break;
					}
				}
				refModel.setContent(refs);
				refModel.getTable().getSelectionModel()
						.setSelectionInterval(0, 0);
				return;
			}
		}
	}

	@Override
	public JComponent getView() {
		return view;
	}

	@Override
	public String getName() {
		return "ENV details";
	}

	/**
	 * Stores the OTS summary and the route being replaced before switching to edit mode, because
	 * they are handed to the route controller only when it is built.
	 */
	@Override
	public void editOtsRoute(ChmiDataRelease dataRelease, String dmr,
			OtsRouteHeader ref, DateTime queryTime,
			OtsRoute editedOtsRoute, List<OtsRoute> otsSummary) {
		this.otsSummary = otsSummary;
		this.otsRouteBeingEdited = editedOtsRoute;
		editObject(dataRelease, dmr, ref, queryTime);
	}

	/**
	 * A null release falls back to the current data release of the application; if there is none
	 * either, the border is left as it is.
	 */
	private void refreshBorder(ChmiDataRelease dr) {
		if (dr == null)
			dr = ChmiControllerAccess.getChmiControllerImplInstance()
					.getCurrentDataRelease();
		if (dr != null) {
			// A 4-pixel line border in the colour for the release's level; a release with no
			// colour gets an empty border.
			int thickness = 4;
			Color color = DataReleaseUtil.getColorForDataRelease(dr);
			if (color != null) {
				LineBorder border = new LineBorder(color, thickness);
				view.setBorder(border);
			} else
				view.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
	}

	/**
	 * Preference key handed to the frame when it is first launched.
	 */
	protected static PreferenceKey<?> getDefaultPreferenceKey() {
		return EnvPreferences.ENV_DATA_SET_PANEL_VISIBLE;
	}

	/**
	 * Every key here leads to handlePreferenceEvent; the colour keys matter through refreshBorder.
	 */
	@Override
	protected PreferenceKey<?>[] getPreferencesOfInterest() {
		return new PreferenceKey[] {
				EnvPreferences.ENV_DATA_SET_PANEL_VISIBLE,
				EnvPreferences.STRIPES_IN_TABLE,
				EnvPreferences.ODD_EVEN_STRIPES_IN_TABLE_COLOR,
				EnvPreferences.CUSTOM_STRIPES_IN_TABLE_COLOR,
				EnvPreferences.COLOR_PREPARATION, EnvPreferences.COLOR_PREOPS,
				EnvPreferences.COLOR_OPS, EnvPreferences.COLOR_ARCHIVE,
				EnvPreferences.COLOR_CFMUVALIDATION,
				EnvPreferences.COLOR_VALIDATION,
				EnvPreferences.COLOR_PREVALIDATION };
	}

	@Override
	protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue,
			T newValue) {
		// The border is redrawn for any preference of interest, using the current release, since a
		// colour preference may have changed.
		refreshBorder(null);
		// The panel visibility key shows or hides the info panel; the stripe keys only need a
		// repaint of the table.
		if (key.equals(EnvPreferences.ENV_DATA_SET_PANEL_VISIBLE))
			view.showDrInfoPanel(((String) PreferenceService
					.getValue(EnvPreferences.ENV_DATA_SET_PANEL_VISIBLE))
					.equals("Visible"));
		else if (key.equals(EnvPreferences.STRIPES_IN_TABLE)
				|| key.equals(EnvPreferences.ODD_EVEN_STRIPES_IN_TABLE_COLOR)
				|| key.equals(EnvPreferences.CUSTOM_STRIPES_IN_TABLE_COLOR))
			view.repaint();
	}

}
