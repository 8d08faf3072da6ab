package selveria.cfmu.common.iem.delta;

/**
 * The difference between two strings.
 */
public class StringTypeDelta extends ValueTypeDelta<String> {

    /**
     * Left and right are strings; either may be null.
     */
    private static final long serialVersionUID = 1L;
}
