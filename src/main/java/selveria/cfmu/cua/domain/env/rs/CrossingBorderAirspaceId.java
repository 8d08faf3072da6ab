/*
 * Holds a directed pair of airspace headers, the airspace left and the airspace entered, used as
 * one entry of a border-crossing DCT flow condition; both fields start null and are set
 * independently.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * An airspace border, from one airspace to another.
 */
public class CrossingBorderAirspaceId extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _fromAirspaceId;
    private EnvObjectHeader _toAirspaceId;

    public EnvObjectHeader getFromAirspaceId() {
        return _fromAirspaceId;
    }

    public void setFromAirspaceId(final EnvObjectHeader fromAirspaceId) {
        _fromAirspaceId = fromAirspaceId;
    }

    public EnvObjectHeader getToAirspaceId() {
        return _toAirspaceId;
    }

    public void setToAirspaceId(final EnvObjectHeader toAirspaceId) {
        _toAirspaceId = toAirspaceId;
    }
}
