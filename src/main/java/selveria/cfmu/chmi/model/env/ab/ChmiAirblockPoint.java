/*
 * Holds one airblock point as a reference header, a coordinate and a significant-point flag, and
 * fits it into the model framework as a ComplexModelObject. Equality and hashing read only the
 * reference and the coordinate, so the flag never affects them. Both copy paths build a new
 * instance and fill all three fields through ModelUtils.copy. Delta, type id and every validate
 * overload return null, and isSupportedBy accepts any version.
 */
package selveria.cfmu.chmi.model.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.util.ModelUtils;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Coordinate;

/**
 * This class holds an airblock point with a sig point indicator
 */
public class ChmiAirblockPoint implements ComplexModelObject {

    private static final long serialVersionUID = 1L;
    private EnvObjectHeader _ref;
    private Coordinate _coordinate;
    /**
     * Defaults to false, so a point that is never passed to setIsSigPoint is not a significant
     * point.
     */
    private boolean _isSigPoint = false;

    /**
     * setter/getter for reference of the point
     */
    public void setRef(EnvObjectHeader ref) {
        this._ref = ref;
    }

    public EnvObjectHeader getRef() {
        return _ref;
    }

    /**
     * setter/getter for isSigPoint property
     */
    public void setIsSigPoint(boolean isSigPoint) {
        this._isSigPoint = isSigPoint;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isSigPoint() {
        return _isSigPoint;
    }

    /**
     * setter/getter for coordinate of the airblockPoint
     */
    public void setCoordinate(Coordinate coordinate) {
        this._coordinate = coordinate;
    }

    public Coordinate getCoordinate() {
        return _coordinate;
    }

    /**
     * Two points are equal when both references and both coordinates match through
     * ModelUtils.equals. The sig-point flag is not compared, so a sig point and a non-sig point
     * with the same reference and coordinate are equal.
     */
    public boolean equals(Object o) {
        boolean equals = (this == o);
        if (!equals && o instanceof ChmiAirblockPoint) {
            ChmiAirblockPoint that = (ChmiAirblockPoint) o;
            equals = ModelUtils.equals(this._ref, that._ref) &&
                    ModelUtils.equals(this._coordinate, that._coordinate);
        }
        return equals;
    }

    public int hashCode() {
        // Combines the same two fields that equals reads and counts null as 0, so equal points
        // always hash alike. For example, a null ref and a coordinate hashing to 5 give 31 * 0 + 5
        // = 5.
        int result = (_ref == null) ? 0 : _ref.hashCode();
        result = 31 * result + ((_coordinate == null) ? 0 : _coordinate.hashCode());
        return result;
    }

    public ChmiAirblockPoint copy() {
        return this.copy(new ChmiAirblockPoint());
    }

    /**
     * Fills an instance supplied by the caller, so a subclass can pass its own type in and get it
     * back with these three fields set. The no-argument copy passes a fresh point.
     */
    protected ChmiAirblockPoint copy(ChmiAirblockPoint copy) {
        copy._ref = (EnvObjectHeader) ModelUtils.copy(this._ref);
        copy._coordinate = (Coordinate) ModelUtils.copy(this._coordinate);
        copy._isSigPoint = ModelUtils.copy(this._isSigPoint);
        return copy;
    }


    public ComplexModelObject deepCopy(CopyContext context) {
        ChmiAirblockPoint copy = new ChmiAirblockPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Sets the same three fields in the same way as copy(ChmiAirblockPoint). The context is never
     * read, so nested values are not copied through it.
     */
    protected void deepCopyAttributes(ChmiAirblockPoint copy, CopyContext context) {
        copy._ref = (EnvObjectHeader) ModelUtils.copy(this._ref);
        copy._coordinate = (Coordinate) ModelUtils.copy(this._coordinate);
        copy._isSigPoint = ModelUtils.copy(this._isSigPoint);
    }

    /**
     * Returns false for every argument, including this object itself, so deep comparison never
     * reports a match; equals is the value comparison.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        return false;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(ModelObject)
     */
    public ClassTypeDelta delta(ModelObject other) {
        return null;
    }

    /**
     * @see ModelObject#delta(ModelObject, DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
        return this;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String)
     */
    public ClassTypeValidationError validate(String pathPrefix) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String,
     *      selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(String pathPrefix, NMVersion version) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext)
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext,
     *      NMVersion)
     */
    public TypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * Supported by every version.
     *
     * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

}
