package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.GeoAngle;
import selveria.cfmu.cua.domain.env.PointNvaType;

/**
 * The attributes of a navigation aid during one period: its kind, its magnetic variation and the date
 * of it (directional aids only), and the aids co-located with it.
 */
public class NvaPointState extends PointState {

    private static final long serialVersionUID = 1L;

    private PointNvaType _navigationAid;
    /**
     * Variation and its date are set apart; nothing here requires them together or limits them to
     * directional aids.
     */
    private GeoAngle _magneticVariation;
    private DateTime _mvDate;
    /**
     * Null until set, which differs from empty; held by reference, so a caller's changes reach
     * this state.
     */
    private CollocatedNavigationAid[] _collocatedAidPoints;

    public PointNvaType getNavigationAid() {
        return _navigationAid;
    }

    public void setNavigationAid(final PointNvaType navigationAid) {
        _navigationAid = navigationAid;
    }

    public GeoAngle getMagneticVariation() {
        return _magneticVariation;
    }

    public void setMagneticVariation(final GeoAngle magneticVariation) {
        _magneticVariation = magneticVariation;
    }

    public DateTime getMvDate() {
        return _mvDate;
    }

    public void setMvDate(final DateTime mvDate) {
        _mvDate = mvDate;
    }

    public CollocatedNavigationAid[] getCollocatedAidPoints() {
        return _collocatedAidPoints;
    }

    public void setCollocatedAidPoints(final CollocatedNavigationAid[] collocatedAidPoints) {
        _collocatedAidPoints = collocatedAidPoints;
    }
}
