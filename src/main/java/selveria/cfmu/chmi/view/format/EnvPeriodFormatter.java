/*
 * Builds the input mask for a period field from its format's two-date pattern, turning date and
 * time letters into '#' and leaving the separator literal. For example, "####/##/## ##:## ->
 * ####/##/## ##:##".
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class EnvPeriodFormatter extends ChmiMaskFormatter {

	private static final long serialVersionUID = -6678700674286355002L;

	/**
	 * Unlike the single-date formatter, this list covers only year, month, day, hour, minute and
	 * second letters.
	 */
	private static final char[] sNumberSymbols = { 'y', 'M', 'd', 'H', 'h', 'm', 's' };

	public EnvPeriodFormatter(EnvPeriodFormat format) throws ParseException {
		super(adaptMask(format.getPattern()), format);
	}

	private static String adaptMask(String mask) {

		String new_mask = new String(mask);
		for (int i = 0; i < sNumberSymbols.length; i++) {
			new_mask = new_mask.replace(sNumberSymbols[i], '#');
		}
		return new_mask;
	}

	public void setMask(String mask) throws ParseException {
		super.setMask(adaptMask(mask));
		// A period format keeps the pattern it was built with; only a date format takes the new one.
		if (this.getFormat() instanceof SimpleDateFormat) {
			((SimpleDateFormat) this.getFormat()).applyPattern(mask);
		}
	}
}
