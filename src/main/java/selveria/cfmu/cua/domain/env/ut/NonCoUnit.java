package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * A unit that is not a country; its kind is told by its class.
 */
public abstract class NonCoUnit extends Unit {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of NonCoUnit, one for each class below it; the unit edition controller also names
     * _env_ut_Fsao and _env_ut_NonCoUnit, kinds that no class of this package has.
     */
    public enum Discriminator {
        /**
         * A constant renamed here no longer matches the name discriminator looks up for its class.
         */
        _env_ut_Acc,
        _env_ut_Aisu,
        _env_ut_Amc,
        _env_ut_Ansp,
        _env_ut_Aoa,
        _env_ut_Aocc,
        _env_ut_Aocu,
        _env_ut_Aoro,
        _env_ut_App,
        _env_ut_Aro,
        _env_ut_Ats,
        _env_ut_Ceu,
        _env_ut_Cfpu,
        _env_ut_Dpio,
        _env_ut_En,
        _env_ut_Fic,
        _env_ut_Fmp,
        _env_ut_Fmu,
        _env_ut_Hdla,
        _env_ut_Ifpu,
        _env_ut_Oac,
        _env_ut_Rcc,
        _env_ut_Ro,
        _env_ut_Twr,
        _env_ut_Uac,
        _env_ut_Fsao,
        _env_ut_NonCoUnit
    }

    /**
     * @param object an instance of NonCoUnit or of a class below it
     * @return the constant of the class of the object, or of the class directly below NonCoUnit that it extends
     */
    public static Discriminator discriminator(final NonCoUnit object) {
        // Enum.valueOf throws IllegalArgumentException when no constant matches, so each new class
        // below NonCoUnit needs its constant here.
        return Discriminator.valueOf(Subtypes.below(NonCoUnit.class, object));
    }
}
