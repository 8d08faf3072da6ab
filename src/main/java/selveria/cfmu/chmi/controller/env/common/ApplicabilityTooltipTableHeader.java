package selveria.cfmu.chmi.controller.env.common;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Header of an applicability table that explains its column headers in tool tips. In numeric
 * mode the days are typed as digits, and the tool tip of the days column says so.
 */
public class ApplicabilityTooltipTableHeader extends JTableHeader {

    private static final long serialVersionUID = 1L;

    private static final Map<String, String> TOOLTIPS = new HashMap<String, String>();

    static {
        TOOLTIPS.put("H-1", "Day before a holiday");
        TOOLTIPS.put("H0", "Holiday");
        TOOLTIPS.put("H+1", "Day after a holiday");
        TOOLTIPS.put("BFR", "Busy Friday");
        TOOLTIPS.put("Excl", "Excluding the special days");
        TOOLTIPS.put("MON", "Monday");
        TOOLTIPS.put("TUE", "Tuesday");
        TOOLTIPS.put("WED", "Wednesday");
        TOOLTIPS.put("THU", "Thursday");
        TOOLTIPS.put("FRI", "Friday");
        TOOLTIPS.put("SAT", "Saturday");
        TOOLTIPS.put("SUN", "Sunday");
    }

    private boolean numeric = false;

    /**
     * @param model the column model of the table
     */
    public ApplicabilityTooltipTableHeader(TableColumnModel model) {
        super(model);
        // A non-null tool tip text registers the header with the ToolTipManager; without it,
        // getToolTipText(MouseEvent) would never be asked.
        setToolTipText("");
    }

    /**
     * @param numeric true when the days are typed as digits
     */
    public void setMode(boolean numeric) {
        this.numeric = numeric;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        int column = columnAtPoint(event.getPoint());
        // columnAtPoint gives -1 when the point is in no column.
        if (column < 0) {
            return null;
        }
        String header = String.valueOf(getColumnModel().getColumn(column).getHeaderValue());
        // startsWith is used, so a header of "Days" followed by more text gets the numeric tip
        // too.
        if (numeric && header.startsWith("Days")) {
            return "Days of the week, 1 (Monday) to 7 (Sunday), '-' for none";
        }
        // A header with no entry in the map is shown as its own tip.
        return TOOLTIPS.containsKey(header) ? TOOLTIPS.get(header) : header;
    }
}
