package selveria.cfmu.cua.domain;

/**
 * A longitude, in seconds of arc (positive east).
 */
public class Longitude extends GeoAngle {

    private static final long serialVersionUID = 1L;

    @Override
    public Longitude copy() {
        // Covariant return type, so callers get a Longitude without a cast.
        return (Longitude) super.copy();
    }
}
