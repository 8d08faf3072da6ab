package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A runway of the aerodrome of a terminal procedure and whether the procedure is connected to it.
 */
public class RunwayInfo extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _id;
    private Boolean _connected;

    public String getId() {
        return _id;
    }

    public void setId(final String id) {
        _id = id;
    }

    public boolean getConnected() {
        // An unset flag reads as false, so here it cannot be told apart from an explicit false.
        return _connected == null ? false : _connected;
    }

    public void setConnected(final boolean connected) {
        _connected = connected;
    }
}
