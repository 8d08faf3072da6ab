package selveria.cfmu.chmi.model.map;

/**
 * Listener of the state changes of the map component (ready, no longer ready).
 */
public interface MapStateListener {

    /**
     * @param event the change: type 1 when the map is ready, 4 when it is no longer ready
     */
    void stateChanged(MapStateEvent event);
}
