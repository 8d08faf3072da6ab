package selveria.cfmu.cua.domain.env.update.ad;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Update of the runway information of an aerodrome state, in a live update: it carries the runway
 * directions only; a null direction value means the runway information was removed.
 */
public class RunwayInfoUpdate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A null update leaves the directions unchanged; an update holding null removes the runway
     * information.
     */
    private RunwayDirectionArrayUpdate _runwayDirections;

    public RunwayDirectionArrayUpdate getRunwayDirections() {
        return _runwayDirections;
    }

    public void setRunwayDirections(final RunwayDirectionArrayUpdate runwayDirections) {
        _runwayDirections = runwayDirections;
    }
}
