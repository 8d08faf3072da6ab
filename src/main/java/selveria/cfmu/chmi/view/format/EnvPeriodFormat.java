/*
 * Formats a Period as start, separator and end, using one EnvDateTimeFormat for both ends, and
 * parses the same layout back. Parsing splits at the first separator, reads the start from the
 * text before it and reads the end from just after it. By default, an end earlier than the start
 * becomes a period that starts and ends at the start. getPattern gives the two-date layout used to
 * build an input mask.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class EnvPeriodFormat extends Format {

	private static final long serialVersionUID = -8003135158838649731L;

	private final EnvDateTimeFormat format;

	private static final String DEFAULT_SEP = " -> ";

	private static final String DEFAULT_DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm";

	private final String dateFormat;

	private final String separator;

	private boolean checkEndAfterStart = true;

	public EnvPeriodFormat() {
		this(DEFAULT_DATE_TIME_PATTERN);
	}

	public EnvPeriodFormat(String dateFormat) {
		this(dateFormat, DEFAULT_SEP);
	}

	public EnvPeriodFormat(String dateFormat, String separator) {
		this.dateFormat = dateFormat;
		this.separator = separator;

		this.format = new EnvDateTimeFormat(dateFormat);
	}

	/**
	 * {@inheritDoc}
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {

		Period period = (Period) obj;
		toAppendTo = this.format.format(period.getStart(), toAppendTo, pos);
		toAppendTo = toAppendTo.append(this.separator);
		toAppendTo = this.format.format(period.getEnd(), toAppendTo, pos);
		return toAppendTo;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object parseObject(String source, ParsePosition pos) {
		Period period = new Period();
		// With the default pattern and separator, a 36-character input has the separator at 16 and
		// end text starting at 20. A missing separator gives -1, which is below any parse index,
		// so it fails here just like a separator with nothing after it.
		int eofStart = source.indexOf(this.separator);
		int startofEnd = eofStart + this.separator.length();
		if (eofStart < pos.getIndex() || startofEnd >= source.length()) {
			// Didn't find the separator or separator was at the end of the
			// string. We could not parse this value.
			pos.setIndex(0);
			pos.setErrorIndex(0);
			return null;
		}
		// Only the text before the separator is passed, so parsing the start cannot run into the
		// end date.
		Object start = this.format.parseObject(source.substring(0, eofStart), pos);

		if (start == null) {
			return null;
		}

		pos.setIndex(startofEnd);
		Object end = this.format.parseObject(source, pos);

		if (end == null) {
			return null;
		}

		// With the check turned off, a reversed pair is kept as given.
		if (this.checkEndAfterStart && ((DateTime) start).getTime() > ((DateTime) end).getTime()) {
			period.setStart((DateTime) start);
			period.setEnd((DateTime) start);
		} else {
			period.setStart((DateTime) start);
			period.setEnd((DateTime) end);
		}

		return period;
	}

	protected boolean isCheckEndAfterStart() {
		return this.checkEndAfterStart;
	}

	protected void setCheckEndAfterStart(boolean checkEndAfterStart) {
		this.checkEndAfterStart = checkEndAfterStart;
	}

	public String getPattern() {
		return this.dateFormat + this.separator + this.dateFormat;
	}
}
