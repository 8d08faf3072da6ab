package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * An airspace: an ENV object whose kind is told by its class, elementary (built of air
 * blocks) or composed (built of other airspaces); its states hold its attributes over time.
 */
public abstract class Airspace extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of Airspace, one for each class directly below it.
     */
    public enum Discriminator {
        /**
         * Renaming a constant changes the name valueOf accepts.
         */
        _env_as_ElementaryAirspace,
        _env_as_ComposedAirspace
    }

    private AirspaceState[] _states;

    /**
     * @param airspace an instance of a class below Airspace
     * @return the constant of the class directly below Airspace that its class is or extends
     */
    public static Discriminator discriminator(final Airspace airspace) {
        // valueOf throws IllegalArgumentException when the name matches no constant and
        // NullPointerException when it is null, so constant names must equal the strings
        // Subtypes.below returns.
        return Discriminator.valueOf(Subtypes.below(Airspace.class, airspace));
    }

    public AirspaceState[] getStates() {
        return _states;
    }

    public void setStates(final AirspaceState[] states) {
        _states = states;
    }

    @Override
    public Airspace copy() {
        return (Airspace) super.copy();
    }
}
