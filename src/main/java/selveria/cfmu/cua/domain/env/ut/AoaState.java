/*
 * Adds three id strings and an array of delay delegations to the shared reduced unit attributes;
 * each is held as given and is null until set.
 */
package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of an AOA unit during one period, with its ICAO and IATA ids and its delay delegations.
 */
public class AoaState extends ReducedUnitState<Aoa> {

    private static final long serialVersionUID = 1L;

    /**
     * These strings have no separate unset check, so null is the only sign that an id is not set.
     */
    private String _icao2Id;
    private String _iata2Id;
    private String _iata3Id;
    private DelayDelegation[] _delayDelegation;

    public String getIcao2Id() {
        return _icao2Id;
    }

    public void setIcao2Id(final String icao2Id) {
        _icao2Id = icao2Id;
    }

    public String getIata2Id() {
        return _iata2Id;
    }

    public void setIata2Id(final String iata2Id) {
        _iata2Id = iata2Id;
    }

    public String getIata3Id() {
        return _iata3Id;
    }

    public void setIata3Id(final String iata3Id) {
        _iata3Id = iata3Id;
    }

    /**
     * Returns the held array itself, so edits by a caller reach this state.
     */
    public DelayDelegation[] getDelayDelegation() {
        return _delayDelegation;
    }

    public void setDelayDelegation(final DelayDelegation[] delayDelegation) {
        _delayDelegation = delayDelegation;
    }
}
