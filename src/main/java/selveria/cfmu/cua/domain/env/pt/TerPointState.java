package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The attributes of a terminal point during one period: its aerodrome and its sequence number (may be
 * unset).
 */
public class TerPointState extends PointState {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _aerodrome;
    /**
     * Boxed so that an unset number stays apart from 0.
     */
    private Integer _sequenceNumber;

    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }

    public void setAerodrome(final EnvObjectHeader aerodrome) {
        _aerodrome = aerodrome;
    }

    public int getSequenceNumber() {
        // An unset number reads as 0; call isSequenceNumberNull() to tell it from a real 0.
        return _sequenceNumber == null ? 0 : _sequenceNumber;
    }

    public void setSequenceNumber(final int sequenceNumber) {
        _sequenceNumber = sequenceNumber;
    }

    /**
     * @return true if sequenceNumber is not set
     */
    public boolean isSequenceNumberNull() {
        return _sequenceNumber == null;
    }

    /**
     * Unsets sequenceNumber.
     */
    public void setSequenceNumberNull() {
        _sequenceNumber = null;
    }
}
