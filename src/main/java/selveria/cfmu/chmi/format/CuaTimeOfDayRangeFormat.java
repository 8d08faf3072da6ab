package selveria.cfmu.chmi.format;

import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDayRange;

/**
 * Shows a time of day range as its start and end times ("HH:mm") joined by a separator, e.g.
 * "06:00->18:30", and parses it back.
 */
public class CuaTimeOfDayRangeFormat extends AbstractPairFormat<TimeOfDayRange> {

    private static final long serialVersionUID = 1L;

    /**
     * @param separator the text between the two times
     */
    public CuaTimeOfDayRangeFormat(String separator) {
        // Start and end get separate instances. The separator given here is also what
        // TimeOfDayRangeFormatter puts in its mask.
        super(new CuaTimeOfDayFormat(), new CuaTimeOfDayFormat(), separator);
    }

    @Override
    protected Object first(TimeOfDayRange value) {
        return value.getStartRange();
    }

    @Override
    protected Object second(TimeOfDayRange value) {
        return value.getEndRange();
    }

    /**
     * Both formats given to super parse to TimeOfDay, which these casts expect.
     */
    @Override
    protected TimeOfDayRange make(Object first, Object second) {
        TimeOfDayRange value = new TimeOfDayRange();
        value.setStartRange((TimeOfDay) first);
        value.setEndRange((TimeOfDay) second);
        return value;
    }
}
