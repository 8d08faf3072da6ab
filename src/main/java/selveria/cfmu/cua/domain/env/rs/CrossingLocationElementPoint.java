/*
 * Crossing location naming one point by its header, with the inherited altitude band; its shape
 * matches the airspace and terminal procedure variants.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Crossing of a point.
 */
public class CrossingLocationElementPoint extends CrossingLocationElement {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _id;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }
}
