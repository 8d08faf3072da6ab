/*
 * Carries one live update of a reference location: its header; its object-level category, type and
 * altitude range; and the updates of its changed states. The class comment says the object-level
 * values are always set, so a null there is not an "unchanged" marker as it is in state updates.
 * The accessors themselves do not enforce that. Each ReferenceLocationStateUpdate in the array
 * names its state by period.
 */
package selveria.cfmu.cua.domain.env.update.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a reference location: its uid and business id, the object-level values the edition
 * controller copies (always set), and the updates of its changed states.
 */
public class ReferenceLocationUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * The location's header, one of the object-level values expected always to be set.
     */
    private EnvObjectHeader _id;
    private ReferenceLocationCategory _rlCategory;
    private ReferenceLocationType _rlType;
    private AltitudeRange _altitudeRange;
    /**
     * Holds only the changed states. The array is stored and returned as given, without a copy.
     */
    private ReferenceLocationStateUpdate[] _states;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }

    public ReferenceLocationCategory getRLCategory() {
        return _rlCategory;
    }

    public void setRLCategory(final ReferenceLocationCategory rlCategory) {
        _rlCategory = rlCategory;
    }

    public ReferenceLocationType getRLType() {
        return _rlType;
    }

    public void setRLType(final ReferenceLocationType rlType) {
        _rlType = rlType;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setAltitudeRange(final AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }

    public ReferenceLocationStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final ReferenceLocationStateUpdate[] states) {
        _states = states;
    }
}
