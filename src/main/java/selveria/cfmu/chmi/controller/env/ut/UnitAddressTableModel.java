/*
 * Backs a four-column table of UnitAddress rows: address type, usage, applicability period and
 * process messages. The base sortable model calls getValueAt and setValueAt with a column index
 * that matches the position of the configurator built in getConfigurators. getProcessMessages is
 * the single rule for which ProcessMessages values go with each AddressUsage. It is used both when
 * a usage edit has to correct the stored process-messages value and by ProcessMessagesEditor,
 * which narrows the combo box to that rule each time a cell is edited.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AddressType;
import selveria.cfmu.cua.domain.env.AddressUsage;
import selveria.cfmu.cua.domain.env.ProcessMessages;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;

import java.awt.Component;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

/**
 * Table model for Unit addresses
 *
 */
public class UnitAddressTableModel extends ChmiSortableTableModel<UnitAddress>
{
	private static final long serialVersionUID = -7019130485444907662L;

	/**
	 * The configurators are built before the super constructor runs, which is why getConfigurators
	 * is static.
	 */
	protected UnitAddressTableModel(EnvTable table)
    {
        super(getConfigurators(), table);
    }

    @Override
    protected <F> F getValueAt(UnitAddress rowObject, int column, Class<F> columnClass)
    {
        // Column indices follow the order of the configurator array: 0 address type, 1 usage, 2
        // applicability, 3 process messages; any other index throws.
        switch (column)
        {            
            case 0 : return (F) rowObject.getAddressType();
            case 1 : return (F) rowObject.getUsage();
            case 2 : return (F) rowObject.getApplicability();
            case 3 : return (F) rowObject.getProcessMessages();                
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }        
    }

    @Override
    protected <F> void setValueAt(UnitAddress rowObject, F aValue, int column)
    {
        switch (column)
        {            
            case 0 : rowObject.setAddressType((AddressType) aValue);
            	break;
            // For example, a row at CCAMS with OUT moved to DPI gets NONE, because OUT is not in
            // [NONE, IN]; a row at DPI with IN moved to APR keeps IN. get(0) never fails, since
            // every list from getProcessMessages has at least one element.
            case 1 : {
            	rowObject.setUsage((AddressUsage) aValue);
            	// in order to maintain the possible value of ProcessMessages for each usage, 
            	// we must reset the value when the usage is changed
            	// we set the correct value to the first possible value for the new usage
            	if (!getProcessMessages(rowObject.getUsage()).contains(rowObject.getProcessMessages()))
            		rowObject.setProcessMessages((ProcessMessages) getProcessMessages(rowObject.getUsage()).get(0));
            } break;
            case 2: rowObject.setApplicability((Period) aValue);
            	break;
            case 3: rowObject.setProcessMessages((ProcessMessages) aValue);
            	break;
            
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }        
    }

    
    /**
     * The array order fixes the column indices used by getValueAt and setValueAt, so reordering it
     * means changing both switches. The last column takes ProcessMessagesEditor instead of a free
     * choice over all ProcessMessages values.
     */
    private static TableColumnConfigurator<?>[] getConfigurators()
    {
        try
        {
            return new TableColumnConfigurator[] {
                new DefaultEnumTableColumnConfigurator("Address Type", AddressType.class, DefaultEnumFormat.getInstance(), true),
                new DefaultEnumTableColumnConfigurator("Usage", AddressUsage.class, DefaultEnumFormat.getInstance(), true),
                new FormattedTextConfigurator("Start -> End (Date / Time)", Period.class, 
                		new EnvPeriodFormatter (new EnvPeriodFormat())),
                new DefaultEnumTableColumnConfigurator("Process Messages", ProcessMessages.class, DefaultEnumFormat.getInstance(), true,
                		new ProcessMessagesEditor())                
            };
        }
        catch(ParseException e)
        {
            // The checked ParseException is rethrown unchecked, so a failure here surfaces when
            // the table model is constructed.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Combo-box editor whose choices depend on the usage of the row being edited.
     */
    private static class ProcessMessagesEditor extends CfmuDefaultEditor
    {		
		private static final long serialVersionUID = 1L;

		public ProcessMessagesEditor() 
    	{
			 // Only a placeholder component is passed here; the real list model is replaced on
			 // every edit.
			 super(new JComboBox());
			 // the combo box model is set for each row in getTableCellEditorComponent
    		JComboBox<?> comboBox = (JComboBox<?>)getComponent();
    		comboBox.setEditable(false);
    		// The renderer formats each enum value with the same DefaultEnumFormat used by the
    		// table columns, and shows a null entry as an empty string rather than as "null".
    		comboBox.setRenderer(
    				// defaultCellRenderer
    					new DefaultListCellRenderer() 
    					{
							private static final long serialVersionUID = 6175069079246591744L;

							@Override
							public Component getListCellRendererComponent(JList<?> list, 
									Object value, int index, 
									boolean isSelected, boolean cellHasFocus) 
    							{
    								String txt = (value == null) ? "" : DefaultEnumFormat.getInstance().format(value);
    								return super.getListCellRendererComponent(list, txt, index, isSelected, cellHasFocus);
    							}
    					}
    					);
    	}
    	
    	/**
    	 * Reads the usage of the UnitAddress at this row in the model's visible content and
    	 * rebuilds the combo model from getProcessMessages before handing over to the default
    	 * editor. For a CCAMS row the list offers IN, OUT and BOTH; for a GENL row it offers only
    	 * NONE.
    	 */
    	@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) 
    	{
    		AddressUsage addressUsage = ((UnitAddress) ((ChmiSortableTableModel)table.getModel()).getVisibleContent().get(row)).getUsage();
    		JComboBox<ProcessMessages> comboBox = (JComboBox<ProcessMessages>)getComponent();
    		comboBox.setModel(new DefaultComboBoxModel<ProcessMessages>(
    				// build the new model
    				getProcessMessages(addressUsage).toArray(new ProcessMessages[0])
    				));
    		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    	}
		
    }

    /**
     * Give, for a given usage, the possible Process Messages values
     * @param usage the address usage
     * @return the possible values
     */
	private static List<ProcessMessages> getProcessMessages(AddressUsage usage)
    {
    	// Switching on a null usage throws NullPointerException. Any usage not listed, such as
    	// CASA or IFPS, falls to the default and allows only OUT. The returned lists are
    	// fixed-size views and must not be added to.
    	switch(usage)
    	{
    		case GENL : return Arrays.asList(new ProcessMessages[]{ProcessMessages.NONE});
    		case APR :
    		case FSA :
    		case DPI : return Arrays.asList(new ProcessMessages[]{ProcessMessages.NONE, ProcessMessages.IN});            
    		case CCAMS : return Arrays.asList(new ProcessMessages[]{ProcessMessages.IN, ProcessMessages.OUT, ProcessMessages.BOTH});
    		default: return Arrays.asList(new ProcessMessages[]{ProcessMessages.OUT});
    	}
    }

}
