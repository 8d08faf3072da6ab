package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The path to the element of an ENV object that a validation error is about.
 */
public class ValidationContext extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the array is stored and returned as the same instance.
     */
    private ValidationContextItem[] _items;

    public ValidationContextItem[] getItems() {
        return _items;
    }

    public void setItems(final ValidationContextItem[] items) {
        _items = items;
    }

    @Override
    public ValidationContext copy() {
        return (ValidationContext) super.copy();
    }
}
