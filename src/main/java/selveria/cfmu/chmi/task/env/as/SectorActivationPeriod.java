package selveria.cfmu.chmi.task.env.as;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

/**
 * One row of the sector configuration activation table of an AUA or cluster: an activation
 * period and the id of the sector configuration it activates.
 */
public class SectorActivationPeriod extends AbstractModelObject {

    /**
     * Keep this value unchanged so that serialized rows still read back.
     */
    private static final long serialVersionUID = 1L;

    private ConstrainedWeeklyDayPeriod _period;
    private String _configuration;

    /**
     * For the copies made by the model engine.
     */
    private SectorActivationPeriod() {
    }

    /**
     * @param period the activation period
     * @param configuration the id of the activated sector configuration
     */
    public SectorActivationPeriod(final ConstrainedWeeklyDayPeriod period, final String configuration) {
        _period = period;
        _configuration = configuration;
    }

    public ConstrainedWeeklyDayPeriod getPeriod() {
        return _period;
    }

    public String getConfiguration() {
        return _configuration;
    }

    /**
     * This sets the value getConfiguration returns. The period has no setter and stays as
     * constructed.
     */
    public void setConfigurationId(final String configuration) {
        _configuration = configuration;
    }
}
