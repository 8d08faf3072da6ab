/*
 * Pairs a CDR category with an altitude range as one serializable value, compared through equals
 * on both parts.
 */
package selveria.cfmu.chmi.model.env.rt;

import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.CdrCategory;

import java.io.Serializable;

public class SummaryCdrCatFlightRange implements Serializable
{
    private static final long serialVersionUID = 1L;
    private CdrCategory fCat;
    private AltitudeRange fRange;

    public SummaryCdrCatFlightRange(CdrCategory aCat, AltitudeRange aRange)
    {
        super();
        fCat = aCat;
        fRange = aRange;
    }

    public CdrCategory getCdrCategory()
    {
        return fCat;
    }

    public AltitudeRange getAltitudeRange()
    {
        return fRange;
    }

    public boolean equals(Object aValue)
    {
        if (!(aValue instanceof SummaryCdrCatFlightRange))
            return false;
        SummaryCdrCatFlightRange sumValue =
            (SummaryCdrCatFlightRange) aValue;
        // Returns false for null or any other type, and calls equals on this instance's own
        // category and range directly, so both must be non-null here.
        return fCat.equals(sumValue.getCdrCategory())
            && fRange.equals(sumValue.getAltitudeRange());
    }

}
