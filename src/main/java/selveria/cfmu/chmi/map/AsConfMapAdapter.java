package selveria.cfmu.chmi.map;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;

/** The map adapter of a sector configuration of a composed airspace. */
public class AsConfMapAdapter extends AMapAdapter {

    /**
     * @param envObject the object plotted
     * @param envObjectState the state drawn
     * @param mapObjectProxy the map's handle of the drawing, null while not plotted
     */
    public AsConfMapAdapter(EnvObject envObject, EnvObjectState envObjectState, Object mapObjectProxy) {
        // No state is added here, so only the class marks a sector configuration adapter; copy()
        // keeps that class.
        super(envObject, envObjectState, mapObjectProxy);
    }
}
