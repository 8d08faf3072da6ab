package selveria.cfmu.chmi.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.cua.domain.GeoAngle;

/**
 * Pattern format of an angle (a {@link GeoAngle}, in seconds of arc). The pattern letters are
 * 'd' (degrees), 'm' (minutes), 's' (seconds) and 'h' (hundredths of seconds, always 0 here); a
 * run of one letter is one property printed on that many digits, e.g. "dddmmss". Other characters
 * are printed as they are; text between quotes is literal and '' is a quote. Parsing reads each
 * property on exactly its number of digits. Subclasses add properties (such as a hemisphere letter)
 * through the protected methods.
 */
public class CfmuGeoAngleFormat extends Format {

    private static final long serialVersionUID = 1L;

    /** The degrees property. */
    protected static final int TYPE_DEGREES = 0;

    /** The minutes property. */
    protected static final int TYPE_MINUTES = 1;

    /** The seconds property. */
    protected static final int TYPE_SECONDS = 2;

    /** The hundredths of seconds property. */
    protected static final int TYPE_HUNDREDTHS = 4;

    /** Number of property slots given to {@link #createObject(Object[])}. */
    protected static final int PROPERTY_COUNT = 5;

    private static final String RESERVED = "dmsh";

    private final String pattern;

    /**
     * Tokenized from the pattern on first use and then kept.
     */
    private List<Token> tokens;

    private boolean caseSensitiveParsing = false;

    /**
     * A piece of the pattern: a property (type >= 0) or a literal text (type -1).
     */
    private static final class Token {

        private final int type;

        private final String text;

