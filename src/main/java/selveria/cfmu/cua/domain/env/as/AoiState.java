/*
 * Adds a free-text airspace indicator to the elementary airspace state inherited by an AOI.
 */
package selveria.cfmu.cua.domain.env.as;

/**
 * The state of an AOI.
 */
public class AoiState extends ElementaryAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }
}
