/*
 * Records three optional flags, one per field, saying which kinds of API messages a unit
 * originates.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Which kinds of API messages a unit originates.
 */
public class ApiOriginator extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Booleans, so each flag is true, false or null when unset; unboxing an unset flag
     * throws NullPointerException.
     */
    private Boolean _general;
    private Boolean _targetTakeOff;
    private Boolean _targetTimeOver;

    public Boolean getGeneral() {
        return _general;
    }

    /**
     * Accepts null, which returns the flag to unset.
     */
    public void setGeneral(final Boolean general) {
        _general = general;
    }

    public Boolean getTargetTakeOff() {
        return _targetTakeOff;
    }

    public void setTargetTakeOff(final Boolean targetTakeOff) {
        _targetTakeOff = targetTakeOff;
    }

    public Boolean getTargetTimeOver() {
        return _targetTimeOver;
    }

    public void setTargetTimeOver(final Boolean targetTimeOver) {
        _targetTimeOver = targetTimeOver;
    }

    @Override
    public ApiOriginator copy() {
        return (ApiOriginator) super.copy();
    }
}
