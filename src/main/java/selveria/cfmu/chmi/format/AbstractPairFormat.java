package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Base of the formats that show a value made of two parts as the two parts joined by a
 * separator, e.g. "06:00->18:30", and parse it back; null, or a value with neither part, is
 * shown empty.
 *
 * @param <R> the type of the value
 */
abstract class AbstractPairFormat<R> extends Format {

    private static final long serialVersionUID = 1L;

    private final Format firstFormat;

    private final Format secondFormat;

    private final String separator;

    /**
     * @param firstFormat the format of the first part
     * @param secondFormat the format of the second part
     * @param separator the text between the two parts
     */
    AbstractPairFormat(Format firstFormat, Format secondFormat, String separator) {
        this.firstFormat = firstFormat;
        this.secondFormat = secondFormat;
        this.separator = separator;
    }

    /**
     * @return the text between the two parts
     */
    public String getSeparator() {
        return separator;
    }

    /** @return the first part of the value */
    protected abstract Object first(R value);

    /** @return the second part of the value */
    protected abstract Object second(R value);

    /** @return the value made of the two parts parsed */
    protected abstract R make(Object first, Object second);

    @Override
    @SuppressWarnings("unchecked")
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // Only null, or a value with both parts null, appends nothing. A value with one null part
        // still gets both part formats and the separator.
        if (obj == null || first((R) obj) == null && second((R) obj) == null) {
            return toAppendTo;
        }
        firstFormat.format(first((R) obj), toAppendTo, pos);
        toAppendTo.append(separator);
        return secondFormat.format(second((R) obj), toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // Kept so every failure can rewind. Format.parseObject(String) treats an index left at its
        // start as a parse error.
        int start = pos.getIndex();
        Object first = firstFormat.parseObject(source, pos);
        if (first == null) {
            return null;
        }
        // A missing separator fails at the spot where it was expected, and nothing is consumed.
        if (!source.startsWith(separator, pos.getIndex())) {
            pos.setErrorIndex(pos.getIndex());
            pos.setIndex(start);
            return null;
        }
        pos.setIndex(pos.getIndex() + separator.length());
        Object second = secondFormat.parseObject(source, pos);
        if (second == null) {
            // Only the index is rewound; the error index, if any, is the one the second format
            // left.
            pos.setIndex(start);
            return null;
        }
        return make(first, second);
    }
}
