/*
 * Holds the state of an AUAG as a plain bean: an indicator string and entry-node headers, beside
 * the composing-airspace headers inherited from ComposedAirspaceState.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The state of an AUAG: its entry nodes.
 */
public class AuagState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    /**
     * The same array reference is stored and returned, so changes a caller makes to the array show
     * here; it is null until set.
     */
    private EnvObjectHeader[] _entryNode;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    public EnvObjectHeader[] getEntryNode() {
        return _entryNode;
    }

    public void setEntryNode(final EnvObjectHeader[] entryNode) {
        _entryNode = entryNode;
    }
}
