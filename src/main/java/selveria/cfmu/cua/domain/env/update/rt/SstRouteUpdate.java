package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of an SST route.
 */
public class SstRouteUpdate extends EnRouteUpdate {

    /**
     * Adds no fields to EnRouteUpdate, so the class alone marks the SST kind.
     */
    private static final long serialVersionUID = 1L;
}
