/*
 * Maps sentinel display texts to storable dates and back, for three slash patterns: seconds,
 * minutes and date only. preParse rewrites the unparsed tail of the input before parsing, and
 * postFormat rewrites a formatted result. The all-nines text pairs with a fixed far-future
 * midnight and the all-zeros text with the epoch start. SUMMER and WINTER pair with the two days
 * before the far-future one, for the minute and date-only patterns. Each mapping in one method has
 * its inverse in the other, so a sentinel round-trips.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.format.DateTimeFormat;

public class EnvDateTimeFormat extends DateTimeFormat {

	private static final long serialVersionUID = 898218777027285384L;

	public EnvDateTimeFormat(String pattern) {
		super(pattern);
	}

	/**
	 * Only the text from pos onward is compared, and it must equal a sentinel exactly, with the
	 * same case and no extra blanks. The already-consumed prefix is kept in front of the
	 * replacement, and unmatched input is returned unchanged.
	 */
	protected String preParse(String string, int pos) {
		StringBuffer alreadyValidated = new StringBuffer(string.substring(0, pos));
		StringBuffer toBeValidated = new StringBuffer(string.substring(pos));

		if (getCurrentPattern().equals("yyyy/MM/dd HH:mm:ss")
				&& toBeValidated.toString().equals("9999/99/99 00:00:00")) { return alreadyValidated.append("2999/12/31 00:00:00").toString(); }
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm") && toBeValidated.toString().equals("9999/99/99 00:00")) { return alreadyValidated
				.append("2999/12/31 00:00").toString(); }
		if (this.getCurrentPattern().equals("yyyy/MM/dd") && toBeValidated.toString().equals("9999/99/99")) { return alreadyValidated.append(
				"2999/12/31").toString(); }

		// The all-zeros text stands for the epoch start, so a formatted epoch value shows as zeros
		// and zeros parse back to it.
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm:ss") && toBeValidated.toString().equals("0000/00/00 00:00:00")) { return alreadyValidated
				.append("1970/01/01 00:00:00").toString(); }
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm") && toBeValidated.toString().equals("0000/00/00 00:00")) { return alreadyValidated
				.append("1970/01/01 00:00").toString(); }
		if (this.getCurrentPattern().equals("yyyy/MM/dd") && toBeValidated.toString().equals("0000/00/00")) { return alreadyValidated.append(
				"1970/01/01").toString(); }

		// TODO: Locales should be used in order to allow multi language
		// support
		if (getCurrentPattern().equals("yyyy/MM/dd HH:mm") && toBeValidated.toString().equals("SUMMER")) { return alreadyValidated.append(
				"2999/12/29 00:00").toString(); }
		// SUMMER and WINTER are parsed for both the minute and the date-only pattern, matching
		// what postFormat produces.
		if (getCurrentPattern().equals("yyyy/MM/dd HH:mm") && toBeValidated.toString().equals("WINTER")) { return alreadyValidated.append(
				"2999/12/30 00:00").toString(); }
		if (getCurrentPattern().equals("yyyy/MM/dd") && toBeValidated.toString().equals("SUMMER")) { return alreadyValidated.append(
				"2999/12/29").toString(); }
		if (getCurrentPattern().equals("yyyy/MM/dd") && toBeValidated.toString().equals("WINTER")) { return alreadyValidated.append(
				"2999/12/30").toString(); }

		return string;
	}

	/**
	 * The whole formatted string is compared, so a far-future or epoch value with any time other
	 * than midnight shows as a normal date. Under the minute pattern the far-future midnight
	 * prints as "9999/99/99 00:00", while one minute later prints as a real date.
	 */
	protected String postFormat(String string) {
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm:ss") && string.equals("2999/12/31 00:00:00")) { return "9999/99/99 00:00:00"; }
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm") && string.equals("2999/12/31 00:00")) { return "9999/99/99 00:00"; }
		if (this.getCurrentPattern().equals("yyyy/MM/dd") && string.equals("2999/12/31")) { return "9999/99/99"; }

		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm:ss") && string.equals("1970/01/01 00:00:00")) { return "0000/00/00 00:00:00"; }
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm") && string.equals("1970/01/01 00:00")) { return "0000/00/00 00:00"; }
		if (this.getCurrentPattern().equals("yyyy/MM/dd") && string.equals("1970/01/01")) { return "0000/00/00"; }

		// TODO: Locales should be used in order to allow multi language
		// support
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm") && string.equals("2999/12/29 00:00")) { return "SUMMER"; }
		// Under the seconds pattern no value becomes SUMMER or WINTER, matching preParse, which
		// accepts them only for the minute and date-only patterns.
		if (this.getCurrentPattern().equals("yyyy/MM/dd") && string.equals("2999/12/29")) { return "SUMMER"; }
		if (this.getCurrentPattern().equals("yyyy/MM/dd HH:mm") && string.equals("2999/12/30 00:00")) { return "WINTER"; }
		if (this.getCurrentPattern().equals("yyyy/MM/dd") && string.equals("2999/12/30")) { return "WINTER"; }

		return string;
	}
}
