package selveria.cfmu.cua.domain.env.as;

/**
 * An oceanic transition area (OTA).
 */
public class Ota extends Ir {

    /**
     * Keep this value fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
}
