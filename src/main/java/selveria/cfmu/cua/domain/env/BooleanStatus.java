/*
 * Carries the outcome of an operation as a plain bean: a success flag and a free-text description
 * that are set independently, with the flag false and the description null until set.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The outcome of an operation: whether it succeeded, with a description.
 */
public class BooleanStatus extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private boolean _status;
    private String _description;

    public boolean getStatus() {
        return _status;
    }

    public void setStatus(final boolean status) {
        _status = status;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(final String description) {
        _description = description;
    }

    /**
     * The cast works only if the inherited copy returns an object of this same runtime class;
     * otherwise it throws ClassCastException.
     */
    @Override
    public BooleanStatus copy() {
        return (BooleanStatus) super.copy();
    }
}
