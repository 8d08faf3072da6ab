package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Base of the single-value updates of a live update ({@code StringUpdate}, {@code BooleanUpdate},
 * {@code EnvObjectRefArrayUpdate}, ...). A null update in its owner means "unchanged"; a non-null
 * update means the field is set to {@link #getValue()}, which may itself be null when the field was
 * cleared.
 *
 * @param <T> the type of the value, an array type for the array updates
 */
public abstract class ValueUpdate<T> extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed, with no copy; for the array updates, a later change to the caller's array
     * shows up in this update.
     */
    private T _value;

    /**
     * Returns the new value of the field, null when the field was cleared.
     *
     * @return the new value
     */
    public T getValue() {
        return _value;
    }

    /**
     * Sets the new value of the field.
     *
     * @param value the new value, null to clear the field
     */
    public void setValue(T value) {
        // No check on the value; any value, null included, is accepted as given.
        _value = value;
    }
}
