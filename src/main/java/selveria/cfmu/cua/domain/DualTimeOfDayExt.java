package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time of day given either as one dual time of day or as a comparison of two.
 */
public class DualTimeOfDayExt extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private DualTimeOfDayExtType _discriminant;
    private Object _value;

    /**
     * @return which of the alternatives this object holds (the one last set), or null
     */
    public DualTimeOfDayExtType getDiscriminant() {
        // Null until either setter is called; getSingle and getComparison then both return null.
        return _discriminant;
    }

    /**
     * @return the single, or null if this object holds another alternative
     */
    public DualTimeOfDay getSingle() {
        // Returns null once setComparison has been called, even if a single was set before.
        return _discriminant == DualTimeOfDayExtType.Single ? (DualTimeOfDay) _value : null;
    }

    /**
     * Makes this object hold the single.
     */
    public void setSingle(final DualTimeOfDay single) {
        // Replaces any held comparison. A null single still makes Single the discriminant.
        _discriminant = DualTimeOfDayExtType.Single;
        _value = single;
    }

    /**
     * @return the comparison, or null if this object holds another alternative
     */
    public DualTimeOfDayComparison getComparison() {
        return _discriminant == DualTimeOfDayExtType.Comparison ? (DualTimeOfDayComparison) _value : null;
    }

    /**
     * Makes this object hold the comparison.
     */
    public void setComparison(final DualTimeOfDayComparison comparison) {
        // The comparison's own times may in turn hold either DualTimeOfDay alternative.
        _discriminant = DualTimeOfDayExtType.Comparison;
        _value = comparison;
    }

    @Override
    public DualTimeOfDayExt copy() {
        return (DualTimeOfDayExt) super.copy();
    }
}
