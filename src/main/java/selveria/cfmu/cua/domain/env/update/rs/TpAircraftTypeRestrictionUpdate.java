package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of a terminal procedure aircraft type restriction.
 */
public class TpAircraftTypeRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * It adds no fields; the class alone marks this restriction kind.
     */
    private static final long serialVersionUID = 1L;
}
