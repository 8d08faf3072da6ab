package selveria.cfmu.common.em.engine;

/**
 * Context of one deep copy: the copy made of each object met (its visited details), so that an
 * object met twice is copied once and shared parts stay shared in the copy.
 */
public class CopyContext extends EngineContext {

    /**
     * @param modelType the exchange model the copy is made for
     */
    public CopyContext(final ExchangeModelType modelType) {
        // Use one context per copy; a reused context would hand back copies from an earlier one.
        super(modelType);
    }
}
