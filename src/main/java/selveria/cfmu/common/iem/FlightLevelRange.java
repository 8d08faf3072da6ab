package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A range of flight levels; each bound may be unset.
 */
public class FlightLevelRange extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Integer _min;
    private Integer _max;

    public int getMin() {
        // An unset min reads as 0, the same as a min of 0; isMinNull tells them apart.
        return _min == null ? 0 : _min;
    }

    public void setMin(final int min) {
        _min = min;
    }

    /**
     * @return true if no min is set
     */
    public boolean isMinNull() {
        return _min == null;
    }

    public int getMax() {
        // An unset max reads as 0 as well; check isMaxNull first.
        return _max == null ? 0 : _max;
    }

    public void setMax(final int max) {
        _max = max;
    }

    /**
     * @return true if no max is set
     */
    public boolean isMaxNull() {
        return _max == null;
    }

    @Override
    public FlightLevelRange copy() {
        return (FlightLevelRange) super.copy();
    }
}
