package selveria.cfmu.cua.domain.env.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;

/**
 * Tests the state periods of a traffic volume as the edition window uses them: the backup is a
 * copy of the object, and splitting a period moves the end of the edited state.
 */
public class TrafficVolumeTest {

    /** Splitting the period of the edited object is a change and leaves the backup's period as it was. */
    @Test
    public void splitPeriodChangesTheObjectAndNotItsBackup() {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(0L));
        // 60 days is 5,184,000,000 ms; the long factor keeps the product from overflowing int.
        period.setEnd(DateHelper.createDateTime(86400000L * 60));
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(period);
        state.setName("TV1");
        TrafficVolume tv = new TrafficVolume();
        tv.setStates(new TrafficVolumeState[] { state });
        // The backup is taken before the edit, as the edition window does.
        TrafficVolume backup = tv.copy();

        // Moves the end to day 30, which is 2,592,000,000 ms.
        tv.getStates()[0].getPeriod().setEnd(DateHelper.createDateTime(86400000L * 30));

        assertFalse(tv.equals(backup));
        // The backup still ends at day 60, so the copy shares neither the state, nor its period,
        // nor the end date.
        assertEquals(86400000L * 60, backup.getStates()[0].getPeriod().getEnd().getTime());
    }
}
