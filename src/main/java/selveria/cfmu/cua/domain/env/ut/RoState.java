package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind RO during one period.
 */
public class RoState extends ReducedUnitState<Ro> {

    /**
     * Fixed so that serialized forms stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
}
