package selveria.cfmu.airspace.iem;

/**
 * Reads the attributes of radar point headers.
 */
public final class RadarPointHeaderHelper {

    private RadarPointHeaderHelper() {
    }

    /**
     * @param header a radar point header
     * @return the id of the aerodrome the radar point belongs to
     */
    public static String getAerodromeId(final RadarPointHeader header) {
        // Null when the aerodrome id was never set.
        return header.getAerodromeId();
    }
}
