/*
 * Holds an aerodrome's extra identifiers and its array of time-period states on top of the
 * inherited ENV object data, with copy narrowed to return an Aerodrome.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * An aerodrome: its business id is its ICAO id, its states hold its attributes over time.
 */
public class Aerodrome extends EnvObject {

    private static final long serialVersionUID = 1L;

    private String _iataId;
    private String _designator;
    /**
     * Stored by reference: the setter keeps the caller's array, so later changes to its elements
     * show through getStates.
     */
    private AerodromeState[] _states;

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

    public AerodromeState[] getStates() {
        return _states;
    }

    public void setStates(final AerodromeState[] states) {
        _states = states;
    }

    @Override
    public Aerodrome copy() {
        // The cast throws ClassCastException if the inherited copy returns an object that is not
        // an Aerodrome.
        return (Aerodrome) super.copy();
    }
}
