/*
 * Carries the inputs of a geographic airspace query: the reference period, the position relation
 * to the airspace, a distance, and the ENV object types to look for. The class only holds these
 * values; it does not check them against each other.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;

/** The parameters of an airspace geographic query: the objects in, on, near or out of an airspace. */
public class AsGeoLocatedInQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private GeoLocatedInPosition _locationPosition;
    /**
     * A primitive int, so it is 0 until set and cannot be left unset. A query that does not use a
     * distance still carries 0.
     */
    private int _locationDistance;
    /**
     * Held by reference. A null array and an empty array are both stored as given, and the class
     * does not tell them apart.
     */
    private EnvObjectType[] _objectTypes;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public GeoLocatedInPosition getLocationPosition() { return _locationPosition; }
    public void setLocationPosition(final GeoLocatedInPosition locationPosition) { _locationPosition = locationPosition; }
    public int getLocationDistance() { return _locationDistance; }
    public void setLocationDistance(final int locationDistance) { _locationDistance = locationDistance; }
    public EnvObjectType[] getObjectTypes() { return _objectTypes; }
    public void setObjectTypes(final EnvObjectType[] objectTypes) { _objectTypes = objectTypes; }

    @Override
    public AsGeoLocatedInQueryParameters copy() { return (AsGeoLocatedInQueryParameters) super.copy(); }
}
