/*
 * Drives the environment application's object windows end to end. Each test stores objects in the
 * EnvObjectArea of CuaServer under the current data release id. It then opens them in a display or
 * creation window through EnvApplicationControllerImpl and edits a sub-table with its popup
 * actions or cell editors. After clicking Save, it reads back what the store holds or what a
 * reopened window shows. setUp must run first, since every test uses root, env, dr, store and
 * drId; tearDown shuts the controller down. The private helpers build the stored traffic volumes,
 * sets and aerodromes and drive JTable selection and cell editing.
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormat;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.chmi.view.env.ab.AbDetailPanel;
import selveria.cfmu.chmi.view.env.az.AzDetailPanel;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Row editing of the sub-tables of an object window: the rows added, inserted, copied, pasted
 * and removed in the traffic volume list of a traffic volume set are saved in that order, the
 * rows of a traffic volume's activation table whose period is reset are saved with the state's period,
 * and the rows added in a creation window take the values typed in them (airblock positions,
 * explicit aerodromes of an aerodrome set).
 */
public class EnvTableRowJobTest {

    /**
     * Controller started afresh for each test by setUp and shut down again in tearDown.
     */
    private ChmiControllerImpl root;

    /**
     * Environment application controller taken from root; every showDetail and launchCreation call
     * goes through it.
     */
    private EnvApplicationControllerImpl env;

    /**
     * Current data release: its MDR gives drId, and it is passed to every window that a test
     * opens.
     */
    private ChmiDataRelease dr;

    /**
     * Object area of the CuaServer instance, written before a window opens and read back after
     * Save.
     */
    private EnvObjectArea store;

    /**
     * Data release id under which every object is put and got, so windows and assertions see the
     * same entries.
     */
    private String drId;

