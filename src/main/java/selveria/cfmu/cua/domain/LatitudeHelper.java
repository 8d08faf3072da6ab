package selveria.cfmu.cua.domain;

/**
 * Creation of latitudes.
 */
public final class LatitudeHelper {

    private LatitudeHelper() {
    }

    /**
     * @param degrees a latitude in decimal degrees (positive north)
     * @return the latitude, to the nearest second of arc
     */
    public static Latitude create(final double degrees) {
        final Latitude latitude = new Latitude();
        // Example: 50.5 degrees gives 181800 seconds. Math.round rounds halves upward, so -0.5
        // seconds becomes 0.
        latitude.setSeconds((int) Math.round(degrees * 3600));
        return latitude;
    }
}
