/*
 * Names the validated ENV object by its uid string and type and lists the errors found for it. The
 * errors array is stored and returned by reference and is null until set, so a report whose errors
 * were never set differs from one holding an empty array.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * The report of the validation of an ENV object: the object (uid and type) and its errors.
 */
public class ValidationReport extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _uid;
    private EnvObjectType _type;
    private ValidationReportItem[] _errors;

    public String getUid() {
        return _uid;
    }

    public void setUid(final String uid) {
        _uid = uid;
    }

    public EnvObjectType getType() {
        return _type;
    }

    public void setType(final EnvObjectType type) {
        _type = type;
    }

    public ValidationReportItem[] getErrors() {
        return _errors;
    }

    public void setErrors(final ValidationReportItem[] errors) {
        _errors = errors;
    }

    @Override
    public ValidationReport copy() {
        return (ValidationReport) super.copy();
    }
}
