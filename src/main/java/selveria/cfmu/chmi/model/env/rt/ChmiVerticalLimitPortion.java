package selveria.cfmu.chmi.model.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class for one vertical limit portion. It holds a flight level range and a special day time
 * table that gives its applicability, and all model operations go through the Engine singleton.
 */
public class ChmiVerticalLimitPortion implements ModelClass {

    /** Generated serial version identifier */
    private static final long serialVersionUID = 1L;

    /** Class type identification */
    public static final String TYPE_ID = "_env_rt_ChmiVerticalLimitPortion";
    /**
     * Delta compares this identifier with the target's identifier before it looks at any
     * attributes.
     */
    public String typeId() { return TYPE_ID; }
    public String typeId(Class<?> invokerClass) { return TYPE_ID; }

    /** Attributes */
    private AltitudeRange _flRange;
    /**
     * This may be null. Null values are passed to the attribute engines as they are.
     */
    private SpecialDayTimeTable _applicability;

    /** Attribute accessors */
    public void setFlRange(final AltitudeRange flRange){
        // The range is stored by reference, with no copy and no check.
        _flRange = flRange;
    }
    public AltitudeRange getFlRange(){
        return _flRange;
    }
    
    public void setApplicability(final SpecialDayTimeTable applicability){
        // The time table is stored by reference, so changes the caller makes later are visible
        // here.
        _applicability = applicability;
    }
    public SpecialDayTimeTable getApplicability(){
        return _applicability;
    }


    /**
     * Standard hashCode implementation. Returns a constant hash code for all instances.
     *
     * @return  The hash code for the instance.
     */
    @Override
    public int hashCode() {

        // Compute
        int code = 0;

        // Done
        return code;
    }


