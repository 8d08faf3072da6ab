/*
 * Checked exception raised when summary data cannot be built. The public message constants hold
 * the standard texts that callers pass to the message constructor: one for an unknown error and
 * three for route track problems.
 */
package selveria.cfmu.chmi.view.env.rt.summary.exceptions;

/**
 * Exception in creating Summary Data
 */
public class SummaryDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final String GENERAL_SUM_DATA_ERR = "Unable to construct Summary Data due to unknown Error.";

    public static final String ROUTE_TRACK_SUM_DATA_ERR = "There is a break in the Route Track flow, cannot create Route Track Info.";

    public static final String ROUTE_TRACK_CDRDEF_SUM_DATA_ERR = "CDR Data missing in a Route Track, cannot create Route Track Info.";

    public static final String ROUTE_TRACK_PONTS_SYNCH_SUM_DATA_ERR = "Route Track Points are not sychronised with Complete Route Track, cannot create Route Track Info.";

    /**
     * Default constructor
     */
    public SummaryDataException() {
    }

    /**
     * Parametrised constructor
     * @param message
     *            Contains a detailed message
     */
    public SummaryDataException(String message) {
        // Exception keeps the message and returns it from getMessage(). There is no constructor
        // taking a cause, so an underlying exception cannot be chained.
        super(message);
    }
}
