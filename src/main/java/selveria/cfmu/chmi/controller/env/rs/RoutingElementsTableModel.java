/*
 * Supplies the rows and columns of a Swing table that edits the elements of one routing sequence.
 * Rows are RoutingElement objects, but every column except the index reads and writes the element
 * held in the sequence's array at the position the row object has in the original content, so that
 * array and the content must stay in the same order. The column set is built once in the
 * constructor from static state: the flight plan processing value in force at that moment decides
 * which element types the type column offers. setCurrentSequence must be called before any cell of
 * columns 1 to 4 is read or written, since each of those cases dereferences the sequence.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.controller.env.common.TableModelHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.EnumDescriptionFormat;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import java.text.ParseException;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * This Class is the Table Model.
 *
 * It uses an additional field (sequence) to store the whole sequence in order to be used in the editor.
 * (this model is also used in the renderer but in this case sequence does not matter)...
 *
 */
public class RoutingElementsTableModel extends ChmiSortableTableModel<RoutingElement>
{
    private static final long serialVersionUID = -640423360888144016L;

    /**
     * Shared by every instance because it is static, defaulting to HS. It is only read while the
     * configurators are built, so its value when a model is constructed fixes that model's type
     * choices; changing it later affects only models constructed afterwards.
     */
    private static FlightPlanProcessing fpp = FlightPlanProcessing.HS;

    /**
     * Backing store for columns 1 to 4; stays null until setCurrentSequence is called, and
     * getValueAt or setValueAt on those columns would then throw a NullPointerException.
     */
    private RoutingSequence sequence;

    /**
     * Constructor with Table specified
     * @param ctrl the REFERENCE TABLECONTROLLER
     * @param table the table
     */
    public RoutingElementsTableModel(
            RsEditionControllerImpl ctrl, 
            EnvTable table)
    {
        // The configurators come from a static helper because they must be handed to the
        // superclass constructor before any instance field exists; ctrl is only passed on to the
        // element-id column.
        super(getConfigurators(ctrl),
              table);
    }

    private static TableColumnConfigurator<?>[] getConfigurators(
            RsEditionControllerImpl ctrl)
    {
        try 
        {
            // Declared here so each formatter can be assigned inline inside the array expression
            // and the same instance handed to the text field of that column's editor.
            ChmiMaskFormatter altitudeFormatterMax, altitudeFormatterMin;
            
            // Column positions 0 to 4 (index, low FL, upper FL, type, element) must match the case
            // labels in getValueAt and setValueAt; reordering one without the others would send
            // values to the wrong fields.
            return new TableColumnConfigurator[]{

                    /* 0 */ new TableColumnConfigurator("Index",
                                                        Integer.class,
                                                        new Comparator<Integer>() 
                                                        {
                                                            @Override
                                                            public int compare(
                                                                    Integer o1,
                                                                    Integer o2)
                                                            {
                                                                // Ascending natural order of the displayed index;
                                                                // column 0 values are always non-null because
                                                                // getValueAt builds them.
                                                                return o1
                                                                        .compareTo(o2);
                                                            }
                                                        },
                                                        null,
                                                        new DefaultCellEditor(
                                                                new JTextField()) 
                                                        {
                                                            private static final long serialVersionUID = -283821261716715652L;

                                                            /**
                                                             * Cell not editable.
                                                             */
                                                           @Override
                                                            public boolean isCellEditable(
                                                                    EventObject anEvent)
                                                            {
                                                                // The index is derived from the row position, so
                                                                // editing is refused here and setValueAt ignores
                                                                // column 0 as well.
                                                                return false;
                                                            }
                                                        },
                                                        null
                    ),

                    /* 1 */ (TableColumnConfigurator)new FormattedTextConfigurator(
                                                            "Low FL",
                                                            Altitude.class,
                                                            altitudeFormatterMin =              
                                                                                new ChmiStringValidationMaskFormatter("AAA",
                                                                                                                      new AltitudeFormat(true))
                                                                                {
                                                                                    private static final long serialVersionUID = 246538022530086219L;
                                                                                    @Override
                                                                                    public Object stringToValue(String value) throws ParseException{
                                                                                        // A value of exactly three spaces is the blank
                                                                                        // three-character mask, meaning the user cleared the
                                                                                        // field; returning null lets setValueAt remove the
                                                                                        // lower bound instead of failing a parse, while any
                                                                                        // other text goes to the AltitudeFormat and a
                                                                                        // ParseException propagates to the caller.
                                                                                        if (value.equals("   "))
                                                                                            return null;
                                                                                        else 
                                                                                            return this.getFormat().parseObject(value);
                                                                                    }
                                                                                },
                                                                        new CfmuDefaultEditor(
                                                                                new EnvFormattedTextField(altitudeFormatterMin) {
                                                                                    private static final long serialVersionUID = 8129981502248188796L;
                                                                                    // Returns true, matching the formatter above that
                                                                                    // turns a blank field into null, so a cleared lower
                                                                                    // altitude is accepted as a value for this column.
                                                                                    public boolean isAllowNullValue() {return true;}
                                                                                }
                                                                        )
                                                    ),
                     
                    /* 2 */ (TableColumnConfigurator)new FormattedTextConfigurator( 
                                                            "Upp FL",
                                                            Altitude.class,
                                                            altitudeFormatterMax =              
                                                                                new ChmiStringValidationMaskFormatter("AAA",
                                                                                                                      new AltitudeFormat(true))
                                                                                {
                                                                                    private static final long serialVersionUID = 1771104134256770061L;
                                                                                    @Override
                                                                                    public Object stringToValue(String value) throws ParseException{
                                                                                        // Same blank-to-null rule as the lower column, so
                                                                                        // clearing the upper field removes only the upper
                                                                                        // bound.
                                                                                        if (value.equals("   "))
                                                                                            return null;
                                                                                        else 
                                                                                            return this.getFormat().parseObject(value);
                                                                                    }
                                                                                },
                                                                        new CfmuDefaultEditor(
                                                                                new EnvFormattedTextField(altitudeFormatterMax) {
                                                                                    private static final long serialVersionUID = 4562845039023975613L;
                                                                                    // Returns true so the null produced for a blank
                                                                                    // upper field is accepted like the lower column's.
                                                                                    public boolean isAllowNullValue() {return true;}
                                                                                }
                                                                        )
                                                    ),

                    /* 3 */ new TableColumnConfigurator("Routing Element Type",
                                                        RestrictionRoutingElementTypeForUI.class,
                                                        new TableModelHelper.DefaultComparator(),
                                                        new TableModelHelper.DefaultRenderer(EnumDescriptionFormat.getInstance()),
                                                        new TableModelHelper.DefaultEditor(getRoutingElementTypesFromFpp(),
                                                                                           EnumDescriptionFormat.getInstance()),
                                                        null
                    ),
                    
                    /* 4 */ new RoutingElementColumnConfigurator("Routing Element Id (*)",
                                                                    ctrl,
                                                                    false
                    ),
            };
            
        }
        catch (ParseException e) 
        {
            // Any ParseException raised while building the columns is rethrown unchecked, so the
            // constructor fails instead of yielding a model without its configurators.
            throw new RuntimeException(e);
        }
        
    }

