package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of an aerodrome flight rule restriction.
 */
public class AerodromeFlightRuleRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * There is no state subclass of its own, so its states are plain RestrictionStateUpdate
     * instances.
     */
    private static final long serialVersionUID = 1L;
}
