/*
 * Holds one state of an aerodrome set as a plain bean over EnvObjectState: naming fields, the
 * aerodromes it covers in two forms, and capacity entries. Implicit aerodromes are kept as strings
 * and explicit ones as header references; the two arrays live side by side, and nothing in this
 * class merges or checks them. copy() returns the superclass copy narrowed to this type.
 */
package selveria.cfmu.cua.domain.env.az;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

/**
 * The attributes of an aerodrome set during one period: its aerodromes, given explicitly
 * by reference or implicitly by ICAO id pattern, and its capacities.
 */
public class AerodromeSetState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _displayName;
    private String _note;
    /**
     * Kept as raw strings; this class does no parsing or matching of them.
     */
    private String[] _implicitAerodromes;
    private EnvObjectHeader[] _explicitAerodromes;
    /**
     * Each CapacityBody carries its own category and active flag, so several entries can sit in
     * this one array.
     */
    private CapacityBody[] _capacities;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public void setDisplayName(final String displayName) {
        _displayName = displayName;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public String[] getImplicitAerodromes() {
        return _implicitAerodromes;
    }

    public void setImplicitAerodromes(final String[] implicitAerodromes) {
        _implicitAerodromes = implicitAerodromes;
    }

    public EnvObjectHeader[] getExplicitAerodromes() {
        return _explicitAerodromes;
    }

    public void setExplicitAerodromes(final EnvObjectHeader[] explicitAerodromes) {
        _explicitAerodromes = explicitAerodromes;
    }

    public CapacityBody[] getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBody[] capacities) {
        _capacities = capacities;
    }

    @Override
    public AerodromeSetState copy() {
        return (AerodromeSetState) super.copy();
    }
}
