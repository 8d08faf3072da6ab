package selveria.cfmu.cua.domain.env.ut;

/**
 * A country; its states are CoStates.
 */
public class Co extends Unit {

    /**
     * Extends Unit directly, so NonCoUnit.discriminator cannot be given a country.
     */
    private static final long serialVersionUID = 1L;
}
