package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * An airspace composed of other airspaces.
 */
public abstract class ComposedAirspace extends Airspace {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of ComposedAirspace, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_Area,
        _env_as_Aua,
        _env_as_Cluster,
        _env_as_Auag,
        _env_as_Cs,
        _env_as_Nas,
        _env_as_Region,
        _env_as_Rsag,
        _env_as_Cras
    }

    /**
     * @param composedAirspace an instance of a class below ComposedAirspace
     * @return the constant of the class directly below ComposedAirspace that its class is or extends
     */
    public static Discriminator discriminator(final ComposedAirspace composedAirspace) {
        // Constants are looked up by name, so a direct subclass added or renamed without a
        // matching constant makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(ComposedAirspace.class, composedAirspace));
    }
}
