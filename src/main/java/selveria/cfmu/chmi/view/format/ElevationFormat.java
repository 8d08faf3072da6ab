package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.cua.domain.Elevation;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class ElevationFormat extends Format {

	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_UNDEFINED = "    ";

	private boolean ignoreCase = true;

	public ElevationFormat() {
		this(false);
	}

	public ElevationFormat(boolean ignoreCase) {
		this.setIgnoreCase(ignoreCase);
	}

	public boolean ignoreCase() {
		return this.ignoreCase;
	}

	public void setIgnoreCase(boolean b) {
		this.ignoreCase = b;
	}

	/**
	 * {@inheritDoc}
	 */
	public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition fieldPos) {
		// Object can be null or "" if the value is undefined. In this
		// case use default
		// undefined value
		if (object == null || "".equals(object)) {
			return toAppendTo.append(DEFAULT_UNDEFINED);
		}

		// try to get the String from the Object and appending it.
		Elevation elevation = (Elevation) object;

		String finalString = Integer.toString(elevation.getValue()).trim();
		return toAppendTo.append(finalString);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object parseObject(String source, ParsePosition parsePos) {
		if (source == null) {
			parsePos.setErrorIndex(parsePos.getIndex());
			return null;
		}

		// Test if the undefined value has been provided
		if (source.trim().length() == 0) {
			parsePos.setIndex(source.length());
			return null;
		}

		Elevation res = null;
		String subStr;
		try {
			// Get region to Parse, getting the String to parse begin at
			// current
			// parse index
			subStr = source.substring(parsePos.getIndex());
			// Integer.parseInt accepts a leading sign, but getInvalidOffset reports a sign at
			// position 0 as invalid.
			res = ComplexModelObjectFactory.createElevation(Integer.parseInt(subStr.trim()));
		} catch (NumberFormatException e) {
			parsePos.setErrorIndex(parsePos.getIndex());
			return null;
		}
		parsePos.setIndex(source.length());
		return res;
	}

	/**
	 * Same digit-only rule as ClimbRateFormat: -1 for empty or all digits, otherwise the offset of
	 * the first invalid character.
	 */
	public int getInvalidOffset(String aString) {
		try {
			char[] chars = aString.toCharArray();
			if (chars.length == 0)
				return -1;
			if (Character.isDigit(chars[0])) {
				for (int i = 1; i < chars.length; i++) {
					if (!Character.isDigit(chars[i])) { return i; }
				}
				return -1;
			} else
				return 0;
		} catch (StringIndexOutOfBoundsException e) {
			LoggerAccess.getLogger().log(e);
			return 0;
		}
	}
}
