package selveria.cfmu.chmi.model.map;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

/**
 * The map view of the map application: the windows that plot on it check that it is started and
 * follow its state.
 */
public interface MapComponent {

    /**
     * @return true once the map is ready to plot
     */
    boolean isStarted();

    /**
     * Listeners learn when the map becomes ready (type 1) or stops being ready (type 4); isStarted
     * gives the current state.
     */
    void addStateListener(MapStateListener listener);

    void removeStateListener(MapStateListener listener);

    /**
     * Moves the map to a time.
     *
     * @param time the time shown
     * @param period the period the shown objects are valid in
     */
    void setTime(DateTime time, Period period);
}
