/*
 * Drives the traffic volume detail window through its GUI to check its jobs end to end. Objects
 * are put straight into the EnvObjectArea of the CuaServer stub under the current data release id.
 * edit() then opens TV1 and switches it to edit mode. Dialogs are opened from the info panel and
 * handled inside EnvJobs.run, and saved() clicks Save and reads the stored state back. A click
 * that opens a dialog is posted with SwingUtilities.invokeLater, and shown() then polls the open
 * windows for that dialog. The fields root and detail are set by edit() or by the test itself, and
 * they must be set before drId(), panel() or saved() are called.
 */
package selveria.cfmu.chmi.controller.env.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.TvQueryPanel;
import selveria.cfmu.chmi.view.env.tv.ReferenceLocationDialog;
import selveria.cfmu.chmi.view.env.tv.TvDetailPanel;
import selveria.cfmu.chmi.view.env.tv.TvInfoPanel;
import selveria.cfmu.chmi.view.env.tv.TvNameDialog;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The jobs of the traffic volume window being edited: the reference location found with the
 * criteria of its dialog, and the name entered (or cleared) in the name dialog; a new traffic
 * volume without reference location is refused, its error shown on the tab of the field.
 */
public class TrafficVolumeJobTest {

    /**
     * Controller started by EnvJobs.start(); drId() reads the current data release from it.
     */
    private ChmiControllerImpl root;

    /**
     * Edition controller of the detail window being shown; panel() and saved() work on it.
     */
    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail;

    @Test
    public void queryForRefLocationGivesTheLocationOfTheTypeValidInThePeriod() throws Exception {
        // Three candidates: RL1 has type AD and is valid from the release date on, RL2 has the
        // other type AS, and RL3 has type AD but only the period between createDateTime(0L) and
        // createDateTime(1000L). Only RL1 is expected, so the query must drop RL2 by its type and
        // RL3 by its period.
        edit();
        DateTime release = root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate();
        storeLocation("RL1", ReferenceLocationType.AD, release, DateHelper.ETERNITY);
        storeLocation("RL2", ReferenceLocationType.AS, release, DateHelper.ETERNITY);
        storeLocation("RL3", ReferenceLocationType.AD, DateHelper.createDateTime(0L), DateHelper.createDateTime(1000L));
        TvInfoPanel panel = panel();

        // The click is posted rather than run here, so this thread goes on to wait for the dialog
        // with shown().
        SwingUtilities.invokeLater(() -> panel.getLaunchQueryDialogButton().doClick());
        ReferenceLocationDialog dialog = (ReferenceLocationDialog) shown("Reference Location");
        EnvJobs.run(() -> {
            dialog.getTypeComboBox().setSelectedItem(ReferenceLocationType.AD);
            dialog.getQueryButton().doClick();
        });

        assertEquals("RL1", panel.getLocationTextField().getText());
        // saved() stores the volume, so the reference location is now RL1 and no longer the RL0
        // set by edit().
        assertEquals("RL1", EnvObjectHeaderHelper.getBusinessId(saved().getReferenceLocation()));
    }

    @Test
    public void editTvNameStoresTheNameEntered() throws Exception {
        edit();
        TvNameDialog dialog = openNameDialog();
        EnvJobs.run(() -> {
            dialog.getNameMultipleTextField().setText("North sector");
            dialog.getOkButton().doClick();
        });
        // The name is checked both in the panel's text area and in the state read back after Save.
        assertEquals("North sector", panel().getNameTextArea().getText());
        assertEquals("North sector", saved().getName());
    }

    @Test
    public void clearEmptiesTheNameOnceConfirmed() throws Exception {
        edit();
        TvNameDialog dialog = openNameDialog();
        // Clear asks for confirmation in a dialog titled "Clear", so the click is posted and the
        // prompt is awaited before its Yes button is pressed.
        SwingUtilities.invokeLater(() -> dialog.getClearButton().doClick());
        JDialog prompt = shown("Clear");
        EnvJobs.run(() -> EnvJobs.find(prompt, JButton.class, "Yes").doClick());
        // The cleared name is only stored after OK closes the name dialog and saved() clicks Save.
        EnvJobs.run(() -> dialog.getOkButton().doClick());
        assertNull(saved().getName());
    }

    @Test
    public void newVolumeWithoutReferenceLocationIsRefusedWithTheErrorOnItsTab() throws Exception {
        // Does not use edit(): it starts its own root, selects the traffic volume query, types TV2
        // as criteria id and creates a new object, which has no reference location.
        root = EnvJobs.start();
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvJobs.useDmr(root);
        EnvQueryPanel query = (EnvQueryPanel) EnvJobs.query(env).getView();
        EnvJobs.run(() -> {
            query.getTvButton().doClick();
            EnvJobs.find(query, TvQueryPanel.class, null).getCriteriaIdTextField().setText("TV2");
        });
        EnvJobs.run(() -> query.getCreateButton().doClick());
        detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Save");
        // The whole error report text is compared, including its level, its number and its period
        // index.
        assertEquals("[[ERROR] 6: The reference location of period 1 is mandatory.]", EnvJobs.errorReport().toString());
        // The refused save must leave nothing in the area under the object ref of the new volume.
        assertNull(CuaServer.getInstance().area(EnvObjectArea.class).get(drId(), detail.getObjectRef()));

        TvDetailPanel tabs = EnvJobs.find((Container) detail.getView(), TvDetailPanel.class, null);
        // The Capacities tab is selected first, so that the return to the info tab can only come
        // from selecting the error row.
        EnvJobs.run(() -> tabs.setSelectedIndex(tabs.indexOfTab("Capacities")));
        EnvJobs.run(() -> errorReport().setRowSelectionInterval(0, 0));
        assertEquals(TvDetailPanel.TAB_INFO, tabs.getTitleAt(tabs.getSelectedIndex()));
    }

