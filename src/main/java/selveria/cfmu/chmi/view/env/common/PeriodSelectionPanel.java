package selveria.cfmu.chmi.view.env.common;

import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.view.component.EnvDatePicker;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.Period;

import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel displaying a start date and an end date in two text fields.
 * The user can input the start and end dates of a certain period. 
 */

public class PeriodSelectionPanel extends JPanel {
  private static final long serialVersionUID = -7511944488469689341L;
  
  private final EnvDatePicker startTf;
  private final EnvDatePicker endTf;

  /**
   * Constructor defining the layout of Panel Component containing:<br>
   * - start date<br>
   * - end date<br>
   * 
   */
  public PeriodSelectionPanel() {
    super( new FlowLayout( FlowLayout.CENTER, 5, 5));
    add( new JLabel( "Start Date:"));
    startTf = new EnvDatePicker();
    // The pattern is a fixed literal, so a ParseException cannot arise in practice; it is rethrown
    // unchecked only to satisfy the checked signature.
    try {
      startTf.setFormat( new EnvDateTimeFormat( "yyyy/MM/dd"));
    } catch (ParseException e) {
      //literal is well formed
      throw new RuntimeException();
    }
    add( startTf);
    
    add( new JLabel( "End Date:"));
    endTf = new EnvDatePicker();
    // Same fixed pattern as the start field, so both fields show dates in the same yyyy/MM/dd
    // form.
    try {
      endTf.setFormat( new EnvDateTimeFormat( "yyyy/MM/dd"));
    } catch (ParseException e) {
      //literal is well formed
      throw new RuntimeException();
    }
    add( endTf);
  } //end PeriodSelectionPanel Constructor header

  
  /**
   * Defines the values of the fields from the given period.
   * 
   * @param period the application period.
   */
  public void setPeriod( Period period) {
    // The period and both of its bounds must be non-null, or this throws a NullPointerException;
    // times are copied through their millisecond values.
    startTf.setDate( 
        ComplexModelObjectFactory.createDateTime( period.getStart().getTime()));
    
    endTf.setDate( 
        ComplexModelObjectFactory.createDateTime( period.getEnd().getTime()));    
  }
  
  /**
   * Returns a period defined by the chosen dates of the fields.
   * 
   * @return period the selected period.
   */
  public Period getPeriod() {
    // A new Period is built on every call from the current picker values, so later edits to the
    // fields do not change a period already returned.
    Period period = new Period();
    
    period.setStart( ComplexModelObjectFactory.createDateTime(
        startTf.getDateInMillis()));
    
    period.setEnd( ComplexModelObjectFactory.createDateTime(
        endTf.getDateInMillis()));
    
    return period;
  }
}
