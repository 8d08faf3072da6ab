/*
 * Adds an airspace indicator and an AreaType sub-type to the composed airspace state inherited by
 * an area.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.AreaType;

/**
 * The state of an area.
 */
public class AreaState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    /**
     * Null until set; the class applies no default sub-type.
     */
    private AreaType _subType;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    public AreaType getSubType() {
        return _subType;
    }

    public void setSubType(final AreaType subType) {
        _subType = subType;
    }
}
