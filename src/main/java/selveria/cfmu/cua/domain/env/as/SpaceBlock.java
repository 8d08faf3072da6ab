/*
 * Pairs a header reference to an air block with the altitude range that limits it. Both fields are
 * null until set, and the getters return the stored objects directly.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * A space block: an air block between two flight levels.
 */
public class SpaceBlock extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _airblock;
    private AltitudeRange _range;

    public EnvObjectHeader getAirblock() {
        return _airblock;
    }

    public void setAirblock(final EnvObjectHeader airblock) {
        _airblock = airblock;
    }

    public AltitudeRange getRange() {
        return _range;
    }

    public void setRange(final AltitudeRange range) {
        _range = range;
    }
}
