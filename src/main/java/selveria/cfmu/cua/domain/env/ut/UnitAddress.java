/*
 * Holds one address record of a unit as five independent values. Each is read and written through
 * a plain getter and setter pair with no checks, defaults or links between them, so any of them
 * may be null until it is set.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AddressType;
import selveria.cfmu.cua.domain.env.AddressUsage;
import selveria.cfmu.cua.domain.env.ProcessMessages;

/**
 * An address of a unit: its type, usage, period, the messages it receives and the address itself.
 */
public class UnitAddress extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private AddressType _addressType;
    private AddressUsage _usage;
    /**
     * Period in which this address applies, kept as the reference passed to the setter. Nothing
     * here checks it against the periods of the unit's states.
     */
    private Period _applicability;
    private ProcessMessages _processMessages;
    /**
     * Free text holding the address itself. No format is checked, so any string, including an
     * empty one or null, is kept exactly as given.
     */
    private String _addressInfo;

    public AddressType getAddressType() {
        return _addressType;
    }

    public void setAddressType(final AddressType addressType) {
        _addressType = addressType;
    }

    public AddressUsage getUsage() {
        return _usage;
    }

    public void setUsage(final AddressUsage usage) {
        _usage = usage;
    }

    public Period getApplicability() {
        return _applicability;
    }

    public void setApplicability(final Period applicability) {
        _applicability = applicability;
    }

    public ProcessMessages getProcessMessages() {
        return _processMessages;
    }

    public void setProcessMessages(final ProcessMessages processMessages) {
        _processMessages = processMessages;
    }

    public String getAddressInfo() {
        return _addressInfo;
    }

    public void setAddressInfo(final String addressInfo) {
        _addressInfo = addressInfo;
    }
}
