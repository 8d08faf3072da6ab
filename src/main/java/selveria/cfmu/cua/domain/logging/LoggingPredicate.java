package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A condition of a logging query on the property of the given name.
 */
public class LoggingPredicate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _name;
    /**
     * The subclass decides the kind of condition: exact value, inclusive range, allowed values or
     * wildcard text.
     */
    private LoggingPredicateValue _value;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public LoggingPredicateValue getValue() {
        return _value;
    }

    public void setValue(final LoggingPredicateValue value) {
        _value = value;
    }
}
