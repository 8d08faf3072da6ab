package selveria.cfmu.chmi.view.component;

/**
 * Which kind of aerodrome identifier is typed: ICAO (0) or IATA (1).
 */
public class IcaoIataOptionModel {

    /** The ICAO choice. */
    public static final int ICAO = 0;

    /** The IATA choice. */
    public static final int IATA = 1;

    /**
     * Starts at ICAO, so a new model reads 0 before any call to setSelected.
     */
    private int selected = ICAO;

    /**
     * @return ICAO (0) or IATA (1)
     */
    public Integer getSelected() {
        return Integer.valueOf(selected);
    }

    /**
     * @param selected ICAO (0) or IATA (1)
     */
    public void setSelected(int selected) {
        // Any int is stored as given; only 0 counts as ICAO in isIcaoSelected.
        this.selected = selected;
    }

    /**
     * @return true when ICAO is chosen
     */
    public boolean isIcaoSelected() {
        return selected == ICAO;
    }
}
