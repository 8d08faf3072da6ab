/*
 * Combines a time frame, an array of weekly day periods used as the pattern, and an altitude
 * range. All three are plain references with no check between them.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A weekly day time table that applies to a vertical range.
 */
public class VLWeeklyDayTimeTable extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _timeFrame;
    /**
     * The array is stored and returned as the same object, so changes to its elements are seen by
     * both sides; it may be null or empty.
     */
    private WeeklyDayPeriod[] _timePattern;
    private AltitudeRange _altitudeRange;

    public Period getTimeFrame() {
        return _timeFrame;
    }

    public void setTimeFrame(final Period timeFrame) {
        _timeFrame = timeFrame;
    }

    public WeeklyDayPeriod[] getTimePattern() {
        return _timePattern;
    }

    public void setTimePattern(final WeeklyDayPeriod[] timePattern) {
        _timePattern = timePattern;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setAltitudeRange(final AltitudeRange altitudeRange) {
        // Kept as given; nothing checks the range against the pattern or the frame.
        _altitudeRange = altitudeRange;
    }

    @Override
    public VLWeeklyDayTimeTable copy() {
        return (VLWeeklyDayTimeTable) super.copy();
    }
}
