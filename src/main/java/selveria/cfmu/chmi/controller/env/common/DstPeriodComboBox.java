package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.util.PeriodHelper;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Combo box for selecting a DST period: an editable default period or one of the predefined Summer and Winter
 * periods.
 */
public class DstPeriodComboBox extends EnvComboBox<Period>
{

    /**
     * SVUID.
     */
    private static final long serialVersionUID = -8084357312410827136L;

    private static final String SUMMER_LABEL = "SUMMER";

    private static final String WINTER_LABEL = "WINTER";

    public static Period DEFAULT;

    public static Period SUMMER;

    public static Period WINTER;

    static {
        // DEFAULT is built once at class load from the current time as a zero-length period whose
        // start and end are the same instant.
        Date date = new Date();
        DEFAULT = PeriodHelper.createPeriod(date, date);

        // Create the standard Summer and Winter periods where Summer starts at the beginning of
        // Light Saving season and Winter starts at the end of Light Saving season

        // Summer
        SUMMER = PeriodHelper.createPeriod(DateHelper.START_DAY_LIGHT_SAVING_SEASON,
                DateHelper.END_DAY_LIGHT_SAVING_SEASON);

        // Winter
        WINTER = PeriodHelper.createPeriod(DateHelper.END_DAY_LIGHT_SAVING_SEASON,
                DateHelper.START_DAY_LIGHT_SAVING_SEASON);
    }

    public DstPeriodComboBox(final EnvPeriodFormatter formatter) {
        this(formatter, DEFAULT);
    }

    public DstPeriodComboBox(final EnvPeriodFormatter formatter, final Period defaultPeriod) {
        // Position 0 is always the default period and 1 and 2 are Summer and Winter;
        // setDefaultPeriod depends on this order.
        super(new Period[] { defaultPeriod, SUMMER, WINTER });

        DstPeriodComboBoxEditor editor = new DstPeriodComboBoxEditor(formatter);
        setEditor(editor);
        setRenderer(new ListCellRenderer<Period>() {

            private JLabel label = new JLabel();

            @Override
            public Component getListCellRendererComponent(final JList<? extends Period> list, final Period value,
                    final int index, final boolean isSelected, final boolean cellHasFocus) {
                label.setText(getRenderedValue(formatter, value));
                return label;
            }

        });

        addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent event) {
                // Editing is allowed only while the default period is selected, because Summer and
                // Winter are fixed and the selection can also change through the list.
                setEditable(!(event.getItem().equals(SUMMER) || event.getItem().equals(WINTER)));
            }
        });

        // The component needs to be editable by default so that the component bind is operated on
        // corresponding editors.
        // A change of editor impacts the binded formatter and value so this change is done prior to
        // any change of the selected item.
        setEditable(true);

        // Selecting goes through the overriding setSelectedItem below, which sets editability for
        // the chosen item first.
        setSelectedItem(defaultPeriod);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComboBox#setSelectedItem(java.lang.Object)
     */
    @Override
    public void setSelectedItem(final Object anObject) {
        // editable when neither Summer nor Winter predefined periods is selected
        setEditable(!(anObject.equals(SUMMER) || anObject.equals(WINTER)));
        // Editability is set before the selection changes because switching editability changes
        // the editor that the formatter and value are bound to.
        super.setSelectedItem(anObject);
    }

    /**
     * Sets the default period of this combo box. The default period is the current value of the editable zone and
     * corresponds to the first element of the list.
     * 
     * @param period
     *            the default period of this combo box.
     */
    public void setDefaultPeriod(final Period period) {
        // Null, Summer and Winter are ignored so the list keeps exactly one editable entry ahead
        // of the two fixed periods.
        if (period == null || period.equals(SUMMER) || period.equals(WINTER)) {
            return;
        }

        @SuppressWarnings("unchecked")
        DefaultComboBoxModel<Period> model = (DefaultComboBoxModel<Period>) getModel();
        // The new period is inserted before the old one is removed, so the list never drops to two
        // entries; removing index 1 drops the old default.
        model.insertElementAt(period, 0);
        model.removeElementAt(1);
    }

    public void commitEdit() {
        try {
            // A read-only combo box has no value being typed, so there is nothing to commit.
            if (isEditable()) {
                ((JFormattedTextField) getEditor().getEditorComponent()).commitEdit();
            }
        } catch (ParseException e) {
            // A parse failure is logged and the last valid value stays in place.
            LoggerAccess.getLogger().log(e);
        }
    }

    protected static String getRenderedValue(final EnvPeriodFormatter formatter, final Object value) {
        if (value == null) {
            return "";
        }

        // The fixed periods are shown by label, not by their dates.
        if (value.equals(SUMMER)) {
            return SUMMER_LABEL;
        } else if (value.equals(WINTER)) {
            return WINTER_LABEL;
        }

        try {
            return formatter.valueToString(value);
        } catch (ParseException e) {
            LoggerAccess.getLogger().log(e);
            // If formatting fails, the cell shows empty text and the error is logged.
            return "";
        }
    }

}
