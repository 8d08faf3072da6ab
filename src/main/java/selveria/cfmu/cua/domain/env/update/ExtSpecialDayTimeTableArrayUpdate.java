package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

/**
 * Update of a field holding special-day availability time tables, in a live update.
 */
public class ExtSpecialDayTimeTableArrayUpdate extends ValueUpdate<ExtSpecialDayTimeTable[]> {

    private static final long serialVersionUID = 1L;
}
