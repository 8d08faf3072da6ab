/*
 * Shows logging events in a sortable table whose columns are the given property names. Every
 * column is a String column, and each cell shows the event's property whose name matches the
 * column heading, converted to text. Writes back through the model are ignored, so the table never
 * changes the events.
 */
package selveria.cfmu.chmi.controller.env.logging.model;

import selveria.cfmu.chmi.controller.env.logging.util.ClassificationObjectFactory;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.LoggingEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class EventListTableModel extends ChmiSortableTableModel<LoggingEvent> {

    
    private static final long serialVersionUID = -2840216572070079424L;


    /**
     * The column setup is built by a static method because it must exist before the superclass
     * constructor runs.
     */
    public EventListTableModel(JTable aTable,  List<String> info) {
        super(getTableConfigurator(info), aTable );
        }
    
    /**
     * 
     * Retrieve table column configurator array.
     * @param info the column names
     * 
     * @return the table column configurator array.
     */
    public static TableColumnConfigurator<?>[] getTableConfigurator(List<String> info) {
        // Adds one String column of the standard width per name, in list order, so duplicate names
        // give duplicate columns.
        List<TableColumnConfigurator<?>> configurator = new ArrayList<>();
        for (String column : info) {
            configurator.add(new DefaultTableColumnConfigurator(column, String.class, null,true,COLUMN_SIZE));
        }

        
        // toArray fills the presized array, which keeps the TableColumnConfigurator element type
        // in place of Object[].
        TableColumnConfigurator<?>[] tableColumnConfigurator = new TableColumnConfigurator[configurator.size()];
        tableColumnConfigurator = configurator.toArray(tableColumnConfigurator);
        return tableColumnConfigurator;
    }
    
    @Override
    protected <F> F getValueAt(LoggingEvent rowObject, int column, Class<F> columnClass) {
        // Cells are matched by column heading, not by position in the property list, and the first
        // property with that name wins.
        String columnName = this.getColumnName(column);
        

        for (ClassificationProperty property : rowObject.getProperties())
            {
            if (property.getName().equals(columnName)) {
                // The value is turned into text by the same factory that the filter widgets use,
                // so dates and numbers look the same in both places.
                Object returnValue = ClassificationObjectFactory.getStringValue(property.getValue());
                return columnClass.cast(returnValue);
                }
            }
  
        // Events that lack the property show an empty cell. The cast works because every column
        // was configured as String.
        return columnClass.cast("");
    }

    /**
     * Edits are dropped, so a cell edit never reaches the event.
     */
    @Override
    protected <F> void setValueAt(LoggingEvent rowObject, F aValue, int column) {
        // ignore
    }
    
    /** Define a standard column size. */
    public static final int COLUMN_SIZE = 70;
    

}
