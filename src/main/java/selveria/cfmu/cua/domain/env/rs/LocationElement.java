package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A location of a condition or of a routing.
 */
public abstract class LocationElement extends AbstractModelObject {

    /**
     * No state of its own; the subclasses add the fields.
     */
    private static final long serialVersionUID = 1L;
}
