/*
 * Holds one set of taxi, insert and remove times together with the weekly period in which it
 * applies, as a plain model object.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

/**
 * Taxi, insert and remove times of a runway direction that apply in a weekly period.
 */
public class PermanentTaxiTimes extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ConstrainedWeeklyDayPeriod _applicability;
    /**
     * Unlike RunwayTaxiTimes, these three times are primitive ints: they default to 0 and have no
     * unset state, so 0 cannot be told apart from "not given".
     */
    private int _taxiTime;
    private int _insertTime;
    private int _removeTime;

    public ConstrainedWeeklyDayPeriod getApplicability() {
        return _applicability;
    }

    public void setApplicability(final ConstrainedWeeklyDayPeriod applicability) {
        _applicability = applicability;
    }

    public int getTaxiTime() {
        return _taxiTime;
    }

    public void setTaxiTime(final int taxiTime) {
        _taxiTime = taxiTime;
    }

    public int getInsertTime() {
        return _insertTime;
    }

    public void setInsertTime(final int insertTime) {
        _insertTime = insertTime;
    }

    public int getRemoveTime() {
        return _removeTime;
    }

    public void setRemoveTime(final int removeTime) {
        _removeTime = removeTime;
    }
}
