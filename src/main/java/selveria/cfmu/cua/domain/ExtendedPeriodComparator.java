/*
 * Sorts extended periods by discriminant first, so enum order puts date pairs before seasons, then
 * compares within the shared alternative. Date pairs go to the private date compare, wef first and
 * then til. That compare splits again on concrete date versus day of year and hands concrete dates
 * to DateHelper. At every level, null ranks lowest through the same ternary.
 */
package selveria.cfmu.cua.domain;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders extended periods for sorting: periods of dates first, by their start (wef) then their end
 * (til), then seasons in their order. Concrete dates come before days of the year, which are
 * ordered by month and day; null comes first.
 */
public class ExtendedPeriodComparator implements Comparator<ExtendedPeriod>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(final ExtendedPeriod left, final ExtendedPeriod right) {
        if (left == null || right == null) {
            // Both null gives 0, only left null gives -1, only right null gives 1.
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        int result = compareEnums(left.getDiscriminant(), right.getDiscriminant());
        // Equal discriminants mean both sides hold the same alternative, so testing left's is
        // enough. Two null discriminants also compare equal and fall to the season branch, where
        // getSeason returns null for both and the result is 0.
        if (result == 0 && left.getDiscriminant() == ExtendedPeriodType.ExtendedDatesPair) {
            final ExtendedDatesPair leftDates = left.getExtendedDatesPair();
            final ExtendedDatesPair rightDates = right.getExtendedDatesPair();
            if (leftDates == null || rightDates == null) {
                return leftDates == null ? (rightDates == null ? 0 : -1) : 1;
            }
            result = compare(leftDates.getWef(), rightDates.getWef());
            if (result == 0) {
                result = compare(leftDates.getTil(), rightDates.getTil());
            }
        } else if (result == 0) {
            result = compareEnums(left.getSeason(), right.getSeason());
        }
        return result;
    }

    private static int compare(final ExtendedDate left, final ExtendedDate right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        int result = compareEnums(left.getDiscriminant(), right.getDiscriminant());
        // Two null discriminants skip both branches and return 0.
        if (result == 0 && left.getDiscriminant() == ExtendedDateType.Concrete) {
            result = DateHelper.compare(left.getConcrete(), right.getConcrete());
        } else if (result == 0 && left.getDiscriminant() == ExtendedDateType.DayOfYear) {
            final DayOfYear leftDay = left.getDayOfYear();
            final DayOfYear rightDay = right.getDayOfYear();
            if (leftDay == null || rightDay == null) {
                return leftDay == null ? (rightDay == null ? 0 : -1) : 1;
            }
            result = compareEnums(leftDay.getMonth(), rightDay.getMonth());
            if (result == 0) {
                // Example: 10 March against 2 April stops at the month comparison with a negative
                // result. 10 March against 2 March reaches this line and returns a positive
                // result.
                result = Integer.compare(leftDay.getDayOfMonth(), rightDay.getDayOfMonth());
            }
        }
        return result;
    }

    private static <E extends Enum<E>> int compareEnums(final E left, final E right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        return left.compareTo(right);
    }
}
