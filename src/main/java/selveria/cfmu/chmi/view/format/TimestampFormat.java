/*
 * Formats and parses timestamps in the UTC pattern yyyyMMddHHmmss, with the field-by-field work
 * left to the AbstractDateFormat superclass. Two shared constants, EPOCH and ETERNITY, are filled
 * in once when the class loads. parseDate checks for two twelve-character sentinel strings and
 * returns those constants for them. Any other text goes through the normal parse.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.cua.domain.AbstractDateFormat;
import selveria.cfmu.cua.domain.Timestamp;
import selveria.cfmu.cua.time.StatelessDateFormat;

import java.text.ParseException;
import java.util.TimeZone;

/**
 * Format for Timestamp objects.
 */
public class TimestampFormat extends AbstractDateFormat {

    private static final long serialVersionUID = 3773803571114245688L;

    private static final String DWH_EPOCH = "000000000000";
    private static final String DWH_ETERNITY = "999999999999";
    
    static final String TIME_STAMP_PATTERN = "yyyyMMddHHmmss";

    public static final Timestamp ETERNITY = new Timestamp();
    public static final Timestamp EPOCH = new Timestamp();

    public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");
    public static final StatelessDateFormat TIME_STAMP_FORMAT = new StatelessDateFormat(TIME_STAMP_PATTERN, TIME_ZONE_UTC);

    /**
     * Constructing this instance uses only the pattern, so it does not depend on the static block
     * below having run.
     */
    private static final TimestampFormat defaultInstance = new TimestampFormat();

    // initializes the epoch and eternity timestamps
    static {
        // This relies on TIME_STAMP_FORMAT being declared above, since static initialisers run in
        // text order. A parse failure becomes a RuntimeException, which makes class loading fail.
        try {
            EPOCH.setTime(TIME_STAMP_FORMAT.parse("19700101000000").getTime());
            ETERNITY.setTime(TIME_STAMP_FORMAT.parse("29991231000000").getTime());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return
     *         a single instance of a timestamp format.
     */
    public static TimestampFormat getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Class constructor.
     */
    public TimestampFormat() {
        this(TimestampFormat.TIME_STAMP_PATTERN);
    }

    /**
     * Class constructor.
     *
     * @param pattern
     *        pre-defined format pattern
     */
    public TimestampFormat(String pattern) {
        super(pattern);
    }

    /**
     * @see selveria.cfmu.cua.domain.AbstractDateFormat#createDate()
     */
    protected Timestamp createDate() {
        return new Timestamp();
    }

    /**
     * @see selveria.cfmu.cua.domain.AbstractDateFormat#parseDate(java.lang.String)
     */
    public Timestamp parseDate(String text) throws java.text.ParseException {
        Timestamp timestamp = null;
        if (DWH_EPOCH.equals(text)) {
            // Returns the shared static constant rather than a new object, so every sentinel match
            // gives the same instance.
            timestamp = EPOCH;
        } else if (DWH_ETERNITY.equals(text)) {
            timestamp = ETERNITY;
        } else {
            timestamp = (Timestamp) this.parseObject(text);
        }
        return timestamp;
    }
}
