package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.IfpsErrorRejectionMode;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;

/**
 * The ChmiSortableTableModel for the IFPS error group table
 */
public class IfpsErrorGroupTableModel extends ChmiSortableTableModel<IfpsErrorGroup> {

	/** serialVersionUID */
	private static final long serialVersionUID = -1295572736141341833L;

	//*************************************************************************
	// Constructor
	//*************************************************************************

	/**
	 * the constructor
	 * 
	 * @param table the attached table
	 */
	protected IfpsErrorGroupTableModel(EnvTable table) {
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
    protected <F> F getValueAt (IfpsErrorGroup rowObject, int columnIndex, Class<F> visualizerClass) {
        F value = null;

        switch (columnIndex) {
	        case 0:
	        	// The integer group number is shown as text because column 0 is configured with
	        	// String.class and a string text-field editor.
	        	value = (F) ((Integer) rowObject.getIfpsErrorGroup()).toString();
	            break;
	        case 1:
	            // Column 1 returns the enum itself; the enum column configurator formats it for
	            // display.
	            value = (F) rowObject.getRejectionMode();
	            break;
	        default:
	            throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
        }
        return value;
    }

    /**
     * Sets the value in the rowObject for the column cells.
     *
     * @param aValue   the new value;
     * @param rowObject the object to be edited
     * @param columnIndex  the column whose value is to be changed
     */
    protected <F> void setValueAt(IfpsErrorGroup rowObject, F aValue, int columnIndex) {
        switch (columnIndex) {
	        case 0:
	        	// An empty or blank entry stores 1 rather than failing; other text goes to
	        	// Integer.parseInt after trimming, which throws NumberFormatException for
	        	// non-digits, such as "1a".
	        	rowObject.setIfpsErrorGroup((aValue != null && !((String) aValue).trim().equals(""))
	            	? Integer.parseInt(((String) aValue).trim()) : 1);
	            break;
	        case 1:
	            rowObject.setRejectionMode((IfpsErrorRejectionMode) aValue);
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
		// The order of configurators must match the column indexes in getValueAt and setValueAt; a
		// reorder here without changing both switches would mix up the columns.
		return new TableColumnConfigurator[] {
				
				/* Column: 0 IFPS Error Group */
				new TableColumnConfigurator<String>
					("IFPS Error Group",
					String.class,
					null,
					null,
					new EnvStringCellEditor(new EnvStdTextField(3, 0, false)),
					null),

				// COlumn: 1 Rejection Mode
				new DefaultEnumTableColumnConfigurator<IfpsErrorRejectionMode>("Rejection Mode", 
						IfpsErrorRejectionMode.class,
						DefaultEnumFormat.getInstance(), true)
		};
	}
}
