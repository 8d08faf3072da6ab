package selveria.cfmu.chmi.format;

import java.text.Format;
import java.text.ParseException;

/**
 * Mask formatter whose positions accept only the characters the format can read (digits and the
 * letters of its keywords for an {@link AltitudeFormat}), and whose whole text must parse.
 */
public class ChmiStringValidationMaskFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * @param mask the mask
     * @param format the format of the values
     * @throws ParseException if the mask is not valid
     */
    public ChmiStringValidationMaskFormatter(String mask, Format format) throws ParseException {
        super(mask, format);
        // Only an AltitudeFormat narrows the accepted characters; with any other format the
        // positions keep what the mask itself allows.
        if (format instanceof AltitudeFormat) {
            setValidCharacters(((AltitudeFormat) format).getValidCharacters());
        }
    }
}
