package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Update of an API originator in a live update: one boolean update per flag, null for a flag that
 * did not change.
 */
public class ApiOriginatorUpdate extends AbstractModelObject {

    /**
     * Fixed at 1; a different value on the reading side raises InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each flag stands alone: a null BooleanUpdate leaves that flag as it is, and a BooleanUpdate
     * holding null clears it.
     */
    private BooleanUpdate _general;
    private BooleanUpdate _targetTakeOff;
    private BooleanUpdate _targetTimeOver;

    public BooleanUpdate getGeneral() {
        return _general;
    }

    public void setGeneral(final BooleanUpdate general) {
        _general = general;
    }

    public BooleanUpdate getTargetTakeOff() {
        return _targetTakeOff;
    }

    public void setTargetTakeOff(final BooleanUpdate targetTakeOff) {
        _targetTakeOff = targetTakeOff;
    }

    public BooleanUpdate getTargetTimeOver() {
        return _targetTimeOver;
    }

    public void setTargetTimeOver(final BooleanUpdate targetTimeOver) {
        _targetTimeOver = targetTimeOver;
    }
}
