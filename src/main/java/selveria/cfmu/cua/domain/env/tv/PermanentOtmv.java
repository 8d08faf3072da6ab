/*
 * Stores the occupancy traffic monitoring values of a traffic volume for one duration over a
 * validity span from wef to til: a peak value and three sustained values. The duration is a
 * primitive int and so always has a value, 0 by default, while the four monitoring values are
 * optional Integers.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;

/**
 * The occupancy traffic monitoring values of a traffic volume for one duration, valid from
 * wef until til.
 */
public class PermanentOtmv extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private int _duration;
    private DateTime _wef;
    private DateTime _til;
    private Integer _peak;
    private Integer _sustained;
    private Integer _sustainedOccurrence;
    private Integer _sustainedElapsed;

    public int getDuration() {
        return _duration;
    }

    public void setDuration(final int duration) {
        _duration = duration;
    }

    public DateTime getWef() {
        return _wef;
    }

    public void setWef(final DateTime wef) {
        _wef = wef;
    }

    public DateTime getTil() {
        return _til;
    }

    public void setTil(final DateTime til) {
        _til = til;
    }

    /**
     * Gives 0 for an unset peak, the same as a stored 0; isPeakNull tells the two apart. The three
     * sustained getters below follow the same rule.
     */
    public int getPeak() {
        return _peak == null ? 0 : _peak;
    }

    /**
     * Takes a primitive, so a value once set cannot be cleared through this class.
     */
    public void setPeak(final int peak) {
        _peak = peak;
    }

    public boolean isPeakNull() {
        return _peak == null;
    }

    public int getSustained() {
        return _sustained == null ? 0 : _sustained;
    }

    public void setSustained(final int sustained) {
        _sustained = sustained;
    }

    public boolean isSustainedNull() {
        return _sustained == null;
    }

    public int getSustainedOccurrence() {
        return _sustainedOccurrence == null ? 0 : _sustainedOccurrence;
    }

    public void setSustainedOccurrence(final int sustainedOccurrence) {
        _sustainedOccurrence = sustainedOccurrence;
    }

    public boolean isSustainedOccurrenceNull() {
        return _sustainedOccurrence == null;
    }

    public int getSustainedElapsed() {
        return _sustainedElapsed == null ? 0 : _sustainedElapsed;
    }

    public void setSustainedElapsed(final int sustainedElapsed) {
        _sustainedElapsed = sustainedElapsed;
    }

    public boolean isSustainedElapsedNull() {
        return _sustainedElapsed == null;
    }
}
