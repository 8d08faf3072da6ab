package selveria.cfmu.chmi.view.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format for SsrCode objects.
 */
public class SsrCodeFormat extends Format {
    
    private static final long serialVersionUID = 7852343238269811269L;
    private static final String DEFAULT = "0000";

    /**
     * Appends the default code when the object is null.
     *
     * @param object
     *        object to format
     * @param toAppendTo
     *        string buffer for the text, a new one is created if null
     * @param pos
     *        keeps track of the position of the field within the returned string
     * @return  formatted String Buffer
     */
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition pos) {
        StringBuffer toAppendToLocal = toAppendTo;
        if (null == toAppendToLocal) {
            toAppendToLocal = new StringBuffer();
        }
        
        // Null gets the default code; any other object appends its text form.
        if (null == object) {
            toAppendToLocal.append(DEFAULT);
        } else {
            toAppendToLocal.append(object.toString());
        }
        
        return toAppendToLocal;
    }

    /**
     * Return parsed SSR Code.
     *
     * @param  text
     *         text to parse
     * @param  parsePos
     *         a ParsePosition object with index and error index information
     * @return the text itself
     */
    public Object parseObject(String text, ParsePosition parsePos) {
        String localText = text;
        // All text is consumed and returned as a String with no check; null text throws.
        parsePos.setIndex(localText.length());
        return localText;
    }
}
