package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A period of time from a start to an end (UTC); a period open at an end runs from
 * {@link DateHelper#EPOCH} or to {@link DateHelper#ETERNITY}.
 */
public class Period extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here fills in EPOCH or ETERNITY; a new period has a null start and a null end.
     */
    private DateTime _start;
    private DateTime _end;

    public DateTime getStart() {
        return _start;
    }

    public void setStart(final DateTime start) {
        // No check is made that the start comes before the end.
        _start = start;
    }

    public DateTime getEnd() {
        return _end;
    }

    public void setEnd(final DateTime end) {
        _end = end;
    }

    @Override
    public Period copy() {
        return (Period) super.copy();
    }
}
