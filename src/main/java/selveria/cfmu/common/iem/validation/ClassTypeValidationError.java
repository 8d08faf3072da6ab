/*
 * Holds the validation result of one complex object as three independently set parts: its type id,
 * one AttributeValidationError per failing attribute, and messages its class adds itself. The
 * setters keep the arrays they are given, not copies, so later changes made by the caller show
 * through here.
 */
package selveria.cfmu.common.iem.validation;

/**
 * The errors of a complex object: those of its attributes and those its class adds itself.
 */
public class ClassTypeValidationError extends TypeValidationError {

    private static final long serialVersionUID = 1L;

    private String _typeId;
    private AttributeValidationError[] _attributeErrors;
    /**
     * Free-text messages, apart from the per-attribute errors, so they are not tied to any
     * attribute name.
     */
    private String[] _userDefinedErrors;

    public String getTypeId() {
        return _typeId;
    }

    public void setTypeId(final String typeId) {
        _typeId = typeId;
    }

    public AttributeValidationError[] getAttributeErrors() {
        return _attributeErrors;
    }

    public void setAttributeErrors(final AttributeValidationError[] attributeErrors) {
        _attributeErrors = attributeErrors;
    }

    public String[] getUserDefinedErrors() {
        return _userDefinedErrors;
    }

    public void setUserDefinedErrors(final String[] userDefinedErrors) {
        _userDefinedErrors = userDefinedErrors;
    }
}
