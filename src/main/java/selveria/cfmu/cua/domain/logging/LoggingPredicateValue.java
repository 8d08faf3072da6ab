package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The typed condition of a logging predicate.
 */
public abstract class LoggingPredicateValue extends AbstractModelObject {

    /**
     * Fixed serial version; each subclass declares its own.
     */
    private static final long serialVersionUID = 1L;
}
