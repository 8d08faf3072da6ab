package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of a country.
 */
public class CoUpdate extends UnitUpdate {

    /**
     * Country states come as CoStateUpdate, which adds nothing to name and note.
     */
    private static final long serialVersionUID = 1L;
}
