/*
 * Holds three optional runway times in minutes, each boxed so that "not given" differs from 0.
 * Each getter reads an unset time as 0, and each isXxxNull method tells the two cases apart.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The taxi, insert and remove times of a runway direction, in minutes.
 */
public class RunwayTaxiTimes extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Integer _taxiTime;
    private Integer _insertTime;
    private Integer _removeTime;

    /**
     * An unset time reads as 0. Example: a new object gives getTaxiTime() == 0 and
     * isTaxiTimeNull() == true.
     */
    public int getTaxiTime() {
        return _taxiTime == null ? 0 : _taxiTime;
    }

    public void setTaxiTime(final int taxiTime) {
        _taxiTime = taxiTime;
    }

    public boolean isTaxiTimeNull() {
        return _taxiTime == null;
    }

    /**
     * Only the taxi time has a method that clears it. Insert and remove times stay non-null once
     * set.
     */
    public void setTaxiTimeNull() {
        _taxiTime = null;
    }

    public int getInsertTime() {
        return _insertTime == null ? 0 : _insertTime;
    }

    public void setInsertTime(final int insertTime) {
        _insertTime = insertTime;
    }

    public boolean isInsertTimeNull() {
        return _insertTime == null;
    }

    /**
     * Reads null as 0, like the other two getters.
     */
    public int getRemoveTime() {
        return _removeTime == null ? 0 : _removeTime;
    }

    public void setRemoveTime(final int removeTime) {
        _removeTime = removeTime;
    }

    public boolean isRemoveTimeNull() {
        return _removeTime == null;
    }
}
