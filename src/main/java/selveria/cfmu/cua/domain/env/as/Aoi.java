package selveria.cfmu.cua.domain.env.as;

/**
 * An area of interest (AOI).
 */
public class Aoi extends ElementaryAirspace {

    /**
     * Adds no fields; only its class sets it apart from other elementary airspaces.
     */
    private static final long serialVersionUID = 1L;
}
