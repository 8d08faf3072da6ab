package selveria.cfmu.common.em.engine;

/**
 * Context of one validation: the validation context and role it is made for, and the errors found
 * for each object already validated.
 */
public class ValidateContext extends EngineContext {

    /**
     * This selects, in AttributeEngine, which attributes are validated, their contextual presence
     * rules and their contextual type engines.
     */
    private final ValidationContext _validationContext;
    private final String _role;

    /**
     * @param modelType the exchange model the validation is made for
     * @param validationContext the context selecting the presence rules and type engines
     * @param role the role in which the top object is validated
     */
    public ValidateContext(final ExchangeModelType modelType, final ValidationContext validationContext, final String role) {
        super(modelType);
        _validationContext = validationContext;
        _role = role;
    }

    public ValidationContext getValidationContext() {
        return _validationContext;
    }

    public String getRole() {
        return _role;
    }
}
