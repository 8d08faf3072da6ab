package selveria.cfmu.cua.domain;

/**
 * The bounds of the flight levels.
 */
public final class AltitudeHelper {

    /** The lowest flight level, 0 (GND). */
    public static final Altitude FLOOR = create(0);

    /** The highest flight level, 999 (UNL). */
    public static final Altitude CEILING = create(999);

    private AltitudeHelper() {
    }

    /**
     * Built through a helper because Altitude has only the no-argument constructor and a setter.
     */
    private static Altitude create(final int value) {
        final Altitude altitude = new Altitude();
        altitude.setValue(value);
        return altitude;
    }
}
