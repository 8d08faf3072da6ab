/*
 * Checks a round trip through SectorActivationHelper: configurations become activation rows, the
 * rows are prevalidated against the configurations, and updateModelFromTableModel writes them
 * back, each to the configuration id the row names.
 */
package selveria.cfmu.chmi.controller.env.as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.chmi.task.env.as.SectorActivationPeriod;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;

/**
 * Tests the sector configuration activations of an AUA or cluster as the activation table edits
 * them: one row per activation, rows moved back to the configuration they name.
 */
public class SectorActivationHelperTest {

    /**
     * With no periods given, the configuration's activation is an empty array.
     */
    private static SectorConfiguration configuration(String id, ConstrainedWeeklyDayPeriod... activation) {
        SectorConfiguration configuration = new SectorConfiguration();
        configuration.setId(id);
        configuration.setActivation(activation);
        return configuration;
    }

    @Test
    public void rowsGoBackToTheConfigurationTheyName() {
        ConstrainedWeeklyDayPeriod morning = new ConstrainedWeeklyDayPeriod();
        ConstrainedWeeklyDayPeriod evening = new ConstrainedWeeklyDayPeriod();
        List<SectorConfiguration> configurations = Arrays.asList(configuration("C1", morning, evening), configuration("C2"));

        List<SectorActivationPeriod> rows = new ArrayList<SectorActivationPeriod>(Arrays.asList(
                SectorActivationHelper.createSectorActivationPeriods(configurations.toArray(new SectorConfiguration[2]))));
        assertEquals(2, rows.size());
        assertTrue(SectorActivationHelper.prevalidate(rows, configurations));

        // With row 1 now naming C2, writing back leaves only morning in C1 and moves evening to
        // C2, keeping the same instances.
        rows.get(1).setConfigurationId("C2");
        SectorActivationHelper.updateModelFromTableModel(configurations, rows);
        assertEquals(1, configurations.get(0).getActivation().length);
        assertSame(morning, configurations.get(0).getActivation()[0]);
        assertSame(evening, configurations.get(1).getActivation()[0]);

        // C3 names no configuration in the list, so prevalidate refuses the rows.
        rows.get(0).setConfigurationId("C3");
        assertFalse(SectorActivationHelper.prevalidate(rows, configurations));
    }
}
