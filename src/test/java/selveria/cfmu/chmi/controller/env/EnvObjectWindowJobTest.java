/*
 * Drives ENV object windows through the real controllers against the stub CUA server, so each job
 * is checked both in the window and in what the server holds. setUp stores VS1 in the env-object
 * area under the current release id. Each test then opens a window with showDetail or
 * launchCreation and presses its buttons through EnvJobs. Prompt answers or dialog handlers are
 * queued before the click that raises them and collected afterwards with stop(). Results are read
 * from the window title, the object in the window, the stored object and the number of locks held
 * in DMR-0001.
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.common.ChangeBidDialog;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.FpmFormat;
import selveria.cfmu.cua.domain.env.FpmRequiredFlag;
import selveria.cfmu.cua.domain.env.RplFormat;
import selveria.cfmu.cua.domain.env.RplMedia;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.process.LockSignature;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.ut.Fmp;
import selveria.cfmu.cua.domain.env.ut.FmpState;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormat;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.ab.AirblockPoint;
import selveria.cfmu.cua.domain.env.ab.GeoAirblockPoint;

/**
 * The generic jobs of an object window, through the ENV application and a traffic-volume-set window
 * (an airblock window for Cancel, a point window for Change Id, a unit window for the highlight of an
 * error): Refresh, Cancel, closing with changes, Unlock,
 * Create From, Change Id, validation errors in the Error Report and the completion
 * of a reference typed in a table.
 */
public class EnvObjectWindowJobTest {

    /**
     * Started anew for every test and shut down in tearDown, so no window or lock outlives a test.
     */
    private ChmiControllerImpl root;
    private EnvApplicationControllerImpl env;
    private ChmiDataRelease dr;
    /**
     * The stub server's env-object area: tests seed objects here under drId() and read them back
     * to see what a save, rename or close did.
     */
    private EnvObjectArea store;
    /**
     * Header of VS1: uid "8" and bid "VS1" must match set(), and the prompt text checked in
     * close() names [VS1].
     */
    private final TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();

