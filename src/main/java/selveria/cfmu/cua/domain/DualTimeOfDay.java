package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time of day given either as a standard time of day or relative to sunrise/sunset.
 */
public class DualTimeOfDay extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private TimeOfDayType _discriminant;
    private Object _value;

    /**
     * @return which of the alternatives this object holds (the one last set), or null
     */
    public TimeOfDayType getDiscriminant() {
        return _discriminant;
    }

    /**
     * @return the standard, or null if this object holds another alternative
     */
    public TimeOfDay getStandard() {
        // The discriminant decides: after setExtended this returns null, even if a standard was
        // set earlier.
        return _discriminant == TimeOfDayType.Standard ? (TimeOfDay) _value : null;
    }

    /**
     * Makes this object hold the standard.
     */
    public void setStandard(final TimeOfDay standard) {
        // Replaces the held value of either kind. A null standard still makes Standard the
        // discriminant.
        _discriminant = TimeOfDayType.Standard;
        _value = standard;
    }

    /**
     * @return the extended, or null if this object holds another alternative
     */
    public ExtTimeOfDay getExtended() {
        // Returns null unless Extended was the last alternative set.
        return _discriminant == TimeOfDayType.Extended ? (ExtTimeOfDay) _value : null;
    }

    /**
     * Makes this object hold the extended.
     */
    public void setExtended(final ExtTimeOfDay extended) {
        _discriminant = TimeOfDayType.Extended;
        _value = extended;
    }

    @Override
    public DualTimeOfDay copy() {
        return (DualTimeOfDay) super.copy();
    }
}
