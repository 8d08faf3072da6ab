package selveria.cfmu.chmi.format;

import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.DualTimeOfDayExtRange;

/**
 * Shows a range of extended times of day (see {@link CuaDualTimeOfDayExtFormat}) as its start and
 * end joined by a separator, and parses it back; null is shown empty.
 */
public class CuaDualTimeOfDayExtRangeFormat extends AbstractPairFormat<DualTimeOfDayExtRange> {

    private static final long serialVersionUID = 1L;

    /**
     * @param separator the text between start and end
     */
    public CuaDualTimeOfDayExtRangeFormat(String separator) {
        // Start and end get their own format instances, and each may be a single time or a
        // comparison.
        super(new CuaDualTimeOfDayExtFormat(), new CuaDualTimeOfDayExtFormat(), separator);
    }

    @Override
    protected Object first(DualTimeOfDayExtRange value) {
        return value.getStartRange();
    }

    @Override
    protected Object second(DualTimeOfDayExtRange value) {
        return value.getEndRange();
    }

    /**
     * Both formats given to super parse to DualTimeOfDayExt, which these casts expect.
     */
    @Override
    protected DualTimeOfDayExtRange make(Object first, Object second) {
        DualTimeOfDayExtRange value = new DualTimeOfDayExtRange();
        value.setStartRange((DualTimeOfDayExt) first);
        value.setEndRange((DualTimeOfDayExt) second);
        return value;
    }
}
