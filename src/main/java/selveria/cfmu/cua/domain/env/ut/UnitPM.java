/*
 * Records one link from a unit to another unit that messages are passed to, with the link's
 * period, substitution type, usage and an optional sequence number. All values are stored as
 * given. Only the sequence number has a default, 0, together with a separate null query.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AddressUsage;
import selveria.cfmu.cua.domain.env.SubstitutionType;

/**
 * A unit a unit passes messages to, with the period, substitution type, usage and sequence number (may
 * be unset).
 */
public class UnitPM extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Refers to the target unit by its header rather than holding a Unit object.
     */
    private EnvObjectHeader _unitId;
    private Period _applicability;
    private SubstitutionType _substType;
    private AddressUsage _usage;
    private Integer _sequenceNo;

    public EnvObjectHeader getUnitId() {
        return _unitId;
    }

    public void setUnitId(final EnvObjectHeader unitId) {
        _unitId = unitId;
    }

    public Period getApplicability() {
        return _applicability;
    }

    public void setApplicability(final Period applicability) {
        _applicability = applicability;
    }

    public SubstitutionType getSubstType() {
        return _substType;
    }

    public void setSubstType(final SubstitutionType substType) {
        _substType = substType;
    }

    public AddressUsage getUsage() {
        return _usage;
    }

    public void setUsage(final AddressUsage usage) {
        _usage = usage;
    }

    /**
     * Returns 0 when the number is unset. A link stored with sequence number 0 and a link with
     * none therefore look the same here, and isSequenceNoNull separates them.
     */
    public int getSequenceNo() {
        return _sequenceNo == null ? 0 : _sequenceNo;
    }

    /**
     * Takes a primitive, so once a number is set it cannot be cleared back to unset through this
     * class.
     */
    public void setSequenceNo(final int sequenceNo) {
        _sequenceNo = sequenceNo;
    }

    /**
     * @return true if sequenceNo is not set
     */
    public boolean isSequenceNoNull() {
        return _sequenceNo == null;
    }
}
