package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of a PTS route.
 */
public class PtsRouteUpdate extends EnRouteUpdate {

    /**
     * Adds no fields to EnRouteUpdate, so the class alone marks the PTS kind.
     */
    private static final long serialVersionUID = 1L;
}
