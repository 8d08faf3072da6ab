package selveria.cfmu.chmi.format;

import java.text.ParseException;

/**
 * Mask formatter of a set of days of the week: seven positions, each a day number or '-'.
 */
public class CuaDayOfWeekArrayMaskFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * @param format the format of the sets of days
     * @throws ParseException never with this mask
     */
    public CuaDayOfWeekArrayMaskFormatter(CuaDayOfWeekArrayFormat format) throws ParseException {
        // Seven '*' positions take any character; setValidCharacters then narrows each to a day
        // digit or '-'.
        super("*******", format);
        setValidCharacters("1234567-");
    }
}
