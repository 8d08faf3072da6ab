package selveria.cfmu.cua.domain.env.rt;

/**
 * A polar track structure route (PTS).
 */
public class PtsRoute extends EnRoute {

    /**
     * Adds no fields; EnRoute.discriminator tells it apart by its class alone.
     */
    private static final long serialVersionUID = 1L;
}
