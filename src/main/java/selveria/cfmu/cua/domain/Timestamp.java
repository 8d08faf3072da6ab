package selveria.cfmu.cua.domain;

/**
 * A point in time of the domain model, to the second (UTC).
 */
public class Timestamp extends java.util.Date {

    /**
     * Inherits the millisecond precision of java.util.Date; nothing here truncates it to the
     * second.
     */
    private static final long serialVersionUID = 1L;
}
