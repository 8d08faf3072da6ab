package selveria.cfmu.common.em.engine;

/**
 * Context of one delta: the delta found for each pair of objects already compared.
 */
public class DeltaContext extends EngineContext {

    /**
     * @param modelType the exchange model the delta is made for
     */
    public DeltaContext(final ExchangeModelType modelType) {
        // Use a fresh context per delta, as stored results persist.
        super(modelType);
    }
}
