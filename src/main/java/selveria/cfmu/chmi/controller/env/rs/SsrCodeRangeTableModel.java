package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Model for the {@link SsrCodeRange} table.
 * 
 */
public class SsrCodeRangeTableModel extends ChmiSortableTableModel<SsrCodeRange> {
	/** The generated identifier. */
	private static final long serialVersionUID = 8988825339276818185L;

	/** The controller used to show messages. */
	private RsEditionControllerImpl ctrl;

	/**
	 * Create a model for a list of SSR code ranges.
	 * @param ctrl the controller passed to this model
	 * @param table the table in which this model is to be displayed
	 */
	protected SsrCodeRangeTableModel(RsEditionControllerImpl ctrl, EnvTable table) {
		// The column configurators must be built before the instance exists, hence the static
		// helper.
		super(getConfigurators(), table);
		this.ctrl = ctrl;
	}

	/** Return an array of column configurators. */
	private static TableColumnConfigurator<?>[] getConfigurators() {
		try {
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("####", new SsrCodeFormat());
                        formatter.setValidCharacters("12345670");
                        formatter.setPlaceholderCharacter('0');
			return new TableColumnConfigurator<?>[] {new FormattedTextConfigurator("From", Short.class, formatter),
					new FormattedTextConfigurator("To", Short.class, formatter)  
			};
			
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		
	}

        @SuppressWarnings("unchecked")
	protected <F> F getValueAt(SsrCodeRange rowObject, int column, Class<F> columnClass) {
            switch (column) {
                // A missing bound is shown as 0 instead of null.
                case 0 : return (rowObject.isLowerNull()) ? (F)new Short("0") : (F)Short.valueOf(rowObject.getLower());
                case 1 : return (rowObject.isUpperNull()) ? (F)new Short("0") : (F)Short.valueOf(rowObject.getUpper());
                default: throw new IndexOutOfBoundsException(Integer.toString(column));
            }
	}
	
	/**
	 * Set the value of a cell.
	 * 
	 * Show a message on the controller when the range bounds are inconsistent.
	 * 
	 * @param rowObject the SsrCodeRange
	 */
         @SuppressWarnings("unchecked")
	protected <F> void setValueAt(SsrCodeRange rowObject, F value, int column) {
            // Clears any earlier message, so only an error from this edit stays visible.
            this.ctrl.showMessage("");
            switch (column) {
                // An empty value leaves the bound unchanged. A From value above To is clamped to
                // To and a message is shown. For example, with To 0100 and an entered From of
                // 0200, From becomes 0100.
                case 0 : if(!value.equals("")) {
                    short newLowValue=((Short)value).shortValue();
                    if(!rowObject.isUpperNull()){
                         if (rowObject.getUpper()>=newLowValue)rowObject.setLower(newLowValue);
                         else {ctrl.showMessage("\"From\" code cannot be greater than \"To\" code.");
                             rowObject.setLower(rowObject.getUpper());}
                    } else {
                        rowObject.setLower(((Short)value).shortValue());
                       }
                    }
                    break;
                // Mirror of the From case: a To value below From is clamped up to From.
                case 1 : if(!value.equals("")) {
                         short newUppValue=((Short)value).shortValue();
                         if(!rowObject.isLowerNull()){
                            if (rowObject.getLower()<=newUppValue)rowObject.setUpper(newUppValue);
                            else {ctrl.showMessage("\"To\" code cannot be lower than \"From\" code.");
                                rowObject.setUpper(rowObject.getLower());}
                         }
                         else rowObject.setUpper(((Short)value).shortValue());
                    }
                    break;
                default: throw new IndexOutOfBoundsException(Integer.toString(column));
            }
	}

	/** A formatter for a value of an integer in an SSR Code range. */
	private static class SsrCodeFormat extends Format {

		/** Generated class identifier. */
		private static final long serialVersionUID = -6989483072884818799L;
		/** String representation of no definition. */
		private static final String DEFAULT = "0000";
		/** The maximum length of the display. */
		private static final int MAXLENGTH = 4;
		/** Constructor */
		public SsrCodeFormat() {
		}

		/**
		 * Left-pads with zeros to four characters. For example, 17 becomes "0017" and null becomes
		 * "0000". Values that are already longer are not truncated.
		 */
		@Override
		public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition pos) {
		    StringBuffer toAppendToLocal = toAppendTo;
			if (toAppendToLocal == null) {
			    toAppendToLocal = new StringBuffer();
			}
			if (object != null) {
			    toAppendToLocal.append(object);
			    while (toAppendToLocal.length() < MAXLENGTH) {
			        toAppendToLocal.insert(0, "0");
			    }
			} else {
			    toAppendToLocal.append(DEFAULT);
			}
			return toAppendToLocal;
		}

		/**
		 * Any text that does not parse yields 0. The position is then set to 1 instead of the text
		 * length.
		 */
		@Override
		public Object parseObject(String text, ParsePosition pos) {
			short parsed = 0;
                        String textToParse = text;
			try {
				parsed = Short.parseShort(text);
			} catch (RuntimeException e) {
				textToParse = "0";
			}
                        short adjustedValue = parsed;
                        Short aValue = new Short(adjustedValue);
			pos.setIndex(textToParse.length());
			return aValue;

		}
	}	

}
