/*
 * Builds an input mask from a date pattern by turning each date and time field letter into '#'. It
 * keeps the format's pattern in step when the mask changes.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class EnvDateTimeFormatter extends ChmiMaskFormatter {

	private static final long serialVersionUID = 4642848351357749787L;

	private static final char[] sNumberSymbols = { 'y', 'M', 'd', 'h', 'H', 'm', 's', 'S', 'D', 'F', 'w', 'W', 'k', 'K' };

	public EnvDateTimeFormatter(String mask) throws ParseException {
		this(new EnvDateTimeFormat(mask));
	}

	public EnvDateTimeFormatter(String mask, EnvDateTimeFormat dateFormat) throws ParseException {
		this(dateFormat);
	}

	public EnvDateTimeFormatter(EnvDateTimeFormat dateFormat) throws ParseException {
		super(adaptMask(dateFormat.toPattern()), dateFormat);
	}

	/**
	 * Characters outside the list, such as separators, stay as they are: "yyyy/MM/dd HH:mm"
	 * becomes "####/##/## ##:##".
	 */
	private static String adaptMask(String mask) {

		String new_mask = new String(mask);
		for (int i = 0; i < sNumberSymbols.length; i++) {
			new_mask = new_mask.replace(sNumberSymbols[i], '#');
		}
		return new_mask;
	}

	public void setMask(String mask) throws ParseException {
		super.setMask(adaptMask(mask));
		// The mask receives the adapted form, while the format receives the raw pattern.
		if (this.getFormat() != null) {
			((SimpleDateFormat) this.getFormat()).applyPattern(mask);
		}
	}

}
