package selveria.cfmu.common.em.engine;

/**
 * The exchange model a model operation (copy, equals, delta, validation) is run for.
 */
public enum ExchangeModelType {
    /** The interface exchange model shared by the client and the server. */
    IEM
}
