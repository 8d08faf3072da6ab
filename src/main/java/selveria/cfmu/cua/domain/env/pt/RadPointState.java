package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The attributes of a radar point during one period, with its aerodrome.
 */
public class RadPointState extends PointState {

    private static final long serialVersionUID = 1L;

    /**
     * Header of the aerodrome this radar point belongs to in this period; null until set.
     */
    private EnvObjectHeader _aerodrome;

    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }

    public void setAerodrome(final EnvObjectHeader aerodrome) {
        _aerodrome = aerodrome;
    }
}
