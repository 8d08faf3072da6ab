package selveria.cfmu.chmi.format;

import java.text.ParseException;

/**
 * Mask formatter of a time of day range field: "##:##", the separator, "##:##".
 */
public class TimeOfDayRangeFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * @param format the format of the ranges
     * @throws ParseException if the separator cannot be part of a mask
     */
    public TimeOfDayRangeFormatter(CuaTimeOfDayRangeFormat format) throws ParseException {
        // The separator is quoted where needed so its characters appear literally between the two
        // digit groups: "->" stays, and "#" becomes "'#".
        super("##:##" + MaskHelper.literal(format.getSeparator()) + "##:##", format);
    }
}
