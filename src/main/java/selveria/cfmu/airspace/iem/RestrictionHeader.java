package selveria.cfmu.airspace.iem;

/**
 * The header of a restriction, with its flight plan processing.
 */
public class RestrictionHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private FlightPlanProcessing _flightPlanProcessing;

    /**
     * A header of type RESTRICTION.
     */
    public RestrictionHeader() {
        super(EnvObjectType.RESTRICTION);
    }

    public FlightPlanProcessing getFlightPlanProcessing() {
        // Null until set.
        return _flightPlanProcessing;
    }

    public void setFlightPlanProcessing(final FlightPlanProcessing flightPlanProcessing) {
        _flightPlanProcessing = flightPlanProcessing;
    }

    @Override
    public RestrictionHeader copy() {
        return (RestrictionHeader) super.copy();
    }
}
