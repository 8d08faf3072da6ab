package selveria.cfmu.cua.domain.env.rs;

/**
 * A terminal location condition element met by departing flights.
 */
public class LocationConditionGroupElementTerminalDeparting extends LocationConditionGroupElementTerminal {

    /**
     * Differs from the arriving element only by its class; it adds no fields.
     */
    private static final long serialVersionUID = 1L;
}
