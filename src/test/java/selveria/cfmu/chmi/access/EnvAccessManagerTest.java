/*
 * Checks EnvAccessManager against two kinds of profile: one holding every right, and one holding
 * just a tab right and a create right. Each is tried on releases built at preparation or
 * operational level, with or without a minor id.
 */
package selveria.cfmu.chmi.access;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Test;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.stubs.logon.Profile;

/**
 * Objects may be created only in a preparation release or a minor release, even with every right;
 * a tab right counts as some access to its object type.
 */
public class EnvAccessManagerTest {

    /**
     * Wraps a release with the given status in a second ChmiDataRelease carrying the minor id;
     * null gives one with no minor id.
     */
    private static ChmiDataRelease release(DataReleaseType level, String minorId) {
        MDR mdr = new MDR();
        mdr.setDrId("DR");
        mdr.setReleaseStatus(level);
        return new ChmiDataRelease(new ChmiDataRelease(mdr), minorId);
    }

    @Test
    public void creationNeedsAnEditableRelease() {
        EnvAccessManager all = new EnvAccessManager(new Profile("u", Collections.singleton(Profile.ALL_RIGHTS), false, null));
        assertTrue(all.hasAccessToCreate(release(DataReleaseType.PREPARATION, null)));
        assertFalse(all.hasAccessToCreate(release(DataReleaseType.OPS, null)));
        // An operational release refuses creation on its own but allows it once a minor id is
        // attached.
        assertTrue(all.hasAccessToCreate(release(DataReleaseType.OPS, "MI-1")));
    }

    @Test
    public void tabRightGivesSomeAccessToItsType() {
        EnvAccessManager mgr = new EnvAccessManager(new Profile("u",
                new HashSet<String>(Arrays.asList("env_live_as_aoi_info", "live_env_Create")), false, null));
        assertTrue(mgr.hasSomeAccessTo_env_as_aoi());
        assertTrue(mgr.hasSomeAccessTo_env_as());
        assertFalse(mgr.hasSomeAccessTo_env_ad());
        assertTrue(mgr.hasAccessTo_env_live_as_aoi_info());
        // With only the live create right, a preparation release refuses creation while an
        // operational minor release allows it.
        assertFalse(mgr.hasAccessToCreate(release(DataReleaseType.PREPARATION, null)));
        assertTrue(mgr.hasAccessToCreate(release(DataReleaseType.OPS, "MI-1")));
    }
}
