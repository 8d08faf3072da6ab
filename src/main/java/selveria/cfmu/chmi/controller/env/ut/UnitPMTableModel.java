/*
 * Backs a six-column table of UnitPM rows (unit parents and members): referenced unit, start date,
 * end date, substitution type, usage and sequence number. getConfigurators builds one column
 * configurator per index, and getValueAt and setValueAt must follow that same order. The unit
 * reference column is edited through an EnvObjectRefEditor wired to the edition controller and the
 * table id, so that column is never written by setValueAt. The usage column is limited to
 * allowedUsages, and the sequence number is handled as text.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvDateTimeTableColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumSelectiveEditor;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.AddressUsage;
import selveria.cfmu.cua.domain.env.SubstitutionType;
import selveria.cfmu.cua.domain.env.ut.UnitPM;

import java.text.ParseException;

/**
 * Table model for unit parents and members
 *
 */
public class UnitPMTableModel extends ChmiSortableTableModel<UnitPM> 
{

	private static final long serialVersionUID = 6967203621727155580L;

	/**
	 * ctrl and tableId are only passed to the unit reference editor; the model keeps no reference
	 * to them.
	 */
	protected UnitPMTableModel(EnvTable table, UtEditionControllerImpl ctrl, String tableId)
    {
        super(getConfigurators(ctrl, tableId, table), table);        
    }
    
    /**
     * The usage editor offers only these ten values instead of every AddressUsage. The field is
     * static, so it is already set when any instance builds its configurators.
     */
    private static AddressUsage[] allowedUsages = new AddressUsage[]{
        AddressUsage.APR, 
        AddressUsage.CASA, 
        AddressUsage.CCAMS, 
        AddressUsage.DPI, 
        AddressUsage.FPLO, 
        AddressUsage.FSA, 
        AddressUsage.FUM,
        AddressUsage.GENL, 
        AddressUsage.IFPS, 
        AddressUsage.RPL
    };
    
    @Override
    protected <F> F getValueAt(UnitPM rowObject, int column, Class<F> columnClass)
    {
        // Columns 1 and 2 read the two ends of a single applicability period, so editing either
        // one changes that shared period object.
        switch (column)
        {            
            case 0 : return (F) rowObject.getUnitId();
            case 1 : return (F) rowObject.getApplicability().getStart();
            case 2 : return (F) rowObject.getApplicability().getEnd();
            case 3 : return (F) rowObject.getSubstType();
            case 4 : return (F) rowObject.getUsage();
            // The sequence number is shown as text to match the String column class, e.g. 3
            // becomes "3".
            case 5 : return (F) (new Integer(rowObject.getSequenceNo())).toString();
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }        
    }

    @Override
    protected <F> void setValueAt(UnitPM rowObject, F aValue, int column)
    {
        switch (column)
        {            
            // Edits to the unit id column are ignored here.
            case 0 : break; // the unit id is not set through the model
            case 1 : rowObject.getApplicability().setStart((DateTime) aValue);
            		break;
            case 2 : rowObject.getApplicability().setEnd((DateTime) aValue);
            		break;
            case 3 : rowObject.setSubstType((SubstitutionType) aValue);
            		break;
            case 4 : rowObject.setUsage((AddressUsage) aValue);
            		break;
            // A null or blank entry stores 1, and "  7 " stores 7 after trimming. Non-numeric text
            // makes Integer.parseInt throw NumberFormatException.
            case 5 : rowObject.setSequenceNo(aValue != null && !((String) aValue).trim().equals("") ? 
                    Integer.parseInt(((String) aValue).trim()) : 1); 
            		break;
            		
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }        
    }
    
    /**
     * build the list of configurators for this table Model
     * @param ctrl the edition controller
     * @param tableId the table id
     * @param table the table
     * @return the array of configurators
     */
    private static TableColumnConfigurator<?>[] getConfigurators(UtEditionControllerImpl ctrl, String tableId, EnvTable table)
    {
        try
        {
            // The order of the array fixes the column indices used by both switches. The
            // controller is cast to EnvObjectRefEditorInterface, so a controller without that
            // interface fails with ClassCastException when the model is built.
            return new TableColumnConfigurator[] {
                // ANU Id
                new EnvObjectRefColumnConfigurator("ANU Id(*)", 
                		new EnvObjectRefEditor(
                				(EnvObjectRefEditorInterface) ctrl, tableId, ctrl.getBaseContext().append(EnvContext.AutoComplete), 
                				EnvObjectType.UNIT, table) {

									private static final long serialVersionUID = -4241977235921876376L;

									// Lets the shared reference editor find the unit reference
									// inside a UnitPM row.
									@Override
									protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element)
										{
											return ((UnitPM) element).getUnitId();
										}
                		}
                		),
                // Start Date
                new EnvDateTimeTableColumnConfigurator("Start Date", 
                		new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd"))),
                // End Date
                new EnvDateTimeTableColumnConfigurator("End Date",
                		new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd"))),
                 // Subst Type
                new DefaultEnumTableColumnConfigurator("Subst. Type", SubstitutionType.class, DefaultEnumFormat.getInstance(), true),
                // Usage
                new DefaultEnumTableColumnConfigurator("Usage", AddressUsage.class, DefaultEnumFormat.getInstance(), true, 
                		new DefaultEnumSelectiveEditor(allowedUsages, DefaultEnumFormat.getInstance())),
                new TableColumnConfigurator("Seq. No.", String.class, null, null, new EnvStringCellEditor(new EnvStdTextField(2,0,false)), null )               
            };
        }
        catch(ParseException e)
        {
            // The checked ParseException is rethrown unchecked, so it surfaces at model
            // construction.
            throw new RuntimeException(e);
        }  
    }

}
