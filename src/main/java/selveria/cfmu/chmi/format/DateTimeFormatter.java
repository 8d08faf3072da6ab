package selveria.cfmu.chmi.format;

import java.text.ParseException;

/**
 * Mask formatter of a date field: every letter of the date pattern becomes a digit position, e.g.
 * "yyyy/MM/dd" gives "####/##/##".
 */
public class DateTimeFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * @param format the format of the dates
     * @throws ParseException if the pattern cannot make a mask
     */
    public DateTimeFormatter(DateTimeFormat format) throws ParseException {
        // Each pattern letter becomes one digit position, so every letter must stand for one
        // digit, as in numeric fields.
        super(format.toPattern().replaceAll("[A-Za-z]", "#"), format);
    }
}
