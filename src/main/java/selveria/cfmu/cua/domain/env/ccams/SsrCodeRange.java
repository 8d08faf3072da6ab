/*
 * Holds the lower and upper codes of a range as nullable Shorts; each getter returns 0 when unset,
 * and isLowerNull or isUpperNull tells unset from a stored 0. The bounds are stored independently,
 * and no setter here clears one once it is set.
 */
package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A range of SSR codes, from lower to upper.
 */
public class SsrCodeRange extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Short _lower;
    private Short _upper;

    public short getLower() {
        return _lower == null ? 0 : _lower.shortValue();
    }

    public void setLower(final short lower) {
        _lower = lower;
    }

    public boolean isLowerNull() {
        return _lower == null;
    }

    public short getUpper() {
        return _upper == null ? 0 : _upper.shortValue();
    }

    public void setUpper(final short upper) {
        _upper = upper;
    }

    public boolean isUpperNull() {
        return _upper == null;
    }
}
