/*
 * Text format for version timestamps: a Long is written with ICAO_MINUTE_FORMAT, and a negative
 * value is written as "< " followed by the format of its absolute value.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.cua.domain.DateHelper;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class VersionInfoTimestampFormat extends Format {
	
	private static final long serialVersionUID = 4134199970842617030L;

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// The cast requires a Long; for example -100 is written as "< " plus the format of 100.
		long timestamp = (Long) obj;
		if (timestamp < 0) {
			toAppendTo.append("< ");
			timestamp *= -1L;
		}
	    toAppendTo.append(DateHelper.ICAO_MINUTE_FORMAT.format(timestamp));	
        return toAppendTo;
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// not yet implemented
		return null;
	}

}
