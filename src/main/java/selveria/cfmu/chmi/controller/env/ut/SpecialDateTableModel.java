package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.util.StringComparator;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Month;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.SpecialDateType;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

/**
 * The ChmiSortableTableModel for the special date table
 */
public class SpecialDateTableModel extends ChmiSortableTableModel<SpecialDate> {

	/** serialVersionUID */
	private static final long serialVersionUID = -2294305667160409279L;

	//*************************************************************************
	// Constructor
	//*************************************************************************

	/**
	 * the constructor
	 * 
	 * @param table the attached table
	 */
	protected SpecialDateTableModel(EnvTable table) {
		super(getConfigurators(), table);
	}
	
	
	//*************************************************************************
	// Other methods
	//*************************************************************************
	
	/**
     * Returns the value for the cell at <code>columnIndex</code> of
     * <code>rowObject</code>.
     *
     * @param   rowObject     the flavour object
     * @param   columnIndex  the column whose value is to be queried
     * @param visualizerClass the class for the visualiser
     * @return  the value Object at the specified rowObject and column.
     */
    protected <F> F getValueAt (SpecialDate rowObject, int columnIndex, Class<F> visualizerClass) {
        switch (columnIndex) {
	        case 0:
				// 9999 stands for "no year"
				return (rowObject.getYear() == 9999) ? (F) "" : (F) Integer.toString(rowObject
						.getYear());
	        case 1:
	            return (F) rowObject.getDayOfYear().getMonth();
	        case 2:
	        	return (F) Integer.valueOf(rowObject.getDayOfYear().getDayOfMonth());
	        case 3:
	        	return (F) rowObject.getType();
	        case 4:
	        	return (F) rowObject.getName();
	        default:
	            throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
        }
    }

    /**
     * Sets the value in the rowObject for the column cells.
     *
     * @param aValue   the new value;
     * @param rowObject the object to be edited
     * @param columnIndex  the column whose value is to be changed
     */
    protected <F> void setValueAt(SpecialDate rowObject, F aValue, int columnIndex) {
        switch (columnIndex) {
	        case 0:
	        	// An empty string stores 9999; text such as " 2024" is trimmed and parsed, while a
	        	// null value would throw here because it is cast and compared without a null
	        	// check.
	        	rowObject.setYear((! ((String) aValue).equals("")) ? Integer.parseInt(((String) aValue)
								.trim()) : 9999);
	            break;
	        case 1:
	            // Month and day are written into the existing DayOfYear object, not a new one, so
	            // edits change the row's date in place.
	            rowObject.getDayOfYear().setMonth((Month) aValue);
	            break;
	        case 2:
	            // The value comes from the day combo box, so it is always 1 to 31; the cell does
	            // not stop a day that does not exist in the chosen month, such as 31 with a 30-day
	            // month.
	            rowObject.getDayOfYear().setDayOfMonth((Integer) aValue);
	            break;
	        case 3:
	            rowObject.setType((SpecialDateType) aValue);
	            break;
	        case 4:
	        	rowObject.setName((String) aValue);
	            break;
	        default:
	            throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
        }
         return;
    }
    

//	*************************************************************************
	// ChmiSortableTableModel init methods
	//*************************************************************************

    /**
     * Creates the array of TableColumnConfigurators.
     *
     * @return an Array of TableColumnConfigurator
     */
	private static TableColumnConfigurator<?>[] getConfigurators() {
		// Column indexes 0 to 4 here must stay in step with both switch statements above.
		return new TableColumnConfigurator[] {
				
				/* Column: 0 Year */
				new TableColumnConfigurator<String>
					("Year",
					String.class,
					null,
					null,
					new EnvStringCellEditor(new EnvStdTextField(4, 0, false)),
					null),

				// Column: 1
				new DefaultEnumTableColumnConfigurator<Month>("Month", Month.class,
						DefaultEnumFormat.getInstance(), true),
						
				// Column: 2
				new TableColumnConfigurator<Integer>("Day",
					Integer.class,
					null,
					null,
					new DefaultCellEditor(getFullComboBox()),
					null),
					
				// Column: 3
				new DefaultEnumTableColumnConfigurator<SpecialDateType>("Type",
						SpecialDateType.class,
						DefaultEnumFormat.getInstance(), true),
						
				// Column: 4
				new TableColumnConfigurator<String>("Name",
						String.class,
						new StringComparator(),
						null, 
						new EnvStringCellEditor(new EnvStdTextField(40,
								2, false)),
						null) 
		};
	}
	
	/**
	 * getFullComboBox
	 *
	 * @return EnvComboBox
	 */
	private static EnvComboBox<Integer> getFullComboBox() {

		// Full combo box
		Integer days[] = new Integer[31];
		// Fills days with 1 to 31, so index 0 holds 1 and index 30 holds 31.
		for (int i = 0; i < 31; i++) {
			days[i] = Integer.valueOf(i + 1);
		}

		// A new combo box is made each time, so every model built has its own day editor.
		final EnvComboBox<Integer> cbox = new EnvComboBox<Integer>(new DefaultComboBoxModel(days));

		return cbox;
	}

}
