package selveria.cfmu.cua.domain.env.update;

/**
 * Update of an array of strings field in a live update.
 */
public class StringArrayUpdate extends ValueUpdate<String[]> {

    /**
     * The array replaces the old one whole; a zero-length array differs from null, which clears
     * the field.
     */
    private static final long serialVersionUID = 1L;
}
