package selveria.cfmu.common.iem.validation;

import java.io.Serializable;

/**
 * The errors of one attribute: a presence or version error message, and/or the errors of its value.
 */
public class AttributeValidationError implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Message of a mandatory attribute without value. */
    public static final String MISSING = "missing";
    /** Message of a forbidden attribute with a value. */
    public static final String FORBIDDEN = "forbidden";
    /** Message of an attribute with a value that the validated version does not support. */
    public static final String NOT_SUPPORTED = "not supported by version";

    private final String _attribute;
    /**
     * A presence or version message such as MISSING; null when the attribute's only errors are in
     * its value.
     */
    private final String _message;
    /**
     * Null when the value is valid. A missing value is reported through the message, not here.
     */
    private final TypeValidationError _valueError;

    /**
     * @param attribute the attribute name
     * @param message the presence or version error, or null
     * @param valueError the errors of the value, or null
     */
    public AttributeValidationError(final String attribute, final String message, final TypeValidationError valueError) {
        _attribute = attribute;
        _message = message;
        _valueError = valueError;
    }

    public String getAttribute() {
        return _attribute;
    }

    public String getMessage() {
        return _message;
    }

    public TypeValidationError getValueError() {
        return _valueError;
    }
}
