/*
 * Error management restriction with no fields of its own; it only narrows the return type of the
 * inherited copy.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * An error management restriction (EM).
 */
public class ErrorManagementRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    @Override
    public ErrorManagementRestriction copy() {
        return (ErrorManagementRestriction) super.copy();
    }
}
