/*
 * Holds a start (wef) and an end (til) extended date; ExtendedPeriodComparator compares wef first
 * and uses til only to break ties.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A pair of extended dates: from (wef) and until (til).
 */
public class ExtendedDatesPair extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ExtendedDate _wef;
    private ExtendedDate _til;

    public ExtendedDate getWef() {
        return _wef;
    }

    public void setWef(final ExtendedDate wef) {
        // Nothing checks that wef comes before til, and either may be null; the comparator sorts
        // null first.
        _wef = wef;
    }

    public ExtendedDate getTil() {
        return _til;
    }

    public void setTil(final ExtendedDate til) {
        _til = til;
    }

    @Override
    public ExtendedDatesPair copy() {
        return (ExtendedDatesPair) super.copy();
    }
}