    @Before
    public void setUp() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        dr = root.getCurrentDataRelease();
        store = CuaServer.getInstance().area(EnvObjectArea.class);
        ref.setUid("8");
        ref.setBusinessId("VS1");
        // Seeds VS1 with the name "First", the baseline that the refresh, unlock and
        // close-without-save tests compare against.
        store.put(drId(), ref, set("First"));
        EnvJobs.useDmr(root);
    }

    @After
    public void tearDown() throws Exception {
        // invokeAndWait runs the shutdown on the event thread and returns only after it has
        // finished.
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    @Test
    public void refreshShowsTheObjectAsStoredNow() throws Exception {
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = show();
        // Replaces VS1 in the store behind the open window, so the assertion passes only if
        // Refresh reloads from the server.
        store.put(drId(), ref, set("Saved elsewhere"));
        EnvJobs.click(detail, "Refresh");
        assertEquals("Saved elsewhere", name(detail.getObject()));
    }

    @Test
    public void cancelRestoresTheObjectAsLocked() throws Exception {
        final AirblockHeader block = new AirblockHeader();
        block.setUid("1");
        block.setBusinessId("AB1");
        store.put(drId(), block, airblock());
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, block));
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        // Changing the state alone does not mark the window; editionPerformed(false) turns the
        // title to "Modified".
        EnvJobs.run(() -> {
            ((Airblock) detail.getObject()).getStates()[0].setName("Renamed");
            detail.editionPerformed(false);
        });
        assertEquals("AB AB1 Modified", detail.getTitle());
        // The answer is registered before the click, so the confirmation raised by Cancel is
        // answered as soon as it appears.
        EnvJobs.Prompts prompts = EnvJobs.answer("Yes");
        EnvJobs.click(detail, "Cancel");
        // the only prompt is the confirmation: restoring the fields is no change of the user's
        assertEquals(1, prompts.stop().size());
        assertTrue(prompts.stop().get(0).contains("Are you sure you want to cancel the operation"));
        // Cancel restores the stored name "Block", and the title goes back to Edit rather than
        // Display, so the lock is kept.
        assertEquals("Block", ((Airblock) detail.getObject()).getStates()[0].getName());
        assertEquals("AB AB1 Edit", detail.getTitle());
    }

    @Test
    public void closingAChangedWindowAsksToSave() throws Exception {
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = editedTo("Kept open");
        // Answering Cancel to the save prompt keeps the window open, still modified and still
        // holding its single lock.
        close(detail, "Cancel");
        assertEquals("VS VS1 Modified", detail.getTitle());
        assertEquals(1, locks());

        // Answering No closes without saving: the store keeps "First" and the lock is released.
        close(detail, "No");
        assertEquals("First", name(store.get(drId(), ref)));
        assertEquals(0, locks());

        // A fresh edited window closed with Yes writes the new name and also releases its lock.
        close(editedTo("Saved on close"), "Yes");
        assertEquals("Saved on close", name(store.get(drId(), ref)));
        assertEquals(0, locks());
    }

    @Test
    public void unlockReleasesTheLockAndDropsTheChanges() throws Exception {
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = editedTo("Dropped");
        EnvJobs.Prompts prompt = EnvJobs.answer("Yes");
        EnvJobs.click(detail, "Unlock");
        assertTrue(prompt.stop().get(0).contains("The changes will be lost"));
        assertEquals(0, locks());
        assertEquals("VS VS1 Display", detail.getTitle());
        assertEquals("First", name(detail.getObject()));
    }

    @Test
    public void editAfterARefusedLockStillAsksToSaveAndUnlocksOnClose() throws Exception {
        DmrArea dmrs = CuaServer.getInstance().area(DmrArea.class);
        // Another user, "other", holds the lock on VS1 in DMR-0001 first, so the next Edit is
        // refused with an OK-only message.
        LockSignature held = dmrs.lock("DMR-0001", EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(ref), "VS1", "other");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = show();
        EnvJobs.Prompts refused = EnvJobs.answer("OK");
        EnvJobs.click(detail, "Edit");
        assertTrue(refused.stop().toString(), refused.stop().get(0).contains("is locked by other"));
        // Releases that lock by its uid, so the second Edit succeeds. The rest checks that the
        // earlier refusal did not stop the save prompt or the unlock on close.
        dmrs.unlock(Arrays.asList("DMR-0001"), Arrays.asList(held.getUid()), "other");

        EnvJobs.click(detail, "Edit");
        EnvJobs.run(() -> {
            ((TrafficVolumeSet) detail.getObject()).getStates()[0].setName("Dropped");
            detail.editionPerformed(false);
        });
        // Exactly one lock, the one this window took, and closing with No must drop it.
        assertEquals(1, locks());
        close(detail, "No");
        assertEquals(0, locks());
    }

    @Test
    public void createFromOpensACopyValidFromTheReleaseDate() throws Exception {
        // Create From on the shown VS1 opens a second window in Create mode, and EnvJobs.detail
        // now returns that copy.
        EnvJobs.click(show(), "Create From");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> copy = EnvJobs.detail(env);
        assertEquals("VS VS1 Create", copy.getTitle());
        TrafficVolumeSetState state = ((TrafficVolumeSet) copy.getObject()).getStates()[0];
        assertEquals("First", state.getName());
        // The copy keeps the name but its state starts at the release date of the MDR instead of
        // the stored eternal period.
        assertEquals(dr.getMdr().getReleaseId().getReleaseDate(), state.getPeriod().getStart());
        // The copy still carries bid VS1. It is renamed to VS2 before Save so that it is stored as
        // a new object, looked up by bid alone.
        copy.getObject().setBid("VS2");
        EnvJobs.click(copy, "Save");
        TrafficVolumeSetHeader created = new TrafficVolumeSetHeader();
        created.setBusinessId("VS2");
        assertEquals("First", name(store.get(drId(), created)));
    }

    @Test
    public void changeIdRenamesThePoint() throws Exception {
        final BasicPointHeader point = new BasicPointHeader();
        point.setUid("5");
        point.setBusinessId("PT1");
        store.put(drId(), point, point());
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, point));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        // The handler fills the Change Id dialog with PT2 and presses OK, so the rename runs
        // without a user.
        EnvJobs.Prompts prompt = EnvJobs.reply(dialog -> {
            ((ChangeBidDialog) dialog).getBidTextField().setText("PT2");
            ((ChangeBidDialog) dialog).getOkButton().doClick();
        });
        EnvJobs.click(detail, "Change Id");
        prompt.stop();
        // The new id must reach both the stored point and the object in the open window.
        assertEquals("PT2", store.get(drId(), point).getBid());
        assertEquals("PT2", detail.getObject().getBid());
    }

    @Test
    public void serverValidationErrorsAreListedInTheErrorReport() throws Exception {
        // The copy is validated without renaming, so it keeps bid VS1 and the server reports that
        // the set already exists.
        EnvJobs.click(show(), "Create From");
        EnvJobs.click(EnvJobs.detail(env), "Validate");
        assertEquals("[[ERROR] 2: TRAFFIC_VOLUME_SET VS1 already exists.]", EnvJobs.errorReport().toString());
    }

    @Test
    public void errorOfThePreValidationHighlightsItsField() throws Exception {
        UnitHeader unit = new UnitHeader();
        unit.setBusinessId("FMP1");
        // The unit's parent list holds one empty reference, which pre-validation reports as not
        // completely filled in.
        EnvJobs.run(() -> env.launchCreation(new UsageContext(EnvContext.Create), dr, "DMR-0001", unit, unit()));
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Validate");
        assertEquals("[[ERROR] \"Parent Units\" not completely filled in]", EnvJobs.errorReport().toString());
        // The Info tab is still shown after validation. Selecting row 0 of the report switches the
        // window to the Relationships tab, which holds the faulty field.
        assertEquals("Info", tab(detail));
        final JTable report = EnvJobs.find(errorReportFrame(), JTable.class, null);
        EnvJobs.run(() -> report.setRowSelectionInterval(0, 0));
        assertEquals("Relationships", tab(detail));
    }

    @Test
    public void referenceTypedInATableIsCompletedFromTheServer() throws Exception {
        // Seeds TV1 (uid 6) and TV2 (uid 7), so an exact id finds one volume and "TV*" finds two.
        trafficVolume("6", "TV1");
        trafficVolume("7", "TV2");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = editedTo("First");
        // The table is taken from the Add popup's owner before the popup runs, and row 0 of that
        // table is then typed into.
        JTable table = (JTable) EnvJobs.popupOwner(detail, "Add");
        EnvJobs.popup(detail, "Add");

        // An exact id that matches one volume is completed straight away, with no dialog.
        type(table, "TV1");
        assertEquals("TV1", volume(detail));

        // "TV*" matches both volumes, so a choice dialog opens. The handler selects the row whose
        // first column is TV2 and presses Ok.
        EnvJobs.Prompts choice = EnvJobs.reply(dialog -> {
            JTable results = EnvJobs.find(dialog, JTable.class, null);
            for (int row = 0; row < results.getRowCount(); row++) {
                if ("TV2".equals(results.getValueAt(row, 0))) {
                    results.setRowSelectionInterval(row, row);
                }
            }
            EnvJobs.find(dialog, JButton.class, "Ok").doClick();
        });
        type(table, "TV*");
        // Exactly one dialog was raised, and the chosen TV2 replaced TV1 in the set.
        assertEquals(1, choice.stop().size());
        assertEquals("TV2", volume(detail));

        // "XX" matches nothing: a message is shown and the reference keeps its earlier value TV2.
        EnvJobs.Prompts none = EnvJobs.answer("OK");
        type(table, "XX");
        assertTrue(none.stop().toString(), none.stop().get(0).contains("No TRAFFICVOLUME found for \"XX\"."));
        assertEquals("TV2", volume(detail));
    }

    /** Shows VS1 in a new window. */
    @Test
    public void cancelledCoordinateEditLeavesThePositionAsItWas() throws Exception {
        // The " - " separator makes parsing and formatting use the same "latitude - longitude"
        // text that the assertion compares.
        final CfmuCoordinateRangeFormat format = new CfmuCoordinateRangeFormat(" - ");
        GeoAirblockPoint point = new GeoAirblockPoint();
        point.setCoordinate((Coordinate) format.parseObject("503012N - 0012030E"));
        Airblock airblock = airblock();
        // AB1 gets one geographic point, so row 0 of the positions table holds a coordinate in
        // column 2.
        airblock.getStates()[0].setPoints(new AirblockPoint[] {point});
        final AirblockHeader block = new AirblockHeader();
        block.setUid("1");
        block.setBusinessId("AB1");
        store.put(drId(), block, airblock);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, block));
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        final JTable positions = positions((Container) detail.getView());
        // A one-element array lets the first event-thread run hand the editor field to the second.
        final EnvFormattedTextField[] field = new EnvFormattedTextField[1];
        EnvJobs.run(() -> {
            // Text is typed into the cell editor and the edit is then cancelled, which must throw
            // the typed coordinate away.
            positions.editCellAt(0, 2);
            field[0] = EnvJobs.find((Container) positions.getEditorComponent(), EnvFormattedTextField.class, null);
            field[0].setText("100000S - 0200000W");
            positions.getCellEditor().cancelCellEditing();
        });
        // Focus loss is delivered by hand to every listener of the editor field, in a separate run
        // after the cancel. Any listener that acts on focus loss therefore runs on an edit already
        // cancelled, and the position must still read as stored.
        EnvJobs.run(() -> {
            for (FocusListener listener : field[0].getFocusListeners()) {
                listener.focusLost(new FocusEvent(field[0], FocusEvent.FOCUS_LOST));
            }
        });
        assertEquals("503012N - 0012030E", format.format(((ChmiAirblockPoint) positions.getValueAt(0, 2)).getCoordinate()));
    }

    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> show() throws Exception {
        // Opens VS1 in Display context. EnvJobs.detail then returns the controller of the window
        // just shown.
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        return EnvJobs.detail(env);
    }

    /** Shows VS1, locks it and renames its state. */
    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> editedTo(final String name) throws Exception {
        // The window returned is in Edit, titled "Modified" and holds one lock on VS1, which the
        // close and unlock tests rely on.
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = show();
        EnvJobs.click(detail, "Edit");
        EnvJobs.run(() -> {
            ((TrafficVolumeSet) detail.getObject()).getStates()[0].setName(name);
            detail.editionPerformed(false);
        });
        return detail;
    }

    /** Closes the window of an object as its frame's close button does, answering the prompt. */
    private static void close(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail, String answer) throws Exception {
        // The close is simulated by dispatching WINDOW_CLOSING to the window's topmost frame, as
        // its close button would.
        final Frame frame = detail.getFrameAdapter().getTopmostFrame();
        EnvJobs.Prompts prompt = EnvJobs.answer(answer);
        EnvJobs.run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        // The expected text names VS1, so this helper fits only windows showing VS1.
        assertTrue(prompt.stop().get(0).contains("Do you want to save [VS1]?"));
    }

    /** Types a text in the first cell of a table and ends the edition of the cell. */
    private static void type(final JTable table, final String text) throws Exception {
        // Edit, set text and stop run in one event-thread task. Stopping rather than cancelling
        // commits the text, and the commit is what starts the lookup checked by the completion
        // test.
        EnvJobs.run(() -> {
            table.editCellAt(0, 0);
            ((JTextComponent) table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
        });
    }

    /** The id of the first traffic volume of the set shown. */
    private static String volume(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail) {
        // Assumes the set has at least one state and one traffic volume; otherwise indexing
        // throws.
        return ((TrafficVolumeSet) detail.getObject()).getStates()[0].getTrafficVolumes()[0].getBusinessId();
    }

    /** The title of the tab shown in an object window. */
    private static String tab(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail) {
        // Reads the title of the tab currently selected in the window's detail panel.
        return detail.getDetailPanel().getTitleAt(detail.getDetailPanel().getSelectedIndex());
    }

    private static JFrame errorReportFrame() {
        // Returns the first showing JFrame whose title starts with "Error Report", and fails the
        // test if none is open.
        for (Window window : Window.getWindows()) {
            if (window instanceof JFrame && window.isShowing() && ((JFrame) window).getTitle().startsWith("Error Report")) {
                return (JFrame) window;
            }
        }
        throw new AssertionError("no Error Report");
    }

    /**
     * Header and object carry the same uid and bid, with one eternal state.
     */
    private void trafficVolume(String uid, String bid) {
        TrafficVolumeHeader header = new TrafficVolumeHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(EnvJobs.eternal());
        TrafficVolume volume = new TrafficVolume();
        volume.setUid(uid);
        volume.setBid(bid);
        volume.setStates(new TrafficVolumeState[] {state});
        store.put(drId(), header, volume);
    }

    /** A new flow management position whose parent unit is not given yet. */
    private static Fmp unit() {
        FmpState state = new FmpState();
        state.setPeriod(EnvJobs.eternal());
        state.setAddresses(new UnitAddress[0]);
        state.setAerodromeUnits(new EnvObjectHeader[0]);
        state.setAirspaceUnits(new EnvObjectHeader[0]);
        state.setChildUnits(new EnvObjectHeader[0]);
        state.setParentUnits(new EnvObjectHeader[] {ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT)});
        state.setGetMessageFromUnits(new EnvObjectHeader[0]);
        state.setPassMessageToUnits(new UnitPM[0]);
        UnitMessageRequirement requirement = new UnitMessageRequirement();
        requirement.setFpmRequiredFlag(FpmRequiredFlag.NONE);
        requirement.setPiFpmFormat(FpmFormat.NONE);
        requirement.setPrFpmFormat(FpmFormat.NONE);
        requirement.setRplMedia(RplMedia.NONE);
        requirement.setRplFormat(RplFormat.NONE);
        requirement.setWhenIfpmRequired(0);
        state.setMessageRequirement(requirement);
        Fmp unit = new Fmp();
        unit.setBid("FMP1");
        unit.setStates(new FmpState[] {state});
        return unit;
    }

    /**
     * Counts every lock held in DMR-0001 on the stub server, whoever holds it.
     */
    private int locks() {
        return CuaServer.getInstance().area(DmrArea.class).getLocks(Arrays.asList("DMR-0001")).size();
    }

    private String drId() {
        return dr.getMdr().getDrId();
    }

    private static String name(EnvObject set) {
        // Casts to TrafficVolumeSet and reads the first state, so it fits only sets.
        return ((TrafficVolumeSet) set).getStates()[0].getName();
    }

    /** VS1 as the server stores it. */
    private static TrafficVolumeSet set(String name) {
        // One eternal state; uid "8" and bid "VS1" match the header kept in ref.
        TrafficVolumeSetState state = new TrafficVolumeSetState();
        state.setPeriod(EnvJobs.eternal());
        state.setName(name);
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setUid("8");
        set.setBid("VS1");
        set.setStates(new TrafficVolumeSetState[] {state});
        return set;
    }

    /** AB1 as the server stores it. */
    private static Airblock airblock() {
        // Name "Block" is the value the Cancel test expects to be restored.
        AirblockState state = new AirblockState();
        state.setPeriod(EnvJobs.eternal());
        state.setName("Block");
        state.setStatus(AirblockStatus.STATIC);
        Airblock airblock = new Airblock();
        airblock.setUid("1");
        airblock.setBid("AB1");
        airblock.setStates(new AirblockState[] {state});
        return airblock;
    }

    /** PT1 as the server stores it. */
    static PwpPoint point() {
        PwpPointState state = new PwpPointState();
        // Both coordinate fields come from the factory, so the stored point has no null
        // coordinates.
        state.setCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setPublishedCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setPeriod(EnvJobs.eternal());
        PwpPoint point = new PwpPoint();
        point.setUid("5");
        point.setBid("PT1");
        point.setStates(new PwpPointState[] {state});
        return point;
    }

    /** The positions table of an airblock window. */
    private static JTable positions(Container view) {
        // Searches depth first and returns the first three-column table whose column 2 holds
        // ChmiAirblockPoint values, or null if the tree has none.
        for (Component c : view.getComponents()) {
            if (c instanceof JTable && ((JTable) c).getColumnCount() == 3
                    && ((JTable) c).getColumnClass(2) == ChmiAirblockPoint.class) {
                return (JTable) c;
            }
            if (c instanceof Container) {
                JTable found = positions((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
