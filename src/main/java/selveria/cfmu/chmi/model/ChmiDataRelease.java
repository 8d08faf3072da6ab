package selveria.cfmu.chmi.model;

import java.time.LocalDate;
import java.time.ZoneOffset;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.DataRelease;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.PRV;

/**
 * A data release as the client works with it: a major or prevalidation release, and when a minor
 * data release (live update session) is open in it, the id of that minor release.
 */
public class ChmiDataRelease {

    /** Effective date of AIRAC cycle 2401; the cycles follow each other every 28 days. */
    private static final LocalDate AIRAC_REFERENCE = LocalDate.of(2024, 1, 25);
    private static final int AIRAC_DAYS = 28;

    private final MDR _mdr;
    private final String _minorDRId;

    /**
     * @param mdr the release; a PRV makes a prevalidation release
     */
    public ChmiDataRelease(MDR mdr) {
        this(mdr, (String) null);
    }

    /**
     * The same release with another minor release, or with none.
     *
     * @param release the release
     * @param minorDRId the id of the minor release, or null
     */
    public ChmiDataRelease(ChmiDataRelease release, String minorDRId) {
        this(release._mdr, minorDRId);
    }

    private ChmiDataRelease(MDR mdr, String minorDRId) {
        _mdr = mdr;
        _minorDRId = minorDRId;
    }

    /**
     * @return the release (for a prevalidation release, its PRV)
     */
    public MDR getMdr() {
        return _mdr;
    }

    /**
     * @return the id of the open minor release, or null when this is not a minor release
     */
    public String getMinorDRId() {
        return _minorDRId;
    }

    /**
     * @return MAJOR, or PREVALIDATION for a prevalidation release
     */
    public DataReleaseKind getKind() {
        return (_mdr instanceof PRV) ? DataReleaseKind.PREVALIDATION : DataReleaseKind.MAJOR;
    }

    /**
     * @return the prevalidation release, or null for a major release
     */
    public PRV getPrv() {
        return (_mdr instanceof PRV) ? (PRV) _mdr : null;
    }

    /**
     * @return the data release as the server identifies it: id, minor release id and level
     */
    public DataRelease getCuaDataRelease() {
        DataRelease release = new DataRelease();
        release.setDrId(_mdr.getDrId());
        release.setMinorDrId(_minorDRId);
        release.setLevel(_mdr.getReleaseStatus());
        return release;
    }

    /**
     * @param dr a data release
     * @return the AIRAC cycle number ("YYNN") of the release date of the release, or null
     */
    public static String getDerivedAiracCycleNumber(ChmiDataRelease dr) {
        // Only the release is assumed non-null; a release without a release id yields null.
        if ((dr == null) || (dr.getMdr().getReleaseId() == null)) {
            return null;
        }
        return getDerivedAiracCycleNumber(dr.getMdr().getReleaseId().getReleaseDate());
    }

    /**
     * @param date a date
     * @return the number ("YYNN") of the AIRAC cycle in effect at that date: YY the year of the
     *         cycle's effective date, NN the rank of the cycle in that year; null for no date
     */
    public static String getDerivedAiracCycleNumber(DateTime date) {
        if ((date == null) || date.isTimeNull()) {
            return null;
        }
        // The day is taken in UTC, so the cycle does not depend on the JVM's time zone.
        LocalDate day = date.toInstant().atOffset(ZoneOffset.UTC).toLocalDate();
        // floorDiv rounds down, so a day before the reference falls in the previous cycle, not the
        // reference one. For example, 36 days after the reference gives 1 cycle.
        long cycles = Math.floorDiv(day.toEpochDay() - AIRAC_REFERENCE.toEpochDay(), AIRAC_DAYS);
        // In that example the effective date is 28 days after the reference, which is day 53 of
        // the year.
        LocalDate effective = AIRAC_REFERENCE.plusDays(cycles * AIRAC_DAYS);
        // The first cycle effective in a year starts on day 1..28, so it has rank 1. In the
        // example, (53 - 1) / 28 + 1 = 2, giving "2402".
        int rank = (effective.getDayOfYear() - 1) / AIRAC_DAYS + 1;
        // The year is that of the effective date, not of the given date, so days just after New
        // Year may carry the previous year's number.
        return String.format("%02d%02d", effective.getYear() % 100, rank);
    }

    @Override
    public String toString() {
        return _mdr.getDrId() + ((_minorDRId == null) ? "" : " / " + _minorDRId);
    }
}
