package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.RestrictiveTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;

import java.text.ParseException;

/**
 * TempCapacityTableModel extends ChmiSortableTableModel which provides sorting of all columns easy.
 */
public class TempCapacityTableModel extends ChmiSortableTableModel<TemporaryCapacity> {

	private static final long serialVersionUID = -402996051276193770L;

	/**
	 * Constructor 
	 * @param table EnvTable displaying the tab content
	 */
	public TempCapacityTableModel(final EnvTable table) {	
		super(TempCapacityTableModel.getConfigurators(), table);
	}

	/**
	 * Builds the column configurators of the table
	 */
	private static TableColumnConfigurator<?>[] getConfigurators() {
		try {
		// Column order here fixes the indexes used in getValueAt and setValueAt.
		return new TableColumnConfigurator<?>[] { 
				new FormattedTextConfigurator<>("Start -> End (Date / Time)", Period.class, new EnvPeriodFormatter(new EnvPeriodFormat())), 
				new RestrictiveTextConfigurator<>("Capacity Hourly", new EnvStdTextField(3, 0)) 
		};
		} catch (ParseException pe ) {
			throw new RuntimeException(pe);
		}
	}
	
	/** 
	 * Return object value (specified by '@column' param) for given table row
	 * @param rowObject the row object of the table content
	 * @param column one of the values {0,1}
	 */
	@Override
	protected <F> F getValueAt(final TemporaryCapacity rowObject, final int column, final Class<F> columnClass) {
		switch (column) {
		case 0: // Validity Period
			return (F)rowObject.getValidityPeriod();
		case 1: // Temporary Capacity 
			// The capacity is shown as a String because the text field configurator edits text;
			// setValueAt parses it back.
			return (F)Integer.toString(rowObject.getHourlyCapacity());
		default: 
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/** 
	 * Set object value (specified by '@column' param) for given table row
	 * @param rowObject the row object of the table content
	 * @param aValue new value for column specified by param '@column'
	 * @param column one of the values {0,1}
	 */
	@Override
	protected <F> void setValueAt(final TemporaryCapacity rowObject, final F aValue, final int column) {
		switch (column) {
		case 0: // Validity Period
			rowObject.setValidityPeriod((Period)aValue);
			break;
		case 1: // Temporary Capacity 
			// Non-numeric or empty text throws NumberFormatException; the field limits input to
			// three characters.
			rowObject.setHourlyCapacity(Integer.parseInt((String)aValue));
			break;
		default: 
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}
}
