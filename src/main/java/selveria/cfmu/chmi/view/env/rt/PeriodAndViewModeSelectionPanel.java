/*
 * Lets the user pick a date range and a daily-or-weekly view mode. Two date pickers with a
 * date-only format exchange Period objects through setPeriod and getPeriod. The option panel is
 * exposed so callers can read or set the mode themselves.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.view.component.BinaryOptionPanel;
import selveria.cfmu.chmi.view.component.EnvDatePicker;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.Period;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PeriodAndViewModeSelectionPanel  extends JPanel {
    
    private static final long serialVersionUID = -4321304982298483740L;

    private final EnvDatePicker startTf;
    private final EnvDatePicker  endTf;
    private final BinaryOptionPanel viewAsDailyPeriodsOptionPanel;


    public PeriodAndViewModeSelectionPanel()  {
        
        super(new BorderLayout());
        
        JPanel dialogPanel = new JPanel();
        dialogPanel.setLayout(new BoxLayout(dialogPanel, BoxLayout.Y_AXIS));
        
        
        JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        timePanel.add(new JLabel("Start Date:"));
        startTf = new EnvDatePicker();
        
        // Both pickers show dates as year/month/day with no time part. A ParseException from
        // setFormat is turned into an unchecked exception, so the constructor need not declare it.
        try {
            startTf.setFormat(new EnvDateTimeFormat("yyyy/MM/dd"));
        } catch (ParseException e) {
           throw new RuntimeException();
        }
        timePanel.add(startTf);
        
        
        timePanel.add(new JLabel("End Date:"));
                        
        endTf= new EnvDatePicker();
        
        try {
            endTf.setFormat(new EnvDateTimeFormat("yyyy/MM/dd"));
        } catch (ParseException e) {
           throw new RuntimeException();
        }
        timePanel.add(endTf);

        dialogPanel.add(timePanel);
        
        // The first option is daily periods, the second weekly.
        viewAsDailyPeriodsOptionPanel = new BinaryOptionPanel("Daily periods", "Weekly periods");
        dialogPanel.add(viewAsDailyPeriodsOptionPanel);
           
    
        add(dialogPanel, BorderLayout.CENTER);
    }

 
    /**
     * Needs a period with non-null start and end, because getTime() is called on both. Each is
     * rebuilt as a DateTime through ComplexModelObjectFactory before it is given to its picker.
     */
    public void setPeriod(Period period) {
        
        startTf.setDate(ComplexModelObjectFactory.createDateTime(period.getStart().getTime()));
        endTf.setDate(ComplexModelObjectFactory.createDateTime(period.getEnd().getTime()));
    }
    
    
    /**
     * Returns a new Period on each call, built from the millisecond values the two pickers hold at
     * that moment.
     */
    public Period getPeriod() {
        
        Period period = new Period();
        period.setStart(ComplexModelObjectFactory.createDateTime(startTf.getDateInMillis()));
        period.setEnd(ComplexModelObjectFactory.createDateTime(endTf.getDateInMillis()));
        
        return period;
        
    }


    public BinaryOptionPanel getViewAsDailyPeriodsOptionPanel() {
        return viewAsDailyPeriodsOptionPanel;
    }
}
