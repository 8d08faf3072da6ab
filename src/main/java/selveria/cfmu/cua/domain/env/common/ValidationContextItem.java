package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * One step of the path to the validated element an error is about: a property name and, for an
 * array, the rank of the element.
 */
public class ValidationContextItem extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _propertyName;
    /**
     * Defaults to 0, so a non-array step and the first array element have the same rank.
     */
    private int _rank;

    public String getPropertyName() {
        return _propertyName;
    }

    public void setPropertyName(final String propertyName) {
        _propertyName = propertyName;
    }

    public int getRank() {
        return _rank;
    }

    public void setRank(final int rank) {
        _rank = rank;
    }

    @Override
    public ValidationContextItem copy() {
        return (ValidationContextItem) super.copy();
    }
}
