package selveria.cfmu.cua.domain;

/**
 * A latitude, in seconds of arc (positive north).
 */
public class Latitude extends GeoAngle {

    private static final long serialVersionUID = 1L;

    @Override
    public Latitude copy() {
        // Covariant return type, so callers get a Latitude without a cast.
        return (Latitude) super.copy();
    }
}
