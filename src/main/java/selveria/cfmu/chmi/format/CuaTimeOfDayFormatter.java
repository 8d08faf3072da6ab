package selveria.cfmu.chmi.format;

import java.text.ParseException;

/**
 * Mask formatter of a time of day field: "##:##".
 */
public class CuaTimeOfDayFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * @param format the format of the times of day
     * @throws ParseException never with this mask
     */
    public CuaTimeOfDayFormatter(CuaTimeOfDayFormat format) throws ParseException {
        // Each '#' takes one digit and ':' is shown as it is, matching the five characters
        // CuaTimeOfDayFormat reads.
        super("##:##", format);
    }
}
