package selveria.cfmu.cua.domain.env.as;

/**
 * An area of operation (AOP).
 */
public class Aop extends ElementaryAirspace {

    /**
     * Adds no fields; only its class sets it apart from other elementary airspaces.
     */
    private static final long serialVersionUID = 1L;
}
