package selveria.cfmu.chmi.view;

import java.awt.Component;
import java.text.Format;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List (and combo box) cell renderer showing the value through a format; null is shown empty.
 */
public class FormatListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Format format;

    /**
     * @param format the format of the items
     */
    public FormatListCellRenderer(Format format) {
        this.format = format;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Passing the formatted string to super keeps the default colours and border. A combo box
        // shows this text while its model keeps the value, and null (such as no selection) is
        // shown empty.
        return super.getListCellRendererComponent(list, value == null ? "" : format.format(value), index,
                isSelected, cellHasFocus);
    }
}
