package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The reference location of a point usage: one of its alternatives (none, the borders of an
 * entry/exit, the FRA airspace of an intermediate point, the FRA airspace and aerodrome of an
 * arrival/departure), told by its discriminant.
 */
public class PointUsageReferenceLocation extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Only the setters write _discriminant and _value, always together, so _value has the type its
     * alternative's getter casts to.
     */
    private PointUsageReferenceLocationMappingType _discriminant;
    /**
     * Only one alternative is held at a time: setting another replaces it, and the getter of the
     * previous one returns null.
     */
    private Object _value;

    /**
     * @return which of the alternatives this location holds (the one last set), or null
     */
    public PointUsageReferenceLocationMappingType getDiscriminant() {
        return _discriminant;
    }

    /**
     * Makes this location hold no reference.
     */
    public void setNone(final boolean none) {
        _discriminant = PointUsageReferenceLocationMappingType.None;
        // The discriminant becomes None whether the flag is true or false.
        _value = Boolean.valueOf(none);
    }

    /**
     * @return the borders of an entry/exit usage, or null if this location holds another alternative
     */
    public PointUsageBorder[] getFraEntryExit() {
        // Checking the discriminant before the cast keeps the cast from failing when another
        // alternative is held.
        return _discriminant == PointUsageReferenceLocationMappingType.FraEntryExit ? (PointUsageBorder[]) _value : null;
    }

    /**
     * Makes this location hold the borders of an entry/exit usage.
     */
    public void setFraEntryExit(final PointUsageBorder[] fraEntryExit) {
        _discriminant = PointUsageReferenceLocationMappingType.FraEntryExit;
        // A null array still marks this alternative as held, and its getter then returns null as
        // well.
        _value = fraEntryExit;
    }

    /**
     * @return the FRA airspace of an intermediate usage, or null if this location holds another alternative
     */
    public AirspaceHeader getFraIntermediate() {
        return _discriminant == PointUsageReferenceLocationMappingType.FraIntermediate ? (AirspaceHeader) _value : null;
    }

    /**
     * Makes this location hold the FRA airspace of an intermediate usage.
     */
    public void setFraIntermediate(final AirspaceHeader fraIntermediate) {
        _discriminant = PointUsageReferenceLocationMappingType.FraIntermediate;
        _value = fraIntermediate;
    }

    /**
     * @return the FRA airspace (index 0) and the aerodrome or aerodrome set (index 1) of an arrival/departure
     *         usage, or null if this location holds another alternative
     */
    public EnvObjectHeader[] getFraArrivalDeparture() {
        return _discriminant == PointUsageReferenceLocationMappingType.FraArrivalDeparture ? (EnvObjectHeader[]) _value : null;
    }

    /**
     * Makes this location hold the FRA airspace and the aerodrome or aerodrome set of an arrival/departure usage.
     */
    public void setFraArrivalDeparture(final EnvObjectHeader[] fraArrivalDeparture) {
        // The array is stored as given; index 0 is the FRA airspace and index 1 the aerodrome or
        // aerodrome set.
        _discriminant = PointUsageReferenceLocationMappingType.FraArrivalDeparture;
        _value = fraArrivalDeparture;
    }
}
