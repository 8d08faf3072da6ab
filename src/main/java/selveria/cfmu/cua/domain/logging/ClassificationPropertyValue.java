package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The typed value of a classification property (a property of a logging event, or the type of a
 * property in a classification, where the value itself is not set).
 */
public abstract class ClassificationPropertyValue extends AbstractModelObject {

    /**
     * Subclasses declare their own serial versions; this one covers only the base.
     */
    private static final long serialVersionUID = 1L;
}
