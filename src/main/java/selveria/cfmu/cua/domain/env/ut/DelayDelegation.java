package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A delay delegation of an AOA unit: the CDM aerodrome and the accuracy of EOBT/TOBT updates (may be
 * unset).
 */
public class DelayDelegation extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _cdmAerodrome;
    private Integer _eobtTobtUpdAccuracy;

    public EnvObjectHeader getCdmAerodrome() {
        return _cdmAerodrome;
    }

    public void setCdmAerodrome(final EnvObjectHeader cdmAerodrome) {
        _cdmAerodrome = cdmAerodrome;
    }

    /**
     * Unset reads as 0, indistinguishable from a stored 0; check isEobtTobtUpdAccuracyNull first
     * when that matters.
     */
    public int getEobtTobtUpdAccuracy() {
        return _eobtTobtUpdAccuracy == null ? 0 : _eobtTobtUpdAccuracy;
    }

    /**
     * Takes an int, so it can set the accuracy but never unset it.
     */
    public void setEobtTobtUpdAccuracy(final int eobtTobtUpdAccuracy) {
        _eobtTobtUpdAccuracy = eobtTobtUpdAccuracy;
    }

    /**
     * @return true if eobtTobtUpdAccuracy is not set
     */
    public boolean isEobtTobtUpdAccuracyNull() {
        return _eobtTobtUpdAccuracy == null;
    }
}
