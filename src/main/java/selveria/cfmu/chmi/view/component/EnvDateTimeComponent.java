package selveria.cfmu.chmi.view.component;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JPanel;

import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.DateTime;

/**
 * Date and time field ("yyyy/MM/dd HH:mm", UTC).
 */
public class EnvDateTimeComponent extends JPanel {

    private static final long serialVersionUID = 1L;

    private final EnvFormattedTextField field;

    /**
     * An empty field.
     */
    public EnvDateTimeComponent() {
        super(new BorderLayout());
        try {
            // The pattern is a constant, so a ParseException is rethrown unchecked and the final
            // field is always assigned.
            field = new EnvFormattedTextField(new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd HH:mm")));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        // Sixteen columns: the length of "yyyy/MM/dd HH:mm".
        field.setColumns(16);
        add(field, BorderLayout.CENTER);
    }

    /**
     * @param listener told when Enter is pressed in the field
     */
    public void addActionListener(ActionListener listener) {
        field.addActionListener(listener);
    }

    /**
     * @param dateTime the date and time shown, or null for none
     */
    public void setDateTime(DateTime dateTime) {
        field.setValue(dateTime);
    }

    /**
     * @return the date and time typed (when valid) or last valid, or null
     */
    public DateTime getDateTime() {
        try {
            // Typed text is committed first. Text that does not parse leaves the last valid value
            // in place.
            field.commitEdit();
        } catch (ParseException e) {
            // the text is not a date: the last valid one is kept
        }
        Object value = field.getValue();
        if (value == null) {
            return null;
        }
        // A new DateTime with the same milliseconds, whatever Date type the formatter gave.
        DateTime dateTime = new DateTime();
        dateTime.setTime(((Date) value).getTime());
        return dateTime;
    }
}
