package selveria.cfmu.cua.domain.env.rt;

/**
 * An air route (AR).
 */
public class AirRoute extends EnRoute {

    /**
     * Adds no state of its own over EnRoute.
     */
    private static final long serialVersionUID = 1L;
}
