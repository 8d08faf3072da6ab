package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A node of a restriction condition tree.
 */
public abstract class Condition extends AbstractModelObject {

    /**
     * Declares no state; each subclass, including GroupCondition, carries its own.
     */
    private static final long serialVersionUID = 1L;
}
