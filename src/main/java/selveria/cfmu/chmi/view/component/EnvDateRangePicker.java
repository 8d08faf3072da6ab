package selveria.cfmu.chmi.view.component;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

/**
 * Two date pickers, the start and the end of a period.
 */
public class EnvDateRangePicker extends JPanel {

    private static final long serialVersionUID = 1L;

    private final EnvDatePicker start;

    private final EnvDatePicker end;

    /**
     * @param showButtons true to show the calendar buttons
     */
    public EnvDateRangePicker(boolean showButtons) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        start = new EnvDatePicker(showButtons);
        end = new EnvDatePicker(showButtons);
        add(start);
        add(new JLabel("->"));
        add(end);
    }

    /**
     * @param period the period shown, or null for none
     */
    public void setPeriod(Period period) {
        // A null period clears both fields.
        start.setDate(period == null ? null : period.getStart());
        end.setDate(period == null ? null : period.getEnd());
    }

    /**
     * @return the period shown, or null when a date is missing
     */
    public Period getPeriod() {
        // Each getDate commits its typed text, or keeps its last valid date.
        DateTime from = start.getDate();
        DateTime to = end.getDate();
        // One missing date is enough to give no period. The order of the two dates is not checked.
        if (from == null || to == null) {
            return null;
        }
        Period period = new Period();
        period.setStart(from);
        period.setEnd(to);
        return period;
    }
}
