package selveria.cfmu.cua.domain.env.update;

/**
 * Update of an integer field in a live update. An update whose value was never set (null) means
 * that the field was cleared.
 */
public class IntUpdate extends ValueUpdate<Integer> {

    /**
     * A non-null update holding null clears the field, distinct from a null IntUpdate, which
     * leaves it unchanged.
     */
    private static final long serialVersionUID = 1L;
}
