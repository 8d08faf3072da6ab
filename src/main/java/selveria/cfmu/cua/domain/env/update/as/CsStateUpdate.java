/*
 * Extends the airspace state update with the composing airspaces, given as ENV object header
 * references rather than full objects. The inherited capacity field still applies.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;

/**
 * Live update of a composed sector state: its composing airspaces.
 */
public class CsStateUpdate extends AirspaceStateUpdate {

    private static final long serialVersionUID = 1L;

    private EnvObjectRefArrayUpdate _composedAirspaces;

    public EnvObjectRefArrayUpdate getComposedAirspaces() {
        return _composedAirspaces;
    }

    public void setComposedAirspaces(final EnvObjectRefArrayUpdate composedAirspaces) {
        _composedAirspaces = composedAirspaces;
    }
}
