/*
 * Groups the runway directions of an aerodrome state with an optional standard taxi time. The taxi
 * time is boxed, so it can be unset, set, or cleared again.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The runway information of an aerodrome state: its runway directions and standard taxi time.
 */
public class RunwayInfo extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private RunwayDirection[] _runwayDirections;
    private Integer _standardTaxiTime;

    public RunwayDirection[] getRunwayDirections() {
        return _runwayDirections;
    }

    public void setRunwayDirections(final RunwayDirection[] runwayDirections) {
        _runwayDirections = runwayDirections;
    }

    /**
     * An unset time reads as 0, so a caller that must tell "none" from a real 0 checks
     * isStandardTaxiTimeNull first.
     */
    public int getStandardTaxiTime() {
        return _standardTaxiTime == null ? 0 : _standardTaxiTime;
    }

    public void setStandardTaxiTime(final int standardTaxiTime) {
        _standardTaxiTime = standardTaxiTime;
    }

    public boolean isStandardTaxiTimeNull() {
        return _standardTaxiTime == null;
    }

    /**
     * Puts the standard taxi time back to unset. After this call, getStandardTaxiTime returns 0
     * again.
     */
    public void setStandardTaxiTimeNull() {
        _standardTaxiTime = null;
    }
}
