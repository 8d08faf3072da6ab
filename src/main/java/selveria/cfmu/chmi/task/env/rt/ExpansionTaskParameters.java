package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.cua.domain.Period;

/** What the user chose in the route expansion dialog: the period, and daily or weekly rows. */
public class ExpansionTaskParameters {

    private Period timeFrame;

    private boolean expandAsDaily;

    /**
     * @return the period of the expansion, null when none was chosen
     */
    public Period getTimeFrame() {
        return timeFrame;
    }

    /**
     * @param timeFrame the period of the expansion
     */
    public void setTimeFrame(Period timeFrame) {
        this.timeFrame = timeFrame;
    }

    /**
     * @return true for one row a day, false for weekly rows
     */
    public boolean getExpandAsDaily() {
        return expandAsDaily;
    }

    /**
     * @param expandAsDaily true for one row a day, false for weekly rows
     */
    public void setExpandAsDaily(boolean expandAsDaily) {
        this.expandAsDaily = expandAsDaily;
    }
}
