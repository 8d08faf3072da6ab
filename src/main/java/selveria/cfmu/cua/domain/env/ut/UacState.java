package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind UAC during one period.
 */
public class UacState extends ReducedUnitState<Uac> {

    /**
     * Fixed so that serialized forms stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
}
