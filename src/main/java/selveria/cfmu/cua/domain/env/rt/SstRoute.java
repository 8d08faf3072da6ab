package selveria.cfmu.cua.domain.env.rt;

/**
 * A supersonic track route (SST).
 */
public class SstRoute extends EnRoute {

    /**
     * Adds no fields; only its class sets it apart from other EnRoutes.
     */
    private static final long serialVersionUID = 1L;
}
