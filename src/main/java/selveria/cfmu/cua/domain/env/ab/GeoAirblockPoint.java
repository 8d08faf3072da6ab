package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.cua.domain.Coordinate;

/**
 * A boundary point of an airblock given by its coordinate.
 */
public class GeoAirblockPoint extends AirblockPoint {

    private static final long serialVersionUID = 1L;

    /**
     * The position itself, with no reference to another ENV object.
     */
    private Coordinate _coordinate;

    public Coordinate getCoordinate() {
        return _coordinate;
    }

    public void setCoordinate(final Coordinate coordinate) {
        _coordinate = coordinate;
    }
}
