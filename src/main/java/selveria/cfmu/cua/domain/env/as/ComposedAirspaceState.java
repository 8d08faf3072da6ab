package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The state of a composed airspace: the airspaces it is composed of.
 */
public abstract class ComposedAirspaceState extends AirspaceState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of ComposedAirspaceState, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_AreaState,
        _env_as_AuaState,
        _env_as_ClusterState,
        _env_as_AuagState,
        _env_as_CsState,
        _env_as_NasState,
        _env_as_RegionState,
        _env_as_RsagState,
        _env_as_CrasState
    }

    /**
     * Headers of the composing airspaces, stored and returned without copying, and null until set.
     */
    private EnvObjectHeader[] _composedAirspaces;

    /**
     * @param composedAirspaceState an instance of a class below ComposedAirspaceState
     * @return the constant of the class directly below ComposedAirspaceState that its class is or extends
     */
    public static Discriminator discriminator(final ComposedAirspaceState composedAirspaceState) {
        // valueOf throws IllegalArgumentException when no constant has the returned name, so every
        // direct subclass needs a constant of matching name.
        return Discriminator.valueOf(Subtypes.below(ComposedAirspaceState.class, composedAirspaceState));
    }

    public EnvObjectHeader[] getComposedAirspaces() {
        return _composedAirspaces;
    }

    public void setComposedAirspaces(final EnvObjectHeader[] composedAirspaces) {
        _composedAirspaces = composedAirspaces;
    }
}
