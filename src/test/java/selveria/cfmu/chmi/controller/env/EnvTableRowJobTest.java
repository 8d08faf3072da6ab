package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Row editing of the sub-tables of an object window (G22): the rows added, inserted, copied, pasted
 * and removed in the traffic volume list of a traffic volume set are saved in that order, and the
 * rows of a traffic volume's activation table whose period is reset are saved with the state's period.
 */
public class EnvTableRowJobTest {

    private ChmiControllerImpl root;

    private EnvApplicationControllerImpl env;

    private ChmiDataRelease dr;

    private EnvObjectArea store;

    private String drId;

    @Before
    public void setUp() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        dr = root.getCurrentDataRelease();
        store = CuaServer.getInstance().area(EnvObjectArea.class);
        drId = dr.getMdr().getDrId();
        EnvJobs.useDmr(root);
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    @Test
    public void rowActionsEditTheListThatIsSaved() throws Exception {
        List<EnvObjectHeader> volumes = new ArrayList<EnvObjectHeader>();
        for (int i = 1; i <= 5; i++) {
            volumes.add(trafficVolume("TV" + i));
        }
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        ref.setUid("8");
        ref.setBusinessId("VS1");
        store.put(drId, ref, set(volumes.get(0), volumes.get(1)));
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        JTable table = (JTable) EnvJobs.popupOwner(detail, "Add");

        // new rows are filled in by typing an id: TV1 TV2 -> TV1 TV3 TV4 TV2 TV5
        select(table, 1, 1);
        EnvJobs.popup(detail, "Insert Before", table);
        type(table, "TV3");
        EnvJobs.popup(detail, "Insert After", table);
        type(table, "TV4");
        EnvJobs.popup(detail, "Add", table);
        type(table, "TV5");

        // the rows copied stay on the clipboard once removed: TV1 TV2 TV5, clipboard TV3 TV4
        select(table, 1, 2);
        EnvJobs.popup(detail, "Copy", table);
        EnvJobs.popup(detail, "Remove", table);

        select(table, 0, 0);
        EnvJobs.popup(detail, "Paste", table);
        select(table, 1, 1);
        EnvJobs.popup(detail, "Paste (Insert Before)", table);
        select(table, 5, 5);
        EnvJobs.popup(detail, "Paste (Insert After)", table);
        EnvJobs.popup(detail, "Paste (Add)", table);
        EnvJobs.click(detail, "Save");

        assertEquals("[TV3, TV3, TV4, TV4, TV2, TV5, TV3, TV4, TV3, TV4]", saved(ref));
    }

    @Test
    public void resetPeriodGivesTheSelectedRowsThePeriodOfTheState() throws Exception {
        TrafficVolumeHeader ref = (TrafficVolumeHeader) trafficVolume("TV1",
                activation(DateHelper.createDateTime(1000L)), activation(DateHelper.createDateTime(2000L)));
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        JTable table = (JTable) EnvJobs.popupOwner(detail, "Reset Period");

        select(table, 1, 1);
        EnvJobs.popup(detail, "Reset Period", table);
        EnvJobs.click(detail, "Save");

        ConstrainedWeeklyDayPeriod[] saved = ((TrafficVolume) store.get(drId, ref)).getStates()[0].getActivationPeriods();
        assertEquals(1000L, saved[0].getValidityPeriod().getStart().getTime());
        assertEquals(DateHelper.EPOCH, saved[1].getValidityPeriod().getStart());
        assertEquals(DateHelper.ETERNITY, saved[1].getValidityPeriod().getEnd());
    }

    /** Selects the rows of a table from first to last. */
    private static void select(final JTable table, final int first, final int last) throws Exception {
        EnvJobs.run(() -> table.setRowSelectionInterval(first, last));
    }

    /** Types an id in the selected row of a table and ends the edition of the cell. */
    private static void type(final JTable table, final String text) throws Exception {
        EnvJobs.run(() -> {
            table.editCellAt(table.getSelectedRow(), 0);
            ((JTextComponent) table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
        });
    }

    /** The ids of the traffic volumes of the set as the server stores it. */
    private String saved(TrafficVolumeSetHeader ref) {
        List<String> ids = new ArrayList<String>();
        for (EnvObjectHeader volume : ((TrafficVolumeSet) store.get(drId, ref)).getStates()[0].getTrafficVolumes()) {
            ids.add(volume.getBusinessId());
        }
        return ids.toString();
    }

    /** An activation every day, valid from a date to eternity. */
    private static ConstrainedWeeklyDayPeriod activation(DateTime start) {
        Period period = EnvJobs.eternal();
        period.setStart(start);
        return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(period);
    }

    private EnvObjectHeader trafficVolume(String bid, ConstrainedWeeklyDayPeriod... activations) {
        TrafficVolumeHeader header = new TrafficVolumeHeader();
        header.setUid(bid);
        header.setBusinessId(bid);
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(EnvJobs.eternal());
        state.setActivationPeriods(activations);
        TrafficVolume volume = new TrafficVolume();
        volume.setUid(bid);
        volume.setBid(bid);
        volume.setStates(new TrafficVolumeState[] {state});
        store.put(drId, header, volume);
        return header;
    }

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
