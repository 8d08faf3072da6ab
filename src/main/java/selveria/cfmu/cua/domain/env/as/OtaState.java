package selveria.cfmu.cua.domain.env.as;

/**
 * The state of an OTA.
 */
public class OtaState extends PirState {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
