package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * An ICAO region (IR): a FIR, a UIR, a part of one, an oceanic transition area or a
 * FIR/N.
 */
public abstract class Ir extends ElementaryAirspace {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of Ir, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_Fir,
        _env_as_Uir,
        _env_as_FirP,
        _env_as_UirP,
        _env_as_Ota,
        _env_as_FirN
    }

    /**
     * @param ir an instance of a class below Ir
     * @return the constant of the class directly below Ir that its class is or extends
     */
    public static Discriminator discriminator(final Ir ir) {
        // valueOf throws IllegalArgumentException for a name with no constant, so each direct
        // subclass needs one of matching name.
        return Discriminator.valueOf(Subtypes.below(Ir.class, ir));
    }
}
