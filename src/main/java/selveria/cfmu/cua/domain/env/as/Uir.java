package selveria.cfmu.cua.domain.env.as;

/**
 * An upper flight information region (UIR).
 */
public class Uir extends Ir {

    /**
     * Serialization compatibility depends on this value; keep it unchanged across edits.
     */
    private static final long serialVersionUID = 1L;
}
