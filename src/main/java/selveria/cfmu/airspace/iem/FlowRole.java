package selveria.cfmu.airspace.iem;

/**
 * The role of a flow in a traffic volume: included, excluded, exempted or included and exempted.
 */
public enum FlowRole {
    /**
     * Used as the values of a TrafficVolumeHeader flow map, one role for each flow header key.
     */
    EM,
    EX,
    IE,
    IN
}
