/*
 * Shows an ExtendedPeriod either as two dates joined by " -> " or as a season name, and parses
 * only the form with two concrete dates. Each end of a date pair is written as a full "yyyy/MM/dd"
 * date or as a day and month name. An end that is null, unset or of another kind writes nothing,
 * so the separator can stand alone. Both date formats are static and shared by every instance.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.ExtendedDate;
import selveria.cfmu.cua.domain.ExtendedDatesPair;
import selveria.cfmu.cua.domain.ExtendedPeriod;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Calendar;

public class ExtendedPeriodFormat extends Format {

	private static final long serialVersionUID = 2708564742669763446L;

	/**
	 * The separator between the wef and the til.
	 */
	private static final String SEPARATOR = " -> ";

	public static final String DATE_TEXT = "yyyy/MM/dd";

	private final static EnvDateTimeFormat DATE_TIME_FORMAT = new EnvDateTimeFormat(DATE_TEXT);

	private final static EnvDateTimeFormat DAY_OF_YEAR_FORMAT = new EnvDateTimeFormat("dd MMMM");

	/**
	 * {@inheritDoc}
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {

		ExtendedPeriod extendedPeriod = (ExtendedPeriod) obj;

		// Any discriminant other than a date pair or a season appends nothing and returns the
		// buffer untouched.
		switch (extendedPeriod.getDiscriminant()) {

		case ExtendedDatesPair:
			format(extendedPeriod.getExtendedDatesPair().getWef(), toAppendTo);
			toAppendTo.append(SEPARATOR);
			format(extendedPeriod.getExtendedDatesPair().getTil(), toAppendTo);
			break;

		case Season:
			toAppendTo.append(extendedPeriod.getSeason().name());
			break;

		default:
			break;
		}

		return toAppendTo;
	}

	private static void format(ExtendedDate extendedDate, StringBuffer sb) {

		if (extendedDate != null) {
			switch (extendedDate.getDiscriminant()) {
			case Concrete:
				// A concrete date whose time is unset writes nothing, which leaves that side of
				// the separator empty.
				if (!extendedDate.getConcrete().isTimeNull()) {
					sb.append(DATE_TIME_FORMAT.format(extendedDate.getConcrete()));
				}
				break;

			case DayOfYear:

				if (!extendedDate.getDayOfYear().isDayOfMonthNull() && extendedDate.getDayOfYear().getMonth() != null) {

					// Just use a calendar to do that...
					Calendar c = Calendar.getInstance();
					// The month enum's ordinal is used as Calendar's zero-based month, so its
					// first constant maps to January. The calendar starts from the current moment,
					// so the year comes from today; the day-and-month pattern does not show it.
					c.set(Calendar.MONTH, extendedDate.getDayOfYear().getMonth().ordinal());
					c.set(Calendar.DAY_OF_MONTH, extendedDate.getDayOfYear().getDayOfMonth());

					Date date = new Date();
					date.setTime(c.getTimeInMillis());

					sb.append(DAY_OF_YEAR_FORMAT.format(date));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Object parseObject(String source, ParsePosition pos) {
		int eofStart = source.indexOf(SEPARATOR);
		int startofEnd = eofStart + SEPARATOR.length();
		// Season names hold no separator, so they fail here with both the index and the error
		// index set to 0.
		if (eofStart < pos.getIndex() || startofEnd >= source.length()) {
			// Didn't find the separator or separator was at the end of the
			// string. We could not parse this value.
			pos.setIndex(0);
			pos.setErrorIndex(0);
			return null;
		}
		Object start = DATE_TIME_FORMAT.parseObject(source.substring(0, eofStart), pos);

		if (start == null) {
			return null;
		}

		pos.setIndex(startofEnd);
		Object end = DATE_TIME_FORMAT.parseObject(source, pos);

		if (end == null) {
			return null;
		}

		ExtendedPeriod extendedPeriod = new ExtendedPeriod();
		extendedPeriod.setExtendedDatesPair(new ExtendedDatesPair());
		extendedPeriod.getExtendedDatesPair().setWef(new ExtendedDate());
		extendedPeriod.getExtendedDatesPair().setTil(new ExtendedDate());

		// Unlike EnvPeriodFormat there is no switch here: a start later than the end always yields
		// a pair whose two ends are both the start.
		if (((DateTime) start).getTime() > ((DateTime) end).getTime()) {
			extendedPeriod.getExtendedDatesPair().getWef().setConcrete((DateTime) start);
			extendedPeriod.getExtendedDatesPair().getTil().setConcrete((DateTime) start);
		} else {
			extendedPeriod.getExtendedDatesPair().getWef().setConcrete((DateTime) start);
			extendedPeriod.getExtendedDatesPair().getTil().setConcrete((DateTime) end);

		}

		return extendedPeriod;
	}

	public String getPattern() {
		return DATE_TEXT + SEPARATOR + DATE_TEXT;
	}
}
