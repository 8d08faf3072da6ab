/*
 * Shows a date in a masked text field and, when asked, offers a "..." button that opens a month
 * calendar in a popup. getDate first commits the typed text, so it returns what was typed if that
 * is valid and otherwise the last valid date. showCalendar opens the popup at the month of the
 * shown date, or the current month when none is shown. fillMonth rebuilds the grid each time the
 * arrows change the shared Calendar, and a day button calls setDate and closes the popup.
 */
package selveria.cfmu.chmi.view.component;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.DateTime;

/**
 * Date field ("yyyy/MM/dd" by default, UTC) with, when asked, a button opening a month calendar to
 * pick the date from.
 */
public class EnvDatePicker extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Month arithmetic uses UTC so that day boundaries do not depend on the machine's default time
     * zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private final EnvFormattedTextField field;

    private final JButton button;

    /**
     * A picker with its calendar button.
     */
    public EnvDatePicker() {
        this(true);
    }

    /**
     * @param showButton true to show the calendar button
     */
    public EnvDatePicker(boolean showButton) {
        super(new BorderLayout());
        try {
            field = new EnvFormattedTextField(new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")));
        } catch (ParseException e) {
            // The pattern is constant, so a failure here is a setup error; it is rethrown
            // unchecked so the constructor needs no throws clause.
            throw new IllegalStateException(e);
        }
        field.setColumns(10);
        add(field, BorderLayout.CENTER);
        // The button is built even when it is not shown, because setEnabled always touches it.
        button = new JButton("...");
        button.setMargin(new java.awt.Insets(0, 2, 0, 2));
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showCalendar();
            }
        });
        if (showButton) {
            add(button, BorderLayout.EAST);
        }
    }

    /**
     * @return the text field of the date
     */
    public EnvFormattedTextField getTextField() {
        return field;
    }

    /**
     * Changes the date pattern of the field.
     *
     * @param format the format of the dates
     * @throws ParseException if the pattern cannot make a mask
     */
    public void setFormat(EnvDateTimeFormat format) throws ParseException {
        // The value is read before the formatter factory is swapped and set again afterwards, so
        // the same date is shown through the new pattern.
        Object value = field.getValue();
        field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new EnvDateTimeFormatter(format)));
        field.setValue(value);
    }

    /**
     * @param date the date shown, or null for none
     */
    public void setDate(Date date) {
        field.setValue(date == null ? null : toDateTime(date.getTime()));
    }

    /**
     * @return the date shown (the typed text when it is valid), or null
     */
    public DateTime getDate() {
        try {
            // If the text does not parse, the value stays at the last valid date.
            field.commitEdit();
        } catch (ParseException e) {
            // the text is not a date: the last valid one is kept
        }
        Object value = field.getValue();
        return value == null ? null : toDateTime(((Date) value).getTime());
    }

    /**
     * @return the time of the date shown, in milliseconds; 0 when there is none
     */
    public long getDateInMillis() {
        DateTime date = getDate();
        // 0 stands both for no date and for a date at the epoch.
        return date == null ? 0L : date.getTime();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        field.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    private static DateTime toDateTime(long time) {
        DateTime dateTime = new DateTime();
        dateTime.setTime(time);
        return dateTime;
    }

    private void showCalendar() {
        final JPopupMenu popup = new JPopupMenu();
        final Calendar month = Calendar.getInstance(UTC);
        DateTime current = getDate();
        if (current != null) {
            month.setTimeInMillis(current.getTime());
        }
        // Setting the 1st at midnight means DAY_OF_WEEK gives the weekday of the 1st, and every
        // cloned day date in fillMonth is 00:00 UTC. It also keeps add(MONTH) from clamping the
        // day: on 31 January, one month on would become the end of February.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        final JPanel panel = new JPanel(new BorderLayout());
        fillMonth(popup, panel, month);
        popup.add(panel);
        // The popup opens just below the left edge of the picker.
        popup.show(this, 0, getHeight());
    }

    private void fillMonth(final JPopupMenu popup, final JPanel panel, final Calendar month) {
        // The same panel is refilled on each arrow press, so the old header and grid are removed
        // first.
        panel.removeAll();
        JPanel header = new JPanel(new BorderLayout());
        JButton previous = new JButton("<");
        JButton next = new JButton(">");
        header.add(previous, BorderLayout.WEST);
        header.add(new JLabel(String.format("%1$tY/%1$tm", month), SwingConstants.CENTER), BorderLayout.CENTER);
        header.add(next, BorderLayout.EAST);
        previous.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // month is shared by both arrow listeners and the popup, so each press moves the
                // calendar that the next redraw uses.
                month.add(Calendar.MONTH, -1);
                fillMonth(popup, panel, month);
            }
        });
        next.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                month.add(Calendar.MONTH, 1);
                fillMonth(popup, panel, month);
            }
        });
        JPanel days = new JPanel(new GridLayout(0, 7));
        for (String name : new String[] { "Mo", "Tu", "We", "Th", "Fr", "Sa", "Su" }) {
            days.add(new JLabel(name, SwingConstants.CENTER));
        }
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; (d+5)%7 maps Monday to 0 and Sunday to 6.
        // For a month starting on a Wednesday (4), (4+5)%7=2 blank cells sit under Mo and Tu.
        int offset = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < offset; i++) {
            days.add(new JLabel());
        }
        // getActualMaximum gives 28 to 31 days, depending on the month and on leap years.
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            // Each button gets its own clone, so it keeps its day even after the arrows move
            // month.
            final Calendar date = (Calendar) month.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            JButton dayButton = new JButton(Integer.toString(day));
            dayButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            dayButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setDate(date.getTime());
                    popup.setVisible(false);
                }
            });
            days.add(dayButton);
        }
        panel.add(header, BorderLayout.NORTH);
        panel.add(days, BorderLayout.CENTER);
        // The grid can have five or six rows, so the layout is redone and the popup is resized to
        // fit.
        panel.revalidate();
        popup.pack();
    }
}
