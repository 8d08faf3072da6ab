package selveria.cfmu.cua.domain.env.rs;

/**
 * An aerodrome flight rule (VFR) restriction.
 */
public class AerodromeFlightRuleRestriction extends AbstractRestriction {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
