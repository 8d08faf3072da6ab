package selveria.cfmu.cua.domain;

/**
 * A calendar date of the domain model: the start of a day, in UTC.
 */
public class Date extends java.util.Date {

    /**
     * Nothing here forces the time to the start of a day; whoever creates it must set it.
     */
    private static final long serialVersionUID = 1L;
}
