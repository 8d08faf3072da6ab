package selveria.cfmu.cua.domain.env.rs;

/**
 * A terminal location condition element met by arriving flights.
 */
public class LocationConditionGroupElementTerminalArriving extends LocationConditionGroupElementTerminal {

    /**
     * Differs from the departing element only by its class; it adds no fields.
     */
    private static final long serialVersionUID = 1L;
}
