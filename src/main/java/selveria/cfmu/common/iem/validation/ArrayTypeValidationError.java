package selveria.cfmu.common.iem.validation;

/**
 * The errors of an array: a size or null-element message, and the errors of the elements by index
 * (null where an element is valid).
 */
public class ArrayTypeValidationError extends TypeValidationError {

    private static final long serialVersionUID = 1L;

    /**
     * Concerns the array as a whole; problems with single elements go in the element errors
     * instead.
     */
    private String _message;
    /**
     * A null array means no element has an error.
     */
    private TypeValidationError[] _elementErrors;

    public String getMessage() {
        return _message;
    }

    public void setMessage(final String message) {
        _message = message;
    }

    public TypeValidationError[] getElementErrors() {
        return _elementErrors;
    }

    public void setElementErrors(final TypeValidationError[] elementErrors) {
        _elementErrors = elementErrors;
    }
}
