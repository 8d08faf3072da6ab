/*
 * Pairs the FRA airspace with the airspace bordering it, as two AirspaceHeader references kept by
 * plain getters and setters.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The border of a FRA entry/exit usage: the FRA airspace and the airspace bordering it.
 */
public class PointUsageBorder extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields start null and are set independently, so a border may hold one side without the
     * other.
     */
    private AirspaceHeader _fraAirspace;
    private AirspaceHeader _borderingAirspace;

    public AirspaceHeader getFraAirspace() {
        return _fraAirspace;
    }

    public void setFraAirspace(final AirspaceHeader fraAirspace) {
        _fraAirspace = fraAirspace;
    }

    public AirspaceHeader getBorderingAirspace() {
        return _borderingAirspace;
    }

    public void setBorderingAirspace(final AirspaceHeader borderingAirspace) {
        _borderingAirspace = borderingAirspace;
    }
}
