package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.cua.domain.Period;

/** What the user chose in the route expansion dialog: the period, and daily or weekly rows. */
public class ExpansionTaskParameters {

    /**
     * Null until a period is set, and null means no period was chosen.
     */
    private Period _timeFrame;

    /**
     * Defaults to false, so rows are weekly unless daily is set.
     */
    private boolean _expandAsDaily;

    /**
     * @return the period of the expansion, null when none was chosen
     */
    public Period getTimeFrame() {
        return _timeFrame;
    }

    /**
     * @param timeFrame the period of the expansion
     */
    public void setTimeFrame(Period timeFrame) {
        _timeFrame = timeFrame;
    }

    /**
     * @return true for one row a day, false for weekly rows
     */
    public boolean getExpandAsDaily() {
        return _expandAsDaily;
    }

    /**
     * @param expandAsDaily true for one row a day, false for weekly rows
     */
    public void setExpandAsDaily(boolean expandAsDaily) {
        _expandAsDaily = expandAsDaily;
    }
}
