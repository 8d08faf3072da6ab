/*
 * Pairs a concrete period, used as the time frame, with a special day period list, used as the
 * pattern. A nested class engine for this type is exposed as a single shared instance.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;

/**
 * A time table: a special day period list within a time frame.
 */
public class SpecialDayTimeTable extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _timeFrame;
    private SpecialDayPeriodList _timePattern;

    public Period getTimeFrame() {
        return _timeFrame;
    }

    public void setTimeFrame(final Period timeFrame) {
        // Stores the reference itself rather than a copy.
        _timeFrame = timeFrame;
    }

    public SpecialDayPeriodList getTimePattern() {
        return _timePattern;
    }

    public void setTimePattern(final SpecialDayPeriodList timePattern) {
        _timePattern = timePattern;
    }

    @Override
    public SpecialDayTimeTable copy() {
        return (SpecialDayTimeTable) super.copy();
    }

    /** Engine of this class. */
    public static class Engine extends ClassEngine<SpecialDayTimeTable> {

        /** The single instance. */
        public static final Engine instance = new Engine();

        /**
         * Private, so the public instance field stays the only engine; the two false flags go
         * unchanged to the ClassEngine constructor.
         */
        private Engine() {
            super(SpecialDayTimeTable.class, false, false);
        }
    }
}
