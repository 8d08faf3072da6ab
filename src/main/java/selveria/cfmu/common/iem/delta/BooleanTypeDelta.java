package selveria.cfmu.common.iem.delta;

/**
 * The difference between two boolean values.
 */
public class BooleanTypeDelta extends ValueTypeDelta<Boolean> {

    /**
     * Left and right are Boolean, so either may be null.
     */
    private static final long serialVersionUID = 1L;
}
