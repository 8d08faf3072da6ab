package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * A boundary point of an airblock given by a reference to a significant point.
 */
public class SigAirblockPoint extends AirblockPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Despite the name, this holds an EnvObjectHeader of the referenced point, not a String uid as
     * EnvObject does.
     */
    private EnvObjectHeader _uid;

    public EnvObjectHeader getUid() {
        return _uid;
    }

    public void setUid(final EnvObjectHeader uid) {
        _uid = uid;
    }
}
