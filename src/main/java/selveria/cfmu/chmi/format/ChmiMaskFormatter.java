package selveria.cfmu.chmi.format;

import java.text.Format;
import java.text.ParseException;

import javax.swing.text.MaskFormatter;

/**
 * Mask formatter of the formatted text fields: the mask says which characters can be typed where,
 * and a {@link Format} turns the values into text and the text back into values.
 */
public class ChmiMaskFormatter extends MaskFormatter {

    private static final long serialVersionUID = 1L;

    private final Format format;

    /**
     * @param mask the mask (see {@link MaskFormatter})
     * @param format the format of the values
     * @throws ParseException if the mask is not valid
     */
    public ChmiMaskFormatter(String mask, Format format) throws ParseException {
        super(mask);
        this.format = format;
        // The text handed to the format keeps the mask literals, such as the " - " separator,
        // which the pair formats need in order to parse.
        setValueContainsLiteralCharacters(true);
        // With a String value class, super.stringToValue returns the checked text itself, and the
        // format then parses it.
        setValueClass(String.class);
    }

    /**
     * @return the format of the values
     */
    public Format getFormat() {
        return format;
    }

    /**
     * The text is checked against the mask, then parsed by the format.
     */
    @Override
    public Object stringToValue(String value) throws ParseException {
        String text = (String) super.stringToValue(value);
        // Format.parseObject(String) throws ParseException only when nothing is read; text the
        // format reads only in part still passes.
        return format.parseObject(text);
    }

    /**
     * A null value gives the empty mask; another value is formatted and placed in the mask.
     */
    @Override
    public String valueToString(Object value) throws ParseException {
        if (value == null) {
            // A null value gives the bare mask, with placeholders and literals.
            return super.valueToString(null);
        }
        // The formatted text must fit the mask character by character.
        return super.valueToString(format.format(value));
    }
}
