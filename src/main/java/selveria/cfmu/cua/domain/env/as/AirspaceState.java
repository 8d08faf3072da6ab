package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The attributes of an airspace during one period; its class matches the class of the
 * airspace.
 */
public abstract class AirspaceState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of AirspaceState, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_ElementaryAirspaceState,
        _env_as_ComposedAirspaceState
    }

    private String _name;
    private String _displayName;
    private String _note;
    private CapacityBody[] _capacities;
    /**
     * Boxed so both values can be unset. The int setters cannot clear them, and no method of this
     * class does.
     */
    private Integer _skipIn;
    private Integer _skipOut;

    /**
     * @param airspaceState an instance of a class below AirspaceState
     * @return the constant of the class directly below AirspaceState that its class is or extends
     */
    public static Discriminator discriminator(final AirspaceState airspaceState) {
        // valueOf throws IllegalArgumentException for a name that matches no constant and
        // NullPointerException for null, so constant names must equal the strings Subtypes.below
        // returns.
        return Discriminator.valueOf(Subtypes.below(AirspaceState.class, airspaceState));
    }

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

    public CapacityBody[] getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBody[] capacities) {
        _capacities = capacities;
    }

    public int getSkipIn() {
        // Returns 0 when unset, the same as an explicit 0; isSkipInNull tells these apart, and
        // isSkipOutNull does the same for skipOut.
        return _skipIn == null ? 0 : _skipIn.intValue();
    }

    public void setSkipIn(final int skipIn) {
        _skipIn = skipIn;
    }

    public boolean isSkipInNull() {
        return _skipIn == null;
    }

    public int getSkipOut() {
        return _skipOut == null ? 0 : _skipOut.intValue();
    }

    public void setSkipOut(final int skipOut) {
        _skipOut = skipOut;
    }

    public boolean isSkipOutNull() {
        return _skipOut == null;
    }

    @Override
    public AirspaceState copy() {
        // The cast throws ClassCastException if super.copy() returns anything but an
        // AirspaceState.
        return (AirspaceState) super.copy();
    }
}
