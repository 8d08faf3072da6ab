package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.Altitude;

/**
 * Shows an altitude as its flight level, e.g. "245". With keywords, flight level 0 is "GND" and
 * 999 is "UNL" (and those words parse back); padded, the level always has three digits ("050").
 * An altitude without value is shown empty.
 */
public class AltitudeFormat extends Format {

    private static final long serialVersionUID = 1L;

    /** The text of flight level 0 with keywords. */
    public static final String GROUND = "GND";

    /** The text of flight level 999 with keywords. */
    public static final String UNLIMITED = "UNL";

    private static final int GROUND_LEVEL = 0;

    private static final int UNLIMITED_LEVEL = 999;

    private final boolean padded;

    private final boolean keywords;

    /**
     * Three digits and keywords.
     */
    public AltitudeFormat() {
        this(true, true);
    }

    /**
     * @param padded true to show three digits
     */
    public AltitudeFormat(boolean padded) {
        this(padded, false);
    }

    /**
     * @param padded true to show three digits
     * @param keywords true to show and parse GND and UNL
     */
    public AltitudeFormat(boolean padded, boolean keywords) {
        this.padded = padded;
        this.keywords = keywords;
    }

    /**
     * @return the characters a text of this format may hold
     */
    public String getValidCharacters() {
        // Only the letters of GND and UNL are added, and only when keywords are on; a letter check
        // alone does not make a valid word.
        return "0123456789" + (keywords ? "GNDUL" : "");
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Altitude altitude = (Altitude) obj;
        if (altitude == null || altitude.isValueNull()) {
            return toAppendTo;
        }
        int level = altitude.getValue();
        // Without keywords, levels 0 and 999 are shown as numbers ("000" and "999" when padded).
        if (keywords && level == GROUND_LEVEL) {
            return toAppendTo.append(GROUND);
        }
        if (keywords && level == UNLIMITED_LEVEL) {
            return toAppendTo.append(UNLIMITED);
        }
        // Padding only adds leading zeros: 50 gives "050", 1000 still gives "1000".
        return toAppendTo.append(padded ? String.format("%03d", level) : Integer.toString(level));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        // Spaces before the value are skipped, and spaces after it are consumed.
        while (index < source.length() && source.charAt(index) == ' ') {
            index++;
        }
        Integer level = null;
        int end = index;
        // Keywords match in any case, so "gnd" gives level 0.
        if (keywords && source.regionMatches(true, index, GROUND, 0, GROUND.length())) {
            level = GROUND_LEVEL;
            end = index + GROUND.length();
        } else if (keywords && source.regionMatches(true, index, UNLIMITED, 0, UNLIMITED.length())) {
            level = UNLIMITED_LEVEL;
            end = index + UNLIMITED.length();
        } else {
            // At most three digits are read: "2450" gives level 245 and leaves the last "0"
            // unread.
            while (end < source.length() && end - index < 3 && Character.isDigit(source.charAt(end))) {
                end++;
            }
            if (end > index) {
                level = Integer.parseInt(source.substring(index, end));
            }
        }
        if (level == null) {
            // On failure only the error index is set; the index stays where it was.
            pos.setErrorIndex(index);
            return null;
        }
        while (end < source.length() && source.charAt(end) == ' ') {
            end++;
        }
        Altitude altitude = new Altitude();
        altitude.setValue(level);
        pos.setIndex(end);
        return altitude;
    }
}