    /**
     * Equality test for this object against another. Will test each attribute
     * for equality and only return true if all are true.
     *
     * @param object    The other object to compare to.
     * @return          True if this object and the other are equal.
     */
    @Override
    public final boolean equals(final Object object) {
        // Only ComplexModelObject arguments reach deepEquals, each call using a new IEM equality
        // context. Anything else is unequal.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
        } else return false;
    }

    /**
     * Validation of this object. Returns an object containing information on any errors that occur.
     * @param role Role in which this object is validated
     * @return Validation information for this object
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role) {
        // Without an explicit version, this validates against the current version.
        return validate(role, NMVersion.CURRENT_VERSION);
    }

    /**
     * Validation of this object. Returns an object containing information on any errors that occur.
     * @param role Role in which this object is validated
     * @param version Version of CUA for which to validate
     * @return Validation information for this object
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Each call starts a new IEM context using the default validation context and the given
        // role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Delta between this object and another object of the same type. Will return null if the objects are the same. Returns
     * an object containing information on any changes needed to update this object to the one specified.
     *
     * @param otherObject   The other object to compare to.
     * @return              Delta information for updating this object to the other
     */
    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject otherObject) {
        // A fresh delta context is used, so cached pairs are not shared between top-level calls.
        return delta(otherObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * DeltaId for the object, used to identify this object across a delta.
     * @return deltaId for the object
     */
    public Object deltaId() { return this; }

    @Override
    public ChmiVerticalLimitPortion copy() {
        // This deep-copies under a new IEM copy context. The range and time table are copied
        // through their engines.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep equals implementation for interactions between objects.
     * @param otherObject Other object to compare
     * @param context Current running context
     * @return True if the other object is this one or has equal attributes
     */
    public boolean deepEquals(final ComplexModelObject otherObject, final EqualsContext context) {
        // The same reference counts as equal at once. Otherwise the range is compared first and
        // then the applicability, stopping at the first difference.
        boolean equals = (this == otherObject);
        if (!equals) {
            if (otherObject instanceof ChmiVerticalLimitPortion) {

                // Compare objects (non-static attributes)
                ChmiVerticalLimitPortion that = (ChmiVerticalLimitPortion)otherObject;
                equals =
                    Engine.instance._flRange.deepEquals(this._flRange, that._flRange, context)
                 && Engine.instance._applicability.deepEquals(this._applicability, that._applicability, context)
                ;
            }
        }

        // Done
        return equals;
    }

    /**
     * Validation of this object. Returns an object containing information on any errors that occur.
     * @param context Context for validation
     * @return Validation information for this object
     */
    @Override
    public TypeValidationError validate(final ValidateContext context) {
        return validate(context, NMVersion.CURRENT_VERSION);
    }

    /**
     * Validation of this object. Returns an object containing information on any errors that occur.
     * @param context Context for validation
     * @param version Version of CUA for which to validate
     * @return Validation information for this object
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        // A repeat visit within one context returns the stored result, so shared or cyclic graphs
        // are validated only once.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The visited mark is set before recursing, which prevents endless recursion through
            // cycles.
            context.setVisited(this);
            error = validateClass(context, version);
            // Null results are stored as well, so a later visit in the same context returns null
            // without revalidating.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validation of this type. Calls attribute validation functions
     * @param context Context for validation
     * @param version Version of CUA for which to validate
     * @return Validation information for this type
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Only attribute errors are combined. No class-level or user-defined errors are added.
        ClassTypeValidationError error = null;
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] userDefinedErrorsStr = null;
        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            userDefinedErrorsStr);
    }

    /**
     * Validation of all attributes of this type
     * @param context Context for validation
     * @param version Version of CUA for which to validate
     * @return List of validation information for the attributes of this type
     */
    private List<AttributeValidationError> validateAttributes(
        final ValidateContext context, final NMVersion version) {
        // The list stays null when both attributes validate without error. The range is checked
        // before the applicability.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(this._flRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(this._applicability, context, version));
        return errors;
    }

    /**
     * Deep copy of this object
     * @param context Context for copy
     * @return Deep copy of this object
     */
    @Override
    public ChmiVerticalLimitPortion deepCopy(final CopyContext context) {
        // The target is a new empty instance that the attribute copy then fills in.
        final ChmiVerticalLimitPortion that = new ChmiVerticalLimitPortion();
        deepCopyAttributes(that, context);
        return that;
    }

    /**
     * Deep copy of the attributes of this object to the target object. Recursively calls deep copy on any attributes contained by
     * this object and stores the copies in the target object.
     * @param target Target to copy attributes into
     * @param context Context for copy
     */
    protected void deepCopyAttributes(final ChmiVerticalLimitPortion target, final CopyContext context) {
        // Both casts rely on the engines returning the same types as the fields. A null source is
        // left to the engine.
        target._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(this._flRange, context);
        target._applicability = (SpecialDayTimeTable) Engine.instance._applicability.deepCopy(this._applicability, context);
    }

    /**
     * Delta between this object and the specified target. Will return null if the targets are the same.
     * Generates a delta for any attributes that are different, recursively calling delta on the objects.
     * Creates a class representing the overall difference
     * @param target Object to compare to
     * @param context Context for comparison
     * @return Overall difference
     */
    @Override
    public ClassTypeDelta delta(final ModelObject target, final DeltaContext context) {
        // The result is null when the two objects match. Results are cached per identity pair for
        // the length of the context.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, target);
        // A revisited pair returns the stored delta, or null if nothing was stored because there
        // was no difference.
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null target is reported only as a null change from false to true. Its attributes
            // are not compared.
            if (target == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!(this.typeId().equals(target.typeId()))) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(target.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // A null list means both attributes are equal, and then no class delta is built.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ChmiVerticalLimitPortion)target, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized exactly to the list, which keeps the range before the
                    // applicability.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached for reuse.
            if (delta != null){
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * Delta between this objects attributes and the targets attributes. Will return null if the targets are the same.
     * Generates a delta for any attributes that are different, recursively calling delta on the objects.
     * Creates a list of deltas corresponding to the attributes that are different
     * @param target Object to compare to
     * @param context Context for comparison
     * @return List of differences
     */
    protected List<AttributeDelta> deltaAttributes(final ChmiVerticalLimitPortion target, final DeltaContext context) {
        // Entries are added only for attributes that differ, with the range first and then the
        // applicability.
        List<AttributeDelta> deltas = null;
        deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(this._flRange, target._flRange, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability, target._applicability, context));
        return deltas;
    }

    /** Enumeration of all attributes */
    public enum Attributes implements Versioned{
        /**
         * This enumeration also lists the point constants, which have engines but no fields in
         * this class.
         */
        firstPoint,
        lastPoint,
        flRange,
        applicability,
        ;
        /**
         * Every attribute is reported as supported by every version.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version) { return true; }
    };

    /**
     * Method to determine if this CUA class is supported by the specified CUA version
     * @param version CUA version to check for
     * @return True if this class is supported by the specified CUA version
     */
    public boolean isSupportedBy(final NMVersion version) { return true; }

    /** Engine for this type, providing the model operations on it */
    public static class Engine extends ClassEngine {

        /** Static reference to a singleton instance of this engine */
        public static final Engine instance = new Engine(ChmiVerticalLimitPortion.class, false, false);

        /** List of references to all relavent attribute engines */
        public AttributeEngine<Attributes> _firstPoint;
        /**
         * All attribute engines stay null until the static initialiser calls initialise().
         */
        public AttributeEngine<Attributes> _lastPoint;
        /**
         * The range and applicability engines are the only ones used by the operations of the
         * enclosing class.
         */
        public AttributeEngine<Attributes> _flRange;
        public AttributeEngine<Attributes> _applicability;

        /** Initialise singleton instance of engine */
        static { instance.initialise(); }

        /**
         * Constructor
         * @param type Type represented by this instance
         * @param isAbstract Is the type abstract
         * @param isFinal Is the type final
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) { super((Class) type, isAbstract, isFinal); }

        /** Creates the attribute engines of this type */
        @SuppressWarnings("unchecked")
        protected void initialise() {
            // One empty set of world contexts is shared by all attribute engines of this type.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> worldContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Engines
            TypeEngine typeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualPresence;

            // firstPoint
            typeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // Each attribute gets its own empty context maps, so no context-specific overrides
            // apply.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._firstPoint = new AttributeEngine<Attributes>(
                    Attributes.firstPoint,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);

            // lastPoint
            typeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // The last point gets its own header type engine, built the same way as the first
            // point's.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._lastPoint = new AttributeEngine<Attributes>(
                    Attributes.lastPoint,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);
            // flRange
            typeEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            // The range is typed by the AltitudeRange class engine, and the same engine is used
            // for equality, validation, copy and delta.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._flRange = new AttributeEngine<Attributes>(
                    Attributes.flRange,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);
            // applicability
            typeEngine = new ClassTypeEngine(SpecialDayTimeTable.Engine.instance);
            // The applicability is typed by the SpecialDayTimeTable class engine, with empty
            // context maps.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._applicability = new AttributeEngine<Attributes>(
                    Attributes.applicability,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);
        }

        /**
         * A factory for an empty portion, with both attributes null.
         */
        @Override
        public ChmiVerticalLimitPortion create() {
            return new ChmiVerticalLimitPortion();
        }
    }
}
