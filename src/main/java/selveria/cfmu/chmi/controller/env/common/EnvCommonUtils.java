/*
 * Static helpers that convert arrays between model and domain representations for edition
 * controllers. Each converter returns null for a null array. Otherwise it builds a new array of
 * the same length, filled element by element in index order, so an empty source gives an empty
 * array.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.ExtendedDate;
import selveria.cfmu.cua.domain.ExtendedDatesPair;
import selveria.cfmu.cua.domain.ExtendedPeriod;

/**
 * Common methods for EnvEditionControllers
 */
public class EnvCommonUtils {

    /**
     * Converts an String[] array to an array of StringComplexModelObject
     * @param source
     * @return an array of StringComplexModelObject
     */
    public static StringComplexModelObject[] convertStringArrayToComplexModelObject(String[] source) {

        if (source == null) {
            return null;
        }

        StringComplexModelObject[] dest = new StringComplexModelObject[source.length];
        for (int i = 0; i < source.length; i++) {
            // Each string is wrapped one-for-one, so a null element is passed to the
            // StringComplexModelObject constructor as it is.
            dest[i] = new StringComplexModelObject( source[i] );
        }
        return dest;
    }

    public static String[] convertComplexModelObjectToStringArray(StringComplexModelObject[] source) {

        if (source == null) {
            return null;
        }

        String[] dest = new String[source.length];
        for (int i = 0; i < source.length; i++) {
            // Text comes from each element's toString; a null element makes this line throw
            // NullPointerException.
            dest[i] = new String( source[i].toString() );
        }
        return dest;
    }
    
    /**
     * Converts an array of ConstrainedWeeklyDayPeriod to the equivalent array of ExtSpecialDayTimeTable
     * @param source
     * @return an array of ExtSpecialDayTimeTable
     */
    public static ExtSpecialDayTimeTable[] convertConstrainedWeeklyPeriodToExtSpecialDayTimeTableArray(ConstrainedWeeklyDayPeriod[] source) {
        if (source == null)
            return null;
        ExtSpecialDayTimeTable[] dest = new ExtSpecialDayTimeTable[source.length];
        for (int i = 0; i < source.length; i++) {
            // The period, the date pair and both end dates are created first, because the getter
            // chains below dereference each nested level.
            ExtSpecialDayTimeTable dayTimeTable = new ExtSpecialDayTimeTable();
            dayTimeTable.setTimeFrame(new ExtendedPeriod());
            dayTimeTable.getTimeFrame().setExtendedDatesPair(new ExtendedDatesPair());
            dayTimeTable.getTimeFrame().getExtendedDatesPair().setWef(new ExtendedDate());
            dayTimeTable.getTimeFrame().getExtendedDatesPair().setTil(new ExtendedDate());
            // The validity period's start becomes the concrete wef date and its end the concrete
            // til date; for example, a period from start A to end B yields wef A and til B.
            dayTimeTable.getTimeFrame().getExtendedDatesPair().getWef().setConcrete( source[i].getValidityPeriod().getStart() );
            dayTimeTable.getTimeFrame().getExtendedDatesPair().getTil().setConcrete( source[i].getValidityPeriod().getEnd() );
            dayTimeTable.setTimePattern( ComplexModelObjectFactory.createExtSpecialDayPeriod() );
            dayTimeTable.getTimePattern().setDaysOfWeek( source[i].getDaysOfWeek() );
            dest[i] = dayTimeTable;
        }
        return dest;
    }
}
