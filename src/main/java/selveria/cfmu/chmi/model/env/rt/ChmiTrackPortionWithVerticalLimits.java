package selveria.cfmu.chmi.model.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class for a track portion running from a first point to a last point, carrying an array of
 * vertical limit portions. All model operations (equality, validation, copy, delta) go through the
 * shared Engine singleton rather than touching the attributes directly.
 */
public class ChmiTrackPortionWithVerticalLimits implements ModelClass {

    /** Generated serial version identifier */
    private static final long serialVersionUID = 1L;

    /** Class type identification */
    public static final String TYPE_ID = "_env_rt_ChmiTrackPortionWithVerticalLimits";
    /**
     * The type identifier is the same for every instance and for any invoker class. Delta uses it
     * to decide whether two objects can be compared attribute by attribute.
     */
    public String typeId() { return TYPE_ID; }
    public String typeId(Class<?> invokerClass) { return TYPE_ID; }

    /** Attributes */
    private EnvObjectHeader _firstPoint;
    /**
     * Like the first point, this may be null. Null handling is left to the attribute engine in
     * every operation.
     */
    private EnvObjectHeader _lastPoint;
    /**
     * The array is stored and returned by reference. Changes a caller makes to its elements are
     * seen by this object until a deep copy is taken.
     */
    private ChmiVerticalLimitPortion[] _verticalLimitPortions;

    /** Attribute accessors */
    public void setFirstPoint(final EnvObjectHeader firstPoint){
        // The reference is stored as given. There is no copy and no null check.
        _firstPoint = firstPoint;
    }
    public EnvObjectHeader getFirstPoint(){
        return _firstPoint;
    }
    public void setLastPoint(final EnvObjectHeader lastPoint){
        _lastPoint = lastPoint;
    }
    public EnvObjectHeader getLastPoint(){
        return _lastPoint;
    }
     
    /**
     * The array reference is kept as passed, so later changes to that array by the caller show up
     * here. A null array is accepted.
     */
    public void setChmiVerticalLimitPortion(final ChmiVerticalLimitPortion[] verticalLimitPortions){
        _verticalLimitPortions = verticalLimitPortions;
    }
 
