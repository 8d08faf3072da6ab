/*
 * Lets the user pick a recurring day of the year from two combo boxes, day 1 to 31 and month, and
 * reads or writes it as a DayOfYear. Both combos share one action listener that sends a
 * ChangeEvent to every listener added through addChangeListener, kept in the panel's inherited
 * listenerList. Because setSelectedItem fires action events, setDayOfYear also notifies those
 * listeners.
 */
package selveria.cfmu.chmi.controller.env.common;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import selveria.cfmu.cua.domain.DayOfYear;
import selveria.cfmu.cua.domain.Month;

/**
 * Chooses a day of the year (repeated every year): a day of the month and a month. The change
 * listeners are told of every choice.
 */
public class DayOfYearPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JComboBox<Integer> dayCombo = new JComboBox<Integer>();

    private final JComboBox<Month> monthCombo = new JComboBox<Month>(Month.values());

    public DayOfYearPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        // Every month gets the same 31 choices; the panel does not limit the day by the month.
        for (int day = 1; day <= 31; day++) {
            dayCombo.addItem(day);
        }
        add(dayCombo);
        add(monthCombo);
        ActionListener listener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fireStateChanged();
            }
        };
        dayCombo.addActionListener(listener);
        monthCombo.addActionListener(listener);
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    private void fireStateChanged() {
        // One event, with this panel as its source, is shared by all listeners.
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
            listener.stateChanged(event);
        }
    }

    /**
     * @return the chosen day of the year
     */
    public DayOfYear getDayOfYear() {
        DayOfYear day = new DayOfYear();
        day.setMonth((Month) monthCombo.getSelectedItem());
        day.setDayOfMonth((Integer) dayCombo.getSelectedItem());
        return day;
    }

    /**
     * @param day the day to show; null shows the first of January
     */
    public void setDayOfYear(DayOfYear day) {
        monthCombo.setSelectedItem(day == null || day.getMonth() == null ? Month.JANUARY : day.getMonth());
        // The literal 1 autoboxes to an Integer, which equals the combo's first item, so it can be
        // selected.
        dayCombo.setSelectedItem(day == null || day.isDayOfMonthNull() ? 1 : day.getDayOfMonth());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // JPanel.setEnabled does not reach its children, so each combo is switched explicitly.
        super.setEnabled(enabled);
        dayCombo.setEnabled(enabled);
        monthCombo.setEnabled(enabled);
    }
}
