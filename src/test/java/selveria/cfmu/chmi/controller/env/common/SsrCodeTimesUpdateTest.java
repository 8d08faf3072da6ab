package selveria.cfmu.chmi.controller.env.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.update.ccams.AerodromeSsrCodeTimesUpdate;

/**
 * Tests the live update of the SSR code times of a tower: unset times stay out of the update.
 */
public class SsrCodeTimesUpdateTest {

    /** A copied backup gives no update; after an edit only the times that are set are sent. */
    @Test
    public void onlyTheTimesThatAreSetAreSent() {
        AerodromeSsrCodeTimes backup = new AerodromeSsrCodeTimes();
        backup.setArrivalSsrCodeReleaseTime(10);
        backup.setArrivalHoldingTime(20);
        backup.setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode.ON_TIMER);
        // The copy equals the backup, so the helper gives null: there is nothing to send.
        AerodromeSsrCodeTimes edited = (AerodromeSsrCodeTimes) backup.copy();
        assertNull(UpdateHelper.getAerodromeSsrCodeTimesUpdate(edited, backup));

        // The holding time is cleared and the mode is changed. The release time of 10 stays as it
        // was.
        edited.setArrivalHoldingTimeNull();
        edited.setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode.ON_REQUEST);
        AerodromeSsrCodeTimesUpdate update = UpdateHelper.getAerodromeSsrCodeTimesUpdate(edited, backup);
        // A time that is set is sent with its value even though it is unchanged. A cleared time,
        // or one that was never set like the departure assignment time, is left out as null.
        assertEquals(Integer.valueOf(10), update.getArrivalSsrCodeReleaseTime().getValue());
        assertNull(update.getArrivalHoldingTime());
        assertNull(update.getDepartureSsrCodeAssignmentTime());
        assertEquals(CcamsCodeAssignmentMode.ON_REQUEST, update.getDepartureSsrCodeAssignmentMode());
    }
}
