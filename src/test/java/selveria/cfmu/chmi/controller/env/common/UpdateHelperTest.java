package selveria.cfmu.chmi.controller.env.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.env.ab.AirblockPoint;
import selveria.cfmu.cua.domain.env.ab.GeoAirblockPoint;
import selveria.cfmu.cua.domain.env.ab.SigAirblockPoint;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.ad.RunwayInfo;
import selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate;
import selveria.cfmu.cua.domain.env.update.ad.RunwayInfoUpdate;

/**
 * Tests how the live update of an airblock and of an aerodrome is built from the edited state and
 * its backup.
 */
public class UpdateHelperTest {

    /**
     * A significant airblock point that refers to its point only by a header carrying the uid.
     */
    private static SigAirblockPoint sig(String uid) {
        EnvObjectHeader ref = new EnvObjectHeader();
        ref.setUid(uid);
        SigAirblockPoint point = new SigAirblockPoint();
        point.setUid(ref);
        return point;
    }

    /**
     * A geographic airblock point whose latitude has only its seconds set. For example, 3600 and
     * 7200 give two different points.
     */
    private static GeoAirblockPoint geo(int latSeconds) {
        Latitude lat = new Latitude();
        lat.setSeconds(latSeconds);
        Coordinate coordinate = new Coordinate();
        coordinate.setLat(lat);
        GeoAirblockPoint point = new GeoAirblockPoint();
        point.setCoordinate(coordinate);
        return point;
    }

    /** Points are compared by value: a copied backup gives no update, a moved point sends all current points. */
    @Test
    public void airblockPointsUpdateOnlyWhenAPointChanged() {
        AirblockPoint[] backup = { sig("PT1"), geo(3600) };
        // These are copies, not the same objects, so the null result shows that points are
        // compared by value.
        AirblockPoint[] edited = { (AirblockPoint) backup[0].copy(), (AirblockPoint) backup[1].copy() };
        assertNull(UpdateHelper.getAirblockPointsUpdate(edited, backup));

        edited[1] = geo(7200);
        AirblockPointsUpdate update = UpdateHelper.getAirblockPointsUpdate(edited, backup);
        // The update holds the edited array itself, with all current points, not just the one that
        // moved.
        assertSame(edited, update.getValue());
    }

    /** A removed runway information is sent as an update whose runway directions are null. */
    @Test
    public void removedRunwayInfoIsSentWithNullDirections() {
        RunwayDirection direction = new RunwayDirection();
        direction.setDirection("09");
        RunwayInfo backup = new RunwayInfo();
        backup.setRunwayDirections(new RunwayDirection[] { direction });

        // A null edited info against an existing backup is a removal. It is sent, but its
        // directions value is null.
        RunwayInfoUpdate update = UpdateHelper.getRunwayInfoUpdate(null, backup);
        assertNotNull(update.getRunwayDirections());
        assertNull(update.getRunwayDirections().getValue());
        // An equal copy gives no update.
        assertNull(UpdateHelper.getRunwayInfoUpdate((RunwayInfo) backup.copy(), backup));
    }
}
