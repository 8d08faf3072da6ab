package selveria.cfmu.chmi.util;

/**
 * Something that says whether it is enabled.
 */
public interface Enableable {

    /**
     * @return true when enabled
     */
    boolean isEnabled();
}
