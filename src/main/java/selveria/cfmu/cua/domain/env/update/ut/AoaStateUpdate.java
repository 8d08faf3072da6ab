/*
 * Extends the ReducedUnitStateUpdate fields with three identifier fields, iata2Id, iata3Id and
 * icao2Id, each a StringUpdate. It also adds a DelayDelegationUpdate that wraps the unit's whole
 * DelayDelegation array.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.StringUpdate;

/**
 * Live update of one AOA state. A null field is unchanged.
 */
public class AoaStateUpdate extends ReducedUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * The three identifiers are independent wrappers, so a change to one leaves the other two null
     * and untouched.
     */
    private StringUpdate _iata2Id;
    private StringUpdate _iata3Id;
    private StringUpdate _icao2Id;
    /**
     * Wraps an array of DelayDelegation; the array is kept by reference through the setter.
     */
    private DelayDelegationUpdate _delayDelegation;

    public StringUpdate getIata2Id() {
        return _iata2Id;
    }

    public void setIata2Id(final StringUpdate iata2Id) {
        _iata2Id = iata2Id;
    }

    public StringUpdate getIata3Id() {
        return _iata3Id;
    }

    public void setIata3Id(final StringUpdate iata3Id) {
        _iata3Id = iata3Id;
    }

    public StringUpdate getIcao2Id() {
        return _icao2Id;
    }

    public void setIcao2Id(final StringUpdate icao2Id) {
        _icao2Id = icao2Id;
    }

    public DelayDelegationUpdate getDelayDelegation() {
        return _delayDelegation;
    }

    public void setDelayDelegation(final DelayDelegationUpdate delayDelegation) {
        _delayDelegation = delayDelegation;
    }
}
