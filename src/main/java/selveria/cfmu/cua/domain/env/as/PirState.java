package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The state of a part of an ICAO region (FIR_P, UIR_P, OTA, FIR/N), named by its airspace
 * indicator.
 */
public abstract class PirState extends IrState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of PirState, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_FirPState,
        _env_as_UirPState,
        _env_as_OtaState,
        _env_as_FirNState
    }

    /**
     * Shared by all four direct subclasses; FirState, which is not below PirState, has no such
     * field.
     */
    private String _airspaceIndicator;

    /**
     * @param pirState an instance of a class below PirState
     * @return the constant of the class directly below PirState that its class is or extends
     */
    public static Discriminator discriminator(final PirState pirState) {
        // valueOf throws IllegalArgumentException for a name with no constant, so each direct
        // subclass needs a constant of matching name.
        return Discriminator.valueOf(Subtypes.below(PirState.class, pirState));
    }

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }
}