    /**
     * This returns the internal array itself, not a copy.
     */
    public ChmiVerticalLimitPortion[] getChmiVerticalLimitPortion(){
        return _verticalLimitPortions;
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
        // Any ComplexModelObject is handed to deepEquals, which returns false unless the argument
        // is also a ChmiTrackPortionWithVerticalLimits. Each call starts a fresh IEM equality
        // context.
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
        // This builds a fresh IEM context with the default validation context and the given role.
        // Visited tracking therefore starts empty on each call.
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
        // Each call gets a fresh delta context, so no visited pairs carry over between top-level
        // delta calls.
        return delta(otherObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * DeltaId for the object, used to identify this object across a delta.
     * @return deltaId for the object
     */
    public Object deltaId() { return this; }

    /**
     * A copy is a deep copy made under a fresh IEM copy context. Nested objects are copied through
     * their engines, not shared.
     */
    @Override
    public ChmiTrackPortionWithVerticalLimits copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep equals implementation for interactions between objects.
     * @param otherObject Other object to compare
     * @param context Current running context
     * @return True if the other object is this one or has equal attributes
     */
    public boolean deepEquals(final ComplexModelObject otherObject, final EqualsContext context) {
        // If both sides are the same reference, this returns true without comparing attributes.
        // Otherwise all three attributes must match in their declared order, and the comparison
        // stops at the first one that differs.
        boolean equals = (this == otherObject);
        if (!equals) {
            if (otherObject instanceof ChmiTrackPortionWithVerticalLimits) {

                // Compare objects (non-static attributes)
                ChmiTrackPortionWithVerticalLimits that = (ChmiTrackPortionWithVerticalLimits)otherObject;
                // The comparison is delegated to each attribute engine, so null attributes and
                // array element comparison follow the engine rules.
                equals =
                    Engine.instance._firstPoint.deepEquals(this._firstPoint, that._firstPoint, context)
                 && Engine.instance._lastPoint.deepEquals(this._lastPoint, that._lastPoint, context)
                 && Engine.instance._verticalLimitPortions.deepEquals(this._verticalLimitPortions, that._verticalLimitPortions, context)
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
        // Visited tracking lets a shared or cyclic object graph be validated once per context. A
        // repeat visit returns the recorded result instead of recursing again.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked as visited before its attributes are validated. This way a
            // cycle back to it ends at the visited check and does not recurse without end; that
            // inner visit sees whatever details have been stored so far.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits in the same context give
            // the same answer.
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
        // No class-level error or user-defined error is produced here. Only attribute errors feed
        // into the combined result.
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
        // The list starts as null and stays null if no attribute reports an error. Errors are
        // collected in attribute order: first point, last point, then the portions.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._firstPoint.validate(this._firstPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastPoint.validate(this._lastPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._verticalLimitPortions.validate(this._verticalLimitPortions, context, version));
        return errors;
    }

    /**
     * Deep copy of this object
     * @param context Context for copy
     * @return Deep copy of this object
     */
    @Override
    public ChmiTrackPortionWithVerticalLimits deepCopy(final CopyContext context) {
        // The new instance is created directly and then filled. The copy context is passed down so
        // that nested copies can share its bookkeeping.
        final ChmiTrackPortionWithVerticalLimits that = new ChmiTrackPortionWithVerticalLimits();
        deepCopyAttributes(that, context);
        return that;
    }

    /**
     * Deep copy of the attributes of this object to the target object. Recursively calls deep copy on any attributes contained by
     * this object and stores the copies in the target object.
     * @param target Target to copy attributes into
     * @param context Context for copy
     */
    protected void deepCopyAttributes(final ChmiTrackPortionWithVerticalLimits target, final CopyContext context) {
        // Each attribute is copied through its engine and cast back to the field type. A null
        // attribute is passed to the engine as it is.
        target._firstPoint = (EnvObjectHeader) Engine.instance._firstPoint.deepCopy(this._firstPoint, context);
        target._lastPoint = (EnvObjectHeader) Engine.instance._lastPoint.deepCopy(this._lastPoint, context);
        // The array engine copies the array together with each portion in it, through the portion
        // class engine.
        target._verticalLimitPortions = (ChmiVerticalLimitPortion[]) Engine.instance._verticalLimitPortions.deepCopy(this._verticalLimitPortions, context);
    }

    /**
     * Delta between this object and the specified target. Will return null if the targets are the same.
     *Generates a delta for any attributes that are different, recursively calling delta on the objects.
     * Creates a class representing the overall difference
     * @param target Object to compare to
     * @param context Context for comparison
     * @return Overall difference
     */
    @Override
    public ClassTypeDelta delta(final ModelObject target, final DeltaContext context) {
        // The result is null when nothing differs. Results are cached per identity pair in the
        // context, so a cycle or a repeated pair is not expanded twice.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, target);
        // A pair seen before returns its stored delta. Because only non-null deltas are stored, a
        // revisited pair with no difference gives null.
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null target is reported only as a null change, with left false and right true. No
            // attribute deltas are produced for it.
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
                // Attribute deltas are built only when the type identifiers match. A null list
                // means every attribute is equal, and then no class delta is created.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ChmiTrackPortionWithVerticalLimits)target, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, so the attribute
                    // deltas keep the order in which they were collected.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Null results are never stored as visited details. Only real differences are recorded
            // for reuse.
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
    protected List<AttributeDelta> deltaAttributes(final ChmiTrackPortionWithVerticalLimits target, final DeltaContext context) {
        // Each engine adds an entry only for an attribute that differs, and the list stays null
        // when none does. The order is first point, last point, then portions.
        List<AttributeDelta> deltas = null;
        deltas = AttributeEngine.add(deltas, Engine.instance._firstPoint.delta(this._firstPoint, target._firstPoint, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._lastPoint.delta(this._lastPoint, target._lastPoint, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimitPortions.delta(this._verticalLimitPortions, target._verticalLimitPortions, context));
        return deltas;
    }

    /** Enumeration of all attributes */
    public enum Attributes implements Versioned{
        /**
         * Each constant names an attribute engine. Its declared order matters to anything that
         * uses ordinal().
         */
        firstPoint,
        lastPoint,
        /**
         * This constant has an engine but no matching field in the class.
         */
        flRange,
        verticalLimitPortions,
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
        public static final Engine instance = new Engine(ChmiTrackPortionWithVerticalLimits.class, false, false);

        /** List of references to all relavent attribute engines */
        public AttributeEngine<Attributes> _firstPoint;
        /**
         * All of these fields are null until the static initialiser has run initialise().
         */
        public AttributeEngine<Attributes> _lastPoint;
        /**
         * This engine is set up in initialise(), but none of the operations in the enclosing class
         * use it.
         */
        public AttributeEngine<Attributes> _flRange;
        public AttributeEngine<Attributes> _verticalLimitPortions;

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
            // One shared, empty set of world contexts is passed to every attribute engine of this
            // type.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> worldContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Engines
            TypeEngine typeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualPresence;

            // firstPoint
            typeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // Each attribute gets its own empty context maps, so no context-specific engine or
            // presence rule applies.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The boolean argument is true for every attribute here, and every attribute uses the
            // same form of setup.
            this._firstPoint = new AttributeEngine<Attributes>(
                    Attributes.firstPoint,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);

            // lastPoint
            typeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // The last point uses the same header type engine as the first point, but in a
            // separate instance.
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
            // The range attribute is typed by the AltitudeRange class engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._flRange = new AttributeEngine<Attributes>(
                    Attributes.flRange,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);
            // verticalLimitPortions
            typeEngine = new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                     false,
                    new ClassTypeEngine((selveria.cfmu.common.em.engine.ClassEngine) ChmiVerticalLimitPortion.Engine.instance));
            
            // The array type engine takes null for its first two arguments, false for all four
            // flags, and the portion class engine for its elements.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._verticalLimitPortions = new AttributeEngine<Attributes>(
                    Attributes.verticalLimitPortions,
                    true,
                    typeEngine,
                    contextualEngines,
                    contextualPresence,
                    worldContexts);
        }

        /**
         * A factory for an empty instance. Every attribute is null until it is set or copied in.
         */
        @Override
        public ChmiTrackPortionWithVerticalLimits create() {
            return new ChmiTrackPortionWithVerticalLimits();
        }
    }
}
