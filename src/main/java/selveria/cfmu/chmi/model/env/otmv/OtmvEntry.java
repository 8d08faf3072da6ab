package selveria.cfmu.chmi.model.env.otmv;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;

/**
 * One monitoring value set of a traffic volume for an OTMV duration, from its start date: the peak
 * and sustained OTMV, and the sustained occurrence and elapse limits (each may be unset).
 */
public class OtmvEntry extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The start may be null; nothing here requires it.
     */
    private DateTime _start;
    private Integer _peakOtmv;
    private Integer _sustainedOtmv;
    private Integer _highOccurrence;
    private Integer _highElapse;

    public DateTime getStart() {
        return _start;
    }

    public void setStart(final DateTime start) {
        _start = start;
    }

    /**
     * An unset value reads as 0, so 0 cannot tell unset from a set zero; check isPeakOtmvNull
     * first.
     */
    public int getPeakOtmv() {
        return _peakOtmv == null ? 0 : _peakOtmv;
    }

    /**
     * Takes a primitive, so a value can be unset only through setPeakOtmvNull.
     */
    public void setPeakOtmv(final int peakOtmv) {
        _peakOtmv = peakOtmv;
    }

    /**
     * @return true if no peakOtmv is set
     */
    public boolean isPeakOtmvNull() {
        return _peakOtmv == null;
    }

    /**
     * Unsets the peakOtmv.
     */
    public void setPeakOtmvNull() {
        _peakOtmv = null;
    }

    public int getSustainedOtmv() {
        return _sustainedOtmv == null ? 0 : _sustainedOtmv;
    }

    public void setSustainedOtmv(final int sustainedOtmv) {
        _sustainedOtmv = sustainedOtmv;
    }

    /**
     * @return true if no sustainedOtmv is set
     */
    public boolean isSustainedOtmvNull() {
        return _sustainedOtmv == null;
    }

    /**
     * Unsets the sustainedOtmv.
     */
    public void setSustainedOtmvNull() {
        _sustainedOtmv = null;
    }

    /**
     * Unset reads as 0 here too; isHighOccurrenceNull tells the two apart.
     */
    public int getHighOccurrence() {
        return _highOccurrence == null ? 0 : _highOccurrence;
    }

    public void setHighOccurrence(final int highOccurrence) {
        _highOccurrence = highOccurrence;
    }

    /**
     * @return true if no highOccurrence is set
     */
    public boolean isHighOccurrenceNull() {
        return _highOccurrence == null;
    }

    /**
     * Unsets the highOccurrence.
     */
    public void setHighOccurrenceNull() {
        _highOccurrence = null;
    }

    /**
     * Unset reads as 0 here too; isHighElapseNull tells the two apart.
     */
    public int getHighElapse() {
        return _highElapse == null ? 0 : _highElapse;
    }

    public void setHighElapse(final int highElapse) {
        _highElapse = highElapse;
    }

    /**
     * @return true if no highElapse is set
     */
    public boolean isHighElapseNull() {
        return _highElapse == null;
    }

    /**
     * Unsets the highElapse.
     */
    public void setHighElapseNull() {
        _highElapse = null;
    }

    @Override
    public OtmvEntry copy() {
        // The cast holds only when the inherited copy returns an object of the runtime class.
        return (OtmvEntry) super.copy();
    }
}
