package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.DualTimeOfDayExtRange;

/**
 * Shows a range of extended times of day (see {@link CuaDualTimeOfDayExtFormat}) as its start and
 * end joined by a separator, and parses it back; null is shown empty.
 */
public class CuaDualTimeOfDayExtRangeFormat extends Format {

    private static final long serialVersionUID = 1L;

    private final CuaDualTimeOfDayExtFormat timeFormat = new CuaDualTimeOfDayExtFormat();

    private final String separator;

    /**
     * @param separator the text between start and end
     */
    public CuaDualTimeOfDayExtRangeFormat(String separator) {
        this.separator = separator;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        DualTimeOfDayExtRange range = (DualTimeOfDayExtRange) obj;
        if (range == null) {
            return toAppendTo;
        }
        timeFormat.format(range.getStartRange(), toAppendTo, pos);
        toAppendTo.append(separator);
        return timeFormat.format(range.getEndRange(), toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        DualTimeOfDayExt from = (DualTimeOfDayExt) timeFormat.parseObject(source, pos);
        if (from == null) {
            return null;
        }
        if (!source.startsWith(separator, pos.getIndex())) {
            pos.setErrorIndex(pos.getIndex());
            pos.setIndex(start);
            return null;
        }
        pos.setIndex(pos.getIndex() + separator.length());
        DualTimeOfDayExt to = (DualTimeOfDayExt) timeFormat.parseObject(source, pos);
        if (to == null) {
            pos.setIndex(start);
            return null;
        }
        DualTimeOfDayExtRange range = new DualTimeOfDayExtRange();
        range.setStartRange(from);
        range.setEndRange(to);
        return range;
    }
}
