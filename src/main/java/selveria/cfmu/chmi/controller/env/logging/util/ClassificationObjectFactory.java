/*
 * Bridges typed classification property values and Swing filter widgets. createComponent picks an
 * input widget for each kind of value, getPredicate reads that widget back into a
 * LoggingPredicate, clearObjectValue empties it, and getStringValue formats a value as display
 * text. All four methods branch on the same instanceof chain, and getPredicate and
 * clearObjectValue cast the component to the type that createComponent chose for that kind, so a
 * widget must be passed back with the value it was created for.
 */
package selveria.cfmu.chmi.controller.env.logging.util;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyBooleanValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyDateTimeValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyEnumValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyIntValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyRawValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyRealValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyStringValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicate;
import selveria.cfmu.cua.domain.logging.LoggingPredicateBooleanValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateDateTimeValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateEnumValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateIntValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateRealValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateStringValue;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ClassificationObjectFactory {
    
            
    /**
     * The branch order matters only for subtypes, because the first matching instanceof wins. A
     * null value matches none of the branches and gets the fallback two-column text field.
     */
    public static JComponent createComponent(ClassificationPropertyValue value) {
    
           
            JComponent result=null;
             
                if (value instanceof ClassificationPropertyStringValue) {
                    JTextField textField =  new JTextField();
                    textField.setColumns(15);
                    result=textField;
                }
                else if (value instanceof ClassificationPropertyBooleanValue ) {
                    JCheckBox cBoxField=new JCheckBox();
                    result=cBoxField;
                }
                else if  (value instanceof ClassificationPropertyDateTimeValue) {
                    ChmiFormattedTextField textField;
                    EnvPeriodFormatter dateRangeFormatter;
                    try {
                        // The date-range field edits a Period as two timestamps joined by " to ".
                        // The placeholder '0' fills positions that have not been typed yet.
                        dateRangeFormatter = new EnvPeriodFormatter(new EnvPeriodFormat("yyyy/MM/dd HH:mm:ss", " to "));
                        dateRangeFormatter.setPlaceholderCharacter('0');
                    } catch (ParseException e) {
                        LoggerAccess.getLogger().log("Fatal Exception occured", e);
                        throw new RuntimeException(e);
                            }
         
                    textField = new ChmiFormattedTextField(dateRangeFormatter);
                    textField.setColumns(23);
                    // The range from EPOCH to ETERNITY is both the starting value and the value
                    // that reset() in clearObjectValue returns to, so a fresh or cleared field
                    // covers all time.
                    Period resetValue = new Period();
                    resetValue.setStart(DateHelper.EPOCH);
                    resetValue.setEnd(DateHelper.ETERNITY);
                    textField.setResetValue(resetValue);
                    textField.setValue(resetValue);
                       
                    result=textField;
                   
                }
 
                else if  (value instanceof ClassificationPropertyEnumValue) {
                    String[] allowedValues = ((ClassificationPropertyEnumValue)value).getAllowedValues();
                    // An enum with no allowed values gets no widget, and result stays null.
                    // getPredicate returns null for a null component, so such a property never
                    // filters.
                    if (allowedValues!=null && allowedValues.length!=0)  {
                        List<String> values=new ArrayList<>(Arrays.asList(allowedValues));
                        // "None" is placed first as the no-filter choice. getPredicate ignores it,
                        // and clearObjectValue selects it by index 0. For allowed values {"A","B"}
                        // the combo shows None, A, B.
                        values.add(0, "None");
                        JComboBox<Object> comboField=new JComboBox<Object>(values.toArray());
                    
                        result=comboField;
                    }
                }
                else if  (value instanceof ClassificationPropertyIntValue) {
                StdTextField textField =  new StdTextField(15,0,15,false);
                // Input is limited to the "DIGIT" character domain so that getPredicate can parse
                // the text as an int.
                textField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("DIGIT"));
                result=textField;
                 
                }
                else if  (value instanceof ClassificationPropertyRawValue) {
                    JTextField textField =  new JTextField();
                    textField.setColumns(15);
                    result=textField;
                }
                else if  (value instanceof ClassificationPropertyRealValue) {
                    
                    ChmiMaskFormatter numberFormatter = null;
                    try {
                       // The real-number field uses the mask "####.##" with '0' as placeholder, a
                       // parsing pattern fixed in code; a ParseException is treated as fatal, as
                       // for dates.
                       numberFormatter = new ChmiMaskFormatter("####.##", new DecimalFormat());
                        numberFormatter.setPlaceholder("0");
                    } catch (ParseException e) {
                        LoggerAccess.getLogger().log("Fatal Exception occured", e);
                        throw new RuntimeException(e);
                        }

                    ChmiFormattedTextField textField = new ChmiFormattedTextField(numberFormatter);
                    result=textField;
                }
                else {
                    // Unknown value kinds fall back to a narrow free-text field, which the final
                    // branch of getPredicate reads as a string.
                    JTextField textField =  new JTextField();
                    textField.setColumns(2);
                    result=textField;
                }
                
          
            return result;
    }
        
    
    /**
     * Returns null when the property has no name or value, when there is no component, or when the
     * widget holds nothing usable. Otherwise it returns a predicate named after the property and
     * carrying a value of the matching predicate type.
     */
    public static LoggingPredicate getPredicate(ClassificationProperty property, JComponent component) {
        

        
        LoggingPredicate predicate=null;
        
        if (property.getName()==null || property.getValue()==null  || component==null)
            {
            return null;
            }
        
        
        if (property.getValue() instanceof ClassificationPropertyStringValue) {
            JTextField textField =(JTextField)component;
            // Blank or whitespace-only text means no filter on this property. Otherwise the
            // trimmed text is used, so "  abc " filters on "abc".
            if (textField.getText()!=null && !textField.getText().trim().equals("")) {
                predicate=new LoggingPredicate();
                predicate.setName(property.getName());
                LoggingPredicateStringValue value=new LoggingPredicateStringValue();
                value.setValue(textField.getText().trim());
                predicate.setValue(value);
            }
         }
        else if (property.getValue() instanceof ClassificationPropertyBooleanValue ) {
            JCheckBox cBoxField = (JCheckBox)component;
            // A checkbox always yields a predicate, so an unchecked box filters on false rather
            // than being ignored.
            predicate=new LoggingPredicate();
            predicate.setName(property.getName());
            LoggingPredicateBooleanValue value=new LoggingPredicateBooleanValue();
            value.setValue(cBoxField.isSelected());
            predicate.setValue(value); 
        }
        else if  (property.getValue() instanceof ClassificationPropertyDateTimeValue) {
            ChmiFormattedTextField textField = (ChmiFormattedTextField) component;
            Period dateRange = (Period) textField.getValue();
            // Both ends of the range are required, and they become the predicate's min and max.
            if (dateRange!=null && dateRange.getStart()!=null && dateRange.getEnd()!=null) {
                predicate=new LoggingPredicate();
                predicate.setName(property.getName());
                LoggingPredicateDateTimeValue value=new LoggingPredicateDateTimeValue();
                value.setMin(dateRange.getStart());
                value.setMax(dateRange.getEnd());
                predicate.setValue(value); 
            }
        }
        else if  (property.getValue() instanceof ClassificationPropertyEnumValue) {
            JComboBox<?> comboField = (JComboBox<?>)component;
            Object selectedItem = comboField.getModel().getSelectedItem();
            // Only a String other than "None" filters. It is sent as a one-element array, so only
            // a single choice can be expressed.
            if (selectedItem!=null && selectedItem instanceof String && !((String)selectedItem).equals("None") ) {
                predicate=new LoggingPredicate();
                predicate.setName(property.getName());
                LoggingPredicateEnumValue value=new LoggingPredicateEnumValue();
                value.setValue(new String[] {(String)selectedItem});
                predicate.setValue(value);
            }
        }
        else if  (property.getValue() instanceof ClassificationPropertyIntValue) {
            StdTextField textField = (StdTextField)component;
            if (textField.getText()!=null && !"".equals(textField.getText().trim())) {
                try {
                    // The text is parsed as it stands. A value that passes the blank check but
                    // does not fit an int, such as 3000000000, throws NumberFormatException, which
                    // is logged and leaves the predicate null.
                    int intVal = Integer.parseInt(textField.getText());
                    predicate=new LoggingPredicate();
                    predicate.setName(property.getName());
                    LoggingPredicateIntValue value=new LoggingPredicateIntValue();
                    value.setValue(intVal);
                    predicate.setValue(value);
                } catch (NumberFormatException e) {
                    LoggerAccess.getLogger().log("Unexpected Exception", e);
                    }
                }
            }
        
        else if  (property.getValue() instanceof ClassificationPropertyRawValue) {
            JTextField textField = (JTextField)component;
                // Raw values are filtered exactly like plain strings, as trimmed text in a
                // LoggingPredicateStringValue.
                if (textField.getText()!=null && !textField.getText().trim().equals("")) {
                    predicate=new LoggingPredicate();
                    predicate.setName(property.getName());
                    LoggingPredicateStringValue value=new LoggingPredicateStringValue();
                    value.setValue(textField.getText().trim());
                    predicate.setValue(value);
                }
            }
        else if  (property.getValue() instanceof ClassificationPropertyRealValue) {
            ChmiFormattedTextField textField = (ChmiFormattedTextField) component;
            if (textField.getText()!=null && !"".equals(textField.getText().trim())) {
                try {
                    // Text that does not parse as a double is logged, and the result stays null,
                    // so a malformed number silently drops the filter instead of failing the
                    // search.
                    double dblVal = Double.parseDouble(textField.getText());
                    predicate=new LoggingPredicate();
                    predicate.setName(property.getName());
                    LoggingPredicateRealValue value=new LoggingPredicateRealValue();
                    value.setValue(dblVal);
                    predicate.setValue(value);
                } catch (NumberFormatException e) {
                    LoggerAccess.getLogger().log("Unexpected Exception", e);
                }
            }
        }
        else {
            // The fallback branch expects the JTextField that createComponent builds for unknown
            // kinds and treats its text as a string filter.
            JTextField textField =(JTextField)component;
            if (textField.getText()!=null && !textField.getText().trim().equals("")) {
                predicate=new LoggingPredicate();
                predicate.setName(property.getName());
                LoggingPredicateStringValue value=new LoggingPredicateStringValue();
                value.setValue(textField.getText().trim());
                predicate.setValue(value);
            }
        }    
            
    
            
            return predicate;

    }
    
    /**
     * Produces display text for each kind: booleans as "true"/"false", dates with the same
     * "yyyy/MM/dd HH:mm:ss" pattern as the date editor, ints and reals through Integer and Double,
     * so 12.5 gives "12.5". A null or unknown value gives "", while a string or enum value that is
     * itself null gives null.
     */
    public static String getStringValue(ClassificationPropertyValue value) {
        String result=null;
         
            if (value instanceof ClassificationPropertyStringValue) {
                result=  ((ClassificationPropertyStringValue)value).getValue();
            }
            else if (value instanceof ClassificationPropertyBooleanValue ) {
               result= Boolean.toString(((ClassificationPropertyBooleanValue)value).getValue());
            }
            else if  (value instanceof ClassificationPropertyDateTimeValue) {
                EnvDateTimeFormat formatter=new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");
               result=  formatter.format(((ClassificationPropertyDateTimeValue)value).getValue());
            }
            else if  (value instanceof ClassificationPropertyEnumValue) {
                result= ((ClassificationPropertyEnumValue)value).getValue();
            }
            else if  (value instanceof ClassificationPropertyIntValue) {
                result=  Integer.toString(((ClassificationPropertyIntValue )value).getValue());
            }
            else if  (value instanceof ClassificationPropertyRawValue) {
                // Raw values are shown through the value object's own toString, not through an
                // accessor as the other kinds are.
                result=((ClassificationPropertyRawValue)value).toString();
            }
            else if  (value instanceof ClassificationPropertyRealValue) {
                result=Double.toString(((ClassificationPropertyRealValue)value).getValue());
            }
            else {
                result="";
            }
            
            return result;
    }
    
    /**
     * Puts each widget back into its no-filter state, using the same casts as getPredicate.
     * Afterwards getPredicate returns null for text, int, raw and enum widgets, but a checkbox
     * still yields a false predicate.
     */
    public static void clearObjectValue(ClassificationPropertyValue value, JComponent component) {
        
            if (value instanceof ClassificationPropertyStringValue) {
                
               JTextField textField =(JTextField)component;
               textField.setText("");
            }
            else if (value instanceof ClassificationPropertyBooleanValue ) {
                JCheckBox cBoxField = (JCheckBox)component;
                cBoxField.setSelected(false);
            }
            else if  (value instanceof ClassificationPropertyDateTimeValue) {
                ChmiFormattedTextField textField = (ChmiFormattedTextField) component;
                // reset() pairs with the setResetValue call in createComponent, which sets the
                // range EPOCH to ETERNITY.
                textField.reset();
             
            }
            else if  (value instanceof ClassificationPropertyEnumValue) {
                JComboBox<?> comboField = (JComboBox<?>)component;
                // Index 0 is the "None" entry inserted by createComponent.
                comboField.setSelectedIndex(0);
            }
            else if  (value instanceof ClassificationPropertyIntValue) {
                StdTextField textField =  (StdTextField) component;
                textField.setText("");
             }
            else if  (value instanceof ClassificationPropertyRawValue) {
                JTextField textField = (JTextField)component;
                textField.setText("");
           }
            else if  (value instanceof ClassificationPropertyRealValue) {
                
                ChmiMaskFormatter numberFormatter = null;
                try {
                    numberFormatter = new ChmiMaskFormatter("####.##", new DecimalFormat());
                    numberFormatter.setPlaceholder("0");
                } catch (ParseException e) {
                    LoggerAccess.getLogger().log("Fatal Exception occured", e);
                    throw new RuntimeException(e);
                }

                ChmiFormattedTextField textField = (ChmiFormattedTextField) component;
                // Empty text makes getPredicate skip this property.
                textField.setText("");
       
            }
            else if (component instanceof JTextField) {
                JTextField textField =  (JTextField) component;
                textField.setText("");
            }  
            
    }
    
   

}
