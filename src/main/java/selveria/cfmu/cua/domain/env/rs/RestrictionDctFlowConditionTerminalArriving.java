/*
 * DCT flow condition keyed to arrival at one aerodrome header; it matches the departing variant
 * field for field, so only the class gives the direction.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * DCT flow condition for flights arriving at an aerodrome.
 */
public class RestrictionDctFlowConditionTerminalArriving extends RestrictionDctFlowCondition {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _aerodromeId;

    public EnvObjectHeader getAerodromeId() {
        return _aerodromeId;
    }

    public void setAerodromeId(final EnvObjectHeader aerodromeId) {
        _aerodromeId = aerodromeId;
    }
}
