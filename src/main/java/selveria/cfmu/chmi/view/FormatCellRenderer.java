package selveria.cfmu.chmi.view;

import java.text.Format;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer showing the value through a format; null is shown empty.
 */
public class FormatCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Format format;

    /**
     * @param format the format of the cell values
     */
    public FormatCellRenderer(Format format) {
        this.format = format;
    }

    @Override
    protected void setValue(Object value) {
        // Overriding setValue keeps the selection colours and borders of DefaultTableCellRenderer.
        // The format must not be null once a non-null value is shown.
        setText(value == null ? "" : format.format(value));
    }
}