    @Before
    public void setUp() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        dr = root.getCurrentDataRelease();
        store = CuaServer.getInstance().area(EnvObjectArea.class);
        drId = dr.getMdr().getDrId();
        // Done in setUp so that it already holds when any test opens its first window.
        EnvJobs.useDmr(root);
    }

    @After
    public void tearDown() throws Exception {
        // invokeAndWait blocks until shutdown has run on the event dispatch thread, so the next
        // test starts only after this controller is gone.
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    @Test
    public void rowActionsEditTheListThatIsSaved() throws Exception {
        // Stores TV1 to TV5 up front so that each id typed in a new row names an existing traffic
        // volume; only TV1 and TV2 go into the set.
        List<EnvObjectHeader> volumes = new ArrayList<EnvObjectHeader>();
        for (int i = 1; i <= 5; i++) {
            volumes.add(trafficVolume("TV" + i));
        }
        // Uid 8 and business id VS1 match the ones set() gives the object, so this header opens
        // the set stored with it.
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        ref.setUid("8");
        ref.setBusinessId("VS1");
        store.put(drId, ref, set(volumes.get(0), volumes.get(1)));
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        // The traffic volume table is taken as the owner of the Add popup entry and cast to
        // JTable.
        JTable table = (JTable) EnvJobs.popupOwner(detail, "Add");

        // new rows are filled in by typing an id: TV1 TV2 -> TV1 TV3 TV4 TV2 TV5
        select(table, 1, 1);
        // With row 1 (TV2) selected, Insert Before adds an empty row at index 1. type() fills the
        // selected row, so each new row must be the selected one when type() runs.
        EnvJobs.popup(detail, "Insert Before", table);
        type(table, "TV3");
        // Insert After on the TV3 row gives TV1 TV3 TV4 TV2; Add then appends TV5 at the end.
        EnvJobs.popup(detail, "Insert After", table);
        type(table, "TV4");
        EnvJobs.popup(detail, "Add", table);
        type(table, "TV5");

        // the rows copied stay on the clipboard once removed: TV1 TV2 TV5, clipboard TV3 TV4
        select(table, 1, 2);
        // Rows 1 and 2 (TV3, TV4) are copied and then removed, leaving TV1 TV2 TV5 with both rows
        // still ready to paste.
        EnvJobs.popup(detail, "Copy", table);
        EnvJobs.popup(detail, "Remove", table);

        select(table, 0, 0);
        // Paste replaces the selected TV1 row with the two copied rows, giving TV3 TV4 TV2 TV5.
        EnvJobs.popup(detail, "Paste", table);
        select(table, 1, 1);
        // Row 1 is now TV4; Paste (Insert Before) gives TV3 TV3 TV4 TV4 TV2 TV5.
        EnvJobs.popup(detail, "Paste (Insert Before)", table);
        select(table, 5, 5);
        // Row 5 is TV5; Paste (Insert After) and then Paste (Add) each put TV3 TV4 after it,
        // giving the ten rows asserted below.
        EnvJobs.popup(detail, "Paste (Insert After)", table);
        EnvJobs.popup(detail, "Paste (Add)", table);
        EnvJobs.click(detail, "Save");

        // The saved order matches the table rows with duplicates kept, so saving neither sorts the
        // volumes nor drops repeated ones.
        assertEquals("[TV3, TV3, TV4, TV4, TV2, TV5, TV3, TV4, TV3, TV4]", saved(ref));
    }

    @Test
    public void resetPeriodGivesTheSelectedRowsThePeriodOfTheState() throws Exception {
        // The volume's single state holds two activations, starting at 1000 ms and 2000 ms and
        // both ending at eternity; trafficVolume also stores it.
        TrafficVolumeHeader ref = (TrafficVolumeHeader) trafficVolume("TV1",
                activation(DateHelper.createDateTime(1000L)), activation(DateHelper.createDateTime(2000L)));
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        // The activation table is reached through its Reset Period popup entry.
        JTable table = (JTable) EnvJobs.popupOwner(detail, "Reset Period");

        select(table, 1, 1);
        // Only row 1 (start 2000) is selected, so only that row is reset.
        EnvJobs.popup(detail, "Reset Period", table);
        EnvJobs.click(detail, "Save");

        // Reads the activations of the first stored state back after Save.
        ConstrainedWeeklyDayPeriod[] saved = ((TrafficVolume) store.get(drId, ref)).getStates()[0].getActivationPeriods();
        // Row 0 keeps its start of 1000, while row 1 now runs from DateHelper.EPOCH to
        // DateHelper.ETERNITY.
        assertEquals(1000L, saved[0].getValidityPeriod().getStart().getTime());
        assertEquals(DateHelper.EPOCH, saved[1].getValidityPeriod().getStart());
        assertEquals(DateHelper.ETERNITY, saved[1].getValidityPeriod().getEnd());
    }

    @Test
    public void positionsTypedInANewAirblockAreSavedAndShownAgain() throws Exception {
        // A static airblock with one eternal state and no positions; launchCreation opens it in a
        // creation window for the DMR id given.
        AirblockState state = new AirblockState();
        state.setPeriod(EnvJobs.eternal());
        state.setName("Block");
        state.setStatus(AirblockStatus.STATIC);
        Airblock airblock = new Airblock();
        airblock.setBid("AB1");
        airblock.setStates(new AirblockState[] {state});
        EnvJobs.run(() -> env.launchCreation(new UsageContext(EnvContext.Create), dr, "DMR-0001", new AirblockHeader(),
                airblock));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        // Positions table of the info panel; column 2 holds ChmiAirblockPoint values.
        JTable table = ((AbDetailPanel) detail.getDetailPanel()).getInfoPanel().getPositionsTable();

        // Each coordinate gets its own added row and is typed key by key into column 2 of the
        // selected row.
        for (String coordinate : new String[] {"501000N0041000E", "502000N0042000E"}) {
            EnvJobs.popup(detail, "Add", table);
            keys(table, 2, coordinate);
        }
        EnvJobs.click(detail, "Save");
        // Reopens the saved airblock from the ref the creation window holds, so the positions
        // shown come from the store and not from the edited table.
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, detail.getObjectRef()));

        JTable shown = ((AbDetailPanel) EnvJobs.detail(env).getDetailPanel()).getInfoPanel().getPositionsTable();
        // Joins latitude and longitude with the separator given, so 501000N0041000E reads back as
        // 501000N - 0041000E.
        CfmuCoordinateRangeFormat format = new CfmuCoordinateRangeFormat(" - ");
        // Both added rows are shown, in the order they were typed.
        assertEquals(2, shown.getRowCount());
        assertEquals("501000N - 0041000E", format.format(((ChmiAirblockPoint) shown.getValueAt(0, 2)).getCoordinate()));
        assertEquals("502000N - 0042000E", format.format(((ChmiAirblockPoint) shown.getValueAt(1, 2)).getCoordinate()));
    }

    @Test
    public void explicitAerodromesAddedOneAfterTheOtherAreSaved() throws Exception {
        // The three aerodromes are stored first so that the ids typed in the explicit table name
        // existing aerodromes.
        for (String bid : new String[] {"EBLG", "EBBR", "EBAW"}) {
            aerodrome(bid);
        }
        // The empty capacity, implicit and explicit arrays give the creation window an empty set
        // to add to.
        AerodromeSetState state = new AerodromeSetState();
        state.setPeriod(EnvJobs.eternal());
        state.setName("Set");
        state.setCapacities(new CapacityBody[0]);
        state.setImplicitAerodromes(new String[0]);
        state.setExplicitAerodromes(new EnvObjectHeader[0]);
        AerodromeSet set = new AerodromeSet();
        set.setBid("AZ1");
        set.setStates(new AerodromeSetState[] {state});
        EnvJobs.run(() -> env.launchCreation(new UsageContext(EnvContext.Create), dr, "DMR-0001",
                new AerodromeSetHeader(), set));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        JTable table = ((AzDetailPanel) detail.getDetailPanel()).getAzAerodromesPanel().getExplicitAdsTable();

        for (String bid : new String[] {"EBLG", "EBBR", "EBAW"}) {
            EnvJobs.popup(detail, "Add", table);
            type(table, bid);
        }
        EnvJobs.click(detail, "Save");

        List<String> ids = new ArrayList<String>();
        // Reads the explicit aerodromes of the first stored state and collects their business ids.
        for (EnvObjectHeader aerodrome : ((AerodromeSet) store.get(drId, detail.getObjectRef())).getStates()[0]
                .getExplicitAerodromes()) {
            ids.add(EnvObjectHeaderHelper.getBusinessId(aerodrome));
        }
        // All three aerodromes added one after the other are kept, in the order typed.
        assertEquals("[EBLG, EBBR, EBAW]", ids.toString());
    }

    /** Selects the rows of a table from first to last. */
    private static void select(final JTable table, final int first, final int last) throws Exception {
        // setRowSelectionInterval throws IllegalArgumentException when an index lies outside the
        // rows, so a wrong row count fails the test here.
        EnvJobs.run(() -> table.setRowSelectionInterval(first, last));
    }

    /** Types an id in the selected row of a table and ends the edition of the cell. */
    private static void type(final JTable table, final String text) throws Exception {
        EnvJobs.run(() -> {
            // The id is edited in column 0, and the editor is cast to a text component, so this
            // helper suits only tables that edit column 0 through one.
            table.editCellAt(table.getSelectedRow(), 0);
            ((JTextComponent) table.getEditorComponent()).setText(text);
            // stopCellEditing commits the text to the table model; without it, the row would still
            // be in edition when the next action runs.
            table.getCellEditor().stopCellEditing();
        });
    }

    /** Types, key after key, a text in a cell of the selected row of a table, then ends its edition. */
    private static void keys(final JTable table, final int column, final String text) throws Exception {
        // The cell editor is started in its own run, so its component exists before find searches
        // it.
        EnvJobs.run(() -> table.editCellAt(table.getSelectedRow(), column));
        // The editor component is a container; the first JTextComponent found inside it receives
        // the keys.
        final JTextComponent field = EnvJobs.find((Container) table.getEditorComponent(), JTextComponent.class, null);
        EnvJobs.run(() -> {
            // Caret at 0, so the characters are entered from the start of the field.
            field.setCaretPosition(0);
            for (char key : text.toCharArray()) {
                // KEY_TYPED events with VK_UNDEFINED carry the characters themselves, so the field
                // handles each one as typed input, not as text set at once.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
            }
            // Editing may already have ended while the keys were handled; getCellEditor() is null
            // when no cell is being edited, hence the check.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        });
    }

    /**
     * Stores an aerodrome whose uid, ICAO id and business id are all bid, with one eternal state.
     */
    private void aerodrome(String bid) {
        AerodromeHeader header = new AerodromeHeader();
        header.setUid(bid);
        header.setIcaoId(bid);
        AerodromeState state = new AerodromeState();
        state.setPeriod(EnvJobs.eternal());
        Aerodrome aerodrome = new Aerodrome();
        aerodrome.setUid(bid);
        aerodrome.setBid(bid);
        aerodrome.setStates(new AerodromeState[] {state});
        store.put(drId, header, aerodrome);
    }

    /** The ids of the traffic volumes of the set as the server stores it. */
    private String saved(TrafficVolumeSetHeader ref) {
        List<String> ids = new ArrayList<String>();
        // Only the first state is read; every set built in this class has one state.
        for (EnvObjectHeader volume : ((TrafficVolumeSet) store.get(drId, ref)).getStates()[0].getTrafficVolumes()) {
            ids.add(volume.getBusinessId());
        }
        return ids.toString();
    }

    /** An activation every day, valid from a date to eternity. */
    private static ConstrainedWeeklyDayPeriod activation(DateTime start) {
        // Starts from the eternal period and moves only its start, so every activation keeps the
        // same end.
        Period period = EnvJobs.eternal();
        period.setStart(start);
        return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(period);
    }

    /**
     * Stores a traffic volume whose uid and business id are both bid, with one eternal state, the
     * activations given and reference location RL1. It returns the header for use in a set or a
     * window.
     */
    private EnvObjectHeader trafficVolume(String bid, ConstrainedWeeklyDayPeriod... activations) {
        TrafficVolumeHeader header = new TrafficVolumeHeader();
        header.setUid(bid);
        header.setBusinessId(bid);
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(EnvJobs.eternal());
        state.setActivationPeriods(activations);
        ReferenceLocationHeader location = new ReferenceLocationHeader();
        location.setBusinessId("RL1");
        state.setReferenceLocation(location);
        TrafficVolume volume = new TrafficVolume();
        volume.setUid(bid);
        volume.setBid(bid);
        volume.setStates(new TrafficVolumeState[] {state});
        store.put(drId, header, volume);
        return header;
    }

    /**
     * Builds the VS1 set object without storing it; the caller puts it in the store together with
     * its header.
     */
    private static TrafficVolumeSet set(EnvObjectHeader... volumes) {
        TrafficVolumeSetState state = new TrafficVolumeSetState();
        state.setPeriod(EnvJobs.eternal());
        state.setName("Set");
        state.setTrafficVolumes(volumes);
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setUid("8");
        set.setBid("VS1");
        set.setStates(new TrafficVolumeSetState[] {state});
        return set;
    }
}
