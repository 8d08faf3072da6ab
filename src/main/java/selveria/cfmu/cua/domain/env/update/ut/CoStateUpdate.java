package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one country state: its name and note only.
 */
public class CoStateUpdate extends UnitStateUpdate {

    /**
     * Extends UnitStateUpdate directly, so there are no country, address or delegation fields.
     */
    private static final long serialVersionUID = 1L;
}
