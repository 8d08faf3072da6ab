package selveria.cfmu.cua.domain.env.update.az;

import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of an aerodrome set: its uid and business id, the object-level values the edition
 * controller copies (always set), and the updates of its changed states.
 */
public class AerodromeSetUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Not wrapped in an update, so it goes out with every update whether changed or not; null
     * cannot mean "unchanged" here.
     */
    private SetOfAerodromeCategoryType _category;
    private AerodromeSetStateUpdate[] _states;

    public SetOfAerodromeCategoryType getCategory() {
        return _category;
    }

    public void setCategory(final SetOfAerodromeCategoryType category) {
        _category = category;
    }

    /**
     * Narrows the inherited getStates to aerodrome set state updates.
     */
    public AerodromeSetStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final AerodromeSetStateUpdate[] states) {
        _states = states;
    }
}
