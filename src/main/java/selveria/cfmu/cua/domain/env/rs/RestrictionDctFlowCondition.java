package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * The flow condition of a DCT limit restriction: a DCT limit and a condition tree; the subtype
 * tells where it applies.
 */
public abstract class RestrictionDctFlowCondition extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Condition _condition;
    /**
     * Boxed: getDctLimit reads unset as 0, so a limit of 0 and no limit look alike. Check
     * isDctLimitNull first.
     */
    private Integer _dctLimit;

    public Condition getCondition() {
        return _condition;
    }

    public void setCondition(final Condition condition) {
        _condition = condition;
    }

    public int getDctLimit() {
        return _dctLimit == null ? 0 : _dctLimit;
    }

    public void setDctLimit(final int dctLimit) {
        _dctLimit = dctLimit;
    }

    public boolean isDctLimitNull() {
        return _dctLimit == null;
    }

    public void setDctLimitNull() {
        _dctLimit = null;
    }
}
