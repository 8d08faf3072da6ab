package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A node of a dependent applicability condition tree.
 */
public abstract class DACondition extends AbstractModelObject {

    /**
     * No state of its own; the subclasses carry each condition's data.
     */
    private static final long serialVersionUID = 1L;
}
