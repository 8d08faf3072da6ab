package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A period given either as a pair of extended dates or as a season.
 */
public class ExtendedPeriod extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ExtendedPeriodType _discriminant;
    /**
     * Holds an ExtendedDatesPair or a Season, matching the discriminant; the setters keep the two
     * in step.
     */
    private Object _value;

    /**
     * @return which of the alternatives this object holds (the one last set), or null
     */
    public ExtendedPeriodType getDiscriminant() {
        return _discriminant;
    }

    /**
     * @return the extendedDatesPair, or null if this object holds another alternative
     */
    public ExtendedDatesPair getExtendedDatesPair() {
        // The cast cannot fail: only setExtendedDatesPair sets this discriminant.
        return _discriminant == ExtendedPeriodType.ExtendedDatesPair ? (ExtendedDatesPair) _value : null;
    }

    /**
     * Makes this object hold the extendedDatesPair.
     */
    public void setExtendedDatesPair(final ExtendedDatesPair extendedDatesPair) {
        _discriminant = ExtendedPeriodType.ExtendedDatesPair;
        // Setting one alternative drops the other. A null argument still switches the
        // discriminant, so the getter can return null while the discriminant says
        // ExtendedDatesPair.
        _value = extendedDatesPair;
    }

    /**
     * @return the season, or null if this object holds another alternative
     */
    public Season getSeason() {
        return _discriminant == ExtendedPeriodType.Season ? (Season) _value : null;
    }

    /**
     * Makes this object hold the season.
     */
    public void setSeason(final Season season) {
        _discriminant = ExtendedPeriodType.Season;
        _value = season;
    }

    @Override
    public ExtendedPeriod copy() {
        return (ExtendedPeriod) super.copy();
    }
}
