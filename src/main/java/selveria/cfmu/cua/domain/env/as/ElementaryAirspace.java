package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * An airspace built directly of air blocks (its states hold space blocks).
 */
public abstract class ElementaryAirspace extends Airspace {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of ElementaryAirspace, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_Aoi,
        _env_as_Aop,
        _env_as_Cda,
        _env_as_Es,
        _env_as_Ir,
        _env_as_Rsa,
        _env_as_Eras
    }

    /**
     * @param elementaryAirspace an instance of a class below ElementaryAirspace
     * @return the constant of the class directly below ElementaryAirspace that its class is or extends
     */
    public static Discriminator discriminator(final ElementaryAirspace elementaryAirspace) {
        // Constants are looked up by name, so a direct subclass added or renamed without a
        // matching constant makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(ElementaryAirspace.class, elementaryAirspace));
    }
}
