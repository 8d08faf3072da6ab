/*
 * Holds the outcome of expanding a route portion: an array of CDR definitions, a header for the
 * country unit and a status, each set and read through plain accessors that do no checks.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.BooleanStatus;

/**
 * The result of a route portion expansion: its CDR definitions and the country unit.
 */
public class CdrExpandResult extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private CdrDefinition[] _cdrDefinitions;
    private EnvObjectHeader _countryUnit;
    private BooleanStatus _status;

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show through this
     * object.
     */
    public CdrDefinition[] getCdrDefinitions() {
        return _cdrDefinitions;
    }

    public void setCdrDefinitions(final CdrDefinition[] cdrDefinitions) {
        _cdrDefinitions = cdrDefinitions;
    }

    public EnvObjectHeader getCountryUnit() {
        return _countryUnit;
    }

    public void setCountryUnit(final EnvObjectHeader countryUnit) {
        _countryUnit = countryUnit;
    }

    public BooleanStatus getStatus() {
        return _status;
    }

    public void setStatus(final BooleanStatus status) {
        _status = status;
    }
}
