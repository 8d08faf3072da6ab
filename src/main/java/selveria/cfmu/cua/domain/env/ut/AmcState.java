package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of an AMC unit during one period, with the airspaces delegated to it.
 */
public class AmcState extends ReducedUnitState<Amc> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared with callers as is: getter and setter neither copy the array nor check it for null.
     */
    private AirspaceDelegation[] _delegatedAirspaces;

    public AirspaceDelegation[] getDelegatedAirspaces() {
        return _delegatedAirspaces;
    }

    public void setDelegatedAirspaces(final AirspaceDelegation[] delegatedAirspaces) {
        _delegatedAirspaces = delegatedAirspaces;
    }
}
