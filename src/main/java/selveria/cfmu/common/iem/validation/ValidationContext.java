package selveria.cfmu.common.iem.validation;

/**
 * A named validation context of the exchange model: attribute engines may use another presence
 * rule or another type engine in a given context.
 */
public final class ValidationContext implements selveria.cfmu.common.em.engine.ValidationContext {

    private static final long serialVersionUID = 1L;

    /** The context in which the plain rules of the model apply. */
    public static final ValidationContext DEFAULT = new ValidationContext("DEFAULT");

    private final String _name;

    /**
     * @param name the name of the context
     */
    public ValidationContext(final String name) {
        // The name must not be null, because equals and hashCode call methods on it.
        _name = name;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal by name: a new ValidationContext("DEFAULT") matches DEFAULT as a map key.
        return o instanceof ValidationContext && _name.equals(((ValidationContext) o)._name);
    }

    @Override
    public int hashCode() {
        // Hashes by name to stay consistent with equals.
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
