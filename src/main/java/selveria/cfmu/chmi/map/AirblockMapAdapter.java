package selveria.cfmu.chmi.map;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;

/** The map adapter of an airblock. */
public class AirblockMapAdapter extends AMapAdapter {

    /**
     * @param envObject the object plotted
     * @param envObjectState the state drawn
     * @param mapObjectProxy the map's handle of the drawing, null while not plotted
     */
    public AirblockMapAdapter(EnvObject envObject, EnvObjectState envObjectState, Object mapObjectProxy) {
        // No state is added here, so only the class marks an airblock adapter; copy() keeps that
        // class.
        super(envObject, envObjectState, mapObjectProxy);
    }
}
