package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;

/**
 * The identification of a data release: its AIRAC (CFMU) cycle number, its sequence number in the
 * cycle and its release date.
 */
public class DRId extends AbstractModelObject {

    /**
     * No copy() override; copy() keeps the inherited return type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All three stay null until set; the getters return Integer, so unboxing an unset number into
     * an int throws NullPointerException.
     */
    private Integer _airacCycleNumber;
    private Integer _releaseSequenceNumber;
    private DateTime _releaseDate;

    public Integer getAiracCycleNumber() {
        return _airacCycleNumber;
    }

    public void setAiracCycleNumber(final Integer airacCycleNumber) {
        _airacCycleNumber = airacCycleNumber;
    }

    public Integer getReleaseSequenceNumber() {
        return _releaseSequenceNumber;
    }

    public void setReleaseSequenceNumber(final Integer releaseSequenceNumber) {
        _releaseSequenceNumber = releaseSequenceNumber;
    }

    public DateTime getReleaseDate() {
        return _releaseDate;
    }

    public void setReleaseDate(final DateTime releaseDate) {
        _releaseDate = releaseDate;
    }
}
