/*
 * Shows one or more airspace entities, or a form to create a new one, in the pooled browser. The
 * browser sits inside a NesView that also holds a table of entity references. Each constructor
 * builds the actions, view and table, then loads a creation page, a list of references, or one
 * reference. Choosing a row turns its reference into a relative page URL with query parameters and
 * hands it to loadUrl. The Plot action sends the last loaded reference to the map application.
 */
package selveria.cfmu.chmi.controller.env.nes;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.MultiStringTableModel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.ExtraInfoExtractor;
import selveria.cfmu.chmi.view.env.NesView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.http.client.utils.URIBuilder;
import org.apache.http.client.utils.URLEncodedUtils;

@SuppressWarnings("serial")
public class NesDetailsControllerImpl extends NesControllerImpl {

	private EnvObjectHeader selectedRef;
	private NesView nesView;
	private ChmiSortableTableModel<EnvObjectHeader> refModel;
	private PlotAction plotAction;

	public NesDetailsControllerImpl(final EnvObjectType type) {
		initialize();
		createRef(type);
		showRefTable(false);
	}

	/**
	 * The table is shown only for two or more references. With exactly one, loadRefs still selects
	 * row 0 and the selection listener loads it.
	 */
	public NesDetailsControllerImpl(final List<EnvObjectHeader> refs) {
		initialize();
		loadRefs(refs);
		showRefTable(refs.size() > 1);
	}

	public NesDetailsControllerImpl(final EnvObjectHeader ref) {
		initialize();
		loadRef(ref);
		showRefTable(false);
	}

	/**
	 * The implicit super() call has already borrowed the browser and registered Refresh. This
	 * private initialize is separate from the parent's, not an override.
	 */
	private void initialize() {
		initializeActions();
		initializeNesView();
		initializeRefTable();
	}

	private void initializeActions() {
		plotAction = new PlotAction();
		registerPopupActionForComponent(plotAction, getBrowserView(), true);
	}

	private void initializeNesView() {
		nesView = new NesView();
		
		nesView.getStateAndDetailPanel().add(getBrowserView(), BorderLayout.CENTER);
	}

