/*
 * Routing element for a single point, given by its header, with an optional FRA point type beside
 * the vertical limits inherited from RoutingElement.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.FraPointType;

/**
 * Routing through a point; for FRA points, its FRA point type.
 */
public class RoutingElementPoint extends RoutingElement {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _id;
    /**
     * Null until set; the setter accepts any value without looking at the point header.
     */
    private FraPointType _fraType;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }

    public FraPointType getFraType() {
        return _fraType;
    }

    public void setFraType(final FraPointType fraType) {
        _fraType = fraType;
    }
}
