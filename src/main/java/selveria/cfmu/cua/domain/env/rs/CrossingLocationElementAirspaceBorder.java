/*
 * Crossing location for the border between two airspaces, each given as a header, plus the
 * inherited altitude band.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Crossing of the border between two airspaces.
 */
public class CrossingLocationElementAirspaceBorder extends CrossingLocationElement {

    private static final long serialVersionUID = 1L;

    /**
     * The two sides are stored as separate fields with no order enforced, unlike the from and to
     * pair of CrossingBorderAirspaceId.
     */
    private EnvObjectHeader _airspace1;
    private EnvObjectHeader _airspace2;

    public EnvObjectHeader getAirspace1() {
        return _airspace1;
    }

    public void setAirspace1(final EnvObjectHeader airspace1) {
        _airspace1 = airspace1;
    }

    public EnvObjectHeader getAirspace2() {
        return _airspace2;
    }

    public void setAirspace2(final EnvObjectHeader airspace2) {
        _airspace2 = airspace2;
    }
}
