package selveria.cfmu.chmi.format;

import java.lang.reflect.Method;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Shows an enumeration constant by its description: the constant's own getDescription() when it
 * has one, otherwise its name with blanks for underscores. Null is shown empty; it does not parse.
 */
public class EnumDescriptionFormat extends Format {

    private static final long serialVersionUID = 1L;

    private static final EnumDescriptionFormat INSTANCE = new EnumDescriptionFormat();

    /**
     * @return the shared instance
     */
    public static EnumDescriptionFormat getInstance() {
        return INSTANCE;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj == null) {
            return toAppendTo;
        }
        if (obj instanceof Enum) {
            // Calling getDescription on a non-public enumeration can throw IllegalAccessException,
            // which also falls back to the name.
            try {
                // getMethod finds only public methods, including one inherited by a constant that
                // has its own body.
                Method method = obj.getClass().getMethod("getDescription");
                // A getDescription that returns anything but a String is ignored, and the name is
                // shown.
                if (method.getReturnType() == String.class) {
                    return toAppendTo.append((String) method.invoke(obj));
                }
            } catch (ReflectiveOperationException e) {
                // no description: the name is shown
            }
            // Underscores become blanks, so NOT_SET is shown as "NOT SET".
            return toAppendTo.append(((Enum<?>) obj).name().replace('_', ' '));
        }
        return toAppendTo.append(obj.toString());
    }

    /**
     * Not supported: always fails (error index at the start).
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        pos.setErrorIndex(pos.getIndex());
        return null;
    }
}
