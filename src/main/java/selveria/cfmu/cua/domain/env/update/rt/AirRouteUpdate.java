package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of an air route.
 */
public class AirRouteUpdate extends EnRouteUpdate {

    /**
     * This extends EnRouteUpdate and inherits icaoId, so test for this type before the parent.
     */
    private static final long serialVersionUID = 1L;
}
