package selveria.cfmu.cua.domain.env.rs;

/**
 * A location condition element met by crossing one of its locations.
 */
public class LocationConditionGroupElementCrossing extends LocationConditionGroupElement {

    private static final long serialVersionUID = 1L;

    /**
     * The array is kept by reference; null and empty arrays are accepted here, with no check.
     */
    private CrossingLocationElement[] _crossingLocation;

    public CrossingLocationElement[] getCrossingLocation() {
        return _crossingLocation;
    }

    public void setCrossingLocation(final CrossingLocationElement[] crossingLocation) {
        _crossingLocation = crossingLocation;
    }
}
