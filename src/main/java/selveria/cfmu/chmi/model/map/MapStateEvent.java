package selveria.cfmu.chmi.model.map;

import java.util.EventObject;

/**
 * A state change of the map component: type 1 = the map is ready, 4 = the map is no longer ready.
 */
public class MapStateEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Only 1 and 4 have a meaning here; the constructor does not check the value.
     */
    private final int _type;

    /**
     * @param source the map component
     * @param type the kind of change (1 ready, 4 no longer ready)
     */
    public MapStateEvent(Object source, int type) {
        super(source);
        _type = type;
    }

    /**
     * @return the kind of change: 1 ready, 4 no longer ready
     */
    public int getType() {
        return _type;
    }
}