    /**
     * Column 0 is computed from the row's visible position; columns 1 to 4 ignore rowObject's own
     * fields and read the sequence array at rowObject's index in the original content. For
     * example, the third object of the original content reads sequence.getElements()[2], whatever
     * row it occupies after sorting.
     */
    @Override
    protected <F> F getValueAt(RoutingElement rowObject,
                               int column,
                               Class<F> columnClass)
    {
        switch (column)
        {
            // One is added to the position returned by the raw-equality lookup to give the
            // displayed index.
            case 0: return (F) new Integer(this.getVisibleRowIndexRawEquals(rowObject)+1);          
            case 1: 
                // An element with no vertical limits shows an empty low cell rather than failing
                // on a null range.
                if (sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits()!=null)
                    return (F) sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMin();
                else
                    return null;
            case 2:
                // Same null handling as the low column, returning the upper bound when a range
                // exists.
                if (sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits()!=null)
                    return (F) sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMax();
                else
                    return null;
            // The type is not stored on the row; the helper derives it from the element each time
            // the cell is read.
            case 3: return (F) RoutingElementHelper.getRoutingElementTypeFromElement(sequence.getElements()[this.getOriginalContent().indexOf(rowObject)]);
            // The whole element is the cell value, handed to the element-id column's configurator
            // for display and editing.
            case 4: return (F) sequence.getElements()[this.getOriginalContent().indexOf(rowObject)];
            // Only columns 0 to 4 exist; any other number is rejected with the column in the
            // message.
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Writes go into the sequence's element array, located the same way as in getValueAt; column 0
     * is read-only and its value is dropped.
     */
    @Override
    protected <F> void setValueAt(RoutingElement rowObject,
                                  F aValue,
                                  int column)
    {
        switch (column)
        {
            case 0: break ;
            case 1: 
            {
                // A range is created only when a non-null value arrives, so clearing the field of
                // an element that has no range leaves its limits null.
                if (sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits()==null && aValue!=null)
                    sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(new AltitudeRange());
                
                if (sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits()!=null) {
                    // A null value clears just the lower bound of an existing range.
                    sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().setMin((Altitude)aValue);
                    
                    // When both bounds end up null the range is removed entirely. For example, a
                    // range with lower FL100 and no upper bound, after the lower field is cleared,
                    // has both bounds null and the element's limits become null.
                    if(sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMin()==null 
                            && sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMax()==null)
                        sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(null);
                }
                
            } break ;
            
            case 2: 
            {
                // Mirrors the lower column: a range is created only for a non-null upper value.
                if (sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits()==null && aValue!=null)
                    sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(new AltitudeRange());
                
                if (sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits()!=null) {
                    // A null value clears just the upper bound of an existing range.
                    sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().setMax((Altitude)aValue);
                    
                    // As for the lower column, an element left with neither bound loses its range
                    // object.
                    if(sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMin()==null 
                            && sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].getVerticalLimits().getMax()==null)
                        sequence.getElements()[this.getOriginalContent().indexOf(rowObject)].setVerticalLimits(null);
                }
            } break ;
            
            case 3:
            {
                // The row's index in the original content doubles as its position in the sequence
                // array.
                int viewIndex = this.getOriginalContent().indexOf(rowObject);

                RoutingElement[] elements = sequence.getElements();
                
                // Only a change of type acts; picking the type the element already has keeps the
                // element and its data unchanged.
                if (RoutingElementHelper.getRoutingElementTypeFromElement(elements[viewIndex]) != (RestrictionRoutingElementTypeForUI)aValue){
                
                    // The element is replaced by the helper's empty element of the chosen type;
                    // nothing from the old element is copied across by this code.
                    elements[viewIndex]=(RoutingElementHelper.getEmptyRoutingElement((RestrictionRoutingElementTypeForUI)aValue));
                    sequence.setElements(elements);
                    // The array is written back and the table content reset to it, because the old
                    // row object is no longer in the array and later index lookups need the
                    // content to hold the new element at the same position.
                    setContent(elements);
                }
                break;
            }
            
            case 4:
            {    
                // Same position lookup as the type column.
                int viewIndex = this.getOriginalContent().indexOf(rowObject);
                RoutingElement[] elements = sequence.getElements();
                // The edited element replaces the one at this position; unlike the type column,
                // the content is not reset here.
                elements[viewIndex]=(RoutingElement)aValue;
                sequence.setElements(elements);
                
                break;
            }
            
            // Any column outside 0 to 4 is rejected.
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }
    
    // Static ------------------------------------------------------------------
    
    /**
     * 
     * @return the current flight plan processing used by the model
     */
    protected static FlightPlanProcessing getCurrentFlightPlanProcessing()
    {
        return fpp;
    }
    
    /**
     * 
     * @param fpp the current flight plan processing
     */
    protected static void setCurrentFlightPlanProcessing(FlightPlanProcessing fpp)
    {
        // Static, so the change applies to all instances, but only models constructed afterwards
        // see it in their type column choices.
        RoutingElementsTableModel.fpp = fpp;
    }
    
    /**
     * Retrieve possible values in terms of routing element type regardind the current flight plan processing.
     * @return the possible values.
     */
    private static RestrictionRoutingElementTypeForUI[] getRoutingElementTypesFromFpp()
    {
        // Chooses the type column's choices from the current flight plan processing: D or F offer
        // the three DCT segment types, T offers only terminal procedure, any other non-null value
        // offers all ten types, and null leaves the list null. For example, with F the editor
        // lists three entries.
        FlightPlanProcessing fpp = getCurrentFlightPlanProcessing();
        RestrictionRoutingElementTypeForUI[] elements = null;
        
        if (fpp!=null)
        {
            if (fpp==FlightPlanProcessing.D 
                    || fpp==FlightPlanProcessing.F)
            {
                elements = new RestrictionRoutingElementTypeForUI[]{RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT,
                                                                    RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD,
                                                                    RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT};
            }
            
            else if (fpp==FlightPlanProcessing.T)
            {
                elements = new RestrictionRoutingElementTypeForUI[]{RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE};
            }
            
            else
            {
                elements = new RestrictionRoutingElementTypeForUI[]{RestrictionRoutingElementTypeForUI.SIGNIFICANT_POINT,
                                                                    RestrictionRoutingElementTypeForUI.AIRSPACE,
                                                                    RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT,
                                                                    RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT,
                                                                    RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE,
                                                                    RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD,
                                                                    RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT,
                                                                    RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_PT,
                                                                    RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_PT,
                                                                    RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_AD};
            }
        }

        // Null when no flight plan processing is set; that null is passed unchanged to the type
        // column's editor.
        return elements;
    }
    
    /**
     * Method sets the current routing sequence
     * @param sequence the current routing sequence
     */
    protected void setCurrentSequence(RoutingSequence sequence)
    {
        // The array order of the given sequence must match the order of the table's original
        // content, because every cell lookup uses that shared index.
        this.sequence=sequence;
    }
    
    /**
     * Method gets the current routing sequence
     * @return the current routing sequence
     */
    protected RoutingSequence getCurrentSequence()
    {
        return this.sequence;
    }
}
