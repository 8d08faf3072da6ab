/*
 * Holds an aerodrome set as a category plus an array of states. copy() delegates to the superclass
 * copy and narrows the result type, so callers get an AerodromeSet back without a cast.
 */
package selveria.cfmu.cua.domain.env.az;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;

/**
 * A set of aerodromes, whose states hold its attributes over time.
 */
public class AerodromeSet extends EnvObject {

    private static final long serialVersionUID = 1L;

    private SetOfAerodromeCategoryType _category;
    /**
     * The states array is kept by reference and in the order the caller gave it.
     */
    private AerodromeSetState[] _states;

    public SetOfAerodromeCategoryType getCategory() {
        return _category;
    }

    public void setCategory(final SetOfAerodromeCategoryType category) {
        _category = category;
    }

    public AerodromeSetState[] getStates() {
        return _states;
    }

    public void setStates(final AerodromeSetState[] states) {
        _states = states;
    }

    @Override
    public AerodromeSet copy() {
        return (AerodromeSet) super.copy();
    }
}
