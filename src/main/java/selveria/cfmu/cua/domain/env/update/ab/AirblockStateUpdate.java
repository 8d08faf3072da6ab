package selveria.cfmu.cua.domain.env.update.ab;

import selveria.cfmu.cua.domain.env.update.AirblockStatusUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

/**
 * Live update of one airblock state, named by its period. A null field is unchanged.
 */
public class AirblockStateUpdate extends EnvObjectStateUpdate {

    /**
     * Fixed at 1; a change breaks reading of updates serialized before it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Status and points change independently; either may be null while the other carries a value.
     */
    private AirblockStatusUpdate _status;
    private AirblockPointsUpdate _points;

    public AirblockStatusUpdate getStatus() {
        return _status;
    }

    public void setStatus(final AirblockStatusUpdate status) {
        _status = status;
    }

    public AirblockPointsUpdate getPoints() {
        return _points;
    }

    public void setPoints(final AirblockPointsUpdate points) {
        _points = points;
    }
}
