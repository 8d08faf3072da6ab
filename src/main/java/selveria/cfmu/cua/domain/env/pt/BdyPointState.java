package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The attributes of a BDY point during one period, with the two regions it lies between.
 */
public class BdyPointState extends PointState {

    private static final long serialVersionUID = 1L;

    /**
     * Two independent headers: nothing here requires both set, different, or in a given order.
     */
    private EnvObjectHeader _fir1;
    private EnvObjectHeader _fir2;

    public EnvObjectHeader getFir1() {
        return _fir1;
    }

    public void setFir1(final EnvObjectHeader fir1) {
        _fir1 = fir1;
    }

    public EnvObjectHeader getFir2() {
        return _fir2;
    }

    public void setFir2(final EnvObjectHeader fir2) {
        _fir2 = fir2;
    }
}
