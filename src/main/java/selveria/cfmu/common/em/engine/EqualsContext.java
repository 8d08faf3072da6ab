package selveria.cfmu.common.em.engine;

/**
 * Context of one deep comparison: the pairs of objects already being compared, which count as
 * equal when met again (so cyclic graphs end).
 */
public class EqualsContext extends EngineContext {

    /**
     * @param modelType the exchange model the comparison is made for
     */
    public EqualsContext(final ExchangeModelType modelType) {
        // ArrayTypeEngine makes a fresh one per duplicate check, apart from the caller's
        // comparison.
        super(modelType);
    }
}