    /** Stores traffic volume TV1, valid from the release date on, and opens it for edition. */
    private void edit() throws Exception {
        root = EnvJobs.start();
        TrafficVolumeState state = new TrafficVolumeState();
        Period period = new Period();
        period.setStart(root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate());
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        state.setName("Volume");
        state.setCapacities(new CapacityBody[0]);
        state.setFlows(new TrafficVolumeFlow[0]);
        state.setActivationPeriods(new ConstrainedWeeklyDayPeriod[0]);
        state.setAutoDSTChangeEnabled(false);
        state.setSkipIn(99999);
        state.setSkipOut(99999);
        // storeLocation puts RL0 in the area and returns its header, which becomes the state's
        // reference.
        state.setReferenceLocation(storeLocation("RL0", ReferenceLocationType.AS, period.getStart(), DateHelper.ETERNITY));
        TrafficVolume volume = new TrafficVolume();
        volume.setUid("TV1");
        volume.setBid("TV1");
        volume.setStates(new TrafficVolumeState[] {state});
        TrafficVolumeHeader header = new TrafficVolumeHeader();
        header.setUid("TV1");
        header.setBusinessId("TV1");
        // Stored under the id of the current data release, which is the key that storeLocation and
        // saved() use too.
        CuaServer.getInstance().area(EnvObjectArea.class).put(drId(), header, volume);

        EnvApplicationControllerImpl env = EnvJobs.env(root);
        UsageContext context = new UsageContext(EnvContext.Display);
        EnvJobs.useDmr(root);
        EnvJobs.run(() -> env.showDetail(context, root.getCurrentDataRelease(), header));
        detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
    }

    /**
     * Builds a reference location of category G with one state over the given period, stores it
     * under drId() and returns its header.
     */
    private ReferenceLocationHeader storeLocation(String id, ReferenceLocationType type, DateTime start, DateTime end) {
        ReferenceLocationState state = new ReferenceLocationState();
        Period period = new Period();
        period.setStart(start);
        period.setEnd(end);
        state.setPeriod(period);
        ReferenceLocation location = new ReferenceLocation();
        location.setUid(id);
        location.setBid(id);
        location.setRLType(type);
        location.setRLCategory(ReferenceLocationCategory.G);
        location.setStates(new ReferenceLocationState[] {state});
        ReferenceLocationHeader header = new ReferenceLocationHeader();
        header.setUid(id);
        header.setBusinessId(id);
        CuaServer.getInstance().area(EnvObjectArea.class).put(drId(), header, location);
        return header;
    }

    private TvNameDialog openNameDialog() throws Exception {
        TvInfoPanel panel = panel();
        SwingUtilities.invokeLater(() -> panel.getTvNameButton().doClick());
        return (TvNameDialog) shown("TV Name");
    }

    private String drId() {
        return root.getCurrentDataRelease().getMdr().getDrId();
    }

    private TvInfoPanel panel() throws Exception {
        // Returns the sub panel of the first child controller that is an InfoPanelController, and
        // fails the test when there is none.
        for (Object child : EnvJobs.children(detail)) {
            if (child instanceof InfoPanelController) {
                return (TvInfoPanel) ((InfoPanelController) child).getSubPanel();
            }
        }
        throw new AssertionError("no info panel");
    }

    /** Saves the traffic volume and gives its state as stored. */
    private TrafficVolumeState saved() throws Exception {
        EnvJobs.click(detail, "Save");
        TrafficVolumeHeader ref = new TrafficVolumeHeader();
        ref.setUid("TV1");
        return ((TrafficVolume) CuaServer.getInstance().area(EnvObjectArea.class).get(drId(), ref)).getStates()[0];
    }

    /** The table of the "Error Report" window showing. */
    private static JTable errorReport() {
        // Takes the first showing JFrame whose title starts with "Error Report", and fails the
        // test when none is showing.
        for (Window window : Window.getWindows()) {
            if (window instanceof JFrame && window.isShowing() && ((JFrame) window).getTitle().startsWith("Error Report")) {
                return EnvJobs.find((JFrame) window, JTable.class, null);
            }
        }
        throw new AssertionError("no Error Report");
    }

    /** Waits for the modal dialog of that title to show. */
    private static JDialog shown(String title) throws Exception {
        // Polls 200 times with a 50 ms sleep, so it gives the dialog about 10 seconds to appear
        // before failing.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }
}
