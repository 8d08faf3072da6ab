package selveria.cfmu.chmi.controller.env.rt;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Arrays;

import selveria.cfmu.chmi.model.env.rt.GeneralDay;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;

/**
 * Prints the days a CDR applicability covers, as the applicability tables name them, in day order
 * ("DEF" for a default applicability; e.g. "MON TUE H0"). Printing only: it does not parse.
 */
public class CdrApplicabilityPrintingFormat extends Format {

    private static final long serialVersionUID = 1L;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // Any other object, or a null day array, appends nothing.
        if (obj instanceof CdrApplicability) {
            GeneralDay[] days = RouteHelper.convert((CdrApplicability) obj);
            if (days != null) {
                // Sorted on a copy so that the array returned by RouteHelper is not reordered.
                days = days.clone();
                Arrays.sort(days);
                for (int i = 0; i < days.length; i++) {
                    toAppendTo.append(i == 0 ? "" : " ").append(days[i]);
                }
            }
        }
        return toAppendTo;
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        throw new UnsupportedOperationException("printing only");
    }
}
