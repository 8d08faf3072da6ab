package selveria.cfmu.cua.domain.env.update;

/**
 * Update of a boolean field in a live update.
 */
public class BooleanUpdate extends ValueUpdate<Boolean> {

    /**
     * The value is a Boolean, so the new value can be true, false or null.
     */
    private static final long serialVersionUID = 1L;
}
