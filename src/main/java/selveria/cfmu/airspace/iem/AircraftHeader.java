package selveria.cfmu.airspace.iem;

/**
 * The header of an aircraft type.
 */
public class AircraftHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * A header of type AIRCRAFT.
     */
    public AircraftHeader() {
        super(EnvObjectType.AIRCRAFT);
    }

    @Override
    public AircraftHeader copy() {
        // The narrowed return type rests on super.copy() keeping the runtime class.
        return (AircraftHeader) super.copy();
    }
}
