package selveria.cfmu.cua.domain.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;

/**
 * A reference location: a referenced object used as location of traffic volumes and flows,
 * with its category, type and altitude range.
 */
public class ReferenceLocation extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * Header of the referenced object this location stands for.
     */
    private EnvObjectHeader _id;
    /**
     * Read by both getRLCategory() and getCategory(); there is only one setter.
     */
    private ReferenceLocationCategory _rlCategory;
    private ReferenceLocationType _rlType;
    private AltitudeRange _altitudeRange;
    private ReferenceLocationState[] _states;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }

    public ReferenceLocationCategory getRLCategory() {
        return _rlCategory;
    }

    public void setRLCategory(final ReferenceLocationCategory rlCategory) {
        _rlCategory = rlCategory;
    }

    public ReferenceLocationType getRLType() {
        return _rlType;
    }

    public void setRLType(final ReferenceLocationType rlType) {
        _rlType = rlType;
    }

    /**
     * @return the category, under the name of the query criterion ({@link RlQueryParameters#getCategory()})
     */
    public ReferenceLocationCategory getCategory() {
        // Returns the same field as getRLCategory(), so a value set through setRLCategory() shows
        // here as well.
        return _rlCategory;
    }

    /**
     * @return the type, under the name of the query criterion ({@link RlQueryParameters#getType()})
     */
    public ReferenceLocationType getType() {
        // Returns the same field as getRLType(), so a value set through setRLType() shows here as
        // well.
        return _rlType;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setAltitudeRange(final AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }

    public ReferenceLocationState[] getStates() {
        return _states;
    }

    public void setStates(final ReferenceLocationState[] states) {
        _states = states;
    }

    /**
     * Overridden only to narrow the return type, so callers need no cast.
     */
    @Override
    public ReferenceLocation copy() {
        return (ReferenceLocation) super.copy();
    }
}
