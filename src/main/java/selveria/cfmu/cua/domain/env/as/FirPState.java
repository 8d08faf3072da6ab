package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The state of a part of a FIR: the FIR it is part of.
 */
public class FirPState extends PirState {

    private static final long serialVersionUID = 1L;

    /**
     * Held without copying; a caller changing the passed array afterwards also changes this state.
     * Null until set.
     */
    private EnvObjectHeader[] _controllingUnits;
    private EnvObjectHeader _partOf;

    public EnvObjectHeader[] getControllingUnits() {
        return _controllingUnits;
    }

    public void setControllingUnits(final EnvObjectHeader[] controllingUnits) {
        _controllingUnits = controllingUnits;
    }

    public EnvObjectHeader getPartOf() {
        return _partOf;
    }

    public void setPartOf(final EnvObjectHeader partOf) {
        _partOf = partOf;
    }
}
