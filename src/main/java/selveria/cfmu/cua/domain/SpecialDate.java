package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A special date of a country: a day of the year, possibly of one year only, with its type, name
 * and note.
 */
public class SpecialDate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set.
     */
    private DayOfYear _dayOfYear;
    /**
     * Boxed so that "no year", meaning the date applies every year, is kept apart from an actual
     * year.
     */
    private Integer _year;
    private SpecialDateType _type;
    private String _name;
    private String _note;

    public DayOfYear getDayOfYear() {
        return _dayOfYear;
    }

    public void setDayOfYear(final DayOfYear dayOfYear) {
        _dayOfYear = dayOfYear;
    }

    public int getYear() {
        // Returns 0 when no year is set; check isYearNull first, because 0 cannot tell the two
        // apart.
        return _year == null ? 0 : _year;
    }

    public void setYear(final int year) {
        _year = year;
    }

    /**
     * @return true if no year is set
     */
    public boolean isYearNull() {
        return _year == null;
    }

    public SpecialDateType getType() {
        return _type;
    }

    public void setType(final SpecialDateType type) {
        _type = type;
    }

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    @Override
    public SpecialDate copy() {
        return (SpecialDate) super.copy();
    }
}
