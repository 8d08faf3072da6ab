package selveria.cfmu.cua.domain.env.update;

/**
 * Update of a string field in a live update.
 */
public class StringUpdate extends ValueUpdate<String> {

    /**
     * An update holding null clears the string; a null StringUpdate leaves it unchanged.
     */
    private static final long serialVersionUID = 1L;
}
