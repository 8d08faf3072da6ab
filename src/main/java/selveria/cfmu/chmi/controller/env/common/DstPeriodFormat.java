package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.format.EnvPeriodFormat;

/**
 * Period format for DST periods, which does not require the end date to be after the start date.
 */
public class DstPeriodFormat extends EnvPeriodFormat
{

    /**
     * SVUID.
     */
    private static final long serialVersionUID = 4701229229944386733L;

    /**
     * Creates the default DST period format. The DST period format allows entering any period, the second period date
     * may precede the first one.
     */
    public DstPeriodFormat() {
        super();
        // The end date may come before the start date, for example in the Winter period of
        // DstPeriodComboBox.
        setCheckEndAfterStart(false);
    }

    public DstPeriodFormat(final String dateFormat, final String separator) {
        super(dateFormat, separator);
        setCheckEndAfterStart(false);
    }

    public DstPeriodFormat(final String dateFormat) {
        super(dateFormat);
        setCheckEndAfterStart(false);
    }

}
