/*
 * Defines string keys for aircraft type fields; each constant's value equals its own name, for
 * example WTC holds "WTC".
 */
package selveria.cfmu.chmi.controller.env.ac;

public class AcFieldNames {
    public static final String NOTE = "NOTE";
    public static final String WTC = "WTC";
    public static final String PAX = "PAX";
    public static final String MAX_TOW = "MAX_TOW";
    public static final String ID = "ID";
    public static final String CLASSIFICATION = "CLASSIFICATION";
    public static final String CARGO = "CARGO";
    public static final String IATA_IDS = "IATA_IDS";
    public static final String MANUFACTURER = "MANUFACTURER";
    public static final String PERFORMANCES = "PERFORMANCES";

    /**
     * Keys for individual performance values, each prefixed with PERFORMANCES_.
     */
    public static final String PERFORMANCES_MAX_FL = "PERFORMANCES_MAX_FL";
    public static final String PERFORMANCES_OPT_FL = "PERFORMANCES_OPT_FL";
    public static final String PERFORMANCES_ENDURANCE = "PERFORMANCES_ENDURANCE";
    public static final String PERFORMANCES_LOW_MASS = "PERFORMANCES_LOW_MASS";
    public static final String PERFORMANCES_NOMINAL_MASS = "PERFORMANCES_NOMINAL_MASS";
    public static final String PERFORMANCES_HIGH_MASS = "PERFORMANCES_HIGH_MASS";
}
