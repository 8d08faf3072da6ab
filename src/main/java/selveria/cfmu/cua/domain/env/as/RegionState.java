/*
 * Plain bean with two fields, both null until set; the block array is stored and returned by
 * reference.
 */
package selveria.cfmu.cua.domain.env.as;

/**
 * The state of a region: its own air blocks beside its composing airspaces.
 */
public class RegionState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same SpaceBlock[] type that ElementaryAirspaceState uses for its space blocks, here
     * held in a composed state.
     */
    private SpaceBlock[] _airspaceBlocks;
    private String _airspaceIndicator;

    public SpaceBlock[] getAirspaceBlocks() {
        return _airspaceBlocks;
    }

    public void setAirspaceBlocks(final SpaceBlock[] airspaceBlocks) {
        _airspaceBlocks = airspaceBlocks;
    }

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }
}
