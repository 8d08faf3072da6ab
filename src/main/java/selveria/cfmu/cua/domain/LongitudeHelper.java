package selveria.cfmu.cua.domain;

/**
 * Creation of longitudes.
 */
public final class LongitudeHelper {

    private LongitudeHelper() {
    }

    /**
     * @param degrees a longitude in decimal degrees (positive east)
     * @return the longitude, to the nearest second of arc
     */
    public static Longitude create(final double degrees) {
        final Longitude longitude = new Longitude();
        // Example: -4.25 degrees gives -15300 seconds. Any longitude within 180 degrees fits in
        // the int cast.
        longitude.setSeconds((int) Math.round(degrees * 3600));
        return longitude;
    }
}
