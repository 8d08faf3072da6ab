/*
 * Formats a point location by its runtime type: a Coordinate goes to a coordinate range format
 * joined with " - ", and anything else goes to the default format. Parsing always passes null to
 * the selector, so text is always read by the default format and never yields a Coordinate through
 * this class.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormat;
import selveria.cfmu.chmi.format.DefaultFormat;
import selveria.cfmu.cua.domain.Coordinate;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class AbPointLocationFormat extends Format {

	private static final long serialVersionUID = 2249613026099697835L;

	private Format coordinateFormat = new CfmuCoordinateRangeFormat(" - ");

	private Format defaultFormat = new DefaultFormat();

	// ********************************
	// Public Methods
	// ********************************

	/** {@inheritDoc} */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		return this.getFormatToUse(obj).format(obj, toAppendTo, pos);
	}

	/** {@inheritDoc} */
	@Override
	public Object parseObject(String text, ParsePosition pos) {
		return this.getFormatToUse(null).parseObject(text, pos);
	}

	public Format getFormatToUse(Object value) {
		Format format;
		// A null value fails the instanceof test, so it selects the default format.
		if (value instanceof Coordinate) {
			format = this.coordinateFormat;
		} else {
			format = this.defaultFormat;
		}
		return format;
	}
}
