package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The state of an ICAO region.
 */
public abstract class IrState extends ElementaryAirspaceState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of IrState, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_FirState,
        _env_as_UirState,
        _env_as_PirState
    }

    /**
     * Kept by reference and null until set; the setter accepts null.
     */
    private Altitude _maxVFRFlightLevel;
    private EnvObjectHeader _nasId;

    /**
     * @param irState an instance of a class below IrState
     * @return the constant of the class directly below IrState that its class is or extends
     */
    public static Discriminator discriminator(final IrState irState) {
        // Each direct subclass needs a constant of matching name, or valueOf throws
        // IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(IrState.class, irState));
    }

    public Altitude getMaxVFRFlightLevel() {
        return _maxVFRFlightLevel;
    }

    public void setMaxVFRFlightLevel(final Altitude maxVFRFlightLevel) {
        _maxVFRFlightLevel = maxVFRFlightLevel;
    }

    public EnvObjectHeader getNasId() {
        return _nasId;
    }

    public void setNasId(final EnvObjectHeader nasId) {
        _nasId = nasId;
    }
}
