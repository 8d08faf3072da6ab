package selveria.cfmu.chmi.format;

import java.text.ParseException;

/**
 * Formatter of a range of extended times of day. The text has no fixed layout, so the mask only
 * bounds its length (60 characters of any kind).
 */
public class DualTimeOfDayExtRangeFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * @param format the format of the ranges
     * @throws ParseException never with this mask
     */
    public DualTimeOfDayExtRangeFormatter(CuaDualTimeOfDayExtRangeFormat format) throws ParseException {
        // Sixty NUL characters turned into '*' give a mask of 60 positions that accept any
        // character.
        super(new String(new char[60]).replace('\0', '*'), format);
    }

    /**
     * The formatted text, without the mask's padding.
     */
    @Override
    public String valueToString(Object value) throws ParseException {
        // The format's own text is used, so the field does not show the mask's padding.
        return value == null ? "" : getFormat().format(value);
    }

    /**
     * The text, without the mask's padding, parsed by the format.
     */
    @Override
    public Object stringToValue(String value) throws ParseException {
        // Blanks at both ends are removed before parsing; blanks inside are left for the format.
        return getFormat().parseObject(value.trim());
    }
}