        Token(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * @param pattern the pattern
     */
    public CfmuGeoAngleFormat(String pattern) {
        this.pattern = pattern;
    }

    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * @return true when the letters of the pattern must be typed in the same case
     */
    public boolean getCaseSensitiveParsing() {
        return caseSensitiveParsing;
    }

    public void setCaseSensitiveParsing(boolean caseSensitiveParsing) {
        this.caseSensitiveParsing = caseSensitiveParsing;
    }

    private List<Token> getTokens() {
        if (tokens == null) {
            tokens = tokenize(pattern);
        }
        return tokens;
    }

    private List<Token> tokenize(String text) {
        List<Token> result = new ArrayList<Token>();
        StringBuilder literal = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // '' gives one quote. A single quote opens literal text up to the next quote, or to
            // the end of the pattern if none follows, so "dd'd'mm" gives degrees, a literal "d",
            // then minutes.
            if (c == '\'') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                    literal.append('\'');
                    i += 2;
                } else {
                    int end = text.indexOf('\'', i + 1);
                    end = end < 0 ? text.length() : end;
                    literal.append(text, i + 1, end);
                    i = end + 1;
                }
            } else if (isReservedKeyword(c)) {
                if (literal.length() > 0) {
                    result.add(new Token(-1, literal.toString()));
                    literal.setLength(0);
                }
                int end = i;
                // Each run of one letter is one token. "dmd" gives two degree tokens, and in
                // parsing the later value wins.
                while (end < text.length() && text.charAt(end) == c) {
                    end++;
                }
                result.add(new Token(getTokenType(c), text.substring(i, end)));
                i = end;
            } else {
                literal.append(c);
                i++;
            }
        }
        if (literal.length() > 0) {
            result.add(new Token(-1, literal.toString()));
        }
        return result;
    }

    /**
     * @param c a pattern character
     * @return true when the character is a pattern letter
     */
    protected boolean isReservedKeyword(char c) {
        return RESERVED.indexOf(c) >= 0;
    }

    /**
     * @param token a pattern letter
     * @return the property it stands for
     */
    protected int getTokenType(char token) {
        switch (token) {
        case 'd':
            return TYPE_DEGREES;
        case 'm':
            return TYPE_MINUTES;
        case 's':
            return TYPE_SECONDS;
        case 'h':
            return TYPE_HUNDREDTHS;
        default:
            throw new IllegalArgumentException("Invalid pattern letter " + token);
        }
    }

    /**
     * @param property a property
     * @param token its run of letters in the pattern
     * @return the format of the property: digits on the length of the run
     */
    protected Format getPropertyFormatter(int property, String token) {
        StringBuilder zeros = new StringBuilder();
        for (int i = 0; i < token.length(); i++) {
            zeros.append('0');
        }
        // The run length is the minimum digit count: 5 on "ddd" prints "005". A larger value is
        // not cut, so 180 on "dd" prints "180".
        DecimalFormat format = new DecimalFormat(zeros.toString());
        format.setParseIntegerOnly(true);
        return format;
    }

    /**
     * @param obj the angle
     * @param property a property
     * @return the value of the property (of the absolute angle)
     */
    protected Object getPropertyValue(Object obj, int property) {
        // Properties come from the absolute value, and subclasses show the sign. For example,
        // 181812 seconds gives 50 degrees, 30 minutes and 12 seconds.
        int seconds = Math.abs(((GeoAngle) obj).getSeconds());
        switch (property) {
        case TYPE_DEGREES:
            return seconds / 3600;
        case TYPE_MINUTES:
            return seconds % 3600 / 60;
        case TYPE_SECONDS:
            return seconds % 60;
        case TYPE_HUNDREDTHS:
            return 0;
        default:
            throw new IllegalArgumentException("Invalid property");
        }
    }

    /**
     * @param values the parsed properties, by property (numbers as Long; null when absent)
     * @return the angle, or null when the values are out of range
     */
    protected Object createObject(Object[] values) {
        long seconds = angleInSeconds(values);
        // Parsed digits are never negative, so -1 can only be the out-of-range marker.
        if (seconds < 0) {
            return null;
        }
        GeoAngle angle = new GeoAngle();
        angle.setSeconds((int) seconds);
        return angle;
    }

    /**
     * @param values the parsed properties
     * @return the absolute angle in seconds, or -1 when minutes or seconds are 60 or more
     */
    protected static long angleInSeconds(Object[] values) {
        // A property absent from the pattern counts as 0. Present values must be Long, as the
        // digit parsing stores them.
        long degrees = values[TYPE_DEGREES] == null ? 0 : (Long) values[TYPE_DEGREES];
        long minutes = values[TYPE_MINUTES] == null ? 0 : (Long) values[TYPE_MINUTES];
        long seconds = values[TYPE_SECONDS] == null ? 0 : (Long) values[TYPE_SECONDS];
        // Degrees have no upper bound here; the latitude and longitude subclasses check their own
        // range.
        if (minutes >= 60 || seconds >= 60) {
            return -1;
        }
        // For example, 50, 30 and 12 give 50*3600 + 30*60 + 12 = 181812.
        return degrees * 3600 + minutes * 60 + seconds;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj == null) {
            return toAppendTo;
        }
        for (Token token : getTokens()) {
            if (token.type < 0) {
                toAppendTo.append(token.text);
            } else {
                // A new property format is built for each token on every call.
                toAppendTo.append(getPropertyFormatter(token.type, token.text).format(
                        getPropertyValue(obj, token.type)));
            }
        }
        return toAppendTo;
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        int index = start;
        Object[] values = new Object[PROPERTY_COUNT];
        for (Token token : getTokens()) {
            if (token.type < 0) {
                // Literal text matches in any case unless parsing is case sensitive; past the end
                // of the text it simply fails.
                if (!source.regionMatches(!caseSensitiveParsing, index, token.text, 0, token.text.length())) {
                    return fail(pos, start, index);
                }
                index += token.text.length();
            } else if (isNumeric(token.text)) {
                int end = index + token.text.length();
                if (end > source.length()) {
                    return fail(pos, start, index);
                }
                for (int i = index; i < end; i++) {
                    // The error index is the first character that is not a digit.
                    if (!Character.isDigit(source.charAt(i))) {
                        return fail(pos, start, i);
                    }
                }
                values[token.type] = Long.valueOf(source.substring(index, end));
                index = end;
            } else {
                // Other properties, such as a subclass's hemisphere letter, are parsed by their
                // own format, which moves propertyPos.
                ParsePosition propertyPos = new ParsePosition(index);
                Object value = getPropertyFormatter(token.type, token.text).parseObject(source, propertyPos);
                if (value == null) {
                    return fail(pos, start, index);
                }
                values[token.type] = value;
                index = propertyPos.getIndex();
            }
        }
        Object result = createObject(values);
        if (result == null) {
            // A range error is reported at the start, since it comes from the whole value and not
            // from one character.
            return fail(pos, start, start);
        }
        // The index moves only on success. Every failure resets it to start, which
        // Format.parseObject(String) reads as an error.
        pos.setIndex(index);
        return result;
    }

    private boolean isNumeric(String token) {
        // The same letters as RESERVED, so subclass letters such as 'C' go through their property
        // format instead.
        return "dmsh".indexOf(token.charAt(0)) >= 0;
    }

    private static Object fail(ParsePosition pos, int start, int errorIndex) {
        pos.setIndex(start);
        pos.setErrorIndex(errorIndex);
        return null;
    }
}
