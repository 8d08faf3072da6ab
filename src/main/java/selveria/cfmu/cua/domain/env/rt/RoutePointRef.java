/*
 * Refers to one point of a complete route track by its header and records whether the point is
 * AIP-published.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A point of a complete route track.
 */
public class RoutePointRef extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _uid;
    private Boolean _aipPublished;

    public EnvObjectHeader getUid() {
        return _uid;
    }

    public void setUid(final EnvObjectHeader uid) {
        _uid = uid;
    }

    /**
     * Reports false when the flag was never set; call isAipPublishedNull to tell an unset flag
     * from an explicit false.
     */
    public boolean getAipPublished() {
        return _aipPublished == null ? false : _aipPublished;
    }

    public boolean isAipPublishedNull() {
        return _aipPublished == null;
    }

    @Override
    public RoutePointRef copy() {
        return (RoutePointRef) super.copy();
    }
}
