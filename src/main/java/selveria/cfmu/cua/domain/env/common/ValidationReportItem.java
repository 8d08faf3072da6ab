/*
 * Holds one entry of a validation report as mutable properties. The setters check nothing, and the
 * contexts array is stored and returned as the same reference.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * One error of a validation report: its severity, code, message and the elements it is about.
 */
public class ValidationReportItem extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ValidationClassification _classification;
    /**
     * Boxed so that an unset code (null) can be told apart from a code of 0, which getErrorCode
     * alone cannot show.
     */
    private Integer _errorCode;
    private String _errorMessage;
    private ValidationContext[] _errorContexts;

    public ValidationClassification getClassification() {
        return _classification;
    }

    public void setClassification(final ValidationClassification classification) {
        _classification = classification;
    }

    public int getErrorCode() {
        // Unboxes with 0 as the default. A new item and one given setErrorCode(0) both return 0;
        // only isErrorCodeNull, true then false, separates them.
        return _errorCode == null ? 0 : _errorCode;
    }

    public void setErrorCode(final int errorCode) {
        _errorCode = errorCode;
    }

    /**
     * @return true if no errorCode is set
     */
    public boolean isErrorCodeNull() {
        return _errorCode == null;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        _errorMessage = errorMessage;
    }

    public ValidationContext[] getErrorContexts() {
        return _errorContexts;
    }

    public void setErrorContexts(final ValidationContext[] errorContexts) {
        _errorContexts = errorContexts;
    }

    @Override
    public ValidationReportItem copy() {
        return (ValidationReportItem) super.copy();
    }
}
