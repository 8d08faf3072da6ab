/*
 * Root of a dependent applicability: one condition, leaf or group, plus three optional flags. Each
 * flag is a Boolean that reads as false when unset, with a separate null check so callers can tell
 * unset from an explicit false.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The dependent applicability of a restriction: a tree of airspace activation and route
 * availability conditions.
 */
public class DependentApplicability extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private DACondition _condition;
    private Boolean _fua;
    private Boolean _fuaDefaultActive;
    private Boolean _dependentVerticalLimits;

    public DACondition getCondition() {
        return _condition;
    }

    public void setCondition(final DACondition condition) {
        _condition = condition;
    }

    /**
     * Returns false when the flag was never set or was cleared; use isFuaNull to distinguish that
     * from a stored false.
     */
    public boolean getFua() {
        return _fua == null ? false : _fua;
    }

    public void setFua(final boolean fua) {
        _fua = fua;
    }

    public boolean isFuaNull() {
        return _fua == null;
    }

    /**
     * Only fua can be reset to unset; the other two flags, once set, stay non-null through this
     * class's methods.
     */
    public void setFuaNull() {
        _fua = null;
    }

    public boolean getFuaDefaultActive() {
        return _fuaDefaultActive == null ? false : _fuaDefaultActive;
    }

    public void setFuaDefaultActive(final boolean fuaDefaultActive) {
        _fuaDefaultActive = fuaDefaultActive;
    }

    public boolean isFuaDefaultActiveNull() {
        return _fuaDefaultActive == null;
    }

    public boolean getDependentVerticalLimits() {
        return _dependentVerticalLimits == null ? false : _dependentVerticalLimits;
    }

    public void setDependentVerticalLimits(final boolean dependentVerticalLimits) {
        _dependentVerticalLimits = dependentVerticalLimits;
    }

    public boolean isDependentVerticalLimitsNull() {
        return _dependentVerticalLimits == null;
    }
}