	private void initializeRefTable() {
		// Keeps a row selected: when the selection becomes empty while rows exist, row 0 is
		// reselected. This is deferred with invokeLater so the selection model is not changed
		// during its own event.
		nesView.getEntityTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override public void run() {
						if (nesView.getEntityTable().getSelectedRow() == -1 && nesView.getEntityTable().getRowCount() > 0) {
							nesView.getEntityTable().getSelectionModel().setSelectionInterval(0, 0);
						}
					}

				});

			}

		});
		
		// Columns 0 to 2 are identifier, type name and extra info; any other column index throws
		// IndexOutOfBoundsException.
		refModel = new MultiStringTableModel<EnvObjectHeader>(new String[] { "Identifier", "Type", "Remarks" }, nesView.getEntityTable(), true) {

			private static final long serialVersionUID = 3971373927338702202L;

			@Override
			protected <F> F getValueAt(EnvObjectHeader rowObject, int column, Class<F> columnClass) {
				switch (column) {
				case 0:  return (F) EnvObjectHeaderHelper.getBusinessId(rowObject);
				case 1:  return (F) EnvObjectHeaderHelper.getType(rowObject).toString();
				case 2:  return (F) ExtraInfoExtractor.getInfo(rowObject);
				default: throw new IndexOutOfBoundsException(Integer.toString(column));
				}
			}

		};

		refModel.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
		refModel.setSorting(2, ChmiSortableTableModel.SortingOrder.INC);

		nesView.addMouseListener(new MouseAdapter() {

			// Called on both press and release because which of them is the popup trigger depends
			// on the platform. A second trigger while the menu is showing hides it.
			private void handleEvent(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					if (nesView.getPopupMenu().isVisible()) {
						nesView.getPopupMenu().setVisible(false);
					} else {
						SwingUtils.clearTooltips(nesView.getPopupMenu());
						nesView.getPopupMenu().show(e.getComponent(),	e.getX(), e.getY());
					}
				}
			}

			@Override public void mousePressed(final MouseEvent e) { this.handleEvent(e); }
			@Override public void mouseReleased(final MouseEvent e) { this.handleEvent(e); }

		});

		nesView.getEntityTable().setTabBehaviour(EnvTable.TabBehaviour.LEAVE_FOCUSED_COMPONENT);
		nesView.getEntityTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		nesView.getEntityTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// Only the final event of a selection change is acted on. The visible row index is
				// mapped through refModel so that sorting does not pick the wrong reference, and
				// the load runs later on the event thread.
				if (!e.getValueIsAdjusting()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override public void run() {
							final int selection = nesView.getEntityTable().getSelectedRow();
							final EnvObjectHeader ref = selection >= 0 ? refModel.getObjectAtVisibleRow(selection) : null;
							if (ref != null) {
								loadRef(ref);
							}
						}
					});
				}
			}

		});
	}

	/**
	 * Clears selectedRef, so Plot has no reference in create mode. The random refreshUuid makes
	 * each generated URL distinct, even for the same entity type and release. A URISyntaxException
	 * is rethrown unchecked.
	 */
	private void createRef(final EnvObjectType type) {
		selectedRef = null;

		final String entityType = getEntityType(type);
		final String dataReleaseId = getDataRelease().getMdr().getDrId();

		try {
			URIBuilder builder = new URIBuilder("/airspace/" + entityType + "/new/embeddable");

			builder.addParameter("dataReleaseId", dataReleaseId);
			builder.addParameter("editable", "true");
			builder.addParameter("mode", "CREATE");
			builder.addParameter("refreshUuid", UUID.randomUUID().toString());

			setTitle("Create " + type);
			loadUrl(builder.toString());
		} catch (final URISyntaxException exception) {
			throw new IllegalArgumentException(exception);
		}
	}

	private void loadRefs(final List<EnvObjectHeader> refs) {
		refModel.setContent(refs);
		nesView.getEntityTable().getSelectionModel().setSelectionInterval(0, 0);
	}

	/**
	 * formatSegments encodes each path segment on its own, so an identifier containing a slash or
	 * space stays one segment. For example, an id A B becomes A%20B in the path. The frame title
	 * becomes the business identifier.
	 */
	private void loadRef(final EnvObjectHeader ref) {
		selectedRef = ref;

		final String entityType = getEntityType(EnvObjectHeaderHelper.getType(ref));
		final String entityId   = EnvObjectHeaderHelper.getBusinessId(ref);
		final String backendId  = ref.getUid();
		final String dataReleaseId = getDataRelease().getMdr().getDrId();

		try {
			URIBuilder builder = new URIBuilder(URLEncodedUtils.formatSegments(new String[] {"airspace", entityType, entityId, "embeddable"}));

			builder.addParameter("backendId", backendId);
			builder.addParameter("dataReleaseId", dataReleaseId);
			builder.addParameter("editable", "true");
			builder.addParameter("refreshUuid", UUID.randomUUID().toString());

			setTitle(EnvObjectHeaderHelper.getBusinessId(ref));
			loadUrl(builder.toString());
		} catch (final URISyntaxException exception) {
			throw new IllegalArgumentException(exception);
		}
	}

	private void showRefTable(final boolean visible) {
		nesView.getEntityPane().setVisible(visible);
	}

	/**
	 * Refresh from the parent comes first, then Plot.
	 */
	@Override
	public final List<Action> getActions() {
		final List<Action> actions = new ArrayList<>(super.getActions());
		actions.add(plotAction);
		return actions;
	}

	/**
	 * Returns the NesView, which holds both the reference table and the browser view, rather than
	 * the bare browser view.
	 */
	@Override
	public JComponent getView() {
		return nesView;
	}

	/**
	 * Maps each entity type to the two-letter code used in page paths; any type not listed yields
	 * null.
	 */
	private static String getEntityType(final EnvObjectType type) {
		switch (type) {
		case AIRBLOCK:             return "ab";
		case AIRCRAFT:             return "ac";
		case AERODROME:            return "ad";
		case AIRSPACE:             return "as";
		case AERODROME_SET:        return "az";
		case FLOW:                 return "fw";
		case POINT:	               return "pt";
		case REFERENCE_LOCATION:   return "rl";
		case RESTRICTION:          return "rs";
		case RESTRICTION_GROUP:    return "rg";
		case ROUTE:                return "rt";
		case TRAFFIC_VOLUME:       return "tv";
		case UNIT:                 return "ut";
		case TRAFFIC_VOLUME_SET:   return "vs";
		default:                   return null;
		}
	}

	private final class PlotAction extends AbstractAction {

		private static final long serialVersionUID = 2127915854495153119L;

		public PlotAction() {
			this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK + KeyEvent.ALT_DOWN_MASK, false));
			this.putValue(NAME, "Plot");
			this.putValue(SHORT_DESCRIPTION, "Plot (Ctrl+Alt+L)");
			this.putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_env_plot_16.gif"));
			this.putValue("Desktop Menu", DesktopMenu.ACTION);
			this.putValue("Action Publication Destination", ActionPublicationDestination.MENU_AND_TOOLBAR);
		}

		/**
		 * Does nothing without a map application. Otherwise it plots selectedRef, which stays null
		 * in create mode, over the period from the current release onward.
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication() != null) {
				final UsageContext context = new UsageContext(EnvContext.Env).append(EnvContext.Display);
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plot(context, selectedRef, getDataRelease(), getCurrentPeriod());
			}
		}

	}

}
