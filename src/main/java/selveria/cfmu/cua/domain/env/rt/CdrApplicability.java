/*
 * One applicability of a CDR definition: either a special-day time table or a default period. The
 * default flag is a nullable Boolean read through getIsDefault, which returns false when unset,
 * while isIsDefaultNull tells unset from an explicit false. No setter returns the flag to null,
 * and nothing ties it to which of the other two fields is filled.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;

/**
 * An applicability of a CDR definition: a time table, or the default applicability for a period.
 */
public class CdrApplicability extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Boolean _isDefault;
    private Period _defaultApplicability;
    private SpecialDayTimeTable _applicability;

    /**
     * Example: a fresh object returns false here and true from isIsDefaultNull; after
     * setIsDefault(false) both calls return false.
     */
    public boolean getIsDefault() {
        return _isDefault == null ? false : _isDefault;
    }

    public void setIsDefault(final boolean isDefault) {
        _isDefault = isDefault;
    }

    public boolean isIsDefaultNull() {
        return _isDefault == null;
    }

    public Period getDefaultApplicability() {
        return _defaultApplicability;
    }

    public void setDefaultApplicability(final Period defaultApplicability) {
        _defaultApplicability = defaultApplicability;
    }

    public SpecialDayTimeTable getApplicability() {
        return _applicability;
    }

    public void setApplicability(final SpecialDayTimeTable applicability) {
        _applicability = applicability;
    }
}
