package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Extended period format used for Extended Period Editor component
 * in mask editing mode.
 * Class replaces all occurrences of all date/time field symbols by '#'
 * before reaching superclass. It avoids exception to be thrown
 * from MaskFormatter constructor. Without this change some of
 * date/time symbols ('M',' d','H'...) have the same meaning
 * in date format and MaskFormatter, so SimpleDateFormat
 * constructor cannot be called.
 * In other cases ('y') custom constructor has to be called
 * from plain MaskFormatter and because of lack of support for inheritance
 * is not possible.
 * Method setMask is also overriden to ensure that Mask pattern
 * is used instead of date pattern. Table displays
 * both formatted in date format. 
 */
public class ExtendedPeriodFormatter extends ChmiMaskFormatter {

	private static final long serialVersionUID = -7052966137823308547L;

	/** Date/Time format symbols */
	private static final char[] sNumberSymbols = {               
									 'y',
									 'M',
									 'd',
									 'H',
									 'h',
									 'm',
									 's'                  
								 };

	/**
	 * Class constructor.
	 * @param format 
	 *        extended period format
	 * @throws ParseException
	 *         exception thrown by MaskFormatter
	 *         if date pattern is not valid
	 */
	public ExtendedPeriodFormatter( ExtendedPeriodFormat format ) throws ParseException {
		// The mask handed to the superclass has every date symbol turned into '#', while the
		// format keeps the original date pattern.
		super( adaptMask( format.getPattern() ), format );
	}

	/**
	 * Adapt mask to avoid problems with SimpleDateFormat
	 * constructor, replace all occurences of date/time symbols by '#'
	 * in date format mask.
	 * @param mask 
	 *        date format mask
	 * @return
	 *        string consisted from all matching '#' symbols and 
	 *        date mask string remainer 
	 */
	private static String adaptMask( String mask ) {
		String new_mask = mask;
		// Each symbol is replaced in turn, so "dd/MM/yyyy" becomes "##/##/####"; characters
		// outside the symbol list, such as '/', pass through unchanged.
		for ( int i = 0; i < sNumberSymbols.length ; i++ ) {
			new_mask = new_mask.replace( sNumberSymbols[i], '#' );
		}
		return new_mask;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.format.ChmiMaskFormatter#setMask(java.lang.String)
	 */
	public void setMask( String mask ) throws ParseException {
		// The superclass receives the adapted mask, but a date format is given the unadapted mask,
		// because SimpleDateFormat needs the real date symbols.
		super.setMask( adaptMask( mask ) );
		// With no format set yet, or an extended period format (its pattern is fixed), only the
		// mask is updated.
		if ( this.getFormat() instanceof SimpleDateFormat ) {
			( ( SimpleDateFormat )this.getFormat() ).applyPattern( mask );
		}
	}

}
