package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The state of an elementary airspace: the space blocks it is made of.
 */
public abstract class ElementaryAirspaceState extends AirspaceState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of ElementaryAirspaceState, one for each class directly below it.
     */
    public enum Discriminator {
        _env_as_AoiState,
        _env_as_AopState,
        _env_as_CdaState,
        _env_as_EsState,
        _env_as_IrState,
        _env_as_RsaState,
        _env_as_ErasState
    }

    /**
     * Stored and returned without copying; null until set, which differs from an empty array.
     */
    private SpaceBlock[] _spaceBlocks;

    /**
     * @param elementaryAirspaceState an instance of a class below ElementaryAirspaceState
     * @return the constant of the class directly below ElementaryAirspaceState that its class is or extends
     */
    public static Discriminator discriminator(final ElementaryAirspaceState elementaryAirspaceState) {
        // valueOf throws IllegalArgumentException for a name with no constant, so every direct
        // subclass needs one of matching name.
        return Discriminator.valueOf(Subtypes.below(ElementaryAirspaceState.class, elementaryAirspaceState));
    }

    public SpaceBlock[] getSpaceBlocks() {
        return _spaceBlocks;
    }

    public void setSpaceBlocks(final SpaceBlock[] spaceBlocks) {
        _spaceBlocks = spaceBlocks;
    }
}
