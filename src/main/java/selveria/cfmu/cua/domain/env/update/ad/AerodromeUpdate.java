package selveria.cfmu.cua.domain.env.update.ad;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of an aerodrome: its uid and business id, the object-level values the edition
 * controller copies (always set), and the updates of its changed states.
 */
public class AerodromeUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Plain values, not wrapped in updates, so null here cannot mean "unchanged" as it does for
     * the state fields.
     */
    private String _iataId;
    private String _designator;
    private AerodromeStateUpdate[] _states;

    public String getIataId() {
        return _iataId;
    }

    public void setIataId(final String iataId) {
        _iataId = iataId;
    }

    public String getDesignator() {
        return _designator;
    }

    public void setDesignator(final String designator) {
        _designator = designator;
    }

    /**
     * Narrows the inherited getStates to aerodrome state updates.
     */
    public AerodromeStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final AerodromeStateUpdate[] states) {
        _states = states;
    }
}
