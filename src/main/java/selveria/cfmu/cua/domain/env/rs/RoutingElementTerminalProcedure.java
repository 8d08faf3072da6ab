/*
 * Routing element that names one terminal procedure through its header, next to the vertical
 * limits inherited from RoutingElement.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Routing along a terminal procedure.
 */
public class RoutingElementTerminalProcedure extends RoutingElement {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _id;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }
}
