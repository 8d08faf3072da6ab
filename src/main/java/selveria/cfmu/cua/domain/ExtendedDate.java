package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A date given either as a concrete date time or as a day of the year (every year).
 */
public class ExtendedDate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ExtendedDateType _discriminant;
    /**
     * Holds a DateTime or a DayOfYear, matching the discriminant; both setters change the two
     * fields together so they always agree.
     */
    private Object _value;

    /**
     * @return which of the alternatives this object holds (the one last set), or null
     */
    public ExtendedDateType getDiscriminant() {
        return _discriminant;
    }

    /**
     * @return the concrete, or null if this object holds another alternative
     */
    public DateTime getConcrete() {
        // The cast cannot fail: only setConcrete sets this discriminant, and always with a
        // DateTime.
        return _discriminant == ExtendedDateType.Concrete ? (DateTime) _value : null;
    }

    /**
     * Makes this object hold the concrete.
     */
    public void setConcrete(final DateTime concrete) {
        _discriminant = ExtendedDateType.Concrete;
        // A null argument still switches the discriminant, so getDiscriminant can be Concrete
        // while getConcrete returns null.
        _value = concrete;
    }

    /**
     * @return the dayOfYear, or null if this object holds another alternative
     */
    public DayOfYear getDayOfYear() {
        return _discriminant == ExtendedDateType.DayOfYear ? (DayOfYear) _value : null;
    }

    /**
     * Makes this object hold the dayOfYear.
     */
    public void setDayOfYear(final DayOfYear dayOfYear) {
        _discriminant = ExtendedDateType.DayOfYear;
        _value = dayOfYear;
    }

    @Override
    public ExtendedDate copy() {
        return (ExtendedDate) super.copy();
    }
}
